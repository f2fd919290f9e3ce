package com.lordetia.views;

import android.os.Bundle;

import com.lordetia.R;
import com.lordetia.comman.utils.Tags;

/**
 * Shows the web page passed under Tags.URL_GENERAL, e.g. the tracking page of an order, in the
 * app's full-screen web view.
 */
public class FragmentWebviewGeneral extends FragmentYoutubeWebview {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The web view reads its URL under the app_name key.
        if (getArguments() != null) {
            getArguments().putString(getString(R.string.app_name), getArguments().getString(Tags.URL_GENERAL, ""));
        }
        super.onCreate(savedInstanceState);
    }
}
