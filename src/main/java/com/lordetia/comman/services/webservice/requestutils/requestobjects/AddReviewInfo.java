/*
 * Carries one product review from a user and emits it as a JSON body keyed by the PARAM_
 * constants, plus the seller id from Tags and a literal "email" key. Every value, rating included,
 * travels as the string passed to the constructor.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class AddReviewInfo extends ParentRequestVO {
    public static final String PARAM_SELLER_ID= "seller_id";
    public static final String PARAM_USER_ID= "userid";
    public static final String PARAM_PRODUCT_ID= "product_id";
    public static final String PARAM_FULL_NAME= "full_name";
    public static final String PARAM_RATING= "rating";
    public static final String PARAM_REVIEW_TITLE= "review_title";
    public static final String PARAM_REVIEW_DESCRIPTION= "review_description";

    /**
     * No defaults here, unlike most request objects in this package; a null argument leaves its
     * key out of the body because org.json's put removes a null-valued key.
     */
    String productId,userId,mStringEmail,mStringName,mStringRating,mStringReviewTitle,mStringReviewMessage;


    public AddReviewInfo(String productId, String userId, String mStringEmail, String mStringName, String mStringRating, String mStringReviewTitle, String mStringReviewMessage) {
        this.productId = productId;
        this.userId = userId;
        this.mStringEmail = mStringEmail;
        this.mStringName = mStringName;
        this.mStringRating = mStringRating;
        this.mStringReviewTitle = mStringReviewTitle;
        this.mStringReviewMessage = mStringReviewMessage;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject reqJsonObject = new JSONObject();

        try {

            reqJsonObject.put(PARAM_SELLER_ID, Tags.SUPPLIER_ID);
            reqJsonObject.put(PARAM_PRODUCT_ID, productId);
            reqJsonObject.put(PARAM_USER_ID, userId);
            reqJsonObject.put("email", mStringEmail);
            reqJsonObject.put(PARAM_FULL_NAME, mStringName);
            // Rating is passed through as the given string, e.g. "4", with no number conversion or
            // range check here.
            reqJsonObject.put(PARAM_RATING, mStringRating);
            reqJsonObject.put(PARAM_REVIEW_TITLE, mStringReviewTitle);
            reqJsonObject.put(PARAM_REVIEW_DESCRIPTION, mStringReviewMessage);

        }catch (Exception e){
            e.printStackTrace();
        }

        return reqJsonObject;
    }
}
