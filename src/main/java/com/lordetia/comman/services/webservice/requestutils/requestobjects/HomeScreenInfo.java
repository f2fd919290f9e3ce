/*
 * Carries the user's id and email for a home-screen request and writes them, with the seller id
 * from Tags, into a new JSON object on every generateRequest call.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class HomeScreenInfo extends ParentRequestVO {

    String mStringUserId, mStringEmail;

    public HomeScreenInfo(String userID, String userEmail) {
        this.mStringUserId = userID;
        this.mStringEmail = userEmail;
    }


    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {

            // A null id or email drops its key, since org.json removes keys whose value is null.
            dataJSONTemp.put("userid", mStringUserId);
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put("email", mStringEmail);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataJSONTemp;
    }
}
