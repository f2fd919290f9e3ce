package com.facebook;

/**
 * Stand-in for the Facebook SDK's Profile: the public profile of the signed-in user. Changing the
 * current profile tells every tracking ProfileTracker.
 */
public final class Profile {
	private static Profile sCurrentProfile;

	private final String mId;
	private final String mFirstName;
	private final String mLastName;

	public Profile(String id, String firstName, String lastName) {
		mId = id;
		mFirstName = firstName;
		mLastName = lastName;
	}

	public static Profile getCurrentProfile() {
		return sCurrentProfile;
	}

	public static void setCurrentProfile(Profile profile) {
		Profile oldProfile = sCurrentProfile;
		sCurrentProfile = profile;
		if (oldProfile != profile) {
			ProfileTracker.notifyChanged(oldProfile, profile);
		}
	}
}
