/*
 * Runs a payment flow inside a WebView and turns the final page's JSON body into an order result
 * screen. onCreate reads the order id, request string, order number and payment method from the
 * arguments, and writes the method into the static Tags.PAYMENT_METHOD_VALUE. onCreateView loads
 * the order-id argument as the URL with JavaScript enabled and registers WebAppInterface under
 * "HTMLOUT". After every page load, the client injects a script that passes the body's inner HTML
 * to processHTML. processHTML parses it as JSON and opens a confirmation screen on status "1", or
 * otherwise a cancellation screen with the server message. cancelOrder starts
 * CancelOrderIntentService for the order number and shows the same cancellation screen.
 */
package com.lordetia.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lordetia.R;
import com.lordetia.comman.services.webservice.CancelOrderIntentService;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.ServerResponseVO;

import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class FragmentPaymentWebview extends CartFragments
{

	public static final String FRAGMENT_ID = "28";

	private View fragmentView = null;

	private MainActivity mainActivity;

	WebView webView;
	ProgressBar mProgressBar;
	ServerResponseVO serverResponseVO;
	Bundle mBundle;
	/**
	 * mStringOrderId holds the address that is loaded, taken from the FINAL_ORDER_ID argument.
	 */
	String  mStringOrderId = "",mStringOrderNumber="",mStringFinalRequest="";
	/**
	 * Filled by processHTML from the response and used as the order id on the cancellation screen.
	 */
	String orderNumber="";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mainActivity = (MainActivity) getActivity();

		serverResponseVO = new ServerResponseVO();
		mBundle = getArguments();
		if (mBundle != null){
			mStringOrderId = mBundle.getString(Tags.FINAL_ORDER_ID);
			mStringFinalRequest = mBundle.getString(Tags.FINAL_REQUEST_STRING);
			mStringOrderNumber = mBundle.getString(Tags.FINAL_ORDER_NUMBER);
			// Written to a static field, so the method stays visible app-wide after this fragment
			// is created until another instance overwrites it.
			Tags.PAYMENT_METHOD_VALUE = mBundle.getString(Tags.PAYMENT_METHOD);
			Utility.debugger("jvs load mStringOrderId URL..." + mStringOrderId);
			Utility.debugger("jvs mStringOrderNumber...." + mStringOrderNumber);
			Utility.debugger("jvs PaymentMethod...." + Tags.PAYMENT_METHOD_VALUE);

		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		fragmentView = inflater.inflate(R.layout.fragment_payment_webview, container, false);

		mProgressBar = (ProgressBar)fragmentView.findViewById(R.id.fragment_payment_webview_webview_progressbar);

		webView = (WebView) fragmentView.findViewById(R.id.fragment_payment_webview_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(webViewClient);
		// Without arguments this loads the empty string held in mStringOrderId.
		webView.loadUrl(mStringOrderId);
		// The name "HTMLOUT" must match window.HTMLOUT in the script injected by onPageFinished.
		webView.addJavascriptInterface(new WebAppInterface(mainActivity), "HTMLOUT");
		return fragmentView;
	}

	public static FragmentPaymentWebview newInstance()
	{
		FragmentPaymentWebview fragment = new FragmentPaymentWebview();

		return fragment;
	}
	@Override
	public void doWork() {

		onResumeData();
	}

	public void onResumeData(){
		// Hides the activity's options bar and toolbar; this runs from both onResume and doWork,
		// so they are hidden again whenever the screen comes back.
		mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
		mainActivity.toolbar.setVisibility(View.INVISIBLE);
	}
	@Override
	public void onResume() {
		super.onResume();
		onResumeData();
	}

	public WebViewClient webViewClient = new WebViewClient()
	{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Utility.debugger("jvs shouldOverrideUrlLoading");
			// Every navigation, including payment redirects, is loaded in this same WebView, so
			// onPageFinished sees each page the flow reaches.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			mProgressBar.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			Utility.debugger("jvs url "+url);
			// A page whose URL contains "paymentId=" has its WebView hidden, but its body is still
			// read by the script below.
			if(url.contains("paymentId=")){
				webView.setVisibility(View.GONE);
			}
			// Runs after every page; a body that is not JSON makes processHTML throw, and that is
			// only logged in its catch.
			webView.loadUrl("javascript:window.HTMLOUT.processHTML(document.getElementsByTagName('body')[0].innerHTML);");

		}
	};



	public void cancelOrder(){
		Intent mIntent=new Intent(mainActivity,CancelOrderIntentService.class);
		// The service receives the order number under the "order_id" extra.
		mIntent.putExtra("order_id",mStringOrderNumber);
		mainActivity.startService(mIntent);

		FragmentConfirmOrder mFragmentDiscover=new FragmentConfirmOrder();
		Bundle mBundle=new Bundle();
		mBundle.putString("final_order_status_title",getString(R.string.paypal_payment_cancel));
		mBundle.putString(Tags.FINAL_ORDER_ID,mStringOrderNumber);
		mBundle.putString("final_order_status_msg",getString(R.string.ccavenue_abort_msg));
		mBundle.putBoolean("final_order_status_code",true);
		mFragmentDiscover.setArguments(mBundle);
		mainActivity.addFragment(mFragmentDiscover, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,						mFragmentDiscover.getClass().getName());

	}


	public class WebAppInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		WebAppInterface(Context context) {
			mContext = context;
		}

		@JavascriptInterface
		public void processHTML(String toast) {
			Utility.debugger("jvs get toast..." + toast);
			try {

				JSONObject jsonObject = new JSONObject(toast);
				serverResponseVO.setMsg(jsonObject.getJSONObject("data").getString("msg"));
				serverResponseVO.setStatus(jsonObject.getJSONObject("data").getString("status"));
				orderNumber = jsonObject.getJSONObject("data").getString("order_number");
				serverResponseVO.setData(orderNumber);

				Utility.debugger("jvs set serverResponseVO...." + serverResponseVO.toString());

				if (serverResponseVO != null && serverResponseVO.getStatus()!=null) {
					if (serverResponseVO.getStatus().equalsIgnoreCase("1"))
					{
						// The confirmation screen is built in handleMessage, which runs when
						// sendEmptyMessage(1) delivers what == 1.
						@SuppressLint("HandlerLeak")
						Handler mHandler = new Handler(){

							@Override
							public void handleMessage(Message msg)
							{
								if (msg.what == 1){

									FragmentConfirmOrder mFragmentListData = new FragmentConfirmOrder();
									Bundle mBundle = new Bundle();
									// The order id shown is the order_number from the response,
									// stored earlier through setData.
									mBundle.putString(Tags.FINAL_ORDER_ID, (String) serverResponseVO.getData());
									mBundle.putString("final_order_status_title",getString(R.string.order_confirmed));
									mBundle.putBoolean("final_order_status_code",true);
									mFragmentListData.setArguments(mBundle);
									mainActivity.addFragment(mFragmentListData, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PAYMENT_FINAL);

								}
							};
						};
						mHandler.sendEmptyMessage(1);
					}
					else
					{
						// Any status other than "1" opens the cancellation screen for the returned
						// order number and then shows the server's message.
						FragmentConfirmOrder mFragmentDiscover = new FragmentConfirmOrder();
						Bundle mBundle = new Bundle();
						mBundle.putString("final_order_status_title",getString(R.string.paypal_payment_cancel));
						mBundle.putString(Tags.FINAL_ORDER_ID,orderNumber);
						mBundle.putString("final_order_status_msg",getString(R.string.ccavenue_abort_msg));
						mBundle.putBoolean("final_order_status_code",true);
						mFragmentDiscover.setArguments(mBundle);
						mainActivity.addFragment(mFragmentDiscover, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentDiscover.getClass().getName());

						Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
					}

				} else {
					// Reached only when the parsed status is null.
					Snackbar.with(mainActivity).text("Failed to place order").show(mainActivity);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

}
