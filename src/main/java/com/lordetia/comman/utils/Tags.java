/*
 * Central store of fixed strings and a few numbers that other parts of the app share. The strings
 * serve as preference file names and keys, intent extra keys, request and response field names,
 * service names, number format patterns and fragment tags, so that a writer and a reader of the
 * same data use identical text. There are no methods; all state is set when the class is
 * initialised, and static initialisers run top to bottom. Many fields are public static but not
 * final, so any code may reassign them at run time and every later reader sees the new value.
 * Fields computed from other fields keep only the values present at initialisation.
 */
package com.lordetia.comman.utils;

/**
 * Apart from FREEAPP at the end, every member is static and is reached through the class name, so
 * no Tags object is needed. Reading any field triggers class initialisation, which also computes
 * the derived fields such as size and the fragment tags.
 */
public class Tags {
    
    /*Shared Preference variables*/
    public static final String PREFS_NAME = "MyPrefsFile";
    /**
     * Fields that are static final with a literal value are compile-time constants, and javac
     * copies the value into each class that uses them. After changing one of these values, the
     * classes that use it must be recompiled too, or they keep the old text.
     */
    public static final String PRODUCT_FETCH_PREF = "productFetchPrefrence";
    public static final String IS_PRODUCT_FETCH_DONE = "isProductFetchDone";
    /**
     * NOTIFICATION_ID holds "notification_id" and NOTIFICATION_KEY holds "notificationkey". The
     * two differ in more than the underscore, so reading with one never finds data written with
     * the other.
     */
    public static final String NOTIFICATION_ID = "notification_id";
    public static final String NOTIFICATION_KEY = "notificationkey";
    public static final String NOTIFICATION_CATEGORY_KEY = "NOTIFICATION_CATEGORY_KEY";
    public static final String NOTIFICATION_CATEGORY_NAME_KEY = "NOTIFICATION_CATEGORY_NAME_KEY";
    public static final String NOTIFICATION_PRODUCT_KEY = "NOTIFICATION_PRODUCT_KEY";
    public static final String NOTIFICATION_SKU_KEY = "NOTIFICATION_SKU_KEY";
    
    /**
     * Used as a java.text.DecimalFormat pattern, "0.00" gives at least one integer digit, exactly
     * two decimals and no grouping. Under the default HALF_EVEN rounding, 1234.5 becomes "1234.50"
     * and 0.456 becomes "0.46".
     */
    public static final String DECIMAL_FORMAT_NEW = "0.00";
    
    // Intent Flags
    public static final String FROM_SPLASH = "FROM_SPLASH";
    public static final String FROM_SEARCH = "FROM_SEARCH";
    
    /**
     * Both values start with "com.action.updatelist", and the second only adds "data". A sender
     * and a receiver must use the very same field, because a match on the whole string is needed.
     */
    public static final String UPDATE_NOTIFICATION_LIST = "com.action.updatelist";
    public static final String UPDATE_NOTIFICATION_LIST_DATA = "com.action.updatelistdata";
    
    // Intent Param BARCODE
    public static final String INTENT_PARAM_BARCODE = "PRODUCT_LIST";

    public static final String INTENT_PRODUCT_SEARCH = "PRODUCT_SEARCH";
    /**
     * This field and the next three are not final, so they are not inlined and can be reassigned
     * while the app runs. Reassigning one changes the key for later readers, but not for data
     * already stored under the old key.
     */
    public static String FINAL_REQUEST_STRING = "FINAL_REQUEST_STRING";
    public static String YOUTUBE_STRING = "YOUTUBE_STRING";
    public static String FINAL_TOAL_PRODUCT = "FINAL_TOAL_PRODUCT";
    public static String isFromEdit = "isFromEdit";
    /**
     * The statuses are Strings, not ints, so compare them with equals: "1".equals(STATUS_1) is
     * true, while an int 1 or a freshly built String compared with == may not match.
     */
    public static final String STATUS_0 = "0";
    public static final String STATUS_1 = "1";
    public static final String STATUS_2 = "2";

