/*
 * Builds the JSON body for one order's details, using the seller id, user id and order id given to
 * the constructor. Unlike most requests here, the seller id comes from the caller, not from Tags.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import org.json.JSONObject;

/**
 * This class has web request parameters.
 */
public class GetOrdersDetailInfo extends ParentRequestVO {
    public static final String PARAM_SELLER_ID = "seller_id";
    public static final String PARAM_USER_ID = "userid";
    public static final String PARAM_ORDER_ID = "order_id";

    String sellerId;
    String userId;
    String orderId;


    /**
     * The arguments go in the order seller, user, order. Each is sent unchanged, and a null one is
     * dropped from the body by org.json.
     */
    public GetOrdersDetailInfo(String sellerId, String userId, String orderId) {
        this.sellerId = sellerId;
        this.userId = userId;
        this.orderId = orderId;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put(PARAM_SELLER_ID, sellerId);
            requestObject.put(PARAM_USER_ID, userId);
            requestObject.put(PARAM_ORDER_ID, orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestObject;
    }
}
