/*
 * Fetches the state list for a country: fetchStateData wraps the country code in a GetStateInfo,
 * RequestFactory turns it into request JSON, and sendUrl posts it through HttpConnector and maps
 * the JSON reply onto GetStateData with Gson. check_Internet reads mContext, which fetchStateData
 * assigns, so calling sendUrl on a fresh instance throws a NullPointerException. A null result
 * comes with isNetError set when offline, or isOtherError set when the request or parsing failed.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.lordetia.comman.services.gsonvo.GetStateData;
import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.GetStateInfo;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;

import org.json.JSONObject;

public class FetchStateService {
	public static final String PARAM_CODE = "code";
	public static final String PARAM_DETAILS = "detail";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_REGION_ID = "region_id";

	Context mContext;
	ConnectivityManager mConnectivityManager;
	NetworkInfo mNetworkInfo;
	Gson mGson;
	/**
	 * Set by check_Internet on every sendUrl call; callers read it after a null result to tell
	 * offline from other failures.
	 */
	public boolean isNetError = false;
	public boolean isOtherError = false;

	// Fetching response from service
	public GetStateData fetchStateData(Context mContext, String countryCode) {

		// Stored for check_Internet, which gets the ConnectivityManager from this context.
		this.mContext = mContext;
		// creating object of vo class input
		GetStateInfo myOrdersInfo = new GetStateInfo(countryCode);

		// factory giving model of request json
		RequestFactory requestFactory = new RequestFactory();

		// Generating request json
		JSONObject requestJSON = requestFactory.getFinalRequestObject(myOrdersInfo);

		String url = AllURL.NEW_CRM1_URL + Tags.GetStatesWebservice;

		Utility.debugger("jvs state url......"+url);
		Utility.debugger("jvs state request......"+requestJSON);

		// creating object of getstate data
		GetStateData getOrderDetailsData = new GetStateData();

		// The empty GetStateData is only a type token: sendUrl parses into its runtime class, so
		// the cast matches. The result is null when offline or on any failure.
		GetStateData getOrderDetailsData1 = (GetStateData) sendUrl(url, requestJSON, getOrderDetailsData);

		Utility.debugger("jvs state response......"+getOrderDetailsData1);

		return getOrderDetailsData1;

	}

	/**
	 * Sends the request when connected and parses the response into an object of
	 * the same class as UserForObject; returns null when offline or on error.
	 */
	public Object sendUrl(String url, JSONObject requestObject, Object UserForObject) {
		// Only isOtherError is reset here; check_Internet resets isNetError itself.
		isOtherError = false;
		Object returnObject = null;
		if (check_Internet()) {
			try {

				mGson = new Gson();
				JSONObject jobj = HttpConnector.getJSONObject(url, requestObject);

				// A null jobj makes toString throw, which lands in the catch below and is reported
				// as isOtherError.
				returnObject = mGson.fromJson(jobj.toString(), UserForObject.getClass());

			} catch (Exception e) {
				isOtherError = true;
				e.printStackTrace();
			}
		}
		return returnObject;
	}

	/**
	 * Checking Connectivity
	 */
	public boolean check_Internet() {
		mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		// A network that is still connecting counts as online, so the request can still fail later
		// and set isOtherError.
		if (mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting()) {
			isNetError = false;
			return true;
		} else {
			isNetError = true;
			return false;
		}

	}
}
