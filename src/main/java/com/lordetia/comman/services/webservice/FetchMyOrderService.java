/*
 * Downloads a user's orders for a supplier and maps the reply onto GetOrderDetailsData with Gson.
 * fetchMyOrders stores the context, builds the request from MyOrdersInfo and calls sendUrl, which
 * first asks check_Internet about connectivity. A failure gives null. The public flags isNetError
 * and isOtherError then show whether there was no network or a request or parse error.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.lordetia.comman.services.gsonvo.GetOrderDetailsData;
import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.MyOrdersInfo;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;

import org.json.JSONObject;

public class FetchMyOrderService {
	Context mContext;
	ConnectivityManager mConnectivityManager;
	NetworkInfo mNetworkInfo;
	Gson mGson;

	public boolean isNetError = false;
	public boolean isOtherError = false;

	/**
	 * mContext is set first because check_Internet reads it.
	 */
	public GetOrderDetailsData fetchMyOrders(Context context, String supplierID, String userID) {
		this.mContext = context;
		MyOrdersInfo mMyOrdersInfo = new MyOrdersInfo(supplierID, userID);

		RequestFactory mRequestFactory = new RequestFactory();

		JSONObject requestObject = mRequestFactory.getFinalRequestObject(mMyOrdersInfo);

		String url = AllURL.NEW_CRM1_URL + Tags.MyOrdersWebserviceNew;

		Utility.debugger("jvs myorder URL..........." + url);

		GetOrderDetailsData mGetOrderDetailsData = new GetOrderDetailsData();
		// The new instance only tells sendUrl which class Gson should fill. The cast result is
		// null when there is no network or the request fails.
		mGetOrderDetailsData = (GetOrderDetailsData) sendUrl(url, requestObject, mGetOrderDetailsData);

		return mGetOrderDetailsData;

	}

	public Object sendUrl(String url, JSONObject requestObject, Object mObject) {

		// isNetError is not reset here because check_Internet sets it on every call.
		isOtherError = false;

		Object mFillObject = null;

		if (check_Internet()) {
			try {
				mGson = new Gson();

				JSONObject responseObject = HttpConnector.getJSONObject(url, requestObject);

				Utility.debugger("jvs myorder requestObject..........." + requestObject);

				// Gson fills a fresh object of mObject's runtime class from the reply text, and
				// the contents of the passed object are not used.
				mFillObject = mGson.fromJson(responseObject.toString(), mObject.getClass());

			} catch (Exception e) {
				isOtherError = true;
				e.printStackTrace();
			}
		}

		return mFillObject;
	}

	public boolean check_Internet() {

		// This reads this.mContext, so fetchMyOrders, or another caller that sets mContext, has to
		// run first.
		mConnectivityManager = (ConnectivityManager) this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

		// A network that is still connecting counts as available.
		if (mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting()) {
			isNetError = false;
			return true;
		} else {
			isNetError = true;
			return false;
		}
	}

}
