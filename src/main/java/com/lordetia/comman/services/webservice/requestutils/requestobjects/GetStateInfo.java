package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

/**
 * Asks for the regions of one country. The body carries the seller id from Tags.SUPPLIER_ID and
 * the country id.
 */
public class GetStateInfo extends ParentRequestVO {
    public static final String PARAM_COUNTRY_ID = "country_id";

    String mStringCountryId;

    public GetStateInfo(String countryId) {
        this.mStringCountryId = countryId;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put(PARAM_COUNTRY_ID, mStringCountryId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataJSONTemp;
    }
}
