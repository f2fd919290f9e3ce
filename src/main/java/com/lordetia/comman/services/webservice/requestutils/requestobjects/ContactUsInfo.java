/*
 * Builds a contact message body with the sender's name, email, message text and user id, plus the
 * seller id from Tags. Name and message keys come from the class constants; the other keys are
 * literals.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class ContactUsInfo extends ParentRequestVO {
    public static final String PARAM_NAME= "name";
    public static final String PARAM_MESSAGE= "message";

    String mStringName,mStringMessage,mStringEmail,mStringUserId;

    /**
     * Arguments come as name, email, message, user id, which differs from the field declaration
     * order; the assignments match by name.
     */
    public ContactUsInfo(String mStringName, String mStringEmail, String mStringMessage,String mStringUserId) {
        this.mStringName = mStringName;
        this.mStringEmail = mStringEmail;
        this.mStringMessage = mStringMessage;
        this.mStringUserId = mStringUserId;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();

        try {

            dataJSONTemp.put(PARAM_NAME, mStringName);
            dataJSONTemp.put("email", mStringEmail);
            dataJSONTemp.put(PARAM_MESSAGE, mStringMessage);
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put("userid", mStringUserId);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataJSONTemp;
    }
}
