/*
 * Builds a get-all-cart request from a user id and email, posts it through HttpConnector, and
 * turns a status "1" reply into a list of ProductDetailVO. getAllCart runs generateRequestJSON,
 * then sendRequest, then reads data.status and data.msg, and on success hands data.details to
 * parseCartItems. sendRequest only logs and rethrows, so every failure ends in getAllCart's catch
 * and the caller gets whatever fields were set before it. No state is kept between calls.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.GetAllCartInfo;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ProductDetailVO;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the user's server cart and maps its lines into ProductDetailVOs, ready for the local cart
 * table.
 */
public class GetAllCartService {

	/**
	 * details is the reply's array of cart lines; the other keys are read from each line object.
	 */
	public static final String PARAM_DETAILS = "details";
	public static final String PARAM_ITEM_ID = "itemid";
	public static final String PARAM_PRODUCT_ID = "productid";
	public static final String PARAM_UNIQUE_ID = "uniqueid";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_IMAGE = "image";
	public static final String PARAM_SKU = "sku";
	public static final String PARAM_UPC = "upc";
	public static final String PARAM_TYPE_ID = "typeid";
	public static final String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";
	public static final String PARAM_PRICE = "price";
	public static final String PARAM_SPECIAL_PRICE = "specialprice";
	public static final String PARAM_DISCOUNT = "discount";
	public static final String PARAM_QTY = "qty";
	public static final String PARAM_MINIMUM_QTY = "minimum_quantity";
	public static final String PARAM_MAXIMUM_QTY = "maximum_quantity";
	public static final String PARAM_AVAILABLE_STOCK = "available_stock";
	public static final String PARAM_CUSTOM_OPTION_PRICE = "custom_option_price";
	public static final String PARAM_ATTRIBUTE_STRING = "attribute_string";
	public static final String PARAM_STATUS = "status";
	public static final String PARAM_MSG = "msg";
	public static final String PARAM_SELLER_ID = "seller_id";

	/**
	 * A fresh RequestFactory per call wraps the user id and email in a GetAllCartInfo.
	 */
	public JSONObject generateRequestJSON(String mStringUserId, String mStringEmail) {
		RequestFactory mRequestFactory = new RequestFactory();
		GetAllCartInfo mRequestInfo = new GetAllCartInfo(mStringUserId, mStringEmail);
		return mRequestFactory.getFinalRequestObject(mRequestInfo);
	}

