/*
 * Both verification calls build a different request object and share sendCode. sendCode turns the
 * object into request JSON through RequestFactory, posts it with sendRequest and reads data.status
 * and data.msg into a ServerResponseVO. On status "1" the whole reply is kept as data for either
 * kind of code. sendRequest logs the request body and rethrows any failure, and sendCode catches
 * it, so neither public call throws. The class has no fields, so calls are independent.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.ParentRequestVO;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.VerifyCodeForgotInfo;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.VerifyCodeInfo;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks a verification code with the server: the account code after sign-up (is_forgot 0) or the
 * password reset code (is_forgot 1). The reply is mapped onto a ServerResponseVO.
 */
public class FetchVerifyCodeService {

	/**
	 * Account verification after sign-up or login. On status "1" data is the whole reply, which the
	 * caller stores as the user.
	 */
	public ServerResponseVO verifyCode(Context context, String mStringUrl, String mStringEmail, String mStringCode,
			String mStringUserId) {
		// VerifyCodeInfo gets the email, the code and the user id in this order.
		return sendCode(context, mStringUrl, new VerifyCodeInfo(mStringEmail, mStringCode, mStringUserId));
	}

	/**
	 * Check of the code sent for a forgotten password.
	 */
	public ServerResponseVO verifyForgotCode(Context context, String mStringUrl, String mStringEmail, String mStringCode,
			String mStringUserId) {
		// Same arguments and flow as verifyCode; only the type of request object differs.
		return sendCode(context, mStringUrl, new VerifyCodeForgotInfo(mStringEmail, mStringCode, mStringUserId));
	}

	/**
	 * Accepts any ParentRequestVO, so both callers reuse the same posting and parsing. Never
	 * throws; on failure the VO keeps only the fields set before it.
	 */
	public ServerResponseVO sendCode(Context context, String mStringUrl, ParentRequestVO mRequestInfo) {
		ServerResponseVO mServerResponseVO = new ServerResponseVO();
		try {
			JSONObject requestParams = new RequestFactory().getFinalRequestObject(mRequestInfo);
			Utility.debugger("jvs verifyCode URL " + mStringUrl);
			JSONObject responseObject = sendRequest(mStringUrl, requestParams, context);
			Utility.debugger("jvs responseJSON verifyCode " + responseObject);
			if (responseObject != null) {
				// A reply without data, status or msg throws here and leaves the VO partly filled.
				JSONObject dataObject = responseObject.getJSONObject("data");
				mServerResponseVO.setStatus(dataObject.getString("status"));
				mServerResponseVO.setMsg(dataObject.getString("msg"));
				// status was set by getString just above, which throws rather than returning null,
				// so this comparison does not meet null.
				if (mServerResponseVO.getStatus().equalsIgnoreCase("1"))
					mServerResponseVO.setData(responseObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mServerResponseVO;
	}

	public JSONObject sendRequest(String url, JSONObject requestParams, Context context) throws MalformedURLException,
			SocketTimeoutException, IOException, JSONException, Exception {
		try {
			// The logged body includes the code being checked.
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