    /**
     * The value contains a space and mixed case, and only an exact, case-sensitive match equals
     * it.
     */
    public static final String LBL_BOTTOM_BANNER = "Bottom Banner";

    // Parameters
    public static final String PARAM_STATUS = "status";
    /**
     * These are lower-case field names, and lookups by name are case-sensitive, so "Status" would
     * not find the entry named by PARAM_STATUS.
     */
    public static final String PARAM_MSG = "msg";
    public static final String PARAM_DATA = "data";
    public static final String PARAM_DETAILS = "details";
    public static final String PARAM_USER = "user";

    // App type, view type and platform parameters
    public static final String PARAM_APP_TYPE_LBL = "app_type";
    /**
     * PARAM_APP_TYPE_LBL gives the name "app_type", and B2B and B2C are the only two values
     * defined here for it. In the same way, the view type and platform names each have exactly one
     * value constant.
     */
    public static final String PARAM_APP_TYPE_B2B = "B2B";
    public static final String PARAM_APP_TYPE_B2C = "B2C";
    public static final String PARAM_APP_VIEW_TYPE = "view_type";
    public static final String PARAM_APP_VIEW_TYPE_VALUE = "List";
    public static final String PARAM_APP_PLATFORM_LBL = "platform";
    public static final String PARAM_APP_PLATFORM_FREE = "Free";

    /**
     * PACKAGENAME is not final and is read once, during initialisation, to build every
     * TAG_FRAGMENT_* field below. Assigning it later leaves those tags unchanged. Because of
     * Java's rules on forward references, it must stay declared above them.
     */
    public static String PACKAGENAME = "com.lordetia";

    // Preference storageURLData
    public static final String SHARED_PREFRENCE_URLS = "PREFRENCE_URLS";
    public static final String SHARED_PREFRENCE_CART_URL = "PREFRENCE_CART_URL";
    public static final String SHARED_PREFRENCE_ANDROID_APP = "SHARED_PREFRENCE_ANDROID_APP";
    public static final String SHARED_PREFRENCE_IOS_APP = "SHARED_PREFRENCE_IOS_APP";
    public static final String SHARED_PREFRENCE_SOCIAL_URL_DATA = "SHARED_PREFRENCE_SOCIAL_URL_DATA";
    public static final String SHARED_PREFRENCE_CCAVENUE_DATA = "SHARED_PREFRENCE_CCAVENUE_DATA";
    public static final String SHARED_PREFRENCE_IMAGE_SIZE = "SHARED_PREFRENCE_IMAGE_SIZE";
    public static final String SHARED_PREFRENCE_CURRENCY = "SHARED_PREFRENCE_CURRENCY";
    public static final String SHARED_PREFRENCE_CURRENCY_NAME = "SHARED_PREFRENCE_CURRENCY_NAME";
    public static final String SHARED_PREFRENCE_CURRENCY_NAME_VALUE = "";
    public static final String SHARED_PREFRENCE_CURRENCY_VALUE = "";
    public static final String SHARED_PREFRENCE_CURRENCY_SYMBOL = "SHARED_PREFRENCE_CURRENCY_SYMBOL";
    public static final String SHARED_PREFRENCE_CURRENCY_SYMBOL_VALUE = "";
    public static final String SHARED_PREFRENCE_CURRENCY_SELECTED_POSITION = "";
    public static final String SHARED_PREFRENCE_CURRENCY_RATE = "SHARED_PREFRENCE_CURRENCY_RATE";
    public static final String SHARED_PREFRENCE_CURRENCY_RATE_VALUE = "";
    public static final String SHARED_PREFRENCE_CURRENCY_BASE = "SHARED_PREFRENCE_CURRENCY_BASE";
    public static final String SHARED_PREFRENCE_CURRENCY_BASE_VALUE = "";
    /*PHONE CODE*/
    public static final String SHARED_PREFRENCE_PHONE_CODE_SLECTED = "SHARED_PREFRENCE_PHONE_CODE_SLECTED";
    public static final String SHARED_PREFRENCE_CURRENCY_SLECTED = "SHARED_PREFRENCE_CURRENCY_SLECTED";

