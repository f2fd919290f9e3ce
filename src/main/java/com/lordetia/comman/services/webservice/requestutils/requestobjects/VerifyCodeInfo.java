/*
 * Builds the JSON body for the ordinary code-verification request: email, seller_id taken from
 * Tags.SUPPLIER_ID, and the code. It is identical to VerifyCodeForgotInfo except that is_forgot is
 * sent as 0, and each call to generateRequest returns a new object.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class VerifyCodeInfo extends ParentRequestVO {
	String mStringEmail, mStringCode, mStringUserID;
	public static final String PARAM_IS_FORGOT = "is_forgot";
	public static final String PARAM_CODE = "code";

	public VerifyCodeInfo(String mStringEmail, String mStringCode,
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
			// The 0 here, against 1 in VerifyCodeForgotInfo, tells the server which flow the code
			// belongs to.
			dataJSONTemp.put(PARAM_IS_FORGOT, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataJSONTemp;
	}

}
