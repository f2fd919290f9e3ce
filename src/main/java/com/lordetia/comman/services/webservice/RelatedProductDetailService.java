/*
 * Builds a related-products request from a product id, user id and email, posts it, and turns the
 * reply into a ServerResponseVO. getCategoryProduct drives the flow. generateRequestJSON makes the
 * body, and sendRequest posts it, logging any failure before rethrowing it. parseGroups then walks
 * the reply's details object and calls parseProduct for each item. Every failure on the way is
 * caught in getCategoryProduct, so callers get a VO back in every case.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.services.gsonvo.StoreCategoryVO;
import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.GetRelatedProductInfo;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ServerResponseVO;
import com.lordetia.vos.StoreProduct;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the product rows shown under a product ("related items") and maps them into
 * StoreCategoryVOs, in the group format of the home screen reply.
 */
public class RelatedProductDetailService {

	/**
	 * Keys read from the reply: index, title and item_list belong to a group, category_id is read
	 * from both groups and items, and the rest are item fields.
	 */
	public static final String PARAM_DETAILS = "details";
	public static final String PARAM_INDEX = "index";
	public static final String PARAM_TITLE = "title";
	public static final String PARAM_CATEGORY_ID = "category_id";
	public static final String PARAM_ITEM_LIST = "item_list";
	public static final String PARAM_PRICE = "price";
	public static final String PARAM_IMAGE = "image";
	public static final String PARAM_SMALL_IMAGE = "smallimageurl";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_PRODUCT_ID = "productid";
	public static final String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";
	public static final String PARAM_DISCOUNT = "discount";
	public static final String PARAM_SHORT_DESCRIPTION = "shortdescription";
	public static final String PARAM_SPECIALPRICE = "specialprice";
	public static final String PARAM_SKU = "sku";
	public static final String PARAM_AVAILABLE_STOCK = "available_stock";
	public static final String PARAM_TYPE_ID = "typeid";
	public static final String PARAM_MINIMUM_QTY = "minimum_quantity";
	public static final String PARAM_MAXIMUM_QTY = "maximum_quantity";

	/**
	 * Wraps the three ids in a GetRelatedProductInfo and lets RequestFactory turn it into the JSON
	 * body that sendRequest posts.
	 */
	public JSONObject generateRequestJSON(String mStringProductId, String mStringUserId, String mStringEmail) {
		RequestFactory mRequestFactory = new RequestFactory();
		GetRelatedProductInfo mRequestInfo = new GetRelatedProductInfo(mStringProductId, mStringUserId, mStringEmail);
		return mRequestFactory.getFinalRequestObject(mRequestInfo);
	}

