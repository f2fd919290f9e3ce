/*
 * Builds a social-login body with the same account and device keys as sign-up, plus the facebook
 * and google ids, a social type and a user id. The device type and seller id come from Tags; every
 * other value comes from the constructor.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class SocialLoginInfo extends ParentRequestVO {
    public static final String PARAM_FACEBOOK_ID = "facebook_id";
    public static final String PARAM_SOCIAL_TYPE = "socialtype";
    public static final String PARAM_GOOGLE_ID = "google_id";
    public static final String PARAM_USER_ID = "userid";
    String mStringEmail, mStringPassword, mStringDeviceID, mStringDeviceToken, mStringFirstName, mStringLastName;
    /**
     * Both social ids are sent whenever they are non-null; a null one is left out by org.json.
     */
    String mStringFacebbokId, mStringSocialType, mStringGoogleId, mStringUserId;

    /**
     * The argument order is facebookId, googleId, socialType, userId, which differs from the order
     * the fields are declared in, so check call sites when editing.
     */
    public SocialLoginInfo(String email, String password, String deviceId, String deviceToken, String firstName, String lastName,
                           String facebookId, String googleId, String socialType, String userId) {
        this.mStringEmail = email;
        this.mStringPassword = password;
        this.mStringDeviceID = deviceId;
        this.mStringDeviceToken = deviceToken;
        this.mStringFirstName = firstName;
        this.mStringLastName = lastName;
        this.mStringFacebbokId = facebookId;
        this.mStringGoogleId = googleId;
        this.mStringSocialType = socialType;
        this.mStringUserId = userId;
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
            // These four keys use constants while the shared account keys are literals. For
            // example, a call with a null facebookId produces a body without "facebook_id".
            dataJSONTemp.put(PARAM_FACEBOOK_ID, mStringFacebbokId);
            dataJSONTemp.put(PARAM_GOOGLE_ID, mStringGoogleId);
            dataJSONTemp.put(PARAM_SOCIAL_TYPE, mStringSocialType);
            dataJSONTemp.put(PARAM_USER_ID, mStringUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataJSONTemp;
    }
}
