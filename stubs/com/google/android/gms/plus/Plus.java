package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

import standin.LocalAccount;

/**
 * Stand-in for Play services' Plus; Google sign-in is not rebuilt. The signed-in person of a
 * connected GoogleApiClient is the local test account (standin.LocalAccount) that the stand-in
 * account picker made the app's default account.
 */
public final class Plus {

	public static final Api<PlusOptions> API = new Api<PlusOptions>("Plus.API");
	public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
	public static final Scope SCOPE_PLUS_PROFILE = new Scope("https://www.googleapis.com/auth/plus.me");

	public static final Account AccountApi = new Account() {
		@Override
		public void clearDefaultAccount(GoogleApiClient client) {
			checkConnected(client);
			LocalAccount.setGoogleDefault(null);
		}

		@Override
		public String getAccountName(GoogleApiClient client) {
			checkConnected(client);
			LocalAccount account = LocalAccount.googleDefault();
			return account != null ? account.email : null;
		}
	};

	public static final People PeopleApi = new People() {
		@Override
		public Person getCurrentPerson(GoogleApiClient client) {
			LocalAccount account = client.isConnected() ? LocalAccount.googleDefault() : null;
			return account != null ? new AccountPerson(account) : null;
		}
	};

	public static final class PlusOptions implements Api.ApiOptions.HasOptions {
		private PlusOptions() {
		}

		public static Builder builder() {
			return new Builder();
		}

		public static final class Builder {
			public PlusOptions build() {
				return new PlusOptions();
			}
		}
	}

	private Plus() {
	}

	private static void checkConnected(GoogleApiClient client) {
		if (!client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
	}

	/** The public profile of an account; it has no picture. */
	private static final class AccountPerson implements Person {
		private final LocalAccount mAccount;

		AccountPerson(LocalAccount account) {
			mAccount = account;
		}

		@Override
		public String getId() {
			return mAccount.id;
		}

		@Override
		public String getDisplayName() {
			return mAccount.firstName + " " + mAccount.lastName;
		}

		@Override
		public Name getName() {
			return new Name() {
				@Override
				public String getGivenName() {
					return mAccount.firstName;
				}

				@Override
				public String getFamilyName() {
					return mAccount.lastName;
				}
			};
		}

		@Override
		public Image getImage() {
			// Always null in this stub, so no profile picture reaches the app; Play services gives
			// the profile's image when the account has one.
			return null;
		}
	}
}
