/*
 * Cancels one order for the logged-in user on Android's IntentService worker thread. onCreate
 * reads the stored password once per service instance. Each intent reloads the login data, and
 * when a user is present, it hands the intent's order_id plus the user id, email and that password
 * to FetchCancelOrderService.
 */
package com.lordetia.comman.services.webservice;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.utils.Tags;

/**
 * Cancels the order given in the intent for the logged in user.
 */
public class CancelOrderIntentService extends IntentService {

    public static final String EXTRA_REQUEST_STRING = "order_id";

    GetLoginData mGetLoginData;
    PostParseGet mPostParseGet;
    SharedPreferences mSharedPreferencesLoginEmailValue;
    /**
     * Filled once in onCreate, so every intent handled by this instance sends the password stored
     * at creation time.
     */
    String mStringPasswordLoginPref = "";

    public CancelOrderIntentService() {
        super(CancelOrderIntentService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mGetLoginData = new GetLoginData();
        mPostParseGet = new PostParseGet(this);

        mSharedPreferencesLoginEmailValue = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_EMAIL, Context.MODE_PRIVATE);
        // An empty string is used when no password is stored.
        mStringPasswordLoginPref = mSharedPreferencesLoginEmailValue.getString(Tags.TAG_PASSWORD, "");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Reloaded per intent so the current login state is used, not the state at onCreate.
        mGetLoginData = mPostParseGet.getUserDataObj(this);
        try {
            // Each link of the chain is checked, so a logged-out user or partial login data makes
            // the intent a no-op.
            if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null) {
                FetchCancelOrderService updateCartService = new FetchCancelOrderService();
                // getStringExtra returns null if the intent has no order_id extra; that null is
                // passed on unchanged.
                updateCartService.cancelOrders(this, intent.getStringExtra(EXTRA_REQUEST_STRING),
                        mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email()
                , mStringPasswordLoginPref);


            }

        } catch (Exception e) {
            // Failures are only printed; the caller gets no result or error signal.
            e.printStackTrace();
        }
    }
}
