/*
 * Fetches one user's notification list and turns the JSON reply into a GetNotificationData with
 * Gson. listNotification stores the context, builds the request and URL, then calls sendUrl, which
 * first asks check_Internet about connectivity. check_Internet reads mContext, so listNotification
 * must run before sendUrl or check_Internet on an instance. A null result is explained by the two
 * public flags, which the caller can read after the call.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.lordetia.comman.services.gsonvo.GetNotificationData;
import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.ListNotificationInfo;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import org.json.JSONObject;

/**
 * Posts the notification list request for one user and maps the reply with Gson.
 */
public class FetchNotificationListService {
	Context mContext;
	ConnectivityManager mConnectivityManager;
	NetworkInfo mNetworkInfo;
	Gson mGson;

	public boolean isNetError = false;
	public boolean isOtherError = false;

	/**
	 * Null when there is no connection or the call or mapping failed.
	 */
	public GetNotificationData listNotification(Context context, String mStringUserId) {
		this.mContext = context;
		ListNotificationInfo mRequestInfo = new ListNotificationInfo(mStringUserId);

		RequestFactory mRequestFactory = new RequestFactory();

		JSONObject requestObject = mRequestFactory.getFinalRequestObject(mRequestInfo);

		String url = AllURL.NEW_CRM1_URL + Tags.NotificationListWebservice;

		Utility.debugger("jvs notification list URL..........." + url);

		GetNotificationData mGetNotificationData = (GetNotificationData) sendUrl(url, requestObject, new GetNotificationData());

		return mGetNotificationData;
	}

	public Object sendUrl(String url, JSONObject requestObject, Object mObject) {

		// Cleared on each call so the flag reflects this request only; isNetError is set afresh by
		// check_Internet.
		isOtherError = false;

		Object mFillObject = null;

		// Offline, no request is sent, and null returns with isNetError true and isOtherError
		// false.
		if (check_Internet()) {
			try {
				mGson = new Gson();

				// A null reply makes the toString below throw, which lands in the catch and sets
				// isOtherError.
				JSONObject responseObject = HttpConnector.getJSONObject(url, requestObject);

				Utility.debugger("jvs notification list response..........." + responseObject);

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

		// A network that is still connecting counts as online.
		if (mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting()) {
			isNetError = false;
			return true;
		} else {
			isNetError = true;
			return false;
		}
	}

}
