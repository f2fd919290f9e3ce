package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

/**
 * Stand-in for Play services' Plus People API: the profile of the signed-in account.
 */
public interface People {

	/** The people a people query loaded. */
	interface LoadPeopleResult extends Result {
		PersonBuffer getPersonBuffer();
	}

	/** The signed-in person, or null when the client is not connected. */
	Person getCurrentPerson(GoogleApiClient client);
}
