/*
 * Fetches a list of top banner entries from a server endpoint. getStoreData reads a saved banner
 * timestamp from private shared preferences, builds a request with generateRequestJson, posts it
 * with sendRequest and passes the JSON reply to parseJson. parseJson appends each top_banner entry
 * to the instance-wide mStringsList. Transport errors reach the caller, while JSON errors inside
 * parseJson are dropped and leave whatever entries were already read.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordetia.comman.services.gsonvo.StoreCategoryVO;
import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.GetBannersInfo;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.StoreProduct;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A webservice class to get the banners.
 * 
 * 
 */
public class GetBannerService 
{
	public static final String PARAM_IMAGE = "image";
	public static final String PARAM_TOP_BANNER = "top_banner";
	/**
	 * Both parseJson overloads add to this list and the single-argument one returns it; it is
	 * never cleared here, so entries build up across calls on one instance.
	 */
	ArrayList<String> mStringsList = new ArrayList<String>(0);
	private String mStringTimeStamp = "";
	SharedPreferences mSharedPreferencesTime;
	SharedPreferences.Editor mEditor;
	Context mContext;
	

	/**
	 * Wraps the timestamp in a GetBannersInfo and lets RequestFactory turn it into the JSON body
	 * that is posted to the server.
	 */
	public JSONObject generateRequestJson(String mStringTime) {
		// Make the banners request wrapper class
		RequestFactory mRequestFactory = new RequestFactory();
		GetBannersInfo mGetBannersInfo = new GetBannersInfo(mStringTime);

		// Generate the final requestObject to be posted to the Server
		JSONObject mRequestObject = mRequestFactory
				.getFinalRequestObject(mGetBannersInfo);

		return mRequestObject;
	}
	/**
	 * Calls the service.
	 * 
	 * 
	 */
	public ArrayList<String> getStoreData(Context context,String mBaseURL,String mStringTime) throws Exception 
	{
		
		// Created before the try; a failed request throws instead of returning it.
		ArrayList<String> categoryList = new ArrayList<String>(0);
		
		 mContext = context;
		// The timestamp saved in preferences, not the mStringTime argument, goes into the request;
		// with nothing saved, the getString default gives an empty string.
		mSharedPreferencesTime = context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_TIME_STAMP_BANNER, Context.MODE_PRIVATE);
		mEditor = mSharedPreferencesTime.edit();
        mStringTimeStamp = mSharedPreferencesTime.getString(Tags.TAG_DATE_STAMP_BANNER, "");
        
        
		
		try 
		{
			Utility.debugger("jvs get back mStringTimeStamp...."+mStringTimeStamp);
			
			JSONObject request = null;
			if(mStringTimeStamp!=null&&!mStringTimeStamp.equalsIgnoreCase("")){
				request = generateRequestJson(mStringTimeStamp);
			}else{
				request = generateRequestJson("");
			}
			
			Utility.debugger("jvs banner url..............."+mBaseURL);
			Utility.debugger("jvs banner request................"+request);
			JSONObject res = sendRequest(mBaseURL, request,context);
			Utility.debugger("jvs banner response................"+res);

			// Only reached when the request succeeds. Otherwise the exception goes to the caller.
			categoryList = parseJson(res);
		} 
		catch(Exception ex) 
		{
			// Rethrows unchanged, so a failure in building, sending or parsing leaves the method
			// without returning a list.
			throw ex;
		} 
		finally 
		{
		}
		return categoryList;
	}
	
	/**
	 * Method to get the banners API output.
	 * 
	 * @param phpUrl
	 *            - the url.
	 * @param mObject
	 *            the jsonRequest
	 * @param context
	 *            the context
	 * @return - the json response
	 */
	public JSONObject sendRequest(String phpUrl,
			JSONObject mObject,Context context) throws MalformedURLException,
			SocketTimeoutException, IOException, JSONException, Exception 
			{
		ArrayList<StoreCategoryVO> categoryList = new ArrayList<StoreCategoryVO>(0);
		
		JSONObject pm = null;
		// MalformedURLException and SocketTimeoutException extend IOException, so they must be
		// caught before it; each branch logs the exception type and rethrows it.
		try {
			Utility.debugger("jvs URL req"+mObject.toString());
			 pm = HttpConnector.getJSONObject(phpUrl, mObject);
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
		catch (Exception nle) 
		{
			Utility.debugger("Exception");
			throw nle;
		} 
		finally 
		{
		}
		return pm;
	} 
	
	/**
	 * Method to parse the top banners from the API output.
	 * 
	 * @param responseObj
	 *            - response
	 * @return the banner list
	 */
	public ArrayList<String> parseJson(JSONObject responseObj) {
		try
		{
			JSONObject details =responseObj.getJSONObject("data");
			// A status of 0 skips the array and returns the list unchanged; a missing data, status
			// or top_banner key ends parsing in the empty JSONException handler.
			int status = details.getInt("status");
			if(status!=0){
			JSONArray dealArray =responseObj.getJSONObject("data").getJSONArray(PARAM_TOP_BANNER);
			for (int i = 0; i < dealArray.length(); i++)
			{
				mStringsList.add(dealArray.getString(i));
				Utility.debugger("jvs mStringsList image ......"+dealArray.getString(i));
			}
			}
			
		}
		catch (JSONException je)
		{
			
		}
		finally
		{
			
		}

		return mStringsList;
	}
	
	/**
	 * Method to parse the top banners from the API output.
	 * 
	 * @param mList
	 *            to add the response to
	 * @param responseObj
	 *            - response
	 * @return the category list
	 */
	public ArrayList<StoreCategoryVO> parseJson(ArrayList<StoreCategoryVO> mList, JSONObject responseObj) {
		// Each top_banner entry is used twice: once as a string appended to mStringsList, and once
		// as a StoreCategoryVO appended to the caller's mList, which is returned.
		try
		{
			JSONObject details =responseObj.getJSONObject("data");
			int status = details.getInt("status");
			if(status!=0){
			JSONArray dealArray =responseObj.getJSONObject("data").getJSONArray(PARAM_TOP_BANNER);
			for (int i = 0; i < dealArray.length(); i++)
			{
				mStringsList.add(dealArray.getString(i));
			}
		 
			ArrayList<StoreProduct> productList=new ArrayList<StoreProduct>(0);
			 
			if(dealArray!=null){
				for(int i = 0; i < dealArray.length(); i++)
				{
					StoreProduct temProduct=new StoreProduct();
					StoreCategoryVO storeCategoryVO=new StoreCategoryVO();
					JSONObject jobj_array = null;
					try
					{
						jobj_array = dealArray.getJSONObject(i);
					}
					catch (JSONException je)
					{
						
					}
					try
					{
						 // If element i is not a JSON object, jobj_array stays null and this line
						 // throws; the broad catch lets the loop go on, so the product is still
						 // added with no image URL.
						 temProduct.setImgUrl(jobj_array.getString(PARAM_IMAGE));
						 Utility.debugger("jvs banners get images......"+jobj_array.getString(PARAM_IMAGE));
					}
					catch (Exception e)
					{
					}

					// A fresh one-element list per entry gives each StoreCategoryVO its own
					// product; a three-entry array adds three VOs to mList, each holding one
					// StoreProduct.
					productList=new ArrayList<StoreProduct>(0);
					productList.add(temProduct);
				    storeCategoryVO.setProductList(productList);
				    mList.add(storeCategoryVO);
				}
			}
			
			
			}
			
		}
		catch (JSONException je)
		{
			
		}
		finally
		{
			
		}

		return mList;
	}}
