/*
 * Fetches one product's detail JSON from the server or from a response cached in the local DB, and
 * turns it into a ProductDetailVO wrapped in a ServerResponseVO. The two fetch methods share one
 * flow: choose network or cache, call a sendRequest overload, hand the JSON to parseResponse, then
 * store the raw response text through DBService under the caller's ResponseVO. parseResponse
 * checks the status in the data envelope and passes data.details to parseDirectJSONObject. That
 * method reads plain fields, attributes with their options, packages, form links and custom
 * options, each in its own try, so one bad key leaves only that part unset. The sendRequest
 * methods log and rethrow; the fetch methods catch and turn failures into a status "0" result.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.ProductDetialInfo;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.AttributeVO;
import com.lordetia.vos.CustomOptionVO;
import com.lordetia.vos.FormURLVO;
import com.lordetia.vos.OptionVO;
import com.lordetia.vos.PackageVO;
import com.lordetia.vos.ProductDetailVO;
import com.lordetia.vos.ResponseVO;
import com.lordetia.vos.ServerResponseVO;
import com.lordetia.vos.SubAttributeVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state, only constant key names, and each call creates its own DBService, so an
 * instance can be reused across calls.
 */
public class MultiAttributeProductService {

	public static final String LOG_TAG = "MultiAttributeProductService >>> ";

	/**
	 * JSON key names. The ones used in this class are read from the top-level data object by
	 * parseResponse and from its details object by parseDirectJSONObject and its nested arrays.
	 */
	public static final String PARAM_PRODUCT_DETAILS = "product_details";
	public static final String PARAM_DETAILS = "details";

	public static final String PARAM_PRODUCT_ID = "productid";
	public static final String PARAM_PRODUCT_NAME = "product_name";
	public static final String PARAM_PRODUCT_SMALL_IMAGE = "smallimageurl";
	public static final String PARAM_AVG_RATINGS = "average_rating";
	public static final String PARAM_TOTAL_RATINGS = "total_rating";
	public static final String PARAM_PRODUCT_DESCRIPTION = "shortdescription";
	public static final String PARAM_PRODUCT_URL = "producturl";
	public static final String PARAM_TYPE_ID = "typeid";
	public static final String PARAM_PRICE = "price";
	public static final String PARAM_PRODUCT_IMAGES = "product_image";
	public static final String PARAM_SPECIAL_PRICE = "specialprice";
	public static final String PARAM_STATUS = "status";
	public static final String PARAM_CATEGORY = "category";
	public static final String PARAM_TOTAL_REVIEWS = "total_reviews";
	public static final String PARAM_MINIMUM_QTY = "minimum_quantity";
	public static final String PARAM_MAXIMUM_QTY = "maximum_quantity";
	public static final String PARAM_STOCK_STATUS = "stock_status";
	public static final String PARAM_PRODUCT_LONG_DESCRIPTION = "description";
	public static final String PARAM_PRODUCT_CHILD_ID = "child_id";
	public static final String PARAM_ITEM_LIST = "item_list";

	public static final String PARAM_CATEGORY_NAME = "category_name";
	public static final String PARAM_CATEGORY_ID = "category_id";
	public static final String PARAM_OFFER = "offer";
	public static final String PARAM_AVAILABLE_STOCK = "available_stock";

	/**
	 * Key of the envelope object whose status, msg and details fields parseResponse reads.
	 */
	public static final String PARAM_DATA = "data";

	public static final String PARAM_PACKAGE_DETAILS = "package_details";
	public static final String PARAM_PACK_TYPE = "type";
	public static final String PARAM_PURCHASE_TYPE_ID = "purchasetypeid";
	public static final String PARAM_PACK_PRICE = "pack_price";
	public static final String PARAM_PACK_QTY = "pack_qty";
	public static final String PARAM_IS_IN_WISHLIST = "is_in_wishlist";
	public static final String PARAM_UNIQUE_ID = "uniqueid";

	public static final String PARAM_MAIN_TITLE = "main_title";

