/*
 * Builds a two-key body for one postcode: the seller id from Tags and the given zip code under
 * "zipcode".
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class CODCheckInfo extends ParentRequestVO {

    public static final String PARAM_ZIPCODE = "zipcode";

    /**
     * The empty default is always replaced by the constructor argument; a null zip code leaves
     * "zipcode" out of the body.
     */
    String mStringZipCode = "";

    public CODCheckInfo(String mStringZipCode) {
        this.mStringZipCode = mStringZipCode;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();

        try {

            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put(PARAM_ZIPCODE, mStringZipCode);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataJSONTemp;
    }
}
