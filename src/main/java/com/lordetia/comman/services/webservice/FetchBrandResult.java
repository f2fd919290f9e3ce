/*
 * Fetches brands for a category and type and turns the reply into a list of BrandVO.
 * fetchBrandResult builds the body with generateRequestJson and posts it via sendRequest. When the
 * status is "1", it passes the reply to parseSearchData, which reads each details entry's logo and
 * categoryid. Both fetchBrandResult and parseSearchData return from a finally block, so exceptions
 * raised inside them do not reach the caller; a failure shows up only as an empty or partial
 * result.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.R;
import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.GetBrandInfo;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.BrandVO;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * To get brand details by category.
 */

public class FetchBrandResult {

    /**
     * Reply layout read here: a data object holds status, msg and a details array, and each
     * details entry carries logo and categoryid.
     */
    public static final String PARAM_DATA = "data";

    public static final String PARAM_DETAILS = "details";

    public static final String PARAM_STATUS = "status";
    public static final String PARAM_MSG = "msg";

    public static final String PARAM_LOGO = "logo";

    public static final String PARAM_CATEGORY_ID = "categoryid";

    /**
     * Generates the json object which can be used as request parameter.
     *
     * @return the JSONObject request paramenter.
     */
    public JSONObject generateRequestJson(String mStringCategoryId, String mStringType) {
        RequestFactory mRequestFactory = new RequestFactory();
        // GetBrandInfo takes the type first and the category id second, the reverse of this
        // method's parameter order.
        GetBrandInfo mGetBrandInfo = new GetBrandInfo(mStringType, mStringCategoryId);
        JSONObject requestObject = mRequestFactory.getFinalRequestObject(mGetBrandInfo);
        Utility.debugger("jvs brand requestObject........" + requestObject.toString());
        return requestObject;
    }

    public ServerResponseVO fetchBrandResult(Context context, String mStringURL,
                                             String mStringCategoryId, String mStringType)
            throws MalformedURLException, SocketTimeoutException, IOException, JSONException, Exception {
        // With a null reply, this object is returned untouched, so status, msg and data stay at
        // their initial values.
        ServerResponseVO mServerResponseVO = new ServerResponseVO();
        JSONObject responseObject;
        try {
            JSONObject requestJSON = generateRequestJson(mStringCategoryId, mStringType);
            Utility.debugger("jvs fetchBrandResult mStringURL........" + mStringURL);
            responseObject = sendRequest(mStringURL, requestJSON, context);
            if (responseObject != null) {
                // Read straight from data.status. A missing data object or status key throws to
                // the catch below.
                String mStringStatus = responseObject.getJSONObject(PARAM_DATA).getString(PARAM_STATUS);
                if (mStringStatus.equalsIgnoreCase("1")) {
                    Utility.debugger("jvs fetchBrandResult response........" + responseObject);
                    // Only replies with status "1" are parsed. Any other status gives status "0"
                    // with no message set.
                    ArrayList<BrandVO> productBeanLists = parseSearchData(context, responseObject);
                    // A status-"1" reply with zero brands is reported as status "0" plus the
                    // error_response text. Example: an empty details array, or a missing one,
                    // yields this failure, not a success with an empty list.
                    if (productBeanLists != null && productBeanLists.size() > 0) {
                        mServerResponseVO.setData(productBeanLists);
                        mServerResponseVO.setStatus("1");
                    } else {
                        mServerResponseVO.setStatus("0");
                        mServerResponseVO.setMsg(context.getResources().getString(R.string.error_response));
                    }
                } else {
                    mServerResponseVO.setStatus("0");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The status or data set before the failure is discarded by this fresh object. The
            // rethrow that follows is then overridden by the finally return.
            mServerResponseVO = new ServerResponseVO();
            throw e;
        } finally {
            // Failures end up as an empty response object instead of an exception.
            return mServerResponseVO;
        }
    }

    public ArrayList<BrandVO> parseSearchData(Context context, JSONObject productDetailJSONRes){
        BrandVO addressVO = new BrandVO();
        ArrayList<BrandVO> addressVOArrayList = new ArrayList<>();
        ServerResponseVO serverResponseVO = new ServerResponseVO();
        JSONArray productDetailJSONArray;
        try {
            JSONObject productDetailJSON_ = productDetailJSONRes.getJSONObject(PARAM_DATA);
            // getInt needs a numeric status or a string that parses as one; otherwise it throws,
            // and the list returned stays empty.
            int responseStatus = productDetailJSON_.getInt(PARAM_STATUS);
            serverResponseVO.setStatus(String.valueOf(responseStatus));
            serverResponseVO.setMsg(productDetailJSON_.getString(PARAM_MSG));
            // A missing details array throws before the loop, so no entries are parsed.
            productDetailJSONArray = productDetailJSON_.getJSONArray(PARAM_DETAILS);
            for (int m = 0; m < productDetailJSONArray.length(); m++) {
                // A new BrandVO per entry keeps list items from sharing one object.
                addressVO = new BrandVO();
                JSONObject productDetailJSON = productDetailJSONArray.getJSONObject(m);
                // Logo and category id are read in separate try blocks, so a missing key drops
                // only that field and the entry is still added. Example: three entries with the
                // second lacking logo give three BrandVOs, the second without a logo.
                try {
                    addressVO.setLogo_image(productDetailJSON
                            .getString(PARAM_LOGO));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    addressVO.setCategoryId(productDetailJSON
                            .getString(PARAM_CATEGORY_ID));
                } catch (Exception e) {
                    e.printStackTrace();
                }



                addressVOArrayList.add(addressVO);
            }
            serverResponseVO.setData(addressVOArrayList);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Whatever was parsed before a failure is still returned.
            return addressVOArrayList;
        }

    }


    /**
     * Sends the request to the server and fetches the response.
     *
     * @param context context of the method caller object.
     * @return the JSONObject .
     */
    public JSONObject sendRequest(String mStringForURL, JSONObject jsonObjToSend,
                                  Context context) throws MalformedURLException, SocketTimeoutException,
            IOException, JSONException, Exception {

        ArrayList<JSONObject> uploadAssetArray = new ArrayList<>(0);

        try {
            Utility.debugger("jvs URL req" + jsonObjToSend.toString());
            // Returns HttpConnector's parsed reply unchanged; fetchBrandResult treats null as "no
            // data".
            return HttpConnector.getJSONObject(mStringForURL, jsonObjToSend);
        } catch (MalformedURLException mue) {
            // Each catch logs the type and rethrows the same exception. The MalformedURLException
            // and SocketTimeoutException catches must precede the IOException catch because both
            // are its subclasses.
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

}
