/*
 * Builds the JSON body for fetching a user's wishlist. It carries "seller_id" from
 * Tags.SUPPLIER_ID and the email and user id given to the constructor, in that constructor order:
 * user id, then email.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class GetAllWishlistInfo extends ParentRequestVO {

    String mStringUserId;
    String mStringEmail;

    public GetAllWishlistInfo(String mStringUserId, String mStringEmail) {
        this.mStringUserId = mStringUserId;
        this.mStringEmail = mStringEmail;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put("email", mStringEmail);
            // A null user id or email is dropped from the body by org.json, not sent as an empty
            // value.
            dataJSONTemp.put("userid", mStringUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataJSONTemp;
    }
}
