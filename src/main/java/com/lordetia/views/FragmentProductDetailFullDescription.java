/*
 * Shows a product's HTML description in a WebView beneath its title, both taken from the
 * fragment's arguments.
 */
package com.lordetia.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.comman.utils.Tags;

/**
 * The whole HTML description of a product (argument app_name) under its name
 * (Tags.TITLE_INTENT).
 */
public class FragmentProductDetailFullDescription extends NonCartFragment {

    private View fragmentView = null;

    private String mStringDescription = "", mStringTitle = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key is the text of the app_name string resource, so the caller must put the
            // description under that same text; without arguments both strings stay empty.
            mStringDescription = getArguments().getString(getString(R.string.app_name), "");
            mStringTitle = getArguments().getString(Tags.TITLE_INTENT, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_full_description, container, false);
        ((TextView) fragmentView.findViewById(R.id.fragment_full_description_textview_title)).setText(mStringTitle);
        WebView webView = (WebView) fragmentView.findViewById(R.id.fragment_full_description_webview);
        // The HTML string is loaded directly with no base URL.
        webView.loadDataWithBaseURL(null, mStringDescription == null ? "" : mStringDescription, "text/html", "UTF-8", null);
        return fragmentView;
    }
}
