package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import org.json.JSONObject;

/**
 * This class has web request parameters.
 */
public class FilterRequestVO extends ParentRequestVO {
    /**
     * These are the first three keys of FilterCategoryRequestVO, without "type", paging or sort.
     * The seller id comes from the caller.
     */
    public static final String PARAM_CATEGORY_ID = "category_id";
    public static final String PARAM_SELLER_ID = "seller_id";
    public static final String PARAM_EMAIL = "email";
    String email;
    String categoryId;
    String sellerId;


    /**
     * Instantiates a new Filter request vo.
     *
     * @param email      the email
     * @param categoryId the category id
     * @param sellerId   the seller id
     */
    public FilterRequestVO(String email, String categoryId, String sellerId) {
        this.email = email;
        this.categoryId = categoryId;
        this.sellerId = sellerId;
    }

    /**
     * JSONObject.put omits null arguments, so the body can hold fewer than three keys.
     */
    @Override
    public JSONObject generateRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAM_CATEGORY_ID, categoryId);
            jsonObject.put(PARAM_SELLER_ID, sellerId);
            jsonObject.put(PARAM_EMAIL, email);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
