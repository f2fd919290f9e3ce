/*
 * Builds an add-address request from thirteen string fields, posts it, and turns the reply into a
 * ServerResponseVO. addSingleAddress drives the flow. generateRequestJSON wraps the fields in an
 * AddAddressInfo and lets RequestFactory produce the final JSON. sendRequest posts that JSON
 * through HttpConnector. Back in addSingleAddress, status and msg are read from the reply's data
 * object, and address_id too on success. Every Exception from these steps is caught in
 * addSingleAddress, so callers get a response object back rather than an exception.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.AddAddressInfo;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSingleAddressService {

    /**
     * Generates the json object which can be used as request parameter.
     *
     * @return the JSONObject request paramenter.
     */
    public JSONObject generateRequestJSON(String mStringEmail, String mStringUserID,
                                          String mStringState, String mStringCity, String mStringAdd1, String mStringAdd2,
                                          String mStringCompanyName, String mStringZipCode, String mStringFirstName, String mStringLastName,
                                          String mStringMobileNo, String mStringCountryID, String mStringStateID) {
        // The arguments must follow AddAddressInfo's constructor order. Every field is a String,
        // so a swapped pair such as state and city still compiles but sends the wrong values.
        RequestFactory mRequestFactory = new RequestFactory();
        AddAddressInfo mAddAddressInfo = new AddAddressInfo(mStringEmail, mStringUserID,
                mStringState, mStringCity, mStringAdd1, mStringAdd2,
                mStringCompanyName, mStringZipCode, mStringFirstName, mStringLastName,
                mStringMobileNo, mStringCountryID, mStringStateID);
        // The object returned here is what sendRequest posts as the body.
        JSONObject json = mRequestFactory.getFinalRequestObject(mAddAddressInfo);
        return json;
    }

    /**
     * Sends the add address request to the server and parses the response.
     *
     * @param context context of the method caller object.
     * @return the parsed server response.
     */
    public ServerResponseVO addSingleAddress(Context context, String AddSingleAddressUrl,
                                             String mStringEmail, String mStringUserID,
                                             String mStringState, String mStringCity, String mStringAdd1, String mStringAdd2,
                                             String mStringCompanyName, String mStringZipCode, String mStringFirstName, String mStringLastName,
                                             String mStringMobileNo, String mStringCountryID, String mStringStateID) {
        // Created before the try so there is always an object to return when building, sending or
        // parsing fails. Any field this method never reaches keeps whatever value ServerResponseVO
        // starts with.
        ServerResponseVO serverResponseVO = new ServerResponseVO();
        JSONObject responseJSONObject = null;
        try {
            JSONObject requestJSON = generateRequestJSON(mStringEmail,
                    mStringUserID, mStringState, mStringCity, mStringAdd1,
                    mStringAdd2, mStringCompanyName, mStringZipCode, mStringFirstName,
                    mStringLastName, mStringMobileNo, mStringCountryID, mStringStateID);
            Utility.debugger("jvs jvs view URL " + AddSingleAddressUrl);
            responseJSONObject = sendRequest(AddSingleAddressUrl, requestJSON, context);
            Utility.debugger("jvs responseJSON addSingleAddress " + responseJSONObject);
            // A null reply skips parsing entirely, so the result carries no status, message or
            // data.
            if (responseJSONObject != null) {
                // Status and msg must sit inside a top-level data object. If either is missing,
                // getJSONObject or getString throws a JSONException that lands in the catch below,
                // and fields already set stay on the result.
                serverResponseVO.setStatus(responseJSONObject.getJSONObject("data").getString("status"));
                serverResponseVO.setMsg(responseJSONObject.getJSONObject("data").getString("msg"));
                // The whole reply is kept so callers can read fields this method does not parse.
                serverResponseVO.setData(responseJSONObject);
                // Success means the status string "1"; any other value, such as "0", leaves
                // address_id unset. A status of "1" without an address_id key throws after status,
                // msg and data are set, so the caller gets those but no id.
                if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                    serverResponseVO.setAddress_id(responseJSONObject.getJSONObject("data").getString("address_id"));
                }
            }
        } catch (Exception e) {
            // Network errors rethrown by sendRequest and JSON errors from parsing all end here.
            // They are only printed, and the partly filled object is still returned.
            e.printStackTrace();
        }
        return serverResponseVO;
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
            // Returns HttpConnector's parsed reply as is. addSingleAddress treats a null reply as
            // "no data" rather than as an error.
            return HttpConnector.getJSONObject(mStringForURL, jsonObjToSend);
        } catch (MalformedURLException mue) {
            // Each catch logs the exception type and rethrows the same object.
            // MalformedURLException and SocketTimeoutException are subclasses of IOException, so
            // their catches must come before the IOException catch, or Java rejects the later ones
            // as unreachable.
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
            // Exceptions not matched above, such as runtime exceptions, are also rethrown
            // unchanged after logging.
            throw e;
        }

    }

}
