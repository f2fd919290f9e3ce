/*
 * Builds a cash-on-delivery check for one zip code, posts it and reduces the reply to a
 * ServerResponseVO. generateRequestJSON wraps a CODCheckInfo through RequestFactory. sendRequest
 * posts it with HttpConnector and rethrows any failure after logging it. fetchCODInformation
 * swallows every exception, so callers get either a VO with status and msg or null.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.CODCheckInfo;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server whether cash on delivery is offered for a zip code.
 */
public class FetchCODInfoService {

	/**
	 * A fresh RequestFactory is made on each call, and the object it returns is the whole body
	 * that sendRequest posts.
	 */
	public JSONObject generateRequestJSON(String mStringZipCode) {
		RequestFactory mRequestFactory = new RequestFactory();
		CODCheckInfo mRequestInfo = new CODCheckInfo(mStringZipCode);
		return mRequestFactory.getFinalRequestObject(mRequestInfo);
	}

	/**
	 * Never throws. Returns null when no reply came or its data.status could not be read.
	 */
	public ServerResponseVO fetchCODInformation(Context context, String mStringUrl, String mStringZipCode) {
		ServerResponseVO mServerResponseVO = null;
		try {
			JSONObject requestParams = generateRequestJSON(mStringZipCode);
			Utility.debugger("jvs fetchCODInformation URL " + mStringUrl);
			JSONObject responseObject = sendRequest(mStringUrl, requestParams, context);
			Utility.debugger("jvs responseJSON fetchCODInformation " + responseObject);
			if (responseObject != null) {
				// A reply without a data object throws here, and the catch below turns that into a
				// null result.
				JSONObject dataObject = responseObject.getJSONObject("data");
				// The VO is handed out only once status is read, since callers compare it without a
				// null check.
				ServerResponseVO tempVO = new ServerResponseVO();
				tempVO.setStatus(dataObject.getString("status"));
				// optString gives "" when msg is absent, so a reply with a status but no message
				// still yields a VO.
				tempVO.setMsg(dataObject.optString("msg"));
				mServerResponseVO = tempVO;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mServerResponseVO;
	}

	public JSONObject sendRequest(String url, JSONObject requestParams, Context context) throws MalformedURLException,
			SocketTimeoutException, IOException, JSONException, Exception {
		// MalformedURLException and SocketTimeoutException are IOExceptions, so their clauses must
		// stay ahead of the IOException one. Each clause only logs a label and rethrows the same
		// exception.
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
