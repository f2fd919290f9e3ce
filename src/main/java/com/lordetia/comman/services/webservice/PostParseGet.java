package com.lordetia.comman.services.webservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.ViewProfileInfo;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;

import org.json.JSONObject;

/**
 * Keeps the logged-in (or guest) user as JSON of the GetLoginData shape in the shared preference
 * file Tags.TAG_SHARED_PREFERENCE_MYID under Tags.INTENT_TAG_MYID_OBJECT, and fetches the profile
 * from the server. isNetError and isOtherError tell how this object's last request failed.
 */
public class PostParseGet {

	Context mContext;
	ConnectivityManager mConnectivityManager;
	NetworkInfo mNetworkInfo;
	Gson mGson;
	public boolean isNetError = false;
	public boolean isOtherError = false;

	public PostParseGet(Context context) {
		this.mContext = context;
	}

	/**
	 * The stored user. Never null: with nothing stored, or text that does not parse, it is an
	 * empty GetLoginData whose getData() is null.
	 */
	public GetLoginData getUserDataObj(Context context) {
		GetLoginData getLoginData = null;
		String mStringUser = getUserPreferences(context).getString(Tags.INTENT_TAG_MYID_OBJECT, null);
		if (mStringUser != null) {
			try {
				getLoginData = new Gson().fromJson(mStringUser, GetLoginData.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (getLoginData == null) {
			getLoginData = new GetLoginData();
		}
		return getLoginData;
	}

	/**
	 * Replaces the stored user with a JSON object of the {"data":{"user":{...}}} shape.
	 */
	public void setUserDataObj(Context context, JSONObject userObject) {
		storeUser(context, String.valueOf(userObject));
	}

	public void setUserDataObj(Context context, GetLoginData getLoginData) {
		storeUser(context, new Gson().toJson(getLoginData));
	}

	/**
	 * Replaces the stored user with a whole service reply (login, signup, social login, send_code,
	 * view_profile), whose text has the GetLoginData shape.
	 */
	public void setUserDataObjs(Context context, Object replyObject) {
		storeUser(context, String.valueOf(replyObject));
	}

	/**
	 * Fetches the user's profile from view_profile and parses it into an object of the same class
	 * as getLoginData. Returns null when offline or on any failure; isNetError or isOtherError
	 * tells the two apart.
	 */
	public Object ShowProfile(GetLoginData getLoginData, String userId) {
		RequestFactory requestFactory = new RequestFactory();
		JSONObject requestJSON = requestFactory.getFinalRequestObject(new ViewProfileInfo(userId));
		String url = AllURL.NEW_CRM1_URL + Tags.ViewUserProfileWebservice;
		Utility.debugger("jvs view profile url......" + url);
		Utility.debugger("jvs view profile request......" + requestJSON);
		return sendUrl(url, requestJSON, getLoginData);
	}

	/**
	 * Sends the request when connected and parses the response into an object of the same class
	 * as UserForObject; returns null when offline or on error.
	 */
	public Object sendUrl(String url, JSONObject requestObject, Object UserForObject) {
		isOtherError = false;
		Object returnObject = null;
		if (check_Internet()) {
			try {
				mGson = new Gson();
				JSONObject jobj = HttpConnector.getJSONObject(url, requestObject);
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
		if (mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting()) {
			isNetError = false;
			return true;
		} else {
			isNetError = true;
			return false;
		}
	}

	private SharedPreferences getUserPreferences(Context context) {
		return context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_MYID, Context.MODE_PRIVATE);
	}

	private void storeUser(Context context, String mStringUser) {
		SharedPreferences.Editor editor = getUserPreferences(context).edit();
		editor.putString(Tags.INTENT_TAG_MYID_OBJECT, mStringUser);
		editor.commit();
	}
}
