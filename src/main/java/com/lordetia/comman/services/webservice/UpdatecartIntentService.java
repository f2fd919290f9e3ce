package com.lordetia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

/**
 * Sends the cart quantity changes given in the intent, off the UI thread, after the cart screen
 * has gone.
 */
public class UpdatecartIntentService extends IntentService {

    /**
     * Extra key for the ready-made update request string. If the caller omits it, nothing is sent.
     */
    public static final String EXTRA_REQUEST_STRING = "request_string";

    public UpdatecartIntentService() {
        super(UpdatecartIntentService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String mStringRequest = intent.getStringExtra(EXTRA_REQUEST_STRING);
            if (mStringRequest != null) {
                UpdateCartService updateCartService = new UpdateCartService();
                updateCartService.updateCart(this, mStringRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
