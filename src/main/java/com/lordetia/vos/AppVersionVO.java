/*
 * Carries one version record between callers through its nine fields, and does no work beyond
 * storing and returning what it is given.
 */
package com.lordetia.vos;

/**
 * Plain holder for one app version record. Every field, created_at included, is kept as a String,
 * so nothing here parses or checks values. Fields are package-private, so other classes in
 * com.lordetia.vos can read and write them without the accessors.
 */
public class AppVersionVO {

    String version_id;
    String seller_id;
    String device_type;
    String device_version;
    String baseurl;
    String update_status;
    String update_message;
    String created_at;
    String app_theme;

    /**
     * Leaves every field null until its setter or the full constructor supplies a value.
     */
    public AppVersionVO() {
    }

    /**
     * Takes the nine values in the same order as the field declarations. Every parameter is a
     * String, so two swapped arguments still compile and end up silently stored in the wrong
     * fields; callers must keep this order.
     */
    public AppVersionVO(String version_id, String seller_id, String device_type, String device_version, String baseurl, String update_status, String update_message, String created_at, String app_theme) {
        this.version_id = version_id;
        this.seller_id = seller_id;
        this.device_type = device_type;
        this.device_version = device_version;
        this.baseurl = baseurl;
        this.update_status = update_status;
        this.update_message = update_message;
        this.created_at = created_at;
        this.app_theme = app_theme;
    }

    /**
     * Each getter and setter below only reads or writes its matching field, with no trimming,
     * parsing, copying or null check.
     */
    public String getVersion_id() {
        return version_id;
    }

    public void setVersion_id(String version_id) {
        this.version_id = version_id;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getDevice_version() {
        return device_version;
    }

    public void setDevice_version(String device_version) {
        this.device_version = device_version;
    }

    public String getBaseurl() {
        return baseurl;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl = baseurl;
    }

    public String getUpdate_status() {
        return update_status;
    }

    public void setUpdate_status(String update_status) {
        this.update_status = update_status;
    }

    public String getUpdate_message() {
        return update_message;
    }

    public void setUpdate_message(String update_message) {
        this.update_message = update_message;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getApp_theme() {
        return app_theme;
    }

    public void setApp_theme(String app_theme) {
        this.app_theme = app_theme;
    }
}
