/*
 * Cancels an order on the server. cancelOrders stores the context and builds a CancelOrderInfo
 * from order id, user id, email and password, which RequestFactory turns into the JSON body. It
 * then calls sendUrl with a new GetOrderDetailsData as the type to map into. sendUrl checks
 * connectivity through check_Internet, posts with HttpConnector and maps the reply with Gson. It
 * returns null on any failure, and the isNetError and isOtherError fields say which kind of
 * failure it was.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.lordetia.comman.services.gsonvo.GetOrderDetailsData;
import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.CancelOrderInfo;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import org.json.JSONObject;

/**
 * Posts the cancel-order request, checked against the user's password, and maps the reply with
 * Gson.
 */
public class FetchCancelOrderService {
	/**
	 * Assigned by cancelOrders and read by check_Internet. Calling sendUrl before cancelOrders
	 * therefore throws a NullPointerException.
	 */
	Context mContext;
	ConnectivityManager mConnectivityManager;
	NetworkInfo mNetworkInfo;
	Gson mGson;

	/**
	 * Written on every check_Internet call. When set, sendUrl returned null without sending
	 * anything.
	 */
	public boolean isNetError = false;
	public boolean isOtherError = false;

	/**
	 * Null when there is no connection or the call or mapping failed.
	 */
	public GetOrderDetailsData cancelOrders(Context context, String mStringOrderId, String mStringUserId, String mStringEmail, String mStringPassword) {
		this.mContext = context;
		// The argument order here is order id, user id, email, password, unlike the parameter
		// order of many other services in this package.
		CancelOrderInfo mRequestInfo = new CancelOrderInfo(mStringOrderId, mStringUserId, mStringEmail, mStringPassword);

		RequestFactory mRequestFactory = new RequestFactory();

		JSONObject requestObject = mRequestFactory.getFinalRequestObject(mRequestInfo);

		String url = AllURL.NEW_CRM1_URL + Tags.CancelOrderWebservice;

		Utility.debugger("jvs cancel order URL..........." + url);

		GetOrderDetailsData mGetOrderDetailsData = (GetOrderDetailsData) sendUrl(url, requestObject, new GetOrderDetailsData());

		return mGetOrderDetailsData;
	}

	public Object sendUrl(String url, JSONObject requestObject, Object mObject) {

		// isOtherError is cleared on each call. isNetError keeps its value until check_Internet
		// sets it just below.
		isOtherError = false;

		Object mFillObject = null;

		if (check_Internet()) {
			try {
				mGson = new Gson();

				// A null reply throws at the toString call below. That sets isOtherError, and the
				// method returns null.
				JSONObject responseObject = HttpConnector.getJSONObject(url, requestObject);

				Utility.debugger("jvs cancel order response..........." + responseObject);

				// mObject supplies only the target class; Gson builds a new instance.
				mFillObject = mGson.fromJson(responseObject.toString(), mObject.getClass());

			} catch (Exception e) {
				isOtherError = true;
				e.printStackTrace();
			}
		}

		return mFillObject;
	}

	public boolean check_Internet() {

		mConnectivityManager = (ConnectivityManager) this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

		// A null NetworkInfo means there is no active network, which counts as a net error.
		if (mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting()) {
			isNetError = false;
			return true;
		} else {
			isNetError = true;
			return false;
		}
	}

}
