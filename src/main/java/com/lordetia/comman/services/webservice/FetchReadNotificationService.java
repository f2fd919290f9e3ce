/*
 * Tells the server that a notification has been read and wraps its reply. readNotification builds
 * the body through generateRequestJSON from the user id and notification id and sends it with
 * sendRequest. It then copies data.status and data.msg into a ServerResponseVO, keeping the whole
 * reply as its data. Errors are rethrown to the caller, and no object is returned on failure.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.ReadNotificationInfo;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchReadNotificationService {

	public FetchReadNotificationService() {
	}

	/*
	 * Generate request JSON
	 */
	public JSONObject generateRequestJSON(String mStringUserId,
			String mStringNotificationID) {

		RequestFactory mRequestFactory = new RequestFactory();

		ReadNotificationInfo mReadNotificationInfo = new ReadNotificationInfo(
				mStringUserId, mStringNotificationID);

		// RequestFactory wraps the ReadNotificationInfo into the final JSON body.
		return mRequestFactory.getFinalRequestObject(mReadNotificationInfo);
	}

	/*
	 * Sending the read-notification request to the server.
	 */

	public ServerResponseVO readNotification(Context context, String url,
			String mStringUserId, String mStringNotificationID)
			throws MalformedURLException, SocketTimeoutException, IOException,
			JSONException, Exception {

		// This stays empty and is returned as is when sendRequest gives null.
		ServerResponseVO serverResponseVO = new ServerResponseVO();

		try {
			// Creating request JSON object with user id and notification id.
			JSONObject requestJSON = generateRequestJSON(mStringUserId,
					mStringNotificationID);

			Utility.debugger("jvs readNotification URL " + url);

			// Get response from the server using requestJSON.
			JSONObject responseJSON = sendRequest(url, requestJSON, context);

			Utility.debugger("jvs readNotification response "
					+ responseJSON);
			// A reply without data, status or msg throws JSONException, which reaches the catch
			// below.
			if (responseJSON != null) {
				serverResponseVO.setStatus(responseJSON.getJSONObject("data")
						.getString("status"));
				serverResponseVO.setMsg(responseJSON.getJSONObject("data")
						.getString("msg"));

				// The data holds the full JSON reply, including the data wrapper, and not just the
				// status and message.
				serverResponseVO.setData(responseJSON);
			}

		} catch (Exception e) {
			e.printStackTrace();
			serverResponseVO = new ServerResponseVO();

			// The exception is rethrown, so callers have to handle every failure, including JSON
			// errors from a malformed reply.
			throw e;
		}
		return serverResponseVO;
	}

	/*
	 * Sends the request to the server and returns the JSON response.
	 */
	public JSONObject sendRequest(String url, JSONObject requestObject,
			Context context) throws MalformedURLException,
			SocketTimeoutException, IOException, JSONException, Exception {

		ArrayList<Object> mArrayListService = new ArrayList<Object>(
				0);
		try {
			// Each catch logs the exception type, prints the trace and rethrows the same object,
			// so the caller sees the original exception.
			try {

				Utility.debugger("jvs URL req" + requestObject.toString());

				// A null reply from HttpConnector passes through to readNotification, which checks
				// for it.
				return HttpConnector.getJSONObject(url, requestObject);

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
		} catch (Throwable e) {
			throw e;
		}
	}
}
