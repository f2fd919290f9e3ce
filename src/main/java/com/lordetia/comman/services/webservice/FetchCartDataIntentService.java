/*
 * Replaces the locally stored cart with the server's copy, on Android's IntentService worker
 * thread. Each intent reloads the login data. For a logged-in user, it asks GetAllCartService for
 * the cart, deletes that user's local cart rows for the fixed supplier id, writes the fetched
 * items, and broadcasts the cart_count action. Any failure is printed and swallowed.
 */
package com.lordetia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.Tags;
import com.lordetia.vos.ProductDetailVO;
import com.lordetia.vos.ServerResponseVO;

import java.util.ArrayList;

/**
 * This Service fetches the Cart Data from the server and stores it into the local DB.
 */
public class FetchCartDataIntentService extends IntentService {


    GetLoginData mGetLoginData;
    PostParseGet mPostParseGet;
    ArrayList<ProductDetailVO> mProductLists;
    ServerResponseVO mServerResponseVO;

    public FetchCartDataIntentService() {
        super(FetchCartDataIntentService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mGetLoginData = new GetLoginData();
        mPostParseGet = new PostParseGet(this);

        mProductLists = new ArrayList<>();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Reloaded per intent so the current user's cart is fetched, not the user known at
        // onCreate.
        mGetLoginData = mPostParseGet.getUserDataObj(this);
        GetAllCartService mGetAllCartService = new GetAllCartService();
        try {
            if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null) {
                // The endpoint is the base CRM URL with the cart web service path appended. The
                // user id and email select whose cart is returned.
                mServerResponseVO = mGetAllCartService.getAllCart(this, AllURL.NEW_CRM1_URL +
                        Tags.GetAllCartWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(),
                        mGetLoginData.getData().getUser().getApp_user_email());
                // Raw cast of the response data. If getData holds something other than an
                // ArrayList, the ClassCastException is caught below and the local cart is left
                // unchanged.
                mProductLists = (ArrayList) mServerResponseVO.getData();
                // Returning before the delete keeps the existing local cart when no list came
                // back.
                if (mProductLists == null) {
                    return;
                }
                DBService dbService = new DBService();
                // The delete runs before the insert, so items gone on the server vanish locally
                // too. An empty list therefore clears the local cart.
                dbService.deleteAllCartItem(this, mGetLoginData.getData().getUser().getQes_app_user_id(),
                        Tags.SUPPLIER_ID);

                dbService.addOrUpdateMultipleItemToCart(this, mProductLists);

                Intent mIntent1 = new Intent();
                // Sent only after the DB has been rewritten, so any receiver reading the cart sees
                // the new rows.
                mIntent1.setAction(getString(R.string.cart_count));
                sendBroadcast(mIntent1);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
