/*
 * Builds a delete-address body: seller id, the user's email and id, the address id and a fixed
 * "delete" type. It shares the "type" and "userid" keys with AddAddressInfo, which sends "add"
 * under "type".
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class DeleteAddressInfo extends ParentRequestVO {

    public static final String PARAM_ADDRESS_ID= "address_id";
    public static final String PARAM_TYPE= "type";
    public static final String PARAM_CUSTOMER_ID= "userid";

    String mStringEmail = "",mStringAddressID = "",mStringUserID = "";

    /**
     * Argument order is email, user id, address id; all are strings, so swapping them compiles but
     * sends the wrong ids.
     */
    public DeleteAddressInfo(String mStringEmail, String mStringUserID, String mStringAddressID) {
        this.mStringEmail = mStringEmail;
        this.mStringUserID = mStringUserID;
        this.mStringAddressID = mStringAddressID;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();

        try {

            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put("email", mStringEmail);
            // The literal "delete" is the only type this class can send.
            dataJSONTemp.put(PARAM_TYPE, "delete");
            dataJSONTemp.put(PARAM_ADDRESS_ID, mStringAddressID);
            dataJSONTemp.put(PARAM_CUSTOMER_ID, mStringUserID);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataJSONTemp;
    }
}
