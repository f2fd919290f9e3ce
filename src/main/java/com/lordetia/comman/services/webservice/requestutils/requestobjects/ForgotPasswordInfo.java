package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

/**
 * This class has web request parameters.
 */
public class ForgotPasswordInfo extends ParentRequestVO {

    /**
     * Only the email identifies the account. The seller always comes from Tags.SUPPLIER_ID.
     */
    String mStringEmail;

    /**
     * Instantiates a new Forgot password info.
     *
     * @param mStringEmail the m string email
     */
    public ForgotPasswordInfo(String mStringEmail) {

        this.mStringEmail = mStringEmail;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {
            dataJSONTemp.put("email", mStringEmail);
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            // Sent as the number 1, not the string "1", so the body reads "is_forgot":1.
            dataJSONTemp.put("is_forgot", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataJSONTemp;
    }
}
