/*
 * Sends a filter request built by the caller and turns the reply into a list of filter types, each
 * with its option values. fetchFilterData drives the flow: sendRequest does the network call, and
 * then the server's "status" under "data" is checked. parseResponse converts the "attributes"
 * array into FilterTypeVO and FilterSubTypeVO objects. Every outcome reaches the caller as a
 * ServerResponseVO with status "1" or "0", and network and parse errors are caught inside
 * fetchFilterData instead of being thrown to the caller.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.R;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.FilterSubTypeVO;
import com.lordetia.vos.FilterTypeVO;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchFilterDataService {

	/**
	 * Key names in the reply. Status, msg and attributes sit under "data". Label, code and values
	 * belong to each attribute, and the last three belong to each entry of values.
	 */
	public static final String PARAM_DATA = "data";
	public static final String PARAM_MSG = "msg";
	public static final String PARAM_STATUS = "status";
	public static final String PARAM_ATTRIBUTES = "attributes";
	public static final String PARAM_LABLE = "label";
	public static final String PARAM_CODE = "code";
	public static final String PARAM_VALUES = "values";
	public static final String PARAM_OPTION_ID = "option_id";
	public static final String PARAM_OPTION_NAME = "option_name";
	public static final String PARAM_PRODUCT_COUNT = "product_count";

	/**
	 * Method to get filter data
	 * 
	 * @param context
	 * @param url
	 * @param requestJsonObject
	 * @return
	 */
	public ServerResponseVO fetchFilterData(Context context, String url, JSONObject requestJsonObject) {

		// Exceptions here, including network failures rethrown by sendRequest, are caught below
		// and turned into status "0" with the generic error_response text.
		ServerResponseVO serverResponseVO = new ServerResponseVO();
		try {
			ArrayList<FilterTypeVO> filterTypeVOs;
			JSONObject responseObject = null;

			Utility.debugger("jvs fetchFilterData url "+url);

			Utility.debugger("jvs fetchFilterData request "+requestJsonObject.toString());
			if (requestJsonObject != null) {

				// Get Response Object after Processing Request Object
				responseObject = sendRequest(url, requestJsonObject, context);
				Utility.debugger("jvs fetchFilterData response..." + responseObject.toString());
				if (responseObject != null) {

					// There are three outcomes. Server status "1" with at least one parsed filter
					// gives status "1" and the list as data. Status "1" with nothing parsed gives
					// "0" and error_response. Any other server status gives "0" with the server's
					// own msg.
					if (responseObject.getJSONObject("data").getString(PARAM_STATUS).equalsIgnoreCase("1")) {

						filterTypeVOs = parseResponse(responseObject);
						if (filterTypeVOs != null && filterTypeVOs.size() > 0) {
							serverResponseVO.setData(filterTypeVOs);
							serverResponseVO.setStatus("1");
						} else {
							serverResponseVO.setStatus("0");
							serverResponseVO.setMsg(context.getResources().getString(R.string.error_response));
						}

					} else {
						serverResponseVO.setStatus("0");
						serverResponseVO.setMsg(responseObject.getJSONObject("data").getString(PARAM_MSG));
					}
				}
			}
			return serverResponseVO;
		} catch (Exception e) {
			e.printStackTrace();
			serverResponseVO.setStatus("0");
			serverResponseVO.setMsg(context.getResources().getString(R.string.error_response));
			return serverResponseVO;
		}
	}

	/**
	 * Parse Response Object and return
	 * 
	 * @param responseObject
	 * @return
	 */
	public ArrayList<FilterTypeVO> parseResponse(JSONObject responseObject) {

		// Returns an empty list rather than null when "data" or "attributes" is missing, which
		// fetchFilterData then reports as status "0".
		ArrayList<FilterTypeVO> filterTypeVOs = new ArrayList<FilterTypeVO>(0);
		JSONArray attributeJson = null;
		try {
			attributeJson = responseObject.getJSONObject("data").getJSONArray(PARAM_ATTRIBUTES);

			JSONObject jsonAttributObject;
			FilterTypeVO filterTypeVO;
			JSONObject jsonSubFilterObject;
			FilterSubTypeVO filterSubTypeVO;
			ArrayList<FilterSubTypeVO> filterSubTypeVOArrayList;
			// If the loop fails partway, for example on an element that is not an object, the
			// filters added so far are kept and returned.
			for (int i = 0; i < attributeJson.length(); i++) {

				jsonAttributObject = attributeJson.getJSONObject(i);
				Utility.debugger("  object " + jsonAttributObject.toString());
				filterTypeVO = new FilterTypeVO();
				filterSubTypeVOArrayList = new ArrayList<FilterSubTypeVO>(0);

				// Each field has its own try, so a missing label or code leaves that field unset
				// but the filter is still added.
				try {
					filterTypeVO.setTitle(jsonAttributObject.getString(PARAM_LABLE));
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					filterTypeVO.setCode(jsonAttributObject.getString(PARAM_CODE));
				} catch (Exception e) {
					e.printStackTrace();
				}

				// If "values" is missing, the sub-type list is never set on this filter. Example:
				// two attributes where the second has no values give a list of two, and the second
				// has no options set.
				try {
					JSONArray jsonArray = jsonAttributObject.getJSONArray(PARAM_VALUES);
					for (int j = 0; j < jsonArray.length(); j++) {
						jsonSubFilterObject = jsonArray.getJSONObject(j);
						filterSubTypeVO = new FilterSubTypeVO();

						try {
							filterSubTypeVO.setOptionID(jsonSubFilterObject.getString(PARAM_OPTION_ID));
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							filterSubTypeVO.setOptionName(jsonSubFilterObject.getString(PARAM_OPTION_NAME));
						} catch (Exception e) {
							e.printStackTrace();
						}

						// product_count is read with getInt, which also accepts a numeric string.
						// A missing or non-numeric value leaves the count unset, and the option is
						// still kept.
						try {
							filterSubTypeVO.setProductCount(jsonSubFilterObject.getInt(PARAM_PRODUCT_COUNT));
						} catch (Exception e) {
							e.printStackTrace();
						}

						filterSubTypeVOArrayList.add(filterSubTypeVO);
					}
					filterTypeVO.setFilterSubTypeVOs(filterSubTypeVOArrayList);
				} catch (Exception e) {
					e.printStackTrace();
				}

				filterTypeVOs.add(filterTypeVO);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return filterTypeVOs;
	}

	/**
	 * Make Http Connection and get Response
	 * 
	 * @param requrl
	 * @param nameValuePairs
	 * @param context
	 * @return
	 * @throws MalformedURLException
	 * @throws SocketTimeoutException
	 * @throws IOException
	 * @throws JSONException
	 * @throws Exception
	 */
	public JSONObject sendRequest(String requrl, JSONObject nameValuePairs, Context context) throws MalformedURLException, SocketTimeoutException,
			IOException, JSONException, Exception {
		JSONObject jObject = null;
		new ArrayList<>(0);

		try {
			Utility.debugger(nameValuePairs.toString());
			// Exceptions are logged and rethrown unchanged. The IOException subclasses are caught
			// ahead of IOException itself.
			jObject = HttpConnector.getJSONObject(requrl, nameValuePairs);
		} catch (MalformedURLException mue) {
			mue.printStackTrace();
			throw mue;
		} catch (SocketTimeoutException ste) {
			ste.printStackTrace();
			throw ste;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw ioe;
		} catch (JSONException je) {
			je.printStackTrace();
			throw je;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return jObject;
	}
}
