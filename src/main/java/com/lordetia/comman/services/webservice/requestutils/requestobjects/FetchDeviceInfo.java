/*
 * Builds the JSON body that identifies a device. It sends the supplier id and device type from
 * Tags along with the device id and date given to the constructor.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

/**
 * This class has web request parameters.
 */
public class FetchDeviceInfo extends ParentRequestVO {
    public static final String PARAM_DEVICE_ID = "device_id";
    public static final String PARAM_CURRENT_DATE = "current_date";
    /**
     * The empty-string defaults are always overwritten by the constructor, so a null argument
     * still makes org.json drop that key.
     */
    String mStringCurrentDate = "";
    String mStringDeviceId = "";

    /**
     * Instantiates a new fetch device info.
     *
     * @param deviceId    the device id
     * @param currentDate the current date
     */
    public FetchDeviceInfo(String deviceId, String currentDate) {
        this.mStringDeviceId = deviceId;
        this.mStringCurrentDate = currentDate;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {
            // This body uses the key "supplierid", while the other request objects here send the
            // same Tags.SUPPLIER_ID under "seller_id".
            dataJSONTemp.put("supplierid", Tags.SUPPLIER_ID);
            dataJSONTemp.put("device_type", Tags.AppDeviceType);
            dataJSONTemp.put(PARAM_DEVICE_ID, mStringDeviceId);
            dataJSONTemp.put(PARAM_CURRENT_DATE, mStringCurrentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataJSONTemp;
    }
}
