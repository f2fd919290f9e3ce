package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import org.json.JSONObject;

/**
 * The envelope every request is sent in: the wrapped VO's body under "data", e.g. {"seller_id":"58"}
 * is sent as {"data":{"seller_id":"58"}}.
 */
public class RequestWrapper extends ParentRequestVO {
    public static final String PARAM_DATA = "data";

    ParentRequestVO mParentRequestVO;

    public RequestWrapper(ParentRequestVO parentRequestVO) {
        this.mParentRequestVO = parentRequestVO;
    }

    @Override
    public JSONObject generateRequest() {
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put(PARAM_DATA, mParentRequestVO.generateRequest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestObject;
    }
}
