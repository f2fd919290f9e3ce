/*
 * Builds a password-resend body from an email and the seller id from Tags, together with a fixed
 * flag.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class ResendPasswordInfo extends ParentRequestVO {
    String mStringEmail;

    public ResendPasswordInfo(String userEmail) {
        this.mStringEmail = userEmail;
    }


    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {
            dataJSONTemp.put("email", mStringEmail);
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            // The flag is always sent as the integer 0, not a string, whatever the caller passes.
            dataJSONTemp.put("is_forgot", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataJSONTemp;
    }
}
