/*
 * Background worker that refreshes cached data for one product and then the store home page. The
 * supplier id is read from shared preferences once in onCreate, while the login data is reloaded
 * for every intent. Each intent fetches the product detail through MultiAttributeProductService.
 * It then fetches the home page through StoreHomePageService unless the user's is_active is "2",
 * and finally starts FetchHomeScreenDataIntentService. A failure of either fetch is only printed
 * and does not stop the later steps.
 */
package com.lordetia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.Tags;
import com.lordetia.vos.ResponseVO;

public class FetchProductDetailIntentService extends IntentService {

	SharedPreferences mSharedPreferencesSupplier;

	GetLoginData mGetLoginData;
	PostParseGet mPostParseGet;
	private String mStringSupplierId = "";

	public FetchProductDetailIntentService() {
		super(FetchProductDetailIntentService.class.getName());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mGetLoginData = new GetLoginData();
		mPostParseGet = new PostParseGet(FetchProductDetailIntentService.this);
		mSharedPreferencesSupplier = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, MODE_PRIVATE);
		// The default is an empty string, which adds nothing to the keys built from it below.
		mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		mGetLoginData = mPostParseGet.getUserDataObj(FetchProductDetailIntentService.this);
		String mStringSku = intent.getStringExtra(Tags.INTENT_PARAM_SKU);
		String mStringProductId = intent.getStringExtra(Tags.INTENT_PARAM_PRODUCT_ID);

		ResponseVO responseVO = new ResponseVO();
		responseVO.setPageId("12");
		// The request params and response id are plain concatenations: supplier "7", sku "A1" and
		// product id "55" give request params "7A155" and response id "127A155".
		responseVO.setRequestParams(mStringSupplierId + mStringSku + mStringProductId);
		responseVO.setResponseId("12" + mStringSupplierId + mStringSku + mStringProductId);
		MultiAttributeProductService multiAttributeProductService = new MultiAttributeProductService();
		try {
			multiAttributeProductService.getProductDetailVONamePare(
					FetchProductDetailIntentService.this, responseVO, mStringProductId,
					mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser()
							.getApp_user_email(), false);
		} catch (Exception e) {

			e.printStackTrace();
		}

		if (!mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("2")) {
			// getting home page data

			StoreHomePageService storeHomePageService = new StoreHomePageService();
			ResponseVO vo = new ResponseVO();
			// The same pattern is used with page id "4": supplier "7" and user id "30" give
			// response id "4730".
			vo.setRequestParams(mStringSupplierId + mGetLoginData.getData().getUser().getQes_app_user_id());
			vo.setResponseId("4" + mStringSupplierId + mGetLoginData.getData().getUser().getQes_app_user_id());
			vo.setPageId("4");
			try {

				storeHomePageService.getStoreData(FetchProductDetailIntentService.this,
						AllURL.NEW_CRM1_URL + Tags.HomeScreenWebservice, mGetLoginData.getData().getUser()
								.getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(), vo, true);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		// This service is started whether or not the fetches above succeeded.
		Intent mIntent = new Intent(this, FetchHomeScreenDataIntentService.class);

		startService(mIntent);
	}

}
