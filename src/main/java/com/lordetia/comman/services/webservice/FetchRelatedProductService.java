/*
 * Background IntentService that loads the stored supplier id once in onCreate, with an empty
 * string as the default, and builds its PostParseGet helper there. Each queued intent is then
 * handled one at a time on the service's worker thread. For each one it reloads the user data
 * through PostParseGet and reads the product id extra.
 */
package com.lordetia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.utils.Tags;
import com.lordetia.vos.ProductDetailVO;

import java.util.ArrayList;

public class FetchRelatedProductService extends IntentService
{

	SharedPreferences		mSharedPreferencesSupplier;
	private String			mStringSupplierId	= "";

	PostParseGet			mPostParseGet;
	GetLoginData			mGetLoginData;

	ArrayList<ProductDetailVO>	arrayListProductDetails;

	public FetchRelatedProductService()
	{
		super(FetchRelatedProductService.class.getName());
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		mGetLoginData = new GetLoginData();
		mPostParseGet = new PostParseGet(FetchRelatedProductService.this);
		arrayListProductDetails = new ArrayList<ProductDetailVO>();

		mSharedPreferencesSupplier = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, MODE_PRIVATE);
		mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");

	}

	@Override
	protected void onHandleIntent(Intent intent)
	{

		// Reloaded on every intent, not in onCreate, so each request uses the user data as stored
		// at that moment.
		mGetLoginData = mPostParseGet.getUserDataObj(FetchRelatedProductService.this);
		String productId = intent.getStringExtra(Tags.INTENT_PARAM_PRODUCT_ID);

		ProductDetailService mProductDetailService = new ProductDetailService();

	}

}
