package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.AppVersionVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A webservice class to get the app version details.
 * 
 * 
 */
public class GetAppVersion 
{
	/**
	 * Keys read from the "details" object of the version response.
	 */
	public static final String PARAM_VERSION_ID = "version_id";
	public static final String PARAM_SELLER_ID = "seller_id";
	public static final String PARAM_APP_THEME = "app_theme";
	public static final String PARAM_DEVICE_TYPE = "device_type";
	public static final String PARAM_DEVICE_VERSION = "device_version";
	public static final String PARAM_DETAILS = "details";
	public static final String PARAM_BASE_URL = "baseurl";
	public static final String PARAM_UPDATE_STATUS = "update_status";
	public static final String PARAM_CREATED_AT = "created_at";
	public static final String PARAM_UPDATE_MESSAGE = "update_message";
	public static final String PARAM_SUPPLIER_ID = "supplierid";
	

	/**
	 * Method to parse the app version details
	 *
	 * @param context - context
	 * @param productDetailJSONRes - response
	 * @return the app version
	 */
	public AppVersionVO parseCategoryProductList(final Context context, final JSONObject productDetailJSONRes) 
	{
		// Created before the try so that the finally block can return it even when parsing fails
		// at the first step.
		AppVersionVO mAppVersionVO = new AppVersionVO();
		try 
		{
				// The value is discarded, but a missing or non-integer "status" throws here, so no
				// field gets set.
				productDetailJSONRes.getInt("status");				
				
				// Throws when "details" is missing or not an object, which leaves every field of
				// the returned version at its default.
				JSONObject detailJSONObject = productDetailJSONRes.getJSONObject(PARAM_DETAILS);
				
				// Fields are filled in this order. The first missing key throws and stops parsing,
				// so the fields set before it keep their values and all later ones stay unset.
				mAppVersionVO.setVersion_id(detailJSONObject.getString(PARAM_VERSION_ID));
				mAppVersionVO.setSeller_id(detailJSONObject.getString(PARAM_SELLER_ID));
				mAppVersionVO.setApp_theme(detailJSONObject.getString(PARAM_APP_THEME));
				mAppVersionVO.setDevice_type(detailJSONObject.getString(PARAM_DEVICE_TYPE));
				mAppVersionVO.setDevice_version(detailJSONObject.getString(PARAM_DEVICE_VERSION));
				mAppVersionVO.setBaseurl(detailJSONObject.getString(PARAM_BASE_URL));
				mAppVersionVO.setUpdate_status(detailJSONObject.getString(PARAM_UPDATE_STATUS));
				mAppVersionVO.setUpdate_message(detailJSONObject.getString(PARAM_UPDATE_MESSAGE));
				mAppVersionVO.setCreated_at(detailJSONObject.getString(PARAM_CREATED_AT));
				
		} 
		catch (Exception ex)
		{
			ex.printStackTrace();
		} 
		finally 
		{
			// Any failure is swallowed and the partly filled version is returned
			return mAppVersionVO;
		}
	}
	
	 
	 /**
	 * Method to send the App Version Request
	 *
	 * @param phpUrl - the url.
	 * @param mRequest - mRequest Array List.
	 * @return the json res
	 */
	public JSONObject sendRequest(String phpUrl,ArrayList<NameValuePair> mRequest)
		throws MalformedURLException, SocketTimeoutException, IOException,
		JSONException, Exception 
	{
		// Stays null until the connector returns.
		JSONObject pm = null;
		try 
		{
			pm = HttpConnector.getJSONObject(phpUrl,mRequest);
			// If the connector returns null, toString throws NullPointerException, which the
			// generic catch below logs and rethrows.
			Utility.debugger(pm.toString());
		}
		catch (MalformedURLException mue) 
		{
			// MalformedURLException and SocketTimeoutException are subclasses of IOException, so
			// their catches must come before the IOException catch. Each catch only logs and
			// rethrows the same exception.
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
		catch (Exception nle) 
		{
			nle.printStackTrace();
			throw nle;
		} 
		finally {

		}
		return pm;
	}

	
	 

	 /**
	 * Instantiates a new app version service call.
	 */
	public GetAppVersion() 
	{

	}

	
	/**
	 * The Interface UpdateUI.
	 */
	
	public interface UpdateUI 
	{
		/**
		 * Sets the data.
		 * 
		 * @param data
		 *            the new data
		 */
		public void setData(Object data);
	}
}
