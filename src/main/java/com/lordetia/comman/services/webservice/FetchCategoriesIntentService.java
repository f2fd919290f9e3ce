/*
 * Downloads the category data and caches the raw reply in the local DB, on Android's IntentService
 * worker thread. onCreate reads the supplier id and the last-sync timestamp from shared
 * preferences. onHandleIntent sends that timestamp in a GetCategoryInfo request and checks
 * data.status. Only on status "1" does it store a new timestamp and save the whole reply under a
 * ResponseVO keyed by page "21" and the supplier id. Any failure is printed and leaves both the
 * preferences and the DB unchanged.
 */
package com.lordetia.comman.services.webservice;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.GetCategoryInfo;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ResponseVO;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get all the category details from the server.
 */
public class FetchCategoriesIntentService extends IntentService {


    public static final String PARAM_DATA = "data";

    public static final String PARAM_STATUS = "status";

    SharedPreferences mSharedPreferencesTime;
    SharedPreferences.Editor mEditor;
    SharedPreferences mSharedPreferencesSupplier;
    /**
     * Both values are read only in onCreate. A second intent handled by the same instance still
     * sends the timestamp read at creation, not the one the first intent wrote.
     */
    private String mStringSupplierId = "", mStringTimeStamp= "";
    GetLoginData mGetLoginData;
    PostParseGet mPostParseGet;

    public FetchCategoriesIntentService() {
        super(FetchCategoriesIntentService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mGetLoginData = new GetLoginData();
        mPostParseGet = new PostParseGet(this);

        mSharedPreferencesSupplier = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
        // Falls back to Tags.SUPPLIER_ID when no supplier id has been stored.
        mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);

        mSharedPreferencesTime = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_TIME_STAMP, Context.MODE_PRIVATE);
        mEditor = mSharedPreferencesTime.edit();
        // An empty string means no sync timestamp has been saved yet.
        mStringTimeStamp = mSharedPreferencesTime.getString(Tags.TAG_DATE_STAMP, "");
    }

    /**
     * Wraps the date string in a GetCategoryInfo and returns RequestFactory's final JSON for it.
     */
    public JSONObject generateRequestJson(String mStringDateTime) {
        RequestFactory mRequestFactory = new RequestFactory();
        GetCategoryInfo mGetCategoryInfo = new GetCategoryInfo(mStringDateTime);
        JSONObject requestObject = mRequestFactory.getFinalRequestObject(mGetCategoryInfo);
        return requestObject;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mGetLoginData = mPostParseGet.getUserDataObj(this);
        ResponseVO responseVO = new ResponseVO();
        // The cache key is page "21" followed by the supplier id. Example: supplier id "7" gives
        // response id "217".
        responseVO.setPageId("21");
        responseVO.setRequestParams(mStringSupplierId);
        responseVO.setResponseId("21" + mStringSupplierId);
        DBService mDbService = new DBService();
        ServerResponseVO serverResponseVO = new ServerResponseVO();
        try {

            JSONObject mJsonObject;
            Utility.debugger("jvs get back mStringTimeStamp...." + mStringTimeStamp);
            // A stored stamp is sent as is. With none stored, an empty date string is sent.
            if(mStringTimeStamp != null && !mStringTimeStamp.equalsIgnoreCase("")){
                mJsonObject = generateRequestJson(mStringTimeStamp);
            }else {
                mJsonObject = generateRequestJson("");
            }
            Utility.debugger("jvs get categories request11....." + mJsonObject);
            JSONObject jsonObject = sendRequest(AllURL.NEW_CRM1_URL + Tags.GetCategoryWebservice, mJsonObject);
            // A null reply makes toString throw. The catch then skips the timestamp and DB
            // updates.
            Utility.debugger("jvs get categories response11....." + jsonObject.toString());
            // A reply without data or status throws to the catch. Any value other than "1" leaves
            // the stamp and cache as they were.
            String mStringStatus = jsonObject.getJSONObject(PARAM_DATA).getString(PARAM_STATUS);
            serverResponseVO.setStatus(mStringStatus);
            if (mStringStatus.equalsIgnoreCase("1")) {
                responseVO.setResponse(jsonObject.toString());
                // The timestamp advances only on status "1". It uses the device clock and default
                // locale. HH gives hours 00–23, so times just after midnight show hour 00.
                Date today = Calendar.getInstance().getTime();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentDateTime = formatter.format(today);
                mEditor.putString(Tags.TAG_DATE_STAMP, currentDateTime);
                // commit writes synchronously and runs before the DB save. If setResponseInDB
                // throws, the new stamp is already stored even though the reply was not cached.
                mEditor.commit();
                // The whole reply string is stored, not a parsed form, under the key built above.
                mDbService.setResponseInDB(this, responseVO);
            }
        } catch (Exception e) {
            // Failures are only printed; the service signals nothing to its starter.
            e.printStackTrace();
        }
    }

    /**
     * Sends the request to the server and fetches the response.
     *
     * @return the JSONObject .
     */
    public JSONObject sendRequest(String mStringForURL, JSONObject jsonObjToSend) throws MalformedURLException, SocketTimeoutException, IOException, JSONException, Exception {

        ArrayList<JSONObject> uploadAssetArray = new ArrayList<>(0);
        try {
            Utility.debugger("jvs category req" + jsonObjToSend.toString());
            Utility.debugger("jvs category URL" + mStringForURL);
            // Returns HttpConnector's parsed reply unchanged. A null reply surfaces as the
            // toString failure in onHandleIntent.
            return HttpConnector.getJSONObject(mStringForURL, jsonObjToSend);
        } catch (MalformedURLException mue) {
            // Every catch rethrows the same exception after logging. Both IOException subclasses
            // must be caught before IOException, or Java reports the later catches as unreachable.
            Utility.debugger("MalformedURLException");
            mue.printStackTrace();
            throw mue;
        } catch (SocketTimeoutException ste) {
            Utility.debugger("SocketTimeoutException");
            ste.printStackTrace();
            throw ste;
        } catch (IOException ioe) {
            Utility.debugger("IOException");
            ioe.printStackTrace();
            throw ioe;
        } catch (JSONException je) {
            Utility.debugger("JSONException");
            je.printStackTrace();
            throw je;
        } catch (Exception e) {
            Utility.debugger("Exception");
            e.printStackTrace();
            throw e;
        }

    }


    /**
     * Fetches the response from the given URL without a request body.
     *
     * @return the JSONObject .
     */
    public JSONObject sendRequest(String mStringForURL) throws MalformedURLException, SocketTimeoutException, IOException, JSONException, Exception {

        try {
            // Uses the one-argument HttpConnector.getJSONObject, so no JSON body is posted. The
            // catches rethrow the same exceptions like the other overload, but print stack traces
            // without logging the type.
            return HttpConnector.getJSONObject(mStringForURL);
        } catch (MalformedURLException mue) {
            mue.printStackTrace();
            throw mue;
        } catch (SocketTimeoutException ste) {
            ste.printStackTrace();
            throw ste;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } catch (JSONException je) {
            je.printStackTrace();
            throw je;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

    }
}
