/*
 * Builds a ResetPasswordInfo request from the email and the two password entries, posts it through
 * HttpConnector and copies data.status and data.msg from the reply into a ServerResponseVO.
 * resetPassword runs the flow and catches everything, so a failure shows only as a VO with status
 * and msg unset or partly set. sendRequest logs and rethrows. The class keeps no state between
 * calls.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.ResetPasswordInfo;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets a new password after the reset code was verified and maps the reply onto a
 * ServerResponseVO.
 */
public class FetchResetPasswordService {

	/**
	 * Both password entries are passed on as given; no comparison of them is made here.
	 */
	public JSONObject generateRequestJSON(String mStringEmail, String mStringNewPassword, String mStringConfirmPassword) {
		RequestFactory mRequestFactory = new RequestFactory();
		ResetPasswordInfo mRequestInfo = new ResetPasswordInfo(mStringEmail, mStringNewPassword, mStringConfirmPassword);
		return mRequestFactory.getFinalRequestObject(mRequestInfo);
	}

	/**
	 * Never throws. No data is set on any status, so the caller reads only status and msg.
	 */
	public ServerResponseVO resetPassword(Context context, String mStringUrl, String mStringEmail, String mStringNewPassword, String mStringConfirmPassword) {
		ServerResponseVO mServerResponseVO = new ServerResponseVO();
		try {
			JSONObject requestParams = generateRequestJSON(mStringEmail, mStringNewPassword, mStringConfirmPassword);
			Utility.debugger("jvs resetPassword URL " + mStringUrl);
			JSONObject responseObject = sendRequest(mStringUrl, requestParams, context);
			Utility.debugger("jvs responseJSON resetPassword " + responseObject);
			if (responseObject != null) {
				// A reply without data, status or msg throws here and leaves the VO unset or
				// partly set.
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
	 * Each catch rethrows the same exception, so resetPassword's catch sees the original type.
	 */
	public JSONObject sendRequest(String url, JSONObject requestParams, Context context) throws MalformedURLException,
			SocketTimeoutException, IOException, JSONException, Exception {
		try {
			// The request carries the password, so its body is not logged
			Utility.debugger("jvs URL req");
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
