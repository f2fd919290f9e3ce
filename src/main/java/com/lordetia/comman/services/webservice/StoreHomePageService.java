/*
 * Builds the home-screen request, gets its JSON response from the network or from the local
 * database cache, and turns it into a list of StoreCategoryVO entries. getStoreData either posts
 * the request through sendRequest and caches the response with DBService, or reuses the cached
 * response when not fetching online; both paths hand the JSON to parseJson. parseJson writes many
 * top-level values into SharedPreferences and static Tags fields and appends the sku_arr strings
 * to an instance list that getCartData returns. It then starts one MainRunnable thread per details
 * entry and joins them before sorting. fetchRecentlyViewed reads only the cached response and maps
 * its recently_viewed items to StoreProduct objects.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.services.gsonvo.StoreCategoryVO;
import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.HomeScreenInfo;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.PaymentVO;
import com.lordetia.vos.ResponseVO;
import com.lordetia.vos.StoreProduct;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances keep state between calls: mContext is set by getStoreData and read by parseJson for
 * every preference and database write, so parseJson relies on getStoreData having run first on the
 * same instance.
 */
public class StoreHomePageService {

    /**
     * JSON keys read from each item object and from the top-level data object; MainRunnable and
     * fetchRecentlyViewed map item fields with the same names.
     */
    public static final String PARAM_IMAGE = "image";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_CURRENCY = "currency";
    public static final String PARAM_CURRENCY_SYMBOL = "currency_symbol";
    public static final String PARAM_PAYMENT_IMAGE_SIZE_LARGE = "image_size_large";
    public static final String PARAM_PRICE = "price";
    public static final String PARAM_DISCOUNT = "discount";
    public static final String PARAM_SHORT_DESCRIPTION = "shortdescription";
    public static final String PARAM_SPECIALPRICE = "specialprice";
    public static final String PARAM_SMALL_IMAGE = "smallimageurl";
    public static final String PARAM_PRODUCT_ID = "productid";
    public static final String PARAM_PRODUCT_DETAIL_TYPE = "product_detail_type";
    public static final String PARAM_MINIMUM_QTY = "minimum_quantity";
    public static final String PARAM_MAXIMUM_QTY = "maximum_quantity";
    /**
     * Keys of a details entry: its sort index and display title, read by MainRunnable.
     */
    public static final String PARAM_INDEX = "index";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_PAYMENT_CART_URL = "cart_url";
    public static final String PARAM_ANDROID_APP_LINK = "android_app_link";
    public static final String PARAM_IOS_APP_LINK = "ios_app_link";
    public static final String PARAM_ZIPCODE_CHECK = "zipcode_check";
    public static final String PARAM_PAYMENT_METHODS = "payment_methods";
    public static final String PARAM_INFO = "info";
    public static final String PARAM_MERCHANT_ID = "merchant_id";
    public static final String PARAM_ACCESS_CODE = "access_code";
    public static final String PARAM_WORKING_KEY = "working_key";
    public static final String PARAM_AVAILABLE_STOCK = "available_stock";
    public static final String PARAM_SKU = "sku";
    public static final String PARAM_TYPE_ID = "typeid";
    public static final String PARAM_CATEGORY_ID = "category_id";
    /**
     * Key of the product array inside each details entry and inside the recently_viewed entry.
     */
    public static final String PARAM_ITEM_LIST = "item_list";
    /**
     * Section key inside details; parseJson matches it, ignoring case, to copy that section's
     * category_id into Tags.BestSellerKey.
     */
    public static final String PARAM_BEST_SELLER = "best_seller";
    public static final String PARAM_OFFER = "offers";
    public static final String PARAM_TOP_BANNER = "top_banner";
    public static final String PARAM_BOTTOM_BANNER = "bottom_banner";
    /**
     * Section key inside details that fetchRecentlyViewed follows to the cached recently viewed
     * items.
     */
    public static final String PARAM_RECENTLY_VIEWED = "recently_viewed";
    public static final String PARAM_PRODUCT_DETAILS = "product_details";
    /**
     * Assigned by getStoreData before parsing; parseJson uses it for getSharedPreferences and for
     * the DBService payment insert.
     */
    Context mContext;

    /**
     * Receives every sku_arr string that parseJson reads. getCartData returns this same list
     * object, and nothing here clears it, so two parses on one instance leave each sku in it
     * twice.
     */
    ArrayList<String> mStringsList = new ArrayList<>(0);

