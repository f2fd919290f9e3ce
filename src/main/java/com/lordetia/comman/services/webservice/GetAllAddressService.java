/*
 * Builds a get-all-address request from a user id and email, posts it through HttpConnector, and
 * turns a status "1" reply into a list of UserDetailsVO. getAllAddress drives the flow:
 * generateRequestJSON, then sendRequest, then reading data.status and data.msg, then
 * parseAddresses on data.details. sendRequest logs and rethrows, so any failure lands in
 * getAllAddress's catch, which returns the fields already set. Nothing is shared between calls;
 * each call builds its own factory and VO.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.GetAllAddressInfo;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ServerResponseVO;
import com.lordetia.vos.UserDetailsVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the user's saved addresses and maps them into UserDetailsVOs for the local address table.
 * The address keys are those of the add-address request, plus address_id and country_name.
 */
public class GetAllAddressService {

	/**
	 * details is the reply's array of addresses; the other keys are read from each address object
	 * in it.
	 */
	public static final String PARAM_DETAILS = "details";
	public static final String PARAM_ADDRESS_ID = "address_id";
	public static final String PARAM_FIRST_NAME = "firstname";
	public static final String PARAM_LAST_NAME = "lastname";
	public static final String PARAM_STREET = "street";
	public static final String PARAM_STREET1 = "street1";
	public static final String PARAM_CITY = "city";
	public static final String PARAM_POSTCODE = "postcode";
	public static final String PARAM_TELEPHONE = "telephone";
	public static final String PARAM_COMPANY = "company";
	public static final String PARAM_COUNTRY_ID = "country_id";
	public static final String PARAM_COUNTRY_NAME = "country_name";
	public static final String PARAM_REGION = "region";
	public static final String PARAM_REGION_ID = "region_id";

	/**
	 * A new RequestFactory is made per call and wraps the user id and email in a GetAllAddressInfo
	 * to build the final body.
	 */
	public JSONObject generateRequestJSON(String mStringUserId, String mStringEmail) {
		RequestFactory mRequestFactory = new RequestFactory();
		GetAllAddressInfo mRequestInfo = new GetAllAddressInfo(mStringUserId, mStringEmail);
		return mRequestFactory.getFinalRequestObject(mRequestInfo);
	}

	/**
	 * Never throws. On status "1" data is an ArrayList of UserDetailsVO; otherwise data stays null.
	 */
	public ServerResponseVO getAllAddress(Context context, String mStringUrl, String mStringUserId, String mStringEmail) {
		// Created before the try so a failure still yields a VO rather than null.
		ServerResponseVO mServerResponseVO = new ServerResponseVO();
		try {
			JSONObject requestParams = generateRequestJSON(mStringUserId, mStringEmail);
			Utility.debugger("jvs getAllAddress URL " + mStringUrl);
			// Any exception here skips the rest of the try, leaving status, msg and data unset.
			JSONObject responseObject = sendRequest(mStringUrl, requestParams, context);
			Utility.debugger("jvs responseJSON getAllAddress " + responseObject);
			if (responseObject != null) {
				// getJSONObject and getString throw when data, status or msg is missing; if status
				// is present but msg is not, the caller gets status set, msg unset and data null.
				JSONObject dataObject = responseObject.getJSONObject("data");
				mServerResponseVO.setStatus(dataObject.getString("status"));
				mServerResponseVO.setMsg(dataObject.getString("msg"));
				// The check ignores case; any other status, such as "0", leaves data null while
				// status and msg still carry the server's answer.
				if (mServerResponseVO.getStatus().equalsIgnoreCase("1")) {
					// optJSONArray gives null when details is absent or not an array, and
					// parseAddresses turns that into an empty list.
					mServerResponseVO.setData(parseAddresses(dataObject.optJSONArray(PARAM_DETAILS), mStringUserId));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mServerResponseVO;
	}

	/**
	 * Fields go to the same getters DBService.insertAllAddress reads: the city text into the city
	 * id, the post code into the zip id, and the ISO-2 country id into both country id fields.
	 * Missing keys become "", since the order body compares the state id without a null check.
	 */
	public ArrayList<UserDetailsVO> parseAddresses(JSONArray mJsonArray, String mStringUserId) throws JSONException {
		ArrayList<UserDetailsVO> mUserDetailsVOs = new ArrayList<UserDetailsVO>(0);
		// Returning an empty list rather than null lets callers iterate without a check.
		if (mJsonArray == null)
			return mUserDetailsVOs;
		for (int i = 0; i < mJsonArray.length(); i++) {
			// A non-object element throws and aborts the whole parse, so getAllAddress returns
			// with data null.
			JSONObject addressObject = mJsonArray.getJSONObject(i);
			UserDetailsVO tempVO = new UserDetailsVO();
			// The user id comes from the request argument, not the reply, so every row is tagged
			// with the requested user.
			tempVO.setQes_app_user_id(mStringUserId);
			tempVO.setAddress_id(addressObject.optString(PARAM_ADDRESS_ID));
			tempVO.setApp_user_firstname(addressObject.optString(PARAM_FIRST_NAME));
			tempVO.setApp_user_lastname(addressObject.optString(PARAM_LAST_NAME));
			tempVO.setApp_user_address1(addressObject.optString(PARAM_STREET));
			tempVO.setApp_user_address2(addressObject.optString(PARAM_STREET1));
			tempVO.setApp_user_city_id(addressObject.optString(PARAM_CITY));
			tempVO.setApp_user_zip_id(addressObject.optString(PARAM_POSTCODE));
			tempVO.setApp_user_mobileno(addressObject.optString(PARAM_TELEPHONE));
			tempVO.setApp_user_company_name(addressObject.optString(PARAM_COMPANY));
			tempVO.setApp_user_country_id(addressObject.optString(PARAM_COUNTRY_ID));
			tempVO.setCountry_id(addressObject.optString(PARAM_COUNTRY_ID));
			tempVO.setCountry_name(addressObject.optString(PARAM_COUNTRY_NAME));
			tempVO.setApp_user_state_name(addressObject.optString(PARAM_REGION));
			tempVO.setApp_user_state_id(addressObject.optString(PARAM_REGION_ID));
			mUserDetailsVOs.add(tempVO);
		}
		return mUserDetailsVOs;
	}

	/**
	 * Logs the failure kind and rethrows the same exception unchanged.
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
