/*
 * Builds a body naming one notification for a user: the user id, seller id from Tags and the
 * notification id under "notificationid". No email is sent, unlike most request objects here.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class DeleteNotificationInfo extends ParentRequestVO {

    public static final String PARAM_NOTIFICATION_ID= "notificationid";


    String mStringUserId = "",mStringNotificationId = "";

    /**
     * Argument order is user id then notification id; both are strings, so swapping them still
     * compiles.
     */
    public DeleteNotificationInfo(String mStringUserId, String mStringNotificationId) {
        this.mStringUserId = mStringUserId;
        this.mStringNotificationId = mStringNotificationId;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();

        try {

            dataJSONTemp.put("userid", mStringUserId);
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put(PARAM_NOTIFICATION_ID, mStringNotificationId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataJSONTemp;
    }
}
