/*
 * Deletes one cart line on the server. generateRequestJSON wraps email, user id, product id and
 * item id in a DeleteCartInfo, which RequestFactory turns into the JSON body. deleteCart posts it
 * through sendRequest to the URL the caller passes and copies data.status and data.msg into a new
 * ServerResponseVO. sendRequest logs each failure kind and rethrows, and deleteCart catches
 * everything, so a caller sees errors only as fields left unset.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.DeleteCartInfo;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Removes one line from the server cart and maps the reply onto a ServerResponseVO.
 */
public class DeleteCartService {

	/**
	 * Both the product id and the item id are sent. Nothing here checks them for null or empty
	 * values.
	 */
	public JSONObject generateRequestJSON(String mStringEmail, String mStringUserId, String mStringProductId, String mStringItemId) {
		RequestFactory mRequestFactory = new RequestFactory();
		DeleteCartInfo mRequestInfo = new DeleteCartInfo(mStringEmail, mStringUserId, mStringProductId, mStringItemId);
		return mRequestFactory.getFinalRequestObject(mRequestInfo);
	}

	/**
	 * Never throws. On a null response or any exception it returns the VO with only the fields set
	 * before the failure.
	 */
	public ServerResponseVO deleteCart(Context context, String mStringUrl, String mStringEmail, String mStringUserId, String mStringProductId, String mStringItemId) {
		// Created before the try so there is always an object to return, even when building,
		// sending or parsing fails.
		ServerResponseVO mServerResponseVO = new ServerResponseVO();
		try {
			JSONObject requestParams = generateRequestJSON(mStringEmail, mStringUserId, mStringProductId, mStringItemId);
			Utility.debugger("jvs deleteCart URL " + mStringUrl);
			JSONObject responseObject = sendRequest(mStringUrl, requestParams, context);
			Utility.debugger("jvs responseJSON deleteCart " + responseObject);
			// Example: a reply of {"data":{"status":"1"}} sets status to "1", then
			// getString("msg") throws. The VO is returned with status "1" and msg unset.
			if (responseObject != null) {
				JSONObject dataObject = responseObject.getJSONObject("data");
				mServerResponseVO.setStatus(dataObject.getString("status"));
				mServerResponseVO.setMsg(dataObject.getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mServerResponseVO;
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
			// Catches whatever the earlier clauses miss, including runtime exceptions from
			// HttpConnector, and rethrows it.
			Utility.debugger("Exception");
			e.printStackTrace();
			throw e;
		}
	}
}
