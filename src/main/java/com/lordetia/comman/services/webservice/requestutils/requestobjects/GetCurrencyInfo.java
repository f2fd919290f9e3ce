package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

/**
 * This class has web request parameters.
 */
public class GetCurrencyInfo extends ParentRequestVO {

    String mStringEmailID;

    /**
     * Instantiates a new Get currency info.
     *
     * @param mStringEmailID the m string email id
     */
    public GetCurrencyInfo(String mStringEmailID) {
        this.mStringEmailID = mStringEmailID;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            // The caller's email goes under "email". A null email is dropped by JSONObject.put,
            // leaving only "seller_id" in the body.
            dataJSONTemp.put("email", mStringEmailID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataJSONTemp;
    }
}
