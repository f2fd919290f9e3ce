/*
 * Checks with the server whether a user, given by id and e-mail, may still place orders, and
 * returns the reply's status and message. generateRequestJSON wraps a CheckCustomerStatus through
 * RequestFactory. sendRequest posts it via HttpConnector and rethrows after logging.
 * fetchCustomerCheckInformation catches everything, so its caller sees a filled ServerResponseVO
 * or null.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.CheckCustomerStatus;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server whether the customer may still order; status "5" means the account is blocked.
 */
public class FetchCustomerCheckService {

	public JSONObject generateRequestJSON(String mStringUserId, String mStringEmail) {
		RequestFactory mRequestFactory = new RequestFactory();
		// Both ids go into the request object as given, and nothing here checks them for null or
		// blank.
		CheckCustomerStatus mRequestInfo = new CheckCustomerStatus(mStringUserId, mStringEmail);
		return mRequestFactory.getFinalRequestObject(mRequestInfo);
	}

	/**
	 * Never throws. Returns null when no reply came or its data.status could not be read.
	 */
	public ServerResponseVO fetchCustomerCheckInformation(Context context, String mStringUrl, String mStringUserId, String mStringEmail) {
		ServerResponseVO mServerResponseVO = null;
		try {
			JSONObject requestParams = generateRequestJSON(mStringUserId, mStringEmail);
			Utility.debugger("jvs fetchCustomerCheckInformation URL " + mStringUrl);
			JSONObject responseObject = sendRequest(mStringUrl, requestParams, context);
			Utility.debugger("jvs responseJSON fetchCustomerCheckInformation " + responseObject);
			if (responseObject != null) {
				// A missing or non-object data field throws, and the catch below then returns null
				// rather than a half-filled VO.
				JSONObject dataObject = responseObject.getJSONObject("data");
				// The VO is handed out only once status is read, since callers compare it without a
				// null check.
				ServerResponseVO tempVO = new ServerResponseVO();
				tempVO.setStatus(dataObject.getString("status"));
				// optString yields "" for an absent msg, so only a missing status makes the call
				// return null.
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
		// The subtype clauses for MalformedURLException and SocketTimeoutException must come
		// before the IOException clause, their supertype. Every clause logs a label and rethrows
		// the original exception unchanged.
		try {
			Utility.debugger("jvs URL req" + requestParams.toString());
			// Whatever HttpConnector returns, null included, is passed back as is, and
			// fetchCustomerCheckInformation checks it for null.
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
