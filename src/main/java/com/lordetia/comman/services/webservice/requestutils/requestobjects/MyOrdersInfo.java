/*
 * Builds an order-list request from a seller id and a user id, both passed in by the caller.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import org.json.JSONObject;

public class MyOrdersInfo extends ParentRequestVO {
    /**
     * Here the seller id comes from the constructor, not from Tags, so the caller picks which
     * seller is queried.
     */
    public static final String PARAM_SELLER_ID = "seller_id";
    public static final String PARAM_USER_ID = "userid";
    String sellerId, userId;

    public MyOrdersInfo(String sellerId, String userId) {
        this.sellerId = sellerId;
        this.userId = userId;
    }


    @Override
    public JSONObject generateRequest() {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put(PARAM_SELLER_ID, sellerId);
            requestObject.put(PARAM_USER_ID, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return requestObject;
    }
}
