/*
 * Turns product JSON from the server or from local storage into ProductDetailVO, PackageVO,
 * StoreCategoryVO and SearchVO objects, and builds and sends the category listing and filter
 * requests. Network calls go through the two sendRequest overloads to HttpConnector.
 * getProductDetailVO3 chooses between a live request and a response cached through DBService, and
 * the category methods pair a request builder with parseCategoryProductListNew. Inside the parsers
 * most fields sit in their own try, so a missing or mistyped key only leaves that field unset,
 * while a failure in the required outer structure falls to a catch that builds a failure object.
 * Except for sendRequest and the two request builders, each method returns from a finally block,
 * so callers receive the value built so far instead of the exception. The class keeps no instance
 * state, only static key constants.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.services.gsonvo.StoreCategoryVO;
import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.FilterCategoryRequestVO;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.GetCategoryProductInfo;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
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

public class ProductDetailService {

	/**
	 * JSON key names read by the parsers below. The same key can sit at different levels depending
	 * on the parser; for example, sku is read from the top-level item in stored JSON but from
	 * inside product_details in a live reply.
	 */
	public static final String PARAM_PRODUCT_DETAILS = "product_details"; 
	public static final String PARAM_NAME = "name"; 
	public static final String PARAM_IS_IN_WISHLIST = "is_in_wishlist";
	/**
	 * Same key text as PARAM_IMAGE; the parsers use this constant for the product thumbnail, the
	 * main listing image and the related-item image.
	 */
	public static final String PARAM_PRODUCT_SMALL_IMAGE = "image"; 
	/**
	 * Read as a string for the product itself but as an int for each package entry.
	 */
	public static final String PARAM_STOCK_STATUS = "stock_status";
	public static final String PARAM_PACK_ID = "purchasetypeid";
	public static final String PARAM_MINIMUM_QTY = "minimum_quantity";
	public static final String PARAM_MAXIMUM_QTY = "maximum_quantity";
	public static final String PARAM_PRODUCT_ID = "productid";
	public static final String PARAM_TYPE_ID = "typeid";
	public static final String PARAM_PRODUCT_DESCRIPTION = "shortdescription";
	public static final String PARAM_MIN_PRICE = "min_price";
	public static final String PARAM_MAX_PRICE = "max_price";
	public static final String PARAM_SKU = "sku";
	public static final String PARAM_UPC = "upc";
	public static final String PARAM_SRP = "srp";
	public static final String PARAM_TOTAL_COUNT = "total_count";
	public static final String PARAM_PAGE_COUNT = "page_count";

	/**
	 * Keys found inside the product_details object: the array of image URL strings and the array
	 * of package objects.
	 */
	public static final String PARAM_PRODUCT_IMAGES = "product_image"; 
	public static final String PARAM_PACKAGE_DETAILS = "package_details";
	public static final String PARAM_PACK_PRICE = "pack_price";
	public static final String PARAM_DISCOUNT = "discount";
	public static final String PARAM_OFFER = "offer";
	/**
	 * The package's type value is what ends up as the PackageVO's name.
	 */
	public static final String PARAM_PACK_TYPE = "type";
	public static final String PARAM_PACK_QTY = "pack_qty";
	public static final String PARAM_PACK_ATTRIBUTE_ID = "attribute_id";
	public static final String PARAM_CURRENCY = "currency";

	/**
	 * other_items is an object whose every key maps to an array of groups; only the first group
	 * under each key is read.
	 */
	public static final String PARAM_OTHER_ITEMS  = "other_items";
	public static final String PARAM_PRICE = "price";
	public static final String PARAM_IMAGE = "image";
	public static final String PARAM_ID = "id";

	/**
	 * category holds each listed item's array of objects with id and name; item_list is the
	 * product array both in a listing reply and in a related-item group.
	 */
	public static final String PARAM_CATEGORY = "category";
	public static final String PARAM_CATEGORY_NAME = "category_name";
	public static final String PARAM_CATEGORY_ID = "category_id";
	public static final String PARAM_TITLE = "title";
	public static final String PARAM_ITEM_LIST = "item_list";
	public static final String PARAM_PRODUCT_NAME = "product_name";
	public static final String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";
	public static final String PARAM_INDEX = "index";
	public static final String PARAM_DETAILS = "details";
	public static final String PARAM_OPTION="option";
	public static final String PARAM_VALUE="value";
	public static final String PARAM_IS_REQUIRED="is_required";
	public static final String PARAM_CUSTOM_OPTIONS="custom_option";



	/**
	 * Fills the caller's productDetailVO in place from a stored item JSON string. Name, wishlist
	 * flag, image, sku, ids, description, price and discount come from the top-level object, while
	 * upc, srp, quantities, stock status, images and packages come from its nested
	 * product_details. If the string or product_details cannot be parsed, the VO is marked status
	 * false with msg "exception" and no field is set. Unlike parseResponseOfflineItem, other_items
	 * is not read and status is not set on success.
	 */
	public void setProductDetailVOValues(final Context context,final String stringJson,ProductDetailVO productDetailVO) throws Exception{
		try{
			JSONObject productDetailJSON,pdj;
			productDetailJSON = new JSONObject(stringJson);
			// Read first, outside the per-field tries, so a missing product_details ends the fill
			// before any field is set.
			pdj=productDetailJSON.getJSONObject(PARAM_PRODUCT_DETAILS);
			try{
				productDetailVO.setProduct_name(productDetailJSON.getString(PARAM_NAME));
			}catch(Exception e){
			}
			try{
				productDetailVO.setIs_in_wishlist(productDetailJSON.getString(PARAM_IS_IN_WISHLIST));
			}catch(Exception e){
				e.printStackTrace();
			}try{
				productDetailVO.setSmallImageUrl(productDetailJSON.getString(ProductDetailService.PARAM_PRODUCT_SMALL_IMAGE));
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
				// upc and srp come from product_details, while the sku below is taken from the
				// top-level object.
				productDetailVO.setUpcNumber(pdj.getString(PARAM_UPC));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}try{
				productDetailVO.setSku(productDetailJSON.getString(PARAM_SKU));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}try{
				productDetailVO.setSrp(pdj.getDouble(PARAM_SRP));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}try{
				productDetailVO.setProductId(productDetailJSON.getString(PARAM_PRODUCT_ID));
			}catch(Exception e)
			{
				e.printStackTrace();
			}try{
				productDetailVO.setTypeId(productDetailJSON.getString(PARAM_TYPE_ID));
			}catch(Exception e)
			{
				e.printStackTrace();
			}try{
				productDetailVO.setDescription(productDetailJSON.getString(PARAM_PRODUCT_DESCRIPTION));
			}
			catch(Exception e){
				e.printStackTrace();
			}
			try{
				productDetailVO.setMinimumQty(pdj.getString(PARAM_MINIMUM_QTY));
			}catch(Exception e)
			{
				e.printStackTrace();
			}

			try{
				productDetailVO.setMaximumQty(pdj.getString(PARAM_MAXIMUM_QTY));
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			try{
				productDetailVO.setStockStatus(pdj.getString(PARAM_STOCK_STATUS));
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			try{
				// Price and discount are read as doubles; a value that cannot be read as a number
				// leaves the field as it was.
				productDetailVO.setEachPrice(productDetailJSON.getDouble(PARAM_PRICE));
			}catch(Exception e)
			{
				e.printStackTrace();
			}try{
				productDetailVO.setDiscount(productDetailJSON.getDouble(PARAM_DISCOUNT));
			}catch(Exception e)
			{
				e.printStackTrace();
			}

			try{
				// Each array element becomes one URL string, in order. An empty array yields an
				// empty list, and any failure leaves imageUrls unset rather than partly filled,
				// because the list is only set after the loop.
				JSONArray imageArrayJSON=pdj.getJSONArray(PARAM_PRODUCT_IMAGES);
				ArrayList<String> imageUrlList=new ArrayList<String>(0);
				for(int i=0; i<imageArrayJSON.length(); i++){
					imageUrlList.add(imageArrayJSON.getString(i));
				}
				productDetailVO.setImageUrls(imageUrlList);
			}catch(Exception e)
			{
				e.printStackTrace();

			}
			try{
				JSONArray packageArrayJSON=pdj.getJSONArray(PARAM_PACKAGE_DETAILS);
				// The raw package array is re-wrapped as {"package_details": [...]} and stored as
				// a string before the loop. That string is therefore kept even when a later
				// element fails to parse and packageList is never set.
				JSONObject packageJSONDetailObject=new JSONObject();
				packageJSONDetailObject.put("package_details", packageArrayJSON);
				productDetailVO.setPackageDetails(packageJSONDetailObject.toString());
				ArrayList<PackageVO> packageList=new ArrayList<PackageVO>(0);
				for(int i=0; i<packageArrayJSON.length(); i++){
					JSONObject packageJSONObject=packageArrayJSON.getJSONObject(i);
					PackageVO tempVO=new PackageVO();
					// Each package field has its own try, so one bad field still adds the
					// PackageVO, with only that field unset.
					try{
						tempVO.setPackagePrice(packageJSONObject.getDouble(PARAM_PRICE));
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					try{
						tempVO.setDiscount(packageJSONObject.getDouble(PARAM_DISCOUNT));
					}	catch(Exception e)
					{
						e.printStackTrace();
					}
					try{
						tempVO.setMinimumQty(packageJSONObject.getString(PARAM_MINIMUM_QTY));
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					try{
						tempVO.setMaximumQty(packageJSONObject.getString(PARAM_MAXIMUM_QTY));
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					try{
						tempVO.setPackageName(packageJSONObject.getString(PARAM_PACK_TYPE));
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					try{
						tempVO.setPackageID(packageJSONObject.getString(ProductDetailService.PARAM_PACK_ID));
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					try{
						tempVO.setStockStatus(packageJSONObject.getInt(PARAM_STOCK_STATUS));
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					try{
						tempVO.setAttributeId(packageJSONObject.getString(PARAM_PACK_ATTRIBUTE_ID));
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					// A package is appended even if all its fields failed, so the list length
					// always equals the array length when the loop completes.
					packageList.add(tempVO);
				}
				productDetailVO.setPackageList(packageList);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}catch (Exception e) {
			e.printStackTrace();
			productDetailVO.setStatus(false);
			// The fixed text "exception" marks a local parsing failure, as distinct from a msg
			// sent by the server in the status-0 branches of the other parsers.
			productDetailVO.setMsg("exception");
			throw e;
		}finally{
			// any failure, including the rethrow above, is swallowed here
			return;
		}		
	}
	/**
	 * Parses a stored item JSON string through parseResponseOfflineItem. That parser returns from
	 * its finally and so never throws. The only failure here is an unparsable string, which is
	 * printed and rethrown, but the finally then returns null instead. Callers should treat null
	 * as the failure result.
	 */
	public ProductDetailVO getProductDetailVO4(Context context, String stringJson)
			throws MalformedURLException, SocketTimeoutException, IOException, JSONException, Exception
	{
		ProductDetailVO productDetailVO = null;
		JSONObject tempJsonObject;
		try{
			tempJsonObject = new JSONObject(stringJson);
			productDetailVO = parseResponseOfflineItem(context,tempJsonObject);

		}
		catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		finally{
			return productDetailVO;
		}
	}


	/**
	 * Returns product detail either live or from the DBService cache. With fetchOnline true it
	 * always requests url and writes the reply into responseVO's cache entry. With false it looks
	 * the reply up by responseVO's id and only goes to the network when nothing is cached. Any
	 * exception yields a fresh VO with status false and msg "exception", which the finally
	 * returns.
	 */
	public ProductDetailVO getProductDetailVO3(final Context context,final String url,ResponseVO responseVO, boolean fetchOnline) throws MalformedURLException, SocketTimeoutException, IOException, JSONException, Exception{

		ProductDetailVO productDetailVO = null;
		JSONObject tempJsonObject;
		ResponseVO responseVO2=null;
		DBService  dbService=new DBService();
		try{
			if(fetchOnline){			
				tempJsonObject = sendRequest(url);
				// parseResponse never throws, so a reply with data.status 0 comes back as a
				// status-false VO and is still cached on the next lines.
				productDetailVO = parseResponse(context,tempJsonObject);
				// responseVO must not be null on this path, because the raw reply is written into
				// it before it is persisted.
				responseVO.setResponse(tempJsonObject.toString()); 
				// Runs only after sendRequest succeeded, so a failed request never overwrites the
				// cached copy.
				dbService.setResponseInDB(context, responseVO);
			}
			else{
				// use the cached response when there is one
				if(responseVO!=null)
					responseVO2=dbService.getResponseFromDB(context, responseVO.getResponseId());

				if(responseVO2!=null){					
					// The cached copy is parsed exactly like a live reply. A cached status-0 reply
					// therefore keeps producing status false until an online fetch replaces it.
					tempJsonObject = new JSONObject(responseVO2.getResponse());
					productDetailVO = parseResponse(context,tempJsonObject);
				}else{
					// This fallback also needs a non-null responseVO, since the fetched reply is
					// stored into it just below.
					tempJsonObject = sendRequest(url);
					productDetailVO = parseResponse(context,tempJsonObject);
					responseVO.setResponse(tempJsonObject.toString()); 
					dbService.setResponseInDB(context, responseVO);
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
			// A new VO replaces any parsed one, so a failure after parsing, for example while
			// writing the cache, also reports status false.
			productDetailVO=new ProductDetailVO();
			productDetailVO.setStatus(false);
			productDetailVO.setMsg("exception");
			throw e;
		}
		finally{
			return productDetailVO;
		}
	}

	/**
	 * Builds the category listing request body by passing the six strings, in order, to
	 * GetCategoryProductInfo and letting RequestFactory produce the final JSON. Nothing is checked
	 * for null or empty here.
	 */
	public JSONObject generateRequestJson(String mStringCategoryId,
			String mStringProductId, String mStringUserId, String mStringEmail,
			String mStringPageCount, String mStringSortType) {
		RequestFactory mRequestFactory2=new RequestFactory();
		GetCategoryProductInfo  mGetCategoryProductInfo=new GetCategoryProductInfo(mStringCategoryId, mStringProductId, mStringUserId, 
				mStringEmail,  mStringPageCount,mStringSortType);

		JSONObject mJsonObject1=mRequestFactory2.getFinalRequestObject(mGetCategoryProductInfo);
		return mJsonObject1;
	}

	/**
	 * Same as generateRequestJson, but for filtered listings. The extra mJsonObject is handed to
	 * FilterCategoryRequestVO along with the strings.
	 */
	public JSONObject generateFilterRequestJson(String mStringEmail, String mStringCategoryId, String sellerID,
			String mStringPageCount, String mStringSortType, JSONObject mJsonObject) {
		RequestFactory mRequestFactory2=new RequestFactory();
		FilterCategoryRequestVO  mFilterCategoryRequestVO=new FilterCategoryRequestVO(mStringEmail, mStringCategoryId, sellerID, 
				mStringPageCount, mStringSortType, mJsonObject);

		JSONObject mJsonObject1=mRequestFactory2.getFinalRequestObject(mFilterCategoryRequestVO);
		return mJsonObject1;
	}

	/**
	 * Builds the filter request, posts it to url with the body-carrying sendRequest, and parses
	 * the reply with parseCategoryProductListNew. On any exception the finally returns a new,
	 * empty ServerResponseVO instead of propagating the exception.
	 */
	public ServerResponseVO getFilteredCategoryProduct(final Context context,final String url, String mStringEmail, String mStringCategoryId, String sellerID,
			String mStringPageCount, String mStringSortType, JSONObject mJsonObject) throws MalformedURLException,SocketTimeoutException, IOException, JSONException, Exception{
		JSONObject tempJsonObject;
		ServerResponseVO mServerResponseVO = null;

		try{
			JSONObject mJSONRequest=generateFilterRequestJson(mStringEmail, mStringCategoryId, 
					sellerID, mStringPageCount,mStringSortType, mJsonObject);
			tempJsonObject =sendRequest(url,mJSONRequest,context);
			mServerResponseVO=parseCategoryProductListNew(context,tempJsonObject);

			// These debug lines run only after a successful send and parse, so a failed call
			// leaves just the stack trace.
			Utility.debugger("jvs mServerResponseVO filter URL............"+url);
			Utility.debugger("jvs mServerResponseVO filter request............"+mJSONRequest);
			Utility.debugger("jvs mServerResponseVO filter sub............"+tempJsonObject.toString());

		}
		catch(Exception e){
			e.printStackTrace();
			mServerResponseVO=new ServerResponseVO();
			throw e;
		}
		finally{
			return mServerResponseVO;
		}
	}

	/**
	 * Same flow as getFilteredCategoryProduct, but with the plain category request from
	 * generateRequestJson. The URL is logged before sending rather than after.
	 */
	public ServerResponseVO getCategoryProduct(final Context context,final String url, String mStringCategoryId,
			String mStringProductId, String mStringUserId, String mStringEmail,
			String mStringPageCount, String mStringSortType) throws MalformedURLException,SocketTimeoutException, IOException, JSONException, Exception{

		JSONObject mJSONRequest;
		JSONObject tempJsonObject;
		ServerResponseVO mServerResponseVO = null;

		try{
			mJSONRequest = generateRequestJson(mStringCategoryId, mStringProductId, mStringUserId, mStringEmail, mStringPageCount,mStringSortType);
			Utility.debugger("jvs getCategoryProduct filter............"+url);
			tempJsonObject =sendRequest(url,mJSONRequest,context);
			mServerResponseVO=parseCategoryProductListNew(context,tempJsonObject);

		}
		catch(Exception e){
			e.printStackTrace();
			mServerResponseVO=new ServerResponseVO();
			throw e;
		}
		finally{
			return mServerResponseVO;
		}
	}

	/**
	 * Parses a live product-detail reply shaped as data with status, msg and details, where
	 * details holds product_details and other_items. Status 0 gives a VO with status false and the
	 * server's msg. Any other status reads every product field from product_details and the
	 * related groups from details.other_items. If data, status, details or product_details is
	 * missing, the outer catch applies, and the finally return means this method never throws.
	 */
	public ProductDetailVO parseResponse(final Context context,final JSONObject responseJSON){


		ProductDetailVO productDetailVO = null;
		JSONObject productDetailJSON,dJSon,pdj;
		try{
			dJSon=responseJSON.getJSONObject("data");		
			int status=dJSon.getInt("status");
			// Only 0 counts as failure; any other integer, for example 2, is treated as success.
			if(status==0){
				productDetailVO=new ProductDetailVO();
				productDetailVO.setStatus(false);
				productDetailVO.setMsg(dJSon.getString("msg"));
			}
			else{
				productDetailVO=new ProductDetailVO();
				productDetailVO.setStatus(true);
				productDetailJSON=dJSon.getJSONObject(PARAM_DETAILS);
				// Unlike the stored-item parsers, every product field below is read from
				// product_details, including name, sku, price and description.
				pdj=productDetailJSON.getJSONObject(PARAM_PRODUCT_DETAILS);
				try{
					productDetailVO.setProduct_name(pdj.getString(PARAM_NAME));
				}catch(Exception e){
					e.printStackTrace();
				}
				try{
					productDetailVO.setIs_in_wishlist(pdj.getString(PARAM_IS_IN_WISHLIST));
				}catch(Exception e){
					e.printStackTrace();
				}try{
					productDetailVO.setSmallImageUrl(pdj.getString(ProductDetailService.PARAM_PRODUCT_SMALL_IMAGE));
				}catch(Exception e){
					e.printStackTrace();
				}
				try{
					productDetailVO.setSmallImageUrl(pdj.getString(ProductDetailService.PARAM_PRODUCT_SMALL_IMAGE));
				}catch(Exception e){
					e.printStackTrace();
				}
				try{
					productDetailVO.setUpcNumber(pdj.getString(PARAM_UPC));
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}try{
					productDetailVO.setSku(pdj.getString(PARAM_SKU));
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}try{
					productDetailVO.setSrp(pdj.getDouble(PARAM_SRP));
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}try{
					productDetailVO.setProductId(pdj.getString(PARAM_PRODUCT_ID));
				}catch(Exception e)
				{
					e.printStackTrace();
				}try{
					productDetailVO.setTypeId(pdj.getString(PARAM_TYPE_ID));
				}catch(Exception e)
				{
					e.printStackTrace();
				}try{
					productDetailVO.setDescription(pdj.getString(PARAM_PRODUCT_DESCRIPTION));
				}
				catch(Exception e){
					e.printStackTrace();
				}
				try{
					// Quantities must be numeric here and are stored as their decimal strings, so
					// 5 becomes "5". The stored-item parsers read the same keys with getString.
					productDetailVO.setMinimumQty(String.valueOf(pdj.getInt(PARAM_MINIMUM_QTY)));
				}catch(Exception e)
				{
					e.printStackTrace();
				}

				try{
					productDetailVO.setMaximumQty(String.valueOf(pdj.getInt(PARAM_MAXIMUM_QTY)));
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				try{
					productDetailVO.setStockStatus(pdj.getString(PARAM_STOCK_STATUS));
				}catch(Exception e)
				{
					e.printStackTrace();
				}

				try{
					productDetailVO.setEachPrice(pdj.getDouble(PARAM_PRICE));
				}catch(Exception e)
				{
					e.printStackTrace();
				}try{
					productDetailVO.setDiscount(pdj.getDouble(PARAM_DISCOUNT));
				}catch(Exception e)
				{
					e.printStackTrace();
				}

				try{
					// Same image handling as in setProductDetailVOValues: the list is set only
					// once every element has been read.
					JSONArray imageArrayJSON=pdj.getJSONArray(PARAM_PRODUCT_IMAGES);
					ArrayList<String> imageUrlList=new ArrayList<String>(0);
					for(int i=0; i<imageArrayJSON.length(); i++){
						imageUrlList.add(imageArrayJSON.getString(i));
					}
					productDetailVO.setImageUrls(imageUrlList);
				}catch(Exception e)
				{
					e.printStackTrace();

				}
				try{
					// The package parse matches setProductDetailVOValues: the wrapped package
					// string is stored before the loop, and each PackageVO field fails on its own.
					JSONArray packageArrayJSON=pdj.getJSONArray(PARAM_PACKAGE_DETAILS);
					JSONObject packageJSONDetailObject=new JSONObject();
					packageJSONDetailObject.put("package_details", packageArrayJSON);
					productDetailVO.setPackageDetails(packageJSONDetailObject.toString());
					ArrayList<PackageVO> packageList=new ArrayList<PackageVO>(0);
					for(int i=0; i<packageArrayJSON.length(); i++){
						JSONObject packageJSONObject=packageArrayJSON.getJSONObject(i);
						PackageVO tempVO=new PackageVO();
						try{
							tempVO.setPackagePrice(packageJSONObject.getDouble(PARAM_PRICE));
						}catch(Exception e)
						{
							e.printStackTrace();
						}
						try{
							tempVO.setDiscount(packageJSONObject.getDouble(PARAM_DISCOUNT));
						}	catch(Exception e)
						{
							e.printStackTrace();
						}
						try{
							tempVO.setMinimumQty(packageJSONObject.getString(PARAM_MINIMUM_QTY));
						}catch(Exception e)
						{
							e.printStackTrace();
						}
						try{
							tempVO.setMaximumQty(packageJSONObject.getString(PARAM_MAXIMUM_QTY));
						}catch(Exception e)
						{
							e.printStackTrace();
						}
						try{
							tempVO.setPackageName(packageJSONObject.getString(PARAM_PACK_TYPE));
						}catch(Exception e)
						{
							e.printStackTrace();
						}
						try{
							tempVO.setPackageID(packageJSONObject.getString(ProductDetailService.PARAM_PACK_ID));
						}catch(Exception e)
						{
							e.printStackTrace();
						}
						try{
							tempVO.setStockStatus(packageJSONObject.getInt(PARAM_STOCK_STATUS));
						}catch(Exception e)
						{
							e.printStackTrace();
						}
						try{
							tempVO.setAttributeId(packageJSONObject.getString(PARAM_PACK_ATTRIBUTE_ID));
						}catch(Exception e)
						{
							e.printStackTrace();
						}
						packageList.add(tempVO);
					}
					productDetailVO.setPackageList(packageList);
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				try{
					// Related items come from details, a sibling of product_details, whereas
					// parseResponseOfflineItem reads other_items from inside product_details.
					JSONObject otherItemsJSON=productDetailJSON.getJSONObject(PARAM_OTHER_ITEMS);
					JSONArray keyArray=otherItemsJSON.names();
					ArrayList<StoreCategoryVO> otherItemList;

					// names() gives null for an empty object, which here yields an empty related
					// list rather than leaving relatedItemList unset.
					if(keyArray==null){
						otherItemList=new ArrayList<StoreCategoryVO>(0);
					}
					else{
						otherItemList=new ArrayList<StoreCategoryVO>(0);
						for(int i=0; i<keyArray.length(); i++){
							StoreCategoryVO storeCategoryVO=new StoreCategoryVO();
							// Only the first entry of each key's array is used. An empty array, or
							// a group without index, title or item_list, throws into the catch
							// around the whole block, so relatedItemList is then not set at all.
							JSONObject temJsonObject=otherItemsJSON.getJSONArray(keyArray.getString(i).toString()).getJSONObject(0);
							storeCategoryVO.setIndex(temJsonObject.getInt(PARAM_INDEX));
							storeCategoryVO.setTitle(temJsonObject.getString(PARAM_TITLE));
							JSONArray productArray=temJsonObject.getJSONArray(PARAM_ITEM_LIST);
							ArrayList<StoreProduct> productList=new ArrayList<StoreProduct>(0);
							for(int j=0; j<productArray.length(); j++){
								StoreProduct temProduct=new StoreProduct();
								temJsonObject=productArray.getJSONObject(j);
								// Each related product field has its own try, so a product
								// missing, say, its price is still added with that field unset.
								try{
									temProduct.setPrice(temJsonObject.getDouble(PARAM_PRICE));
								}catch(Exception e)
								{
									e.printStackTrace();
								}
								try{
									temProduct.setDiscount(temJsonObject.getString(PARAM_DISCOUNT));
								}catch(Exception e)
								{
									e.printStackTrace();
								}
								try{
									temProduct.setImgUrl(temJsonObject.getString(PARAM_PRODUCT_SMALL_IMAGE));
								}catch(Exception e)
								{
									e.printStackTrace();
								}
								try{
									temProduct.setProductDetailType(temJsonObject.getString(PARAM_PRODUCT_DETAIL_TYPE));
								}catch(Exception e)
								{
									e.printStackTrace();
								}
								try{
									temProduct.setName(temJsonObject.getString(PARAM_NAME));
								}catch(Exception e)
								{
									e.printStackTrace();
								}
								try{
									// The SKU must read as an integer and is stored as its decimal
									// form. A non-numeric SKU leaves the field unset.
									temProduct.setSku(String.valueOf(temJsonObject.getInt(PARAM_SKU)));
								}catch(Exception e)
								{
									e.printStackTrace();
								}
								productList.add(temProduct);
							}
							storeCategoryVO.setProductList(productList);
							otherItemList.add(storeCategoryVO);
						}
					}
					productDetailVO.setRelatedItemList(otherItemList);
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}	
		}catch (Exception e) {
			e.printStackTrace();
			productDetailVO=new ProductDetailVO();
			productDetailVO.setStatus(false);
			productDetailVO.setMsg("exception");
			throw e;			
		}finally{
			return productDetailVO;
		}
	}
	/**
	 * Parses a listing reply, whose data.details holds category_id, total_count and item_list,
	 * into a list of ProductDetailVO, one per item_list entry and in the same order. On status 0
	 * the returned list is empty. If data, status, details or item_list cannot be read, the list
	 * is also empty. If one entry of item_list is not an object, the loop stops and the items
	 * parsed before it are returned.
	 */
	public ArrayList<ProductDetailVO>  parseCategoryProductList(final Context context,final JSONObject productDetailJSONRes){

		ProductDetailVO productDetailVO = new ProductDetailVO();
		ProductDetailVO productDetailVO2;
		JSONObject productDetailJSON,jso,dJSon,jsonCategory;
		ArrayList<ProductDetailVO> productDetailVOs= new ArrayList<ProductDetailVO>();
		try{
			dJSon=productDetailJSONRes.getJSONObject("data");
			int status=dJSon.getInt("status");

			if(status==0){
				productDetailVO=new ProductDetailVO();
				productDetailVO.setStatus(false);
				productDetailVO.setMsg(dJSon.getString("msg"));
			}
			else{
				productDetailVO=new ProductDetailVO();
				productDetailVO.setStatus(true);
				jso=dJSon.getJSONObject("details");
				try{
					productDetailVO.setCategoryId(jso.getString(PARAM_CATEGORY_ID));
				}catch(Exception e){
					e.printStackTrace();
				}
				try{
					productDetailVO.setTotal_count(jso.getString(PARAM_TOTAL_COUNT));
				}catch(Exception e){
					e.printStackTrace();
				}

				// One set collects categories across all items, and every item is given this same
				// set object. After the loop, each item's productCategoryVOs therefore holds the
				// categories of the whole page. Whether two entries with the same id merge depends
				// on ProductCategoryVO's equals and hashCode.
				HashSet<ProductCategoryVO> productCategoryVOSet=new HashSet<ProductCategoryVO>(0);
				JSONArray productDetailJSONArray=jso.getJSONArray(PARAM_ITEM_LIST);
				for(int i=0;i<productDetailJSONArray.length();i++){
					productDetailVO2= new ProductDetailVO();
					productDetailJSON= productDetailJSONArray.getJSONObject(i);
					try{
						productDetailVO2.setProduct_name(productDetailJSON.getString(PARAM_NAME));
					}catch(Exception e){
						e.printStackTrace();
					}try{
						productDetailVO2.setIs_in_wishlist(productDetailJSON.getString(PARAM_IS_IN_WISHLIST));
					}catch(Exception e){
						e.printStackTrace();
					}
					try{
						productDetailVO2.setSmallImageUrl(productDetailJSON.getString(PARAM_PRODUCT_SMALL_IMAGE));
					}				
					catch(Exception e){
						e.printStackTrace();
					}try{
						productDetailVO2.setImageMain(productDetailJSON.getString(PARAM_PRODUCT_SMALL_IMAGE));
					}				
					catch(Exception e){
						e.printStackTrace();
					}
					try{
						productDetailVO2.setProductdetailtype(productDetailJSON.getString(PARAM_PRODUCT_DETAIL_TYPE));
					}				
					catch(Exception e){
						e.printStackTrace();
					}try{
						productDetailVO2.setSku(productDetailJSON.getString(PARAM_SKU));
					}				
					catch(Exception e){
						e.printStackTrace();
					}
					try{
						productDetailVO2.setTypeId(productDetailJSON.getString(PARAM_TYPE_ID));
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}				
					try{
						productDetailVO2.setProductId(productDetailJSON.getString(PARAM_PRODUCT_ID));
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}					try{
						productDetailVO2.setDescription(productDetailJSON.getString(PARAM_PRODUCT_DESCRIPTION));
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					
					try{
						productDetailVO2.setEachPrice(productDetailJSON.getDouble(PARAM_PRICE));
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}					try{
						productDetailVO2.setDiscount(productDetailJSON.getDouble(PARAM_DISCOUNT));
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					try{
						// The nested product_details object is kept as a raw string rather than
						// parsed into fields here.
						productDetailVO2.setProductDetailsJson(productDetailJSON.getJSONObject(PARAM_PRODUCT_DETAILS).toString());
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					
					
					try{
						// A missing category key, or an entry without id or name, aborts this
						// item's category list. Entries already added to the shared set stay
						// there.
						JSONArray jsonCategoryList=productDetailJSON.getJSONArray(PARAM_CATEGORY);
						ArrayList<ProductCategoryVO> productCategoryVOs=new ArrayList<ProductCategoryVO>(0);
						for(int j=0;j<jsonCategoryList.length();j++){
							jsonCategory=jsonCategoryList.getJSONObject(j);
							ProductCategoryVO productCategoryVO=new ProductCategoryVO();
							productCategoryVO.setCategotyId(jsonCategory.getString("id"));
							productCategoryVO.setCategoryName(jsonCategory.getString("name"));
							productCategoryVOs.add(productCategoryVO);
							productCategoryVOSet.add(productCategoryVO);
						}						
						productDetailVO2.setCategoryVOs(productCategoryVOs);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					
					try{
						// The full item JSON is kept as a string. It has name, price and sku at
						// the top level beside a nested product_details, which is the layout that
						// parseResponseOfflineItem and setProductDetailVOValues read.
						productDetailVO2.setItemJson(productDetailJSON.toString());
						productDetailVO2.setProductCategoryVOs(productCategoryVOSet);
						}catch(Exception e)
						{
							e.printStackTrace();
						}
					productDetailVOs.add(productDetailVO2);
				}		
			}	

		}catch (Exception e) {
			e.printStackTrace();
			productDetailVO=new ProductDetailVO();
			productDetailVO.setStatus(false);
			productDetailVO.setMsg("exception");
			throw e;			
		}finally{
			return productDetailVOs;
		}		
	}
	/**
	 * Same listing parse as parseCategoryProductList, but the result is a ServerResponseVO. Its
	 * status and msg copy data.status and data.msg. On a non-zero status, its data is a SearchVO
	 * holding the items, the shared category set, and the paging and price-range figures. On
	 * status 0 data stays unset.
	 */
	public ServerResponseVO parseCategoryProductListNew(final Context context,final JSONObject productDetailJSONRes){

		ProductDetailVO productDetailVO = new ProductDetailVO();
		ProductDetailVO productDetailVO2;
		JSONObject productDetailJSON,jso,dJSon,jsonCategory;
		ArrayList<ProductDetailVO> productDetailVOs= new ArrayList<ProductDetailVO>();
		ServerResponseVO serverResponseVO=new ServerResponseVO();
		try{
			dJSon=productDetailJSONRes.getJSONObject("data");
			int status=dJSon.getInt("status");
			// Set before msg is read, so a reply missing msg still returns with its status filled
			// but msg unset.
			serverResponseVO.setStatus(String.valueOf(status));
			serverResponseVO.setMsg(dJSon.getString("msg"));
			if(status==0){
				productDetailVO=new ProductDetailVO();
				productDetailVO.setStatus(false);
				productDetailVO.setMsg(dJSon.getString("msg"));
			}
			else{
				SearchVO searchVO=new SearchVO();
				productDetailVO=new ProductDetailVO();
				productDetailVO.setStatus(true);
				jso=dJSon.getJSONObject("details");
				// A missing max_price or min_price defaults to 0.0, while a missing page_count or
				// total_count leaves the value unset. For example, details with only min_price 10
				// gives a min of 10.0 and a max of 0.0.
				try{
					searchVO.setMaxPrice(jso.getDouble(PARAM_MAX_PRICE));
					}catch(Exception e){
						searchVO.setMaxPrice(0.0);
						e.printStackTrace();
					}try{
					searchVO.setPageCount(jso.getString(PARAM_PAGE_COUNT));
					}catch(Exception e){
						e.printStackTrace();
					}try{	
					searchVO.setMinPrice(jso.getDouble(PARAM_MIN_PRICE));
					}catch(Exception e){
						searchVO.setMinPrice(0.0);
						e.printStackTrace();
					}try{
					searchVO.setTotalCount(jso.getInt(PARAM_TOTAL_COUNT));
					}catch(Exception e){
						e.printStackTrace();
					}
				HashSet<ProductCategoryVO> productCategoryVOSet=new HashSet<ProductCategoryVO>(0);
				// item_list is required; without it the outer catch applies and data is never set.
				JSONArray productDetailJSONArray=jso.getJSONArray(PARAM_ITEM_LIST);
				for(int i=0;i<productDetailJSONArray.length();i++){
					productDetailVO2= new ProductDetailVO();
					productDetailJSON= productDetailJSONArray.getJSONObject(i);
					try{
						productDetailVO2.setProduct_name(productDetailJSON.getString(PARAM_NAME));
					}catch(Exception e){
						e.printStackTrace();
					}try{
						productDetailVO2.setIs_in_wishlist(productDetailJSON.getString(PARAM_IS_IN_WISHLIST));
					}catch(Exception e){
						e.printStackTrace();
					}

					try{
						productDetailVO2.setSmallImageUrl(productDetailJSON.getString(PARAM_PRODUCT_SMALL_IMAGE));
					}				
					catch(Exception e){
						e.printStackTrace();
					}
					try{
						productDetailVO2.setImageMain(productDetailJSON.getString(PARAM_PRODUCT_SMALL_IMAGE));
					}				
					catch(Exception e){
						e.printStackTrace();
					}
					try{
						productDetailVO2.setProductdetailtype(productDetailJSON.getString(PARAM_PRODUCT_DETAIL_TYPE));
					}				
					catch(Exception e){
						e.printStackTrace();
					}
					try{
						productDetailVO2.setSku(productDetailJSON.getString(PARAM_SKU));
					}				
					catch(Exception e){
						e.printStackTrace();
					}
					try{
						productDetailVO2.setTypeId(productDetailJSON.getString(PARAM_TYPE_ID));
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}				
					try{
						productDetailVO2.setProductId(productDetailJSON.getString(PARAM_PRODUCT_ID));
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}					try{
						productDetailVO2.setDescription(productDetailJSON.getString(PARAM_PRODUCT_DESCRIPTION));
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

					try{
						productDetailVO2.setEachPrice(productDetailJSON.getDouble(PARAM_PRICE));
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}					try{
						productDetailVO2.setDiscount(productDetailJSON.getDouble(PARAM_DISCOUNT));
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					try{
						productDetailVO2.setProductDetailsJson(productDetailJSON.getJSONObject(PARAM_PRODUCT_DETAILS).toString());
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}


					try{
						JSONArray jsonCategoryList=productDetailJSON.getJSONArray(PARAM_CATEGORY);
						ArrayList<ProductCategoryVO> productCategoryVOs=new ArrayList<ProductCategoryVO>(0);
						// Example: entries with id "" and name A, then id "7" and name B, give
						// only B with id "7". An entry with no id key at all throws and ends this
						// item's category list.
						for(int j=0;j<jsonCategoryList.length();j++){
							jsonCategory=jsonCategoryList.getJSONObject(j);
							ProductCategoryVO productCategoryVO=new ProductCategoryVO();
							// categories without an id are skipped
							if(jsonCategory.getString("id")!=null&&!jsonCategory.getString("id").equalsIgnoreCase("")){

								productCategoryVO.setCategotyId(jsonCategory.getString("id"));
								productCategoryVO.setCategoryName(jsonCategory.getString("name"));
								productCategoryVOs.add(productCategoryVO);
								productCategoryVOSet.add(productCategoryVO);
							}


						}						
						productDetailVO2.setCategoryVOs(productCategoryVOs);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

					try{
						productDetailVO2.setItemJson(productDetailJSON.toString());
						productDetailVO2.setProductCategoryVOs(productCategoryVOSet);
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					productDetailVOs.add(productDetailVO2);
				}	
				// Reached only after every item is parsed, so data is either complete or absent; a
				// failure mid-loop returns a ServerResponseVO without data.
				searchVO.setProductDetailVOs(productDetailVOs);
				searchVO.setProductCategoryVOs(productCategoryVOSet);
				serverResponseVO.setData(searchVO);
			}	

		}catch (Exception e) {
			e.printStackTrace();
			productDetailVO=new ProductDetailVO();
			productDetailVO.setStatus(false);
			productDetailVO.setMsg("exception");
			throw e;			
		}finally{
			return serverResponseVO;
		}		
	}
	/**
	 * Builds a new ProductDetailVO from a stored item object. Name, wishlist flag, image, sku,
	 * ids, description, price and discount come from the top level; quantities, stock status, upc,
	 * srp, images, packages and other_items come from the nested product_details. It reads the
	 * same keys as setProductDetailVOValues and adds the related groups, but never sets status to
	 * true. A missing product_details yields a VO with status false and msg "exception", returned
	 * by the finally.
	 */
	public ProductDetailVO parseResponseOfflineItem(final Context context,final JSONObject productDetailJSON){

		ProductDetailVO productDetailVO= new ProductDetailVO();
		JSONObject pdj;
		try{
			// Read first, outside the per-field tries, so without product_details no field is
			// filled.
			pdj=productDetailJSON.getJSONObject(ProductDetailService.PARAM_PRODUCT_DETAILS);
			try{
				productDetailVO.setProduct_name(productDetailJSON.getString("name"));
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
				productDetailVO.setIs_in_wishlist(productDetailJSON.getString("is_in_wishlist"));
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
				productDetailVO.setSmallImageUrl(productDetailJSON.getString("image"));
			}catch(Exception e){
				e.printStackTrace();
			}
			try{
				productDetailVO.setUpcNumber(pdj.getString(PARAM_UPC));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}try{
				productDetailVO.setSku(productDetailJSON.getString("sku"));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}try{
				productDetailVO.setSrp(pdj.getDouble("srp"));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}try{
				productDetailVO.setProductId(productDetailJSON.getString(PARAM_PRODUCT_ID));
			}catch(Exception e)
			{
				e.printStackTrace();
			}try{
				productDetailVO.setTypeId(productDetailJSON.getString(PARAM_TYPE_ID));
			}catch(Exception e)
			{
				e.printStackTrace();
			}try{
				productDetailVO.setDescription(productDetailJSON.getString("shortdescription"));
			}
			catch(Exception e){
				e.printStackTrace();
			}
			try{
				productDetailVO.setMinimumQty(pdj.getString("minimum_quantity"));
			}catch(Exception e)
			{
				e.printStackTrace();
			}

			try{
				productDetailVO.setMaximumQty(pdj.getString("maximum_quantity"));
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			try{
				productDetailVO.setStockStatus(pdj.getString(PARAM_STOCK_STATUS));
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			try{
				productDetailVO.setEachPrice(productDetailJSON.getDouble("price"));
			}catch(Exception e)
			{
				e.printStackTrace();
			}try{
				productDetailVO.setDiscount(productDetailJSON.getDouble(PARAM_DISCOUNT));
			}catch(Exception e)
			{
				e.printStackTrace();
			}

			try{
				JSONArray imageArrayJSON=pdj.getJSONArray(PARAM_PRODUCT_IMAGES);
				ArrayList<String> imageUrlList=new ArrayList<String>(0);
				for(int i=0; i<imageArrayJSON.length(); i++){
					imageUrlList.add(imageArrayJSON.getString(i));
				}
				productDetailVO.setImageUrls(imageUrlList);
			}catch(Exception e)
			{
				e.printStackTrace();

			}
			try{
				// Package parsing matches the other parsers: the wrapped array string is stored
				// first, then one PackageVO is built per element, with each field failing on its
				// own.
				JSONArray packageArrayJSON=pdj.getJSONArray(ProductDetailService.PARAM_PACKAGE_DETAILS);
				JSONObject packageJSONDetailObject=new JSONObject();
				packageJSONDetailObject.put(ProductDetailService.PARAM_PACKAGE_DETAILS, packageArrayJSON);
				productDetailVO.setPackageDetails(packageJSONDetailObject.toString());
				ArrayList<PackageVO> packageList=new ArrayList<PackageVO>(0);
				for(int i=0; i<packageArrayJSON.length(); i++){
					JSONObject packageJSONObject=packageArrayJSON.getJSONObject(i);
					PackageVO tempVO=new PackageVO();
					try{
						tempVO.setPackagePrice(packageJSONObject.getDouble(ProductDetailService.PARAM_PRICE));
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					try{
						tempVO.setDiscount(packageJSONObject.getDouble(PARAM_DISCOUNT));
					}	catch(Exception e)
					{
						e.printStackTrace();
					}

					try{
						tempVO.setMinimumQty(packageJSONObject.getString(ProductDetailService.PARAM_MINIMUM_QTY));
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					try{
						tempVO.setMaximumQty(packageJSONObject.getString(ProductDetailService.PARAM_MAXIMUM_QTY));
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					try{
						tempVO.setPackageName(packageJSONObject.getString(ProductDetailService.PARAM_PACK_TYPE));
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					try{
						tempVO.setPackageID(packageJSONObject.getString(ProductDetailService.PARAM_PACK_ID));
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					try{
						tempVO.setStockStatus(packageJSONObject.getInt(PARAM_STOCK_STATUS));
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					try{
						tempVO.setAttributeId(packageJSONObject.getString(ProductDetailService.PARAM_PACK_ATTRIBUTE_ID));
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					packageList.add(tempVO);
				}
				productDetailVO.setPackageList(packageList);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			try{
				// other_items is looked up inside product_details here, one level deeper than in
				// parseResponse. The group parse otherwise matches, including losing the whole
				// list when one group is malformed.
				JSONObject otherItemsJSON=pdj.getJSONObject(ProductDetailService.PARAM_OTHER_ITEMS);
				JSONArray keyArray=otherItemsJSON.names();
				ArrayList<StoreCategoryVO> otherItemList;

				if(keyArray==null){
					otherItemList=new ArrayList<StoreCategoryVO>(0);
				}
				else{
					otherItemList=new ArrayList<StoreCategoryVO>(0);
					for(int i=0; i<keyArray.length(); i++){
						StoreCategoryVO storeCategoryVO=new StoreCategoryVO();
						JSONObject temJsonObject=otherItemsJSON.getJSONArray(keyArray.getString(i).toString()).getJSONObject(0);
						storeCategoryVO.setIndex(temJsonObject.getInt(ProductDetailService.PARAM_INDEX));
						storeCategoryVO.setTitle(temJsonObject.getString(ProductDetailService.PARAM_TITLE));
						JSONArray productArray=temJsonObject.getJSONArray(ProductDetailService.PARAM_ITEM_LIST);
						ArrayList<StoreProduct> productList=new ArrayList<StoreProduct>(0);
						for(int j=0; j<productArray.length(); j++){
							StoreProduct temProduct=new StoreProduct();
							temJsonObject=productArray.getJSONObject(j);
							try{
								temProduct.setPrice(temJsonObject.getDouble(ProductDetailService.PARAM_PRICE));
							}catch(Exception e)
							{
								e.printStackTrace();
							}
							try{
								temProduct.setDiscount(temJsonObject.getString(PARAM_DISCOUNT));
							}catch(Exception e)
							{
								e.printStackTrace();
							}
							try{
								temProduct.setImgUrl(temJsonObject.getString(ProductDetailService.PARAM_PRODUCT_SMALL_IMAGE));
							}catch(Exception e)
							{
								e.printStackTrace();
							}
							try{
								temProduct.setProductDetailType(temJsonObject.getString(ProductDetailService.PARAM_PRODUCT_DETAIL_TYPE));
							}catch(Exception e)
							{
								e.printStackTrace();
							}
							try{
								temProduct.setName(temJsonObject.getString(ProductDetailService.PARAM_NAME));
							}catch(Exception e)
							{
								e.printStackTrace();
							}
							try{
								temProduct.setSku(String.valueOf(temJsonObject.getInt(ProductDetailService.PARAM_SKU)));
							}catch(Exception e)
							{
								e.printStackTrace();
							}
							productList.add(temProduct);
						}
						storeCategoryVO.setProductList(productList);
						otherItemList.add(storeCategoryVO);
					}
				}
				productDetailVO.setRelatedItemList(otherItemList);
			}
			catch(Exception e){
				e.printStackTrace();
			}


		}catch (Exception e) {
			e.printStackTrace();
			productDetailVO=new ProductDetailVO();
			productDetailVO.setStatus(false);
			productDetailVO.setMsg("exception");
			throw e;			
		}finally{
			return productDetailVO;
		}
	}
	/**
	 * Fetches url through HttpConnector.getJSONObject without a request body. Each catch prints
	 * the stack trace and rethrows the same exception, so callers see the original type. A
	 * successful call returns exactly what HttpConnector produced.
	 */
	public JSONObject sendRequest(final String url) throws MalformedURLException,SocketTimeoutException,IOException,JSONException,Exception{
		JSONObject jObject = null;
		try{

			jObject =HttpConnector.getJSONObject(url);

		}catch(MalformedURLException mue){
			mue.printStackTrace();
			throw mue;
		}catch(SocketTimeoutException ste){
			ste.printStackTrace();
			throw ste;
		}catch(IOException ioe){
			ioe.printStackTrace();
			throw ioe;
		}catch(JSONException je){
			je.printStackTrace();
			throw je;
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		return jObject;
	}
	/**
	 * Variant that sends requestObject as the body. requestObject must be non-null, because it is
	 * turned into a string for the debug log before the request is made. The catches log the
	 * exception type by name and rethrow it unchanged.
	 */
	public JSONObject sendRequest(final String url, JSONObject requestObject,Context context) throws MalformedURLException,SocketTimeoutException,IOException,JSONException,Exception{
		JSONObject jObject = null;
		new ArrayList<>(0);

		try{
			Utility.debugger("jvs URL req"+requestObject.toString());
			jObject =HttpConnector.getJSONObject(url, requestObject);

		}catch(MalformedURLException mue){
			Utility.debugger("MalformedURLException");
			mue.printStackTrace();
			throw mue;
		}catch(SocketTimeoutException ste){
			Utility.debugger("SocketTimeoutException");
			ste.printStackTrace();
			throw ste;
		}catch(IOException ioe){
			Utility.debugger("IOException");
			ioe.printStackTrace();
			throw ioe;
		}catch(JSONException je){
			Utility.debugger("JSONException");
			je.printStackTrace();
			throw je;
		}catch(Exception e){
			Utility.debugger("Exception");
			e.printStackTrace();
			throw e;
		}
		return jObject;
	}

	/**
	 * One-method callback for handing a result of any type to a UI component. The receiver must
	 * cast obj to the type it expects.
	 */
	public interface UpdateUI{

		public void setData(Object obj);

	}

}
