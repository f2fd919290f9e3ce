/*
 * Shows the app's about text, fetched from a web service, as HTML inside a WebView. onCreateView
 * inflates the layout, hides the WebView and starts GetAboutNovaDataProcess. Its background step
 * stores the service result in mGetSignupData, and onPostExecute, back on the UI thread, either
 * reports an error in a snackbar or reveals the WebView and loads the returned HTML. onDestroyView
 * pauses and stops the WebView when the view is torn down.
 */
package com.lordetia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.comman.services.gsonvo.GetSignupData;
import com.lordetia.comman.services.webservice.FetchAboutAppService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.TransparentProgressDialog;
import com.lordetia.controllers.MainActivity;

import java.lang.reflect.InvocationTargetException;

public class FragmentAboutNova extends NonCartFragment implements BundleInterface {
	private View fragmentView = null;
	private MainActivity mainActivity;
	private TextView mTextView;
	public static final String FRAGMENT_ID = "29";
	/**
	 * Both start empty. mStringSupplierId is filled from shared preferences in onCreateView, and
	 * mStringAboutUs is filled from the fetched data.
	 */
	private String mStringSupplierId = "", mStringAboutUs = "";
	private PostParseGet mPostParseGet;
	private GetSignupData mGetSignupData;
	private TransparentProgressDialog mProgressDialog;
	private SharedPreferences mSharedPreferencesSupplier;
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The host must be a MainActivity; any other activity makes this cast throw
		// ClassCastException.
		mainActivity = (MainActivity) getActivity();
		mPostParseGet = new PostParseGet(mainActivity);
		mGetSignupData = new GetSignupData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		fragmentView = inflater.inflate(R.layout.webview_page, container, false);

		webView = (WebView) fragmentView.findViewById(R.id.webview_page_webview);
		mTextView = (TextView) fragmentView.findViewById(R.id.webview_page_textview_data);

		// Reads the supplier id from a private preferences file and falls back to an empty string
		// when nothing is stored.
		mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
		mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");

		// Stays hidden until onPostExecute has non-empty HTML, so an empty or failed response
		// leaves no blank WebView on screen.
		webView.setVisibility(View.GONE);
		new GetAboutNovaDataProcess().execute();

		return fragmentView;
	}

	public class AppWebViewClients extends WebViewClient {
		private ProgressBar progressBar;

		public AppWebViewClients(ProgressBar progressBar) {

			this.progressBar = progressBar;
			// The bar is shown as soon as the client is built and hidden again in onPageFinished.
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Loads each navigated link inside the same WebView; returning true tells the WebView
			// that this method handled the URL.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
		}
	}

	public class GetAboutNovaDataProcess extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			// Shown before the background work starts and dismissed in onPostExecute, whatever the
			// outcome.
			mProgressDialog = new TransparentProgressDialog(mainActivity, 0, false);
			mProgressDialog.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... mVoids) {

			FetchAboutAppService fetchAboutAppService = new FetchAboutAppService();
			// Replaces the empty GetSignupData made in onCreate with the service result, which may
			// be null.
			mGetSignupData = fetchAboutAppService.aboutApp(mainActivity);

			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}

			// Skips all UI work if the fragment was detached while the request ran, because
			// getString throws IllegalStateException on a detached fragment.
			if (isAdded()) {
				// Network errors are checked before other errors, so at most one snackbar is
				// shown.
				if (mPostParseGet.isNetError) {
					Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);

				} else if (mPostParseGet.isOtherError) {
					Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);

				} else {
					if (mGetSignupData != null) {
						if (mGetSignupData.getData() != null) {
							mStringAboutUs = mGetSignupData.getData().getAbout_details();
							// Only non-null, non-empty HTML is shown; otherwise the WebView stays
							// hidden and no message appears.
							if (mStringAboutUs != null && !mStringAboutUs.equalsIgnoreCase("")) {
								webView.setVisibility(View.VISIBLE);
								webView.getSettings().setJavaScriptEnabled(true);
								webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
								// With a null base URL and a null history URL, the string is
								// loaded as standalone UTF-8 HTML.
								webView.loadDataWithBaseURL(null, mStringAboutUs, "text/html", "UTF-8", null);
							}

						}
					}
				}
			}

			super.onPostExecute(result);
		}
	}

	@Override
	public Bundle getBundle(Object mObjects) {

		return null;
	}

	@Override
	public void doWork() {

		super.doWork();
		onResumeData();
	}

	public void onResumeData() {
	}

	@Override
	public void onResume() {

		super.onResume();
		onResumeData();
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onDestroyView() {
	    // Runs before super.onDestroyView, so the WebView is paused and stopped while it still
	    // exists.
	    if (webView != null) {
	        // Every exception from the reflective call is ignored, so clearing and stopping still
	        // happen afterwards.
	        try {
	            // Pause the WebView through reflection before clearing it
	            Class.forName("android.webkit.WebView")
	                .getMethod("onPause", (Class[]) null)
	                    .invoke(webView, (Object[]) null);

	        } catch(ClassNotFoundException cnfe) {

	        } catch(NoSuchMethodException nsme) {

	        } catch(InvocationTargetException ite) {

	        } catch (IllegalAccessException iae) {

	        } catch (Exception e) {}
	        // clearView is deprecated, which is why this method suppresses deprecation warnings.
	        webView.clearView();
	        webView.stopLoading();
	    }

	    super.onDestroyView();
	}
}
