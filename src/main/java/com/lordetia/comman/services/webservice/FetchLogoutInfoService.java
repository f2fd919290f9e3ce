/*
 * Builds a logout request around the Android id, posts it through HttpConnector and reads the
 * reply's data object into a ServerResponseVO. fetchLogoutInformation drives the flow.
 * generateRequestJSON wraps a LogoutInfo through RequestFactory, sendRequest posts it and rethrows
 * any failure, and the outer catch turns that failure into a partly filled VO. The class has no
 * fields, so calls share no state.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.LogoutInfo;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs the device's user out and maps the reply onto a ServerResponseVO.
 */
public class FetchLogoutInfoService {

	/**
	 * Each call builds a new RequestFactory, and the result is what getFinalRequestObject makes of
	 * the LogoutInfo.
	 */
	public JSONObject generateRequestJSON(String mStringAndroidId) {
		RequestFactory mRequestFactory = new RequestFactory();
		LogoutInfo mRequestInfo = new LogoutInfo(mStringAndroidId);
		return mRequestFactory.getFinalRequestObject(mRequestInfo);
	}

	/**
	 * Never throws. On a null response or any exception it returns the VO with only the fields set
	 * before the failure.
	 * On status "1" the reply names the guest id (data.userid) and active flag (data.is_active) that the
	 * device falls back to.
	 */
	public ServerResponseVO fetchLogoutInformation(Context context, String mStringUrl, String mStringAndroidId) {
		ServerResponseVO mServerResponseVO = new ServerResponseVO();
		try {
			JSONObject requestParams = generateRequestJSON(mStringAndroidId);
			Utility.debugger("jvs fetchLogoutInformation URL " + mStringUrl);
			JSONObject responseObject = sendRequest(mStringUrl, requestParams, context);
			Utility.debugger("jvs responseJSON fetchLogoutInformation " + responseObject);
			if (responseObject != null) {
				// getJSONObject throws when the reply has no data object, so such a reply leaves
				// status and msg unset.
				JSONObject dataObject = responseObject.getJSONObject("data");
				mServerResponseVO.setStatus(dataObject.getString("status"));
				mServerResponseVO.setMsg(dataObject.getString("msg"));
				if (mServerResponseVO.getStatus().equalsIgnoreCase("1")) {
					// If status is "1" but userid or is_active is absent, getString throws after
					// status and msg were already set, so the caller gets status "1" without a
					// guest id.
					mServerResponseVO.setQes_app_user_id(dataObject.getString("userid"));
					mServerResponseVO.setIs_active(dataObject.getString("is_active"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mServerResponseVO;
	}

	/**
	 * Each failure is logged by its type name and rethrown unchanged. MalformedURLException and
	 * SocketTimeoutException are subclasses of IOException, so they must be caught before
	 * IOException or the code does not compile.
	 */
	public JSONObject sendRequest(String url, JSONObject requestParams, Context context) throws MalformedURLException,
			SocketTimeoutException, IOException, JSONException, Exception {
		try {
			Utility.debugger("jvs URL req" + requestParams.toString());
			return HttpConnector.getJSONObject(url, requestParams);
		} catch (MalformedURLException mue) {
			Utility.debugger("MalformedURLException");
			mue.printStackTrace();
			throw mue;
		} catch (SocketTimeoutException ste) {
			Utility.debugger("SocketTimeoutException");
			ste.printStackTrace();
			throw ste;
		} catch (IOException ioe) {
			Utility.debugger("IOException");
			ioe.printStackTrace();
			throw ioe;
		} catch (JSONException je) {
			Utility.debugger("JSONException");
			je.printStackTrace();
			throw je;
		} catch (Exception e) {
			Utility.debugger("Exception");
			e.printStackTrace();
			throw e;
		}
	}
}
