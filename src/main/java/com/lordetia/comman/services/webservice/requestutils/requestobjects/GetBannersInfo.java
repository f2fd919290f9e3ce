/*
 * Builds the JSON body for the banners request: Tags.SUPPLIER_ID under "seller_id" and the
 * constructor's date-time string under "last_updated_time".
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class GetBannersInfo extends ParentRequestVO {

    /**
     * The constructor always overwrites this default, so passing null leaves "last_updated_time"
     * out of the body.
     */
    String mStringDateTime = "";

    public GetBannersInfo(String mStringDateTime) {
        this.mStringDateTime = mStringDateTime;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put("last_updated_time", mStringDateTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataJSONTemp;
    }
}
