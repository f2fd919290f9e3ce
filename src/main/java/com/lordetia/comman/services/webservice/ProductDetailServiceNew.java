/*
 * Turns server JSON into product value objects for detail screens and for category, search and
 * filter listings, and builds and sends the requests that fetch them. A detail lookup through
 * getProductDetailVO3 either fetches over the network with the one-argument sendRequest or reuses
 * a response stored through DBService, then hands the envelope to parseResponse.
 * getProductDetailVO4 and setProductDetailVOValues instead read a single item object whose fields
 * sit at the top level, with a nested product_details object. Listing calls build a body through
 * RequestFactory, send it with the three-argument sendRequest, and parse the reply with
 * parseCategoryProductListNew into a ServerResponseVO wrapping a SearchVO. Parsing is lenient:
 * most fields are read in their own try block, so a missing or mistyped field leaves that setter
 * uncalled and the rest carries on.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.services.gsonvo.StoreCategoryVO;
import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.FilterCategoryRequestVO;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.GetCategoryProductInfoNew;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.FilterSubTypeVO;
import com.lordetia.vos.FilterTypeVO;
import com.lordetia.vos.PackageVO;
import com.lordetia.vos.ProductCategoryVO;
import com.lordetia.vos.ProductDetailVO;
import com.lordetia.vos.ResponseVO;
import com.lordetia.vos.SearchVO;
import com.lordetia.vos.ServerResponseVO;
import com.lordetia.vos.StoreProduct;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailServiceNew {

	/**
	 * Callback type with a single method taking an untyped payload; a receiver must cast the
	 * Object back to whatever type its sender passes.
	 */
	public interface UpdateUI {
		public void setData(Object m);
	}

	/**
	 * Envelope keys. Every server reply parsed here is expected as
	 * {"data":{"status":...,"msg":...,"details":{...}}}, and a zero status means failure.
	 */
	public static final String PARAM_DATA = "data";
	public static final String PARAM_STATUS = "status";
	public static final String PARAM_MSG = "msg";
	public static final String PARAM_DETAILS = "details";

	/**
	 * Keys of the listing summary and of the filter attributes read by
	 * parseCategoryProductListNew.
	 */
	public static final String PARAM_PRODUCT_DETAILS = "product_details";
	public static final String PARAM_TOTAL_COUNT = "total_count";
	public static final String PARAM_PAGE_COUNT = "page_count";
	public static final String PARAM_ATTRIBUTES = "attributes";
	public static final String PARAM_MIN_PRICE = "min_price";
	public static final String PARAM_MAX_PRICE = "max_price";
	public static final String PARAM_PRODUCT_COUNT = "product_count";
	public static final String PARAM_OPTION = "option";
	public static final String PARAM_OPTION_ID = "option_id";
	public static final String PARAM_OPTION_NAME = "option_name";
	public static final String PARAM_CODE = "code";
	public static final String PARAM_VALUES = "values";
	public static final String PARAM_VALUE = "value";

	/**
	 * Keys of a single product item. Most are read both from full detail replies and from the
	 * stored item JSON of a listing entry.
	 */
	public static final String PARAM_NAME = "name";
	public static final String PARAM_IMAGE = "image";
	public static final String PARAM_SKU = "sku";
	public static final String PARAM_TYPE_ID = "typeid";
	public static final String PARAM_PRODUCT_ID = "productid";
	public static final String PARAM_PRODUCT_DESCRIPTION = "shortdescription";
	public static final String PARAM_MINIMUM_QTY = "minimum_quantity";
	public static final String PARAM_MAXIMUM_QTY = "maximum_quantity";
	public static final String PARAM_STOCK_STATUS = "stock_status";
	public static final String PARAM_PRICE = "price";
	public static final String PARAM_DISCOUNT = "discount";
	public static final String PARAM_SPECIAL_PRICE = "specialprice";
	public static final String PARAM_PRODUCT_IMAGES = "product_image";
	public static final String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";
	/**
	 * Package keys. Each package entry reuses price, discount, specialprice, minimum_quantity,
	 * maximum_quantity and stock_status from the product keys above.
	 */
	public static final String PARAM_PACKAGE_DETAILS = "package_details";
	public static final String PARAM_PACK_PRICE = "pack_price";
	public static final String PARAM_PACK_QTY = "pack_qty";
	/**
	 * The package's "type" field is what becomes the PackageVO name.
	 */
	public static final String PARAM_PACK_TYPE = "type";
	public static final String PARAM_PACK_ID = "purchasetypeid";
	public static final String PARAM_PACK_ATTRIBUTE_ID = "attribute_id";

	public static final String PARAM_PRODUCT_NAME = "product_name";
	public static final String PARAM_IS_IN_WISHLIST = "is_in_wishlist";
	/**
	 * Holds the same string as PARAM_IMAGE, so both constants read the same "image" field.
	 */
	public static final String PARAM_PRODUCT_SMALL_IMAGE = "image";
	public static final String PARAM_CATEGORY = "category";
	public static final String PARAM_CATEGORY_NAME = "category_name";
	public static final String PARAM_SRP = "srp";
	public static final String PARAM_UPC = "upc";

	public static final String PARAM_OTHER_ITEMS = "other_items";

	public static final String PARAM_CUSTOM_OPTIONS = "custom_option";

	/**
	 * Keys for a filter attribute's display title and for the category id of a listing.
	 */
	public static final String PARAM_LABLE = "label";
	public static final String PARAM_IS_REQUIRED = "is_required";
	public static final String PARAM_CATEGORY_ID = "category_id";

	/**
	 * Sort keys; none of the parse methods in this class read them.
	 */
	public static final String PARAM_SORT_TYPE_ID = "type_id";
	public static final String PARAM_SORT_TYPE_NAME = "type_name";
	public static final String PARAM_SORT_TYPE = "sort_type";

	/**
	 * id and name describe entries of an item's category array; title, index and item_list
	 * describe a related-items group, and item_list is also the product array of a listing.
	 */
	public static final String PARAM_ID = "id";
	public static final String PARAM_TITLE = "title";
	public static final String PARAM_INDEX = "index";
	public static final String PARAM_ITEM_LIST = "item_list";

	public static final String PARAM_OFFER = "offer";
	public static final String PARAM_CURRENCY = "currency";

	/**
	 * Fills the caller's pdVO in place from one item JSON string. name, is_in_wishlist, image,
	 * sku, productid, typeid, shortdescription, price, discount and specialprice come from the top
	 * level; upc, srp, quantities, stock status, images and packages come from the nested
	 * product_details object. Status and message are set only when the string itself does not
	 * parse as JSON.
	 */
	public void setProductDetailVOValues(Context context, String jsonRes,
			ProductDetailVO pdVO) throws Exception {
		try {
			JSONObject jsonobject = new JSONObject(jsonRes);
			try {
				// The nested object is looked up before any setter runs, so an item without
				// product_details gets none of its fields set, top-level ones included, and pdVO
				// is left as the caller passed it.
				JSONObject detailsObject = jsonobject
						.getJSONObject(PARAM_PRODUCT_DETAILS);
				try {
					pdVO.setProduct_name(jsonobject.getString(PARAM_NAME));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					pdVO.setIs_in_wishlist(jsonobject
							.getString(PARAM_IS_IN_WISHLIST));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					pdVO.setSmallImageUrl(jsonobject
							.getString(PARAM_PRODUCT_SMALL_IMAGE));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					pdVO.setUpcNumber(detailsObject.getString(PARAM_UPC));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					pdVO.setSku(jsonobject.getString(PARAM_SKU));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// org.json's getDouble also accepts numeric strings, so both "12.5" and 12.5
					// give 12.5; anything else throws and srp stays unset.
					pdVO.setSrp(detailsObject.getDouble(PARAM_SRP));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					pdVO.setProductId(jsonobject.getString(PARAM_PRODUCT_ID));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					pdVO.setTypeId(jsonobject.getString(PARAM_TYPE_ID));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					pdVO.setDescription(jsonobject
							.getString(PARAM_PRODUCT_DESCRIPTION));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// The raw text is kept here, so a JSON number 5.0 arrives as "5.0";
					// parseResponse reads the same key with getInt and would give "5".
					pdVO.setMinimumQty(detailsObject
							.getString(PARAM_MINIMUM_QTY));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					pdVO.setMaximumQty(detailsObject
							.getString(PARAM_MAXIMUM_QTY));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					pdVO.setStockStatus(detailsObject
							.getString(PARAM_STOCK_STATUS));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					pdVO.setEachPrice(jsonobject.getDouble(PARAM_PRICE));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					pdVO.setDiscount(jsonobject.getDouble(PARAM_DISCOUNT));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					pdVO.setSpecialPrice(jsonobject
							.getDouble(PARAM_SPECIAL_PRICE));
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Every element must read as a string; if one fails, the whole list is dropped and
				// setImageUrls is not called.
				try {
					JSONArray imageArray = detailsObject
							.getJSONArray(PARAM_PRODUCT_IMAGES);
					ArrayList<String> imageUrls = new ArrayList<String>(0);
					for (int i = 0; i < imageArray.length(); i++) {
						imageUrls.add(imageArray.getString(i));
					}
					pdVO.setImageUrls(imageUrls);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Packages are kept twice: as the raw array rewrapped as {"package_details":[...]}
				// text, and as parsed PackageVO objects.
				try {
					JSONArray packageArray = detailsObject
							.getJSONArray(PARAM_PACKAGE_DETAILS);

					JSONObject packageJSONObject = new JSONObject();
					packageJSONObject.put(PARAM_PACKAGE_DETAILS, packageArray);
					// The text is set before the loop, so it survives even when an element that is
					// not an object makes getJSONObject throw and the parsed list is dropped.
					pdVO.setPackageDetails(packageJSONObject.toString());

					ArrayList<PackageVO> packageList = new ArrayList<PackageVO>(
							0);
					for (int i = 0; i < packageArray.length(); i++) {
						JSONObject packageDetailJSONObject = packageArray
								.getJSONObject(i);
						PackageVO packageVO = new PackageVO();
						try {
							packageVO.setPackagePrice(packageDetailJSONObject
									.getDouble(PARAM_PRICE));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							packageVO.setDiscount(packageDetailJSONObject
									.getDouble(PARAM_DISCOUNT));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							packageVO
									.setSpecialPrice(packageDetailJSONObject
											.getDouble(PARAM_SPECIAL_PRICE));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							packageVO
									.setMinimumQty(packageDetailJSONObject
											.getString(PARAM_MINIMUM_QTY));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							packageVO
									.setMaximumQty(packageDetailJSONObject
											.getString(PARAM_MAXIMUM_QTY));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							packageVO.setPackageName(packageDetailJSONObject
									.getString(PARAM_PACK_TYPE));
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							packageVO.setPackageID(packageDetailJSONObject
									.getString(PARAM_PACK_ID));
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Package stock status is read as an int, while the product's own
						// stock_status is kept as a string.
						try {
							packageVO
									.setStockStatus(packageDetailJSONObject
											.getInt(PARAM_STOCK_STATUS));
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							packageVO.setAttributeId(packageDetailJSONObject
									.getString(PARAM_PACK_ATTRIBUTE_ID));
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Each package is added even if all of its field reads failed, so the list
						// is as long as the JSON array.
						packageList.add(packageVO);

					}
					pdVO.setPackageList(packageList);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			pdVO.setStatus(false);
			pdVO.setMsg("exception");
		}

	}

	/**
	 * Parses one stored item string through parseResponseOfflineItem. If res does not parse as a
	 * JSON object, the exception is only logged and null is returned.
	 */
	public ProductDetailVO getProductDetailVO4(Context context, String res)
			throws MalformedURLException, SocketTimeoutException, IOException,
			JSONException, Exception {
		ProductDetailVO pdVO = null;

		try {
			JSONObject temJsonObject = new JSONObject(res);

			pdVO = parseResponseOfflineItem(context, temJsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pdVO;
	}

	/**
	 * Online, the detail is always fetched, parsed and its reply stored through DBService.
	 * Offline, a stored reply with responseVO's id is parsed if one exists; otherwise it falls
	 * back to fetching and storing. Any exception on either path, network errors rethrown by
	 * sendRequest included, gives a VO with status false and msg "exception".
	 */
	public ProductDetailVO getProductDetailVO3(Context context,
			String actionUrl, ResponseVO responseVO, boolean isOnline)
			throws MalformedURLException, SocketTimeoutException, IOException,
			JSONException, Exception {
		ProductDetailVO pdVO = null;

		JSONObject jsonobject;
		DBService mDbService = new DBService();
		try {
			if (isOnline) {
				jsonobject = sendRequest(actionUrl);
				// Parsing runs before the store, so the text written is the full envelope that
				// parseResponse reads back on a later offline call. If setResponse or the write
				// throws, the parsed result is replaced by the "exception" VO.
				pdVO = parseResponse(context, jsonobject);
				
				responseVO.setResponse(jsonobject.toString());
				mDbService.setResponseInDB(context, responseVO);
			} else {
				ResponseVO tempResponseVO = null;
				// With a null responseVO the lookup is skipped and the fetch branch runs; its
				// setResponse call then throws, so the caller gets the "exception" VO even when
				// the fetch itself succeeded.
				if (responseVO != null)
					tempResponseVO = mDbService.getResponseFromDB(context,
							responseVO.getResponseId());

				if (tempResponseVO != null) {
					JSONObject temJsonObject = new JSONObject(
							tempResponseVO.getResponse());
					pdVO = parseResponse(context, temJsonObject);
				} else {
					jsonobject = sendRequest(actionUrl);
					pdVO = parseResponse(context, jsonobject);
					responseVO.setResponse(jsonobject.toString());
					mDbService.setResponseInDB(context, responseVO);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			pdVO = new ProductDetailVO();
			pdVO.setStatus(false);
			pdVO.setMsg("exception");
		}
		return pdVO;
	}

	/**
	 * Packs the nine listing parameters into GetCategoryProductInfoNew and lets RequestFactory
	 * build the final body; the argument order must match that constructor.
	 */
	public JSONObject generateRequestJson(String mStringCategoryId, String q,
			String mStringMinPrice, String mStringMaxPrice,
			JSONObject mJsonObject, String mStringUserId, String mStringEmail,
			String mStringPageCount, String mStringSortType) {
		RequestFactory mRequestFactory = new RequestFactory();
		GetCategoryProductInfoNew mGetCategoryProductInfoNew = new GetCategoryProductInfoNew(
				mStringCategoryId, q, mStringMinPrice, mStringMaxPrice,
				mJsonObject, mStringUserId, mStringEmail, mStringPageCount,
				mStringSortType);
		JSONObject mJsonObject1 = mRequestFactory
				.getFinalRequestObject(mGetCategoryProductInfoNew);
		return mJsonObject1;
	}

	/**
	 * Same pattern for a filter request, with the arguments passed to FilterCategoryRequestVO in
	 * the order of its constructor.
	 */
	public JSONObject generateFilterRequestJson(String mStringEmail,
			String mStringCategoryId, String sellerID, String mStringPageCount,
			String mStringSortType, JSONObject mJsonObject) {
		RequestFactory mRequestFactory = new RequestFactory();
		FilterCategoryRequestVO mFilterCategoryRequestVO = new FilterCategoryRequestVO(
				mStringEmail, mStringCategoryId, sellerID, mStringPageCount,
				mStringSortType, mJsonObject);
		JSONObject mJsonObject1 = mRequestFactory
				.getFinalRequestObject(mFilterCategoryRequestVO);
		return mJsonObject1;
	}

	/**
	 * Builds the filter body, sends it, parses the reply with parseCategoryProductListNew, then
	 * logs the URL, request and raw reply. On any exception it returns a fresh ServerResponseVO
	 * with none of its setters called.
	 */
	public ServerResponseVO getFilteredCategoryProduct(Context context,
			String actionUrl, String mStringEmail, String mStringCategoryId,
			String sellerID, String mStringPageCount, String mStringSortType,
			JSONObject mJsonObject) throws MalformedURLException,
			SocketTimeoutException, IOException, JSONException, Exception {
		ServerResponseVO pdVO = null;

		JSONObject jsonobject;
		try {
			JSONObject requestObject = generateFilterRequestJson(mStringEmail,
					mStringCategoryId, sellerID, mStringPageCount,
					mStringSortType, mJsonObject);

			// The response is parsed before the debug logs run, so a send failure skips the logs
			// and goes straight to the catch.
			jsonobject = sendRequest(actionUrl, requestObject, context);
			pdVO = parseCategoryProductListNew(context, jsonobject);
			Utility.debugger("jvs mServerResponseVO filter URL............"
					+ actionUrl);
			Utility.debugger("jvs mServerResponseVO filter request............"
					+ requestObject);
			Utility.debugger("jvs mServerResponseVO filter sub............"
					+ jsonobject.toString());

		} catch (Exception e) {
			e.printStackTrace();
			pdVO = new ServerResponseVO();
		}
		return pdVO;
	}

	/**
	 * Sends a category or text search and parses the reply into a ServerResponseVO; failures
	 * inside the try give an empty ServerResponseVO as in getFilteredCategoryProduct.
	 */
	public ServerResponseVO getCategoryProduct(Context context,
			String actionUrl, String mStringCategoryId, String q,
			String mStringMinPrice, String mStringMaxPrice,
			JSONObject filterJson, String mStringUserId, String mStringEmail,
			String mStringPageCount, String mStringSortType)
			throws MalformedURLException, SocketTimeoutException, IOException,
			JSONException, Exception {
		ServerResponseVO pdVO = null;

		// A non-empty query is stored as a search entry before the request is sent, so it is
		// recorded even if the request then fails. The call sits outside the try, so a database
		// exception reaches the caller instead of an empty result.
		if (q != null && !q.equalsIgnoreCase("")) {
			DBService mDbService = new DBService();
			mDbService.insertSimpleSearchParams(context, q, Tags.SUPPLIER_ID);
		}
		JSONObject jsonobject;
		try {
			JSONObject requestObject = generateRequestJson(mStringCategoryId,
					q, mStringMinPrice, mStringMaxPrice, filterJson,
					mStringUserId, mStringEmail, mStringPageCount,
					mStringSortType);
			Utility.debugger("jvs getCategoryProduct filter............"
					+ actionUrl);
			jsonobject = sendRequest(actionUrl, requestObject, context);

			pdVO = parseCategoryProductListNew(context, jsonobject);
		} catch (Exception e) {
			e.printStackTrace();
			pdVO = new ServerResponseVO();
		}
		return pdVO;
	}

	/**
	 * Parses a full detail reply
	 * {"data":{"status","msg","details":{"product_details":{...},"other_items":{...}}}}. A missing
	 * data, status, details or product_details gives status false with msg "exception". Example:
	 * {"data":{"status":0,"msg":"Not found"}} returns status false and msg "Not found".
	 */
	public ProductDetailVO parseResponse(Context context,
			JSONObject jsonobject) {
		ProductDetailVO pdVO = null;
		try {
			JSONObject dataEntry = jsonobject.getJSONObject(PARAM_DATA);
			int status = dataEntry.getInt(PARAM_STATUS);
			// On a zero status a missing msg throws into the inner catch, which replaces the VO
			// with the "exception" one.
			if (status == 0) {
				pdVO = new ProductDetailVO();
				try {
					pdVO.setStatus(false);
					pdVO.setMsg(dataEntry.getString(PARAM_MSG));
				} catch (Exception e) {
					e.printStackTrace();
					pdVO = new ProductDetailVO();
					pdVO.setStatus(false);
					pdVO.setMsg("exception");
				}
				return pdVO;
			} else {
				// Any non-zero status, not only 1, counts as success.
				pdVO = new ProductDetailVO();
				pdVO.setStatus(true);
			}
			// Unlike setProductDetailVOValues, every product field here, top-level names included,
			// is read from product_details.
			JSONObject detailsObject = dataEntry.getJSONObject(PARAM_DETAILS);

			JSONObject productDetailsObject = detailsObject
					.getJSONObject(PARAM_PRODUCT_DETAILS);
			try {
				pdVO.setProduct_name(productDetailsObject.getString(PARAM_NAME));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setIs_in_wishlist(productDetailsObject
						.getString(PARAM_IS_IN_WISHLIST));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setSmallImageUrl(productDetailsObject
						.getString(PARAM_PRODUCT_SMALL_IMAGE));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setSmallImageUrl(productDetailsObject
						.getString(PARAM_PRODUCT_SMALL_IMAGE));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setUpcNumber(productDetailsObject.getString(PARAM_UPC));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setSku(productDetailsObject.getString(PARAM_SKU));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setSrp(productDetailsObject.getDouble(PARAM_SRP));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setProductId(productDetailsObject
						.getString(PARAM_PRODUCT_ID));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setTypeId(productDetailsObject.getString(PARAM_TYPE_ID));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setDescription(productDetailsObject
						.getString(PARAM_PRODUCT_DESCRIPTION));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// getInt converts a numeric value to int, so 5 or "5" become "5", and 5.9 becomes
				// "5".
				pdVO.setMinimumQty(String.valueOf(productDetailsObject
						.getInt(PARAM_MINIMUM_QTY)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setMaximumQty(String.valueOf(productDetailsObject
						.getInt(PARAM_MAXIMUM_QTY)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setStockStatus(productDetailsObject
						.getString(PARAM_STOCK_STATUS));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setEachPrice(productDetailsObject.getDouble(PARAM_PRICE));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setSpecialPrice(productDetailsObject
						.getDouble(PARAM_SPECIAL_PRICE));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setDiscount(productDetailsObject.getDouble(PARAM_DISCOUNT));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				JSONArray imageArray = productDetailsObject
						.getJSONArray(PARAM_PRODUCT_IMAGES);
				ArrayList<String> imageUrls = new ArrayList<String>(0);
				for (int i = 0; i < imageArray.length(); i++) {
					imageUrls.add(imageArray.getString(i));
				}
				pdVO.setImageUrls(imageUrls);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Same double storage as in setProductDetailVOValues: raw rewrapped text first,
				// then the parsed PackageVO list.
				JSONArray packageArray = productDetailsObject
						.getJSONArray(PARAM_PACKAGE_DETAILS);

				JSONObject packageJSONObject = new JSONObject();
				packageJSONObject.put(PARAM_PACKAGE_DETAILS, packageArray);
				pdVO.setPackageDetails(packageJSONObject.toString());

				ArrayList<PackageVO> packageList = new ArrayList<PackageVO>(0);
				for (int i = 0; i < packageArray.length(); i++) {
					JSONObject packageDetailJSONObject = packageArray
							.getJSONObject(i);
					PackageVO packageVO = new PackageVO();
					try {
						packageVO.setPackagePrice(packageDetailJSONObject
								.getDouble(PARAM_PRICE));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVO
								.setDiscount(packageDetailJSONObject.getDouble(PARAM_DISCOUNT));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVO
								.setSpecialPrice(packageDetailJSONObject
										.getDouble(PARAM_SPECIAL_PRICE));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVO
								.setMinimumQty(packageDetailJSONObject
										.getString(PARAM_MINIMUM_QTY));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVO
								.setMaximumQty(packageDetailJSONObject
										.getString(PARAM_MAXIMUM_QTY));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVO.setPackageName(packageDetailJSONObject
								.getString(PARAM_PACK_TYPE));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVO.setPackageID(packageDetailJSONObject
								.getString(PARAM_PACK_ID));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVO.setStockStatus(packageDetailJSONObject
								.getInt(PARAM_STOCK_STATUS));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						packageVO.setAttributeId(packageDetailJSONObject
								.getString(PARAM_PACK_ATTRIBUTE_ID));
					} catch (Exception e) {
						e.printStackTrace();
					}

					packageList.add(packageVO);

				}
				pdVO.setPackageList(packageList);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// other_items maps group keys to arrays, and only the first object of each array is
			// read. index and title are required, so a group missing either drops the whole
			// related list. Example: {"similar":[{"index":1,"title":"Similar","item_list":[...]}]}
			// gives one StoreCategoryVO with index 1.
			try {
				JSONObject otherItemsJSONObject = detailsObject
						.getJSONObject(PARAM_OTHER_ITEMS);

				JSONArray jsonArray = otherItemsJSONObject.names();

				ArrayList<StoreCategoryVO> itemList = new ArrayList<StoreCategoryVO>(
						0);
				// names() returns null for an empty object, so an empty other_items still sets an
				// empty related list.
				if (jsonArray != null) {
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject categoryObject = otherItemsJSONObject
								.getJSONArray(jsonArray.getString(j).toString())
								.getJSONObject(0);
						StoreCategoryVO storeCategoryVO = new StoreCategoryVO();
						storeCategoryVO.setIndex(categoryObject
								.getInt(PARAM_INDEX));
						storeCategoryVO.setTitle(categoryObject
								.getString(PARAM_TITLE));

						JSONArray productArray = categoryObject
								.getJSONArray(PARAM_ITEM_LIST);
						ArrayList<StoreProduct> productList = new ArrayList<StoreProduct>(
								0);
						for (int i = 0; i < productArray.length(); i++) {
							StoreProduct storeProduct = new StoreProduct();
							JSONObject productJSONObject = productArray
									.getJSONObject(i);
							try {
								storeProduct.setPrice(productJSONObject
										.getDouble(PARAM_PRICE));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								storeProduct.setDiscount(productJSONObject
										.getString(PARAM_DISCOUNT));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								storeProduct.setImgUrl(productJSONObject
										.getString(PARAM_IMAGE));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								storeProduct.setProductDetailType(productJSONObject
										.getString(PARAM_PRODUCT_DETAIL_TYPE));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								storeProduct.setName(productJSONObject
										.getString(PARAM_NAME));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								// Related-item sku goes through getInt, so a non-numeric value
								// such as "AB12" throws and leaves that sku unset, while the
								// product's own sku uses getString.
								storeProduct.setSku(String
										.valueOf(productJSONObject
												.getInt(PARAM_SKU)));
							} catch (Exception e) {
								e.printStackTrace();
							}

							productList.add(storeProduct);
						}
						storeCategoryVO.setProductList(productList);
						itemList.add(storeCategoryVO);
					}
				}
				// Set only after all groups parse; a failure in any group leaves the related list
				// unset.
				pdVO.setRelatedItemList(itemList);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
			pdVO = new ProductDetailVO();
			pdVO.setStatus(false);
			pdVO.setMsg("exception");
		}
		return pdVO;
	}

	/**
	 * Older listing parser that returns only the product list. A zero status returns an empty
	 * list, and a failure part way returns the items parsed so far, so the caller cannot tell
	 * these cases from a real empty or short listing.
	 */
	public ArrayList<ProductDetailVO> parseCategoryProductList(
			Context context, JSONObject jsonobject) {
		ProductDetailVO pdVO = new ProductDetailVO();
		ArrayList<ProductDetailVO> productDetailVOs = new ArrayList<ProductDetailVO>();
		try {
			JSONObject dataEntry = jsonobject.getJSONObject(PARAM_DATA);
			int status = dataEntry.getInt(PARAM_STATUS);
			if (status == 0) {
				pdVO = new ProductDetailVO();
				try {
					pdVO.setStatus(false);
					pdVO.setMsg(dataEntry.getString(PARAM_MSG));
				} catch (Exception e) {
					e.printStackTrace();
					pdVO = new ProductDetailVO();
					pdVO.setStatus(false);
					pdVO.setMsg("exception");
				}
				return productDetailVOs;
			} else {
				pdVO = new ProductDetailVO();
				pdVO.setStatus(true);
			}
			JSONObject detailsObject = dataEntry.getJSONObject(PARAM_DETAILS);
			try {
				pdVO.setCategoryId(detailsObject.getString(PARAM_CATEGORY_ID));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setTotal_count(detailsObject
						.getString(PARAM_TOTAL_COUNT));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// One set gathers categories from every item. Whether two entries with the same id
			// collapse into one depends on ProductCategoryVO's equals and hashCode.
			HashSet<ProductCategoryVO> categorySet = new HashSet<ProductCategoryVO>(
					0);
			JSONArray productDetailJSONArrays = detailsObject
					.getJSONArray(PARAM_ITEM_LIST);
			for (int i = 0; i < productDetailJSONArrays.length(); i++) {
				ProductDetailVO vo = new ProductDetailVO();
				JSONObject productDetailJSON = productDetailJSONArrays
						.getJSONObject(i);
				try {
					vo.setProduct_name(productDetailJSON.getString(PARAM_NAME));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setIs_in_wishlist(productDetailJSON
							.getString(PARAM_IS_IN_WISHLIST));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setSmallImageUrl(productDetailJSON
							.getString(PARAM_IMAGE));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setImageMain(productDetailJSON.getString(PARAM_IMAGE));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setProductdetailtype(productDetailJSON
							.getString(PARAM_PRODUCT_DETAIL_TYPE));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setSku(productDetailJSON.getString(PARAM_SKU));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setTypeId(productDetailJSON.getString(PARAM_TYPE_ID));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setProductId(productDetailJSON
							.getString(PARAM_PRODUCT_ID));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setDescription(productDetailJSON
							.getString(PARAM_PRODUCT_DESCRIPTION));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setEachPrice(productDetailJSON.getDouble(PARAM_PRICE));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setDiscount(productDetailJSON.getDouble(PARAM_DISCOUNT));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					vo.setSpecialPrice(productDetailJSON
							.getDouble(PARAM_SPECIAL_PRICE));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// product_details is kept as text here, and setItemJson below stores the whole
					// item: top-level name, sku and price with nested product_details, the shape
					// that setProductDetailVOValues and parseResponseOfflineItem read.
					vo.setProductDetailsJson(productDetailJSON.getJSONObject(
							PARAM_PRODUCT_DETAILS).toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					JSONArray jsonCategorys = productDetailJSON
							.getJSONArray(PARAM_CATEGORY);
					ArrayList<ProductCategoryVO> productCategoryVOs = new ArrayList<ProductCategoryVO>(
							0);
					// A category missing id or name throws out of this loop, so that item's
					// categoryVOs is not set, while entries it already added to the shared set
					// stay.
					for (int j = 0; j < jsonCategorys.length(); j++) {
						JSONObject jsonCategory = jsonCategorys
								.getJSONObject(j);
						ProductCategoryVO productCategoryVO = new ProductCategoryVO();
						productCategoryVO.setCategotyId(jsonCategory
								.getString(PARAM_ID));
						productCategoryVO.setCategoryName(jsonCategory
								.getString(PARAM_NAME));
						productCategoryVOs.add(productCategoryVO);
						categorySet.add(productCategoryVO);
					}
					vo.setCategoryVOs(productCategoryVOs);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setItemJson(productDetailJSON.toString());
					// Every item gets the same set instance, which keeps growing, so after the
					// loop each item refers to the categories of all items.
					vo.setProductCategoryVOs(categorySet);
				} catch (Exception e) {
					e.printStackTrace();
				}
				productDetailVOs.add(vo);
			}

		} catch (Exception e) {
			e.printStackTrace();
			pdVO = new ProductDetailVO();
			pdVO.setStatus(false);
			pdVO.setMsg("exception");
		}
		return productDetailVOs;
	}

	/**
	 * Listing parser behind both listing calls. Status and msg are copied onto the response first,
	 * and msg is required: if it is missing, the call returns with only the status set. A zero
	 * status returns without data. On success the SearchVO carries price bounds, page and total
	 * counts, filters, products and the category union.
	 */
	public ServerResponseVO parseCategoryProductListNew(Context context,
			JSONObject jsonobject) {
		ProductDetailVO pdVO = new ProductDetailVO();
		ArrayList<ProductDetailVO> productDetailVOs = new ArrayList<ProductDetailVO>();
		ServerResponseVO responseVO = new ServerResponseVO();
		try {
			JSONObject dataEntry = jsonobject.getJSONObject(PARAM_DATA);
			int status = dataEntry.getInt(PARAM_STATUS);
			responseVO.setStatus(String.valueOf(status));
			responseVO.setMsg(dataEntry.getString(PARAM_MSG));
			if (status == 0) {
				pdVO = new ProductDetailVO();
				try {
					pdVO.setStatus(false);
					pdVO.setMsg(dataEntry.getString(PARAM_MSG));
				} catch (Exception e) {
					e.printStackTrace();
					pdVO = new ProductDetailVO();
					pdVO.setStatus(false);
					pdVO.setMsg("exception");
				}
				return responseVO;
			} else {
				pdVO = new ProductDetailVO();
				pdVO.setStatus(true);
			}
			JSONObject detailsObject = dataEntry.getJSONObject(PARAM_DETAILS);
			SearchVO searchVO = null;
			searchVO = new SearchVO();
			// Each summary field falls back to 0 or "" when missing or mistyped, so SearchVO
			// always has these four set.
			try {
				searchVO.setMaxPrice(detailsObject.getDouble(PARAM_MAX_PRICE));
			} catch (Exception e) {
				searchVO.setMaxPrice(0);
				e.printStackTrace();
			}
			try {
				searchVO.setPageCount(detailsObject.getString(PARAM_PAGE_COUNT));
			} catch (Exception e) {
				searchVO.setPageCount("");
				e.printStackTrace();
			}
			try {
				searchVO.setMinPrice(detailsObject.getDouble(PARAM_MIN_PRICE));
			} catch (Exception e) {
				searchVO.setMinPrice(0);
				e.printStackTrace();
			}
			try {
				searchVO.setTotalCount(detailsObject.getInt(PARAM_TOTAL_COUNT));
			} catch (Exception e) {
				searchVO.setTotalCount(0);
				e.printStackTrace();
			}
			// Each attribute becomes a filter type (label, code) with option subtypes (option_id,
			// option_name, product_count). A missing attributes array leaves the filter list
			// unset, and an attribute without values is still added, only without subtypes.
			try {
				ArrayList<FilterTypeVO> filterTypeVOs = new ArrayList<FilterTypeVO>(
						0);
				JSONArray attributeJson = detailsObject
						.getJSONArray(PARAM_ATTRIBUTES);
				for (int i = 0; i < attributeJson.length(); i++) {

					JSONObject jsonAttributObject = attributeJson
							.getJSONObject(i);
					Utility.debugger("jvs attribute  object "
							+ jsonAttributObject.toString());
					FilterTypeVO filterTypeVO = new FilterTypeVO();

					ArrayList<FilterSubTypeVO> filterSubTypeVOs = new ArrayList<FilterSubTypeVO>(
							0);
					try {
						filterTypeVO.setTitle(jsonAttributObject
								.getString(PARAM_LABLE));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						filterTypeVO.setCode(jsonAttributObject
								.getString(PARAM_CODE));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						JSONArray jsonArray = jsonAttributObject
								.getJSONArray(PARAM_VALUES);

						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject jsonSubFilterObject = jsonArray
									.getJSONObject(j);
							FilterSubTypeVO filterSubTypeVO = new FilterSubTypeVO();
							try {
								filterSubTypeVO
										.setOptionID(jsonSubFilterObject
												.getString(PARAM_OPTION_ID));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								filterSubTypeVO
										.setOptionName(jsonSubFilterObject
												.getString(PARAM_OPTION_NAME));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								filterSubTypeVO
										.setProductCount(jsonSubFilterObject
												.getInt(PARAM_PRODUCT_COUNT));
							} catch (Exception e) {
								e.printStackTrace();
							}
							filterSubTypeVOs.add(filterSubTypeVO);
						}
						filterTypeVO.setFilterSubTypeVOs(filterSubTypeVOs);
					} catch (Exception e) {
						e.printStackTrace();
					}

					filterTypeVOs.add(filterTypeVO);
				}
				searchVO.setFilterTypeVOs(filterTypeVOs);
			} catch (Exception e) {
				e.printStackTrace();
			}

			HashSet<ProductCategoryVO> categorySet = new HashSet<ProductCategoryVO>(
					0);
			// item_list is required: without it the catch runs and data is never set, though
			// status and msg already are.
			JSONArray productDetailJSONArrays = detailsObject
					.getJSONArray(PARAM_ITEM_LIST);
			for (int i = 0; i < productDetailJSONArrays.length(); i++) {
				ProductDetailVO vo = new ProductDetailVO();
				JSONObject productDetailJSON = productDetailJSONArrays
						.getJSONObject(i);
				try {
					vo.setProduct_name(productDetailJSON.getString(PARAM_NAME));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setIs_in_wishlist(productDetailJSON
							.getString(PARAM_IS_IN_WISHLIST));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setSmallImageUrl(productDetailJSON
							.getString(PARAM_IMAGE));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setImageMain(productDetailJSON.getString(PARAM_IMAGE));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setProductdetailtype(productDetailJSON
							.getString(PARAM_PRODUCT_DETAIL_TYPE));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setSku(productDetailJSON.getString(PARAM_SKU));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setTypeId(productDetailJSON.getString(PARAM_TYPE_ID));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setProductId(productDetailJSON
							.getString(PARAM_PRODUCT_ID));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setDescription(productDetailJSON
							.getString(PARAM_PRODUCT_DESCRIPTION));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setEachPrice(productDetailJSON.getDouble(PARAM_PRICE));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setDiscount(productDetailJSON.getDouble(PARAM_DISCOUNT));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					vo.setSpecialPrice(productDetailJSON
							.getDouble(PARAM_SPECIAL_PRICE));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setProductDetailsJson(productDetailJSON.getJSONObject(
							PARAM_PRODUCT_DETAILS).toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					JSONArray jsonCategorys = productDetailJSON
							.getJSONArray(PARAM_CATEGORY);
					ArrayList<ProductCategoryVO> productCategoryVOs = new ArrayList<ProductCategoryVO>(
							0);
					for (int j = 0; j < jsonCategorys.length(); j++) {
						JSONObject jsonCategory = jsonCategorys
								.getJSONObject(j);
						ProductCategoryVO productCategoryVO = new ProductCategoryVO();
						// Categories with an empty id are skipped; a missing id makes getString
						// throw and drops the rest of that item's categories. Example:
						// [{"id":"","name":"All"},{"id":"12","name":"Shoes"}] keeps only Shoes.
						if (jsonCategory.getString(PARAM_ID) != null
								&& !jsonCategory.getString(PARAM_ID)
										.equalsIgnoreCase("")) {
							productCategoryVO.setCategotyId(jsonCategory
									.getString(PARAM_ID));
							productCategoryVO.setCategoryName(jsonCategory
									.getString(PARAM_NAME));
							productCategoryVOs.add(productCategoryVO);
							categorySet.add(productCategoryVO);
						}
					}
					vo.setCategoryVOs(productCategoryVOs);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					vo.setItemJson(productDetailJSON.toString());
					vo.setProductCategoryVOs(categorySet);
				} catch (Exception e) {
					e.printStackTrace();
				}
				productDetailVOs.add(vo);
			}
			// The product list and the shared category set are attached only after every item has
			// been read, and data is set last.
			searchVO.setProductDetailVOs(productDetailVOs);
			searchVO.setProductCategoryVOs(categorySet);
			responseVO.setData(searchVO);
		} catch (Exception e) {
			e.printStackTrace();
			pdVO = new ProductDetailVO();
			pdVO.setStatus(false);
			pdVO.setMsg("exception");
		}
		return responseVO;
	}

	/**
	 * Parses a stored item object (top-level name, sku, price and so on with nested
	 * product_details) into a new VO. Unlike parseResponse, other_items is read from inside
	 * product_details. A missing product_details gives status false with msg "exception".
	 */
	public ProductDetailVO parseResponseOfflineItem(Context context,
			JSONObject jsonobject) {
		ProductDetailVO pdVO = new ProductDetailVO();
		try {
			JSONObject productDetailsObject = jsonobject
					.getJSONObject(PARAM_PRODUCT_DETAILS);
			try {
				pdVO.setProduct_name(jsonobject.getString(PARAM_NAME));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setIs_in_wishlist(jsonobject
						.getString(PARAM_IS_IN_WISHLIST));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setSmallImageUrl(jsonobject
						.getString(PARAM_PRODUCT_SMALL_IMAGE));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				pdVO.setUpcNumber(productDetailsObject.getString(PARAM_UPC));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setSku(jsonobject.getString(PARAM_SKU));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setSrp(productDetailsObject.getDouble(PARAM_SRP));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setProductId(jsonobject.getString(PARAM_PRODUCT_ID));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setTypeId(jsonobject.getString(PARAM_TYPE_ID));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setDescription(jsonobject
						.getString(PARAM_PRODUCT_DESCRIPTION));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setMinimumQty(productDetailsObject
						.getString(PARAM_MINIMUM_QTY));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setMaximumQty(productDetailsObject
						.getString(PARAM_MAXIMUM_QTY));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setStockStatus(productDetailsObject
						.getString(PARAM_STOCK_STATUS));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setEachPrice(jsonobject.getDouble(PARAM_PRICE));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setDiscount(jsonobject.getDouble(PARAM_DISCOUNT));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pdVO.setSpecialPrice(jsonobject
						.getDouble(PARAM_SPECIAL_PRICE));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				JSONArray imageArray = productDetailsObject
						.getJSONArray(PARAM_PRODUCT_IMAGES);
				ArrayList<String> imageUrls = new ArrayList<String>(0);
				for (int i = 0; i < imageArray.length(); i++) {
					imageUrls.add(imageArray.getString(i));
				}
				pdVO.setImageUrls(imageUrls);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Packages are stored the same two ways as in the other detail parsers.
				JSONArray packageArray = productDetailsObject
						.getJSONArray(PARAM_PACKAGE_DETAILS);

				JSONObject packageJSONObject = new JSONObject();
				packageJSONObject.put(PARAM_PACKAGE_DETAILS, packageArray);
				pdVO.setPackageDetails(packageJSONObject.toString());

				ArrayList<PackageVO> packageList = new ArrayList<PackageVO>(0);
				for (int i = 0; i < packageArray.length(); i++) {
					JSONObject packageDetailJSONObject = packageArray
							.getJSONObject(i);
					PackageVO packageVO = new PackageVO();
					try {
						packageVO.setPackagePrice(packageDetailJSONObject
								.getDouble(PARAM_PRICE));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVO.setDiscount(packageDetailJSONObject
								.getDouble(PARAM_DISCOUNT));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVO.setSpecialPrice(packageDetailJSONObject
								.getDouble(PARAM_SPECIAL_PRICE));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVO
								.setMinimumQty(packageDetailJSONObject
										.getString(PARAM_MINIMUM_QTY));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVO
								.setMaximumQty(packageDetailJSONObject
										.getString(PARAM_MAXIMUM_QTY));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVO.setPackageName(packageDetailJSONObject
								.getString(PARAM_PACK_TYPE));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVO.setPackageID(packageDetailJSONObject
								.getString(PARAM_PACK_ID));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						packageVO.setStockStatus(packageDetailJSONObject
								.getInt(PARAM_STOCK_STATUS));
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						packageVO.setAttributeId(packageDetailJSONObject
								.getString(PARAM_PACK_ATTRIBUTE_ID));
					} catch (Exception e) {
						e.printStackTrace();
					}

					packageList.add(packageVO);
				}
				pdVO.setPackageList(packageList);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Groups are read as in parseResponse: only the first object of each array, with index
			// and title required.
			try {
				JSONObject otherItemsJSONObject = productDetailsObject
						.getJSONObject(PARAM_OTHER_ITEMS);

				JSONArray jsonArray = otherItemsJSONObject.names();

				ArrayList<StoreCategoryVO> itemList = new ArrayList<StoreCategoryVO>(
						0);
				if (jsonArray != null) {
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject categoryObject = otherItemsJSONObject
								.getJSONArray(jsonArray.getString(j).toString())
								.getJSONObject(0);
						StoreCategoryVO storeCategoryVO = new StoreCategoryVO();
						storeCategoryVO.setIndex(categoryObject
								.getInt(PARAM_INDEX));
						storeCategoryVO.setTitle(categoryObject
								.getString(PARAM_TITLE));

						JSONArray productArray = categoryObject
								.getJSONArray(PARAM_ITEM_LIST);
						ArrayList<StoreProduct> productList = new ArrayList<StoreProduct>(
								0);
						for (int i = 0; i < productArray.length(); i++) {
							StoreProduct storeProduct = new StoreProduct();
							JSONObject productJSONObject = productArray
									.getJSONObject(i);
							try {
								storeProduct.setPrice(productJSONObject
										.getDouble(PARAM_PRICE));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								storeProduct.setDiscount(productJSONObject
										.getString(PARAM_DISCOUNT));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								pdVO.setSpecialPrice(jsonobject
										.getDouble(PARAM_SPECIAL_PRICE));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								storeProduct.setImgUrl(productJSONObject
										.getString(PARAM_IMAGE));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								storeProduct.setProductDetailType(productJSONObject
										.getString(PARAM_PRODUCT_DETAIL_TYPE));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								storeProduct.setName(productJSONObject
										.getString(PARAM_NAME));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								storeProduct.setSku(String
										.valueOf(productJSONObject
												.getInt(PARAM_SKU)));
							} catch (Exception e) {
								e.printStackTrace();
							}

							productList.add(storeProduct);
						}
						storeCategoryVO.setProductList(productList);
						itemList.add(storeCategoryVO);
					}
				}
				pdVO.setRelatedItemList(itemList);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
			pdVO = new ProductDetailVO();
			pdVO.setStatus(false);
			pdVO.setMsg("exception");
		}
		return pdVO;
	}

	/**
	 * Fetches a JSON object for the URL through HttpConnector. Each catch logs and rethrows the
	 * same exception, so callers still see its type, such as SocketTimeoutException.
	 */
	public JSONObject sendRequest(String actionUrl)
			throws MalformedURLException, SocketTimeoutException, IOException,
			JSONException, Exception {
		JSONObject jsonobject = null;
		try {
			jsonobject = HttpConnector.getJSONObject(actionUrl);
			return jsonobject;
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
	 * Sends requestObject to the URL through HttpConnector and returns the parsed reply, logging
	 * the body first. A null requestObject throws at that log line before any connection is made;
	 * every exception is logged by type and rethrown unchanged.
	 */
	public JSONObject sendRequest(String actionUrl,
			JSONObject requestObject, Context context)
			throws MalformedURLException, SocketTimeoutException, IOException,
			JSONException, Exception {
		JSONObject jsonobject = null;
		new ArrayList<Object>(0);
		try {
			Utility.debugger("jvs URL req" + requestObject.toString());
			jsonobject = HttpConnector.getJSONObject(actionUrl, requestObject);
			return jsonobject;
		} catch (MalformedURLException e) {
			Utility.debugger("MalformedURLException");
			e.printStackTrace();
			throw e;
		} catch (SocketTimeoutException e) {
			Utility.debugger("SocketTimeoutException");
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			Utility.debugger("IOException");
			e.printStackTrace();
			throw e;
		} catch (JSONException e) {
			Utility.debugger("JSONException");
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			Utility.debugger("Exception");
			e.printStackTrace();
			throw e;
		}
	}
}
