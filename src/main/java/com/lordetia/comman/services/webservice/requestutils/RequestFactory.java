/*
 * Turns any ParentRequestVO into the JSON body to send by wrapping it in a RequestWrapper and
 * returning whatever that wrapper's generateRequest builds.
 */
package com.lordetia.comman.services.webservice.requestutils;

import com.lordetia.comman.services.webservice.requestutils.requestobjects.ParentRequestVO;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.RequestWrapper;

import org.json.JSONObject;

public class RequestFactory {

    public JSONObject getFinalRequestObject(ParentRequestVO parentRequestVO){
        RequestWrapper requestWrapper = new RequestWrapper(parentRequestVO);
        return requestWrapper.generateRequest();
    }
}
