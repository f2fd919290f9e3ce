package com.lordetia.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lordetia.R;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.controllers.MainActivity;

/**
 * Shows the web page passed under Tags.URL_GENERAL, e.g. the tracking page of an order.
 */
public class FragmentWebviewGeneral extends CartFragments {

    private MainActivity mainActivity;
    private View fragmentView = null;

    ProgressBar mProgressBar;
    WebView webView;

    String mStringFinalURL = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        if (getArguments() != null) {
            mStringFinalURL = getArguments().getString(Tags.URL_GENERAL, "");
            Utility.debugger("jvs general url......" + mStringFinalURL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_webview_general, container, false);
        mProgressBar = (ProgressBar) fragmentView.findViewById(R.id.fragment_webview_general_progressbar);
        webView = (WebView) fragmentView.findViewById(R.id.fragment_webview_general_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(mStringFinalURL);
        return fragmentView;
    }

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links open in this same WebView.
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void doWork() {
        onResumeData();
    }

    public void onResumeData() {
        // Like the other web views, the page uses the whole screen.
        mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
        mainActivity.toolbar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }
}
