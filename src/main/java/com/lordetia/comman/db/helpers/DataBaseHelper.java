package com.lordetia.comman.db.helpers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lordetia.comman.utils.Utility;

import java.util.HashSet;

/**
 * Creates the app's database (context.getDatabasePath(dbName), i.e.
 * /data/data/packageName/databases/dbName) with every table DBService uses, and on each open adds
 * any table or column an older file lacks.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final int DB_VERSION = 1;

	/**
	 * Each table with its columns; the first entry is the table name. New columns go at the end
	 * of a table so that an older file gets them through ALTER TABLE.
	 */
	private static final String[][] TABLES = {
			{"supplierlist_item_mst", "supplier_id TEXT", "store_name TEXT", "store_image TEXT",
					"is_approved TEXT", "login_url TEXT", "cart_url TEXT"},
			{"cart_mst", "item_id TEXT", "uid TEXT", "supplier_id TEXT", "product_id TEXT",
					"magento_id TEXT", "sku TEXT", "upc TEXT", "name TEXT", "image_url TEXT", "type_id TEXT",
					"price REAL", "discount REAL", "qty INTEGER", "min_qty INTEGER", "max_qty INTEGER",
					"available_stock INTEGER", "is_configurable INTEGER", "package_details TEXT",
					"selected_pack_id TEXT", "attribute_string TEXT", "attribute_lbl TEXT",
					"attribute_options TEXT", "option_total REAL", "option_string TEXT"},
			{"orderlist_item_mst", "sku_id TEXT", "product_name TEXT", "image_path TEXT",
					"supplier_id TEXT", "product_id TEXT", "userid TEXT", "product_detail_type TEXT"},
			{"product_mst", "sku_id TEXT", "image_path TEXT", "product_name TEXT", "supplier_id TEXT",
					"product_id TEXT", "product_detail_type TEXT"},
			{"address_mst", "id INTEGER PRIMARY KEY AUTOINCREMENT", "user_id TEXT", "first_name TEXT",
					"last_name TEXT", "mobile_number TEXT", "contact_number TEXT", "company_name TEXT",
					"address_line_one TEXT", "address_line_two TEXT", "country_name TEXT", "state_name TEXT",
					"city_name TEXT", "zipcode TEXT", "country_id TEXT", "iso_code_2 TEXT", "region_id TEXT",
					"address_id TEXT"},
			{"notification_mst", "notification_id TEXT", "user_id TEXT", "supplier_id TEXT",
					"message TEXT", "link TEXT", "is_read TEXT", "title TEXT", "created_date TEXT"},
			{"search_mst", "params TEXT", "supplier_id TEXT", "product_id TEXT", "sku TEXT",
					"time_stamp INTEGER"},
			{"offline_mst", "response_id TEXT", "query_params TEXT", "page_id TEXT", "response TEXT",
					"priority INTEGER"},
			{"currency_mst", "currency TEXT", "currency_name TEXT", "currency_rate TEXT",
					"currency_symbol TEXT", "base_currency TEXT"},
			{"country_mst", "country_id TEXT", "iso2_code TEXT", "iso3_code TEXT", "name TEXT"},
			{"phonecode_mst", "id TEXT", "phone_code TEXT", "code TEXT", "code3 TEXT", "name TEXT"},
			{"paymenttype_mst", "supplier_id TEXT", "param_json TEXT"}
	};

	/**
	 * packageName is the package whose databases directory holds the file; the context already
	 * names it, so it is not needed apart from that.
	 */
	public DataBaseHelper(Context context, String dbName, String packageName) {
		super(context.getApplicationContext(), dbName, null, DB_VERSION);
	}

	/**
	 * Makes sure the database file exists and holds every table and column, then lets go of it.
	 * It touches the disk, so it runs off the UI thread.
	 */
	public void checkAndModify() {
		getWritableDatabase();
		close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String[] table : TABLES) {
			db.execSQL(createTableSQL(table));
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Nothing is dropped; onOpen adds what the new version needs.
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if (!db.isReadOnly()) {
			modifyTables(db);
		}
	}

	/**
	 * Creates a missing table and adds each missing column with ALTER TABLE.
	 */
	private void modifyTables(SQLiteDatabase db) {
		for (String[] table : TABLES) {
			db.execSQL(createTableSQL(table));
			HashSet<String> columns = new HashSet<String>();
			Cursor cursor = db.rawQuery("PRAGMA table_info(" + table[0] + ")", null);
			try {
				int nameIndex = cursor.getColumnIndex("name");
				while (cursor.moveToNext()) {
					columns.add(cursor.getString(nameIndex));
				}
			} finally {
				cursor.close();
			}
			for (int i = 1; i < table.length; i++) {
				String column = table[i].substring(0, table[i].indexOf(' '));
				if (!columns.contains(column)) {
					Utility.debugger("jvs db add column " + table[0] + "." + column);
					db.execSQL("ALTER TABLE " + table[0] + " ADD COLUMN " + table[i]);
				}
			}
		}
	}

	private static String createTableSQL(String[] table) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table[0]).append("(");
		for (int i = 1; i < table.length; i++) {
			sql.append(i > 1 ? ", " : "").append(table[i]);
		}
		return sql.append(")").toString();
	}
}
