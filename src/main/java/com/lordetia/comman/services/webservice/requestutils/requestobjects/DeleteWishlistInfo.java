/*
 * Builds a delete-from-wishlist body with the seller id, the user's email and id, and the product
 * id under "productid". No item id or type key is sent, unlike DeleteCartInfo, which also sends
 * "itemid".
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class DeleteWishlistInfo extends ParentRequestVO {


    public static final String PARAM_PRODUCT_ID = "productid";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_CUSTOMER_ID = "userid";


    String mStringEmail = "",mStringProductId = "",mStringUserID = "";

    /**
     * Argument order is email, user id, product id; the keys in the body are named, so only these
     * argument positions must match.
     */
    public DeleteWishlistInfo(String mStringEmail, String mStringUserID, String mStringProductId) {
        this.mStringEmail = mStringEmail;
        this.mStringUserID = mStringUserID;
        this.mStringProductId = mStringProductId;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();

        try {

            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put("email", mStringEmail);
            dataJSONTemp.put(PARAM_PRODUCT_ID, mStringProductId);
            dataJSONTemp.put(PARAM_CUSTOMER_ID, mStringUserID);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataJSONTemp;
    }
}