	/**
	 * Never throws. On status "1" data is an ArrayList of ProductDetailVO (empty for an empty cart);
	 * otherwise data stays null.
	 */
	public ServerResponseVO getAllCart(Context context, String mStringUrl, String mStringUserId, String mStringEmail) {
		// Made before the try so the method always returns a VO, even when the request or parsing
		// fails.
		ServerResponseVO mServerResponseVO = new ServerResponseVO();
		try {
			JSONObject requestParams = generateRequestJSON(mStringUserId, mStringEmail);
			Utility.debugger("jvs getAllCart URL " + mStringUrl);
			JSONObject responseObject = sendRequest(mStringUrl, requestParams, context);
			Utility.debugger("jvs responseJSON getAllCart " + responseObject);
			if (responseObject != null) {
				// A reply without data, status or msg throws here; if only msg is missing the
				// caller sees status set and data null.
				JSONObject dataObject = responseObject.getJSONObject("data");
				mServerResponseVO.setStatus(dataObject.getString("status"));
				mServerResponseVO.setMsg(dataObject.getString("msg"));
				// Any status other than "1", compared ignoring case, leaves data null.
				if (mServerResponseVO.getStatus().equalsIgnoreCase("1")) {
					mServerResponseVO.setData(parseCartItems(dataObject.optJSONArray(PARAM_DETAILS), mStringUserId));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mServerResponseVO;
	}

	/**
	 * One ProductDetailVO per cart line. Missing keys keep the defaults below; the line's own status
	 * and msg become the cart status (a "0" line is shown greyed and blocks checkout).
	 */
	public ArrayList<ProductDetailVO> parseCartItems(JSONArray mJsonArray, String mStringUserId) throws JSONException {
		ArrayList<ProductDetailVO> mProductDetailVOs = new ArrayList<ProductDetailVO>(0);
		// An absent or non-array details arrives as null and gives an empty list, not null.
		if (mJsonArray == null)
			return mProductDetailVOs;
		for (int i = 0; i < mJsonArray.length(); i++) {
			JSONObject itemObject = mJsonArray.getJSONObject(i);
			ProductDetailVO tempVO = new ProductDetailVO();
			// Defaults to "simple"; only "configurable" in any case turns on the two flags below,
			// so a value such as "bundle" leaves both false.
			String typeId = itemObject.optString(PARAM_TYPE_ID, "simple");
			tempVO.setItemId(itemObject.optString(PARAM_ITEM_ID));
			tempVO.setProductId(itemObject.optString(PARAM_PRODUCT_ID));
			// uniqueid is the ordered product or package; the local cart keeps it as both the
			// Magento id and the selected package id, as a local add does.
			tempVO.setMagentoId(itemObject.optString(PARAM_UNIQUE_ID, itemObject.optString(PARAM_PRODUCT_ID)));
			// Read back after it is set, so it holds uniqueid or, without one, productid: a line
			// with productid "42" and no uniqueid gives "42" for both.
			tempVO.setSelectedPakageId(tempVO.getMagentoId());
			tempVO.setProduct_name(itemObject.optString(PARAM_NAME));
			tempVO.setImage(itemObject.optString(PARAM_IMAGE));
			tempVO.setSku(itemObject.optString(PARAM_SKU));
			tempVO.setUpcNumber(itemObject.optString(PARAM_UPC));
			tempVO.setTypeId(typeId);
			tempVO.setProductdetailtype(itemObject.optString(PARAM_PRODUCT_DETAIL_TYPE));
			tempVO.setIsConfigurable(typeId.equalsIgnoreCase("configurable"));
			tempVO.setIsEachAvailable(typeId.equalsIgnoreCase("configurable"));
			// price feeds both the each price and the selected package price; a missing or
			// non-numeric price gives 0.
			tempVO.setEachPrice(itemObject.optDouble(PARAM_PRICE, 0));
			tempVO.setSelectedPackagePrice(itemObject.optDouble(PARAM_PRICE, 0));
			tempVO.setSpecialPrice(itemObject.optDouble(PARAM_SPECIAL_PRICE, 0));
			tempVO.setDiscount(itemObject.optDouble(PARAM_DISCOUNT, 0));
			// A missing quantity counts as 1; a numeric 2.7 is truncated to 2 by optInt.
			tempVO.setSelectedQuantity(itemObject.optInt(PARAM_QTY, 1));
			// Minimum and maximum stay strings, defaulting to "1" and "", unlike quantity and
			// stock, which are read as ints.
			tempVO.setMinimumQty(itemObject.optString(PARAM_MINIMUM_QTY, "1"));
			tempVO.setMaximumQty(itemObject.optString(PARAM_MAXIMUM_QTY, ""));
			tempVO.setAvailableStock(itemObject.optInt(PARAM_AVAILABLE_STOCK, 0));
			tempVO.setCustonoptionPrice(itemObject.optDouble(PARAM_CUSTOM_OPTION_PRICE, 0));
			tempVO.setAttribute_string(itemObject.optString(PARAM_ATTRIBUTE_STRING));
			// The option string is always reset to "", never read from the reply.
			tempVO.setOptionstring("");
			// A line without a status counts as "1", and a missing msg becomes "".
			tempVO.setCart_status(itemObject.optString(PARAM_STATUS, "1"));
			tempVO.setCart_msg(itemObject.optString(PARAM_MSG));
			// Lines without seller_id fall back to Tags.SUPPLIER_ID.
			tempVO.setSupplierId(itemObject.optString(PARAM_SELLER_ID, Tags.SUPPLIER_ID));
			// Uid is the requesting user id, not a value from the line.
			tempVO.setUid(mStringUserId);
			mProductDetailVOs.add(tempVO);
		}
		return mProductDetailVOs;
	}

	/**
	 * Logs the failure kind and rethrows the same exception unchanged.
	 */
	public JSONObject sendRequest(String url, JSONObject requestParams, Context context) throws MalformedURLException,
			SocketTimeoutException, IOException, JSONException, Exception {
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
