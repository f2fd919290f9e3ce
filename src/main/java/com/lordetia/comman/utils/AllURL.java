/*
 * Holds the server base URL and the paths and query fragments for the web-service calls, as public
 * static strings. Fields built by concatenation take their value once, when the class is
 * initialized.
 */
package com.lordetia.comman.utils;

public class AllURL {

	public static String BASE_URL = "https://crm.shop-platform.example/";
    public static String NEW_CRM1_URL = "";

	public static String PHP = "api.php?";
	public static String API_VERSION = "api/version";
	/**
	 * Joined once at class initialization, so assigning a new BASE_URL later does not change this
	 * value.
	 */
	public static String GET_VERSION_URL = BASE_URL + API_VERSION;
	
	public static String PAYMENT_METHOD_URL="authorizePayment";
	public static String PAYPAL_REQUEST_URL="paymentcreate";
	public static String CC_AVENUE_URL="ccavenue";


    /**
     * Built at class initialization from whatever NEW_CRM1_URL and Tags.User_Id hold then. With
     * NEW_CRM1_URL empty, the value is only the query string starting at "module=". Changing the
     * user id afterwards does not update it.
     */
    public static String COMMAN_PRODUCT_LIST = NEW_CRM1_URL+"module=productlist&userid="+Tags.User_Id+"&supplierid="+Tags.SUPPLIER_ID;

	public static String GET_INFO_METHOD = "get_info.php";
	public static String GET_INFO_METHOD_VERSION = "";
	public static String ORDER_METHOD = "create_order.php";
	public static String ORDER_METHOD_VERSION = "";
}
