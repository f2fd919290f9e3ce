/*
 * Builds the JSON order payload for a checkout: a wrapper object whose "data" array holds one
 * order object. The Context constructor creates empty structures and writes default values through
 * the setters. Callers then set scalar fields, which go straight into orderJSONObject, and pass
 * address and product lists, which become separate JSON arrays. generateFinalObject attaches those
 * arrays and the payment info to the order and wraps it, so it must run after the list setters.
 * The String constructor reloads an existing payload into the same fields. The setters wrap their
 * writes in try/catch blocks that print the exception, so a failed write leaves that key missing
 * or unchanged instead of throwing.
 */
package com.lordetia.vos;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.controllers.MainActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRequestVO {

	JSONObject mainJSONObject;
	JSONArray mainJSONArray;
	JSONObject orderJSONObject;
	JSONObject paymentJsonObject;
	JSONArray billingAddressArray;
	JSONArray shippingAddressArray;
	JSONArray productsArray;

	/**
	 * Kept for reference; only the first element of each address list is written to the JSON.
	 */
	ArrayList<UserDetailsVO> billAddressVos, shippingAddressVos;
	ArrayList<ProductDetailVO> productDetailVOs;
	/**
	 * Conversion rate passed to every amount setter. It stays 0.0 unless a non-empty value is
	 * found in the currency preferences at construction.
	 */
	double mADoubleCurrencyRate=0.0;
	SharedPreferences mSharedPreferencesCurrencyValue;
	MainActivity mainActivity;
	SharedPreferences mSharedPreferencesCCAvenue;
	String mStringPaymentInfo="";
	String stringCurency = "";

	public PaymentRequestVO(Context mContext) {
		try {
			// The Context must be a MainActivity: the amount setters pass it to Utility, and
			// setDeviceId reads the Android ID through its ContentResolver. Any other Context
			// fails this cast, and the catch then leaves every JSON field null.
			mainActivity = (MainActivity) mContext;
			mainJSONObject = new JSONObject();
			mainJSONArray = new JSONArray();
			orderJSONObject = new JSONObject();
			// This "data" array stays empty; generateFinalObject builds a fresh wrapper that
			// contains orderJSONObject.
			mainJSONObject.put("data", mainJSONArray);
			billingAddressArray = new JSONArray();
			shippingAddressArray = new JSONArray();
			productsArray = new JSONArray();
			mSharedPreferencesCurrencyValue = mContext
					.getSharedPreferences(
							"SHARED_PREFRENCE_CURRENCY_RATE",
							Context.MODE_PRIVATE);
			if (mSharedPreferencesCCAvenue != null)
				mStringPaymentInfo=mSharedPreferencesCCAvenue.getString(Tags.PAYNETZ_INFO, "");
			Utility.debugger("jvs info json in payment req....."+mStringPaymentInfo);
			// A stored value that is not a number makes parseDouble throw, and the outer catch
			// then skips all the default writes below.
			if (!mSharedPreferencesCurrencyValue.getString(
					"",
					"").equalsIgnoreCase(""))
				mADoubleCurrencyRate = Double
						.parseDouble(mSharedPreferencesCurrencyValue.getString(
								"", ""));
			// Writing defaults gives the order every key from the start. A payload sent without
			// some setter call therefore still carries empty strings and helper-formatted 0.0
			// amounts rather than missing keys. device_id is the exception, filled here with the
			// real Android ID.
			setCouponCode("");
			setDiscount(0.0);
			seteMail("");
			setGrandTotal(0.0);
			setPaymentMethod("");
			setCurrency("");
			setShippingAmount(0.0);
			setShippingMethod("");
			setSubTotal(0.0);
			setSuppilierId("");
			setUserId("");
			setDeviceId(Settings.Secure.getString(mainActivity.getContentResolver(),Settings.Secure.ANDROID_ID));
			setCurentTime("");
			setOrderNote("");
			setTax(0.0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PaymentRequestVO(String jsonString) {
		try {
			// Reloads a payload built earlier. The first element of "data" becomes the order
			// object, and its three arrays become the working arrays that generateFinalObject
			// reattaches. A missing key or an empty "data" array throws JSONException; the catch
			// then resets mainJSONObject to an empty object, while fields read before the failure
			// keep their values. mainActivity and paymentJsonObject stay null on this path.
			mainJSONObject = new JSONObject(jsonString);
			mainJSONArray = mainJSONObject.getJSONArray("data");
			orderJSONObject = (JSONObject) mainJSONArray.get(0);
			billingAddressArray = orderJSONObject
					.getJSONArray("billing_address");
			shippingAddressArray = orderJSONObject
					.getJSONArray("shipping_address");
			productsArray = orderJSONObject.getJSONArray("products");
		} catch (JSONException e) {
			e.printStackTrace();
			mainJSONObject = new JSONObject();
		}
	}

	

	public void setMainJSONObject(JSONObject mainJSONObject) {
		this.mainJSONObject = mainJSONObject;
	}

	public void setMainJSONArray(JSONArray mainJSONArray) {
		this.mainJSONArray = mainJSONArray;
	}

	public void setOrderJSONObject(JSONObject orderJSONObject) {
		this.orderJSONObject = orderJSONObject;
	}

	public void seteMail(String eMail) {
		try {
			orderJSONObject.put("email", eMail);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Logs the whole current wrapper object on every call.
		Utility.debugger(mainJSONObject.toString());
	}

	public void setSuppilierId(String suppilierId) {
		try {
			orderJSONObject.put("supplierid", suppilierId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setUserId(String userId) {
		try {
			orderJSONObject.put("userid", userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setDeviceId(String userId) {
		try {
			orderJSONObject.put("device_id", userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setOrderNote(String notes) {
		try {
			orderJSONObject.put("order_note", notes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the given text as current_date unchanged; no date is produced here.
	 */
	public void setCurentTime(String notes) {
		try {
			orderJSONObject.put("current_date", notes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setPaymentMethod(String paymentMethod) {
		try {
			orderJSONObject.put("payment_method", paymentMethod);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setCurrency(String currency) {
		try {
			Utility.debugger("jvs set currency...."+currency);
			orderJSONObject.put("currency", currency);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setShippingMethod(String shippingMethod) {
		try {
			orderJSONObject.put("shipping_method", shippingMethod);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setCouponCode(String couponCode) {
		try {
			orderJSONObject.put("coupon_code", couponCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setShippingMessage(String shippingMessage) {
		try {
			orderJSONObject.put("shipping_msg", shippingMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setCouponMessage(String couponMessage) {
		try {
			orderJSONObject.put("coupon_msg", couponMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	/**
	 * Stores whatever Utility.getDecimalFormateForCheckoutWithoutCurrency returns for the amount,
	 * the rate captured at construction and the "0.00" pattern. The tax, shipping, discount and
	 * grand total setters use the same call, so a rate stored after construction never reaches
	 * this object.
	 */
	public void setSubTotal(double subTotal) {
		try {
			orderJSONObject.put("subtotal", Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,subTotal,mADoubleCurrencyRate,"0.00"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void setTax(double tax) {
		try {
			orderJSONObject.put("tax", Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,tax,mADoubleCurrencyRate,"0.00"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void setShippingAmount(double shippingAmount) {
		try {
			orderJSONObject.put("shipping", Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,shippingAmount,mADoubleCurrencyRate,"0.00"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setDiscount(double discount) {
		try {
			orderJSONObject.put("discount", Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,discount,mADoubleCurrencyRate,"0.00"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setGrandTotal(double grandTotal) {
		try {
			orderJSONObject.put("grandtotal", Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity,grandTotal,mADoubleCurrencyRate,"0.00"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The parameter shadows the field of the same name. Invalid JSON leaves paymentJsonObject
	 * unchanged, which is null if no earlier call succeeded; generateFinalObject then puts null,
	 * and org.json drops the payment_info key.
	 */
	public void setPaymentInfoObj(String mStringPaymentInfo) {
		try {			
			paymentJsonObject = new JSONObject(mStringPaymentInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setBillAddressVos(ArrayList<UserDetailsVO> billAddressVos) {
		this.billAddressVos = billAddressVos;
		// The array is replaced before the try. An empty list, which throws
		// IndexOutOfBoundsException, or a null state id therefore leaves billing_address empty
		// instead of holding a partial address.
		billingAddressArray = new JSONArray();
		JSONObject billJsonObject = new JSONObject();
		
		try {
			billJsonObject.put("firstname",
					billAddressVos.get(0).getApp_user_firstname());
			billJsonObject
					.put("lastname", billAddressVos.get(0).getApp_user_lastname());
			billJsonObject.put("street", billAddressVos.get(0)
					.getApp_user_address1());
			billJsonObject.put("city", billAddressVos.get(0)
					.getApp_user_city_id());
			billJsonObject.put("postcode", billAddressVos.get(0)
					.getApp_user_zip_id());
			billJsonObject
					.put("telephone", billAddressVos.get(0).getApp_user_mobileno());
			billJsonObject.put("country_id", billAddressVos.get(0)
					.getCountry_code());
			// Only one of region and region_id carries data. A non-empty state id goes to
			// region_id with an empty region; otherwise the state name goes to region. For
			// example, state id "12" gives region "" and region_id "12".
			if(!billAddressVos.get(0).getApp_user_state_id().equalsIgnoreCase("")){
				billJsonObject.put("region","");
				billJsonObject.put("region_id", billAddressVos.get(0)
						.getApp_user_state_id());

			} else {
				billJsonObject.put("region",billAddressVos.get(0)
						.getApp_user_state_name());
				billJsonObject.put("region_id", "");

			}
				
			billingAddressArray.put(billJsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setShippingAddressVos(ArrayList<UserDetailsVO> shippingAddressVos) {
		this.shippingAddressVos = shippingAddressVos;
		// Same mapping and failure behaviour as setBillAddressVos, applied to the first shipping
		// entry.
		shippingAddressArray = new JSONArray();
		JSONObject shippingJsonObject = new JSONObject();
		try {
			shippingJsonObject.put("firstname",
					shippingAddressVos.get(0).getApp_user_firstname());
			shippingJsonObject.put("lastname",
					shippingAddressVos.get(0).getApp_user_lastname());
			shippingJsonObject.put("street", shippingAddressVos.get(0)
					.getApp_user_address1());
			shippingJsonObject.put("city", shippingAddressVos.get(0)
					.getApp_user_city_id());
			shippingJsonObject.put("postcode", shippingAddressVos.get(0)
					.getApp_user_zip_id());
			shippingJsonObject.put("telephone",
					shippingAddressVos.get(0).getApp_user_mobileno());
			shippingJsonObject.put("country_id", shippingAddressVos.get(0)
					.getCountry_code());
			if(!shippingAddressVos.get(0).getApp_user_state_id().equalsIgnoreCase("")){
				shippingJsonObject.put("region","");
				shippingJsonObject.put("region_id", shippingAddressVos.get(0)
						.getApp_user_state_id());
			} else {
			
				shippingJsonObject.put("region",shippingAddressVos.get(0)
						.getApp_user_state_name());
				shippingJsonObject.put("region_id", "");
			}
			shippingAddressArray.put(shippingJsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setProductDetailVOs(ArrayList<ProductDetailVO> productDetailVOs) {
		// A null list throws NullPointerException at size(), outside any catch. Each product is
		// built in its own try, so a product that fails is left out while the rest are still
		// added.
		productsArray = new JSONArray();
		this.productDetailVOs = productDetailVOs;
		for (int i = 0; i < productDetailVOs.size(); i++) {
			JSONObject productJson = new JSONObject();
			try {
				productJson.put("productid",
						productDetailVOs.get(i).getProductId());
				// sku, upc and name are always sent as a single space and image as an empty
				// string, whatever the product holds.
				productJson.put("sku", " ");
				productJson.put("upc", " ");
				productJson.put("name",  " ");
				productJson.put("image", "");

				productJson.put("typeid",
						productDetailVOs.get(i).getTypeId());


				productJson.put("attribute_string",
						productDetailVOs.get(i).getAttribute_string());

				JSONArray attributeJSONArray = new JSONArray();

                // Each attribute's value is the id of the SubAttributeVO found under that
                // attribute's key in the first package's attributeMap, and a failed lookup skips
                // only that attribute. For example, attributes color and size, with only color in
                // the map, give a one-entry array.
                for(AttributeVO attributeVO : productDetailVOs.get(i).getAttributeList() ) {
                    try {
                        JSONObject attributeJSON = new JSONObject();
                        attributeJSON.put("attribute_id", attributeVO.getId());
                        attributeJSON.put("value", productDetailVOs.get(i).getPackageList().get(0).getAttributeMap().get(attributeVO.getKey()).getId());

                        attributeJSONArray.put(attributeJSON);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

				productJson.put("attributes",attributeJSONArray);

				productJson.put("qty",
						productDetailVOs.get(i).getSelectedQuantity());
				productJson.put(
						"price",
                        productDetailVOs.get(i).getSelectedPackagePrice()
				);
				productsArray.put(productJson);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public JSONObject generateFinalObject() {

		try {

			// Call after the address, product and payment setters. The arrays are attached by
			// reference, so scalar setters called later still change the returned order. The list
			// setters build new arrays, which the returned object won't see until this runs again.
			// Each call builds a new wrapper around the same order object.
			orderJSONObject.put("shipping_address", shippingAddressArray);
			orderJSONObject.put("billing_address", billingAddressArray);
			orderJSONObject.put("products", productsArray);
			orderJSONObject.put("payment_info", paymentJsonObject);
			mainJSONObject = new JSONObject();
			mainJSONArray = new JSONArray();
			mainJSONArray.put(orderJSONObject);
			mainJSONObject.put("data", mainJSONArray);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mainJSONObject;
	}
}
