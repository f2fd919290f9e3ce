/*
 * Gathers sign-up details: email, password, first and last name, phone code and number, plus
 * device id and token. It writes them into one JSON body along with the device type and seller id
 * from Tags. A new object is built on every generateRequest call.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class SignUpUserInfo extends ParentRequestVO {
    String mStringEmail, mStringPassword, mStringDeviceID, mStringDeviceToken, mStringFirstName, mStringLastName, mStringPhoneCode, mStringPhoneNumber;

    /**
     * There are eight positional string parameters of one type, so swapping two arguments still
     * compiles but sends the wrong fields; keep call sites in this order.
     */
    public SignUpUserInfo(String email, String password, String deviceId, String deviceToken, String firstName
            , String lastName, String phoneCode, String phoneNumber) {
        this.mStringEmail = email;
        this.mStringPassword = password;
        this.mStringDeviceID = deviceId;
        this.mStringDeviceToken = deviceToken;
        this.mStringFirstName = firstName;
        this.mStringLastName = lastName;
        this.mStringPhoneCode = phoneCode;
        this.mStringPhoneNumber = phoneNumber;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {
            dataJSONTemp.put("email", mStringEmail);
            dataJSONTemp.put("password", mStringPassword);
            dataJSONTemp.put("device_id", mStringDeviceID);
            dataJSONTemp.put("device_type", Tags.AppDeviceType);
            dataJSONTemp.put("device_token", mStringDeviceToken);
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put("first_name", mStringFirstName);
            dataJSONTemp.put("last_name", mStringLastName);
            dataJSONTemp.put("phone_code", mStringPhoneCode);
            // The phone number goes out under "mobile" and the phone code separately under
            // "phone_code"; a null in either drops that key.
            dataJSONTemp.put("mobile", mStringPhoneNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataJSONTemp;
    }
}
