package com.facebook;

/**
 * Stand-in for the Facebook SDK's GraphResponse: the reply to a GraphRequest, as the JSON text the
 * graph would send.
 */
public class GraphResponse {
	private final String mRawResponse;

	GraphResponse(String rawResponse) {
		mRawResponse = rawResponse;
	}

	public String getRawResponse() {
		return mRawResponse;
	}
}
