/*
 * Builds a three-key body identifying one customer: seller id from Tags, user id under "userid"
 * and email under "email".
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class CheckCustomerStatus extends ParentRequestVO {

    public static final String PARAM_USER_ID= "userid";
    public static final String PARAM_EMAIL= "email";

    /**
     * Both defaults are replaced in the constructor; passing null for either drops that key, so
     * the body may carry only seller_id.
     */
    String mStringUserId = "",mStringEmail = "";

    public CheckCustomerStatus(String mStringUserId, String mStringEmail) {
        this.mStringUserId = mStringUserId;
        this.mStringEmail = mStringEmail;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();

        try {

            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put(PARAM_USER_ID, mStringUserId);
            dataJSONTemp.put(PARAM_EMAIL, mStringEmail);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataJSONTemp;
    }
}
