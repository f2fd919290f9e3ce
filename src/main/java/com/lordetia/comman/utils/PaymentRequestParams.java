/*
 * Defines the string keys used in cart, product, address and payment requests and responses. As
 * interface fields they are all implicitly public, static and final, so callers can use them
 * through the interface name or by implementing it. Some constant names differ from the key they
 * hold.
 */
package com.lordetia.comman.utils;

public interface PaymentRequestParams {

	// Common KEYS
	public static final String CART_STATUS = "status";
	public static final String CART_MSG = "msg";
	public static final String SHIPPING_MESSAGE = "shipping_msg";
	public static final String COUPON_MESSAGE = "coupon_msg";
	public static final String NAME = "name";
	public static final String IMAGE = "image";
	public static final String CITY = "city";
	public static final String POSTCODE = "postcode"; 
	public static final String COUNTRY_ID = "country_id";
	/**
	 * The key is "supplierid", not the "seller_id" that the verify-code requests send.
	 */
	public static final String SUPPLIER_ID = "supplierid";
   	public static final String PURCHASE_TYPE_ID = "purchasetypeid";
	public static final String PRODUCT_ID = "productid";
	public static final String PRODUCT_SPECIAL_PRICE = "specialprice";
	
	public static final String CUSTOM_OPTION_PRICE = "custom_option_price";
	public static final String UNIQUE_ID = "uniqueid";
	
	
	public static final String ORDER_NOTE = "order_note";
	public static final String AVAILABLE_STOCK = "available_stock";
	
	public static final String TYPE_ID = "typeid";
	public static final String TYPE = "type";
	public static final String REGION = "region";
	/**
	 * The constant is named PAYMENT_CURRENCY, but the key it holds is plain "currency".
	 */
	public static final String PAYMENT_CURRENCY = "currency";
	public static final String COUPON_CODE= "coupon_code";
	public static final String DATA = "data";
	public static final String TELEPHONE = "telephone"; 
	public static final String EMAIL = "email";
	public static final String STREET = "street";
	
	public static final String SUBTOTAL = "subtotal";
	public static final String GRAND_TOTAL = "grandtotal";
	public static final String DISCOUNT = "discount";
	public static final String TAX = "tax";
	public static final String SHIPPING = "shipping";
	public static final String PRICE = "price";
	
	public static final String ITEM_ID = "itemid";
	/**
	 * "userid" is also the query parameter name used in AllURL.COMMAN_PRODUCT_LIST, next to
	 * "supplierid".
	 */
	public static final String USER_ID = "userid";
	public static final String QTY = "qty";
	public static final String DEVICE_ID = "device_id";
	public static final String PAYMENT_METHOD = "payment_method";
	public static final String IS_IN_WISHLIST = "is_in_wishlist";
	/**
	 * The key is "current_date" even though the constant is named CURRENT_TIME.
	 */
	public static final String CURRENT_TIME = "current_date"; 
	
	public static final String SKU = "sku";
	public static final String UPC = "upc";
	public static final String PRODUCT_DETAIL_TYPE = "product_detail_type";
	public static final String PRODUCTS = "products";
	
	public static final String ATTRIBUTE_ID = "attribute_id";
	public static final String ATTRIBUTE_STRING = "attribute_string";
	/**
	 * Holds the same value as PRODUCT_DETAIL_TYPE, so either constant addresses the same key.
	 */
	public static final String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";
	/**
	 * Paired with MAXIMUM_QTY as the "minimum_quantity" and "maximum_quantity" keys for a
	 * product's quantity limits.
	 */
	public static final String MINIMUM_QTY = "minimum_quantity";
	public static final String MAXIMUM_QTY = "maximum_quantity";
	
	// address keys
	public static final String FIRSTNAME = "firstname";
	public static final String LASTNAME = "lastname";
	/**
	 * The billing and shipping address keys each name one address entry in a payment request.
	 */
	public static final String BILLING_ADDRESS = "billing_address";
	public static final String SHIPPING_ADDRESS = "shipping_address";

	// Cart keys
	public static final String SHIPPING_METHOD = "shipping_method";
	
	// Payment detail
	public static final String PAYMENT_INFO = "payment_info";
}
