/*
 * Builds a delete-from-cart body naming both the product id under "productid" and the cart item id
 * under "itemid", alongside seller id, email and user id. Unlike DeleteAddressInfo, no "type" key
 * is put.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class DeleteCartInfo extends ParentRequestVO {


    public static final String PARAM_PRODUCT_ID = "productid";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_CUSTOMER_ID = "userid";
    public static final String PARAM_EMAIL = "email";
    public static final String PARAM_ITEM_ID = "itemid";

    /**
     * itemID has no empty default, unlike the other three; the constructor sets all four anyway,
     * and any null passed in leaves its key out of the body.
     */
    String mStringEmail = "",mStringProductID = "",mStringUserID = "",itemID;

    public DeleteCartInfo(String mStringEmail, String mStringUserID, String mStringProductID,String itemID) {
        this.mStringEmail = mStringEmail;
        this.mStringUserID = mStringUserID;
        this.mStringProductID = mStringProductID;
        this.itemID = itemID;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();

        try {
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put(PARAM_EMAIL, mStringEmail);
            dataJSONTemp.put(PARAM_PRODUCT_ID, mStringProductID);
            dataJSONTemp.put(PARAM_ITEM_ID, itemID);

            dataJSONTemp.put(PARAM_CUSTOMER_ID, mStringUserID);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataJSONTemp;
    }
}
