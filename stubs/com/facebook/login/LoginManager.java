package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

import standin.ActivityResults;
import standin.LocalAccount;

/**
 * Stand-in for the Facebook SDK's LoginManager. Facebook sign-in is not rebuilt: its login page is
 * a stand-in that signs in the local test account (standin.LocalAccount) and grants the permissions
 * asked, or, with no account set, is backed out of. As with the SDK, the page's result reaches the
 * activity's onActivityResult; the app hands it to its CallbackManager, which calls the registered
 * FacebookCallback. The new user's Profile follows later on the main thread.
 */
public class LoginManager {
	/** The request code of the login page's result. */
	private static final int LOGIN_REQUEST_CODE = 0xface;
	private static final String EXTRA_USER_ID = "standin.login.user_id";
	private static final String EXTRA_PERMISSIONS = "standin.login.permissions";

	private static LoginManager sInstance;

	private LoginManager() {
	}

	public static synchronized LoginManager getInstance() {
		if (sInstance == null) {
			sInstance = new LoginManager();
		}
		return sInstance;
	}

	public void registerCallback(CallbackManager callbackManager,
			final FacebookCallback<LoginResult> callback) {
		callbackManager.registerHandler(LOGIN_REQUEST_CODE, new CallbackManager.ResultHandler() {
			@Override
			public boolean onActivityResult(int resultCode, Intent data) {
				return onLoginResult(resultCode, data, callback);
			}
		});
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		LocalAccount account = LocalAccount.get();
		if (account == null) {
			ActivityResults.deliver(activity, LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null);
			return;
		}
		Intent data = new Intent();
		data.putExtra(EXTRA_USER_ID, account.id);
		data.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<String>(permissions));
		ActivityResults.deliver(activity, LOGIN_REQUEST_CODE, Activity.RESULT_OK, data);
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrentProfile(null);
	}

	private boolean onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
		if (resultCode != Activity.RESULT_OK || data == null) {
			callback.onCancel();
			return true;
		}
		final AccessToken accessToken = new AccessToken(data.getStringExtra(EXTRA_USER_ID),
				data.getStringArrayListExtra(EXTRA_PERMISSIONS));
		AccessToken.setCurrentAccessToken(accessToken);
		callback.onSuccess(new LoginResult(accessToken));
		// The profile of the new user is fetched after the login.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				LocalAccount account = LocalAccount.withId(accessToken.getUserId());
				if (account != null && AccessToken.getCurrentAccessToken() == accessToken) {
					Profile.setCurrentProfile(new Profile(account.id, account.firstName, account.lastName));
				}
			}
		});
		return true;
	}
}
