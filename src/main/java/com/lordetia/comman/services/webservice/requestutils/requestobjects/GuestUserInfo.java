/*
 * Builds the JSON body for a guest-user request. The device id and token come from the
 * constructor. The device type and seller id are read from Tags each time generateRequest runs.
 * The PARAM_ constants name the keys this body uses.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class GuestUserInfo extends ParentRequestVO {
    /**
     * These are the key names for request fields; generateRequest writes the device id, token,
     * seller id and device type keys.
     */
    public static final String PARAM_DEVICE_ID = "device_id";
    public static final String PARAM_DEVICE_TOKEN = "device_token";
    public static final String PARAM_SELLER_ID = "seller_id";
    public static final String PARAM_DEVICE_TYPE = "device_type";
    public static final String PARAM_FIRST_NAME = "first_name";
    public static final String PARAM_LAST_NAME = "last_name";
    public static final String PARAM_EMAIL = "email";
    public static final String PARAM_MOBILE = "mobile";
    public static final String PARAM_PHONE_CODE = "phone_code";
    public static final String PARAM_PASSWORD = "password";
    public static final String PARAM_LAST_UPDATED_TIME = "last_updated_time";
    public static final String PARAM_USER_ID = "userid";
    /**
     * Set once in the constructor and read on each generateRequest call, so repeated calls give
     * equal bodies as long as the Tags values stay the same.
     */
    String mStringDeviceID, mStringDeviceToken;

    public GuestUserInfo(String deviceId, String deviceToken) {
        this.mStringDeviceID = deviceId;
        this.mStringDeviceToken = deviceToken;
    }

    @Override
    public JSONObject generateRequest() {

        JSONObject dataJSONTemp = new JSONObject();
        try {
            // With org.json, putting a null value removes the key instead of storing null, so a
            // missing id or token is left out of the body.
            dataJSONTemp.put(PARAM_DEVICE_ID, mStringDeviceID);
            dataJSONTemp.put(PARAM_DEVICE_TYPE, Tags.AppDeviceType);
            dataJSONTemp.put(PARAM_DEVICE_TOKEN, mStringDeviceToken);
            dataJSONTemp.put(PARAM_SELLER_ID, Tags.SUPPLIER_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataJSONTemp;


    }
}
