/*
 * Builds a logout body that names only the device id and the seller id from Tags.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class LogoutInfo extends ParentRequestVO {
    String mStringDeviceID;

    public LogoutInfo(String deviceId) {
        this.mStringDeviceID = deviceId;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {
            dataJSONTemp.put("device_id", mStringDeviceID);
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
        } catch (Exception e) {
            // A failure is printed and the method returns the object as filled so far, never null.
            e.printStackTrace();
        }

        return dataJSONTemp;
    }
}
