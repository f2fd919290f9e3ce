package com.lordetia;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.gcm.GCMBaseIntentService;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;

/**
 * Started by the push service with the registration id. The id goes into Tags.mStringGCMID and
 * is stored where the splash (default preferences) and the login screen
 * (TAG_SHARED_PREFERENCE_LOGIN) read it back, both under Tags.REG_ID; then a "display_message"
 * broadcast tells the screens waiting for the registration.
 */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super();
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Utility.debugger("jvs GCMIntentService registered id..." + registrationId);
		Tags.mStringGCMID = registrationId;
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(Tags.REG_ID, registrationId).commit();
		context.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_LOGIN, Context.MODE_PRIVATE).edit()
				.putString(Tags.REG_ID, registrationId).commit();
		Intent intent = new Intent("display_message");
		intent.putExtra("message", "Registered for notifications");
		context.sendBroadcast(intent);
	}
}
