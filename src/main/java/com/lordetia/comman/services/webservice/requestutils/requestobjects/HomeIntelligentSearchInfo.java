/*
 * Holds a search word with the user's id and email and turns them, plus the seller id from Tags,
 * into a flat JSON request body.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class HomeIntelligentSearchInfo extends ParentRequestVO {
    public static final String PARAM_SEARCH_WORD = "q";

    String mStringSearch, mStringUserId, mStringEmail;

    public HomeIntelligentSearchInfo(String search, String userID, String userEmail) {
        this.mStringSearch = search;
        this.mStringUserId = userID;
        this.mStringEmail = userEmail;
    }


    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {

            // The literal key "q" equals PARAM_SEARCH_WORD, so renaming one without the other
            // splits them.
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put("q", mStringSearch);
            dataJSONTemp.put("userid", mStringUserId);
            dataJSONTemp.put("email", mStringEmail);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataJSONTemp;
    }
}
