/*
 * Builds the JSON body for the code-verification request in the forgot-password flow. The
 * constructor stores the values and generateRequest copies them, with the supplier id from Tags,
 * into a fresh JSONObject. The only difference from VerifyCodeInfo is that is_forgot is set to 1.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class VerifyCodeForgotInfo extends ParentRequestVO {
	String mStringEmail, mStringCode, mStringUserID;
	public static final String PARAM_IS_FORGOT = "is_forgot";
	public static final String PARAM_CODE = "code";

	public VerifyCodeForgotInfo(String mStringEmail, String mStringCode,
			String mStringUserID) {
		super();
		this.mStringEmail = mStringEmail;
		this.mStringCode = mStringCode;
		this.mStringUserID = mStringUserID;
	}

	@Override
	public JSONObject generateRequest() {
		JSONObject dataJSONTemp = new JSONObject();
		try {
			dataJSONTemp.put("email", mStringEmail);
			dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
			dataJSONTemp.put(PARAM_CODE, mStringCode);
			// If a put throws, the stack trace is printed and the object is returned with whatever
			// keys were already added.
			dataJSONTemp.put(PARAM_IS_FORGOT, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataJSONTemp;
	}

}
