/*
 * Builds a get-all-wishlist request from a user id and email, posts it through HttpConnector, and
 * turns a status "1" reply into a list of GetOrderData.ProductList rows. getAllWishlist runs
 * generateRequestJSON, then sendRequest, then reads data.status and data.msg, and on success
 * passes data.details to parseWishlist. sendRequest logs and rethrows, so any failure is caught in
 * getAllWishlist, which returns the VO with only the fields set so far.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.services.gsonvo.GetOrderData;
import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.GetAllWishlistInfo;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the user's server wishlist and maps it into GetOrderData.ProductList rows for the local
 * wishlist table.
 */
public class GetAllWishlistService {

	/**
	 * details is the reply's array of wishlist items; the other keys are read from each item.
	 */
	public static final String PARAM_DETAILS = "details";
	public static final String PARAM_SKU = "sku";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_IMAGE = "image";
	public static final String PARAM_PRODUCTID = "productid";
	public static final String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";
	public static final String PARAM_SELLER_ID = "seller_id";

	/**
	 * A new RequestFactory per call wraps the user id and email in a GetAllWishlistInfo.
	 */
	public JSONObject generateRequestJSON(String mStringUserId, String mStringEmail) {
		RequestFactory mRequestFactory = new RequestFactory();
		GetAllWishlistInfo mRequestInfo = new GetAllWishlistInfo(mStringUserId, mStringEmail);
		return mRequestFactory.getFinalRequestObject(mRequestInfo);
	}

	/**
	 * Never throws. On status "1" data is an ArrayList of GetOrderData.ProductList; otherwise data
	 * stays null.
	 */
	public ServerResponseVO getAllWishlist(Context context, String mStringUrl, String mStringUserId, String mStringEmail) {
		// Created before the try, so callers get a VO even after a network or parse failure.
		ServerResponseVO mServerResponseVO = new ServerResponseVO();
		try {
			JSONObject requestParams = generateRequestJSON(mStringUserId, mStringEmail);
			Utility.debugger("jvs getAllWishlist URL " + mStringUrl);
			JSONObject responseObject = sendRequest(mStringUrl, requestParams, context);
			Utility.debugger("jvs responseJSON getAllWishlist " + responseObject);
			if (responseObject != null) {
				// A reply lacking data, status or msg throws here and ends parsing with data null.
				JSONObject dataObject = responseObject.getJSONObject("data");
				mServerResponseVO.setStatus(dataObject.getString("status"));
				mServerResponseVO.setMsg(dataObject.getString("msg"));
				// The check ignores case; any other status leaves data null.
				if (mServerResponseVO.getStatus().equalsIgnoreCase("1")) {
					mServerResponseVO.setData(parseWishlist(dataObject.optJSONArray(PARAM_DETAILS)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mServerResponseVO;
	}

	/**
	 * One row per wishlist product, with the keys of the intelligent search items plus image.
	 */
	public ArrayList<GetOrderData.ProductList> parseWishlist(JSONArray mJsonArray) throws JSONException {
		ArrayList<GetOrderData.ProductList> mProductLists = new ArrayList<GetOrderData.ProductList>(0);
		// A missing or non-array details yields an empty list rather than null.
		if (mJsonArray == null)
			return mProductLists;
		for (int i = 0; i < mJsonArray.length(); i++) {
			// A non-object element throws, which discards the whole list.
			JSONObject itemObject = mJsonArray.getJSONObject(i);
			GetOrderData.ProductList mProductList = new GetOrderData.ProductList();
			mProductList.setSku(itemObject.optString(PARAM_SKU));
			mProductList.setName(itemObject.optString(PARAM_NAME));
			mProductList.setImage(itemObject.optString(PARAM_IMAGE));
			mProductList.setProduct_id(itemObject.optString(PARAM_PRODUCTID));
			mProductList.setProduct_detail_type(itemObject.optString(PARAM_PRODUCT_DETAIL_TYPE));
			// Items without seller_id fall back to Tags.SUPPLIER_ID; other missing keys become "".
			mProductList.setSupplier_id(itemObject.optString(PARAM_SELLER_ID, Tags.SUPPLIER_ID));
			mProductLists.add(mProductList);
		}
		return mProductLists;
	}

	/**
	 * Logs the failure kind and rethrows the same exception unchanged.
	 */
	public JSONObject sendRequest(String url, JSONObject requestParams, Context context) throws MalformedURLException,
			SocketTimeoutException, IOException, JSONException, Exception {
		// MalformedURLException and SocketTimeoutException are caught before IOException, their
		// superclass, so each logs its own name.
		try {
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
