/*
 * Refreshes the local catalogue of common products and reschedules itself daily. Each run fetches
 * the product list, converts it with parseProductResponse into sorted ProductVO objects and stores
 * them through DBService. Whether or not that succeeds, it sets an alarm to start this service
 * again about a day later. It also records in shared preferences that a fetch has run. sendRequest
 * is a separate wrapper that logs and rethrows failures of a plain fetch.
 */
package com.lordetia.comman.services.webservice;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ProductVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class FetchProductsIntentService extends IntentService {
	// Response parameter constants for common products
	public static final String PARAM_PRODUCT_ID = "productid";

	public static final String PARAM_SKU = "sku";
	public static final String PARAM_NAME = "name";
	public static final String PARAM_IMAGE = "image";
	public static final String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";
	public static final String PARAM_PRODUCT_ARRAY = "product";
	public static final String PARAM_SUPPLIER_ID = "supplier_id";
	/**
	 * This is kept so the alarm always targets the same service intent.
	 */
	private PendingIntent alarmIntent;
	private AlarmManager alarmMgr;

	public FetchProductsIntentService() {
		super(FetchProductsIntentService.class.getName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Any failure here, from the network or the database, is only printed, and the scheduling
		// below still runs.
		try {	
			JSONObject responseJSON = HttpConnector.getJSONObject(AllURL.COMMAN_PRODUCT_LIST);
			ArrayList<ProductVO> productVOs = new ArrayList<ProductVO>(0);
			// parseProductResponse always returns a list, which is empty when the reply is null or
			// unusable.
			productVOs.addAll(parseProductResponse(responseJSON));
			DBService dbService = new DBService();
			dbService.insertCommanProducts(this, productVOs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DBService dbService = new DBService();

		// Schedule the next fetch a day from now.
		alarmMgr = (AlarmManager) this.getSystemService(ALARM_SERVICE);
		Intent serviceIntent = new Intent(this, FetchProductsIntentService.class);
		// The request code is 0 and the intent is the same on every run, so getService matches the
		// previous PendingIntent. Calling set with a matching PendingIntent replaces the earlier
		// alarm instead of adding a second one.
		alarmIntent = PendingIntent.getService(this, 0, serviceIntent, 0);
		// The alarm uses elapsed time since boot, so changes to the wall clock do not move it.
		alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (AlarmManager.INTERVAL_DAY), alarmIntent);
		
		SharedPreferences prefs = getSharedPreferences("productFetchPrefrence", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// The flag only ever goes from false to true, and later runs leave it alone. It is also
		// set when the fetch above failed.
		if (!prefs.getBoolean("isProductFetchDone", false)) 
		{
		    editor.putBoolean("isProductFetchDone", true);
		    editor.commit();
		}

	}

	public ArrayList<ProductVO> parseProductResponse(JSONObject responseObj) {
		ArrayList<ProductVO> productVOs = new ArrayList<ProductVO>(0);
		try {
			// A status of 0 or a missing data object gives an empty list.
			if (responseObj.getJSONObject("data").getInt("status") != 0) {
				JSONArray productJSONArray = responseObj.getJSONObject("data").getJSONArray(PARAM_PRODUCT_ARRAY);
				for (int i = 0; i < productJSONArray.length(); i++) {
					JSONObject jsonProduct = productJSONArray.getJSONObject(i);
					ProductVO tempVO = new ProductVO();
					// These five getters throw when their key is missing. The outer catch then
					// ends the loop, so the products read so far are returned unsorted.
					tempVO.setImage(jsonProduct.getString(PARAM_IMAGE));
					tempVO.setSku(jsonProduct.getString(PARAM_SKU));
					tempVO.setName(jsonProduct.getString(PARAM_NAME));
					tempVO.setProduct_id(jsonProduct.getString(PARAM_PRODUCT_ID));
					tempVO.setProductdetailtype(jsonProduct.getString(PARAM_PRODUCT_DETAIL_TYPE));

					// supplier_id is optional. A missing or malformed array is caught here, and
					// the product gets the joined result of an empty list instead of being
					// dropped.
					try {
						JSONArray clientArray = jsonProduct.getJSONArray(PARAM_SUPPLIER_ID);
						ArrayList<String> supplierList = new ArrayList<String>(0);
						for (int j = 0; j < clientArray.length(); j++) {
							supplierList.add(clientArray.getString(j));
						}
						// The supplier ids are joined into one string with a comma separator.
						tempVO.setSupplier_id(Utility.getStringFromArraylist(supplierList, ","));
					} catch (Exception e) {
						e.printStackTrace();
						tempVO.setSupplier_id(Utility.getStringFromArraylist(new ArrayList<String>(0), ","));
					}

					productVOs.add(tempVO);
				}
				// The order comes from ProductVO's own compareTo.
				Collections.sort(productVOs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return productVOs;
	}

	public JSONObject sendRequest(String url) throws MalformedURLException, SocketTimeoutException, IOException, JSONException, Exception {
		try {
			// Each catch prints the trace and rethrows the same exception, so callers receive the
			// original type.
			try {
				return HttpConnector.getJSONObject(url);
			} catch (MalformedURLException mue) {
				mue.printStackTrace();
				throw mue;
			} catch (SocketTimeoutException ste) {
				ste.printStackTrace();
				throw ste;
			} catch (IOException ioe) {
				ioe.printStackTrace();
				throw ioe;
			} catch (JSONException je) {
				je.printStackTrace();
				throw je;
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		} catch (Throwable e) {
			throw e;
		}
	}
}
