/*
 * Builds a request body holding only the seller id from Tags.SUPPLIER_ID, so it needs no
 * constructor arguments; a failing put is printed and the object is returned as built so far.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class AboutAppInfo extends ParentRequestVO {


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
