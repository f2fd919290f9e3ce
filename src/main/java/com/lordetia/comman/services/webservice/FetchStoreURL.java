/*
 * IntentService registered under its class name; onHandleIntent is empty, so each intent it
 * receives runs on its worker thread and does nothing.
 */
package com.lordetia.comman.services.webservice;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;

public class FetchStoreURL extends IntentService {

	private AlarmManager alarmMgr;
	private PendingIntent alarmIntent;
	String string = "";

	public FetchStoreURL() {
		super(FetchStoreURL.class.getName());

	}

	@Override
	protected void onHandleIntent(Intent intent) {
	}
}
