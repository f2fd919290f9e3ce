/*
 * Builds a request that refers to one notification by id for a user, adding the seller id from
 * Tags.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class ReadNotificationInfo extends ParentRequestVO {
    public static final String PARAM_NOTIFICATION_ID = "notificationid";

    String mStringUserId, mStringNotificationId;

    public ReadNotificationInfo(String userID, String notificationId) {
        this.mStringUserId = userID;
        this.mStringNotificationId = notificationId;
    }


    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {
            dataJSONTemp.put("userid", mStringUserId);
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            // Only the notification key uses its constant; the other keys are literals that must
            // be kept matched by hand across the request objects.
            dataJSONTemp.put(PARAM_NOTIFICATION_ID, mStringNotificationId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataJSONTemp;
    }
}
