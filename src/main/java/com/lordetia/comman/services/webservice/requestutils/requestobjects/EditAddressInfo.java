/*
 * Builds the JSON body for an address update. The constructor stores fourteen caller-supplied
 * strings, and generateRequest copies them under fixed keys, together with Tags.SUPPLIER_ID under
 * "seller_id" and a fixed "type" of "update". Nothing is checked or changed on the way, so each
 * key ends up with whatever the caller supplied. org.json drops a key whose value is null, so any
 * field passed as null is missing from the body rather than sent empty.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class EditAddressInfo extends ParentRequestVO {
    /**
     * Wire keys used for the body. "seller_id" and "email" are written as literals in
     * generateRequest instead of having constants here.
     */
    public static final String PARAM_CUSTOMER_ID = "userid";
    public static final String PARAM_ADDRESS_ID = "address_id";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_COMPANY = "company";
    public static final String PARAM_ADD_ONE = "street";
    public static final String PARAM_ADD_TWO = "street1";
    public static final String PARAM_CITY_ID = "city";
    public static final String PARAM_STATE_ID = "region_id";
    public static final String PARAM_STATE_NAME = "region";
    public static final String PARAM_COUNTRY_ID = "country_id";
    public static final String PARAM_ZIP_CODE = "postcode";
    public static final String PARAM_FIRST_NAME = "firstname";
    public static final String PARAM_LAST_NAME = "lastname";
    public static final String PARAM_MOBILE = "telephone";

    String mStringAddressId;
    String mStringEmail;
    String mStringUserID;
    String mStringState;
    String mStringCity;
    String mStringAdd1;
    String mStringAdd2;
    String mStringCompanyName;
    String mStringZipCode;
    String mStringFirstName;
    String mStringLastName;
    String mStringMobileNo;
    String mStringCountryID;
    String mStringStateID;

    /**
     * All fourteen parameters are Strings, so the compiler cannot catch two swapped arguments.
     * Callers must follow this exact order: address id, email, user id, state name, city, street
     * lines one and two, company, zip, first name, last name, mobile, country id, state id.
     */
    public EditAddressInfo(String mStringAddressId, String mStringEmail, String mStringUserID, String mStringState, String mStringCity, String mStringAdd1, String mStringAdd2, String mStringCompanyName, String mStringZipCode, String mStringFirstName, String mStringLastName, String mStringMobileNo, String mStringCountryID, String mStringStateID) {
        this.mStringAddressId = mStringAddressId;
        this.mStringEmail = mStringEmail;
        this.mStringUserID = mStringUserID;
        this.mStringState = mStringState;
        this.mStringCity = mStringCity;
        this.mStringAdd1 = mStringAdd1;
        this.mStringAdd2 = mStringAdd2;
        this.mStringCompanyName = mStringCompanyName;
        this.mStringZipCode = mStringZipCode;
        this.mStringFirstName = mStringFirstName;
        this.mStringLastName = mStringLastName;
        this.mStringMobileNo = mStringMobileNo;
        this.mStringCountryID = mStringCountryID;
        this.mStringStateID = mStringStateID;
    }

    /**
     * Builds a new JSONObject on each call, so repeated calls give separate objects. The state
     * name goes under "region" and the state id under "region_id", so both forms of the state are
     * sent.
     */
    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {
            dataJSONTemp.put(PARAM_ADDRESS_ID, mStringAddressId);
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put("email", mStringEmail);
            dataJSONTemp.put(PARAM_TYPE, "update");
            dataJSONTemp.put(PARAM_CUSTOMER_ID, mStringUserID);
            dataJSONTemp.put(PARAM_STATE_NAME, mStringState);
            dataJSONTemp.put(PARAM_ADD_ONE, mStringAdd1);
            dataJSONTemp.put(PARAM_ADD_TWO, mStringAdd2);
            dataJSONTemp.put(PARAM_CITY_ID, mStringCity);
            dataJSONTemp.put(PARAM_ZIP_CODE, mStringZipCode);
            dataJSONTemp.put(PARAM_FIRST_NAME, mStringFirstName);
            dataJSONTemp.put(PARAM_LAST_NAME, mStringLastName);
            dataJSONTemp.put(PARAM_MOBILE, mStringMobileNo);
            dataJSONTemp.put(PARAM_COUNTRY_ID, mStringCountryID);
            dataJSONTemp.put(PARAM_STATE_ID, mStringStateID);
            dataJSONTemp.put(PARAM_COMPANY, mStringCompanyName);
        } catch (Exception e) {
            // If a put fails, the error is only printed, and the partly filled object is still
            // returned.
            e.printStackTrace();
        }
        return dataJSONTemp;
    }
}