    public static final String SHARED_PREFRENCE_PHONE_SELECTED_POSITION = "";
    public static final String SHARED_PREFRENCE_COMMON_PAYMENT = "SHARED_PREFRENCE_COMMON_PAYMENT";

    // Preference storage Key for AppVersion Dialog
    public static final String TAG_SHARED_PREFERNCE_APP_VERSION_ID = "VERSION_ID";

    // WebService Names
    public static String SignupWebservice = "signup";
    /**
     * Field names and values do not match one to one. SigninWebservice holds "login" and
     * SignOutWebservice holds "logout", so search by the string value when tracing a call. These
     * fields are also mutable statics.
     */
    public static String SigninWebservice = "login";
    public static String ForgotPasswordWebservice = "forgot_password";
    public static String SendCodePasswordWebservice = "send_code";
    public static String ResetPasswordWebservice = "reset_password";
    public static String UpdateUserProfileWebservice = "updateuser_profile";
    /**
     * UpdateUserProfileWebservice ("updateuser_profile") and this field ("update_profile") are
     * distinct strings, so the field a caller picks decides which name is used.
     */
    public static String UpdateUserProfileWebserviceNew = "update_profile";
    public static String ViewUserProfileWebservice = "view_profile";
    public static String VerifyEmailWebservice = "verify_email";
    public static String VerifyCodeWebservice = "verify_code";
    public static String RecentVerificationWebservice = "resent_code";
    public static String SignOutWebservice = "logout";
    public static String ProductInfoWebservice = "productinfo";
    public static String SupplierListWebservice = "list_suppliers";
    public static String ProductListWebservice = "productlist";
    public static String SupplierRequestAccessWebservice = "store_request";
    public static String HomeScreenWebservice = "home_screen";
    public static String ProductDetailsWebservice = "productdetails";
    public static String CategoryProductListWebservice = "get_category_products";
    public static String VerifySkuSupplierWebservice = "verify_supplier_skus";
    public static String NotificationListWebservice = "list_notification";
    public static String UpdateNotificationWebservice = "read_notification";
    public static String DeleteNotificationWebservice = "delete_notification";
    public static String GetCategoryWebservice = "get_categories";
    public static String RelatedItemsWebservice = "related_items";
    public static String ChangePasswordWebservice = "change_password";

    public static String MyOrdersWebservice = "order_details";
    /**
     * MyOrdersWebservice ("order_details") and this field ("get_customer_orders") likewise name
     * two different services. GetAllOrdersWebservice and GetOrdersDetailWebservice below add two
     * more order-related names.
     */
    public static String MyOrdersWebserviceNew = "get_customer_orders";
    public static String UpdateOrdersWebservice = "update_order";
    public static String GetShipmentOptionsWebservice = "get_shipping_options";
    public static String GetAboutUsWebservice = "get_aboutus";
    public static String HomeSearchWebservice = "home_search";
    public static String GetAllCountriesWebservice = "get_countries";
    public static String GetAllCurrenicesWebservice = "get_currencies";
    public static String GetStatesWebservice = "get_region";
    public static String AppVersionWebservice = "version";
    public static String GuestUserWebservice = "guest_user";
    public static String FilterWebservice = "filters";
    public static String CategoryFilterWebservice = "category_filters";
    public static String AddAddressWebservice = "address";
    public static String GetAllAddressWebservice = "get_address";
    public static String GetAllCartWebservice = "getcart";
    public static String UpdateCartWebservice = "updatecart";
    public static String DeleteCartWebservice = "deletecart";
    public static String AddCartWebservice = "addcart";
    public static String AddWishlistWebservice = "add_to_wishlist";
    public static String DeleteWishlistWebservice = "delete_wishlist";
    public static String GetWishlistWebservice = "get_wishlist";
    public static String AddReviewWebservice = "addreview";
    public static String GetReviewWebservice = "getreviews";
    public static String GetBannersWebservice = "getBanners";
    public static String GetCategoryProductSearchWebservice = "get_category_products_search";
    public static String IntelligentSearchWebservice = "intelligent_search";
    public static String GetBrandsWebservice = "get_brands";
    public static String ContactUsWebservice = "inquiry";
    public static String PincodeCheckerWebservice = "pinCodeChecker";
    public static String SocialLoginWebservice = "sociallogin";
    public static String CancelOrderWebservice = "cancelorder_check";
    public static String ReOrderWebservice = "reOrderProducts";
    public static String CheckCustomerStatusWebservice = "getcustomerstatus";
    public static String GetAllOrdersWebservice = "get_all_orders";
    public static String GetOrdersDetailWebservice = "get_order_detail";
    public static String SocialURLWebservice = "social_url";

