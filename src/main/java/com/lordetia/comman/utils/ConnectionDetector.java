package com.lordetia.comman.utils;

import android.content.Context;

/**
 * Tells whether the device has a network that is connected or connecting.
 */
public class ConnectionDetector {
    private Context mContext;

    public ConnectionDetector(Context mContext) {
        this.mContext = mContext;
    }

    public boolean isConnectingToInternet() {
        return new CommonHelper().check_Internet(mContext);
    }
}
