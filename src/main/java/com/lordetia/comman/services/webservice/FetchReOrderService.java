/*
 * Builds a ReOrderInfo request, posts it to the reorder endpoint and parses the reply with Gson
 * into a GetOrderDetailsData. On status "1", reOrders then pulls the user's cart from the server
 * through GetAllCartService and rewrites the local cart through DBService. sendUrl and
 * check_Internet share the object's fields: mContext, which reOrders sets and check_Internet
 * needs, and the isNetError and isOtherError flags that tell the caller how the last request
 * failed.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.gsonvo.GetOrderDetailsData;
import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.ReOrderInfo;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ProductDetailVO;
import com.lordetia.vos.ServerResponseVO;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Posts the reorder request and maps the reply with Gson.
 */
public class FetchReOrderService {
	Context mContext;
	ConnectivityManager mConnectivityManager;
	NetworkInfo mNetworkInfo;
	Gson mGson;

	public boolean isNetError = false;
	public boolean isOtherError = false;

	public GetOrderDetailsData reOrders(Context context, String mStringOrderId, String mStringUserId) {
		// check_Internet reads this field, so it must be set before sendUrl runs; on this object
		// only reOrders sets it.
		this.mContext = context;
		ReOrderInfo mRequestInfo = new ReOrderInfo(mStringOrderId, mStringUserId);

		RequestFactory mRequestFactory = new RequestFactory();

		JSONObject requestObject = mRequestFactory.getFinalRequestObject(mRequestInfo);

		String url = AllURL.NEW_CRM1_URL + Tags.ReOrderWebservice;

		Utility.debugger("jvs reorder URL..........." + url);

		// This is null when offline or when the request or parsing failed, and the flags then tell
		// which.
		GetOrderDetailsData mGetOrderDetailsData = (GetOrderDetailsData) sendUrl(url, requestObject, new GetOrderDetailsData());
		// The server copies the order into its cart; the local cart, which the caller counts next, is
		// then refreshed from the server cart.
		if (mGetOrderDetailsData != null && mGetOrderDetailsData.getData() != null
				&& "1".equalsIgnoreCase(mGetOrderDetailsData.getData().getStatus())) {
			refreshLocalCart(context, mStringUserId);
		}

		return mGetOrderDetailsData;
	}

	/**
	 * Replaces the local cart of this user with the server cart, as FetchCartDataIntentService
	 * does. Left as it was when the cart cannot be fetched.
	 */
	public void refreshLocalCart(Context context, String mStringUserId) {
		try {
			GetLoginData mGetLoginData = new PostParseGet(context).getUserDataObj(context);
			// Without a stored user or email, the cart request goes out with an empty email.
			String mStringEmail = "";
			if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null)
				mStringEmail = mGetLoginData.getData().getUser().getApp_user_email();
			ServerResponseVO mServerResponseVO = new GetAllCartService().getAllCart(context,
					AllURL.NEW_CRM1_URL + Tags.GetAllCartWebservice, mStringUserId, mStringEmail);
			if (mServerResponseVO.getData() != null) {
				DBService dbService = new DBService();
				// The delete runs before the add, so items missing from the server cart do not
				// survive in the local cart.
				dbService.deleteAllCartItem(context, mStringUserId, Tags.SUPPLIER_ID);
				dbService.addOrUpdateMultipleItemToCart(context, (ArrayList<ProductDetailVO>) mServerResponseVO.getData());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Object sendUrl(String url, JSONObject requestObject, Object mObject) {

		isOtherError = false;

		Object mFillObject = null;

		// When offline, no request is sent and null is returned, with isNetError set and
		// isOtherError false.
		if (check_Internet()) {
			try {
				mGson = new Gson();

				// A null reply here makes the toString below throw, which lands in the catch and
				// sets isOtherError.
				JSONObject responseObject = HttpConnector.getJSONObject(url, requestObject);

				Utility.debugger("jvs reorder response..........." + responseObject);

				// mObject supplies only the target class; Gson builds a new instance.
				mFillObject = mGson.fromJson(responseObject.toString(), mObject.getClass());

			} catch (Exception e) {
				isOtherError = true;
				e.printStackTrace();
			}
		}

		return mFillObject;
	}

	public boolean check_Internet() {

		mConnectivityManager = (ConnectivityManager) this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

		// A network that is still connecting counts as online here.
		if (mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting()) {
			isNetError = false;
			return true;
		} else {
			isNetError = true;
			return false;
		}
	}

}
