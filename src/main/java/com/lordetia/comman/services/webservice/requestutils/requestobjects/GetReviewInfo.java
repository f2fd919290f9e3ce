/*
 * Builds the JSON body for fetching a product's reviews, holding the given product id under
 * "product_id" and Tags.SUPPLIER_ID under "seller_id".
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

/**
 * This class has web request parameters.
 */


public class GetReviewInfo extends ParentRequestVO {
    public static final String PARAM_SELLER_ID = "seller_id";
    /**
     * This key has an underscore, "product_id", while the product requests use "productid".
     */
    public static final String PARAM_PRODUCT_ID = "product_id";

    String productId;

    /**
     * Instantiates a new Get review info.
     *
     * @param productId the product id
     */
    public GetReviewInfo(String productId) {
        this.productId = productId;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject reqJsonObject = new JSONObject();
        try {
            reqJsonObject.put(PARAM_PRODUCT_ID, productId);
            reqJsonObject.put(PARAM_SELLER_ID, Tags.SUPPLIER_ID);
        } catch (Exception e) {
            e.printStackTrace();

        }

        return reqJsonObject;
    }
}
