package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import org.json.JSONObject;

/**
 * This class has category filter web request parameters.
 */
public class FilterCategoryRequestVO extends ParentRequestVO {
    public static final String PARAM_CATEGORY_ID = "category_id";
    public static final String PARAM_SELLER_ID = "seller_id";
    public static final String PARAM_EMAIL = "email";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_PAGE_NUMBER = "page_number";
    public static final String PARAM_SORT_TYPE = "sort_type";
    public static final String PARAM_ATTRIBUTES = "attributes";
    String email;
    String categoryId;
    String sellerId;
    JSONObject attributeJSON;
    String mStringPageNumber;
    String sortType;

    /**
     * Instantiates a new Filter category request vo.
     *
     * @param email            the email
     * @param categoryId       the category id
     * @param sellerId         the seller id
     * @param mStringPageCount the string page count
     * @param mStringSortType  the string sort type
     * @param attributeJSON    the attribute json
     */
    public FilterCategoryRequestVO(String email, String categoryId, String sellerId, String mStringPageCount, String mStringSortType, JSONObject attributeJSON) {
        this.email = email;
        this.categoryId = categoryId;
        // The caller supplies the seller id here, while most other requests read it from
        // Tags.SUPPLIER_ID.
        this.sellerId = sellerId;
        this.attributeJSON = attributeJSON;
        // The value called page count is sent under "page_number".
        this.mStringPageNumber = mStringPageCount;
        this.sortType = mStringSortType;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAM_CATEGORY_ID, categoryId);
            jsonObject.put(PARAM_SELLER_ID, sellerId);
            jsonObject.put(PARAM_EMAIL, email);
            // This fixed marker sets the body apart from FilterRequestVO, which sends the same
            // first three keys with no "type".
            jsonObject.put(PARAM_TYPE, "filter");
            jsonObject.put(PARAM_PAGE_NUMBER, mStringPageNumber);
            jsonObject.put(PARAM_SORT_TYPE, sortType);
            // The attribute object is nested as it is. A null one leaves "attributes" out.
            jsonObject.put(PARAM_ATTRIBUTES, attributeJSON);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
