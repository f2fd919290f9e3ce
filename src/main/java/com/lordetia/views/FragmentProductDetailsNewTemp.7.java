package com.lordetia.views;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.gsonvo.StoreCategoryVO;
import com.lordetia.comman.services.webservice.AddCartService;
import com.lordetia.comman.services.webservice.AddWishlistService;
import com.lordetia.comman.services.webservice.DeleteWishlistService;
import com.lordetia.comman.services.webservice.FetchCODInfoService;
import com.lordetia.comman.services.webservice.FetchLogoutInfoService;
import com.lordetia.comman.services.webservice.FetchProductDetailIntentService;
import com.lordetia.comman.services.webservice.MultiAttributeProductService;
import com.lordetia.comman.services.webservice.RelatedProductDetailService;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.TransparentProgressDialog;
import com.lordetia.comman.utils.ui.AttributeSelectionManagerTemp;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.ProductDetailVO;
import com.lordetia.vos.ProductVO;
import com.lordetia.vos.ResponseVO;
import com.lordetia.vos.ServerResponseVO;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentProductDetailsNewTemp extends NonCartFragment implements ViewPager.OnPageChangeListener,
		AttributeSelectionManagerTemp.OnAttributeChangeListener, View.OnClickListener {
	boolean isFromOrder;
	private String mStringSku = "", mStringZipcode = "", mStringSupplierId = "";
	private String mStringProductId = "";
	private ServerResponseVO serverResponseVO;
	private ServerResponseVO serverResponseVOCart;
	private ServerResponseVO serverResponseVOLogout;
	private ServerResponseVO mServerResponseVODelete;
	private ServerResponseVO serverResponseVOWishlist;
	ArrayList<ProductDetailVO> productDetailVOArrayList;
	ArrayList<ProductVO> productVOArrayList;

	/**
	 * Both arrays are static, so every instance of this fragment shares them, and a selection made
	 * for one product stays until it is reset.
	 */
	static JSONArray customOptionJSONArrayMultiple, customOptionJSONArraySingleNew;

	ArrayList<StoreCategoryVO> arrayListProductDetails;
	private RelatedProductDetailService mRelatedProductDetailService;
	boolean isAlreadyFavorite = false;
	TransparentProgressDialog mProgressDialog;
	private GetLoginData mGetLoginData;
	private String mStringAndroidId = "";
	ServerResponseVO mServerResponseVOCOD;
	Dialog mDialogZipcode;
	private TextView mTextViewAlert;
	private CommonHelper mCommonHelper;
	private MainActivity mainActivity;

	/**
	 * Holds at most one option: each call replaces the array, so only the latest
	 * attribute_id/value pair survives. With blankValue true it returns an empty array.
	 */
	public static JSONArray createCustomOptionJsonMultiple(String mCustomOptionVO, String mStringValue, boolean blankValue) {
		JSONObject productJson = new JSONObject();
		customOptionJSONArrayMultiple = new JSONArray();

		if (!blankValue) {
			try {
				JSONObject valueJSON = new JSONObject();
				valueJSON.put("attribute_id", mCustomOptionVO);
				valueJSON.put("value", mStringValue);

				customOptionJSONArrayMultiple.put(valueJSON);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// productJson is local and never returned; only the array reaches the caller.
				productJson.put("custom_option", customOptionJSONArrayMultiple);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				customOptionJSONArrayMultiple = new JSONArray();
				productJson.put("custom_option", customOptionJSONArrayMultiple);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return customOptionJSONArrayMultiple;
	}

	/**
	 * Unlike the multiple version, this appends to the existing array, so pairs build up across
	 * calls until a blankValue call resets it. The array must already exist, from
	 * customOptionSingleSelection or a blank call, or the pair is not added.
	 */
	public static JSONArray createCustomOptionJsonSingleNew(String mCustomOptionVO, String mStringValue, boolean blankValue) {
		JSONObject productJson = new JSONObject();
		if (!blankValue) {
			try {
				JSONObject valueJSON = new JSONObject();
				valueJSON.put("attribute_id", mCustomOptionVO);
				valueJSON.put("value", mStringValue);

				customOptionJSONArraySingleNew.put(valueJSON);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				productJson.put("custom_option", customOptionJSONArraySingleNew);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				customOptionJSONArraySingleNew = new JSONArray();
				productJson.put("custom_option", customOptionJSONArraySingleNew);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return customOptionJSONArraySingleNew;
	}

	/**
	 * Creates the array only when it is null; existing selections are kept and returned as they
	 * are.
	 */
	public static JSONArray customOptionSingleSelection() {
		JSONObject productJson = new JSONObject();
		try {

			if (customOptionJSONArraySingleNew == null) {


				customOptionJSONArraySingleNew = new JSONArray();


				productJson.put("custom_option", customOptionJSONArraySingleNew);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return customOptionJSONArraySingleNew;
	}

	/**
	 * Creates the array only when it is null, so an existing selection is not cleared.
	 */
	public static JSONArray customOptionMultipleSelection() {
		JSONObject productJson = new JSONObject();
		try {


			if (customOptionJSONArrayMultiple == null) {


				customOptionJSONArrayMultiple = new JSONArray();


				productJson.put("custom_option", customOptionJSONArrayMultiple);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return customOptionJSONArrayMultiple;
	}

	public class GetProductDetails extends TaskExecutor {

		protected GetProductDetails(Context context, Bundle data2) {
			super(context, data2);
		}

		@Override
		protected Object executeTask() {

			final Bundle bundle;
			bundle = getArguments();
			String jsonString = bundle.getString(Tags.Product_json, null);
			// A product JSON passed in the arguments is parsed directly with no detail request.
			// The status is "1" when parsing gives a VO and "0" otherwise.
			if (jsonString != null && !jsonString.equalsIgnoreCase("")) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(jsonString);
				} catch (Exception e) {
					e.printStackTrace();
				}
				MultiAttributeProductService multiAttributeProductService = null;
				multiAttributeProductService = new MultiAttributeProductService();
				ProductDetailVO tempVO = multiAttributeProductService.parseDirectJSONObject(mainActivity, jsonObject);
				if (tempVO != null) {
					serverResponseVO = new ServerResponseVO();
					serverResponseVO.setStatus("1");
					serverResponseVO.setData(tempVO);
				} else {
					serverResponseVO = new ServerResponseVO();
					serverResponseVO.setStatus("0");
					serverResponseVO.setData(null);
				}

			} else {

				try {

					DBService dbService = new DBService();
					// The favourite flag comes from the local order-list table, matched by SKU,
					// not from the server.
					ProductVO productVO = dbService.getProductFromOrderList(mainActivity, mStringSku);
					if (productVO != null) {
						isAlreadyFavorite = true;
					} else {
						isAlreadyFavorite = false;

					}
					if (isFromOrder) {
						ResponseVO responseVO = new ResponseVO();
						responseVO.setPageId("12");
						responseVO.setRequestParams(mStringSupplierId + mStringSku);
						// The response id joins page "12", supplier id, SKU and product id. For
						// example, supplier "5", SKU "AB" and product "9" give "125AB9". The
						// empty-string defaults keep "null" out of the key.
						responseVO.setResponseId("12" + mStringSupplierId + mStringSku + mStringProductId);

						MultiAttributeProductService multiAttributeProductService = null;
						multiAttributeProductService = new MultiAttributeProductService();
						serverResponseVO = multiAttributeProductService.getProductDetailVONamePare(mainActivity, responseVO,
								mStringProductId, mGetLoginData.getData().getUser().getQes_app_user_id(),
								mGetLoginData.getData().getUser().getApp_user_email(), true);

					} else {
						ResponseVO responseVO = new ResponseVO();
						responseVO.setPageId("12");
						responseVO.setRequestParams(mStringSupplierId + mStringSku);
						responseVO.setResponseId("12" + mStringSupplierId + mStringSku + mStringProductId);

						MultiAttributeProductService multiAttributeProductService = null;
						multiAttributeProductService = new MultiAttributeProductService();
						serverResponseVO = multiAttributeProductService.getProductDetailVONamePare(mainActivity, responseVO,
								mStringProductId, mGetLoginData.getData().getUser().getQes_app_user_id(),
								mGetLoginData.getData().getUser().getApp_user_email(), true);

					}

				} catch (Exception e) {

					e.printStackTrace();

				}
			}


			// The background detail service is started on both paths, even after a direct JSON
			// parse.
			Intent intent1 = new Intent(mainActivity, FetchProductDetailIntentService.class);
			intent1.putExtra(Tags.INTENT_PARAM_PRODUCT_ID, mStringProductId);
			intent1.putExtra(Tags.INTENT_PARAM_SKU, mStringSku);
			mainActivity.startService(intent1);

			return null;
		}

	}

	class GetRelatedProduct extends TaskExecutor {
		protected GetRelatedProduct(Context context, Bundle data2) {
			super(context, data2);
		}

		@Override
		protected Object executeTask() {
			ServerResponseVO responseVO1 = null;
			try {
				responseVO1 = mRelatedProductDetailService.getCategoryProduct(mainActivity, AllURL.NEW_CRM1_URL + Tags.RelatedItemsWebservice, mStringProductId, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email());
				// The list is replaced only when a status is present and is not "0". Otherwise the
				// previous related items stay.
				if (responseVO1 != null) {
					if (responseVO1.getStatus() != null && !responseVO1.getStatus().equalsIgnoreCase("0")) {
						arrayListProductDetails.clear();
						// Unchecked cast: the data must be a collection of StoreCategoryVO, or
						// adding it fails inside the try.
						arrayListProductDetails.addAll((Collection<? extends StoreCategoryVO>) responseVO1.getData());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

	}

	public class AddCartData extends TaskExecutor {

		protected AddCartData(Context context, Bundle data2) {
			super(context, data2);

		}

		@Override
		protected Object executeTask() {

			AddCartService addCartService = new AddCartService();

			// productDetailVOArrayList must be filled before this runs. The supplier sent is
			// Tags.SUPPLIER_ID, not mStringSupplierId. Unlike the other tasks, no exception is
			// caught here.
			serverResponseVOCart = addCartService.addCart(mainActivity, productDetailVOArrayList, mGetLoginData.getData()
					.getUser().getApp_user_email(), mGetLoginData.getData().getUser().getQes_app_user_id(), Tags.SUPPLIER_ID);
			return null;
		}
	}

	public class AddWishlistData extends TaskExecutor {

		protected AddWishlistData(Context context, Bundle data2) {
			super(context, data2);

		}

		@Override
		protected Object executeTask() {

			AddWishlistService addCartService = new AddWishlistService();

			// productVOArrayList must be filled before this runs.
			serverResponseVOWishlist = addCartService.addWishlist(mainActivity, productVOArrayList, mGetLoginData.getData()
					.getUser().getApp_user_email(), mGetLoginData.getData().getUser().getQes_app_user_id(), Tags.SUPPLIER_ID);
			return null;
		}
	}

	public class LogoutExecutor extends TaskExecutor {
		protected LogoutExecutor(Context context, Bundle data2) {
			super(context, data2);
		}

		@Override
		protected Object executeTask() {
			try {
				FetchLogoutInfoService fetchVersionInfoService = new FetchLogoutInfoService();
				serverResponseVOLogout = fetchVersionInfoService.fetchLogoutInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SignOutWebservice, mStringAndroidId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	public class DeleteWishlistExecutor extends TaskExecutor {

		String stringProductID;

		protected DeleteWishlistExecutor(Context context, Bundle data2) {
			super(context, data2);

			// The product id is passed in the bundle under the app name key
			stringProductID = data2.getString(getString(R.string.app_name));

		}

		@Override
		protected Object executeTask() {
			try {


				DeleteWishlistService fetchVersionInfoService = new DeleteWishlistService();
				mServerResponseVODelete = fetchVersionInfoService.deleteWishlist(mainActivity, AllURL.NEW_CRM1_URL + Tags.DeleteWishlistWebservice, mGetLoginData.getData().getUser().getApp_user_email(), mGetLoginData.getData().getUser().getQes_app_user_id(), stringProductID);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	public class ZipCodeCheckProcess extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread, so the progress dialog is visible before the background
			// request starts.
			mProgressDialog = new TransparentProgressDialog(mainActivity, 0, false);
			mProgressDialog.show();
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			FetchCODInfoService fetchMyOrderService = new FetchCODInfoService();
			// mStringZipcode is read when the background step runs, so it must be set before
			// execute().
			mServerResponseVOCOD = fetchMyOrderService.fetchCODInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.PincodeCheckerWebservice, mStringZipcode);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The fragment may have been detached while the request ran. Without this check,
			// hiding the keyboard and showing messages would act on a gone screen.
			if (isAdded()) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				mCommonHelper.hideKeyboard(mainActivity);

				if (mServerResponseVOCOD != null) {
					// Only status "1" closes the zip code dialog. Any other status leaves it open
					// and shows the server message in mTextViewAlert so another code can be tried.
					if (mServerResponseVOCOD.getStatus().equalsIgnoreCase("1")) {
						Snackbar.with(mainActivity)
								.text(mServerResponseVOCOD.getMsg()).show(mainActivity);
						if (mDialogZipcode != null) {
							mDialogZipcode.dismiss();
						}

					} else {
						mTextViewAlert.setVisibility(View.VISIBLE);
						mTextViewAlert.setText(mServerResponseVOCOD.getMsg());
					}
				}

			}
			super.onPostExecute(result);
		}

	}
}