    /*Common Tags*/

    public static final int WHAT = 1;
    /**
     * This field is mutable, so the device type text that other code reads is whatever was last
     * assigned; it starts as "android_phone".
     */
    public static String AppDeviceType = "android_phone";

    /**
     * The value is the literal text "ANDROID_ID", a key name and not an identifier read from the
     * device.
     */
    public static String ANDROID_ID = "ANDROID_ID";

    /*Shared Preferences*/
    public static String TAG_SHARED_LOGIN_PREF = "loginPrefs";
    public static String TAG_SHARED_IMAGE_SIZE = "imagesize";

    public static String INTENT_PARAM_SKU = "INTENT_PARAM_SKU";
    public static String INTENT_PARAM_PRODUCT_ID = "INTENT_PARAM_PRODUCT_ID";
    public static String TOTAL_REVIEW_CUSTOMERS = "TOTAL_REVIEW_CUSTOMERS";
    public static String AVERAGE_RATINGS = "AVERAGE_RATINGS";
    public static String PRODUCT_TOTAL_PRICE = "PRODUCY_TOTAL_PRICE";
    public static String PRODUCTDETAIL_NAME = "PRODUCTDETAIL_NAME";
    public static String PRODUCT_SPECIAL_PRICE = "PRODUCY_SPECIAL_PRICE";
    public static String PRODUCT_DISCOUNT = "PRODUCY_DISCOUNT";
    /**
     * Unlike most fields here, these two hold data values rather than key names: a fixed guest id
     * and a display name. Code that compares against them has to use these exact strings.
     */
    public static String GUEST_USER_ID = "guest007";
    public static String GUEST_USER_NAME = "Guest";
    public static String GUEST_ACTIVE = "GUEST_ACTIVE";
    public static String GUEST_INTENT = "GUEST_INTENT";
    public static String IS_FROM_MIDDLE = "IS_FROM_MIDDLE";
    public static String AppTheme = "";
    public static String SOCIAL_FACEBOOK = "facebook_id";
    public static String SOCIAL_GOOGLE = "google_id";
    public static String SUPPLIER_ID = "58";
    public static String APPKEY = "APPKEY";
    public static String VIEWTYPE = "VIEWTYPE";
    public static String PLATFORMKEY = "PLATFORMKEY";
    /**
     * User_Id holds "user_id", the same text as TAG_USER_ID further down. Within one store or
     * bundle, both fields name the same entry, and writing through either overwrites it.
     */
    public static String User_Id = "user_id";
    public static String Supplier_id = "supplier_id";
    public static String SUPPLIER_KEY = "supplier_key";
    public static String FILTER_DATA = "FILTER_DATA";

    public static String Sku_id = "sku_id";
    public static String Email_Id = "email";
    public static String User_name = "name";
    public static String BACK_FLAG_NEW = "back";

