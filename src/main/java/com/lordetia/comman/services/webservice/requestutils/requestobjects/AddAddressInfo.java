/*
 * Holds the fields of one address and turns them into a flat JSON object with a fixed "add" type,
 * the seller id from Tags and the user's email. The constructor takes all thirteen values in one
 * call and generateRequest reads them back unchanged, so the object is filled once and then
 * serialized.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class AddAddressInfo extends ParentRequestVO {

    /**
     * Wire key names for the address body; some differ from the field that feeds them, e.g. the
     * state name goes out under "region" and the state id under "region_id".
     */
    public static final String PARAM_CUSTOMER_ID= "userid";
    public static final String PARAM_ADD_ONE = "street";
    public static final String PARAM_ADD_TWO = "street1";
    public static final String PARAM_ZIP_CODE = "postcode";
    public static final String PARAM_CITY_ID = "city";
    public static final String PARAM_FIRST_NAME = "firstname";
    public static final String PARAM_LAST_NAME = "lastname";
    public static final String PARAM_MOBILE = "telephone";
    public static final String PARAM_COUNTRY_ID = "country_id";
    public static final String PARAM_STATE_ID = "region_id";
    public static final String PARAM_STATE_NAME = "region";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_COMPANY = "company";


    /**
     * These empty defaults are always overwritten by the constructor, so a null argument stays
     * null; org.json's put removes a key whose value is null, so that key is simply absent from
     * the body.
     */
    String mStringEmail = "",mStringUserID = "";
    String mStringState = "",mStringCity = "",mStringAdd1 = "",mStringAdd2 = "";
    String mStringCompanyName = "",mStringZipCode = "",mStringFirstName = "",mStringLastName = "",mStringMobileNo = "";
    String mStringCountryID = "",mStringStateID = "";

    /**
     * Argument order differs from the key order in the body: email, user id, state name, city,
     * both street lines, company, postcode, first and last name, phone, then country and region
     * ids. Swapping two adjacent strings compiles but sends values under the wrong keys.
     */
    public AddAddressInfo(String mStringEmail, String mStringUserID, String mStringState, String mStringCity, String mStringAdd1, String mStringAdd2, String mStringCompanyName, String mStringZipCode, String mStringFirstName, String mStringLastName, String mStringMobileNo, String mStringCountryID, String mStringStateID) {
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

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();

        try {
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put("email", mStringEmail);
            // Fixed "add" marker, the same string as PARAM_TYPE; DeleteAddressInfo sends "delete"
            // under this key.
            dataJSONTemp.put("type", "add");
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
            e.printStackTrace();
        }

        return dataJSONTemp;
    }
}
