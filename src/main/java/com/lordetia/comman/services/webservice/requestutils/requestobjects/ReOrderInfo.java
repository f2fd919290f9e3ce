/*
 * Builds a reorder request naming an order id and a user id, with the seller id read from Tags at
 * call time.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class ReOrderInfo extends ParentRequestVO {
    public static final String PARAM_ORDER_ID = "orderid";
    public static final String PARAM_USER_ID = "userid";
    String mStringOrderId, mStringUserId;

    public ReOrderInfo(String orderId, String userId) {
        this.mStringOrderId = orderId;
        this.mStringUserId = userId;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {
            // "orderid" and "userid" equal PARAM_ORDER_ID and PARAM_USER_ID; org.json drops any
            // key whose value is null.
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put("orderid", mStringOrderId);
            dataJSONTemp.put("userid", mStringUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataJSONTemp;
    }
}
