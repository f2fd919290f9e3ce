/*
 * Shows a web page inside a WebView. The URL comes from the fragment arguments and is loaded when
 * the view is created. Links the page follows load in the same WebView, and the progress bar gives
 * way to the page once loading ends. While the fragment is resumed, or when doWork runs, the
 * activity's options bar and toolbar are made invisible.
 */
package com.lordetia.views;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lordetia.R;
import com.lordetia.comman.utils.Utility;
import com.lordetia.controllers.MainActivity;

@SuppressLint("DefaultLocale")
public class FragmentYoutubeWebview extends CartFragments {
    public static final String FRAGMENT_ID = "28";

    //Bundle variable
    Bundle mBundle;
    private MainActivity mainActivity;

    //ProgressBar
    ProgressBar mProgressBar;

    //WebView
    WebView webView;

    //String Final URL
    String mStringFinalURL = "";

    private View fragmentView = null;

    public FragmentYoutubeWebview() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mBundle = getArguments();
        if (mBundle != null) {
            // The URL is read under the app_name string key; without arguments it stays "".
            mStringFinalURL = mBundle.getString(getString(R.string.app_name));
            Utility.debugger("jvs mStringFinalRequest......" + mStringFinalURL);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_payment_webview, container, false);
        mProgressBar = (ProgressBar) fragmentView.findViewById(R.id.fragment_payment_webview_webview_progressbar);
        webView = (WebView) fragmentView.findViewById(R.id.fragment_payment_webview_webview);
        // Page scripts and DOM storage are enabled for the loaded page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(webViewClient);
        // Loading happens in onCreateView, so each time the view is recreated the page loads
        // again.
        webView.loadUrl(mStringFinalURL);
        return fragmentView;
    }

    public static FragmentYoutubeWebview newInstance() {
        FragmentYoutubeWebview mFragmentLoginSearch = new FragmentYoutubeWebview();
        return mFragmentLoginSearch;
    }

    //Web View Client
    public WebViewClient webViewClient = new WebViewClient() {
        // Returning true after loadUrl keeps every navigation inside this WebView.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    };


    @Override
    public void doWork() {
        // Does not call super, so the inherited behavior that shows these bars does not run here.
        onResumeData();
    }

    public void onResumeData() {
        mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
        mainActivity.toolbar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // ParentFragment.onResume makes the options bar and toolbar visible first; calling
        // onResumeData after it hides them again, so this order matters.
        onResumeData();
    }
}
