/*
 * Fetches one order's details and maps the JSON reply onto a GetOrderDetailsData object with Gson.
 * fetchGetOrdersDetail stores the context, builds the request from supplier, user and order ids
 * and hands it to sendUrl. sendUrl first asks check_Internet for a connection. The two public
 * flags tell the caller why a result is null: isNetError when no network was found, isOtherError
 * when the call or the mapping failed.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.lordetia.comman.services.gsonvo.GetOrderDetailsData;
import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.GetOrdersDetailInfo;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;

import org.json.JSONObject;

public class FetchGetOrderDetailService {

	Context mContext;
	ConnectivityManager mConnectivityManager;
	NetworkInfo mNetworkInfo;
	Gson mGson;
	/**
	 * Both flags are per-instance and overwritten on each call, so read them right after the call
	 * that set them.
	 */
	public boolean isNetError = false;
	public boolean isOtherError = false;


    /**
     * get order detail
     * @param mContext
     * @param supplierId
     * @param userID
     * @param orderID
     * @return
     */
	public GetOrderDetailsData fetchGetOrdersDetail(Context mContext, String supplierId,String userID,String orderID) {

		// check_Internet reads mContext, so it must be set before sendUrl runs.
		this.mContext = mContext;

        GetOrdersDetailInfo myOrdersInfo = new GetOrdersDetailInfo(supplierId, userID,orderID);

		RequestFactory requestFactory = new RequestFactory();

		JSONObject requestJSON = requestFactory.getFinalRequestObject(myOrdersInfo);

		String url = AllURL.NEW_CRM1_URL + Tags.GetOrdersDetailWebservice;
		Utility.debugger("jvs get order detail URL.."+url);

		GetOrderDetailsData getOrderDetailsData = new GetOrderDetailsData();

		// The empty object is used only for its class, which tells Gson what type to build. The
		// value returned is a new instance, or null.
		getOrderDetailsData = (GetOrderDetailsData) sendUrl(url, requestJSON, getOrderDetailsData);

		return getOrderDetailsData;
	}

	/**
	 * this is for sending URL request and response
	 * @param url
	 * @param requestObject
	 * @param mObject
	 * @return
	 */
	public Object sendUrl(String url, JSONObject requestObject, Object mObject) {

		// Cleared first so a failure from an earlier call does not linger. When offline this stays
		// false and isNetError is true instead.
		isOtherError = false;
		Object mFillObject = null;
		if (check_Internet()) {

			try {
				mGson = new Gson();

				JSONObject responseObject;
				responseObject = HttpConnector.getJSONObject(url, requestObject);
				Utility.debugger("jvs get order detail request..."+requestObject);

				mFillObject = mGson.fromJson(responseObject.toString(),
						mObject.getClass());
			} catch (Exception e) {
				isOtherError = true;
				e.printStackTrace();
			}

		}
		return mFillObject;
	}

	/**
	 * This is for check internet connection
	 * @return
	 */
	public boolean check_Internet() {
		mConnectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		// A network that is still connecting counts as available.
		if (mNetworkInfo == null || !mNetworkInfo.isConnectedOrConnecting()) {
			isNetError = true;
			return false;
		}
		isNetError = false;
		return true;
	}
}
