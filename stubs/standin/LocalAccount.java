package standin;

/**
 * Stand-in helper, not a library class: the local test account that the stand-in sign-in services
 * (com.facebook login and graph, com.google.android.gms.plus) sign in, as those services would
 * sign in the user's own account. It is named by the system property "stub.signin.account" as
 * "id,first name,last name,e-mail", e.g. "1001,Asha,Rao,asha.rao@example.com". With the property
 * unset or empty there is no account, and a sign-in is cancelled.
 */
public final class LocalAccount {
	public static final String PROPERTY = "stub.signin.account";

	/**
	 * The e-mail of the account that the Google account picker stand-in chose for the app, or null.
	 * Play services keeps such a default account until the app clears it.
	 */
	private static volatile String sGoogleDefaultAccount;

	public final String id;
	public final String firstName;
	public final String lastName;
	public final String email;

	private LocalAccount(String id, String firstName, String lastName, String email) {
		this.id = id;
		this.firstName = firstName;
		this.lastName = lastName;
		this.email = email;
	}

	/** The account the setting names now, or null when none is set. */
	public static LocalAccount get() {
		String value = System.getProperty(PROPERTY, "").trim();
		if (value.length() == 0) {
			return null;
		}
		String[] parts = value.split(",", -1);
		if (parts.length != 4) {
			throw new IllegalArgumentException(PROPERTY + " must be \"id,first name,last name,e-mail\": " + value);
		}
		return new LocalAccount(parts[0].trim(), parts[1].trim(), parts[2].trim(), parts[3].trim());
	}

	/** The account the setting names if its id is the given one, or null. */
	public static LocalAccount withId(String id) {
		LocalAccount account = get();
		return account != null && account.id.equals(id) ? account : null;
	}

	/** The account the setting names if it is the app's Google default account, or null. */
	public static LocalAccount googleDefault() {
		LocalAccount account = get();
		return account != null && account.email.equals(sGoogleDefaultAccount) ? account : null;
	}

	public static void setGoogleDefault(String email) {
		sGoogleDefaultAccount = email;
	}
}