    /* PUSH NOTIFICATIONS DATA */
    public static String PUSH_NOTIFICATION_KEY = "push_notification_key";
    /**
     * KEY and APP_VERSION_KEY both hold "key", so in the same bundle or store they address one
     * entry.
     */
    public static String KEY = "key";
    public static String APP_DIALOG = "APP_DIALOG";
    public static String APP_VERSION_KEY = "key";
    public static String PRODUCT_KEY = "product_key";
    public static String PRODUCT_NAME = "product_name";
    public static String BRAND_TYPE = "BRAND_TYPE";
    public static String IS_TO_SEARCH = "IS_TO_SEARCH";
    public static String CATEGORY_KEY = "category_key";
    public static String CATEGORY_SEARCH_WORD = "CATEGORY_SEARCH_WORD";
    public static String SKU_KEY = "sku_key";
    public static String STORE_URL = "store_url";
    public static String BUNDLE_KEY = "bundle_key";
    /**
     * Four similar-looking keys are distinct strings: SKU_ID is "SKU", Sku_id is "sku_id", SKU_KEY
     * is "sku_key" and TAG_SHARED_PREFERENCE_SKU is "SKU_KEY". Case matters, so SKU_KEY and
     * TAG_SHARED_PREFERENCE_SKU never collide.
     */
    public static String SKU_ID = "SKU";
    public static String NOTIFICATION_INTENT = "notification_intent";
    public static String IMAGES_INTENT = "IMAGES_INTENT";
    public static String IMAGES_POSITION = "IMAGES_POSITION";
    public static String MYORDER_INTENT = "myorder_intent";
    public static String IS_FROM_SUPPLIER = "IS_FROM_SUPPLIER";
    public static String USER_FIRST_NAME = "USER_FIRST_NAME";
    public static String CART_TOTAL = "CART_TOTAL";
    /*CCAVENUE PAYMENT INTGRATION */
    public static String MERCHANT_ID = "MERCHANT_ID";
    /**
     * MERCHANT_ID, ACCESS_CODE and WORKING_KEY each hold their own field name as text. They are
     * names under which values are stored or passed, not the values themselves.
     */
    public static String ACCESS_CODE = "ACCESS_CODE";
    public static String PHONE_CODE = "";
    public static String WORKING_KEY = "WORKING_KEY";
    public static String PAYNETZ_INFO = "paynetz_info";
    public static String RATE_APP_DIALOG_KEY = "RATE_APP_DIALOG_KEY ";
    // Final Toast Message
    public static final String FINAL_ORDER_STATUS_CODE = "final_order_status_code";
    /**
     * The three order-status names are final compile-time constants, unlike the mutable fields
     * around them, so the rule on recompiling after a change applies to them.
     */
    public static final String FINAL_ORDER_STATUS_TITLE = "final_order_status_title";
    public static final String FINAL_ORDER_STATUS_MSG = "final_order_status_msg";
    /**
     * The four URL fields hold key names equal to the field names, not addresses. The matching
     * social-URL data key is SHARED_PREFRENCE_SOCIAL_URL_DATA near the top.
     */
    public static String FACEBOOK_URL = "FACEBOOK_URL";
    public static String GOOGLE_URL = "GOOGLE_URL";
    public static String TWITTER_URL = "TWITTER_URL";
    public static String YOUTUBE_URL = "YOUTUBE_URL";
    /*FINAL PRODUCT INFO*/
    public static String REVIEW_TOTAL = "REVIEW_TOTAL";
    // Decimal Format
    public static final String DECIMAL_FORMAT = "##,###,##0.00";
    // PAYMENT
    public static String FINAL_ORDER_ID = "FINAL_ORDER_ID";
    /**
     * FINAL_ORDER_ID and FINAL_ORDER_NUMBER are separate keys, so an id and a number stored under
     * them stay apart.
     */
    public static String FINAL_ORDER_NUMBER = "FINAL_ORDER_NUMBER";
    public static String PAYMENT_METHOD = "PAYMENT_METHOD";
    public static String PAYMENT_METHOD_VALUE = "PAYMENT_METHOD_VALUE";
    // Key of Address
    public static String KEY_ADDRESS_DATA = "KEY_ADDRESS_DATA";
    // Shipping Methods
    public static String SHIP_METHOD_FLATRATE = "flatrate";
    /**
     * The shipping method codes are lower-case single words, "flatrate" and "freeshipping",
     * compared as exact text.
     */
    public static String SHIP_METHOD_FREE = "freeshipping";

