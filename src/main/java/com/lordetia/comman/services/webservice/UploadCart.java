/*
 * Sends a JSON cart or order payload to a caller-supplied URL and turns the JSON reply into a
 * ServerResponseVO. Every upload method goes through sendRequest, which calls
 * HttpConnector.getJSONObject, logs, and rethrows any failure. The upload methods each catch every
 * exception and return whatever fields were set before the failure, so callers get a partly filled
 * object rather than an error. All of them read "msg" and "status" from the reply's "data" object,
 * then differ in which extra fields they pull. The class holds no fields, so calls share no state.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ServerResponseVO;
import com.lordetia.vos.ShippingTypeVO;
import com.lordetia.vos.TaxChargeVO2;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadCart {
		/**
		 * Builds a TaxChargeVO2 from the reply's shipping options and totals. Data is first set to
		 * the raw "data" JSON string and is replaced by the TaxChargeVO2 only if parsing reaches
		 * the end. A missing "shipping" array throws to the outer catch, which leaves msg, status
		 * and that raw string in place.
		 */
		public ServerResponseVO uploadCartPhase1(Context context, JSONObject parameter,String url) {
			JSONObject object = null;
			ServerResponseVO mServerResponseVO=new ServerResponseVO();
			JSONArray array= null;
			try {
				object = sendRequest(url,parameter, context);
				Utility.debugger("Order response "+object);
				mServerResponseVO.setMsg(object.getJSONObject("data").getString("msg"));
				mServerResponseVO.setStatus(object.getJSONObject("data").getString("status"));
				mServerResponseVO.setData(object.getJSONObject("data").toString());
				array=object.getJSONObject("data").getJSONArray("shipping");
				TaxChargeVO2 mTaxChargeVO2=new TaxChargeVO2();
				try {
					// A missing or non-numeric "tax_rate" falls back to 0, which makes every
					// shipping option's tax amount 0 below.
					mTaxChargeVO2.setShippingTaxRate(object.getJSONObject("data").getDouble("tax_rate"));
				} catch (Exception e) {
					mTaxChargeVO2.setShippingTaxRate(0.00);
					e.printStackTrace();
				}
				JSONObject item;
				ArrayList<ShippingTypeVO> mShippingTypeVOs=new ArrayList<ShippingTypeVO>();
				// Each entry's fields are read in separate try blocks. A missing "code", "title"
				// or "price" leaves that field at the ShippingTypeVO default, and the entry is
				// still added to the list.
				for(int i=0;i<array.length();i++){
					item=array.getJSONObject(i);
					ShippingTypeVO mShippingTypeVO = new ShippingTypeVO();
					try {
						mShippingTypeVO.setShippingCode(item.getString("code"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						mShippingTypeVO.setShippingTitle(item.getString("title"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						mShippingTypeVO.setShippingPrice(item.getDouble("price"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						mShippingTypeVO.setShippingPrice(item.getDouble("price"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// Tax is a percentage of the option's price. For example, price 200 and
						// tax_rate 5 give 200 * 5 / 100 = 10.
						double totalTax=((mShippingTypeVO.getShippingPrice()*mTaxChargeVO2.getShippingTaxRate())/100);
						mShippingTypeVO.setShippingTaxAmount(totalTax);
					} catch (Exception e) {
						e.printStackTrace();
					}
					mShippingTypeVOs.add(mShippingTypeVO);
				}
				mTaxChargeVO2.setSippingTypeVOs(mShippingTypeVOs);
				// The totals and messages that follow each fall back on their own: missing numbers
				// become 0.00 and missing strings become "". One absent key therefore does not
				// stop the rest from being read.
				try {
					mTaxChargeVO2.setTaxAmount(object.getJSONObject("data").getDouble("tax"));
				} catch (Exception e) {
					e.printStackTrace();
					mTaxChargeVO2.setTaxAmount(0.00);
				}
				try {
					mTaxChargeVO2.setSubTotal(object.getJSONObject("data").getDouble("subtotal"));
				} catch (Exception e) {
					e.printStackTrace();
					mTaxChargeVO2.setSubTotal(0.00);
				}
				try {
					mTaxChargeVO2.setDiscount(object.getJSONObject("data").getDouble("discount"));
				} catch (Exception e) {
					e.printStackTrace();
					mTaxChargeVO2.setDiscount(0.00);
				}
				try {
					mTaxChargeVO2.setCouponStatus(object.getJSONObject("data").getString("coupon_status"));
				} catch (Exception e) {
					e.printStackTrace();
					mTaxChargeVO2.setCouponStatus("");
				}
				try {
					mTaxChargeVO2.setCouponMessage(object.getJSONObject("data").getString("coupon_msg"));
				} catch (Exception e) {
					e.printStackTrace();
					mTaxChargeVO2.setCouponMessage("");
				}
				try {
					mTaxChargeVO2.setShippingMessage(object.getJSONObject("data").getString("shipping_msg"));
				} catch (Exception e) {
					e.printStackTrace();
					mTaxChargeVO2.setShippingMessage("");
				}
				// This replaces the raw JSON string stored earlier. A caller that finds a
				// TaxChargeVO2 in data knows every step above completed.
				mServerResponseVO.setData(mTaxChargeVO2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mServerResponseVO;
		}


	/**
	 * Stores "order_number" as data. If it is missing, msg and status are already set but data
	 * keeps whatever the VO had before.
	 */
	public ServerResponseVO uploadCart(Context context, JSONObject parameter,String url) {
		JSONObject object = null;
		ServerResponseVO mServerResponseVO=new ServerResponseVO();
		try {
			object = sendRequest(url,parameter, context);
			System.out.println("jvs url..." + url);
			mServerResponseVO.setMsg(object.getJSONObject("data").getString("msg"));
			mServerResponseVO.setStatus(object.getJSONObject("data").getString("status"));
			String id=object.getJSONObject("data").getString("order_number");
			mServerResponseVO.setData(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mServerResponseVO;
	}

	/**
	 * Parses the reply the same way as uploadCart: msg, status, and order_number as data.
	 */
	public ServerResponseVO uploadCartLatest(Context context, JSONObject parameter,String url) {
		JSONObject object = null;
		ServerResponseVO mServerResponseVO=new ServerResponseVO();
		try {
			object = sendRequest(url,parameter, context);
			System.out.println("jvs url..." + url);

			mServerResponseVO.setMsg(object.getJSONObject("data").getString("msg"));
			mServerResponseVO.setStatus(object.getJSONObject("data").getString("status"));
			String id=object.getJSONObject("data").getString("order_number");
			mServerResponseVO.setData(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mServerResponseVO;
	}

	/**
	 * Parses like uploadCart and also prints both the request payload and the raw response.
	 */
	public ServerResponseVO uploadCartCCAvenueOldResponse(Context context, JSONObject parameter,String url) {
		JSONObject object = null;
		ServerResponseVO mServerResponseVO=new ServerResponseVO();
		try {
			object = sendRequest(url,parameter, context);
			System.out.println("jvs uploadCartCCAvenueOldResponse requestObject..." + parameter);
			System.out.println("jvs uploadCartCCAvenueOldResponse..." + object);
			mServerResponseVO.setMsg(object.getJSONObject("data").getString("msg"));
			mServerResponseVO.setStatus(object.getJSONObject("data").getString("status"));
			String id=object.getJSONObject("data").getString("order_number");
			mServerResponseVO.setData(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mServerResponseVO;
	}

	/**
	 * The reply's "url" is stored twice, as the VO's url and as its data. A missing "url" throws
	 * after msg and status are set, leaving url and data unset.
	 */
	public ServerResponseVO uploadCartPaypal(Context context, JSONObject parameter,String url) {
		JSONObject object = null;
		ServerResponseVO mServerResponseVO=new ServerResponseVO();

		try {
			object = sendRequest(url,parameter, context);

				mServerResponseVO.setMsg(object.getJSONObject("data").getString("msg"));
				mServerResponseVO.setStatus(object.getJSONObject("data").getString("status"));
				mServerResponseVO.setUrl(object.getJSONObject("data").getString("url"));
			    String id=object.getJSONObject("data").getString("url");
			    mServerResponseVO.setData(id);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mServerResponseVO;
	}

	/**
	 * Reads "details" only when status equals "1", ignoring case. Any other status returns just
	 * msg and status. A status of "1" with no "details" object throws to the catch, keeping only
	 * msg and status.
	 */
	public ServerResponseVO uploadCartNewPaymentMethod(Context context, JSONObject parameter,String url) {
		JSONObject object = null;
		ServerResponseVO mServerResponseVO=new ServerResponseVO();

		try {
			System.out.println("jvs url..." + url);
			object = sendRequest(url,parameter, context);
			mServerResponseVO.setMsg(object.getJSONObject("data").getString("msg"));
			mServerResponseVO.setStatus(object.getJSONObject("data").getString("status"));
				if(object.getJSONObject("data").getString("status").equalsIgnoreCase("1")) {
					JSONObject objectDetails=object.getJSONObject("data").getJSONObject("details");

					mServerResponseVO.setUrl(objectDetails.getString("url"));
					mServerResponseVO.setOrder_id(objectDetails.getString("order_id"));
					String id=objectDetails.getString("url");
					mServerResponseVO.setData(id);
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mServerResponseVO;
	}

	/**
	 * Logs the payload, posts it through HttpConnector, logs the reply and returns it. Each catch
	 * prints the stack trace and rethrows the same exception, so the caller still sees the
	 * original type. A null parameter fails at the first log call and is rethrown by the generic
	 * catch.
	 */
	public JSONObject sendRequest(String strUrl,JSONObject parameter,Context mContext)throws MalformedURLException,SocketTimeoutException,IOException,JSONException,Exception{
		new ArrayList<>(0);
		try {
			Utility.debugger(parameter.toString());
			JSONObject response = HttpConnector.getJSONObject(strUrl, parameter);
			Utility.debugger("jvs responseeeeeeeeeeeeeeeeee" + response.toString());
			return response;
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
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Needs "order_id", "url", "url2", "encRequest" and "access_code" in "details". A missing one
	 * throws and skips the fields after it.
	 */
	public ServerResponseVO uploadCartCCAvenue(Context context, JSONObject parameter,String url) {
		JSONObject object = null;
		ServerResponseVO mServerResponseVO=new ServerResponseVO();
		try {
			object = sendRequest(url,parameter, context);
			System.out.println("jvs uploadCartCCAvenue url..." + url);
			System.out.println("jvs uploadCartCCAvenue requestObject..." + parameter);
			System.out.println("jvs uploadCartCCAvenue responseObject..." + object);

			mServerResponseVO.setMsg(object.getJSONObject("data").getString("msg"));
			mServerResponseVO.setStatus(object.getJSONObject("data").getString("status"));

			JSONObject objectDetails=object.getJSONObject("data").getJSONObject("details");

			mServerResponseVO.setOrder_id(objectDetails.getString("order_id"));
			mServerResponseVO.setUrl(objectDetails.getString("url"));
			// This overwrites the value set from "url" one line up, so the VO's url ends up
			// holding "url2". Data holds "url2" as well. "url" must still be present, or getString
			// throws before this point.
			mServerResponseVO.setUrl(objectDetails.getString("url2"));
			mServerResponseVO.setEncRequest(objectDetails.getString("encRequest"));
			mServerResponseVO.setAccess_code(objectDetails.getString("access_code"));

			String id=objectDetails.getString("url2");
			mServerResponseVO.setData(id);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mServerResponseVO;
	}

	/**
	 * Reads "order_id" and "url" from "details" and also stores the URL as data. A missing
	 * "details" leaves only msg and status set.
	 */
	public ServerResponseVO uploadCartCCAvenueNew(Context context, JSONObject parameter,
			String url) {
		JSONObject object = null;
		ServerResponseVO mServerResponseVO = new ServerResponseVO();
		try {
			object = sendRequest(url, parameter, context);
			System.out.println("jvs Order response " + object);
			mServerResponseVO.setMsg(object.getJSONObject("data").getString("msg"));
			mServerResponseVO.setStatus(object.getJSONObject("data").getString("status"));

			JSONObject objectDetails=object.getJSONObject("data").getJSONObject("details");

			mServerResponseVO.setOrder_id(objectDetails.getString("order_id"));
			mServerResponseVO.setUrl(objectDetails.getString("url"));

			String id=objectDetails.getString("url");
			mServerResponseVO.setData(id);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mServerResponseVO;
	}
}
