/*
 * Builds a change-password body from the user's email, the current password and the new password
 * given twice, plus the seller id from Tags. Both new values are sent as given; nothing here
 * compares them.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class ChangePasswordInfo extends ParentRequestVO {

    public static final String PARAM_CURRENT_PASSWORD = "current_password";
    public static final String PARAM_NEW_PASSWORD = "new_password" ;
    public static final String PARAM_CONFIRM_PASSWORD = "confirm_password";

    String mStringEmail,mStringOldPassword,mStringNewConfirmPassword,mStringNewPassword;

    /**
     * Takes the new password third and its confirmation fourth, though the fields are declared the
     * other way round; the assignments match by name, so the body gets the right values.
     */
    public ChangePasswordInfo(String mStringEmail, String mStringOldPassword, String mStringNewPassword,String mStringNewConfirmPassword) {
        this.mStringEmail = mStringEmail;
        this.mStringOldPassword = mStringOldPassword;
        this.mStringNewConfirmPassword = mStringNewConfirmPassword;
        this.mStringNewPassword = mStringNewPassword;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();

        try {

            dataJSONTemp.put("email", mStringEmail);
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put(PARAM_CURRENT_PASSWORD, mStringOldPassword);
            dataJSONTemp.put(PARAM_NEW_PASSWORD, mStringNewPassword);
            dataJSONTemp.put(PARAM_CONFIRM_PASSWORD, mStringNewConfirmPassword);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataJSONTemp;
    }
}
