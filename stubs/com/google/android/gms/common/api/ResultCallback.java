package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' ResultCallback: receives the Result of an API call.
 */
public interface ResultCallback<R extends Result> {
	void onResult(R result);
}
