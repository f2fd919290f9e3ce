package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's FacebookSdk. Facebook sign-in is not rebuilt: the stand-in
 * LoginManager signs in the local test account (standin.LocalAccount), so there is nothing to set up.
 */
public final class FacebookSdk {

	private FacebookSdk() {
	}

	public static void sdkInitialize(Context context) {
		// Nothing to set up: the stand-in needs no application id and no server.
	}
}