	/**
	 * Never throws. Unless status is "0", data is an ArrayList of StoreCategoryVO sorted by index.
	 */
	public ServerResponseVO getCategoryProduct(Context context, String mStringUrl, String mStringProductId,
			String mStringUserId, String mStringEmail) {
		ServerResponseVO mServerResponseVO = new ServerResponseVO();
		try {
			JSONObject requestParams = generateRequestJSON(mStringProductId, mStringUserId, mStringEmail);
			Utility.debugger("jvs getCategoryProduct related URL " + mStringUrl);
			JSONObject responseObject = sendRequest(mStringUrl, requestParams, context);
			Utility.debugger("jvs responseJSON getCategoryProduct related " + responseObject);
			// A null reply leaves the VO with nothing set. The same holds when sendRequest throws,
			// since the catch below skips every setter.
			if (responseObject != null) {
				// getJSONObject and getString throw when data or status is missing. That lands in
				// the catch with no status or message stored.
				JSONObject dataObject = responseObject.getJSONObject("data");
				String status = dataObject.getString("status");
				if (!status.equalsIgnoreCase("0")) {
					// parseGroups runs before status is stored, so if it throws, for example on a
					// key whose array is empty, neither status nor msg reaches the VO. With status
					// "0" only data stays unset.
					mServerResponseVO.setData(parseGroups(dataObject.optJSONObject(PARAM_DETAILS)));
				}
				mServerResponseVO.setStatus(status);
				mServerResponseVO.setMsg(dataObject.optString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mServerResponseVO;
	}

	/**
	 * details maps each key to an array whose first object is the group
	 * {index, title, category_id, item_list}; later elements are ignored, as on the home screen.
	 */
	public ArrayList<StoreCategoryVO> parseGroups(JSONObject detailObject) throws JSONException {
		ArrayList<StoreCategoryVO> categoryVOs = new ArrayList<StoreCategoryVO>(0);
		// An empty details object has no names, so names() gives null. Both that case and a
		// missing details object return the empty list.
		if (detailObject == null || detailObject.names() == null)
			return categoryVOs;
		JSONArray keyArray = detailObject.names();
		for (int i = 0; i < keyArray.length(); i++) {
			// getJSONArray and getJSONObject(0) throw unless the key holds a non-empty array of
			// objects, and the exception ends the whole parse.
			JSONObject groupObject = detailObject.getJSONArray(keyArray.getString(i)).getJSONObject(0);
			StoreCategoryVO tempVO = new StoreCategoryVO();
			// A group without index gets 0.
			tempVO.setIndex(groupObject.optInt(PARAM_INDEX, 0));
			tempVO.setTitle(groupObject.optString(PARAM_TITLE));
			// "0" hides the "view all" link of the row.
			tempVO.setCategory_id(groupObject.optString(PARAM_CATEGORY_ID, "0"));
			ArrayList<StoreProduct> productList = new ArrayList<StoreProduct>(0);
			// A group without item_list keeps an empty product list rather than null.
			JSONArray productArray = groupObject.optJSONArray(PARAM_ITEM_LIST);
			if (productArray != null) {
				for (int j = 0; j < productArray.length(); j++) {
					productList.add(parseProduct(productArray.getJSONObject(j)));
				}
			}
			tempVO.setProductList(productList);
			categoryVOs.add(tempVO);
		}
		// Keys come in the object's own order, so this sort sets the final row order.
		Collections.sort(categoryVOs);
		return categoryVOs;
	}

	/**
	 * Same item fields as the home screen rows; an absent key leaves its field unset.
	 */
	public StoreProduct parseProduct(JSONObject productObject) {
		StoreProduct temProduct = new StoreProduct();
		// A missing or non-numeric price becomes 0. Each string field below falls back to null,
		// which is what leaves it unset.
		temProduct.setPrice(productObject.optDouble(PARAM_PRICE, 0));
		temProduct.setImgUrl(productObject.optString(PARAM_IMAGE, null));
		temProduct.setCategoryId(productObject.optString(PARAM_CATEGORY_ID, null));
		temProduct.setSmallimgUrl(productObject.optString(PARAM_SMALL_IMAGE, null));
		temProduct.setName(productObject.optString(PARAM_NAME, null));
		temProduct.setProduct_id(productObject.optString(PARAM_PRODUCT_ID, null));
		// The same productid value goes into both product_id and the Magento id.
		temProduct.setMagentoId(productObject.optString(PARAM_PRODUCT_ID, null));
		temProduct.setProductDetailType(productObject.optString(PARAM_PRODUCT_DETAIL_TYPE, null));
		temProduct.setDiscount(productObject.optString(PARAM_DISCOUNT, null));
		temProduct.setDiscription(productObject.optString(PARAM_SHORT_DESCRIPTION, null));
		temProduct.setSpecialprice(productObject.optString(PARAM_SPECIALPRICE, null));
		temProduct.setSku(productObject.optString(PARAM_SKU, null));
		temProduct.setAvailable_stock(productObject.optString(PARAM_AVAILABLE_STOCK, null));
		temProduct.setTypeId(productObject.optString(PARAM_TYPE_ID, null));
		temProduct.setMinimum_qty(productObject.optString(PARAM_MINIMUM_QTY, null));
		temProduct.setMaximum_qty(productObject.optString(PARAM_MAXIMUM_QTY, null));
		// The whole item JSON is kept in two fields, so fields not mapped above stay reachable
		// from the product.
		temProduct.setProductDetailsJson(productObject.toString());
		temProduct.setItemJson(productObject.toString());
		return temProduct;
	}

	/**
	 * Logs the failure kind and rethrows the same exception unchanged.
	 */
	public JSONObject sendRequest(String url, JSONObject requestParams, Context context) throws MalformedURLException,
			SocketTimeoutException, IOException, JSONException, Exception {
		// MalformedURLException and SocketTimeoutException extend IOException, so their handlers
		// must stay above the IOException one or the code no longer compiles. Each handler
		// rethrows, so the caller's catch still sees the failure.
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
