/*
 * Builds an order-cancel body: the given order id with a fixed "cancel" status, the seller id from
 * Tags, and the user's id, email and password. Values are taken from the constructor and sent
 * unchanged.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class CancelOrderInfo extends ParentRequestVO {

    public static final String PARAM_ORDER_ID= "orderid";
    public static final String PARAM_STATUS= "status";
    public static final String PARAM_SELLER_ID= "seller_id";
    public static final String PARAM_USER_ID= "userid";
    public static final String PARAM_EMAIL= "email";
    public static final String PARAM_PASSWORD= "password";

    String mStringEmail = "",mStringPassword = "",mStringOrderId = "",mStringUserId = "";

    /**
     * Argument order is order id, user id, email, password, which is not the field declaration
     * order; all four are plain strings, so a mix-up still compiles.
     */
    public CancelOrderInfo(String mStringOrderId, String mStringUserId, String mStringEmail, String mStringPassword) {
        this.mStringOrderId = mStringOrderId;
        this.mStringUserId = mStringUserId;
        this.mStringEmail = mStringEmail;
        this.mStringPassword = mStringPassword;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();

        try {

            dataJSONTemp.put(PARAM_SELLER_ID, Tags.SUPPLIER_ID);
            dataJSONTemp.put(PARAM_ORDER_ID, mStringOrderId);
            // Status is always the literal "cancel"; no other status can be sent through this
            // class.
            dataJSONTemp.put(PARAM_STATUS, "cancel");
            // Puts the same key and value again; JSONObject keeps one mapping per key, so the body
            // holds a single seller_id.
            dataJSONTemp.put(PARAM_SELLER_ID, Tags.SUPPLIER_ID);
            dataJSONTemp.put(PARAM_USER_ID, mStringUserId);
            dataJSONTemp.put(PARAM_EMAIL, mStringEmail);
            dataJSONTemp.put(PARAM_PASSWORD, mStringPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataJSONTemp;
    }
}
