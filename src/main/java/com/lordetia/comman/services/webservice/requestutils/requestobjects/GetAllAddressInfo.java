/*
 * Builds the JSON body for listing a user's addresses: Tags.SUPPLIER_ID under "seller_id", plus
 * the email and user id given to the constructor. The constructor takes the user id first and the
 * email second.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class GetAllAddressInfo extends ParentRequestVO {

    String mStringUserId;
    String mStringEmail;

    public GetAllAddressInfo(String mStringUserId, String mStringEmail) {
        this.mStringUserId = mStringUserId;
        this.mStringEmail = mStringEmail;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put("email", mStringEmail);
            // The user id is sent under "userid", with no underscore. org.json omits it if it is
            // null.
            dataJSONTemp.put("userid", mStringUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataJSONTemp;
    }
}
