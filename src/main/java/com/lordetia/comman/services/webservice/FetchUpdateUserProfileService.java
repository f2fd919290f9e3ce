/*
 * Sends a user profile update. Fourteen profile strings go into an UpdateUserProfileInfo,
 * RequestFactory turns it into request JSON, and sendRequest posts it through HttpConnector.
 * fetchUpdateUserProfileInfo then copies data.status and data.msg from the reply into a
 * ServerResponseVO. sendRequest logs any failure and rethrows it, and fetchUpdateUserProfileInfo
 * catches everything, so callers always get a ServerResponseVO, left unset when the request fails.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.UpdateUserProfileInfo;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchUpdateUserProfileService {

	public FetchUpdateUserProfileService() {

	}

	/**
	 * The argument order must match the UpdateUserProfileInfo constructor, because every parameter
	 * is a String and a swap still compiles.
	 */
	public JSONObject generateRequestJSON(String mStringUserId, String mStringFirstName, String mStringLastName, String mStringAdd1, String mStringAdd2, String mStringMobileNo,
			String mStringCountry, String mStringCountryID, String mStringState, String mStringStateID, String mStringCity, String mStringZipCode, String mStringCompanyName,
			String mStringContactNo) {
		RequestFactory mRequestFactory = new RequestFactory();
		UpdateUserProfileInfo mUpdateUserProfileInfo = new UpdateUserProfileInfo(mStringUserId, mStringFirstName, mStringLastName, mStringAdd1, mStringAdd2, mStringMobileNo, mStringCountry,
				mStringCountryID, mStringState, mStringStateID, mStringCity, mStringZipCode, mStringCompanyName, mStringContactNo);
		return mRequestFactory.getFinalRequestObject(mUpdateUserProfileInfo);
	}

	public ServerResponseVO fetchUpdateUserProfileInfo(Context context, String url, String mStringUserId, String mStringFirstName, String mStringLastName, String mStringAdd1,
			String mStringAdd2, String mStringMobileNo, String mStringCountry, String mStringCountryID, String mStringState, String mStringStateID, String mStringCity, String mStringZipCode,
			String mStringCompanyName, String mStringContactNo) {
		// Created before the try so it is returned even when the request or parsing throws; its
		// fields then keep their defaults.
		ServerResponseVO serverResponseVO = new ServerResponseVO();
		try {
			JSONObject requestJSON = generateRequestJSON(mStringUserId, mStringFirstName, mStringLastName, mStringAdd1, mStringAdd2, mStringMobileNo, mStringCountry, mStringCountryID,
					mStringState, mStringStateID, mStringCity, mStringZipCode, mStringCompanyName, mStringContactNo);
			Utility.debugger("jvs update URL "+url);
			Utility.debugger("jvs mStringFirstName "+mStringFirstName);
			Utility.debugger("jvs mStringLastName "+mStringLastName);
			Utility.debugger("jvs mStringAdd1 "+mStringAdd1);
			Utility.debugger("jvs mStringAdd2 "+mStringAdd2);
			Utility.debugger("jvs mStringMobileNo "+mStringMobileNo);
			Utility.debugger("jvs mStringCountry "+mStringCountry);
			Utility.debugger("jvs mStringCountryID "+mStringCountryID);
			Utility.debugger("jvs mStringState "+mStringState);
			Utility.debugger("jvs mStringStateID "+mStringStateID);
			Utility.debugger("jvs mStringCity "+mStringCity);
			Utility.debugger("jvs mStringZipCode "+mStringZipCode);
			Utility.debugger("jvs mStringCompanyName "+mStringCompanyName);
			Utility.debugger("jvs mStringContactNo "+mStringContactNo);
			
			
			JSONObject responseJSON = sendRequest(url, requestJSON, context);
			Utility.debugger("jvs responseJSON fetchUpdateUserProfileInfo "+responseJSON);
			// A null reply leaves status, msg and data unset, so callers can't tell it apart from
			// a failed request.
			if (responseJSON != null) {
				// Each getJSONObject or getString throws JSONException on a missing key, so
				// filling is partial. For example, the reply {"data":{"status":"1"}} sets status,
				// then throws on msg, leaving msg and data unset.
				serverResponseVO.setStatus(responseJSON.getJSONObject("data").getString("status"));
				serverResponseVO.setMsg(responseJSON.getJSONObject("data").getString("msg"));
				serverResponseVO.setData(responseJSON);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serverResponseVO;
	}

	/**
	 * Each catch logs the exception's type and rethrows the same object, so the caller sees the
	 * original exception. The MalformedURLException and SocketTimeoutException catches are
	 * subclasses of IOException and must come before it, or the code won't compile.
	 */
	public JSONObject sendRequest(String url, JSONObject requestObject, Context context) throws MalformedURLException, SocketTimeoutException, IOException, JSONException, Exception {

		JSONObject jobj = null;
		ArrayList<Object> list = new ArrayList<Object>(0);
		
		
		try {
			// A null requestObject throws here; the generic catch logs "Exception" and rethrows
			// it.
			Utility.debugger("jvs URL req"+requestObject.toString());
			jobj = HttpConnector.getJSONObject(url, requestObject);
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
		return jobj;
	}
}
