package com.google.android.gms.plus.model.people;

/**
 * Stand-in for Play services' Plus Person: a person's public profile.
 */
public interface Person {

	interface Name {
		String getGivenName();

		String getFamilyName();
	}

	interface Image {
		String getUrl();
	}

	String getId();

	String getDisplayName();

	Name getName();

	/** The profile picture, or null when the person has none. */
	Image getImage();
}