    /**
     * Method to generate request jsonobject
     *
     * @return request json for the home screen
     */
    public JSONObject generateRequestJson(String mStringUserId, String mStringEmail) {

        // The user id and email are wrapped in a HomeScreenInfo and RequestFactory builds the
        // final request body from it; getStoreData sends this body on both of its network paths.
        RequestFactory mRequestFactory = new RequestFactory();
        HomeScreenInfo mHomeScreenInfo = new HomeScreenInfo(mStringUserId, mStringEmail);
        return mRequestFactory.getFinalRequestObject(mHomeScreenInfo);
    }

    /**
     * return the store related information.
     *
     * @param context
     * @param urlString
     * @param mStringUserId userid
     * @param mStringEmail  email id
     * @param responseVO
     * @return the parsed categories; empty or partly filled if parsing failed
     */
    public ArrayList<StoreCategoryVO> getStoreData(Context context,
                                                   String urlString, String mStringUserId, String mStringEmail,
                                                   ResponseVO responseVO, boolean fetchOnLine)
            throws Exception {

        // Filled in place by parseJson, which returns the same list, so the later reassignment in
        // the cache branch keeps this reference.
        ArrayList<StoreCategoryVO> categoryList = new ArrayList<StoreCategoryVO>(0);


        // Must come before any parseJson call, which reads mContext for its SharedPreferences
        // writes.
        this.mContext = context;
        // Start of the timing logged after the online parse; it covers request building, the
        // network call and parsing.
        long startTime = System.currentTimeMillis();
        DBService dbService = new DBService();

        // When true the network is always used and its response overwrites the cache; when false
        // the cached response for responseVO's id is used if present, and the network only on a
        // cache miss.
        if (fetchOnLine) {

            try {


                JSONObject requestJSON = generateRequestJson(mStringUserId, mStringEmail);
                Utility.debugger("jvs url home...." + urlString);
                Utility.debugger("jvs request home..." + requestJSON);
                // An exception here skips the parse and the cache write below and reaches the
                // caller through the catch.
                JSONObject responseObject = sendRequest(urlString, requestJSON, context);
                Utility.debugger("jvs response home..." + responseObject);
                // The parse runs before caching, so an exception other than JSONException that
                // escapes parseJson leaves the cache untouched; a JSONException inside parseJson
                // is swallowed there and the response is still cached.
                parseJson(categoryList, responseObject);
                // responseVO is dereferenced here, so it must be non-null on this path; the
                // response text is set on it before setResponseInDB receives it.
                responseVO.setResponse(responseObject.toString());
                // Elapsed wall time for the logged message, for example a start of 1000 ms and an
                // end of 1350 ms log 350.
                long mLongResponseTime = System.currentTimeMillis() - startTime;
                Utility.debugger("jvs time home time in milliseconds>>>" + mLongResponseTime);
                // Caching happens only after a response arrived and was parsed; the offline branch
                // and fetchRecentlyViewed look it up again through getResponseFromDB with the same
                // response id.
                dbService.setResponseInDB(context, responseVO);


            } catch (Throwable mException) {
                // failures are passed on to the caller
                throw mException;
            }

        } else {

            try {

                // Built before the cache check so it is ready if the cache misses.
                JSONObject requestJSON = generateRequestJson(mStringUserId, mStringEmail);
                ResponseVO tempVO = null;
                // With a null responseVO the lookup is skipped, tempVO stays null and the network
                // path below runs.
                if (responseVO != null)
                    tempVO = dbService.getResponseFromDB(context,
                            responseVO.getResponseId());
                if (tempVO != null) {
                    // A cached string that is not valid JSON throws JSONException here, which
                    // reaches the caller instead of falling back to the network.
                    JSONObject jsonObject = new JSONObject(tempVO.getResponse());
                    categoryList = parseJson(categoryList, jsonObject);
                } else {

                    try {

                        // Cache miss: same steps as the online branch, without the timing and
                        // logging.
                        JSONObject responseObject = sendRequest(urlString,
                                requestJSON, context);
                        parseJson(categoryList, responseObject);
                        responseVO.setResponse(responseObject.toString());
                        // Stores the fresh response so the next offline call for this response id
                        // uses the cache.
                        dbService.setResponseInDB(context, responseVO);


                    } catch (Exception mException) {

                        // This rethrow reaches the outer Throwable catch, which passes it on
                        // to the caller.
                        throw mException;
                    }
                }
            } catch (Throwable mException) {
                // failures are passed on to the caller
                throw mException;
            }
        }
        // Never null. It can be empty on status 0 or when a required field is
        // missing.
        return categoryList;
    }

