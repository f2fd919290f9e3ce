package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' CommonStatusCodes: the status codes the app checks.
 */
public class CommonStatusCodes {
	public static final int SUCCESS = 0;
}
