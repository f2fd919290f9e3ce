package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import standin.LocalAccount;

/**
 * Stand-in for the Facebook SDK's GraphRequest, for the "me" request only: the graph is not
 * rebuilt, and the user an access token names is the local test account (standin.LocalAccount).
 * The reply holds the asked "fields" that the account has (id, first_name, last_name, name, and
 * email when the token grants "email"); with no fields asked, id and name. A token that names no
 * such account gets the graph's error reply. The callback runs later on the main thread.
 */
public class GraphRequest {

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final AccessToken mAccessToken;
	private final GraphJSONObjectCallback mCallback;
	private Bundle mParameters = new Bundle();

	private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		mAccessToken = accessToken;
		mCallback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		return new GraphRequest(accessToken, callback);
	}

	public void setParameters(Bundle parameters) {
		mParameters = parameters;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JSONObject me = answerMe();
				String raw = me != null ? me.toString() : errorReply();
				if (mCallback != null) {
					mCallback.onCompleted(me, new GraphResponse(raw));
				}
			}
		});
	}

	private JSONObject answerMe() {
		LocalAccount account = mAccessToken == null ? null : LocalAccount.withId(mAccessToken.getUserId());
		if (account == null) {
			return null;
		}
		String fields = mParameters.getString("fields", "id,name");
		JSONObject me = new JSONObject();
		try {
			for (String field : fields.split(",")) {
				field = field.trim();
				if (field.equals("id")) {
					me.put("id", account.id);
				} else if (field.equals("first_name")) {
					me.put("first_name", account.firstName);
				} else if (field.equals("last_name")) {
					me.put("last_name", account.lastName);
				} else if (field.equals("name")) {
					me.put("name", account.firstName + " " + account.lastName);
				} else if (field.equals("email") && mAccessToken.getPermissions().contains("email")) {
					me.put("email", account.email);
				}
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return me;
	}

	private static String errorReply() {
		try {
			JSONObject error = new JSONObject();
			error.put("message", "Invalid OAuth access token.");
			error.put("type", "OAuthException");
			error.put("code", 190);
			return new JSONObject().put("error", error).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
