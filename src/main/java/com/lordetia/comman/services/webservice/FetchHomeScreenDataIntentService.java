/*
 * Background task that asks StoreHomePageService for home page store data for the logged-in user.
 * onCreate reads the supplier id from shared preferences once. onHandleIntent loads the saved
 * login data and skips the call if no user is stored. Otherwise it sends the user's id and email
 * with a ResponseVO filled with page and request ids.
 */
package com.lordetia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.Tags;
import com.lordetia.vos.ResponseVO;

public class FetchHomeScreenDataIntentService extends IntentService {

	GetLoginData mGetLoginData;
	PostParseGet mPostParseGet;
	SharedPreferences mSharedPreferencesSupplier;
	private String mStringSupplierId = "";

	public FetchHomeScreenDataIntentService() {
		super(FetchHomeScreenDataIntentService.class.getName());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mGetLoginData = new GetLoginData();
		mPostParseGet = new PostParseGet(this);

		// Read once per service instance. Defaults to an empty string when nothing is stored.
		mSharedPreferencesSupplier = getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, 0);
		mStringSupplierId = mSharedPreferencesSupplier.getString(
				Tags.TAG_SUP_ID, "");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		mGetLoginData =  mPostParseGet.getUserDataObj(this);
		StoreHomePageService storeHomePageService = new StoreHomePageService();
		ResponseVO responseVO = new ResponseVO();
		if(mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null ) {
			// The ids are plain concatenations. Supplier "12" and user "7" give request params
			// "127" and response id "4127", with page id "4".
			responseVO.setRequestParams(mStringSupplierId + mGetLoginData.getData().getUser().getQes_app_user_id());
			responseVO.setResponseId("4" + mStringSupplierId + mGetLoginData.getData().getUser().getQes_app_user_id());
			responseVO.setPageId("4");
			try {
				// Any failure in the store call is logged and dropped.
				storeHomePageService.getStoreData(this, AllURL.NEW_CRM1_URL + Tags.HomeScreenWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(), responseVO,true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
