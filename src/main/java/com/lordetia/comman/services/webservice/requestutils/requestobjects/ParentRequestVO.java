/*
 * Base type for the request objects: each subclass turns its fields into a request JSON object
 * through generateRequest.
 */
package com.lordetia.comman.services.webservice.requestutils.requestobjects;

import org.json.JSONObject;

public abstract class ParentRequestVO {
 public abstract JSONObject generateRequest();
}
