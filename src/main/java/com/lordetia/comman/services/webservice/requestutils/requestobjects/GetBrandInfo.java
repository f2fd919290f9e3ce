package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

/**
 * This class has web request parameters.
 */
public class GetBrandInfo extends ParentRequestVO {

    /**
     * Unlike the address and filter requests, "type" here is whatever the caller passes, not a
     * fixed word.
     */
    public static final String PARAM_TYPE = "type";
    String mStringType = "";
    String mStringCategoryId = "";

    /**
     * Instantiates a new Get brand info.
     *
     * @param mStringType       the m string type
     * @param mStringCategoryId the m string category id
     */
    public GetBrandInfo(String mStringType, String mStringCategoryId) {
        this.mStringType = mStringType;
        this.mStringCategoryId = mStringCategoryId;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            // The key is "categoryid", with no underscore, and is sent as spelled.
            dataJSONTemp.put("categoryid", mStringCategoryId);
            dataJSONTemp.put(PARAM_TYPE, mStringType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataJSONTemp;
    }
}
