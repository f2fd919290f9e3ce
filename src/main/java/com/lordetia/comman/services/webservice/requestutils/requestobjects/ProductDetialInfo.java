/*
 * Builds a product-detail request from a product id, seller id, user id and email supplied by the
 * caller.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import org.json.JSONObject;

public class ProductDetialInfo extends ParentRequestVO {
    public static final String PARAM_PRODUCT_ID = "productid";
    public static final String PARAM_SELLER_ID = "seller_id";
    public static final String PARAM_USER_ID = "userid";
    String productId, sku, userId, supplierId, mStringEmail;

    /**
     * The seller id is taken from the supplierId argument rather than Tags, so the caller decides
     * which seller is queried.
     */
    public ProductDetialInfo(String productId, String sku, String userId, String supplierId, String userEmail) {
        this.productId = productId;
        this.sku = sku;
        this.userId = userId;
        this.supplierId = supplierId;
        this.mStringEmail = userEmail;
    }


    @Override
    public JSONObject generateRequest() {
        JSONObject reqJsonObject = new JSONObject();
        try {
            // These keys match PARAM_PRODUCT_ID, PARAM_SELLER_ID and PARAM_USER_ID; the email key
            // has no constant.
            reqJsonObject.put("productid", productId);
            reqJsonObject.put("seller_id", supplierId);
            reqJsonObject.put("userid", userId);
            reqJsonObject.put("email", mStringEmail);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reqJsonObject;
    }
}