    /**
     * Posts the request json to the url and returns the response json.
     * Every exception is logged and rethrown.
     *
     * @param urlString
     * @param requestJSON
     * @param context
     * @return response json
     */
    public JSONObject sendRequest(String urlString, JSONObject requestJSON,
                                  Context context) throws MalformedURLException,
            SocketTimeoutException, IOException, JSONException, Exception {

        ArrayList<StoreCategoryVO> categoryList = new ArrayList<StoreCategoryVO>(
                0);
        try {
            // Logs the request body before sending; the url is not part of this log line.
            Utility.debugger("jvs URL req" + requestJSON.toString());
            // The request JSON goes to the two-argument HttpConnector.getJSONObject, whose
            // returned object is passed straight back.
            return HttpConnector.getJSONObject(urlString, requestJSON);
        } catch (MalformedURLException mException) {
            Utility.debugger("MalformedURLException");
            mException.printStackTrace();
            throw mException;
        } catch (SocketTimeoutException mException) {
            Utility.debugger("SocketTimeoutException");
            mException.printStackTrace();
            throw mException;
        } catch (IOException mException) {
            Utility.debugger("IOException");
            mException.printStackTrace();
            throw mException;
        } catch (JSONException mException) {
            Utility.debugger("JSONException");
            mException.printStackTrace();
            throw mException;
        } catch (Exception mException) {
            Utility.debugger("Exception");

            throw mException;
        }
    }

    /**
     * Fetches the response json of the url. Every exception is rethrown.
     *
     * @param urlString
     * @return response json
     */
    public JSONObject sendRequest(String urlString) throws MalformedURLException,
            SocketTimeoutException, IOException, JSONException, Exception {
        // Uses the one-argument HttpConnector.getJSONObject overload, which takes no request body,
        // and rethrows everything after printing stack traces for the four checked types.
        try {
            return HttpConnector.getJSONObject(urlString);
        } catch (MalformedURLException mException) {
            mException.printStackTrace();
            throw mException;
        } catch (SocketTimeoutException mException) {
            mException.printStackTrace();
            throw mException;
        } catch (IOException mException) {
            mException.printStackTrace();
            throw mException;
        } catch (JSONException mException) {
            mException.printStackTrace();
            throw mException;
        } catch (Exception mException) {
            throw mException;
        }
    }