    /*GCM*/
    public static String SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static String mStringGCMID = "";
    public static final String DB_NAME = "Lordetia.sqlite";
    public static String REG_ID = "";
    /**
     * Same text as User_Id above ("user_id"), so the two fields are interchangeable as keys.
     */
    public static String TAG_USER_ID = "user_id";
    public static String TAG_EMAIL_ID = "email_id";
    public static String TAG_PASSWORD = "password";
    public static String TAG_DEVICE_ID_PREF = "device_id";
    /**
     * TAG_ORDER_KEY and TAG_SHARED_PREFERENCE_ORDER both hold "ORDER_KEY", so within one store
     * they refer to the same entry.
     */
    public static String TAG_ORDER_KEY = "ORDER_KEY";
    public static String TAG_SUP_ID = "SUPPLIER_ID";
    /**
     * TAG_DATE_STAMP and TAG_SHARED_PREFERENCE_TIME_STAMP are different strings, and so are the
     * two banner variants, so each pair names two separate entries.
     */
    public static String TAG_DATE_STAMP = "TAG_DATE_STAMP";
    public static String TAG_DATE_STAMP_BANNER = "TAG_DATE_STAMP_BANNER";
    public static String TAG_SUP_NAME = "SUPPLIER_NAME";
    public static String TAG_SELECTED_ADDRESS = "SELECTED_ADD";

    /**
     * TAGS FOR SHARED PREFERENCE DATA
     **/

    public static String TAG_SHARED_PREFERENCE_HOMESCREEN = "SHARED_PREFERENCE_HOMESCREEN";
    /**
     * The field name says MYID, but the stored key is "SHARED_PREFERENCE_USERDATA", and data is
     * found only under that value.
     */
    public static String TAG_SHARED_PREFERENCE_MYID = "SHARED_PREFERENCE_USERDATA";
    public static String TAG_SHARED_PREFERENCE_NOTIFICATION = "SHARED_PREFERENCE_NOTIFICATION";
    public static String TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION = "SHARED_PREFERENCE_PUSH_NOTIFICATION";
    /**
     * This key is spelled with mixed case, "App_VERSION", and must be matched exactly.
     */
    public static String TAG_SHARED_PREFERENCE_App_VERSION = "TAG_SHARED_PREFERENCE_App_VERSION";
    public static String TAG_SHARED_PREFERENCE_DIALOG = "TAG_SHARED_PREFERENCE_DIALOG";
    public static String TAG_SHARED_PREFERENCE_EMAIL = "EMAIL_PREFERENCE";
    public static String TAG_SHARED_PREFERENCE_ORDER = "ORDER_KEY";
    public static String TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA = "TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA";


    public static String TAG_SHARED_PREFERENCE_SKU = "SKU_KEY";
    /**
     * Supplier id keys differ across fields. This one is "SUP_ID", TAG_SUP_ID is "SUPPLIER_ID" and
     * Supplier_id is "supplier_id", so they never alias one another.
     */
    public static String TAG_SHARED_PREFERENCE_SUPPLIER_ID = "SUP_ID";
    public static String TAG_SHARED_PREFERENCE_TIME_STAMP = "TAG_SHARED_PREFERENCE_TIME_STAMP";

    public static String TAG_SHARED_PREFERENCE_RATE_APP_DIALOG = "RATE_APP_DIALOG";
    /**
     * "SELECTED_ADDRESS" here and TAG_SELECTED_ADDRESS ("SELECTED_ADD") are separate keys.
     */
    public static String TAG_SHARED_PREFERENCE_SELECTED_ADDRESS = "SELECTED_ADDRESS";

    public static String TAG_SHARED_PREFERENCE_LOGIN = "SHARED_PREFERENCE_LOGIN";
    public static String TAG_SHARED_PREFERENCE_TIME_STAMP_BANNER = "TAG_SHARED_PREFERENCE_TIME_STAMP_BANNER";


    /*INTRO SCREEN*/
    public static String TAG_SHARED_PREFERENCE_INTRO = "SHARED_PREFERENCE_INTRO";

    /**
     * These keys store the app type, view and platform choices, whose values are the PARAM_APP_*
     * constants near the top.
     */
    public static String TAG_SHARED_PREFERENCE_APP_TYPE = "TAG_SHARED_PREFERENCE_APP_TYPE";
    public static String TAG_SHARED_PREFERENCE_APP_VIEW = "TAG_SHARED_PREFERENCE_APP_VIEW";
    public static String TAG_SHARED_PREFERENCE_APP_PLATFORM = "TAG_SHARED_PREFERENCE_APP_PLATFORM";

