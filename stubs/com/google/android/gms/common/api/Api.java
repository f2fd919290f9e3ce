package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Api: names an API that a GoogleApiClient is built with (the stand-in
 * only has Plus.API).
 */
public final class Api<O extends Api.ApiOptions> {

	/** The options an API takes. */
	public interface ApiOptions {
		/** Options that are given to addApi with the API. */
		interface HasOptions extends ApiOptions {
		}
	}

	private final String mName;

	public Api(String name) {
		mName = name;
	}
}
