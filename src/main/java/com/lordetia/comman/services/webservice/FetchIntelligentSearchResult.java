/*
 * Runs a product search against the server and turns the reply into a list of products.
 * fetchIntelligentSearch builds the body through generateRequestJson, sends it with sendRequest,
 * checks data.status and passes the whole reply to parseSearchData. parseSearchData reads the
 * data.details array into GetOrderData.ProductList items. The outcome is wrapped in a
 * ServerResponseVO: status "1" with the list as data when at least one product came back,
 * otherwise status "0". No state is kept between calls, since every method builds its own objects.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.R;
import com.lordetia.comman.services.gsonvo.GetOrderData;
import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.HomeIntelligentSearchInfo;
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

/*
 * Fetches intelligent search results from the server.
 */
public class FetchIntelligentSearchResult {

	// Response parameter constants
	public static final String PARAM_MSG = "msg";
	public static final String PARAM_DETAILS = "details";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_SKU = "sku";
	/**
	 * The status value is read as a string by fetchIntelligentSearch and as an int by
	 * parseSearchData, so the server value has to satisfy both getters.
	 */
	public static final String PARAM_STATUS = "status";
	public static final String PARAM_DATA = "data";
	public static final String PARAM_PRODUCTID = "productid";
	public static final String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";

	/*
	 * Generates the request JSONObject for an intelligent search.
	 */
	public JSONObject generateRequestJson(String mStringSearch,
			String mStringUserId, String mStringEmail) {

		RequestFactory mRequestFactory = new RequestFactory();

		// The search text, user id and email go into a HomeIntelligentSearchInfo, and
		// RequestFactory wraps that into the final JSON body that sendRequest sends.
		HomeIntelligentSearchInfo mHomeIntelligentSearchInfo = new HomeIntelligentSearchInfo(
				mStringSearch, mStringUserId, mStringEmail);

		JSONObject requestObject = mRequestFactory
				.getFinalRequestObject(mHomeIntelligentSearchInfo);
		
		Utility.debugger("jvs intelligent search requestObject..."+requestObject.toString());

		return requestObject;
	}

	/*
	 * Fetching intelligent search info from the server.
	 */

	public ServerResponseVO fetchIntelligentSearch(Context context,
			String mStringURL, String mStringSearch, String mStringUserID,
			String mStringEmail) throws MalformedURLException,
			SocketTimeoutException, IOException, JSONException, Exception {
		// This starts empty and is filled only on the paths below, so a null reply from
		// sendRequest leaves status, message and data unset.
		ServerResponseVO mServerResponseVO = new ServerResponseVO();

		try {
			// Creating request JSON object with search text, user id and email.
			JSONObject requestJSON = generateRequestJson(mStringSearch,
					mStringUserID, mStringEmail);
			
			Utility.debugger("jvs intelligent search mStringURL....."+mStringURL);
			
			// Get response from the server using requestJSON.
			JSONObject responseJSON = sendRequest(mStringURL, requestJSON, context);

			if (responseJSON != null) {
				{
					// getJSONObject throws JSONException when the reply has no data object, and
					// the exception goes to the catch below.
					JSONObject mJSONObjectData = responseJSON
							.getJSONObject(PARAM_DATA);

					String status = (mJSONObjectData.getString(PARAM_STATUS));
					// Only the text "1" counts as success here, in any letter case.
					// parseSearchData accepts any non-zero status, but a reply with status 2 never
					// reaches it because this check sends it to the else branch with status "0".
					if (status.equalsIgnoreCase("1")) {
						
						Utility.debugger("jvs intelligent search response...."+responseJSON);
						
						ArrayList<GetOrderData.ProductList> mProductLists = parseSearchData(
								context, responseJSON);

						// An empty details array ends here: status 1 with details [] gives status
						// "0" and the error_response string as the message.
						if (mProductLists != null && mProductLists.size() > 0) {

							mServerResponseVO.setData(mProductLists);
							mServerResponseVO.setStatus("1");
						} else {
							mServerResponseVO.setStatus("0");
							mServerResponseVO.setMsg(context.getResources().getString(R.string.error_response));
						}

					} else {//status is not 1

						// No message is set on this path, unlike the empty-list case above.
						mServerResponseVO.setStatus("0");

					}

				}
			}
		} catch (Exception e) {
			
			e.printStackTrace();
			mServerResponseVO = new ServerResponseVO();
			
			throw e;
		} finally {
			// Failures are reported through an empty response object.
			return mServerResponseVO;
		}
	}

