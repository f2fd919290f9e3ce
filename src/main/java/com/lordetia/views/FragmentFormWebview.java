/*
 * Shows a web form whose URL comes from the fragment arguments, stored under the app_name string
 * key. The WebView runs with JavaScript enabled and keeps all navigation inside itself. After
 * every page load, the shared client hides the progress bar. When a loaded URL contains
 * "success=true", it goes back. onResume and doWork hide the options layout and the toolbar.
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

/**
 * Form web view fragment
 */

@SuppressLint("DefaultLocale")
public class FragmentFormWebview extends CartFragments {

	public static final String FRAGMENT_ID = "28";

	private MainActivity mainActivity;
	private View fragmentView = null;
	WebView webView;

	ProgressBar mProgressBar;

	Bundle mBundle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mainActivity = (MainActivity) getActivity();

		mBundle = this.getArguments();
		// Without arguments, the URL stays "" and that empty address is loaded.
		if (mBundle != null) {
			mStringURL = mBundle.getString(getString(R.string.app_name));
			Utility.debugger("jvs foem webview URL........" + mStringURL);
		}

	}

	/**
	 * Field initializers run at construction, before onCreate, so this default never overwrites
	 * the argument value.
	 */
	String mStringURL = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		fragmentView = inflater.inflate(R.layout.fragment_payment_webview,
				container, false);

		webView = (WebView) fragmentView
				.findViewById(R.id.fragment_payment_webview_webview);
		mProgressBar = (ProgressBar) fragmentView
				.findViewById(R.id.fragment_payment_webview_webview_progressbar);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// The client is set before loadUrl so that the first load already goes through it.
		webView.setWebViewClient(webViewClient);

		webView.loadUrl(mStringURL);

		return fragmentView;
	}

	public WebViewClient webViewClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Returning false lets the WebView load every link itself instead of handing it to
			// another app.
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Called for every finished page, including redirects inside the form.
			mProgressBar.setVisibility(View.GONE);

			webView.setVisibility(View.VISIBLE);
			Utility.debugger("jvs form url " + url);
			// Closing the form once it reports success
			if (url.contains("success=true")) {

				webView.setVisibility(View.INVISIBLE);
				mainActivity.onBackPressed();
			}
		};
	};

	/**
	 * 
	 * @return FormWebview fragment
	 */
	public static FragmentFormWebview newInstance() {

		// No arguments are set here, so the URL stays "".
		FragmentFormWebview mFragmentLoginSearch = new FragmentFormWebview();

		return mFragmentLoginSearch;
	}

	@Override
	public void doWork() {
		onResumeData();
	}

	@Override
	public void onResume() {
		super.onResume();
		onResumeData();

	}

	public void onResumeData() {

		mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);

		mainActivity.toolbar.setVisibility(View.INVISIBLE);

	}
}
