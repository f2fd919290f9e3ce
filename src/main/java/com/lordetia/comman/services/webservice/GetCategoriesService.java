package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.GetCategoryInfo;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.CategoryVO;
import com.lordetia.vos.ResponseVO;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets the category tree, from the reply cached by FetchCategoriesIntentService (same request, URL
 * and response id) or from the server, and maps it into nested CategoryVOs.
 */
public class GetCategoriesService {

	public static final String PARAM_DATA = "data";
	public static final String PARAM_STATUS = "status";
	public static final String PARAM_MSG = "msg";
	public static final String PARAM_DETAILS = "details";
	public static final String PARAM_CATEGORY_ID = "category_id";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_IS_ACTIVE = "is_active";
	public static final String PARAM_TYPE = "type";
	public static final String PARAM_CHILDREN = "children";

	public JSONObject generateRequestJson(String mStringDateTime) {
		RequestFactory mRequestFactory = new RequestFactory();
		GetCategoryInfo mRequestInfo = new GetCategoryInfo(mStringDateTime);
		return mRequestFactory.getFinalRequestObject(mRequestInfo);
	}

	/**
	 * Online always hits the network. Offline uses the cached response when one exists for
	 * responseVO's id and fetches only when none does. A fetched reply is cached only on status
	 * "1". Never throws; on status "1" data is an ArrayList of CategoryVO (the top level of the tree).
	 */
	public ServerResponseVO getAllCategories(Context context, ResponseVO responseVO, String mStringUrl,
			String mStringTimeStamp, boolean fetchOnLine) {
		ServerResponseVO mServerResponseVO = new ServerResponseVO();
		DBService dbService = new DBService();
		try {
			JSONObject responseObject = null;
			if (!fetchOnLine && responseVO != null) {
				ResponseVO tempVO = dbService.getResponseFromDB(context, responseVO.getResponseId());
				if (tempVO != null && tempVO.getResponse() != null)
					responseObject = new JSONObject(tempVO.getResponse());
			}
			if (responseObject == null) {
				// A null time stamp is sent as "", as the intent service does.
				JSONObject requestJSON = generateRequestJson(mStringTimeStamp == null ? "" : mStringTimeStamp);
				Utility.debugger("jvs getAllCategories URL " + mStringUrl);
				responseObject = sendRequest(mStringUrl, requestJSON, context);
				Utility.debugger("jvs responseJSON getAllCategories " + responseObject);
				if (responseObject != null && responseVO != null
						&& responseObject.getJSONObject(PARAM_DATA).getString(PARAM_STATUS).equalsIgnoreCase("1")) {
					responseVO.setResponse(responseObject.toString());
					dbService.setResponseInDB(context, responseVO);
				}
			}
			if (responseObject != null) {
				JSONObject dataObject = responseObject.getJSONObject(PARAM_DATA);
				mServerResponseVO.setStatus(dataObject.getString(PARAM_STATUS));
				mServerResponseVO.setMsg(dataObject.optString(PARAM_MSG));
				if (mServerResponseVO.getStatus().equalsIgnoreCase("1")) {
					mServerResponseVO.setData(parseCategories(dataObject.optJSONArray(PARAM_DETAILS), 0));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mServerResponseVO;
	}

	/**
	 * Each node is {category_id, name, is_active, type, children}. is_active and type stay null when
	 * absent: a null active flag counts as active, and a null type opens the product listing while
	 * "" shows no data. level is the depth, 0 at the top.
	 */
	public ArrayList<CategoryVO> parseCategories(JSONArray mJsonArray, int level) throws JSONException {
		ArrayList<CategoryVO> mCategoryVOs = new ArrayList<CategoryVO>(0);
		if (mJsonArray == null)
			return mCategoryVOs;
		for (int i = 0; i < mJsonArray.length(); i++) {
			JSONObject categoryObject = mJsonArray.getJSONObject(i);
			CategoryVO tempVO = new CategoryVO();
			tempVO.setStringCategoryId(categoryObject.optString(PARAM_CATEGORY_ID));
			tempVO.setStringCategoryName(categoryObject.optString(PARAM_NAME));
			if (categoryObject.has(PARAM_IS_ACTIVE) && !categoryObject.isNull(PARAM_IS_ACTIVE))
				tempVO.setStringIsActive(categoryObject.getString(PARAM_IS_ACTIVE));
			if (categoryObject.has(PARAM_TYPE) && !categoryObject.isNull(PARAM_TYPE))
				tempVO.setType(categoryObject.getString(PARAM_TYPE));
			tempVO.setLevel(level);
			tempVO.setArrayListCategory(parseCategories(categoryObject.optJSONArray(PARAM_CHILDREN), level + 1));
			mCategoryVOs.add(tempVO);
		}
		return mCategoryVOs;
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
