/*
 * IntentService that fetches the store's social media links and caches them in the
 * SHARED_PREFRENCE_SOCIAL_URL_DATA preferences. onCreate builds the helpers and reads the supplier
 * id, falling back to Tags.SUPPLIER_ID. Each intent is handled on the worker thread: it reloads
 * user data, posts the GetSocialURLInfo request and reads the status. If the status can be read,
 * it clears the cached links, and on status "1" it writes the four URLs back.
 */
package com.lordetia.comman.services.webservice;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.GetSocialURLInfo;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ResponseVO;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchSocialURLIntentService extends IntentService
{

	SharedPreferences		mSharedPreferencesSupplier;
	private String			mStringSupplierId	= "";

	PostParseGet			mPostParseGet;
	GetLoginData			mGetLoginData;
	/**
	 * The reply is read as data.status, with the links under data.info.
	 */
	public static final String PARAM_STATUS		= "status";
	public static final String PARAM_DATA		= "data";
	public static final String PARAM_INFO_OBJECT	= "info";
	public static final String PARAM_FACEBOOK_URL	= "facebook_url";
	public static final String PARAM_GOOGLE_URL	= "google_url";
	public static final String PARAM_TWITTER_URL	= "twitter_url";
	public static final String PARAM_YOUTUBE_URL	= "youtube_url";

	public FetchSocialURLIntentService()
	{
		super(FetchSocialURLIntentService.class.getName());
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		mGetLoginData = new GetLoginData();
		mPostParseGet = new PostParseGet(FetchSocialURLIntentService.this);
		mSharedPreferencesSupplier = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, MODE_PRIVATE);
		// The fallback when nothing is stored is Tags.SUPPLIER_ID, not an empty string.
		mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);

	}

	/**
	 * Builds the request from a GetSocialURLInfo that takes no inputs from this service.
	 */
	public JSONObject generateRequestJson()
	{
		RequestFactory mRequestFactory = new RequestFactory();
		GetSocialURLInfo mGetSocialURLInfo = new GetSocialURLInfo();
		JSONObject requestObject = mRequestFactory.getFinalRequestObject(mGetSocialURLInfo);

		return requestObject;
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		// Reloaded for each intent, so it reflects the user data stored at handling time.
		mGetLoginData = mPostParseGet.getUserDataObj(FetchSocialURLIntentService.this);

		ResponseVO result = new ResponseVO();
		result.setPageId("21");
		result.setRequestParams(mStringSupplierId);
		// Response id is the page id followed by the supplier id, e.g. supplier "7" gives "217".
		result.setResponseId("21" + mStringSupplierId);

		ServerResponseVO serverResponseVO = new ServerResponseVO();
		JSONObject jsonObject;
		try
		{
			jsonObject = generateRequestJson();
			Utility.debugger("jvs get social URL request...." + jsonObject);
			// The endpoint is the CRM base URL joined with the social-URL service name.
			JSONObject responseObject = sendRequest(AllURL.NEW_CRM1_URL + Tags.SocialURLWebservice, jsonObject);
			Utility.debugger("jvs get social response...." + responseObject.toString());

			// Read before the clear below, so a reply without data or status throws first and the
			// old cached links stay in place.
			String mStringStatus = responseObject.getJSONObject(PARAM_DATA).getString(PARAM_STATUS);
			serverResponseVO.setStatus(mStringStatus);

			SharedPreferences.Editor editorSocial;
			editorSocial = getSharedPreferences("SHARED_PREFRENCE_SOCIAL_URL_DATA", Context.MODE_PRIVATE).edit();
			// Runs for any readable status, so a status other than "1" leaves no links cached.
			// commit writes synchronously, so the clear is done before new values are written.
			editorSocial.clear().commit();

			if (mStringStatus.equalsIgnoreCase("1"))
			{
				result.setResponse(responseObject.toString());

				// If info or any of the four URLs is missing, getString throws before
				// editor.commit. Nothing is written, and the store stays empty after the clear
				// above.
				JSONObject mJsonObjectInfo = responseObject.getJSONObject(PARAM_DATA).getJSONObject(PARAM_INFO_OBJECT);

				// This local hides the field of the same name and points at the social-links file,
				// not the supplier file.
				SharedPreferences mSharedPreferencesSupplier = getSharedPreferences("SHARED_PREFRENCE_SOCIAL_URL_DATA", MODE_PRIVATE);
				SharedPreferences.Editor editor = mSharedPreferencesSupplier.edit();

				String faceboookUrl = mJsonObjectInfo.getString(PARAM_FACEBOOK_URL);
				String googleUrl = mJsonObjectInfo.getString(PARAM_GOOGLE_URL);
				String twitterUrl = mJsonObjectInfo.getString(PARAM_TWITTER_URL);
				String youtubeUrl = mJsonObjectInfo.getString(PARAM_YOUTUBE_URL);

				Utility.debugger("jvs faceboook..." + faceboookUrl);
				Utility.debugger("jvs googleUrl..." + googleUrl);
				Utility.debugger("jvs twitterUrl..." + twitterUrl);
				Utility.debugger("jvs youtubeUrl..." + youtubeUrl);

				editor.putString(Tags.FACEBOOK_URL, faceboookUrl);
				editor.putString(Tags.GOOGLE_URL, googleUrl);
				editor.putString(Tags.TWITTER_URL, twitterUrl);
				editor.putString(Tags.YOUTUBE_URL, youtubeUrl);
				editor.commit();
			}
		}
		catch (Exception e)
		{
			// Errors are only printed; nothing is reported back to the component that started the
			// service.
			e.printStackTrace();
		}
	}

	/**
	 * Logs the request body and URL, posts through HttpConnector and returns the parsed reply.
	 * Each exception type is logged by name and rethrown unchanged.
	 */
	public JSONObject sendRequest(String url, JSONObject requestParams) throws MalformedURLException, SocketTimeoutException, IOException, JSONException, Exception
	{
		ArrayList<NameValuePair> myNewParams = new ArrayList<NameValuePair>(0);
		JSONObject responseObject = null;
		try
		{
			Utility.debugger("jvs category req" + requestParams.toString());
			Utility.debugger("jvs category URL" + url);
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

	/**
	 * Calls the URL-only HttpConnector variant with no body. Like the other overload it rethrows
	 * each exception after printing it, but it writes no debug log lines.
	 */
	public JSONObject sendRequest(String url) throws MalformedURLException, SocketTimeoutException, IOException, JSONException, Exception
	{
		JSONObject responseObject = null;
		try
		{
			responseObject = HttpConnector.getJSONObject(url);
			return responseObject;
		}
		catch (MalformedURLException mue)
		{
			mue.printStackTrace();
			throw mue;
		}
		catch (SocketTimeoutException ste)
		{
			ste.printStackTrace();
			throw ste;
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			throw ioe;
		}
		catch (JSONException je)
		{
			je.printStackTrace();
			throw je;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
	}
}
