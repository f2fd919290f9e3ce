/*
 * Builds the JSON body for the category request. It sends "seller_id" from Tags and the given
 * date-time string under "last_updated_time", in the same shape as the banners request.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class GetCategoryInfo extends ParentRequestVO {

    /**
     * The constructor always replaces this default, so a null argument means org.json leaves the
     * key out.
     */
    String mStringDateTime = "";

    public GetCategoryInfo(String mStringDateTime) {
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
