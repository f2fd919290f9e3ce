/*
 * Builds an edit-address request for an existing address id plus twelve more string fields, posts
 * it, and parses the reply into a ServerResponseVO. editSingleAddress drives the flow.
 * generateRequestJSON wraps the fields in an EditAddressInfo that RequestFactory converts to JSON.
 * sendRequest posts it through HttpConnector. Back in editSingleAddress, status and msg are read
 * from the reply's data object, and address_id too when status is "1". Every Exception is caught
 * in editSingleAddress, so callers receive a response object, possibly only partly filled, instead
 * of an exception.
 */
package com.lordetia.comman.services.webservice;

import android.content.Context;

import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.EditAddressInfo;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.network.HttpConnector;
import com.lordetia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EditSingleAddressService {

    /**
     * Generates the json object which can be used as request parameter.
     *
     * @return the JSONObject request paramenter.
     */
    public JSONObject generateRequestJSON(String mStringAddressId, String mStringEmail, String mStringUserID,
                                          String mStringState, String mStringCity, String mStringAdd1, String mStringAdd2,
                                          String mStringCompanyName, String mStringZipCode, String mStringFirstName, String mStringLastName,
                                          String mStringMobileNo, String mStringCountryID, String mStringStateID) {
        RequestFactory mRequestFactory = new RequestFactory();
        // The address id comes first, ahead of the same field list the add request uses. Every
        // argument is a String, so the order must match EditAddressInfo's constructor exactly or
        // values land in the wrong fields without any compile error.
        EditAddressInfo mEditAddressInfo = new EditAddressInfo(mStringAddressId, mStringEmail, mStringUserID,
                mStringState, mStringCity, mStringAdd1, mStringAdd2,
                mStringCompanyName, mStringZipCode, mStringFirstName, mStringLastName,
                mStringMobileNo, mStringCountryID, mStringStateID);
        // The JSON returned here is posted unchanged by sendRequest.
        JSONObject json = mRequestFactory.getFinalRequestObject(mEditAddressInfo);
        return json;
    }

    /**
     * Sends the edit address request to the server and parses the response.
     *
     * @param context
     *            context of the method caller object.
     * @return the parsed server response.
     */
    public ServerResponseVO editSingleAddress(Context context, String AddSingleAddressUrl, String mStringAddressId,
                                              String mStringEmail, String mStringUserID,
                                              String mStringState, String mStringCity, String mStringAdd1, String mStringAdd2,
                                              String mStringCompanyName, String mStringZipCode, String mStringFirstName, String mStringLastName,
                                              String mStringMobileNo, String mStringCountryID, String mStringStateID) {
        // Created before the try so something is always returned. Fields never reached keep
        // ServerResponseVO's initial values.
        ServerResponseVO serverResponseVO = new ServerResponseVO();
        JSONObject responseJSONObject = null;
        try {
            JSONObject requestJSON = generateRequestJSON(mStringAddressId, mStringEmail,
                    mStringUserID, mStringState, mStringCity, mStringAdd1,
                    mStringAdd2, mStringCompanyName, mStringZipCode, mStringFirstName,
                    mStringLastName, mStringMobileNo, mStringCountryID, mStringStateID);
            // The URL is used exactly as passed; nothing here checks or builds it.
            Utility.debugger("jvs jvs view URL "+ AddSingleAddressUrl);
            responseJSONObject = sendRequest(AddSingleAddressUrl, requestJSON, context);
            Utility.debugger("jvs responseJSON fetchSingleAddress "+ responseJSONObject);
            // With a null reply, nothing is parsed and the result has no status, msg or data.
            if (responseJSONObject != null) {
                // Both keys must be inside the reply's data object. If either is missing, a
                // JSONException jumps to the catch, and only the fields set before it remain.
                serverResponseVO.setStatus(responseJSONObject.getJSONObject("data").getString("status"));
                serverResponseVO.setMsg(responseJSONObject.getJSONObject("data").getString("msg"));
                // The raw reply is stored so callers can reach keys not parsed here.
                serverResponseVO.setData(responseJSONObject);
                // Only the status string "1" reads address_id. If that key is absent, the throw
                // leaves status, msg and data set but no id, and the object is still returned.
                if(serverResponseVO.getStatus().equalsIgnoreCase("1")){
                    serverResponseVO.setAddress_id(responseJSONObject.getJSONObject("data").getString("address_id"));
                }
            }
        } catch (Exception e) {
            // Both rethrown network errors from sendRequest and parsing errors end here. They are
            // printed and then dropped.
            e.printStackTrace();
        }
        return serverResponseVO;
    }

    /**
     * Sends the request to the server and fetches the response.
     *
     * @param context
     *            context of the method caller object.
     * @return the JSONObject .
     */
    public JSONObject sendRequest(String mStringForURL, JSONObject jsonObjToSend, Context context)
            throws MalformedURLException, SocketTimeoutException, IOException, JSONException, Exception {

        ArrayList<JSONObject> uploadAssetArray = new ArrayList<>(0);

        try {
            Utility.debugger("jvs URL req" + jsonObjToSend.toString());
            // HttpConnector's parsed reply is returned as is; a null reply is handled by
            // editSingleAddress.
            return HttpConnector.getJSONObject(mStringForURL, jsonObjToSend);
        } catch (MalformedURLException mue) {
            // Every catch logs the type and rethrows the same exception. The two IOException
            // subclasses must be caught before IOException itself, or Java rejects the code as
            // unreachable.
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
            // Exceptions not matched by the catches above, runtime ones included, are logged and
            // rethrown unchanged as well.
            throw e;
        }

    }

}
