/*
 * Requests currency information for a given email address and returns the server's status, message
 * and raw reply in a ServerResponseVO. The email is placed into a GetCurrencyInfo object, which
 * RequestFactory turns into the request body. sendRequest sends that body through HttpConnector
 * and passes every failure back up. fetchCurrencyInfo rethrows as well, so callers must handle
 * exceptions themselves.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.GetCurrencyInfo;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchCurrencyService {

	/**
	 * Method to Fetch Request Object
	 * 
	 */
	public JSONObject generateRequestJSON(String mStringEmail) {

		RequestFactory mRequestFactory = new RequestFactory();
		GetCurrencyInfo mGetCurrencyInfo = new GetCurrencyInfo(mStringEmail);

		// The email is the only caller input in the request body.
		return mRequestFactory.getFinalRequestObject(mGetCurrencyInfo);
	}

	public ServerResponseVO fetchCurrencyInfo(Context mContext,
			String mStringUrl, String mStringEmail)
			throws MalformedURLException, SocketTimeoutException, IOException,
			JSONException, Exception {
		// This is Response Object
		ServerResponseVO mServerResponseVO = new ServerResponseVO();
		try {
			// Request Object
			JSONObject mRequestObject = generateRequestJSON(mStringEmail);
			Utility.debugger("jvs fetchCurrencyInfo URL "+mStringUrl);
			// Get Response Object after Processing Request Object
			JSONObject mResponseJsonObject = sendRequest(mStringUrl,
					mRequestObject, mContext);
			Utility.debugger("jvs responseJSON fetchCurrencyInfo "+mResponseJsonObject);

			// On a null reply the VO comes back with status and message unset. Otherwise status
			// and msg are read from the reply's "data" object and the whole reply is kept as the
			// data.
			if (mResponseJsonObject != null) {
				// A missing "data", "status" or "msg" throws JSONException, which the catch below
				// rethrows, so no VO reaches the caller on failure.
				mServerResponseVO.setStatus(mResponseJsonObject.getJSONObject("data")
						.getString("status"));
				mServerResponseVO.setMsg(mResponseJsonObject.getJSONObject("data")
						.getString("msg"));
				mServerResponseVO.setData(mResponseJsonObject);
			}
			return mServerResponseVO;
		} catch (Exception e) {
			e.printStackTrace();
			mServerResponseVO = null;
			throw e;
		}
	}

	public JSONObject sendRequest(String requrl, JSONObject nameValuePairs,
			Context context) throws MalformedURLException,
			SocketTimeoutException, IOException, JSONException, Exception {
		JSONObject jObject = null;

		new ArrayList<>(0);
		try {
			Utility.debugger("jvs URL req"+nameValuePairs.toString());
			// The catch chain logs a label per exception type and rethrows the same object. The
			// order matters: MalformedURLException and SocketTimeoutException are IOException
			// subclasses and must be caught before it.
			jObject = HttpConnector.getJSONObject(requrl, nameValuePairs);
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
		return jObject;
	}

}
