/*
 * Runs a product search against the server and turns the JSON reply into a ServerResponseVO.
 * fetchSearchResult first records the search term in the local database, builds the body with
 * generateRequestJson and posts it through sendRequest. It then parses data.details into a
 * SearchVO with totals, price range, page count, the item list and a set of categories gathered
 * from all items. Any failure outside the per-field guards ends as status "0". Both sendRequest
 * overloads log each exception type by name and rethrow it.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.HomeSearchInfo;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ProductCategoryVO;
import com.lordetia.vos.ProductDetailVO;
import com.lordetia.vos.SearchVO;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashSet;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchSearchResult
{

	/**
	 * The reply is read as data.status, data.msg and data.details, with the products under
	 * details.item_list and each product's categories under its category array.
	 */
	public static final String PARAM_DATA			= "data";
	public static final String PARAM_STATUS			= "status";
	public static final String PARAM_MSG			= "msg";
	public static final String PARAM_DETAILS		= "details";
	public static final String PARAM_TOTAL_COUNT	= "total_count";
	public static final String PARAM_MAX_PRICE		= "max_price";
	public static final String PARAM_MIN_PRICE		= "min_price";
	public static final String PARAM_PAGE_COUNT		= "page_count";
	public static final String PARAM_ITEM_LIST		= "item_list";
	public static final String PARAM_ID				= "id";
	public static final String PARAM_NAME			= "name";
	public static final String PARAM_CATEGORY		= "category";
	public static final String PARAM_IS_IN_WISHLIST	= "is_in_wishlist";
	public static final String PARAM_SKU			= "sku";
	public static final String PARAM_PRICE			= "price";
	public static final String PARAM_IMAGE			= "image";
	public static final String PARAM_TYPE			= "type";
	public static final String PARAM_PRODUCT_DETAIL_TYPE	= "product_detail_type";
	public static final String PARAM_VISIBLITY		= "visibility";
	public static final String PARAM_UPC			= "upc";

	/**
	 * Wraps the search inputs in a HomeSearchInfo and lets RequestFactory build the final request
	 * object, which is logged before it is returned.
	 */
	public JSONObject generateRequestJson(String mStringSearch, String mStringUserId, String mStringEmail, String mStringPageNumber, String mStringSortType)
	{
		RequestFactory mRequestFactory = new RequestFactory();
		HomeSearchInfo mHomeSearchInfo = new HomeSearchInfo(mStringSearch, mStringUserId, mStringEmail, mStringPageNumber, mStringSortType);
		JSONObject requestObject = mRequestFactory.getFinalRequestObject(mHomeSearchInfo);

		Utility.debugger("jvs search requestObject........" + requestObject.toString());

		return requestObject;
	}

	/**
	 * Never throws. A failure the per-field guards do not catch becomes status "0" with an empty
	 * message, so callers check the status instead of catching.
	 */
	public ServerResponseVO fetchSearchResult(Context context, String mStringUrl, String mStringSearch, String mStringUserId, String mStringEmail,
			String mstringPageNumber, String mStringSortType)
	{

		DBService dbService = new DBService();
		// Runs before the request, so the term is stored even when the network call or parsing
		// later fails. The supplier id here is Tags.SUPPLIER_ID, not a stored preference.
		dbService.insertSearchParams(context, mStringSearch, Tags.SUPPLIER_ID, "", "");

		Utility.debugger("jvs search URL........" + mStringUrl);
		ServerResponseVO serverResponseVO = new ServerResponseVO();

		JSONObject jsonObject;
		ProductDetailVO mProductDetailVO = new ProductDetailVO();

		try
		{
			jsonObject = generateRequestJson(mStringSearch, mStringUserId, mStringEmail, mstringPageNumber, mStringSortType);
			JSONObject responseObject = sendRequest(mStringUrl, jsonObject, context);
			Utility.debugger("jvs search response....." + responseObject);

			// A status other than "1" returns at once with status "0" and the server's message,
			// and data stays unset.
			if (responseObject.getJSONObject(PARAM_DATA).getString(PARAM_STATUS).equalsIgnoreCase("1"))
			{
				serverResponseVO.setStatus("1");
				serverResponseVO.setMsg(responseObject.getJSONObject(PARAM_DATA).getString(PARAM_MSG));
			}
			else
			{
				serverResponseVO.setStatus("0");
				serverResponseVO.setMsg(responseObject.getJSONObject(PARAM_DATA).getString(PARAM_MSG));
				return serverResponseVO;
			}

			// A missing details object throws here and goes to the outer catch. That catch
			// overwrites the status "1" already set with "0" and an empty message.
			JSONObject jsonDetail = responseObject.getJSONObject(PARAM_DATA).getJSONObject(PARAM_DETAILS);
			SearchVO searchVO = new SearchVO();
			// Each summary field has its own guard, so one absent or mistyped value falls back to
			// zero without losing the others. For example, details without max_price still keep
			// total_count and min_price.
			try
			{
				searchVO.setTotalCount(jsonDetail.getInt(PARAM_TOTAL_COUNT));
			}
			catch (Exception e)
			{
				searchVO.setTotalCount(0);
				e.printStackTrace();
			}
			try
			{
				searchVO.setMaxPrice(jsonDetail.getDouble(PARAM_MAX_PRICE));
			}
			catch (Exception e)
			{
				searchVO.setMaxPrice(0);
				e.printStackTrace();
			}
			try
			{
				searchVO.setMinPrice(jsonDetail.getDouble(PARAM_MIN_PRICE));
			}
			catch (Exception e)
			{
				searchVO.setMinPrice(0);
				e.printStackTrace();
			}
			try
			{
				// Page count is kept as text, and its fallback is the string "0".
				searchVO.setPageCount(jsonDetail.getString(PARAM_PAGE_COUNT));
			}
			catch (Exception e)
			{
				searchVO.setPageCount("0");
				e.printStackTrace();
			}
			HashSet<ProductCategoryVO> mSetProductCategoryVO;
			// Created outside the item loop so it gathers the categories of every item into one
			// set for the whole result.
			mSetProductCategoryVO = new HashSet<ProductCategoryVO>(0);

			// Unlike the summary fields, item_list is required: without it the outer catch marks
			// the whole search as failed.
			JSONArray itemJsonArray = jsonDetail.getJSONArray(PARAM_ITEM_LIST);
			ArrayList<ProductDetailVO> arrayProductDetailVOs = new ArrayList<ProductDetailVO>(0);
			for (int i = 0; i < itemJsonArray.length(); i++)
			{
				JSONObject itemJsonObject = itemJsonArray.getJSONObject(i);
				// A new object for each item, so list entries are distinct. Fields whose key is
				// missing or mistyped are simply left unset.
				mProductDetailVO = new ProductDetailVO();
				try
				{
					mProductDetailVO.setProductId(itemJsonObject.getString(PARAM_ID));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				try
				{
					mProductDetailVO.setProduct_name(itemJsonObject.getString(PARAM_NAME));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				try
				{
					mProductDetailVO.setIs_in_wishlist(itemJsonObject.getString(PARAM_IS_IN_WISHLIST));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				try
				{
					mProductDetailVO.setSku(itemJsonObject.getString(PARAM_SKU));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				try
				{
					mProductDetailVO.setEachPrice(itemJsonObject.getDouble(PARAM_PRICE));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				try
				{
					mProductDetailVO.setImage(itemJsonObject.getString(PARAM_IMAGE));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				try
				{
					mProductDetailVO.setProductdetailtype(itemJsonObject.getString(PARAM_PRODUCT_DETAIL_TYPE));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				try
				{
					mProductDetailVO.setTypeId(itemJsonObject.getString(PARAM_TYPE));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				try
				{
					mProductDetailVO.setUpcNumber(itemJsonObject.getString(PARAM_UPC));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				try
				{
					// The raw item JSON is kept next to the parsed fields.
					mProductDetailVO.setItemJson(itemJsonObject.toString());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// Categories are parsed in a single guarded block. If entry j is bad, the inner
				// loop stops and the item's category list is never set. Entries 0 to j-1 stay in
				// the shared set, because they were added there as they were read.
				try
				{
					JSONArray productCategoryArray = itemJsonObject.getJSONArray(PARAM_CATEGORY);
					ArrayList<ProductCategoryVO> arrayListProductCategoryVO = new ArrayList<ProductCategoryVO>(0);
					for (int j = 0; j < productCategoryArray.length(); j++)
					{
						JSONObject itemCategoryJsonObject = productCategoryArray.getJSONObject(j);
						ProductCategoryVO mProductCategoryVO = new ProductCategoryVO();
						mProductCategoryVO.setCategotyId(itemCategoryJsonObject.getString("id"));
						mProductCategoryVO.setCategoryName(itemCategoryJsonObject.getString("name"));
						arrayListProductCategoryVO.add(mProductCategoryVO);
						mSetProductCategoryVO.add(mProductCategoryVO);
					}
					mProductDetailVO.setCategoryVOs(arrayListProductCategoryVO);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// Reached for every entry that is a JSON object, whatever field guards failed, so
				// on success the list matches item_list one to one.
				arrayProductDetailVOs.add(mProductDetailVO);
			}
			searchVO.setProductDetailVOs(arrayProductDetailVOs);
			searchVO.setProductCategoryVOs(mSetProductCategoryVO);
			// Data is attached only after all items parse; any earlier failure leaves it unset.
			serverResponseVO.setData(searchVO);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			serverResponseVO.setStatus("0");
			serverResponseVO.setMsg("");
		}
		return serverResponseVO;
	}

	/**
	 * Logs the full request body, posts it through HttpConnector and returns the parsed reply.
	 * Each exception type is logged by name and rethrown unchanged.
	 */
	public JSONObject sendRequest(String url, JSONObject requestParams, Context context) throws MalformedURLException, SocketTimeoutException, IOException, JSONException,
			Exception
	{
		ArrayList<NameValuePair> myNewParams = new ArrayList<NameValuePair>(0);
		JSONObject responseObject = null;
		try
		{

			Utility.debugger("jvs URL req" + requestParams.toString());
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
	 * Same flow as the JSON overload but sends form parameters, and it logs the response instead
	 * of the request.
	 */
	public JSONObject sendRequest(String url, ArrayList<NameValuePair> nameValuePairs, Context context) throws MalformedURLException, SocketTimeoutException, IOException,
			JSONException, Exception
	{
		ArrayList<NameValuePair> myNewParams = new ArrayList<NameValuePair>(0);
		JSONObject responseObject = null;
		try
		{
			responseObject = HttpConnector.getJSONObject(url, nameValuePairs);
			Utility.debugger("response object " + responseObject.toString());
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
