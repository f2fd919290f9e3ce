/*
 * Posts a ready-made cart update request string to the update-cart endpoint and turns the reply
 * into a ServerResponseVO. updateCart parses the string into JSON and hands it to sendRequest,
 * which posts through HttpConnector and logs, then rethrows, any failure. updateCart catches every
 * Exception, so callers still get a VO back when the request or the parsing fails, with its fields
 * left unset.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts cart quantity changes to Tags.UpdateCartWebservice. The request body comes ready made as a
 * string (an UpdateCartVO wrapped by RequestFactory).
 */
public class UpdateCartService {

	public ServerResponseVO updateCart(Context context, String mStringRequest) {
		String mStringUrl = AllURL.NEW_CRM1_URL + Tags.UpdateCartWebservice;
		ServerResponseVO mServerResponseVO = new ServerResponseVO();
		try {
			JSONObject requestParams = new JSONObject(mStringRequest);
			Utility.debugger("jvs updateCart URL " + mStringUrl);
			JSONObject responseObject = sendRequest(mStringUrl, requestParams, context);
			Utility.debugger("jvs responseJSON updateCart " + responseObject);
			if (responseObject != null) {
				// The reply must hold a "data" object with a "status" string, or a JSONException
				// is thrown and caught below; a missing "msg" gives an empty string instead.
				JSONObject dataObject = responseObject.getJSONObject("data");
				mServerResponseVO.setStatus(dataObject.getString("status"));
				mServerResponseVO.setMsg(dataObject.optString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mServerResponseVO;
	}

	public JSONObject sendRequest(String url, JSONObject requestParams, Context context) throws MalformedURLException,
			SocketTimeoutException, IOException, JSONException, Exception {
		// The catches log the exception's type and rethrow it unchanged. MalformedURLException and
		// SocketTimeoutException come before IOException because both are IOException subclasses.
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
