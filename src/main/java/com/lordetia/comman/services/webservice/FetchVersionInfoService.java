/*
 * Fetches app version details for a device. generateRequestJSON wraps the device id and date in a
 * FetchDeviceInfo through RequestFactory, and sendRequest posts it through HttpConnector.
 * fetchVersionInformation copies data.status from the reply; when the status equals "1", ignoring
 * case, it maps data.details onto an AppVersionVO using the PARAM_ keys. Failures are printed and
 * swallowed, so the returned ServerResponseVO always exists but may carry only a status, or
 * nothing at all.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.FetchDeviceInfo;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.AppVersionVO;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchVersionInfoService {

	/**
	 * Keys read from data.details. Every key except app_theme must be present, or setData is
	 * skipped.
	 */
	public static final String PARAM_VERSION_ID = "version_id";
	public static final String PARAM_APP_THEME = "app_theme";
	public static final String PARAM_SELLER_ID = "seller_id";
	public static final String PARAM_DEVICE_TYPE = "device_type";
	public static final String PARAM_DEVICE_VERSION = "device_version";
	public static final String PARAM_BASE_URL = "baseurl";
	public static final String PARAM_UPDATE_STATUS = "update_status";
	public static final String PARAM_UPDATE_MESSAGE = "update_message";
	public static final String PARAM_CREATED_AT = "created_at";

	public FetchVersionInfoService() {

	}

	public JSONObject generateRequestJSON(String mStringDeviceId, String mStringCurrentDate) {

		RequestFactory mRequestFactory = new RequestFactory();

		FetchDeviceInfo mFetchDeviceInfo = new FetchDeviceInfo(mStringDeviceId, mStringCurrentDate);

		return mRequestFactory.getFinalRequestObject(mFetchDeviceInfo);
	}

	
	public ServerResponseVO fetchVersionInformation(Context context, String url,
			String mStringDeviceId, String mStringCurrentDate) {

		JSONObject requestJSON;
		ServerResponseVO serverResponseVO = new ServerResponseVO();
		try {
			requestJSON = generateRequestJSON(mStringDeviceId, mStringCurrentDate);
			System.out.println("jvs fetchVersion request....."+requestJSON);
			JSONObject responseJSON = sendRequest(url,
					requestJSON, context);
			System.out.println("jvs fetchVersion response......"+responseJSON);
			JSONObject detailJSONObject;
			
			if (responseJSON != null) {
				// Only status is copied; the reply's msg is not read here.
				serverResponseVO.setStatus(responseJSON.getJSONObject("data").getString("status"));

				if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {

					detailJSONObject = responseJSON.getJSONObject("data").getJSONObject("details");
					AppVersionVO mAppVersionVO = new AppVersionVO();
					// A missing required key throws before setData, leaving status "1" with no
					// data. For example, details without "baseurl" fill the first five fields,
					// then jump to the catch below.
					try {
						mAppVersionVO.setVersion_id(detailJSONObject.getString(PARAM_VERSION_ID));
						// app_theme is optional: a missing key is caught here and mapping goes on
						// with the next field.
						try {
							mAppVersionVO.setApp_theme(detailJSONObject.getString(PARAM_APP_THEME));
						} catch (Exception e) {
							e.printStackTrace();
						}
						mAppVersionVO.setSeller_id(detailJSONObject.getString(PARAM_SELLER_ID));
						mAppVersionVO.setDevice_type(detailJSONObject.getString(PARAM_DEVICE_TYPE));
						mAppVersionVO.setDevice_version(detailJSONObject.getString(PARAM_DEVICE_VERSION));
						mAppVersionVO.setBaseurl(detailJSONObject.getString(PARAM_BASE_URL));
						mAppVersionVO.setUpdate_status(detailJSONObject.getString(PARAM_UPDATE_STATUS));
						mAppVersionVO.setUpdate_message(detailJSONObject.getString(PARAM_UPDATE_MESSAGE));
						mAppVersionVO.setCreated_at(detailJSONObject.getString(PARAM_CREATED_AT));

						serverResponseVO.setData(mAppVersionVO);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serverResponseVO;
	}

	/**
	 * Same pattern as the profile update's sendRequest: each catch logs the exception's type and
	 * rethrows it. The subclasses of IOException are caught first.
	 */
	public JSONObject sendRequest(String url, JSONObject requestObject,
			Context context) throws MalformedURLException,
			SocketTimeoutException, IOException, JSONException, Exception {

		JSONObject jobj = null;
		ArrayList<Object> list = new ArrayList<Object>(0);
		try {
			Utility.debugger("jvs fetchVersion request....."+requestObject.toString());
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
