package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Stand-in for the GCM client library's GCMRegistrar; the push service is not rebuilt and pushes
 * nothing. Registering gets an id from the stand-in push service at once (the same id each time
 * for the same app and senders) and hands it, as the push service does, to the app's
 * <package>.GCMIntentService with the REGISTRATION intent. That service (GCMBaseIntentService)
 * keeps it for getRegistrationId and calls the app's onRegistered.
 */
public final class GCMRegistrar {
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String EXTRA_REGISTRATION_ID = "registration_id";

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_PENDING = "pending";

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
		// The stand-in push service is there on every device.
	}

	/** Throws IllegalStateException when the manifest does not declare the app's GCMIntentService. */
	public static void checkManifest(Context context) {
		try {
			context.getPackageManager().getServiceInfo(intentServiceName(context), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("No service " + intentServiceName(context).getClassName()
					+ " in the manifest");
		}
	}

	/** One registration request is in flight at a time, and a registered app keeps its id. */
	public static void register(Context context, String... senderIds) {
		if (context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(PROPERTY_PENDING, false)
				|| !getRegistrationId(context).isEmpty()) {
			return;
		}
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(PROPERTY_PENDING, true).commit();
		String registrationId = "standin-" + UUID.nameUUIDFromBytes((context.getPackageName() + "/"
				+ TextUtils.join(",", senderIds)).getBytes(Charset.forName("UTF-8")));
		Intent intent = new Intent(ACTION_REGISTRATION);
		intent.setComponent(intentServiceName(context));
		intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
		context.startService(intent);
	}

	/** The id the app got, or "" before its GCMIntentService has had it. */
	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(PROPERTY_REG_ID, "");
	}

	static void setRegistrationId(Context context, String registrationId) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString(PROPERTY_REG_ID, registrationId).putBoolean(PROPERTY_PENDING, false).commit();
	}

	private static ComponentName intentServiceName(Context context) {
		return new ComponentName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
	}
}
