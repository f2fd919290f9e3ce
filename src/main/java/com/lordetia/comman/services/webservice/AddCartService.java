/*
 * Sends an add-to-cart request for detail-screen products and turns the reply into a
 * ServerResponseVO. addCart builds the body through generateRequestJSON, which wraps the products,
 * email, user id and seller id in an AddToCartVO and passes it to RequestFactory. It then posts
 * the body with sendRequest to AllURL.NEW_CRM1_URL plus the cart tag. sendRequest logs and
 * rethrows any failure, and addCart catches everything, so the caller always gets a VO, filled
 * only as far as the reply allowed.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.AddToCartVO;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ProductDetailVO;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts products from the detail screen to the server cart (Tags.AddCartWebservice) and maps the
 * reply onto a ServerResponseVO.
 */
public class AddCartService {

	public JSONObject generateRequestJSON(ArrayList<ProductDetailVO> mProductDetailVOs, String mStringEmail, String mStringUserId, String mStringSellerId) {
		RequestFactory mRequestFactory = new RequestFactory();
		AddToCartVO mRequestInfo = new AddToCartVO(mProductDetailVOs, mStringEmail, mStringUserId, mStringSellerId);
		return mRequestFactory.getFinalRequestObject(mRequestInfo);
	}

	/**
	 * Never throws. On a null response or any exception it returns the VO with only the fields set
	 * before the failure.
	 */
	public ServerResponseVO addCart(Context context, ArrayList<ProductDetailVO> mProductDetailVOs, String mStringEmail, String mStringUserId, String mStringSellerId) {
		String mStringUrl = AllURL.NEW_CRM1_URL + Tags.AddCartWebservice;
		ServerResponseVO mServerResponseVO = new ServerResponseVO();
		try {
			JSONObject requestParams = generateRequestJSON(mProductDetailVOs, mStringEmail, mStringUserId, mStringSellerId);
			Utility.debugger("jvs addCart URL " + mStringUrl);
			JSONObject responseObject = sendRequest(mStringUrl, requestParams, context);
			Utility.debugger("jvs responseJSON addCart " + responseObject);
			if (responseObject != null) {
				// getJSONObject and getString throw JSONException on a missing key, and the catch
				// below absorbs it. With a reply of {"data":{"status":"1"}}, status is set to "1"
				// and msg stays unset.
				JSONObject dataObject = responseObject.getJSONObject("data");
				mServerResponseVO.setStatus(dataObject.getString("status"));
				mServerResponseVO.setMsg(dataObject.getString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mServerResponseVO;
	}

	/**
	 * Logs the failure kind and rethrows the same exception unchanged.
	 */
	public JSONObject sendRequest(String url, JSONObject requestParams, Context context) throws MalformedURLException,
			SocketTimeoutException, IOException, JSONException, Exception {
		// MalformedURLException and SocketTimeoutException are subclasses of IOException, so their
		// handlers must come before the IOException one or the compiler rejects them as
		// unreachable.
		try {
			// A null requestParams fails here with NullPointerException, which reaches the last
			// handler and is rethrown.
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