	public static final String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";
	public static final String PARAM_ATTRIBUTE_LABLE = "attribute_label";
	public static final String PARAM_ATTRIBUTE_OPTIONS = "attribute_options";
	public static final String PARAM_KEY = "key";
	public static final String PARAM_ID = "id";
	public static final String PARAM_TITLE = "title";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_URL = "url";

	public static final String PARAM_PACK_ATTRIBUTE_ID = "attribute_id";

	public static final String PARAM_SKU = "sku";
	public static final String PARAM_UPC = "upc";
	public static final String PARAM_SRP = "srp";
	public static final String PARAM_CURRENCY = "currency";

	public static final String PARAM_PRODUCT_TYPE_SIMPLE = "simple";
	public static final String PARAM_PRODUCT_TYPE_CONFIGURABLE = "configurable";

	public static final String PARAM_IMAGE = "image";
	public static final String PARAM_VALUE = "value";

	public static final String PARAM_INDEX = "index";
	public static final String PARAM_IS_REQUIRED = "is_required";
	public static final String PARAM_OTHER_ITEMS = "other_items";

	public static final String PARAM_GROUP_PRICE = "group_price";
	public static final String PARAM_DISCOUNT = "discount";

	public static final String PARAM_MAX_PRICE = "max_price";
	public static final String PARAM_MIN_PRICE = "min_price";
	public static final String PARAM_TOTAL_COOUNT = "total_count";
	public static final String PARAM_CART_QUANTITY = "cart_quantity";
	public static final String PARAM_CUSTOM_OPTION = "custom_option";

	public static final String PARAM_OPTION = "option";

	public static final String PARAM_FORM_URL = "form_url";

