/*
 * Holds a search word, user identity, page number and sort type, and writes them as strings into
 * one JSON object with the seller id from Tags. The keys are those of the intelligent search
 * request plus paging and sorting.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class HomeSearchInfo extends ParentRequestVO {
    public static final String PARAM_SEARCH_WORD = "q";
    public static final String PARAM_PAGE_NUMBER = "page_number";
    public static final String PARAM_SORT_TYPE = "sort_type";

    /**
     * Page number and sort type are kept as strings and sent unchanged; no parsing or range check
     * happens here.
     */
    String mStringSearch, mStringUserId, mStringEmail, mStringPageNumber, mStringShortType;

    public HomeSearchInfo(String search, String userID, String userEmail, String pageNumber, String sortType) {
        this.mStringSearch = search;
        this.mStringUserId = userID;
        this.mStringEmail = userEmail;
        this.mStringPageNumber = pageNumber;
        this.mStringShortType = sortType;
    }


    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {

            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put("q", mStringSearch);
            dataJSONTemp.put("userid", mStringUserId);
            dataJSONTemp.put("email", mStringEmail);
            // The literal keys equal PARAM_PAGE_NUMBER and PARAM_SORT_TYPE; a page of "2" is sent
            // as the string "2", not the number 2.
            dataJSONTemp.put("page_number", mStringPageNumber);
            dataJSONTemp.put("sort_type", mStringShortType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataJSONTemp;
    }
}
