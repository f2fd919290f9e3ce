/*
 * Builds the JSON body for the related-products request. It sends the seller id from Tags, the
 * given product id, user id and email, and a fixed "page_number".
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class GetRelatedProductInfo extends ParentRequestVO {

    String mStringProductId;
    String mStringUserId;
    String mStringEmail;

    public GetRelatedProductInfo(String mStringProductId, String mStringUserId, String mStringEmail) {
        this.mStringProductId = mStringProductId;
        this.mStringUserId = mStringUserId;
        this.mStringEmail = mStringEmail;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put("productid", mStringProductId);
            // "page_number" is always sent as an empty string. Unlike a null field, it stays in
            // the body, so callers cannot choose a page.
            dataJSONTemp.put("page_number", "");
            dataJSONTemp.put("userid", mStringUserId);
            dataJSONTemp.put("email", mStringEmail);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataJSONTemp;
    }
}
