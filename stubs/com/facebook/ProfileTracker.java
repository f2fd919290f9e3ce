package com.facebook;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's ProfileTracker: while tracking, it is told each change of the
 * current Profile (on the main thread, where the stand-in changes it).
 */
public abstract class ProfileTracker {
	private static final List<ProfileTracker> sTrackers = new ArrayList<ProfileTracker>();

	protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

	public void startTracking() {
		if (!sTrackers.contains(this)) {
			sTrackers.add(this);
		}
	}

	public void stopTracking() {
		sTrackers.remove(this);
	}

	static void notifyChanged(Profile oldProfile, Profile currentProfile) {
		// A copy: a tracker may stop tracking while it is told.
		for (ProfileTracker tracker : new ArrayList<ProfileTracker>(sTrackers)) {
			tracker.onCurrentProfileChanged(oldProfile, currentProfile);
		}
	}
}
