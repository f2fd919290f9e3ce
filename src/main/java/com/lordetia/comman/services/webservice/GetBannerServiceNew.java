/*
 * Fetches top banner data and returns it either as a ServerResponseVO of category wrappers or as a
 * flat list of products. Both getStoreData and getStoreDataNew read the saved banner timestamp
 * from private shared preferences, build the body with generateRequestJson and post it through
 * sendRequest. They then check data.status as text before parsing. parseJsonNew wraps each
 * top_banner object in its own StoreCategoryVO, while parseJsonOld gathers all products into one
 * list; both read image and category_id from each object. Exceptions raised inside the try blocks
 * of the two entry points are discarded by the return in finally.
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
import com.lordetia.vos.ServerResponseVO;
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
public class GetBannerServiceNew 
{
	public static final String PARAM_IMAGE = "image";
	public static final String PARAM_CATEGORY_ID = "category_id";
	public static final String PARAM_TOP_BANNER = "top_banner";
	/**
	 * Filled only by parseJson and never cleared here, so entries build up across calls on one
	 * instance.
	 */
	ArrayList<String> mStringsList = new ArrayList<String>(0);
	private String mStringTimeStamp = "";
	SharedPreferences mSharedPreferencesTime;
	SharedPreferences.Editor mEditor;
	Context mContext;
	

	/**
	 * Wraps the timestamp in a GetBannersInfo and has RequestFactory produce the final JSON body
	 * posted to the server.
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
	public ServerResponseVO getStoreData(Context context,String mBaseURL,String mStringTime) throws Exception 
	{
		ServerResponseVO serverResponseVO= new ServerResponseVO();
		 mContext = context;
		mSharedPreferencesTime = context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_TIME_STAMP_BANNER, Context.MODE_PRIVATE);
		mEditor = mSharedPreferencesTime.edit();
        // This stored timestamp, not the mStringTime argument, is placed in the request; an absent
        // value defaults to an empty string.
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

			Utility.debugger("jvs banner new request................"+request);
			JSONObject res = sendRequest(mBaseURL, request,context);
			Utility.debugger("jvs banner new response................"+res);
			
			// Status is compared as text, and only "1" (case ignored) leads to parsing. A reply
			// with status "0" gives a result holding that status and no data. A reply lacking
			// data.status throws here, and the result comes back with no status set.
			String status = res.getJSONObject("data").getString("status");
			serverResponseVO.setStatus(status);
			
			if(status.equalsIgnoreCase("1")){
			// The parsed ServerResponseVO is itself stored as the data of the outer one, so the
			// category list sits one level deeper, inside the inner response.
			serverResponseVO.setData(parseJsonNew(res));}
		} 
		catch(Exception ex) 
		{
			ex.printStackTrace();
		} 
		finally 
		{
			// Any failure is swallowed and the response built so far is returned
			return serverResponseVO;
		}
	}
	
	public ArrayList<StoreProduct> getStoreDataNew(Context context,String mBaseURL,String mStringTime) throws Exception 
	{
		 
		ArrayList<StoreProduct> categoryList = new ArrayList<StoreProduct>(0);
		
		ServerResponseVO serverResponseVO= new ServerResponseVO();
		 mContext = context;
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
			

			Utility.debugger("jvs banner new URL........."+mBaseURL);
			Utility.debugger("jvs banner new request......."+request);
			JSONObject res = sendRequest(mBaseURL, request,context);
			Utility.debugger("jvs banner new response......"+res);
			
			String status = res.getJSONObject("data").getString("status");
			serverResponseVO.setStatus(status);
			
			if(status.equalsIgnoreCase("1")){
			// Only the flat product list is returned. A status other than "1", or any failure
			// before this line, gives the caller the empty list created above.
			categoryList =parseJsonOld(res);
			serverResponseVO.setData(parseJsonNew(res));}
		} 
		catch(Exception ex) 
		{
			ex.printStackTrace();
		} 
		finally 
		{
			// Any failure is swallowed and the list parsed so far is returned
			return categoryList;
		}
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
		// The subclasses of IOException are caught before IOException itself; each branch logs the
		// type and rethrows.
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
			// A status of 0 or a missing key leaves mStringsList as it was; otherwise each
			// top_banner element is appended as a string.
			int status = details.getInt("status");
			if(status!=0){
			JSONArray dealArray =responseObj.getJSONObject("data").getJSONArray(PARAM_TOP_BANNER);
			for (int i = 0; i < dealArray.length(); i++)
			{
				mStringsList.add(dealArray.getString(i));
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
	 * @param responseObj
	 *            - response
	 * @return the product list
	 */
	public ArrayList<StoreProduct> parseJsonOld(JSONObject responseObj) {
		
		ArrayList<StoreProduct> mList = new ArrayList<StoreProduct>();
		 
		// Products from every banner go into this one list, which is what the method returns; each
		// StoreCategoryVO built in the loop receives this same list.
		ArrayList<StoreProduct> productList=new ArrayList<StoreProduct>(0);
		JSONArray	dealArray;
		try
		{
			JSONObject details =responseObj.getJSONObject("data");
			int status = details.getInt("status");
			if(status!=0){
			 dealArray =responseObj.getJSONObject("data").getJSONArray(PARAM_TOP_BANNER);
			if(dealArray!=null){
				for(int i = 0; i < dealArray.length(); i++)
				{
					StoreProduct temProduct=new StoreProduct();
					StoreCategoryVO storeCategoryVO=new StoreCategoryVO();
					JSONObject jobj_array = null;
					try
					{
						// A non-object element leaves jobj_array null, so both field reads below
						// throw and are caught. A StoreProduct with neither image nor category id
						// is still added.
						jobj_array = dealArray.getJSONObject(i);
					}
					catch (JSONException je)
					{
						
					}
					try
					{
						temProduct.setImgUrl(jobj_array.getString(PARAM_IMAGE));
					}
					catch (Exception e)
					{
					}
					try
					{
						// Image and category id are read in separate try blocks, so a missing
						// category_id does not undo the image URL already set.
						temProduct.setCategoryId(jobj_array.getString(PARAM_CATEGORY_ID));
					}
					catch (Exception e)
					{
					}
					productList.add(temProduct);
				    storeCategoryVO.setProductList(productList);
				}
			}
			}
		}
		catch (JSONException je)
		{
			
		}

		// A top_banner array of two objects yields two StoreProducts in array order; a status of 0
		// yields an empty list.
		return productList;
	}
	
	
	
	/**
	 * Method to parse the top banners from the API output.
	 * 
	 * @param responseObj
	 *            - response
	 * @return the server response holding the category list
	 */
	public ServerResponseVO parseJsonNew(JSONObject responseObj) 
	{
		ServerResponseVO mServerResponseVO = new ServerResponseVO();
		JSONArray	dealArray;
		// These initial objects are replaced at the start of each iteration, so every array entry
		// gets its own product and wrapper.
		StoreProduct temProduct=new StoreProduct();
		StoreCategoryVO storeCategoryVO=new StoreCategoryVO();
		ArrayList<StoreCategoryVO> categoryList = new ArrayList<StoreCategoryVO>(0);
		ArrayList<StoreProduct> productList=new ArrayList<StoreProduct>(0);
		try
		{
			JSONObject details =responseObj.getJSONObject("data");
			// This test treats any nonzero integer status as success, whereas getStoreData parses
			// only when the text is "1".
			int status = details.getInt("status");
			if(status!=0){
			 dealArray =responseObj.getJSONObject("data").getJSONArray(PARAM_TOP_BANNER);
			
			if(dealArray!=null){
				for(int i = 0; i < dealArray.length(); i++)
				{
					temProduct=new StoreProduct();
					storeCategoryVO=new StoreCategoryVO();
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
						temProduct.setImgUrl(jobj_array.getString(PARAM_IMAGE));
					}
					catch (Exception e)
					{
					}
					try
					{
						temProduct.setCategoryId(jobj_array.getString(PARAM_CATEGORY_ID));
						Utility.debugger("jvs banners get images......"+jobj_array.getString(PARAM_CATEGORY_ID));
					}
					catch (Exception e)
					{
					}
					// A new one-element list per entry keeps each StoreCategoryVO's product apart
					// from the others.
					productList=new ArrayList<StoreProduct>(0);
					productList.add(temProduct);
				    storeCategoryVO.setProductList(productList);
				    categoryList.add(storeCategoryVO);
				}
				
				// Data is set only after the whole array is read. A JSONException from a missing
				// data, status or top_banner key leaves the returned response with no data set.
				mServerResponseVO.setData(categoryList);
			}	
			}
		}
		catch (JSONException je)
		{
			
		}

		return mServerResponseVO;
	}
}