    /**
     * This method is used to parse json and fill an array list passed in
     * arguments.
     *
     * @param categoryVOs  - list to be filled
     * @param responseJSon - json containing response
     * @return arraylist
     */
    public ArrayList<StoreCategoryVO> parseJson(
            final ArrayList<StoreCategoryVO> categoryVOs, JSONObject responseJSon) {
        // Returns the list it was given. A JSONException at any step without its own catch ends
        // the parse silently through the outer catch, leaving the list as filled so far and the
        // preferences written up to that point; the optional values below each have their own
        // catch.
        try {
            // A missing data object or status also throws JSONException and ends the parse; with
            // status 0 nothing is written and the list comes back unchanged.
            if (responseJSon.getJSONObject("data").getInt("status") == 0) {

            } else {

                // app_type is required: without it the parse stops before any preference is
                // written.
                String applicationType = responseJSon.getJSONObject("data").getString("app_type");

                //-------Shared preference for application type
                //Used to shared the Application type
                SharedPreferences mSharedPreferencesIntro = mContext.getSharedPreferences(
                        Tags.TAG_SHARED_PREFERENCE_APP_TYPE, Context.MODE_PRIVATE);
                final SharedPreferences.Editor mEditorIntro = mSharedPreferencesIntro.edit();
                mEditorIntro.putString(Tags.APPKEY, applicationType);
                // commit writes synchronously, so the value is on disk before the next step reads
                // or depends on it.
                mEditorIntro.commit();

                /**
                 * View Type
                 */
                try {

                    // view_type is optional: a missing key is printed and skipped, leaving any
                    // earlier stored view type in place.
                    String viewType = responseJSon.getJSONObject("data").getString("view_type");
                    //-------Shared preference for view type
                    //Used to shared the view type
                    SharedPreferences mSharedPreferencesView = mContext.getSharedPreferences(
                            Tags.TAG_SHARED_PREFERENCE_APP_VIEW, Context.MODE_PRIVATE);
                    final SharedPreferences.Editor mEditorView = mSharedPreferencesView.edit();
                    mEditorView.putString(Tags.VIEWTYPE, viewType);
                    mEditorView.commit();

                } catch (Exception e) {

                    e.printStackTrace();
                }

                /**
                 * Platform Type
                 */

                String platFormType = responseJSon.getJSONObject("data").getString("platform");

                //-------Shared preference for platform type
                //Used to shared the platform type
                SharedPreferences mSharedPreferencesPlatform = mContext.getSharedPreferences(
                        Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, Context.MODE_PRIVATE);
                // The platform value read just above has no catch of its own, so a missing key
                // ends the parse here, after app_type and view_type were already saved.
                final SharedPreferences.Editor mEditorPlatform = mSharedPreferencesPlatform.edit();
                mEditorPlatform.putString(Tags.PLATFORMKEY, platFormType);
                mEditorPlatform.commit();


                // details is required; each of its keys becomes one category further down.
                JSONObject detailObject = responseJSon.getJSONObject("data")
                        .getJSONObject("details");
                // Key order from names() decides only the order threads are started; the final
                // order of the categories comes from the sort after the joins.
                JSONArray keyArray = detailObject.names();

                // sku_arr is required; for example ["A","B"] appends "A" then "B" to mStringsList,
                // and a second parse on the same instance makes it A, B, A, B.
                JSONArray mSkuArray = responseJSon.getJSONObject("data").getJSONArray("sku_arr");

                for (int i = 0; i < mSkuArray.length(); i++)
                    mStringsList.add(mSkuArray.getString(i));


                try {
                    // Optional payment block: any failure inside it, including a missing
                    // payment_methods key, is printed and the parse moves on to cart_url.
                    JSONArray mPaymentJsonArray = responseJSon.getJSONObject("data").getJSONArray(PARAM_PAYMENT_METHODS);

                    DBService mDbService = new DBService();
                    JSONObject mJsonObjectPayment = new JSONObject();
                    // The whole array is re-wrapped under the same key, for example [m1, m2]
                    // becomes {"payment_methods":[m1,m2]}, and that text is stored with the
                    // supplier id through DBService.
                    mJsonObjectPayment.put(PARAM_PAYMENT_METHODS, mPaymentJsonArray);

                    PaymentVO mPaymentVO = new PaymentVO();
                    mPaymentVO.setSupplierID(Tags.SUPPLIER_ID);
                    mPaymentVO.setParamJSON(mJsonObjectPayment.toString());
                    mDbService.insertPaymentTypes(mContext, mPaymentVO);

                    for (int i = 0; i < mPaymentJsonArray.length(); i++) {

                        // Only entries with an info object write preferences; every such entry
                        // writes to the same keys, so a later entry overwrites the values written
                        // by an earlier one.
                        if (mPaymentJsonArray.getJSONObject(i).has(PARAM_INFO)) {
                            JSONObject jObj = mPaymentJsonArray.getJSONObject(i).getJSONObject(PARAM_INFO);
                            SharedPreferences mSharedPreferencesCCAveneu = mContext.getSharedPreferences("SHARED_PREFRENCE_CCAVENUE_DATA",
                                    Context.MODE_PRIVATE);
                            SharedPreferences mSharedPreferencesCommonPayment = mContext.getSharedPreferences("SHARED_PREFRENCE_COMMON_PAYMENT",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor mEditor1 = mSharedPreferencesCommonPayment.edit();
                            SharedPreferences.Editor mEditor = mSharedPreferencesCCAveneu.edit();

                            // The whole info object is stored as text before its fields are
                            // checked, so it is saved even when the fields below are missing.
                            mEditor1.putString(Tags.PAYNETZ_INFO, jObj.toString());
                            mEditor1.commit();

                            Gson gson = new Gson();

                            gson.toJson(jObj);
                            if (jObj != null) {
                                if (jObj instanceof JSONObject) {
                                    // Only a non-empty info object has its three fields read; if
                                    // any of them is missing, getString throws, nothing from this
                                    // editor is committed for that entry, and the catch ends the
                                    // loop, skipping later entries.
                                    if (jObj.length() != 0) {
                                        String merchantId = mPaymentJsonArray.getJSONObject(i).getJSONObject(PARAM_INFO).getString(PARAM_MERCHANT_ID);
                                        String accessCode = mPaymentJsonArray.getJSONObject(i).getJSONObject(PARAM_INFO).getString(PARAM_ACCESS_CODE);
                                        String workingKey = mPaymentJsonArray.getJSONObject(i).getJSONObject(PARAM_INFO).getString(PARAM_WORKING_KEY);

                                        mEditor.putString(Tags.MERCHANT_ID, merchantId);
                                        mEditor.putString(Tags.MERCHANT_ID, merchantId);
                                        mEditor.putString(Tags.ACCESS_CODE, accessCode);
                                        mEditor.putString(Tags.WORKING_KEY, workingKey);
                                        mEditor.commit();
                                    }
                                }
                            }

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                /**
                 * Add Cart_url shared preference
                 */
                try {
                    // cart_url is optional: a missing key is ignored silently and the earlier
                    // stored url stays.
                    SharedPreferences mSharedPreferencesCart = mContext.getSharedPreferences("PREFRENCE_URLS",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor mEditor = mSharedPreferencesCart.edit();

                    String cartUrl = responseJSon.getJSONObject("data").getString(PARAM_PAYMENT_CART_URL);

                    mEditor.putString("PREFRENCE_CART_URL", cartUrl);
                    mEditor.commit();
                } catch (Exception e) {
                }


                /**
                 * Image Size
                 */
                try {

                    SharedPreferences mSharedPreferencesCart = mContext.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SIZE",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor mEditor = mSharedPreferencesCart.edit();
                    // image_size_large is optional and follows the same pattern: a missing key
                    // keeps the previously stored value.
                    String imageSize = responseJSon.getJSONObject("data").getString(PARAM_PAYMENT_IMAGE_SIZE_LARGE);
                    mEditor.putString(Tags.TAG_SHARED_IMAGE_SIZE, imageSize);
                    mEditor.commit();
                } catch (Exception e) {

                }

                /**
                 * Android App link
                 */
                try {

                    SharedPreferences mSharedPreferencesCart = mContext.getSharedPreferences("SHARED_PREFRENCE_ANDROID_APP",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor mEditor = mSharedPreferencesCart.edit();
                    // android_app_link is optional; a missing key leaves the stored link
                    // unchanged.
                    String androidlink = responseJSon.getJSONObject("data").getString(PARAM_ANDROID_APP_LINK);
                    mEditor.putString(Tags.TAG_ANDROID_APP, androidlink);
                    mEditor.commit();
                } catch (Exception e) {

                }
                /**
                 * IOS App link
                 */
                try {

                    SharedPreferences mSharedPreferencesCart = mContext.getSharedPreferences("SHARED_PREFRENCE_IOS_APP",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor mEditor = mSharedPreferencesCart.edit();
                    // ios_app_link is optional; a missing key leaves the stored link unchanged.
                    String ioslink = responseJSon.getJSONObject("data").getString(PARAM_IOS_APP_LINK);
                    mEditor.putString(Tags.TAG_IOS_APP, ioslink);
                    mEditor.commit();
                } catch (Exception e) {

                }


                /**
                 * zipcode check
                 */

                String zipcodeCheck = responseJSon.getJSONObject("data").getString(PARAM_ZIPCODE_CHECK);
                // zipcode_check, read just above without its own catch, is required; it is kept in
                // a static Tags field, so it lives only in memory and is shared by every reader of
                // Tags in the process.
                Tags.TAG_ZIPCODE_CHECK = zipcodeCheck;


                SharedPreferences mSharedPreferencesCurrencyValue = mContext.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE",
                        Context.MODE_PRIVATE);
                String mADoubleCurrencyRate = mSharedPreferencesCurrencyValue.getString("", "");
                // The currency and currency symbol blocks run only when the value read here
                // matches, ignoring case, the default passed to getString, as when nothing is
                // stored under that key; otherwise both stay as previously stored.
                if (mADoubleCurrencyRate.equalsIgnoreCase("")) {

                    /**
                     * Currency
                     */
                    try {
                        SharedPreferences mSharedPreferencesCart = mContext.getSharedPreferences("SHARED_PREFRENCE_CURRENCY",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor mEditor = mSharedPreferencesCart.edit();
                        // currency is optional; a missing key skips this write and the symbol
                        // block below still runs.
                        String currency = responseJSon.getJSONObject("data").getString(PARAM_CURRENCY);
                        mEditor.putString("", currency);
                        mEditor.commit();
                    } catch (Exception e) {

                    }
                    /**
                     * Currency Symbol
                     */
                    try {
                        SharedPreferences mSharedPreferencesCart = mContext.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor mEditor = mSharedPreferencesCart.edit();
                        // currency_symbol is optional and independent of the currency write above.
                        String currencySymbol = responseJSon.getJSONObject("data").getString(PARAM_CURRENCY_SYMBOL);
                        mEditor.putString("", currencySymbol);
                        mEditor.commit();
                    } catch (Exception e) {

                    }
                }


                // Capacity of one thread per details key.
                ArrayList<Thread> threadList = new ArrayList<>(keyArray.length());

                // For example, details {"best_seller":[{"category_id":"12",...}],
                // "banner":[{...}]} sets Tags.BestSellerKey to "12" and starts two threads, one
                // for each key.
                for (int i = 0; i < keyArray.length(); i++) {


                    // equalsIgnoreCase means a key such as BEST_SELLER also matches; the four
                    // section matches only copy ids into static Tags fields and do not change
                    // which categories are built.
                    if (keyArray.get(i).toString().equalsIgnoreCase(PARAM_BEST_SELLER)) {
                        Tags.BestSellerKey = detailObject.getJSONArray(keyArray.get(i).toString()).getJSONObject(0).getString(PARAM_CATEGORY_ID);
                        Utility.debugger("jvs Tags.BestSellerKey........." + Tags.BestSellerKey);

                    }
                    if (keyArray.get(i).toString().equalsIgnoreCase("new_products")) {
                        Tags.NewProductKey = detailObject.getJSONArray(keyArray.get(i).toString()).getJSONObject(0).getString(PARAM_CATEGORY_ID);
                        Utility.debugger("jvs Tags.NewProductKey........." + Tags.NewProductKey);

                    }


                    if (keyArray.get(i).toString().equalsIgnoreCase("offers")) {
                        Tags.OfferKey = detailObject.getJSONArray(keyArray.get(i).toString()).getJSONObject(0).getString(PARAM_CATEGORY_ID);

                        Utility.debugger("jvs Tags.OfferKey........." + Tags.OfferKey);

                    }


                    if (keyArray.get(i).toString().equalsIgnoreCase("todays_deal")) {
                        Tags.TodaysDealKey = detailObject.getJSONArray(keyArray.get(i).toString()).getJSONObject(0).getString(PARAM_CATEGORY_ID);

                        Utility.debugger("jvs Tags.TodaysDealKey........." + Tags.TodaysDealKey);

                    }
                    // Every key, the four matched above included, produces one category from the
                    // first element of its array; further elements are ignored. A value that is
                    // not a non-empty array starting with an object throws JSONException and ends
                    // the parse.
                    JSONObject temJsonObject1 = detailObject.getJSONArray(
                            keyArray.get(i).toString()).getJSONObject(0);

                    // All runnables share categoryVOs and add to it under its lock, one
                    // StoreCategoryVO each.
                    MainRunnable runnable = new MainRunnable(categoryVOs, temJsonObject1);
                    Thread t = new Thread(runnable);
                    threadList.add(t);
                    // Each thread starts at once, so the list can grow while later keys are still
                    // being read.
                    t.start();


                }

                // Each thread is joined in turn. An interrupted join is retried on the same
                // thread, and the interrupt is restored once all threads are joined.
                boolean interrupted = false;
                // Example: if the join on thread 2 is interrupted, i drops to 1, the loop
                // increment brings it back to 2, and the same thread is joined again rather than
                // skipped.
                for (int i = 0; i < threadList.size(); i++) {

                    try {
                        threadList.get(i).join();
                    } catch (InterruptedException e) {
                        interrupted = true;
                        i--;
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                // Sorting happens only after every join has returned, so no runnable is still
                // adding; the order comes from StoreCategoryVO's compareTo and does not depend on
                // which thread finished first.
                Collections.sort(categoryVOs);

            }

        } catch (JSONException mException) {
        }

        // The same list object the caller passed in.
        return categoryVOs;
    }

    // Thread to set Items

    class MainRunnable implements Runnable {

        /**
         * The list shared by all runnables of one parse, and the single details entry this
         * runnable turns into a category.
         */
        ArrayList<StoreCategoryVO> categoryVOs;
        JSONObject temJsonObject1;

        MainRunnable(ArrayList<StoreCategoryVO> categoryList, JSONObject temJsonObject1) {
            this.categoryVOs = categoryList;
            this.temJsonObject1 = temJsonObject1;
        }

        @Override
        public void run() {

            // Index, title and category id are each optional; a missing one leaves that field of
            // the new StoreCategoryVO at whatever the class sets by default.
            StoreCategoryVO tempVO = new StoreCategoryVO();
            // Index
            try {
                // getInt also accepts a numeric string, so "index":"3" gives 3; a non-numeric
                // value throws and is skipped.
                tempVO.setIndex(temJsonObject1.getInt(PARAM_INDEX));
            } catch (JSONException e1) {
            }
            // Title
            try {
                tempVO.setTitle(temJsonObject1.getString(PARAM_TITLE));
            } catch (JSONException e) {
            }
            // category id
            try {
                tempVO.setCategory_id(temJsonObject1
                        .getString(PARAM_CATEGORY_ID));
            } catch (JSONException e) {
            }
            // Stays null when item_list is missing or not an array, which leaves the category with
            // an empty product list instead of dropping it.
            JSONArray productArray = null;
            try {
                productArray = temJsonObject1
                        .getJSONArray(PARAM_ITEM_LIST);
            } catch (Exception e) {
            }
            ArrayList<StoreProduct> productList = new ArrayList<StoreProduct>(0);
            if (productArray != null) {
                for (int j = 0; j < productArray.length(); j++) {
                    StoreProduct temProduct = new StoreProduct();
                    // If an element is not an object, this stays null and every getter below
                    // throws NullPointerException, which each catch swallows, so an empty
                    // StoreProduct is still added.
                    JSONObject tempJsonObject2 = null;
                    try {
                        tempJsonObject2 = productArray.getJSONObject(j);
                    } catch (JSONException e) {
                    }
                    try {
                        // getDouble also accepts a numeric string, for example "199.50" gives
                        // 199.5; a non-numeric price leaves the price unset.
                        temProduct.setPrice(tempJsonObject2.getDouble(PARAM_PRICE));
                    } catch (Exception e) {

                    }
                    try {
                        temProduct.setImgUrl(tempJsonObject2
                                .getString(PARAM_IMAGE));
                    } catch (Exception e) {

                    }

                    try {
                        // Only this mapping reads category_id per product; fetchRecentlyViewed
                        // leaves it unset.
                        temProduct.setCategoryId(tempJsonObject2
                                .getString(PARAM_CATEGORY_ID));
                    } catch (Exception ignored) {

                    }

                    try {
                        temProduct.setSmallimgUrl(tempJsonObject2
                                .getString(PARAM_SMALL_IMAGE));
                    } catch (Exception e) {

                    }
                    try {
                        temProduct
                                .setName(tempJsonObject2.getString(PARAM_NAME));
                    } catch (Exception e) {

                    }
                    // The same product id value goes to two setters, here and in the next block.
                    try {
                        temProduct.setProduct_id(tempJsonObject2
                                .getString(PARAM_PRODUCT_ID));
                    } catch (Exception e) {

                    }
                    try {
                        temProduct.setMagentoId(tempJsonObject2
                                .getString(PARAM_PRODUCT_ID));
                    } catch (Exception e) {

                    }
                    try {
                        temProduct.setProductDetailType(tempJsonObject2
                                .getString(PARAM_PRODUCT_DETAIL_TYPE));
                    } catch (Exception e) {

                    }
                    try {
                        temProduct.setDiscount(tempJsonObject2
                                .getString(PARAM_DISCOUNT));
                    } catch (Exception e) {
                    }
                    try {
                        temProduct.setDiscription(tempJsonObject2
                                .getString(PARAM_SHORT_DESCRIPTION));
                    } catch (Exception e) {
                    }
                    try {
                        temProduct
                                .setSpecialprice(tempJsonObject2
                                        .getString(PARAM_SPECIALPRICE));
                    } catch (Exception e) {
                    }

                    try {

                        temProduct
                                .setSku(tempJsonObject2
                                        .getString(PARAM_SKU));
                    } catch (Exception e) {
                    }

                    try {
                        temProduct
                                .setAvailable_stock(tempJsonObject2
                                        .getString(PARAM_AVAILABLE_STOCK));
                    } catch (Exception e) {
                    }

                    try {
                        temProduct
                                .setTypeId(tempJsonObject2
                                        .getString(PARAM_TYPE_ID));
                    } catch (Exception e) {
                    }

                    try {
                        temProduct
                                .setMinimum_qty(tempJsonObject2
                                        .getString(PARAM_MINIMUM_QTY));
                    } catch (Exception e) {
                    }

                    try {
                        temProduct
                                .setMaximum_qty(tempJsonObject2
                                        .getString(PARAM_MAXIMUM_QTY));
                    } catch (Exception e) {
                    }

                    // The raw item JSON is stored through two setters, here and in the next block;
                    // with a null item, toString throws and both are left unset.
                    try {
                        temProduct
                                .setProductDetailsJson(tempJsonObject2
                                        .toString());
                    } catch (Exception e) {

                    }

                    try {
                        temProduct
                                .setItemJson(tempJsonObject2
                                        .toString());
                    } catch (Exception e) {
                    }

                    // Added whatever number of fields were set, so the product count always equals
                    // the item_list length.
                    productList.add(temProduct);
                }
            }

            // The product list is attached before the add below, so the category is complete by
            // the time other threads can reach it through the shared list.
            tempVO.setProductList(productList);
            // several runnables add to the same list concurrently
            synchronized (categoryVOs) {
                categoryVOs.add(tempVO);
            }
        }
    }


    /**
     * Returns the live list filled by parseJson; it is empty until a parse reaches sku_arr.
     */
    public ArrayList<String> getCartData() {
        return mStringsList;

    }


    /**
     * This method reads the recently viewed products from the response
     * stored in the database.
     *
     * @return productList - recently viewed products
     */
    public ArrayList<StoreProduct> fetchRecentlyViewed(Context context, ResponseVO responseVO) {

        // Never null: it is empty when responseVO is null, when nothing is cached for its id, or
        // when any step of the JSON path is missing. Only the cache is read, never the network.
        ArrayList<StoreProduct> productList = new ArrayList<>();
        DBService dbService = new DBService();
        ResponseVO tempVO = null;
        // Without a responseVO there is no id to look up, so tempVO stays null and the empty list
        // is returned.
        if (responseVO != null)
            tempVO = dbService.getResponseFromDB(context,
                    responseVO.getResponseId());


        JSONObject tempJsonObject2;

        if (tempVO != null) {

            try {
                // Follows data, details, recently_viewed, its first element, then item_list; any
                // missing step throws JSONException, caught below, which yields an empty list.
                JSONArray mRecentlyViewedJsonArray = new JSONObject(tempVO.getResponse())
                        .getJSONObject("data").getJSONObject("details")
                        .getJSONArray(PARAM_RECENTLY_VIEWED)
                        .getJSONObject(0)
                        .getJSONArray(PARAM_ITEM_LIST);

                if (mRecentlyViewedJsonArray != null) {
                    for (int j = 0; j < mRecentlyViewedJsonArray.length(); j++) {

                        StoreProduct temProduct = new StoreProduct();
                        // Reset for each item so a failed getJSONObject leaves null rather than
                        // the previous item's object, which would otherwise be copied into this
                        // product.
                        tempJsonObject2 = null;
                        try {
                            tempJsonObject2 = mRecentlyViewedJsonArray.getJSONObject(j);
                        } catch (JSONException e) {

                        }
                        try {
                            // Same per-field mapping as MainRunnable except that category_id is
                            // not read; each missing field is skipped on its own.
                            temProduct.setPrice(tempJsonObject2.getDouble(PARAM_PRICE));
                        } catch (Exception e) {

                        }
                        try {
                            temProduct.setDiscount(tempJsonObject2
                                    .getString(PARAM_DISCOUNT));
                        } catch (Exception e) {
                        }
                        try {
                            temProduct.setDiscription(tempJsonObject2
                                    .getString(PARAM_SHORT_DESCRIPTION));
                        } catch (Exception e) {
                        }
                        try {
                            temProduct
                                    .setSpecialprice(tempJsonObject2
                                            .getString(PARAM_SPECIALPRICE));
                        } catch (Exception e) {
                        }
                        try {
                            temProduct.setImgUrl(tempJsonObject2
                                    .getString(PARAM_IMAGE));
                        } catch (Exception e) {
                        }

                        try {
                            temProduct.setSmallimgUrl(tempJsonObject2
                                    .getString(PARAM_SMALL_IMAGE));
                        } catch (Exception e) {

                        }
                        try {
                            temProduct
                                    .setName(tempJsonObject2.getString(PARAM_NAME));
                        } catch (Exception e) {

                        }

                        try {
                            // The same product id is passed to two setters, here and in the next
                            // block, as in MainRunnable.
                            temProduct.setProduct_id(tempJsonObject2
                                    .getString(PARAM_PRODUCT_ID));
                        } catch (Exception e) {

                        }
                        try {
                            temProduct.setMagentoId(tempJsonObject2
                                    .getString(PARAM_PRODUCT_ID));
                        } catch (Exception e) {

                        }
                        try {
                            temProduct.setProductDetailType(tempJsonObject2
                                    .getString(PARAM_PRODUCT_DETAIL_TYPE));
                        } catch (Exception e) {

                        }

                        try {

                            temProduct
                                    .setSku(tempJsonObject2
                                            .getString(PARAM_SKU));
                        } catch (Exception e) {
                        }

                        try {
                            temProduct
                                    .setAvailable_stock(tempJsonObject2
                                            .getString(PARAM_AVAILABLE_STOCK));
                        } catch (Exception e) {
                        }

                        try {
                            temProduct
                                    .setTypeId(tempJsonObject2
                                            .getString(PARAM_TYPE_ID));
                        } catch (Exception e) {
                        }

                        try {
                            temProduct
                                    .setMinimum_qty(tempJsonObject2
                                            .getString(PARAM_MINIMUM_QTY));
                        } catch (Exception e) {
                        }

                        try {
                            temProduct
                                    .setMaximum_qty(tempJsonObject2
                                            .getString(PARAM_MAXIMUM_QTY));
                        } catch (Exception e) {
                        }

                        // The raw item JSON is stored through two setters, here and in the next
                        // block.
                        try {
                            temProduct
                                    .setProductDetailsJson(tempJsonObject2
                                            .toString());
                        } catch (Exception e) {

                        }

                        try {
                            temProduct
                                    .setItemJson(tempJsonObject2
                                            .toString());
                        } catch (Exception e) {

                        }

                        // Added even when no field could be set, so the list length matches the
                        // cached item_list length.
                        productList.add(temProduct);
                    }
                }
            } catch (JSONException e) {
            }
        }

        // Products appear in the order of the cached item_list; no sorting is applied.
        return productList;
    }

}
