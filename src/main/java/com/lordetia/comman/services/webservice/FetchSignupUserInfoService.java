/*
 * Registers a new user account. generateRequestJSON packs email, password, device id, push token,
 * names and phone into a SignUpUserInfo via RequestFactory. fetchSignupUserInformation posts that
 * body through sendRequest and copies status, message, user id, email and active flag from the
 * reply's data object into a ServerResponseVO.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.SignUpUserInfo;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchSignupUserInfoService
{

	public JSONObject generateRequestJSON(String mStringEmail, String mStringPassword, String mStringAndroidId, String mStringGCMToken, String mStringFirstName,
			String mStringLastName, String mStringPhoneCode, String mStringPhoneNumber)
	{
		RequestFactory mRequestFactory = new RequestFactory();
		SignUpUserInfo mSignUpUserInfo = new SignUpUserInfo(mStringEmail, mStringPassword, mStringAndroidId, mStringGCMToken, mStringFirstName, mStringLastName,
				mStringPhoneCode, mStringPhoneNumber);
		JSONObject jsonObject = mRequestFactory.getFinalRequestObject(mSignUpUserInfo);

		return jsonObject;
	}

	/**
	 * Never throws. On a failure it returns the VO with only the fields set before the error. For
	 * example, a reply without userid keeps status and msg but leaves user id, email and active
	 * flag unset.
	 */
	public ServerResponseVO fetchSignupUserInformation(Context context, String mStringUrl, String mStringEmail, String mStringPassword, String stringAndroidID,
			String mStringGCMToken, String mStringFirstName, String mStringLastName, String mStringPhoneCode, String mStringPhoneNumber)
	{
		ServerResponseVO mServerResponseVO = new ServerResponseVO();
		JSONObject requestParams;
		try
		{
			requestParams = generateRequestJSON(mStringEmail, mStringPassword, stringAndroidID, mStringGCMToken, mStringFirstName, mStringLastName, mStringPhoneCode,
					mStringPhoneNumber);
			JSONObject responseObject = sendRequest(mStringUrl, requestParams, context);
			Utility.debugger("jvs responseJSON fetchSignupUserInformation " + responseObject);
			// A null reply leaves the VO empty, with not even a status.
			if (responseObject != null)
			{

				mServerResponseVO.setStatus(responseObject.getJSONObject("data").getString("status"));
				mServerResponseVO.setMsg(responseObject.getJSONObject("data").getString("msg"));
				mServerResponseVO.setQes_app_user_id(responseObject.getJSONObject("data").getString("userid"));
				mServerResponseVO.setEmail(responseObject.getJSONObject("data").getString("email"));
				mServerResponseVO.setIs_active(responseObject.getJSONObject("data").getString("is_active"));
				// The whole reply is attached as data only when status is "1". Other statuses keep
				// the copied fields but have no data.
				if (mServerResponseVO.getStatus().equalsIgnoreCase("1"))
					mServerResponseVO.setData(responseObject);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return mServerResponseVO;
	}

	/**
	 * Posts the JSON body through HttpConnector and returns the parsed reply. Each exception type
	 * is logged by name and rethrown unchanged.
	 */
	public JSONObject sendRequest(String url, JSONObject requestParams, Context context) throws MalformedURLException, SocketTimeoutException, IOException, JSONException,
			Exception
	{
		ArrayList<NameValuePair> myNewParams = new ArrayList<NameValuePair>(0);
		JSONObject responseObject = null;
		try
		{
			// The request carries the password, so its body is not logged
			Utility.debugger("jvs URL req");
			responseObject = HttpConnector.getJSONObject(url, requestParams);

			return responseObject;

		}
		catch (MalformedURLException mue)
		{
			Utility.debugger("MalformedURLException");
			mue.printStackTrace();
			throw mue;
		}
		catch (SocketTimeoutException ste)
		{
			Utility.debugger("SocketTimeoutException");
			ste.printStackTrace();
			throw ste;
		}
		catch (IOException ioe)
		{
			Utility.debugger("IOException");
			ioe.printStackTrace();
			throw ioe;
		}
		catch (JSONException je)
		{
			Utility.debugger("JSONException");
			je.printStackTrace();
			throw je;
		}
		catch (Exception e)
		{
			Utility.debugger("Exception");
			e.printStackTrace();
			throw e;
		}
	}
}
