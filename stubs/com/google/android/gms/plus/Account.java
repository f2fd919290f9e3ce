package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Play services' Plus Account API: the account a connected GoogleApiClient signed in.
 */
public interface Account {
	/** Forgets the app's default account; the next connect needs the account picker again. */
	void clearDefaultAccount(GoogleApiClient client);

	/** The e-mail of the signed-in account. */
	String getAccountName(GoogleApiClient client);
}
