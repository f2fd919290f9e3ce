/*
 * Carries a user's profile fields (names, two address lines, mobile, country, state, city, zip
 * code, company and contact number). It writes them, with the user id and the seller id from Tags,
 * into one JSON body. Each profile field is written under its PARAM_ constant, so those constants
 * set the key names sent.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import com.lordetia.comman.utils.Tags;

import org.json.JSONObject;

public class UpdateUserProfileInfo extends ParentRequestVO {
   /**
    * These key names differ from the sign-up keys: "firstname" here versus "first_name" there, and
    * "mobileno" versus "mobile", so the two request types cannot share constants.
    */
   public static final String PARAM_FIRST_NAME = "firstname";
   public static final String PARAM_LAST_NAME = "lastname";
   public static final String PARAM_ADDRESS_ONE = "address1";
   public static final String PARAM_ADDRESS_TWO = "address2";
   public static final String PARAM_COUNTRY_NAME = "countryname";
   public static final String PARAM_COUNTRY_ID = "countryid";
   public static final String PARAM_STATE_NAME = "statename";
   public static final String PARAM_STATE_ID = "stateid";
   public static final String PARAM_CITY_ID = "cityid";
   public static final String PARAM_COMPANY_NAME = "compname";
   public static final String PARAM_CONTACT_NO = "contactno";
   public static final String PARAM_MOBILE = "mobileno";
   public static final String PARAM_ZIP_CODE = "zipid";
   public static final String PARAM_PHONE_CODE = "phone_code";

   String mStringUserId,mStringFirstName, mStringLastName, mStringAdd1, mStringAdd2, mStringMobileNo, mStringCountry, mStringCountryID, mStringState
            , mStringStateID, mStringCity, mStringZipCode, mStringCompanyName, mStringContactNo;

    /**
     * There are fourteen positional strings. Country name comes before country id, state name
     * before state id, and city before zip code, so arguments must follow this exact order.
     */
    public UpdateUserProfileInfo(String userId,String firstName, String lastName, String add1, String add2, String mobileNumber, String country
            , String countryId, String state, String stateId, String city, String zipCode, String companyName, String contactNumber) {
        this.mStringUserId = userId;
        this.mStringFirstName = firstName;
        this.mStringLastName = lastName;
        this.mStringAdd1 = add1;
        this.mStringAdd2 = add2;
        this.mStringMobileNo = mobileNumber;
        this.mStringCountry = country;
        this.mStringCountryID = countryId;
        this.mStringState = state;
        this.mStringStateID = stateId;
        this.mStringCity = city;
        this.mStringZipCode = zipCode;
        this.mStringCompanyName = companyName;
        this.mStringContactNo = contactNumber;

    }

    @Override
    public JSONObject generateRequest() {
        JSONObject dataJSONTemp = new JSONObject();
        try {

            // The user id and seller id use literal keys, while every profile field below uses a
            // constant.
            dataJSONTemp.put("userid", mStringUserId);
            dataJSONTemp.put("seller_id", Tags.SUPPLIER_ID);
            dataJSONTemp.put(PARAM_FIRST_NAME, mStringFirstName);
            dataJSONTemp.put(PARAM_LAST_NAME, mStringLastName);
            dataJSONTemp.put(PARAM_ADDRESS_ONE, mStringAdd1);
            dataJSONTemp.put(PARAM_ADDRESS_TWO, mStringAdd2);
            dataJSONTemp.put(PARAM_MOBILE, mStringMobileNo);
            // Country and state are each sent twice, as a name and an id, under separate keys such
            // as "countryname" and "countryid".
            dataJSONTemp.put(PARAM_COUNTRY_NAME, mStringCountry);
            dataJSONTemp.put(PARAM_COUNTRY_ID, mStringCountryID);
            dataJSONTemp.put(PARAM_STATE_NAME, mStringState);
            dataJSONTemp.put(PARAM_STATE_ID, mStringStateID);
            // The city value goes out under PARAM_CITY_ID, "cityid", and the zip code under
            // PARAM_ZIP_CODE, "zipid".
            dataJSONTemp.put(PARAM_CITY_ID, mStringCity);
            dataJSONTemp.put(PARAM_ZIP_CODE, mStringZipCode);
            dataJSONTemp.put(PARAM_COMPANY_NAME, mStringCompanyName);
            dataJSONTemp.put(PARAM_CONTACT_NO, mStringContactNo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataJSONTemp;
    }

}
