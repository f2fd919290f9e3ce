/*
 * Carries an email and a new password entered twice, and writes them with the seller id from Tags
 * into a reset body.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class ResetPasswordInfo extends ParentRequestVO {
    public static final String PARAM_NEW_PASSWORD = "new_password";
    public static final String PARAM_CONFIRM_PASSWORD = "confirm_password";

    String mStringEmail, mStringNewPassword, mStringNewConfirmPassword;

    /**
     * Both passwords are stored and sent as given; this class does not compare them.
     */
    public ResetPasswordInfo(String userEmail, String newPassword, String newConfirmPassword) {
        this.mStringEmail = userEmail;
        this.mStringNewConfirmPassword = newConfirmPassword;
        this.mStringNewPassword = newPassword;
    }


    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {
            dataJSONTemp.put("email", mStringEmail);
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            // The two passwords go out under PARAM_NEW_PASSWORD and PARAM_CONFIRM_PASSWORD as two
            // separate keys.
            dataJSONTemp.put(PARAM_NEW_PASSWORD, mStringNewPassword);
            dataJSONTemp.put(PARAM_CONFIRM_PASSWORD, mStringNewConfirmPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataJSONTemp;
    }
}
