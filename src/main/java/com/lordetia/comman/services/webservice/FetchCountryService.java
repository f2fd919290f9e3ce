/*
 * Builds the request for the country list, sends it with HttpConnector and wraps the reply in a
 * ServerResponseVO. generateRequestJSON supplies the body, and sendRequest performs the call and
 * rethrows every failure unchanged. fetchCountryInfo copies the status and message out of the
 * reply's "data" object and keeps the full reply as the data payload. The PARAM_ constants name
 * the keys that FetchCountryData reads from that payload.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.GetCountryInfo;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchCountryService {

	/**
	 * The first four are keys of each country entry. PARAM_DETAILS is the key of the array under
	 * "data" that holds those entries.
	 */
	public static final String PARAM_COUNTRY_ID = "country_id";
	public static final String PARAM_ISO2_CODE = "iso2_code";
	public static final String PARAM_ISO3_CODE = "iso3_code";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_DETAILS = "detail";
	/**
	 * Method to Fetch Request Object
	 * 
	 */
	public JSONObject generateRequestJSON() {

		RequestFactory mRequestFactory = new RequestFactory();
		GetCountryInfo mGetCountryInfo = new GetCountryInfo();

		// The request carries no caller input. RequestFactory turns the GetCountryInfo object into
		// the final JSON body.
		return mRequestFactory.getFinalRequestObject(mGetCountryInfo);
	}

	public ServerResponseVO fetchCountryInfo(Context mContext, String mStringUrl) throws Exception {
		// This is Response Object
		ServerResponseVO mServerResponseVO = new ServerResponseVO();
		try {
			// Request Object
			JSONObject mRequestObject = generateRequestJSON();
			Utility.debugger("jvs fetchCountryInfo URL............."+mStringUrl);
			// Get Response Object after Processing Request Object
			JSONObject mResponseJsonObject = sendRequest(mStringUrl, mRequestObject, mContext);
			Utility.debugger("jvs fetchCountryInfo responseJSON............."+mResponseJsonObject);
			// A null reply returns a VO whose status, message and data are never set.
			if (mResponseJsonObject != null) {
				// A reply without "data", "status" or "msg" throws JSONException here. The catch
				// below logs and rethrows it instead of returning a partial VO.
				mServerResponseVO.setStatus(mResponseJsonObject.getJSONObject("data").getString("status"));
				mServerResponseVO.setMsg(mResponseJsonObject.getJSONObject("data").getString("msg"));
				mServerResponseVO.setData(mResponseJsonObject);
			}
			return mServerResponseVO;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	public JSONObject sendRequest(String requrl, JSONObject nameValuePairs, Context context) throws MalformedURLException, SocketTimeoutException, IOException,
			JSONException, Exception {
		JSONObject jObject = null;

		new ArrayList<>(0);
		try {
			Utility.debugger("jvs URL req"+nameValuePairs.toString());
			// Each catch only logs the type name and stack trace, then rethrows the same
			// exception, so callers still see the original type. The IOException subclasses are
			// caught before IOException itself, so each keeps its own label.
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
