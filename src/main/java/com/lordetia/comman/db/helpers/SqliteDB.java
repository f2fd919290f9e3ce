package com.lordetia.comman.db.helpers;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lordetia.comman.utils.Tags;

/**
 * DBService's handle on the database Tags.DB_NAME. All handles share one DataBaseHelper and so one
 * connection, which SQLiteDatabase serialises between the UI thread, loaders and services; close
 * only lets go of this handle and leaves the connection to the others.
 */
public class SqliteDB {

	private static DataBaseHelper sDataBaseHelper;
	private static Context sContext;

	private Context mContext;
	public SQLiteDatabase database;

	public SqliteDB(Context context) {
		this.mContext = context;
	}

	/**
	 * Opens the shared connection for writing, creating the database first if needed.
	 */
	public void open() throws SQLException {
		database = getDataBaseHelper(mContext).getWritableDatabase();
	}

	public void close() {
		database = null;
	}

	private static synchronized DataBaseHelper getDataBaseHelper(Context context) {
		Context appContext = context.getApplicationContext();
		// A new application (as between host test runs) gets a helper of its own.
		if (sDataBaseHelper == null || sContext != appContext) {
			sDataBaseHelper = new DataBaseHelper(appContext, Tags.DB_NAME, appContext.getPackageName());
			sContext = appContext;
		}
		return sDataBaseHelper;
	}
}
