/*
 * Builds the JSON body for a category or product listing. It holds Tags.SUPPLIER_ID, the category
 * and product ids, the user id and email, and the paging and sort values. All values are Strings
 * passed through unchanged, so the page number is sent as text, not as a JSON number.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class GetCategoryProductInfo extends ParentRequestVO {

    /**
     * The id keys "categoryid" and "productid" have no underscore, while "page_number" and
     * "sort_type" do.
     */
    public static final String PARAM_CATEGORY_ID = "categoryid";
    public static final String PARAM_PRODUCT_ID = "productid";
    public static final String PARAM_PAGE_NUMBER = "page_number";
    public static final String PARAM_SORT_TYPE = "sort_type";
    String mStringCategoryId;
    String mStringProductId;
    String mStringUserId;
    String mStringEmail;
    String mStringPageCount, mStringShortType;


    /**
     * Parameter order is category id, product id, user id, email, page, sort. The sort value is
     * stored in mStringShortType and sent under "sort_type".
     */
    public GetCategoryProductInfo(String mStringCategoryId, String mStringProductId, String mStringUserId, String mStringEmail, String mStringPageCount, String mStringShortType) {
        this.mStringCategoryId = mStringCategoryId;
        this.mStringProductId = mStringProductId;
        this.mStringUserId = mStringUserId;
        this.mStringEmail = mStringEmail;
        this.mStringPageCount = mStringPageCount;
        this.mStringShortType = mStringShortType;
    }

    @Override
    public JSONObject generateRequest() {
        // Any null argument is left out of the body by org.json. For example, a null product id
        // gives a body with no "productid" key.
        JSONObject dataJSONTemp = new JSONObject();
        try {
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put(PARAM_CATEGORY_ID, mStringCategoryId);
            dataJSONTemp.put(PARAM_PRODUCT_ID, mStringProductId);
            dataJSONTemp.put("userid", mStringUserId);
            dataJSONTemp.put("email", mStringEmail);
            dataJSONTemp.put(PARAM_PAGE_NUMBER, mStringPageCount);
            dataJSONTemp.put(PARAM_SORT_TYPE, mStringShortType);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataJSONTemp;
    }
}
