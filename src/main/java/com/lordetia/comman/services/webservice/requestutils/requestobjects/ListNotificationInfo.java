package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

/**
 * Asks for one user's notifications (list_notification). The body carries the user id and the seller id from
 * Tags.SUPPLIER_ID.
 */
public class ListNotificationInfo extends ParentRequestVO {
    public static final String PARAM_USER_ID = "userid";

    String mStringUserId;

    public ListNotificationInfo(String userId) {
        this.mStringUserId = userId;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {
            dataJSONTemp.put(PARAM_USER_ID, mStringUserId);
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataJSONTemp;
    }
}
