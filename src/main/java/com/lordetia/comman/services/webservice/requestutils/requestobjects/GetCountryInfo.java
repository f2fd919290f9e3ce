/*
 * Builds the JSON body for the country request, holding only Tags.SUPPLIER_ID under "seller_id".
 * With no constructor, every instance gives the same content.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

/**
 * This class has web request parameters.
 */
public class GetCountryInfo extends ParentRequestVO {
    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataJSONTemp;
    }
}
