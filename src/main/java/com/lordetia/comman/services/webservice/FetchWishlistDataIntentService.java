/*
 * Syncs the user's wishlist into the local database. It reads the stored login data through
 * PostParseGet, calls GetAllWishlistService with the wishlist endpoint, user id and email, then
 * passes the returned product list to DBService along with the user id. Errors after the login
 * data is read are caught and printed.
 */
package com.lordetia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.gsonvo.GetOrderData;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.Tags;
import com.lordetia.vos.ServerResponseVO;

import java.util.ArrayList;

public class FetchWishlistDataIntentService extends IntentService {

	PostParseGet mPostParseGet;

	GetLoginData mGetLoginData;

	ArrayList<GetOrderData.ProductList> mProductLists;
	ServerResponseVO mServerResponseVOWishlist;

	public FetchWishlistDataIntentService() {
		super(FetchWishlistDataIntentService.class.getName());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mGetLoginData = new GetLoginData();
		mPostParseGet = new PostParseGet(this);
		mProductLists  = new ArrayList<GetOrderData.ProductList>();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// This runs outside the try, so an exception from reading stored data stops the intent
		// uncaught.
		mGetLoginData = mPostParseGet.getUserDataObj(this);

		GetAllWishlistService mGetAllWishlistService = new GetAllWishlistService();
		try {
			// Inside the try, so stored data missing data.user throws a NullPointerException that
			// is caught below.
			mServerResponseVOWishlist = mGetAllWishlistService.getAllWishlist(this, AllURL.NEW_CRM1_URL + Tags.GetWishlistWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(),
					mGetLoginData.getData().getUser().getApp_user_email());

			// The cast is unchecked: if getData returns a non-ArrayList, the ClassCastException is
			// caught, but element types are only checked when used.
			mProductLists = (ArrayList<GetOrderData.ProductList>) mServerResponseVOWishlist.getData();
			
			// A null or empty list skips the database call entirely.
			if(mProductLists != null && mProductLists.size() > 0){
				DBService mDbService = new DBService();
				mDbService.insertAllWishlist(this, mProductLists, mGetLoginData.getData().getUser().getQes_app_user_id());
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
