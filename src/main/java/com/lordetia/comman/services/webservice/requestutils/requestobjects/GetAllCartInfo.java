/*
 * Builds the JSON body for fetching a user's cart. It holds the same three keys as the address and
 * wishlist requests: "seller_id" from Tags, "email" and "userid". The constructor takes the user
 * id before the email.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class GetAllCartInfo extends ParentRequestVO {

    String mStringUserId;
    String mStringEmail;

    public GetAllCartInfo(String mStringUserId, String mStringEmail) {
        this.mStringUserId = mStringUserId;
        this.mStringEmail = mStringEmail;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put("email", mStringEmail);
            // A null user id or email makes org.json leave that key out instead of sending it
            // empty.
            dataJSONTemp.put("userid", mStringUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataJSONTemp;
    }
}