    /**
     * Intent keys
     **/

    public static String INTENT_TAG_MYID_OBJECT = "INTENT_TAG_USERDATA_OBJECT";
    public static String INTENT_TAG_HOMESCREEN_OBJECT = "INTENT_TAG_HOMESCREEN_OBJECT";
    public static String CART_LOGIN_URL = "cart_login_url";
    public static String URL_GENERAL = "URL_GENERAL";
    public static String TAG_ZIPCODE_CHECK = "";
    public static String Product_id = "product_id";
    public static String isFromOrder = "isFromOrder";
    public static String isForSearchHide = "isForSearchHide";
    public static String Product_json = "product_json";
    /**
     * MAX_WIDTH and MAX_HEIGHT are mutable, but size below is computed from them only once.
     */
    public static int MAX_WIDTH = 1024;
    public static int MAX_HEIGHT = 768;
    /**
     * The product 1024 * 768 = 786432 is taken in int arithmetic, its square root is about 886.81,
     * and Math.ceil rounds that up to 887. The result is the side of a square with at least as
     * many pixels as the width-by-height area. A product above Integer.MAX_VALUE would wrap before
     * the root is taken.
     */
    public static int size = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));
    // BARCODE
    public static String BARCODE_DETAIL = "BARCODE_DETAIL";
    /**
     * BARCODE_DETAIL and BARCODE_DATA are distinct from INTENT_PARAM_BARCODE above, which holds
     * "PRODUCT_LIST".
     */
    public static String BARCODE_DATA = "BARCODE_DATA";
    // FILTER LIMITATION
    public static String LABEL_DOLLAR_SIGN = "";
    public static String FILTER_MIN_PRICE = "";
    public static String FILTER_MAX_PRICE = "";
    // REVIEWS
    public static String TITLE_INTENT = "TITLE_INTENT";
    // CUSTOM SELECTION FIELDS
    public static String CUSTOM_SINGLESELECTION_VIEW = "singleselection";
    /**
     * Custom field type codes are lower-case words, and each must match exactly, for example
     * "singleselection" versus "multipleselection".
     */
    public static String CUSTOM_MULTIPLESELECTION_VIEW = "multipleselection";
    public static String CUSTOM_TEXT_AREA = "textarea";
    public static String CUSTOM_TEXT_FIELD = "textfield";
    public static String SIMPLE_CUSTOM_TYPE = "simple_custom";

    /**
     * Fragments tags
     **/

    public static final String TAG_FRAGMENT_SUPPLIER = PACKAGENAME + ".views.FragmentSupplierList";

    /**
     * Each tag is PACKAGENAME plus a fixed suffix; with the value set here this one is
     * "com.lordetia.views.FragmentWishList". These fields are final but built from a non-final
     * field, so they are not compile-time constants and cannot be used as switch case labels. A
     * fragment looked up by tag must be found with the same string it was added under.
     */
    public static final String TAG_FRAGMENT_WISHLIST = PACKAGENAME + ".views.FragmentWishList";
    public static final String TAG_FRAGMENT_HOME = PACKAGENAME + ".views.FragmentHome";
    public static final String TAG_FRAGMENT_NOTIFICATIONALL = PACKAGENAME + ".views.FragmentNotificationsAll";
    public static final String TAG_FRAGMENT_MENU = PACKAGENAME + ".views.FragmentMenu";
    public static final String TAG_FRAGMENT_CART = PACKAGENAME + ".views.FragmentCart";
    /**
     * The suffix here is FragmentProductDetailsTemp, so the tag text differs from the field name.
     * Look fragments up by this field and not by a retyped string.
     */
    public static final String TAG_FRAGMENT_PRODUCT_DETAIL = PACKAGENAME + ".views.FragmentProductDetailsTemp";

    public static final String TAG_FRAGMENT_LOGIN = PACKAGENAME + ".views.FragmentLoginScreen";
    public static final String TAG_FRAGMENT_VERIFICATION = PACKAGENAME + ".views.FragmentVerification";
    public static final String TAG_FRAGMENT_CREATE_PROFILE = PACKAGENAME + ".views.FragmentCreateProfile";

    public static final String TAG_FRAGMENT_CATEGORY_LIST = PACKAGENAME + ".views.FragmentCategoryList";
    public static final String TAG_FRAGMENT_REVIEW = PACKAGENAME + ".views.FragmentReview";
    public static final String TAG_FRAGMENT_ADD_ADDRESS = PACKAGENAME + ".views.FragmentAddAddress";
    public static final String TAG_FRAGMENT_CHANGE_ADDRESS = PACKAGENAME + ".views.FragmentChangeAddress";
    public static final String TAG_FRAGMENT_PAYMENT = PACKAGENAME + ".views.FragmentPayment";
    public static final String TAG_FRAGMENT_PAYMENT_FINAL = PACKAGENAME + ".views.FragmentPaymentFinal";
    public static final String TAG_FRAGMENT_FILTER_NEWVATEGORYDESIGN = PACKAGENAME + ".views.FragmentFilterNewCategoryDesign";
    public static final String TAG_FRAGMENT_PRODUCTLISTING_DESIGN = PACKAGENAME + ".views.FragmentProductListingNewDesign";
    public static final String TAG_FRAGMENT_ABOUTNOVA = PACKAGENAME + ".views.FragmentAboutNova";
    public static final String TAG_FRAGMENT_CONFIRMORDER = PACKAGENAME + ".views.FragmentConfirmOrder";
    public static final String TAG_FRAGMENT_MYORDER = PACKAGENAME + ".views.FragmentMyOrders";
    public static final String TAG_FRAGMENT_MYORDER_DETAILS = PACKAGENAME + ".views.FragmentMyOrderDetails";
    public static final String TAG_FRAGMENT_SETTINGS = PACKAGENAME + ".views.FragmentSettings";
    public static final String TAG_FRAGMENT_UPDATE_PROFILE_NEW = PACKAGENAME + ".views.FragmentUpdateProfileNew";
    public static final String TAG_FRAGMENT_UPDATEPROFILE = PACKAGENAME + ".views.FragmentUpdateProfile";

    public static final String TAG_FRAGMENT_PAYMENTWEBVIEW = PACKAGENAME + ".views.FragmentPaymentWebview";

    public static final String TAG_FRAGMENT_RATING_REVIEW = PACKAGENAME + ".views.FragmentRatingReviews";
    public static final String TAG_FRAGMENT_BRAND = PACKAGENAME + ".views.FragmentBrand";
    public static final String TAG_FRAGMENT_CONTACT_US = PACKAGENAME + ".views.FragmentContactUs";
    public static final String TAG_FRAGMENT_SEARCH_SCREEN = PACKAGENAME + ".views.FragmentSearchScreen";
    public static final String TAG_FRAGMENT_YOUTUBE_WEBVIEW = PACKAGENAME + ".views.FragmentYoutubeWebview";

    public static String TAG_ANDROID_APP = "";
    public static String TAG_IOS_APP = "";
    /**
     * This tag uses a different path after PACKAGENAME than the ".views." tags, but it is built
     * the same way and is fixed at class initialisation.
     */
    public static final String TAG_FRAGMENT_CCAVENUE = PACKAGENAME + ".ccavenue.fragments.FragmentCCAvenuePayment";
    /**
     * The three payment names hold their own field names as text and are not final.
     */
    public static String PAYMENT_URL = "PAYMENT_URL";
    public static String PAYMENT_CODE = "PAYMENT_CODE";
    public static String PAYMENT_REQ = "PAYMENT_REQ";


    public static String OfferKey = "";
    public static String TodaysDealKey = "";
    public static String NewProductKey = "";
    public static String BestSellerKey = "";


    /**
     * FREEAPP is the only instance field, so each Tags object has its own copy, and it cannot be
     * reached through the class name alone. It is a String, so callers must parse or compare the
     * text "false" rather than test a boolean.
     */
    public String FREEAPP = "false";

}
