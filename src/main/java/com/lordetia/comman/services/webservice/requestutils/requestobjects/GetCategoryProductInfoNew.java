/*
 * Builds the JSON body for a filtered product listing. It adds a search word under "q", minimum
 * and maximum price strings, and a nested attributes JSONObject to the category, user, paging and
 * sort fields. Unlike GetCategoryProductInfo, it sends no "productid" key. The caller builds the
 * attributes object, and it goes into the body unchanged.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class GetCategoryProductInfoNew extends ParentRequestVO {

    public static final String PARAM_CATEGORY_ID = "categoryid";
    public static final String PARAM_PRODUCT_ID = "productid";
    public static final String PARAM_PAGE_NUMBER = "page_number";
    public static final String PARAM_SORT_TYPE = "sort_type";

    public static final String PARAM_SEARCH_WORD = "q";
    public static final String PARAM_MIN_PRICE = "min_price";
    public static final String PARAM_MAX_PRICE = "max_price";
    public static final String PARAM_ATTRIBUTES = "attributes";
    /**
     * The prices are kept as Strings and sent as given, with no parsing and no check that the
     * minimum is not above the maximum.
     */
    String mStringCategoryId, mStringQ, mStringMinPrice, mStringMaxPrice;
    JSONObject attributeJSON;
    String mStringUserId;
    String mStringEmail;
    String mStringPageCount, mStringSortType;


    /**
     * Parameter order is category id, search word, min price, max price, attributes, user id,
     * email, page, sort. Three Strings sit before the JSONObject and four after it, so mixing them
     * up still compiles.
     */
    public GetCategoryProductInfoNew(String categoryId, String mStringQ, String mStringMinPrice, String mStringMaxPrice, JSONObject attributeJSON, String userId, String mStringEmail, String mStringPageCount, String mStringShortType) {
        this.mStringCategoryId = categoryId;
        this.mStringQ = mStringQ;
        this.mStringMinPrice = mStringMinPrice;
        this.mStringMaxPrice = mStringMaxPrice;
        this.attributeJSON = attributeJSON;
        this.mStringUserId = userId;
        this.mStringEmail = mStringEmail;
        this.mStringPageCount = mStringPageCount;
        this.mStringSortType = mStringShortType;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {
            dataJSONTemp.put(PARAM_CATEGORY_ID, mStringCategoryId);
            dataJSONTemp.put(PARAM_SEARCH_WORD, mStringQ);
            dataJSONTemp.put(PARAM_MIN_PRICE, mStringMinPrice);
            dataJSONTemp.put(PARAM_MAX_PRICE, mStringMaxPrice);
            // The attributes object goes in as a nested JSON value, not as a string. A null
            // attributes object removes the "attributes" key from the body.
            dataJSONTemp.put(PARAM_ATTRIBUTES, attributeJSON);
            dataJSONTemp.put("userid", mStringUserId);
            dataJSONTemp.put("email", mStringEmail);
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put(PARAM_SORT_TYPE, mStringSortType);
            dataJSONTemp.put(PARAM_PAGE_NUMBER, mStringPageCount);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataJSONTemp;
    }
}
