/*
 * Packs email, password, user id and device details into a login request body, with the device
 * type and seller id taken from Tags.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class LoginUserInfo extends ParentRequestVO {
    String mStringEmail, mStringPassword, mStringDeviceID, mStringDeviceToken, mStringUserID;

    /**
     * The parameter order differs from the field order: userID is second and password third, so
     * callers must pass arguments in this order.
     */
    public LoginUserInfo(String email, String userID, String password, String deviceId, String deviceToken) {
        this.mStringEmail = email;
        this.mStringPassword = password;
        this.mStringDeviceID = deviceId;
        this.mStringDeviceToken = deviceToken;
        this.mStringUserID = userID;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {
            // Values are written as given; a null user id, for example, leaves "userid" out, since
            // org.json drops null values.
            dataJSONTemp.put("userid", mStringUserID);
            dataJSONTemp.put("email", mStringEmail);
            dataJSONTemp.put("password", mStringPassword);
            dataJSONTemp.put("device_id", mStringDeviceID);
            dataJSONTemp.put("device_type", Tags.AppDeviceType);
            dataJSONTemp.put("device_token", mStringDeviceToken);
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataJSONTemp;
    }
}