	/*
	 * Parses the product list from the intelligent search response.
	 */

	public ArrayList<GetOrderData.ProductList> parseSearchData(Context context,
			JSONObject productDetailJSONRes) {

		GetOrderData.ProductList mProductList = new GetOrderData.ProductList();

		ArrayList<GetOrderData.ProductList> addressVOArrayList = new ArrayList<GetOrderData.ProductList>();
		ServerResponseVO serverResponseVO = new ServerResponseVO();

		try {

			// 1. Getting "data" JSONObject from the response.
			JSONObject jsonData = productDetailJSONRes
					.getJSONObject(PARAM_DATA);

			// 2. Getting "status" from the "data" JSONObject.
			String status = String.valueOf(jsonData.getInt(PARAM_STATUS));
			serverResponseVO.setStatus(status);

			// 3. Getting "msg" from the "data" JSONObject.
			String msg = jsonData.getString(PARAM_MSG);
			serverResponseVO.setMsg(msg);

			// 4. Checking the status; any non-zero status carries details
			if (!status.equalsIgnoreCase("0")) {
				mProductList = new GetOrderData.ProductList();
				mProductList.setStatus(true);

				// Get JSONArray from "details".
				JSONArray mJsonArray = jsonData.getJSONArray(PARAM_DETAILS);

				// Each entry becomes a new ProductList. The four fields are read in separate try
				// blocks, so an entry that lacks, say, sku is still added with its name, product
				// id and detail type set.
				for (int i = 0; i < mJsonArray.length(); i++) {
					mProductList = new GetOrderData.ProductList();

					JSONObject jsonArray = mJsonArray.getJSONObject(i);

					try {
						mProductList.setSku(jsonArray.getString(PARAM_SKU));
					} catch (Exception e1) {

						e1.printStackTrace();
					}

					try {
						mProductList.setName(jsonArray.getString(PARAM_NAME)

						);
					} catch (Exception e1) {

						e1.printStackTrace();
					}

					try {
						mProductList.setProduct_id(jsonArray
								.getString(PARAM_PRODUCTID));
					} catch (Exception e1) {

						e1.printStackTrace();
					}

					try {
						mProductList
								.setProduct_detail_type(jsonArray
										.getString(PARAM_PRODUCT_DETAIL_TYPE));
					} catch (Exception e1) {

						e1.printStackTrace();
					}

					try {
						addressVOArrayList.add(mProductList);
					} catch (Exception e) {

						throw e;
					}

				}
				// Setting the product list to the response VO

				serverResponseVO.setData(addressVOArrayList);
			} else {
				mProductList = new GetOrderData.ProductList();
				mProductList.setStatus(false);

				mProductList

				.setMsg(jsonData.getString(PARAM_MSG)

				);

				// A status of 0 gives an empty list.
				return addressVOArrayList;
			}

		} catch (Exception e) {

			e.printStackTrace();
			mProductList = new GetOrderData.ProductList();
			mProductList.setStatus(false);

			mProductList

			.setMsg("exception");

			throw e;
		} finally {
			// The products parsed so far are returned even on failure.
			return addressVOArrayList;
		}
	}

	/*
	 * Sends the request to the server and returns the JSON response.
	 */
	public JSONObject sendRequest(String url, JSONObject requestObject,Context context)
			throws MalformedURLException, SocketTimeoutException, IOException,
			JSONException, Exception {

		ArrayList<GetOrderData.ProductList> mArrayListService = new ArrayList<GetOrderData.ProductList>(
				0);
		try {
			// Each catch logs the exception type by name, prints the trace and rethrows the same
			// object. Callers therefore see the original exception, and the kinds of failure are
			// told apart only in the log.
			try {
				Utility.debugger("jvs URL req"+requestObject.toString());
				// The reply from HttpConnector is returned as is, and fetchIntelligentSearch
				// checks it for null.
				return HttpConnector.getJSONObject(url, requestObject);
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
		} catch (Throwable e) {
			throw e;
		}
	}

}
