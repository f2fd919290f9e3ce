/*
 * Holds a user's profile and one address: names, email, company, address lines, city, state,
 * region and country ids and names, zip, phone numbers, and selection and status fields. Most
 * fields are public and start as empty strings, so an unset field reads as an empty string rather
 * than null, though the setters accept null. Equality and hashing look only at qes_app_user_id, so
 * two records with the same user id compare equal whatever their addresses.
 */
package com.lordetia.vos;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDetailsVO implements Parcelable{

    /**
     * These public fields can be written directly as well as through the setters, which only
     * assign.
     */
    public int raw_id=0;
    public String qes_app_user_id="",app_user_firstname="",app_user_lastname="",app_user_email="";
    public String app_user_company_name="",
            app_user_address1="",app_user_address2="",app_user_city_id="", app_user_state_name="", app_user_state_id="",
            app_user_country_id="",app_user_zip_id="",app_user_mobileno="",app_user_contactno="",country_name="";
    public String address_id="";
    /**
     * The private status below starts false and can be reached only through isStatus and
     * setStatus.
     */
    public String region_id = "", city_name = "", is_active = "", country_id="", country_code = "", msg="";
    private boolean status=false;
    /**
     * is_selected is an int rather than a boolean and starts at 0; the class gives no meaning to
     * other values.
     */
    public int is_selected=0;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }



    public int getIs_selected() {
        return is_selected;
    }

    public void setIs_selected(int is_selected) {
        this.is_selected = is_selected;
    }

    public int getRaw_id() {
        return raw_id;
    }

    public void setRaw_id(int raw_id) {
        this.raw_id = raw_id;
    }

    /**
     * The state is stored both as this name and as app_user_state_id, and the class keeps no link
     * between them, so each must be set on its own.
     */
    public String getApp_user_state_name() {
        return app_user_state_name;
    }

    public void setApp_user_state_name(String app_user_state_name) {
        this.app_user_state_name = app_user_state_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    /**
     * This id is the only field equals and hashCode use, so changing it on an object already held
     * in a HashSet or HashMap leaves the object under its old hash.
     */
    public String getQes_app_user_id()
    {
        return qes_app_user_id;
    }

    public void setQes_app_user_id(String qes_app_user_id) {
        this.qes_app_user_id = qes_app_user_id;
    }

    public String getApp_user_firstname()
    {
        return app_user_firstname;
    }

    public void setApp_user_firstname(String app_user_firstname) {
        this.app_user_firstname = app_user_firstname;
    }

    public String getApp_user_lastname() {
        return app_user_lastname;
    }

    public void setApp_user_lastname(String app_user_lastname) {
        this.app_user_lastname = app_user_lastname;
    }

    public String getApp_user_email() {
        return app_user_email;
    }

    public void setApp_user_email(String app_user_email) {
        this.app_user_email = app_user_email;
    }

    public String getApp_user_company_name() {
        return app_user_company_name;
    }

    public void setApp_user_company_name(String app_user_company_name) {
        this.app_user_company_name = app_user_company_name;
    }

    public String getApp_user_address1() {
        return app_user_address1;
    }

    public void setApp_user_address1(String app_user_address1)
    {

        this.app_user_address1 = app_user_address1;
    }

    public String getApp_user_address2() {
        return app_user_address2;
    }

    public void setApp_user_address2(String app_user_address2)
    {
        this.app_user_address2 = app_user_address2;
    }

    public String getRegion_id() {
        return region_id;
    }

    /**
     * Assigns region_id directly from the parameter, which, unlike in the other setters, has a
     * camel-case name.
     */
    public void setRegion_id(String regionId) {
        region_id = regionId;
    }

    public String getApp_user_city_id() {
        return app_user_city_id;
    }

    public void setApp_user_city_id(String app_user_city_id) {
        this.app_user_city_id = app_user_city_id;
    }

    public String getApp_user_state_id() {
        return app_user_state_id;
    }

    public void setApp_user_state_id(String app_user_state_id) {
        this.app_user_state_id = app_user_state_id;
    }

    public String getApp_user_country_id() {
        return app_user_country_id;
    }

    public void setApp_user_country_id(String app_user_country_id) {
        this.app_user_country_id = app_user_country_id;
    }

    public String getApp_user_zip_id() {
        return app_user_zip_id;
    }

    public void setApp_user_zip_id(String app_user_zip_id) {
        this.app_user_zip_id = app_user_zip_id;
    }

    public String getApp_user_mobileno() {
        return app_user_mobileno;
    }

    public void setApp_user_mobileno(String app_user_mobileno) {
        this.app_user_mobileno = app_user_mobileno;
    }

    public String getApp_user_contactno() {
        return app_user_contactno;
    }

    public void setApp_user_contactno(String app_user_contactno)
    {
        this.app_user_contactno = app_user_contactno;
    }


    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    /**
     * is_active is held as a String, not a boolean.
     */
    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    /**
     * Starting result at 1 gives 31 * 1 + h, so a null id hashes to 31 and an id whose hash is 5
     * gives 36.
     */
    @Override
    public int hashCode() {
        int result = 1;
        // Hashes qes_app_user_id alone, the field equals compares, with null counting as 0.
        result = 31 * result + ((qes_app_user_id == null) ? 0 : qes_app_user_id.hashCode());
        return result;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    /**
     * Two records are equal when both ids are null or when the ids match by String.equals; obj is
     * cast to UserDetailsVO before the comparison.
     */
    @Override
    public boolean equals(Object obj) {
        UserDetailsVO temVO=(UserDetailsVO)obj;
        return (this.qes_app_user_id == null ? temVO.qes_app_user_id == null : this.qes_app_user_id.equals(temVO.qes_app_user_id));
    }

    /**
     * Returning 0 tells Parcelable that the parcelled form holds no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
