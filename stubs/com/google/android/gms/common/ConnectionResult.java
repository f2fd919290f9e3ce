package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

import standin.ActivityResults;
import standin.LocalAccount;

/**
 * Stand-in for Play services' ConnectionResult: why a GoogleApiClient did not connect. The only
 * failure the stand-in gives is SIGN_IN_REQUIRED, and its resolution is the account picker.
 */
public final class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SIGN_IN_REQUIRED = 4;

	private final int mErrorCode;

	public ConnectionResult(int errorCode) {
		mErrorCode = errorCode;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public boolean hasResolution() {
		return mErrorCode == SIGN_IN_REQUIRED;
	}

	/**
	 * Opens the stand-in account picker. It picks the local test account (standin.LocalAccount),
	 * which becomes the app's default Google account, and answers RESULT_OK; with no account set the
	 * user backs out and it answers RESULT_CANCELED. As with the real picker, the answer reaches the
	 * activity's onActivityResult with the given request code.
	 */
	public void startResolutionForResult(Activity activity, int requestCode)
			throws IntentSender.SendIntentException {
		if (!hasResolution()) {
			throw new IntentSender.SendIntentException("No resolution for error " + mErrorCode);
		}
		LocalAccount account = LocalAccount.get();
		if (account != null) {
			LocalAccount.setGoogleDefault(account.email);
			ActivityResults.deliver(activity, requestCode, Activity.RESULT_OK, null);
		} else {
			ActivityResults.deliver(activity, requestCode, Activity.RESULT_CANCELED, null);
		}
	}
}
