/*
 * Builds a get-reviews request for a product id, posts it through HttpConnector, and turns a
 * status "1" reply into a list of GetReviewVO. getRatingProduct runs generateRequestJSON, then
 * sendRequest, then reads data.status and msg and passes data.details to parseReviews. Unlike a VO
 * created up front, its result stays null until the status has been read. sendRequest logs and
 * rethrows, so every failure ends in getRatingProduct's catch.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.GetReviewInfo;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.GetReviewVO;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the reviews of a product and maps them into GetReviewVOs.
 */
public class GetReviewsService {

	/**
	 * details is the array of reviews; the other keys are read from each review object.
	 */
	public static final String PARAM_DETAILS = "details";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_RATING = "rating";
	public static final String PARAM_REVIEW_TITLE = "review_title";
	public static final String PARAM_REVIEW_DESCRIPTION = "review_description";
	public static final String PARAM_CREATED_AT = "created_at";

	/**
	 * A new RequestFactory per call wraps the product id in a GetReviewInfo.
	 */
	public JSONObject generateRequestJSON(String mStringProductId) {
		RequestFactory mRequestFactory = new RequestFactory();
		GetReviewInfo mRequestInfo = new GetReviewInfo(mStringProductId);
		return mRequestFactory.getFinalRequestObject(mRequestInfo);
	}

	/**
	 * Never throws. Returns null when no reply came or its data.status could not be read. On status
	 * "1" data is an ArrayList of GetReviewVO.
	 */
	public ServerResponseVO getRatingProduct(Context context, String mStringUrl, String mStringProductId) {
		// Stays null on a null reply or any exception before the status is read.
		ServerResponseVO mServerResponseVO = null;
		try {
			JSONObject requestParams = generateRequestJSON(mStringProductId);
			Utility.debugger("jvs getRatingProduct URL " + mStringUrl);
			JSONObject responseObject = sendRequest(mStringUrl, requestParams, context);
			Utility.debugger("jvs responseJSON getRatingProduct " + responseObject);
			if (responseObject != null) {
				JSONObject dataObject = responseObject.getJSONObject("data");
				// The VO is handed out only once status is read, since the caller compares it
				// without a null check.
				ServerResponseVO tempVO = new ServerResponseVO();
				tempVO.setStatus(dataObject.getString("status"));
				// msg is optional here and becomes "" when absent, while a missing status throws.
				tempVO.setMsg(dataObject.optString("msg"));
				// Any other status still returns the VO, with data null.
				if (tempVO.getStatus().equalsIgnoreCase("1")) {
					tempVO.setData(parseReviews(dataObject.optJSONArray(PARAM_DETAILS)));
				}
				// If parseReviews throws, this assignment is skipped and the method returns null
				// even though the status was read.
				mServerResponseVO = tempVO;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mServerResponseVO;
	}

	/**
	 * The rating stays a string; the screen reads it with Integer.valueOf.
	 */
	public ArrayList<GetReviewVO> parseReviews(JSONArray mJsonArray) throws JSONException {
		ArrayList<GetReviewVO> mGetReviewVOs = new ArrayList<GetReviewVO>(0);
		// A missing or non-array details gives an empty list, not null.
		if (mJsonArray == null)
			return mGetReviewVOs;
		for (int i = 0; i < mJsonArray.length(); i++) {
			JSONObject reviewObject = mJsonArray.getJSONObject(i);
			GetReviewVO tempVO = new GetReviewVO();
			tempVO.setName(reviewObject.optString(PARAM_NAME));
			// An explicit JSON null would otherwise come out of optString as the text "null"; so
			// null or missing gives "0", and 4 gives "4".
			tempVO.setRating(reviewObject.isNull(PARAM_RATING) ? "0" : reviewObject.optString(PARAM_RATING, "0"));
			tempVO.setReview_title(reviewObject.optString(PARAM_REVIEW_TITLE));
			tempVO.setReview_description(reviewObject.optString(PARAM_REVIEW_DESCRIPTION));
			tempVO.setCreated_at(reviewObject.optString(PARAM_CREATED_AT));
			mGetReviewVOs.add(tempVO);
		}
		return mGetReviewVOs;
	}

	/**
	 * Logs the failure kind and rethrows the same exception unchanged.
	 */
	public JSONObject sendRequest(String url, JSONObject requestParams, Context context) throws MalformedURLException,
			SocketTimeoutException, IOException, JSONException, Exception {
		try {
			// A null requestParams throws here and is caught by the generic clause below.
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
