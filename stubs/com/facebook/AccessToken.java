package com.facebook;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's AccessToken: the grant of a stand-in sign-in, naming the signed-in
 * user and the permissions granted. The current token is the one of the signed-in user, or null.
 */
public final class AccessToken {
	private static AccessToken sCurrentAccessToken;

	private final String mUserId;
	private final Set<String> mPermissions;

	public AccessToken(String userId, Collection<String> permissions) {
		mUserId = userId;
		mPermissions = new HashSet<String>(permissions);
	}

	public String getUserId() {
		return mUserId;
	}

	public Set<String> getPermissions() {
		return mPermissions;
	}

	public static AccessToken getCurrentAccessToken() {
		return sCurrentAccessToken;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		sCurrentAccessToken = accessToken;
	}
}