	/**
	 * Fetches the product details for the given product, either from the
	 * server or from the cached response in the DB, and parses them.
	 * Errors are logged and swallowed.
	 * 
	 * @return {@link ServerResponseVO} holding the parsed product details
	 */
	public ServerResponseVO getProductDetailVONamePare(Context mContext,
			ResponseVO mResponseVO, String mStringProductId,
			String userId, String mStringEmail, boolean isOnline)
			throws MalformedURLException, SocketTimeoutException, IOException,
			JSONException, Exception {

		// Created per call; used to read the cached row in the offline branch and to store the raw
		// response after parsing.
		DBService _DBservice = new DBService();

		ServerResponseVO mServerResponseVO = new ServerResponseVO();
		// This reference lets the catch tell whether parseResponse ever returned. While
		// mServerResponseVO is still this object, no result exists and the failure result is
		// filled in. Otherwise the parsed result is kept, even when the DB step after it threw.
		final ServerResponseVO emptyResponseVO = mServerResponseVO;

		// The request is built before the try, so an exception thrown while building its body
		// reaches the caller instead of becoming a failure result.
		ProductDetialInfo detialInfo = new ProductDetialInfo(mStringProductId,
				"", userId, Tags.SUPPLIER_ID, mStringEmail);

		RequestFactory requestFactory = new RequestFactory();
		JSONObject requestJSON = requestFactory
				.getFinalRequestObject(detialInfo);

		Utility.debugger("jvs detail requestJSON " + requestJSON.toString());

		try {

			JSONObject responseJSON = null;
			// Online always calls the network and overwrites the cached row. Offline uses the
			// cached row first and calls the network only when no row is found for mResponseVO's
			// response id.
			if (isOnline) {

				// Sends requestJSON through the JSON-body overload of sendRequest to the product
				// details endpoint.
				responseJSON = sendRequest(AllURL.NEW_CRM1_URL
						+ Tags.ProductDetailsWebservice, requestJSON);
				Utility.debugger("jvs detail url.."
						+ AllURL.NEW_CRM1_URL + Tags.ProductDetailsWebservice);

				// Parsing comes before saving and never throws, so the raw response is stored even
				// when it does not parse. If sendRequest throws, nothing is stored and a failure
				// result is returned.
				mServerResponseVO = parseResponse(mContext, responseJSON);
				// Save response in DB
				mResponseVO.setResponse(responseJSON.toString());
				_DBservice.setResponseInDB(mContext, mResponseVO);

			} else {
				ResponseVO mResponseVO1 = null;
				// With no ResponseVO there is no id to look up, so the network branch below runs.
				if (mResponseVO != null) {
					mResponseVO1 = _DBservice.getResponseFromDB(mContext,
							mResponseVO.getResponseId());
				}
				if (mResponseVO1 != null) {
					// Cached text is parsed again on every read. A stored row that is not valid
					// JSON throws here and produces the status "0" failure result.
					responseJSON = new JSONObject(mResponseVO1.getResponse());
					mServerResponseVO = parseResponse(mContext, responseJSON);

				} else {
					// Network fallback. The result is assigned before the save, so a failure while
					// saving still returns the parsed data.
					responseJSON = sendRequest(AllURL.NEW_CRM1_URL
							+ Tags.ProductDetailsWebservice, requestJSON);
					mServerResponseVO = parseResponse(mContext, responseJSON);

					// Save response in DB
					mResponseVO.setResponse(responseJSON.toString());
					_DBservice.setResponseInDB(mContext, mResponseVO);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Failure payload: status false and msg "exception" on the inner ProductDetailVO, and
			// status "0" with the same msg on the outer result. For example, a
			// SocketTimeoutException from sendRequest leaves mServerResponseVO as the initial
			// object, so the caller gets this payload instead of an exception.
			ProductDetailVO productDetailVO = new ProductDetailVO();
			productDetailVO.setStatus(false);
			productDetailVO.setMsg("exception");
			if (mServerResponseVO == emptyResponseVO) {
				mServerResponseVO.setStatus("0");
				mServerResponseVO.setMsg("exception");
				mServerResponseVO.setData(productDetailVO);
			}
		}

		return mServerResponseVO;
	}

	/**
	 * Fetches the product details from the given URL, either from the server
	 * or from the cached response in the DB, and parses them. Errors are
	 * logged and swallowed.
	 * 
	 * @return {@link ServerResponseVO} holding the parsed product details
	 */
	public ServerResponseVO getProductDetailVO(Context mContext, String url,
			ResponseVO mResponseVO, boolean isOnline)
			throws MalformedURLException, SocketTimeoutException, IOException,
			JSONException, Exception {

		// Same flow as getProductDetailVONamePare, except the request is just the given url with
		// no body, fetched through sendRequest(String). No request is built before the try, so
		// exceptions from the fetch, the cache read and parsing all become a result.
		DBService _DBservice = new DBService();

		ServerResponseVO mServerResponseVO = new ServerResponseVO();
		final ServerResponseVO emptyResponseVO = mServerResponseVO;

		try {

			JSONObject responseJSON = null;

			if (isOnline) {

				responseJSON = sendRequest(url);

				// Parsing comes before the save, so the cache is written only once the network
				// call has returned a JSON object.
				mServerResponseVO = parseResponse(mContext, responseJSON);
				// Save response in DB
				mResponseVO.setResponse(responseJSON.toString());
				_DBservice.setResponseInDB(mContext, mResponseVO);

			} else {
				ResponseVO mResponseVO1 = null;
				if (mResponseVO != null) {
					mResponseVO1 = _DBservice.getResponseFromDB(mContext,
							mResponseVO.getResponseId());
				}
				if (mResponseVO1 != null) {
					// Re-parses the cached text. Invalid stored JSON throws here and leads to the
					// failure result.
					responseJSON = new JSONObject(mResponseVO1.getResponse());
					mServerResponseVO = parseResponse(mContext, responseJSON);

				} else {
					// Cache miss: fetch and parse first, then store the raw text for the next
					// offline call.
					responseJSON = sendRequest(url);
					mServerResponseVO = parseResponse(mContext, responseJSON);

					// Save response in DB
					mResponseVO.setResponse(responseJSON.toString());
					_DBservice.setResponseInDB(mContext, mResponseVO);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			ProductDetailVO productDetailVO = new ProductDetailVO();
			productDetailVO.setStatus(false);
			productDetailVO.setMsg("exception");
			// Attached only when no parse result was ever assigned; a parsed result is returned
			// unchanged even if storing it threw.
			if (mServerResponseVO == emptyResponseVO) {
				mServerResponseVO.setStatus("0");
				mServerResponseVO.setMsg("exception");
				mServerResponseVO.setData(productDetailVO);
			}
		}

		return mServerResponseVO;
	}

	/**
	 * Passes the url and name/value pairs to HttpConnector and returns its JSON object. Each catch
	 * prints the stack trace and rethrows the same exception, so callers still see the original
	 * type. The narrower catches must come before IOException, their superclass, or the code would
	 * not compile.
	 */
	public JSONObject sendRequestNamepare(String url,
			ArrayList<NameValuePair> params) throws MalformedURLException,
			SocketTimeoutException, IOException, JSONException, Exception {

		try {

			JSONObject jObj = HttpConnector.getJSONObject(url, params);
			return jObj;

		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw e;
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (JSONException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

	}
	
	/**
	 * JSON-body overload, used by getProductDetailVONamePare. It also logs the response text, so
	 * if the connector returns null, the log line throws NullPointerException and the last catch
	 * rethrows it.
	 */
	public JSONObject sendRequest(String url,JSONObject jsonObject)throws MalformedURLException,
	SocketTimeoutException, IOException, JSONException, Exception {

		try {

			JSONObject jObj = HttpConnector.getJSONObject(url, jsonObject);
			Utility.debugger("jvs detail Response..."
					+ jObj.toString());
			return jObj;

		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw e;
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (JSONException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

	}
	
	/**
	 * No-body overload, used by getProductDetailVO. Like the others, it logs and rethrows whatever
	 * the connector throws.
	 */
	public JSONObject sendRequest(String url) throws MalformedURLException,
			SocketTimeoutException, IOException, JSONException, Exception {

		try {

			JSONObject jObj = HttpConnector.getJSONObject(url);
			return jObj;

		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw e;
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (JSONException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

	}

	/**
	 * Never throws: any failure is printed and the partly filled result is returned. A data.status
	 * of 0 gives status "0"; any other integer gives "1". For example,
	 * {"data":{"status":1,"msg":"ok","details":{...}}} gives status "1", msg "ok" and a parsed
	 * ProductDetailVO. If data is missing or its status is not an int, nothing is set, and status
	 * and msg keep their ServerResponseVO defaults.
	 */
	public ServerResponseVO parseResponse(Context mContext,
			JSONObject responseObj) {

		ServerResponseVO mServerResponseVO = new ServerResponseVO();
		try {
			
			// Inside the try, so a null responseObj is caught here as NullPointerException rather
			// than reaching the caller.
			Utility.debugger("jvs detail response detail..." + responseObj.toString());
			if (responseObj.getJSONObject(PARAM_DATA).getInt(PARAM_STATUS) == 0) {

				mServerResponseVO.setStatus("0");
				mServerResponseVO.setMsg(responseObj.getJSONObject(PARAM_DATA)
						.getString("msg"));
			} else {

				mServerResponseVO.setStatus("1");
				mServerResponseVO.setMsg(responseObj.getJSONObject(PARAM_DATA)
						.getString("msg"));

				// A missing details object throws to the outer catch after status "1" and msg are
				// already set, so the result reports success but carries no data.
				JSONObject productDetailJSON = responseObj
						.getJSONObject(PARAM_DATA).getJSONObject(
								PARAM_DETAILS);

				try {
					ProductDetailVO productDetailVO = parseDirectJSONObject(
							mContext, productDetailJSON);
					mServerResponseVO.setData(productDetailVO);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mServerResponseVO;

	}

	/**
	 * Fills a ProductDetailVO from the details object. Every field or block has its own try, so a
	 * missing or mistyped key leaves only that value at its default and parsing carries on. The
	 * attribute block must run before the package block, because packages resolve their selected
	 * options through attributeVOs and subAttributeMap built there.
	 */
	public ProductDetailVO parseDirectJSONObject(Context mContext,
			JSONObject productDetailJSON) {

		ProductDetailVO productDetailVO;
		ArrayList<AttributeVO> attributeVOs = new ArrayList<AttributeVO>(0);
		ArrayList<PackageVO> packageVOs = new ArrayList<PackageVO>(0);
		// Maps each attribute key to its options in server order.
		HashMap<String, ArrayList<SubAttributeVO>> attributeVOHashMap = new HashMap<String, ArrayList<SubAttributeVO>>(
				0);
		// Maps each attribute key to its options indexed by option id, so a package's selected id
		// can be turned into a title. Declared outside the try so the package block sees whatever
		// the attribute block managed to fill.
		HashMap<String, HashMap<String, SubAttributeVO>> subAttributeMap = new HashMap<String, HashMap<String, SubAttributeVO>>(
				0);

		productDetailVO = new ProductDetailVO();

		try {
			// Set first and never reset, so the VO reports true however many fields below fail.
			productDetailVO.setStatus(true);
			try {
				productDetailVO.setProduct_name(productDetailJSON
						.getString(PARAM_NAME));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				productDetailVO.setSmallImageUrl(productDetailJSON
						.getString(PARAM_IMAGE));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				productDetailVO.setUpcNumber(productDetailJSON
						.getString(PARAM_UPC));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				productDetailVO.setSku(productDetailJSON
						.getString(PARAM_SKU));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				productDetailVO.setSrp(productDetailJSON
						.getDouble(PARAM_SRP));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// The same productid value fills all three setters: the product id, the initially
				// selected package id and the third id field.
				productDetailVO.setProductId(productDetailJSON
						.getString(PARAM_PRODUCT_ID));
				productDetailVO.setSelectedPakageId(productDetailJSON
						.getString(PARAM_PRODUCT_ID));
				productDetailVO.setMagentoId(productDetailJSON
						.getString(PARAM_PRODUCT_ID));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				productDetailVO.setTypeId(productDetailJSON
						.getString(PARAM_TYPE_ID));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				productDetailVO.setDescription(productDetailJSON
						.getString(PARAM_PRODUCT_LONG_DESCRIPTION));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				productDetailVO.setShortdescription(productDetailJSON
						.getString(PARAM_PRODUCT_DESCRIPTION));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				productDetailVO.setUrl(productDetailJSON
						.getString(PARAM_PRODUCT_URL));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Read as an int and stored as text, for example 5 becomes "5"; a non-numeric
				// value leaves the field unset.
				productDetailVO.setMinimumQty(String
						.valueOf(productDetailJSON
								.getInt(PARAM_MINIMUM_QTY)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				productDetailVO.setMaximumQty(String
						.valueOf(productDetailJSON
								.getInt(PARAM_MAXIMUM_QTY)));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				productDetailVO.setMain_title(productDetailJSON
						.getString(PARAM_MAIN_TITLE));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				productDetailVO.setAvailableStock(productDetailJSON
						.getInt(PARAM_AVAILABLE_STOCK));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				productDetailVO.setStockStatus(productDetailJSON
						.getString(PARAM_STOCK_STATUS));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				productDetailVO
						.setProductdetailtype(productDetailJSON
								.getString(PARAM_PRODUCT_DETAIL_TYPE));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				productDetailVO.setAvg_rating(productDetailJSON
						.getString(PARAM_AVG_RATINGS));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				productDetailVO.setTotal_rating(productDetailJSON
						.getString(PARAM_TOTAL_RATINGS));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				productDetailVO.setTotal_reviews(productDetailJSON
						.getString(PARAM_TOTAL_REVIEWS));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				productDetailVO.setEachPrice(productDetailJSON
						.getDouble(PARAM_PRICE));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				productDetailVO.setIs_in_wishlist(productDetailJSON
						.getString(PARAM_IS_IN_WISHLIST));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				productDetailVO.setSpecialPrice(productDetailJSON
						.getDouble(PARAM_SPECIAL_PRICE));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				productDetailVO.setGroupPrice(productDetailJSON
						.getDouble(PARAM_GROUP_PRICE));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				productDetailVO.setDiscount(productDetailJSON
						.getDouble(PARAM_DISCOUNT));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				// The list is set only after the loop finishes, so an error on any entry leaves
				// imageUrls unset.
				JSONArray imageArrayJSON = productDetailJSON
						.getJSONArray(PARAM_PRODUCT_IMAGES);
				ArrayList<String> imageUrlList = new ArrayList<String>(0);
				for (int index = 0; index < imageArrayJSON.length(); index++) {
					imageUrlList.add(imageArrayJSON.getString(index));
				}

				productDetailVO.setImageUrls(imageUrlList);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				productDetailVO.setCartQuantity(productDetailJSON
						.getInt(PARAM_CART_QUANTITY));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Attribute

			try {

				// Expected shape: attribute_label is an array like
				// [{"id":"92","title":"Color","key":"color"}], and attribute_options is an object
				// keyed by those keys, like {"color":[{"id":"5","title":"Red"}]}.
				JSONArray attributeJSONArray = productDetailJSON
						.getJSONArray(PARAM_ATTRIBUTE_LABLE);
				JSONObject attributeOptionJsonObject = productDetailJSON
						.getJSONObject(PARAM_ATTRIBUTE_OPTIONS);

				// Raw JSON text is stored before the loop, so it is kept even if the loop below
				// fails.
				productDetailVO.setAttributeLableJSON(attributeJSONArray
						.toString());
				productDetailVO
						.setAttributeOptionJSON(attributeOptionJsonObject
								.toString());

				// Example: the sample above gives attributeVOs [color], attributeVOHashMap
				// {"color":[Red]} and subAttributeMap {"color":{"5":Red}}, where each option
				// carries parent key "color".
				for (int index = 0; index < attributeJSONArray.length(); index++) {
					AttributeVO attributeVOTemp = new AttributeVO();

					attributeVOTemp.setId(attributeJSONArray.getJSONObject(
							index).getString(PARAM_ID));
					attributeVOTemp.setTitle(attributeJSONArray.getJSONObject(
							index).getString(PARAM_TITLE));
					attributeVOTemp.setKey(attributeJSONArray.getJSONObject(
							index).getString(PARAM_KEY));

					// A label with no matching options array throws and ends the block, so none of
					// the three setters below run. attributeVOs and subAttributeMap still keep the
					// labels parsed before it, and the package block uses them.
					JSONArray subAttributeJSONArray = attributeOptionJsonObject
							.getJSONArray(attributeVOTemp.getKey());

					ArrayList<SubAttributeVO> subAttributeVOArrayList = new ArrayList<SubAttributeVO>(
							0);
					HashMap<String, SubAttributeVO> tempMap = new HashMap<String, SubAttributeVO>(
							0);
					for (int subIndex = 0; subIndex < subAttributeJSONArray
							.length(); subIndex++) {
						SubAttributeVO subAttributeVOTemp = new SubAttributeVO();

						subAttributeVOTemp.setId(subAttributeJSONArray
								.getJSONObject(subIndex).getString(PARAM_ID));
						subAttributeVOTemp
								.setTitle(subAttributeJSONArray.getJSONObject(
										subIndex).getString(PARAM_TITLE));
						subAttributeVOTemp.setParent_key(attributeVOTemp
								.getKey());

						subAttributeVOArrayList.add(subAttributeVOTemp);
						// If two options share an id, the map keeps the last one while the list
						// keeps both.
						tempMap.put(subAttributeVOTemp.getId(),
								subAttributeVOTemp);
					}

					// If two labels share a key, both maps keep only the later label's options,
					// while attributeVOs lists both.
					subAttributeMap.put(attributeVOTemp.getKey(), tempMap);
					attributeVOHashMap.put(attributeVOTemp.getKey(),
							subAttributeVOArrayList);
					attributeVOs.add(attributeVOTemp);
				}

				productDetailVO.setSubAttributesMap(subAttributeMap);
				productDetailVO.setAttributeList(attributeVOs);
				productDetailVO.setSubAttributeVOHashMap(attributeVOHashMap);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// PACK

			try {

				// Each entry in package_details becomes one PackageVO. Every field is read in its
				// own try, so a bad field skips only that value and the package is still added.
				JSONArray packageDetailJSONArray = productDetailJSON
						.getJSONArray(PARAM_PACKAGE_DETAILS);
				for (int index = 0; index < packageDetailJSONArray.length(); index++) {
					PackageVO packageVOTemp = new PackageVO();

					try {
						// The whole package object is kept as text alongside the parsed fields.
						packageVOTemp
								.setPackageDetialJSON(packageDetailJSONArray
										.getJSONObject(index).toString());
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						packageVOTemp
								.setPurchaseTypeId(packageDetailJSONArray
										.getJSONObject(index).getString(
												PARAM_PURCHASE_TYPE_ID));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVOTemp.setPackagePrice(packageDetailJSONArray
								.getJSONObject(index).getDouble(PARAM_PRICE));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVOTemp
								.setSpecialPrice(packageDetailJSONArray
										.getJSONObject(index).getDouble(
												PARAM_SPECIAL_PRICE));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVOTemp.setGroupPrice(packageDetailJSONArray
								.getJSONObject(index)
								.getDouble(PARAM_GROUP_PRICE)
						);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVOTemp.setDiscount(packageDetailJSONArray
								.getJSONObject(index).getDouble(PARAM_DISCOUNT));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						packageVOTemp
								.setMinimumQuantity(packageDetailJSONArray
										.getJSONObject(index).getInt(
												PARAM_MINIMUM_QTY));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVOTemp
								.setMaximumQuantity(packageDetailJSONArray
										.getJSONObject(index).getInt(
												PARAM_MAXIMUM_QTY));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						productDetailVO.setMain_title(productDetailJSON
								.getString(PARAM_MAIN_TITLE));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// Package stock status is read as an int, while the product's is read as a
						// string. A non-numeric value leaves it unset.
						packageVOTemp
								.setStockStatus(packageDetailJSONArray
										.getJSONObject(index).getInt(
												PARAM_STOCK_STATUS));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVOTemp
								.setAvailableStock(packageDetailJSONArray
										.getJSONObject(index).getInt(
												PARAM_AVAILABLE_STOCK));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// Note the keys: child_id fills UniqueID and uniqueid fills SubProductId.
						packageVOTemp.setUniqueID(packageDetailJSONArray
								.getJSONObject(index).getString(
										PARAM_PRODUCT_CHILD_ID));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVOTemp.setSubProductId(packageDetailJSONArray
								.getJSONObject(index).getString(PARAM_UNIQUE_ID));
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Link the package to its parent product

					try {
						// Copies the id parsed earlier from productid, so it holds whatever that
						// step left.
						packageVOTemp
								.setProductId(productDetailVO.getProductId());
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Resolve the package's selected option for each attribute

					HashMap<String, SubAttributeVO> attributeMapTemp = new HashMap<String, SubAttributeVO>(
							0);
					// For each attribute, the package object holds the selected option id under
					// the attribute's key. For example, with attribute key "color" and package
					// {"color":"5"}, attributeMap gets "color" mapped to an option with id "5",
					// title "Red" and parent key "color".
					for (int i = 0; i < attributeVOs.size(); i++) {

						try {
							SubAttributeVO subAttributeVO = new SubAttributeVO();
							subAttributeVO.setParent_key(attributeVOs.get(i)
									.getKey());
							subAttributeVO.setId(packageDetailJSONArray
									.getJSONObject(index).getString(
											attributeVOs.get(i).getKey()));
							// Throws NullPointerException when the id is not among that
							// attribute's options. The catch then drops only that attribute for
							// this package, and the others still resolve.
							subAttributeVO.setTitle(subAttributeMap
									.get(attributeVOs.get(i).getKey())
									.get(subAttributeVO.getId()).getTitle());

							attributeMapTemp.put(attributeVOs.get(i).getKey(),
									subAttributeVO);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					packageVOTemp.setAttributeMap(attributeMapTemp);
					packageVOs.add(packageVOTemp);
				}
				// Set only after every package is processed; a missing package_details array
				// leaves the package list unset.
				productDetailVO.setPackageList(packageVOs);

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {

				// form_url is an array of {name, url} objects. The variable names are reused from
				// the package block but refer to form links here.
				JSONArray packageDetailJSONArray = productDetailJSON
						.getJSONArray(PARAM_FORM_URL);

				ArrayList<FormURLVO> mUrlvoArrayList = new ArrayList<FormURLVO>(
						0);
				for (int index = 0; index < packageDetailJSONArray.length(); index++) {

					FormURLVO packageVOTemp = new FormURLVO();

					try {
						packageVOTemp.setName(packageDetailJSONArray
								.getJSONObject(index).getString(PARAM_NAME));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						packageVOTemp.setUrl(packageDetailJSONArray
								.getJSONObject(index).getString(PARAM_URL));
					} catch (Exception e) {
						e.printStackTrace();
					}
					mUrlvoArrayList.add(packageVOTemp);

				}
				productDetailVO.setFormURLList(mUrlvoArrayList);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Custom Product Option
			try {
				// Each custom_option entry has id, index, is_required, name, type and price, plus
				// an option array of {value, name, type, price}.
				JSONArray packageDetailJSONArray = productDetailJSON
						.getJSONArray(PARAM_CUSTOM_OPTION);
				ArrayList<CustomOptionVO> customOptionVOs = new ArrayList<CustomOptionVO>(
						0);
				for (int index = 0; index < packageDetailJSONArray.length(); index++) {
					// An entry that is not an object throws out of the loop, so no custom option
					// list is set at all.
					JSONObject customOptionJSONObject = packageDetailJSONArray
							.getJSONObject(index);

					CustomOptionVO tempVO = new CustomOptionVO();
					ArrayList<OptionVO> optionsList = new ArrayList<OptionVO>(0);

					try {
						tempVO.setId(customOptionJSONObject.getString(PARAM_ID));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						tempVO.setIndex(customOptionJSONObject
								.getString(PARAM_INDEX));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						tempVO.setIs_required(customOptionJSONObject
								.getString(PARAM_IS_REQUIRED));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						tempVO.setName(customOptionJSONObject
								.getString(PARAM_NAME));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						tempVO.setType(customOptionJSONObject
								.getString(PARAM_PACK_TYPE));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						tempVO.setPrice(customOptionJSONObject
								.getDouble(PARAM_PRICE));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Added before its options are parsed, so if the option array is missing or
					// fails, the custom option stays in the list without an options list.
					customOptionVOs.add(tempVO);

					// option
					try {

						JSONArray optionJSONArray = customOptionJSONObject
								.getJSONArray(PARAM_OPTION);
						for (int i = 0; i < optionJSONArray.length(); i++) {

							JSONObject optionJSONObject = optionJSONArray
									.getJSONObject(i);
							OptionVO optionVO = new OptionVO();
							try {
								optionVO.setValue(optionJSONObject
										.getString(PARAM_VALUE));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								optionVO.setName(optionJSONObject
										.getString(PARAM_NAME));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								optionVO.setType(optionJSONObject
										.getString(PARAM_PACK_TYPE));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								optionVO.setPrice(optionJSONObject
										.getDouble(PARAM_PRICE));
							} catch (Exception e) {
								e.printStackTrace();
							}
							optionsList.add(optionVO);

						}
						// Set only after the whole option array is read; one option entry that is
						// not an object drops the full list for this custom option.
						tempVO.setmOptionVOs(optionsList);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				productDetailVO.setCustomOptionList(customOptionVOs);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			// Catches whatever the inner blocks let through, so the method always returns the VO,
			// filled as far as parsing reached.
			e.printStackTrace();
		}
		return productDetailVO;

	}
}
