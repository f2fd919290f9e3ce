/*
 * Stores and reads back the app's local SQLite data: the supplier list, cart rows, the
 * orderlist_item_mst table (counted and moved by the wishlist methods), addresses, notifications,
 * search history, cached server responses, product details by SKU, and lookup lists for countries,
 * phone codes, currencies and payment methods. Each public method assigns a new SqliteDB to the
 * shared sqliteDB field, opens it, runs one query or a batch, and closes it in a finally block.
 * Exceptions are caught and printed, so callers get a default value (-1, 0, false, null, an empty
 * string or an empty list) instead of an error. Because that one field is shared, calls on one
 * instance need to run one at a time, and a method that calls another DB method does so outside
 * its own open connection. Bulk loads either clear and refill a table or wrap their inserts in one
 * transaction.
 */
package com.lordetia.comman.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordetia.comman.services.gsonvo.GetCountryData;
import com.lordetia.comman.services.gsonvo.GetCurrencyData;
import com.lordetia.comman.services.gsonvo.GetNotificationData;
import com.lordetia.comman.services.gsonvo.GetOrderData;
import com.lordetia.comman.services.gsonvo.GetPhoneCodeData;
import com.lordetia.comman.services.gsonvo.GetSupplierData;
import com.lordetia.comman.utils.CustomArrayList;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.vos.AttributeVO;
import com.lordetia.vos.PackageVO;
import com.lordetia.vos.PaymentTypeVO;
import com.lordetia.vos.PaymentVO;
import com.lordetia.vos.ProductDetailVO;
import com.lordetia.vos.ProductVO;
import com.lordetia.vos.ResponseVO;
import com.lordetia.vos.SearchParamVO;
import com.lordetia.vos.StoreProduct;
import com.lordetia.vos.SubAttributeVO;
import com.lordetia.vos.UserDetailsVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class DBService {

	/**
	 * Connection helper for the call in progress. Every public method assigns a fresh SqliteDB
	 * here and closes it in its finally block, so a call that overlapped another on the same
	 * instance would find the field replaced. For the same reason, insertSingleOrderItem(Context,
	 * ProductVO, String) runs getProductFromDB before opening its own connection and runs
	 * insertCommanProducts only after closing it.
	 */
	private SqliteDB sqliteDB;
	/**
	 * JSON keys read from each entry of the cached payment_methods array in getPaymentTypes.
	 */
	private static final String LABEL = "label";
	private static final String VALUE = "value";
	private static final String INFO = "info";
	/**
	 * Preferences file holding the chosen supplier id; only insertSingleOrderItem(Context,
	 * ProductVO, String) loads it.
	 */
	SharedPreferences mSharedPreferencesSupplier;
	/**
	 * Starts empty and keeps whatever the last preferences read stored in it across calls on this
	 * instance; getPaymentTypes copies this field into the PaymentVO it builds.
	 */
	private String mStringSupplierId = "";

	/**
	 * Removes every cart row for one user and supplier. Returns the number of rows deleted, 0 when
	 * none matched, or -1 if opening or deleting threw.
	 */
	public int deleteAllCartItem(Context mContext, String stringUID,
								 String mStringSupplierId) {
		int id = -1;
		sqliteDB = new SqliteDB(mContext);
		try {
			sqliteDB.open();
			id = sqliteDB.database.delete("cart_mst", "uid = ? AND supplier_id = ?",
					bindArgs(stringUID, mStringSupplierId));
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception e) {
					// A failed close still clears the field; the next call assigns a new helper
					// either way.
					sqliteDB = null;
				}
			}
		}
		return id;
	}

	/**
	 * Returns every cached supplier, sorted by store name.
	 */
	public ArrayList<GetSupplierData.SupplierList> getSupplierData(
			Context mContext) {
		Cursor mCursor = null;
		sqliteDB = new SqliteDB(mContext);
		ArrayList<GetSupplierData.SupplierList> mSupplierLists = new ArrayList<GetSupplierData.SupplierList>();
		try {
			sqliteDB.open();
			mCursor = sqliteDB.database
					.rawQuery(
							"Select * from supplierlist_item_mst order by store_name ASC",
							null);
			// The do-while reads before any row check. On an empty table moveToFirst leaves no
			// current row, so the first getString throws; the catch turns that into an empty list
			// for the caller. getAddressData, getCurrencies, getCountries, getNotificationData,
			// getOrderData, getSearchItemNames, getOrderDataDisabled and getPhonecodes behave the
			// same way on empty input.
			mCursor.moveToFirst();
			do {
				GetSupplierData.SupplierList mList = new GetSupplierData.SupplierList();
				mList.setSupplier_id(mCursor.getString(mCursor
						.getColumnIndex("supplier_id")));
				mList.setStore_name(mCursor.getString(mCursor
						.getColumnIndex("store_name")));
				mList.setStore_image(mCursor.getString(mCursor
						.getColumnIndex("store_image")));
				mList.setIs_approved(mCursor.getString(mCursor
						.getColumnIndex("is_approved")));
				mList.setLogin_url(mCursor.getString(mCursor
						.getColumnIndex("login_url")));
				mSupplierLists.add(mList);
			} while (mCursor.moveToNext());


		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return mSupplierLists;
	}

	/**
	 * Replaces the whole supplier table with the server list: all rows are deleted first, then
	 * each supplier is inserted. The return is the row id of the last insert, or -1 when the list
	 * is empty or a step threw. No transaction is used, so the delete and any rows inserted before
	 * a failure stay committed.
	 */
	public int insertSuppliers(Context mContext,
							   GetSupplierData supplierList) {
		int id = -1;
		sqliteDB = new SqliteDB(mContext);
		try {
			sqliteDB.open();
			// One ContentValues is reused for all rows; every key is put again on each pass, so no
			// value carries over from the previous supplier.
			ContentValues mContentValues = new ContentValues();
			// cart_url is not part of this insert; setCartUrl fills it later, and this delete
			// removes any URL stored before.
			sqliteDB.database.delete("supplierlist_item_mst", null, null);
			for (int i = 0; i < supplierList.getData().getSupplier().size(); i++) {
				mContentValues
						.put("supplier_id", supplierList.getData().getSupplier()
								.get(i).getSupplier_id());
				mContentValues.put("store_name", supplierList.getData().getSupplier()
						.get(i).getStore_name());
				mContentValues.put("store_image", supplierList.getData().getSupplier()
						.get(i).getStore_image());
				mContentValues.put("is_approved", supplierList.getData().getSupplier()
						.get(i).getIs_approved());
				mContentValues.put("login_url", supplierList.getData().getSupplier()
						.get(i).getLogin_url());
				id = (int) sqliteDB.database.insert(
						"supplierlist_item_mst", null,
						mContentValues);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return id;
	}

	/**
	 * Counts country_mst rows by selecting them all and reading the cursor count. Returns 0 both
	 * for an empty table and when the query fails.
	 */
	public int getCountryCount(Context mContext) {
		Cursor mCursor = null;
		int size = 0;
		sqliteDB = new SqliteDB(mContext);
		ContentValues mContentValues = new ContentValues();
		try {
			sqliteDB.open();
			mCursor = sqliteDB.database.rawQuery(
					"Select * from country_mst", null);
			if (mCursor != null && mCursor.getCount() > 0) {
				size = mCursor.getCount();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return size;
	}

	/**
	 * Replaces the whole address table with the given list, using the same delete-then-insert
	 * pattern as insertSuppliers. Returns the last row id, or -1 for an empty list or a failure.
	 */
	public int insertAllAddress(Context mContext,
								ArrayList<UserDetailsVO> itemList) {
		int id = -1;
		sqliteDB = new SqliteDB(mContext);
		try {
			sqliteDB.open();
			ContentValues mContentValues = new ContentValues();
			sqliteDB.database.delete("address_mst", null, null);
			for (int i = 0; i < itemList.size(); i++) {
				mContentValues.put("user_id", itemList.get(i)
						.getQes_app_user_id());
				mContentValues.put("first_name", itemList.get(i)
						.getApp_user_firstname());
				mContentValues.put("last_name", itemList.get(i)
						.getApp_user_lastname());
				mContentValues.put("mobile_number", itemList.get(i)
						.getApp_user_mobileno());
				mContentValues.put("company_name", itemList.get(i)
						.getApp_user_company_name());
				mContentValues.put("address_line_one", itemList.get(i)
						.getApp_user_address1());
				mContentValues.put("address_line_two", itemList.get(i)
						.getApp_user_address2());
				mContentValues.put("country_name", itemList.get(i)
						.getCountry_name());
				mContentValues.put("state_name", itemList.get(i)
						.getApp_user_state_name());
				// Column names and getters differ here: city_name holds getApp_user_city_id and
				// zipcode holds getApp_user_zip_id. Below, country_id takes the user's country id
				// while iso_code_2 takes the VO's getCountry_id. getAddressData reads city_name
				// and zipcode back into the same VO fields.
				mContentValues.put("city_name", itemList.get(i)
						.getApp_user_city_id());
				mContentValues.put("zipcode", itemList.get(i)
						.getApp_user_zip_id());
				mContentValues.put("country_id", itemList.get(i)
						.getApp_user_country_id());
				mContentValues.put("iso_code_2", itemList.get(i)
						.getCountry_id());
				mContentValues.put("region_id", itemList.get(i)
						.getApp_user_state_id());
				mContentValues.put("address_id", itemList.get(i).getAddress_id());
				id = (int) sqliteDB.database.insert("address_mst", null,
						mContentValues);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return id;
	}

	/**
	 * Counts the cart rows for one supplier (first String argument) and user (second). Unlike
	 * getCountryCount, it returns -1 rather than 0 when no row matches, the same value it returns
	 * when the query fails.
	 */
	public int getTotalCartCount(Context mContext, String string,
								 String mStringUid) {
		Cursor mCursor = null;
		int count = -1;
		sqliteDB = new SqliteDB(mContext);
		ContentValues mContentValues = new ContentValues();

		try {
			sqliteDB.open();
			mCursor = sqliteDB.database.rawQuery(
					"Select * from cart_mst where supplier_id = ? AND uid = ?",
					bindArgs(string, mStringUid));
			if (mCursor != null && mCursor.getCount() > 0) {
				count = mCursor.getCount();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return count;
	}

	/**
	 * Records a plain search term for the recent-search list and returns either the count of rows
	 * updated or the new row id, with -1 on failure.
	 */
	public int insertSimpleSearchParams(Context mContext, String param,
										String supplierId) {
		int id = -1;
		sqliteDB = new SqliteDB(mContext);
		Cursor mCursor = null;
		ContentValues mContentValues = new ContentValues();
		try {
			sqliteDB.open();

			mCursor = sqliteDB.database.rawQuery("Select * from search_mst"
					+ " where params = ?", bindArgs(param));

			// The match is on params alone, for any supplier. A known term only gets a new
			// time_stamp, which moves it to the top of getSearchItemNames because that list is
			// sorted by time_stamp descending. A new term is inserted together with the supplier.
			if (mCursor != null && mCursor.getCount() > 0) {
				mContentValues.put("time_stamp", System.currentTimeMillis());

				id = sqliteDB.database.update("search_mst", mContentValues,
						"params = ?", bindArgs(param));
			} else {
				mContentValues.put("params", param);
				mContentValues.put("supplier_id", supplierId);
				mContentValues.put("time_stamp", System.currentTimeMillis());

				id = (int) sqliteDB.database.insert("search_mst", null,
						mContentValues);
			}


		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return id;
	}

	/**
	 * Records a search that led to a specific product, matched on term, SKU and product id
	 * together. Both paths insert a full row with a fresh time_stamp and return its row id, or -1.
	 */
	public int insertSearchParams(Context mContext, String param,
								  String supplierId, String productID, String stringSKU) {
		int id = -1;
		sqliteDB = new SqliteDB(mContext);
		Cursor mCursor = null;
		ContentValues mContentValues = new ContentValues();
		try {
			sqliteDB.open();

			mCursor = sqliteDB.database.rawQuery("Select * from search_mst"
					+ " where params = ? and sku = ? and product_id = ?",
					bindArgs(param, stringSKU, productID));

			if (mCursor != null && mCursor.getCount() > 0) {
				mContentValues.put("params", param);
				mContentValues.put("supplier_id", supplierId);
				mContentValues.put("time_stamp", System.currentTimeMillis());
				mContentValues.put("product_id", productID);
				mContentValues.put("sku", stringSKU);
				// For an existing match the row is inserted with CONFLICT_REPLACE, which deletes a
				// row that breaks a uniqueness constraint before inserting. Whether this replaces
				// the old row or adds another depends on the constraints in the table definition.
				id = (int) sqliteDB.database.insertWithOnConflict(
						"search_mst", null, mContentValues,
						SQLiteDatabase.CONFLICT_REPLACE);
			} else {
				mContentValues.put("params", param);
				mContentValues.put("supplier_id", supplierId);
				mContentValues.put("product_id", productID);
				mContentValues.put("sku", stringSKU);
				mContentValues.put("time_stamp", System.currentTimeMillis());

				id = (int) sqliteDB.database.insert("search_mst", null,
						mContentValues);

				Utility.debugger("jvs in else result......." + id);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return id;
	}

	/**
	 * Replaces the notification table and returns the number of unread notifications in the new
	 * list. Example: three details with is_read "0", "1" and "0" store three rows and return 2.
	 */
	public int insertNotifications(Context mContext,
								   GetNotificationData supplierList) {
		int id = 0;
		sqliteDB = new SqliteDB(mContext);
		try {
			sqliteDB.open();
			ContentValues mContentValues = new ContentValues();
			sqliteDB.database.delete("notification_mst", null, null);

			// The delete has already run, so a null response or missing data leaves the table
			// empty and returns 0. This return still passes through finally, so the database is
			// closed.
			if (supplierList == null || supplierList.getData() == null)
				return id;
			for (int i = 0; i < supplierList.getData().getDetails().size(); i++) {
				mContentValues.put("notification_id", supplierList.getData()
						.getDetails().get(i).getNotification_id());
				mContentValues
						.put("user_id", supplierList.getData().getDetails()
								.get(i).getUserid());
				mContentValues
						.put("supplier_id", supplierList.getData().getDetails()
								.get(i).getSupplier_id());
				mContentValues.put("message", supplierList.getData()
						.getDetails().get(i).getMessage());
				mContentValues.put("link", supplierList.getData().getDetails()
						.get(i).getLink());
				mContentValues.put("is_read", supplierList.getData()
						.getDetails().get(i).getIs_read());
				mContentValues.put("title", supplierList.getData().getDetails()
						.get(i).getTitle());
				mContentValues.put("created_date", supplierList.getData()
						.getDetails().get(i).getCreated_date());

				// A detail with a null is_read throws here, after its values are set but before
				// its insert. The catch ends the loop, so later notifications are not stored and
				// the unread count reached so far is returned.
				if (supplierList.getData().getDetails().get(i).getIs_read()
						.equalsIgnoreCase("0")) {
					id = id + 1;
				}

				sqliteDB.database.insert("notification_mst", null,
						mContentValues);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return id;
	}

	/**
	 * Adds one row to orderlist_item_mst from an order-list item, with no userid and no check for
	 * an existing row with that SKU. Returns the new row id or -1.
	 */
	public int insertSingleOrderItem(Context mContext,
									 GetOrderData.ProductList tempVO) {

		int id = -1;
		sqliteDB = new SqliteDB(mContext);
		try {
			sqliteDB.open();
			ContentValues mContentValues = new ContentValues();
			mContentValues.put("sku_id", tempVO.getSku());
			mContentValues.put("product_name", tempVO.getName());
			mContentValues.put("image_path", tempVO.getImage());
			mContentValues.put("supplier_id", tempVO.getSupplier_id());
			mContentValues.put("product_id", tempVO.getProduct_id());
			mContentValues.put("product_detail_type",
					tempVO.getProduct_detail_type());
			id = (int) sqliteDB.database.insert("orderlist_item_mst", null,
					mContentValues);

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return id;
	}

	/**
	 * Does the same insert as the overload above, but uses only the first product of the response.
	 * An empty or missing product list throws at get(0); the exception is caught and -1 is
	 * returned with nothing inserted.
	 */
	public int insertSingleOrderItem(Context mContext,
									 GetOrderData itemList) {

		int id = -1;
		sqliteDB = new SqliteDB(mContext);
		try {
			sqliteDB.open();
			ContentValues mContentValues = new ContentValues();
			mContentValues.put("sku_id", itemList.getData().getProduct()
					.get(0).getSku());
			mContentValues.put("product_name", itemList.getData().getProduct()
					.get(0).getName());
			mContentValues.put("image_path", itemList.getData().getProduct()
					.get(0).getImage());
			mContentValues.put("supplier_id", itemList.getData().getProduct()
					.get(0).getSupplier_id());
			mContentValues.put("product_id", itemList.getData().getProduct()
					.get(0).getProduct_id());
			mContentValues.put("product_detail_type", itemList.getData()
					.getProduct().get(0).getProduct_detail_type());
			id = (int) sqliteDB.database.insert("orderlist_item_mst", null,
					mContentValues);

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return id;
	}

	/**
	 * Collects the sku_id of every row in orderlist_item_mst.
	 */
	public ArrayList<String> getOrderlistProductSKU(Context mContext) {
		sqliteDB = new SqliteDB(mContext);
		ArrayList<String> skuList = new ArrayList<String>(0);
		Cursor mCursor = null;
		try {
			sqliteDB.open();
			mCursor = sqliteDB.database.rawQuery(
					"Select sku_id from orderlist_item_mst", null);

			// Checking the count before moveToFirst means an empty table gives an empty list
			// directly, without going through a caught exception as getSupplierData does.
			if (mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				do {
					skuList.add((mCursor.getString(mCursor
							.getColumnIndex("sku_id"))));
				} while (mCursor.moveToNext());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return skuList;
	}

	/**
	 * Adds a product to orderlist_item_mst for a user, preferring the copy cached in product_mst.
	 * When the cache has the SKU, the stored fields are saved with Tags.SUPPLIER_ID. Otherwise the
	 * caller's VO is saved with the supplier id from preferences, and afterwards the VO is also
	 * cached through insertCommanProducts. Returns the new row id or -1.
	 */
	public int insertSingleOrderItem(Context mContext,
									 ProductVO tempVO, String mStringUserId) {
		// Mode 0 is Context.MODE_PRIVATE. The supplier id falls back to Tags.SUPPLIER_ID when the
		// preference is unset.
		mSharedPreferencesSupplier = mContext.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, 0);
		mStringSupplierId = mSharedPreferencesSupplier.getString(
				Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
		int id = -1;
		boolean flag = false;
		sqliteDB = null;
		try {
			// getProductFromDB opens, closes and nulls the shared sqliteDB itself, so it has to
			// finish before this method assigns and opens its own connection.
			ProductVO tempProvduct = getProductFromDB(mContext,
					tempVO.getSku());
			if (tempProvduct != null) {
				sqliteDB = new SqliteDB(mContext);
				sqliteDB.open();
				ContentValues mContentValues = new ContentValues();
				mContentValues.put("sku_id", tempProvduct.getSku());
				mContentValues.put("product_name", tempProvduct.getName());
				mContentValues.put("image_path", tempProvduct.getImage());
				mContentValues.put("supplier_id", Tags.SUPPLIER_ID);
				mContentValues.put("product_id", tempProvduct.getProduct_id());
				mContentValues.put("userid", mStringUserId);
				mContentValues.put("product_detail_type",
						tempProvduct.getProductdetailtype());
				id = (int) sqliteDB.database.insert("orderlist_item_mst", null,
						mContentValues);
				flag = true;
			} else {
				sqliteDB = new SqliteDB(mContext);
				sqliteDB.open();
				ContentValues mContentValues = new ContentValues();
				mContentValues.put("sku_id", tempVO.getSku());
				mContentValues.put("product_name", tempVO.getName());
				mContentValues.put("image_path", tempVO.getImage());
				mContentValues.put("supplier_id", mStringSupplierId);
				mContentValues.put("product_id", tempVO.getProduct_id());
				mContentValues.put("userid", mStringUserId);
				mContentValues.put("product_detail_type",
						tempVO.getProductdetailtype());
				id = (int) sqliteDB.database.insert("orderlist_item_mst", null,
						mContentValues);
				flag = false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		// flag becomes true only after the insert from the cached product. Every other path,
		// including an exception in that branch, caches the caller's VO. This runs after finally
		// has closed the connection, because insertCommanProducts reuses the shared field.
		if (!flag) {
			ArrayList<ProductVO> voArrayList = new ArrayList<ProductVO>(0);
			voArrayList.add(tempVO);
			insertCommanProducts(mContext, voArrayList);
		}
		return id;
	}

	/**
	 * Replaces every row of orderlist_item_mst, for all users, with the server list for one user.
	 * Each row is stored with Tags.SUPPLIER_ID. Returns the last row id, or -1 for an empty list
	 * or a failure.
	 */
	public int insertAllWishlist(Context mContext,
								 ArrayList<GetOrderData.ProductList> tempVO, String mStringUserId) {
		int id = -1;
		sqliteDB = new SqliteDB(mContext);
		try {
			sqliteDB.open();
			ContentValues mContentValues = new ContentValues();
			sqliteDB.database.delete("orderlist_item_mst", null, null);
			for (int i = 0; i < tempVO.size(); i++) {
				mContentValues.put("sku_id", tempVO.get(i).getSku());
				mContentValues.put("product_name", tempVO.get(i).getName());
				mContentValues.put("image_path", tempVO.get(i).getImage());
				mContentValues.put("supplier_id", Tags.SUPPLIER_ID);
				mContentValues
						.put("product_id", tempVO.get(i).getProduct_id());
				mContentValues.put("userid", mStringUserId);
				mContentValues.put("product_detail_type", tempVO.get(i)
						.getProduct_detail_type());
				id = (int) sqliteDB.database.insert("orderlist_item_mst",
						null, mContentValues);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return id;
	}

	/**
	 * Updates or inserts one address and returns the rows updated (normally 1) or the new row id,
	 * with -1 on failure.
	 */
	public int insertAddress(Context mContext,
							 UserDetailsVO itemList, String mStringRawId) {
		int id = -1;
		sqliteDB = new SqliteDB(mContext);
		Cursor mCursor = null;
		ContentValues mContentValues = new ContentValues();
		try {
			sqliteDB.open();

			mCursor = sqliteDB.database.rawQuery("Select * from address_mst"
					+ " where address_id = ?", bindArgs(mStringRawId));
			// The existence check uses mStringRawId, but the update below matches the VO's own
			// address id. The two have to name the same address for the row found here to be the
			// one changed. With no match, a new row is inserted with the same columns.
			if (mCursor != null && mCursor.getCount() > 0) {
				mContentValues.put("user_id", itemList.getQes_app_user_id());
				mContentValues.put("first_name",
						itemList.getApp_user_firstname());
				mContentValues.put("last_name", itemList.getApp_user_lastname());
				mContentValues.put("mobile_number",
						itemList.getApp_user_mobileno());
				mContentValues.put("company_name",
						itemList.getApp_user_company_name());
				mContentValues.put("address_line_one",
						itemList.getApp_user_address1());
				mContentValues.put("address_line_two",
						itemList.getApp_user_address2());
				mContentValues.put("country_name", itemList.getCountry_name());
				mContentValues.put("state_name",
						itemList.getApp_user_state_name());
				mContentValues.put("city_name", itemList.getApp_user_city_id());
				mContentValues.put("zipcode", itemList.getApp_user_zip_id());
				mContentValues.put("country_id",
						itemList.getApp_user_country_id());
				mContentValues.put("iso_code_2", itemList.getCountry_id());
				mContentValues.put("region_id",
						itemList.getApp_user_state_id());
				mContentValues.put("address_id", itemList.getAddress_id());
				id = sqliteDB.database.update("address_mst", mContentValues,
						"address_id = ?", bindArgs(itemList.getAddress_id()));
			} else {
				mContentValues.put("user_id", itemList.getQes_app_user_id());
				mContentValues.put("first_name",
						itemList.getApp_user_firstname());
				mContentValues.put("last_name", itemList.getApp_user_lastname());
				mContentValues.put("mobile_number",
						itemList.getApp_user_mobileno());
				mContentValues.put("company_name",
						itemList.getApp_user_company_name());
				mContentValues.put("address_line_one",
						itemList.getApp_user_address1());
				mContentValues.put("address_line_two",
						itemList.getApp_user_address2());
				mContentValues.put("country_name", itemList.getCountry_name());
				mContentValues.put("state_name",
						itemList.getApp_user_state_name());
				mContentValues.put("city_name", itemList.getApp_user_city_id());
				mContentValues.put("zipcode", itemList.getApp_user_zip_id());
				mContentValues.put("country_id",
						itemList.getApp_user_country_id());
				mContentValues.put("iso_code_2", itemList.getCountry_id());
				mContentValues.put("region_id",
						itemList.getApp_user_state_id());
				mContentValues.put("address_id", itemList.getAddress_id());
				id = (int) sqliteDB.database.insert("address_mst", null,
						mContentValues);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return id;
	}

	/**
	 * Rebuilds orderlist_item_mst with one insert per list element and returns the last insert's
	 * result, or -1.
	 */
	public int insertOrderItem(Context mContext,
							   ArrayList<Object> itemList) {
		int id = -1;
		sqliteDB = new SqliteDB(mContext);
		try {
			sqliteDB.open();
			// The table is emptied before the loop, even when itemList is empty.
			sqliteDB.database.delete("orderlist_item_mst", null, null);
			for (int i = 0; i < itemList.size(); i++) {
				ContentValues customerValues = new ContentValues();

				id = (int) sqliteDB.database.insert("orderlist_item_mst", null,
						customerValues);

			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return id;
	}

	/**
	 * Reads every address row into a UserDetailsVO, in table order.
	 */
	public ArrayList<UserDetailsVO> getAddressData(Context mContext) {
		Cursor mCursor = null;
		sqliteDB = new SqliteDB(mContext);
		ArrayList<UserDetailsVO> mProductLists = new ArrayList<UserDetailsVO>();
		try {
			sqliteDB.open();
			mCursor = sqliteDB.database.rawQuery("Select * from address_mst",
					null);
			mCursor.moveToFirst();
			do {
				UserDetailsVO mList = new UserDetailsVO();
				// The id column goes to raw_id and the address_id column to address_id; the two
				// are separate columns of the row.
				mList.setRaw_id(mCursor.getInt(mCursor.getColumnIndex("id")));
				mList.setQes_app_user_id(mCursor.getString(mCursor
						.getColumnIndex("user_id")));
				mList.setApp_user_firstname(mCursor.getString(mCursor
						.getColumnIndex("first_name")));
				mList.setApp_user_lastname(mCursor.getString(mCursor
						.getColumnIndex("last_name")));
				mList.setApp_user_mobileno(mCursor.getString(mCursor
						.getColumnIndex("mobile_number")));
				mList.setApp_user_contactno(mCursor.getString(mCursor
						.getColumnIndex("contact_number")));
				mList.setApp_user_address1(mCursor.getString(mCursor
						.getColumnIndex("address_line_one")));
				mList.setApp_user_address2(mCursor.getString(mCursor
						.getColumnIndex("address_line_two")));
				mList.setCountry_name(mCursor.getString(mCursor
						.getColumnIndex("country_name")));
				mList.setApp_user_state_name(mCursor.getString(mCursor
						.getColumnIndex("state_name")));
				mList.setApp_user_city_id(mCursor.getString(mCursor
						.getColumnIndex("city_name")));
				mList.setApp_user_zip_id(mCursor.getString(mCursor
						.getColumnIndex("zipcode")));
				mList.setApp_user_company_name(mCursor.getString(mCursor
						.getColumnIndex("company_name")));
				mList.setApp_user_country_id(mCursor.getString(mCursor
						.getColumnIndex("country_id")));
				// The country_id column fills both the user's country id and the country code.
				mList.setCountry_code(mCursor.getString(mCursor
						.getColumnIndex("country_id")));
				mList.setApp_user_state_id(mCursor.getString(mCursor
						.getColumnIndex("region_id")));
				mList.setAddress_id(mCursor.getString(mCursor
						.getColumnIndex("address_id")));

				mProductLists.add(mList);
			} while (mCursor.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return mProductLists;
	}

	/**
	 * Returns the addresses whose address_id equals mIntRawId as a list, normally of one entry. No
	 * match gives an empty list through the caught exception. The int is written into the SQL text
	 * as a number.
	 */
	public ArrayList<UserDetailsVO> getSingleAddressData(Context mContext,
														 int mIntRawId) {
		Cursor mCursor = null;
		sqliteDB = new SqliteDB(mContext);
		ArrayList<UserDetailsVO> mProductLists = new ArrayList<UserDetailsVO>();
		try {
			sqliteDB.open();

			mCursor = sqliteDB.database.rawQuery(
					"Select * from address_mst where address_id = "
							+ mIntRawId, null);

			mCursor.moveToFirst();
			do {
				UserDetailsVO mList = new UserDetailsVO();
				mList.setRaw_id(mCursor.getInt(mCursor.getColumnIndex("id")));
				mList.setQes_app_user_id(mCursor.getString(mCursor
						.getColumnIndex("user_id")));
				mList.setApp_user_firstname(mCursor.getString(mCursor
						.getColumnIndex("first_name")));
				mList.setApp_user_lastname(mCursor.getString(mCursor
						.getColumnIndex("last_name")));
				mList.setApp_user_mobileno(mCursor.getString(mCursor
						.getColumnIndex("mobile_number")));
				mList.setApp_user_contactno(mCursor.getString(mCursor
						.getColumnIndex("contact_number")));
				mList.setApp_user_address1(mCursor.getString(mCursor
						.getColumnIndex("address_line_one")));
				mList.setApp_user_address2(mCursor.getString(mCursor
						.getColumnIndex("address_line_two")));
				mList.setCountry_name(mCursor.getString(mCursor
						.getColumnIndex("country_name")));
				mList.setApp_user_state_name(mCursor.getString(mCursor
						.getColumnIndex("state_name")));
				mList.setApp_user_city_id(mCursor.getString(mCursor
						.getColumnIndex("city_name")));
				mList.setApp_user_zip_id(mCursor.getString(mCursor
						.getColumnIndex("zipcode")));
				mList.setApp_user_company_name(mCursor.getString(mCursor
						.getColumnIndex("company_name")));
				mList.setApp_user_country_id(mCursor.getString(mCursor
						.getColumnIndex("country_id")));
				mList.setCountry_code(mCursor.getString(mCursor
						.getColumnIndex("country_id")));
				mList.setApp_user_state_id(mCursor.getString(mCursor
						.getColumnIndex("region_id")));
				mList.setAddress_id(mCursor.getString(mCursor
						.getColumnIndex("address_id")));

				mProductLists.add(mList);
			} while (mCursor.moveToNext());


		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return mProductLists;
	}

	/**
	 * Moves rows stored under Tags.GUEST_USER_ID to the given user, in cart_mst by uid and in
	 * orderlist_item_mst by userid. Rows already owned by that user are not touched.
	 */
	public void replaceCartAndWishlistItem(Context mContext,
										   String mStringUserId) {
		sqliteDB = new SqliteDB(mContext);
		try {
			sqliteDB.open();

			sqliteDB.database.execSQL("Update cart_mst SET uid = ? where uid = ?",
					bindArgs(mStringUserId, Tags.GUEST_USER_ID));
			sqliteDB.database.execSQL("Update orderlist_item_mst SET userid = ? where userid = ?",
					bindArgs(mStringUserId, Tags.GUEST_USER_ID));

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
	}

	/**
	 * Empties the cart, orderlist_item_mst, address and notification tables in that order, as
	 * separate statements with no transaction. If one statement throws, the tables after it keep
	 * their rows.
	 */
	public void deleteAllAdressCartAndWishlistItem(Context context) {
		sqliteDB = new SqliteDB(context);
		try {
			sqliteDB.open();
			sqliteDB.database.execSQL("Delete from cart_mst");
			sqliteDB.database.execSQL("Delete from orderlist_item_mst");
			sqliteDB.database.execSQL("Delete from address_mst");
			sqliteDB.database.execSQL("Delete from notification_mst");

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
	}

	/**
	 * Deletes the cart row that matches user, supplier, product and item id, and returns the
	 * number of rows deleted. All four values go through bindArgs, so a null argument is bound as
	 * the text "null".
	 */
	public int deleteSingleCartItem(Context mContext, String stringUID,
									String mStringSupplierId, String productId, String itemId) {
		int id = -1;
		sqliteDB = new SqliteDB(mContext);
		try {
			sqliteDB.open();
			id = sqliteDB.database.delete("cart_mst",
					"uid = ? AND supplier_id = ? AND product_id = ? AND item_id = ?",
					bindArgs(stringUID, mStringSupplierId, productId, itemId));
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return id;
	}

	/**
	 * Deletes every orderlist_item_mst row with this product id, whatever its user or SKU, and
	 * returns how many were removed.
	 */
	public int deleteSingleOrderItem(Context context,
									 ProductVO supplierList) {
		int id = -1;
		sqliteDB = new SqliteDB(context);
		try {
			sqliteDB.open();
			// A plain String[] is used here instead of bindArgs. A null product id therefore makes
			// the bind throw; the exception is caught and -1 is returned.
			id = sqliteDB.database.delete("orderlist_item_mst", "product_id = ?",
					new String[] { supplierList.getProduct_id() });

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return id;
	}

	/**
	 * Same delete as deleteSingleOrderItem, but the id is read through getProductid on an
	 * order-list item.
	 */
	public int deleteSingleItem(Context context,
								GetOrderData.ProductList supplierList) {
		int id = -1;
		sqliteDB = new SqliteDB(context);
		try {
			sqliteDB.open();
			id = sqliteDB.database.delete("orderlist_item_mst", "product_id = ?",
					new String[] { supplierList.getProductid() });

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return id;
	}

	/**
	 * Deletes search-history rows by term, across every supplier, SKU and product, and returns the
	 * count removed.
	 */
	public int deleteSingleSearchItem(Context context,
									  String supplierList) {
		int id = -1;
		sqliteDB = new SqliteDB(context);
		try {
			sqliteDB.open();
			id = sqliteDB.database.delete("search_mst", "params = ?",
					new String[] { supplierList });

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return id;
	}

	/**
	 * Removes address rows by address_id and returns the rows removed, 0 if none matched.
	 */
	public int deleteSingleAddress(Context context, String itemList) {
		int id = -1;
		sqliteDB = new SqliteDB(context);
		try {
			sqliteDB.open();
			id = sqliteDB.database.delete("address_mst", "address_id = ?",
					new String[] { String.valueOf(itemList) });

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return id;
	}

	/**
	 * Counts all rows of orderlist_item_mst for every user. The aggregate is aliased COUNT so
	 * getColumnIndex can find it by name. Returns 0 on failure.
	 */
	public int getWishListCount(Context mContext) {
		Cursor mCursor = null;
		int count = 0;
		sqliteDB = new SqliteDB(mContext);
		try {
			sqliteDB.open();
			mCursor = sqliteDB.database.rawQuery(
					"Select count(*) COUNT from orderlist_item_mst", null);

			mCursor.moveToFirst();
			count = mCursor.getInt(mCursor.getColumnIndex("COUNT"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return count;

	}

	/**
	 * Caches a server response by id for offline use. An existing entry gets the new response and
	 * its priority raised by one, while query_params and page_id stay as first stored. A new entry
	 * takes every field from the VO, including its priority. Returns rows updated (1) for a known
	 * id, the new row id for a new one, and -1 on failure.
	 */
	public long setResponseInDB(Context context, ResponseVO vo) {
		long returnID = -1;
		Cursor mCursor = null;
		sqliteDB = new SqliteDB(context);
		try {
			sqliteDB.open();
			String toolQuery = "Select * from offline_mst WHERE response_id =?";
			String[] selectCatagoryId = new String[] { vo.getResponseId() };
			mCursor = sqliteDB.database.rawQuery(toolQuery, selectCatagoryId);
			if (mCursor != null && mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				ContentValues mContentValues = new ContentValues();

				int priority = mCursor.getInt(mCursor
						.getColumnIndex("priority"));
				// Pre-increment stores the raised value. Example: a stored priority of 2 is saved
				// as 3.
				mContentValues.put("priority", ++priority);
				mContentValues.put("response", vo.getResponse());

				returnID = sqliteDB.database.update("offline_mst",
						mContentValues,
						"response_id = ?", bindArgs(vo.getResponseId()));

			}
			else {
				ContentValues mContentValues = new ContentValues();
				mContentValues.put("response_id", vo.getResponseId());
				mContentValues.put("query_params", vo.getRequestParams());
				mContentValues.put("page_id", vo.getPageId());
				mContentValues.put("response", vo.getResponse());
				mContentValues.put("priority", vo.getPriority());
				returnID = sqliteDB.database.insert("offline_mst", null, mContentValues);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return returnID;

	}

	/**
	 * Returns the cached response for an id, or null when none is stored or the query fails.
	 */
	public ResponseVO getResponseFromDB(Context context, String responseID) {
		ResponseVO vo = null;
		Cursor mCursor = null;
		sqliteDB = new SqliteDB(context);
		try {
			sqliteDB.open();
			String toolQuery = "Select * from offline_mst WHERE response_id = ?";
			mCursor = sqliteDB.database.rawQuery(toolQuery, bindArgs(responseID));
			if (mCursor != null && mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				// A fresh VO is built for each row and assigned to vo, so if several rows share
				// the id, the last one read is returned.
				do {
					vo = new ResponseVO();
					vo.setPageId(mCursor.getString(mCursor.getColumnIndex("page_id")));
					vo.setPriority(mCursor.getInt(mCursor.getColumnIndex("priority")));
					vo.setRequestParams(mCursor.getString(mCursor.getColumnIndex("query_params")));
					vo.setResponse(mCursor.getString(mCursor.getColumnIndex("response")));
					vo.setResponseId(mCursor.getString(mCursor.getColumnIndex("response_id")));
				} while (mCursor.moveToNext());

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					e.printStackTrace();
					sqliteDB = null;
				}
			}
		}

		return vo;

	}

	/**
	 * Returns all currency rows, with the columns insertCurrencyNew writes, in table order.
	 */
	public ArrayList<GetCurrencyData.CurrencyDetail> getCurrencies(
			Context mContext) {
		Cursor mCursor = null;
		sqliteDB = new SqliteDB(mContext);
		ArrayList<GetCurrencyData.CurrencyDetail> mProductLists = new ArrayList<GetCurrencyData.CurrencyDetail>();
		try {
			sqliteDB.open();
			mCursor = sqliteDB.database.rawQuery("Select * from currency_mst",
					null);
			mCursor.moveToFirst();
			do {
				GetCurrencyData.CurrencyDetail mList = new GetCurrencyData.CurrencyDetail();
				mList.setCurrency(mCursor.getString(mCursor
						.getColumnIndex("currency")));
				mList.setCurrency_name(mCursor.getString(mCursor
						.getColumnIndex("currency_name")));
				mList.setCurrency_rate(mCursor.getString(mCursor
						.getColumnIndex("currency_rate")));
				mList.setCurrency_symbol(mCursor.getString(mCursor
						.getColumnIndex("currency_symbol")));
				mList.setBase_currency(mCursor.getString(mCursor
						.getColumnIndex("base_currency")));

				mProductLists.add(mList);
			} while (mCursor.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return mProductLists;
	}

	/**
	 * Returns all countries with the iso2_code and iso3_code columns that insertCountryNew writes.
	 */
	public ArrayList<GetCountryData.CountryDetail> getCountries(
			Context mContext) {
		Cursor mCursor = null;
		sqliteDB = new SqliteDB(mContext);
		ArrayList<GetCountryData.CountryDetail> mProductLists = new ArrayList<GetCountryData.CountryDetail>();
		try {
			sqliteDB.open();
			mCursor = sqliteDB.database.rawQuery("Select * from country_mst",
					null);
			mCursor.moveToFirst();
			do {
				GetCountryData.CountryDetail mList = new GetCountryData.CountryDetail();
				mList.setCountry_id(mCursor.getString(mCursor
						.getColumnIndex("country_id")));
				mList.setIso2_code(mCursor.getString(mCursor
						.getColumnIndex("iso2_code")));
				mList.setIso3_code(mCursor.getString(mCursor
						.getColumnIndex("iso3_code")));
				mList.setName(mCursor.getString(mCursor.getColumnIndex("name")));
				mProductLists.add(mList);
			} while (mCursor.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return mProductLists;
	}

	/**
	 * Returns every notification as last stored by insertNotifications, with is_read as changed by
	 * updateNotificationStatus.
	 */
	public ArrayList<GetNotificationData.NotificationDetail> getNotificationData(
			Context mContext) {
		Cursor mCursor = null;
		sqliteDB = new SqliteDB(mContext);
		ArrayList<GetNotificationData.NotificationDetail> mProductLists = new ArrayList<GetNotificationData.NotificationDetail>();
		try {
			sqliteDB.open();
			mCursor = sqliteDB.database.rawQuery(
					"Select * from notification_mst", null);
			mCursor.moveToFirst();
			do {
				GetNotificationData.NotificationDetail mList = new GetNotificationData.NotificationDetail();
				mList.setNotification_id(mCursor.getString(mCursor
						.getColumnIndex("notification_id")));
				mList.setUserid(mCursor.getString(mCursor
						.getColumnIndex("user_id")));
				mList.setSupplier_id(mCursor.getString(mCursor
						.getColumnIndex("supplier_id")));
				mList.setMessage(mCursor.getString(mCursor
						.getColumnIndex("message")));
				mList.setLink(mCursor.getString(mCursor.getColumnIndex("link")));
				mList.setIs_read(mCursor.getString(mCursor
						.getColumnIndex("is_read")));
				mList.setTitle(mCursor.getString(mCursor.getColumnIndex("title")));
				mList.setCreated_date(mCursor.getString(mCursor
						.getColumnIndex("created_date")));
				mProductLists.add(mList);
			} while (mCursor.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return mProductLists;
	}

	/**
	 * Counts rows whose is_read is the text "0", the same test insertNotifications uses for its
	 * count. A row set to any other value by updateNotificationStatus stops counting.
	 */
	public int getUnreadNotifications(Context mContext) {
		Cursor mCursor = null;
		sqliteDB = new SqliteDB(mContext);
		int rowsAffected = 0;
		try {
			sqliteDB.open();
			String toolQuery1 = "Select * from notification_mst WHERE is_read =?";
			String[] selectCatagoryId1 = new String[] { "0" };
			mCursor = sqliteDB.database.rawQuery(toolQuery1, selectCatagoryId1);
			if (mCursor != null && mCursor.getCount() > 0) {
				rowsAffected = mCursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return rowsAffected;
	}

	/**
	 * Returns every row of orderlist_item_mst for all users as order-list items; the userid column
	 * is not read.
	 */
	public ArrayList<GetOrderData.ProductList> getOrderData(
			Context mContext) {
		Cursor mCursor = null;
		sqliteDB = new SqliteDB(mContext);
		ArrayList<GetOrderData.ProductList> mProductLists = new ArrayList<GetOrderData.ProductList>();
		try {
			sqliteDB.open();
			mCursor = sqliteDB.database.rawQuery(
					"Select * from orderlist_item_mst", null);
			mCursor.moveToFirst();
			do {
				GetOrderData.ProductList mList = new GetOrderData.ProductList();
				mList.setSku((mCursor.getString(mCursor
						.getColumnIndex("sku_id"))));
				mList.setName((mCursor.getString(mCursor
						.getColumnIndex("product_name"))));
				mList.setImage((mCursor.getString(mCursor
						.getColumnIndex("image_path"))));
				mList.setSupplier_id((mCursor.getString(mCursor
						.getColumnIndex("supplier_id"))));
				mList.setProduct_id((mCursor.getString(mCursor
						.getColumnIndex("product_id"))));
				mList.setProduct_detail_type((mCursor.getString(mCursor
						.getColumnIndex("product_detail_type"))));
				mProductLists.add(mList);
			} while (mCursor.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return mProductLists;
	}

	/**
	 * Returns the search history for one supplier, newest first by time_stamp, so a term refreshed
	 * by insertSimpleSearchParams comes first.
	 */
	public ArrayList<SearchParamVO> getSearchItemNames(Context mContext,
													   String mStringSupplierId) {
		Cursor mCursor = null;
		sqliteDB = new SqliteDB(mContext);
		ArrayList<SearchParamVO> mSupplierLists = new ArrayList<SearchParamVO>();
		try {
			sqliteDB.open();
			mCursor = sqliteDB.database.rawQuery(
					"Select * from search_mst where supplier_id = ? ORDER BY time_stamp desc",
					bindArgs(mStringSupplierId));
			mCursor.moveToFirst();
			do {
				SearchParamVO mList = new SearchParamVO();
				mList.setParam(mCursor.getString(mCursor
						.getColumnIndex("params")));
				mList.setProductId(mCursor
						.getString(mCursor.getColumnIndex("product_id")));
				mList.setSku(mCursor.getString(mCursor.getColumnIndex("sku")));
				mSupplierLists.add(mList);
			} while (mCursor.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}

		return mSupplierLists;
	}

	/**
	 * Returns the same rows as getOrderData, but with only SKU, name and image filled, and each
	 * one marked unavailable.
	 */
	public ArrayList<GetOrderData.ProductList> getOrderDataDisabled(
			Context mContext) {
		Cursor mCursor = null;
		sqliteDB = new SqliteDB(mContext);
		ArrayList<GetOrderData.ProductList> mProductLists = new ArrayList<GetOrderData.ProductList>();
		try {
			sqliteDB.open();
			mCursor = sqliteDB.database.rawQuery(
					"Select * from orderlist_item_mst", null);
			mCursor.moveToFirst();
			do {
				GetOrderData.ProductList mList = new GetOrderData.ProductList();
				mList.setSku((mCursor.getString(mCursor
						.getColumnIndex("sku_id"))));
				mList.setName((mCursor.getString(mCursor
						.getColumnIndex("product_name"))));
				mList.setImage((mCursor.getString(mCursor
						.getColumnIndex("image_path"))));
				mList.setIsAvailable(false);
				mProductLists.add(mList);
			} while (mCursor.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return mProductLists;
	}

	/**
	 * Looks up an orderlist_item_mst row by SKU and returns it as a ProductVO, or null when no row
	 * has that SKU. One VO is refilled on each pass, so with several matching rows the last row's
	 * values win.
	 */
	public ProductVO getProductFromOrderList(Context mContext, String skuID) {
		sqliteDB = new SqliteDB(mContext);
		ProductVO vo = null;
		Cursor mCursor = null;
		try {
			sqliteDB.open();
			String toolQuery = "Select * from orderlist_item_mst where sku_id = ?";
			String[] selectCatagoryId = new String[] { skuID };
			mCursor = sqliteDB.database.rawQuery(toolQuery, selectCatagoryId);
			if (mCursor.getCount() > 0) {
				vo = new ProductVO();
				mCursor.moveToFirst();
				do {
					vo.setImage(mCursor.getString(mCursor
							.getColumnIndex("image_path")));
					vo.setSku(mCursor.getString(mCursor.getColumnIndex("sku_id")));
					vo.setName(mCursor.getString(mCursor
							.getColumnIndex("product_name")));
					vo.setProduct_id(mCursor.getString(mCursor
							.getColumnIndex("product_id")));
					vo.setProductdetailtype(mCursor.getString(mCursor
							.getColumnIndex("product_detail_type")));
				} while (mCursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return vo;
	}

	/**
	 * Same SKU lookup as getProductFromOrderList, filling the StoreProduct type, with the image
	 * path set as imgUrl.
	 */
	public StoreProduct getProductFromOrderListHome(Context mContext, String skuID) {
		sqliteDB = new SqliteDB(mContext);
		StoreProduct vo = null;
		Cursor mCursor = null;
		try {
			sqliteDB.open();
			String toolQuery = "Select * from orderlist_item_mst where sku_id = ?";
			String[] selectCatagoryId = new String[] { skuID };
			mCursor = sqliteDB.database.rawQuery(toolQuery, selectCatagoryId);
			if (mCursor.getCount() > 0) {
				vo = new StoreProduct();
				mCursor.moveToFirst();
				do {
					vo.setImgUrl(mCursor.getString(mCursor
							.getColumnIndex("image_path")));
					vo.setSku(mCursor.getString(mCursor.getColumnIndex("sku_id")));
					vo.setName(mCursor.getString(mCursor
							.getColumnIndex("product_name")));
					vo.setProduct_id(mCursor.getString(mCursor
							.getColumnIndex("product_id")));
					vo.setProductDetailType(mCursor.getString(mCursor
							.getColumnIndex("product_detail_type")));
				} while (mCursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return vo;
	}

	/**
	 * Lists orderlist_item_mst with the SKUs named in mStrings first, then marks that many leading
	 * rows as available.
	 */
	public ArrayList<GetOrderData.ProductList> getSelectedOrderData(
			Context context, CustomArrayList mStrings) {
		Cursor mCursor = null;
		sqliteDB = new SqliteDB(context);
		ArrayList<GetOrderData.ProductList> mProductLists = new ArrayList<GetOrderData.ProductList>();
		try {
			sqliteDB.open();
			// The ORDER BY sorts on the condition "sku_id not in (...)", which SQLite evaluates to
			// 0 for listed SKUs and 1 for the others, so listed rows come first. mStrings is
			// inserted into the SQL through its toString, so that text has to be a list SQLite can
			// parse inside the parentheses.
			mCursor = sqliteDB.database
					.rawQuery(
							"Select * from orderlist_item_mst order by sku_id not in ("
									+ mStrings + ")", null);
			mCursor.moveToFirst();
			int j = 0;
			StringTokenizer mStringTokenizer = new StringTokenizer(
					mStrings.toString(), ",");
			// size is the number of comma-separated entries in mStrings. Example: three entries
			// and five rows give three rows flagged available, then two flagged unavailable.
			int size = mStringTokenizer.countTokens();
			// A counted loop with moveToNext at the end replaces the do-while used elsewhere, so
			// an empty cursor gives an empty list without an exception.
			for (int i = 0; i < mCursor.getCount(); i++) {
				GetOrderData.ProductList mList = new GetOrderData.ProductList();

				if (j < size) {
					mList.setIsAvailable(true);
					j++;
				} else {
					mList.setIsAvailable(false);
				}
				mList.setSku((mCursor.getString(mCursor
						.getColumnIndex("sku_id"))));
				mList.setName((mCursor.getString(mCursor
						.getColumnIndex("product_name"))));
				mList.setImage((mCursor.getString(mCursor
						.getColumnIndex("image_path"))));

				mProductLists.add(mList);
				mCursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return mProductLists;
	}

	/**
	 * Sets qty on the matching cart rows for every item inside one transaction. Returns the row
	 * count of the last update, or -1 for a null or empty list.
	 */
	public int updateCartQuantity(Context context, ArrayList<ProductDetailVO> itemList,
								  String userId, String optionString, String mStringSupplierId) {
		int id = -1;
		if (itemList != null && itemList.size() > 0) {
			try {
				sqliteDB = new SqliteDB(context);
				sqliteDB.open();
				sqliteDB.database.beginTransaction();
				for (ProductDetailVO tempVO : itemList) {
					ContentValues itemValues = new ContentValues();
					itemValues.put("qty", tempVO.getSelectedQuantity());
					try {
						// With a package id, rows are matched by product, selected package,
						// supplier and user. Without one, they are matched by product, supplier,
						// the shared optionString compared to attribute_string, and user.
						if (tempVO.getSelectedPakageId() != null) {
							Utility.debugger("jvs in if.............");
							id = sqliteDB.database.update("cart_mst",
									itemValues, "product_id = ? AND selected_pack_id = ? AND supplier_id = ? AND uid = ?",
									bindArgs(tempVO.getProductId(), tempVO.getSelectedPakageId(),
											mStringSupplierId, userId));

						} else {
							Utility.debugger("jvs in else.............");
							id = sqliteDB.database.update("cart_mst",
									itemValues, "product_id = ? AND supplier_id = ? AND attribute_string = ? AND uid = ?",
									bindArgs(tempVO.getProductId(), mStringSupplierId,
											optionString, userId));
						}
					} catch (Exception e) {
						// A failing item is caught inside the loop, so the other items still
						// commit with the transaction.
						e.printStackTrace();
					}
				}
				// Marking success before endTransaction is what makes endTransaction commit;
				// without it every update is rolled back.
				sqliteDB.database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// If open or beginTransaction failed, these calls can throw as well; the catch
				// keeps that from reaching the caller.
				try {
					sqliteDB.database.endTransaction();
					sqliteDB.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return id;
	}

	/**
	 * Inserts one new cart row per item inside a single transaction; no existing row is looked up.
	 * Returns the last insert's row id, or -1 for an empty list. A rejected insert returns -1 from
	 * SQLite, so the result reflects only the last item.
	 */
	public int addOrUpdateMultipleItemToCart(Context context, ArrayList<ProductDetailVO> itemList) {
		int id = -1;
		if (itemList != null && itemList.size() > 0) {
			try {
				sqliteDB = new SqliteDB(context);
				sqliteDB.open();
				sqliteDB.database.beginTransaction();
				for (ProductDetailVO tempVO : itemList) {
					ContentValues catValues = new ContentValues();
					catValues.put("price", tempVO.getEachPrice());
					catValues.put("image_url", tempVO.getImage());
					catValues.put("is_configurable", tempVO.isEachAvailable());
					catValues.put("name", tempVO.getProduct_name());
					catValues.put("package_details", tempVO.getPackageDetails());
					catValues.put("qty", tempVO.getSelectedQuantity());
					catValues.put("selected_pack_id", tempVO.getSelectedPakageId());
					catValues.put("sku", tempVO.getSku());
					catValues.put("product_id", tempVO.getProductId());
					catValues.put("type_id", tempVO.getTypeId());
					catValues.put("image_url", tempVO.getImage());
					catValues.put("supplier_id", tempVO.getSupplierId());
					catValues.put("uid", tempVO.getUid());
					catValues.put("upc", tempVO.getUpcNumber());
					catValues.put("magento_id", tempVO.getMagentoId());
					// This second put replaces the getEachPrice value put above, so the stored
					// price is the selected package price. type_id and image_url are also put
					// twice, with the same values both times.
					catValues.put("price", tempVO.getSelectedPackagePrice());
					catValues.put("discount", tempVO.getDiscount());
					catValues.put("max_qty", tempVO.getMaximumQty());
					catValues.put("available_stock", tempVO.getAvailableStock());
					catValues.put("item_id", tempVO.getItemId());
					catValues.put("type_id", tempVO.getTypeId());
					catValues.put("option_total", tempVO.getCustonoptionPrice());
					catValues.put("option_string", tempVO.getOptionstring());
					catValues.put("attribute_string", tempVO.getAttribute_string());


					try {
						id = (int) sqliteDB.database.insert("cart_mst", null, catValues);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				sqliteDB.database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					sqliteDB.database.endTransaction();
					sqliteDB.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		Utility.debugger("jvs result addOrUpdateMultipleItemToCart......" + id);
		return id;
	}

	/**
	 * Caches products from ProductDetailVOs into product_mst in one transaction. This is the table
	 * getProductFromDB and getProductFromDBNew read by SKU.
	 */
	public boolean insertCommanProductsNew(Context context,
										   ArrayList<ProductDetailVO> itemList) {
		boolean isInserted = false;
		if (itemList != null && itemList.size() > 0) {
			try {
				sqliteDB = new SqliteDB(context);
				sqliteDB.open();
				sqliteDB.database.beginTransaction();
				for (ProductDetailVO tempVO : itemList) {
					ContentValues catValues = new ContentValues();
					catValues.put("sku_id", tempVO.getSku());
					catValues.put("image_path", tempVO.getImage());
					catValues.put("product_name", tempVO.getProduct_name());
					catValues.put("supplier_id", tempVO.getSupplierId());
					catValues.put("product_id", tempVO.getProductId());
					catValues.put("product_detail_type", tempVO.getProductdetailtype());
					try {
						sqliteDB.database.insert("product_mst", null, catValues);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Set once the loop finishes, even if some rows were rejected, because
				// SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing.
				// No existing SKU is checked, so repeated calls add more rows for the same
				// product.
				isInserted = true;
				sqliteDB.database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					sqliteDB.database.endTransaction();
					sqliteDB.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return isInserted;
	}

	/**
	 * Same product_mst caching for ProductVO lists. insertSingleOrderItem calls it with a
	 * one-element list after its own connection has closed.
	 */
	public boolean insertCommanProducts(Context context,
										ArrayList<ProductVO> itemList) {
		boolean isInserted = false;
		if (itemList != null && itemList.size() > 0) {
			try {
				sqliteDB = new SqliteDB(context);
				sqliteDB.open();
				sqliteDB.database.beginTransaction();
				for (ProductVO tempVO : itemList) {
					ContentValues catValues = new ContentValues();
					catValues.put("sku_id", tempVO.getSku());
					catValues.put("image_path", tempVO.getImage());
					catValues.put("product_name", tempVO.getName());
					catValues.put("supplier_id", tempVO.getSupplier_id());
					catValues.put("product_id", tempVO.getProduct_id());
					catValues.put("product_detail_type", tempVO.getProductdetailtype());
					try {
						sqliteDB.database.insert("product_mst", null, catValues);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				isInserted = true;
				sqliteDB.database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					sqliteDB.database.endTransaction();
					sqliteDB.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return isInserted;
	}

	/**
	 * Replaces the country table from maps keyed by column name; a missing key stores null in that
	 * column. Returns true once the loop has run.
	 */
	public boolean insertCountryNew(Context context,
									ArrayList<HashMap<String, String>> itemList) {
		boolean isInserted = false;
		if (itemList != null && itemList.size() > 0) {
			try {
				sqliteDB = new SqliteDB(context);
				sqliteDB.open();
				// The delete runs before beginTransaction, so it commits on its own. If the
				// transaction later rolls back, the table is left empty rather than restored.
				sqliteDB.database.delete("country_mst", null, null);
				sqliteDB.database.beginTransaction();
				for (HashMap<String, String> tempVO : itemList) {
					ContentValues catValues = new ContentValues();
					catValues.put("country_id", tempVO.get("country_id"));
					catValues.put("iso2_code", tempVO.get("iso2_code"));
					catValues.put("iso3_code",  tempVO.get("iso3_code"));
					catValues.put("name", tempVO.get("name"));
					try {
						sqliteDB.database
								.insert("country_mst", null, catValues);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				isInserted = true;
				sqliteDB.database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					sqliteDB.database.endTransaction();
					sqliteDB.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return isInserted;
	}

	/**
	 * Same pattern as insertCountryNew for phone codes; here the id column is also taken from the
	 * map.
	 */
	public boolean insertPhoneCode(Context context,
								   ArrayList<HashMap<String, String>> itemList) {
		boolean isInserted = false;
		if (itemList != null && itemList.size() > 0) {
			try {
				sqliteDB = new SqliteDB(context);
				sqliteDB.open();
				sqliteDB.database.delete("phonecode_mst", null, null);
				sqliteDB.database.beginTransaction();
				for (HashMap<String, String> tempVO : itemList) {
					ContentValues catValues = new ContentValues();
					catValues.put("id", tempVO.get("id"));
					catValues.put("phone_code", tempVO.get("phone_code"));
					catValues.put("code", tempVO.get("code"));
					catValues.put("code3", tempVO.get("code3"));
					catValues.put("name", tempVO.get("name"));
					try {
						sqliteDB.database
								.insert("phonecode_mst", null, catValues);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				isInserted = true;
				sqliteDB.database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					sqliteDB.database.endTransaction();
					sqliteDB.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return isInserted;
	}

	/**
	 * Returns all phone code rows written by insertPhoneCode, in table order.
	 */
	public ArrayList<GetPhoneCodeData.PhonecodeDetail> getPhonecodes(
			Context mContext) {
		Cursor mCursor = null;
		sqliteDB = new SqliteDB(mContext);
		ArrayList<GetPhoneCodeData.PhonecodeDetail> mProductLists = new ArrayList<GetPhoneCodeData.PhonecodeDetail>();
		try {
			sqliteDB.open();
			mCursor = sqliteDB.database.rawQuery("Select * from phonecode_mst",
					null);
			mCursor.moveToFirst();
			do {
				GetPhoneCodeData.PhonecodeDetail mList = new GetPhoneCodeData.PhonecodeDetail();
				mList.setId((mCursor.getString(mCursor.getColumnIndex("id"))));
				mList.setCode(mCursor.getString(mCursor.getColumnIndex("code")));
				mList.setCode3(mCursor.getString(mCursor.getColumnIndex("code3")));
				mList.setName(mCursor.getString(mCursor.getColumnIndex("name")));
				mList.setPhone_code(mCursor.getString(mCursor
						.getColumnIndex("phone_code")));
				mProductLists.add(mList);
			} while (mCursor.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return mProductLists;
	}

	/**
	 * Same pattern as insertCountryNew for currencies; rates and symbols are stored as the map's
	 * strings.
	 */
	public boolean insertCurrencyNew(Context context,
									 ArrayList<HashMap<String, String>> itemList) {
		boolean isInserted = false;
		if (itemList != null && itemList.size() > 0) {
			try {
				sqliteDB = new SqliteDB(context);
				sqliteDB.open();
				sqliteDB.database.delete("currency_mst", null, null);
				sqliteDB.database.beginTransaction();
				for (HashMap<String, String> tempVO : itemList) {
					ContentValues catValues = new ContentValues();
					catValues.put("currency", tempVO.get("currency"));
					catValues.put("currency_name", tempVO.get("currency_name"));
					catValues.put("currency_rate", tempVO.get("currency_rate"));
					catValues.put("currency_symbol",  tempVO.get("currency_symbol"));
					catValues.put("base_currency", tempVO.get("base_currency"));
					try {
						sqliteDB.database.insert("currency_mst", null,
								catValues);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				isInserted = true;
				sqliteDB.database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					sqliteDB.database.endTransaction();
					sqliteDB.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return isInserted;
	}

	/**
	 * Looks up a cached product by SKU in product_mst and returns null when it is absent or the
	 * query fails. insertCommanProducts can store several rows for one SKU; the loop then leaves
	 * the last row's values in the VO.
	 */
	public ProductVO getProductFromDB(Context mContext, String skuID) {
		sqliteDB = new SqliteDB(mContext);
		ProductVO vo = null;
		Cursor mCursor = null;
		try {
			sqliteDB.open();
			String toolQuery = "Select * from product_mst where sku_id = ?";
			String[] selectCatagoryId = new String[] { skuID };
			mCursor = sqliteDB.database.rawQuery(toolQuery, selectCatagoryId);
			if (mCursor.getCount() > 0) {
				vo = new ProductVO();
				mCursor.moveToFirst();
				do {
					vo.setImage((mCursor.getString(mCursor
							.getColumnIndex("image_path"))));
					vo.setSku((mCursor.getString(mCursor.getColumnIndex("sku_id"))));
					vo.setName((mCursor.getString(mCursor
							.getColumnIndex("product_name"))));
					vo.setSupplier_id((mCursor.getString(mCursor
							.getColumnIndex("supplier_id"))));
					vo.setProduct_id((mCursor.getString(mCursor
							.getColumnIndex("product_id"))));
					vo.setProductdetailtype((mCursor.getString(mCursor
							.getColumnIndex("product_detail_type"))));
				} while (mCursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return vo;
	}

	/**
	 * Same product_mst lookup as getProductFromDB, returned as a ProductDetailVO.
	 */
	public ProductDetailVO getProductFromDBNew(Context mContext, String skuID) {
		sqliteDB = new SqliteDB(mContext);
		ProductDetailVO vo = null;
		Cursor mCursor = null;
		try {
			sqliteDB.open();
			String toolQuery = "Select * from product_mst where sku_id = ?";
			String[] selectCatagoryId = new String[] { skuID };
			mCursor = sqliteDB.database.rawQuery(toolQuery, selectCatagoryId);
			if (mCursor.getCount() > 0) {
				vo = new ProductDetailVO();
				mCursor.moveToFirst();
				do {
					vo.setImage((mCursor.getString(mCursor
							.getColumnIndex("image_path"))));
					vo.setSku((mCursor.getString(mCursor.getColumnIndex("sku_id"))));
					vo.setProduct_name((mCursor.getString(mCursor
							.getColumnIndex("product_name"))));
					vo.setSupplierId((mCursor.getString(mCursor
							.getColumnIndex("supplier_id"))));
					vo.setProductId((mCursor.getString(mCursor
							.getColumnIndex("product_id"))));
					vo.setProductdetailtype((mCursor.getString(mCursor
							.getColumnIndex("product_detail_type"))));
				} while (mCursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return vo;
	}

	/**
	 * Rebuilds the payment options for a supplier from the JSON text saved by insertPaymentTypes,
	 * and returns null when the supplier has no row. The stored object must hold a payment_methods
	 * array of objects, each with value and label strings; each object becomes one PaymentTypeVO.
	 */
	public PaymentVO getPaymentTypes(Context mContext, String suplierID) {
		sqliteDB = new SqliteDB(mContext);
		PaymentVO mPaymentVO = null;
		Cursor mCursor = null;
		try {
			sqliteDB.open();
			String paymentJSONString;
			mCursor = sqliteDB.database
					.rawQuery(
							"Select * from paymenttype_mst where supplier_id = ?",
							bindArgs(suplierID));
			if (mCursor != null && mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				// The VO is created before parsing. If the JSON is malformed or an entry lacks a
				// key, the method returns this PaymentVO with none of its fields set, rather than
				// null.
				mPaymentVO = new PaymentVO();
				paymentJSONString = mCursor.getString(mCursor.getColumnIndex("param_json"));
				JSONObject jsonObject = new JSONObject(paymentJSONString);
				JSONArray jsonArray = jsonObject.getJSONArray("payment_methods");
				if (jsonArray != null) {
					ArrayList<PaymentTypeVO> paymentTypeVOs = new ArrayList<PaymentTypeVO>();
					for(int i =0;i<jsonArray.length();i++) {
						PaymentTypeVO mPaymentTypeVO = new PaymentTypeVO();
						mPaymentTypeVO.setPaymentValue(((JSONObject)jsonArray.get(i)).getString(VALUE));
						mPaymentTypeVO.setPaymentLbl(((JSONObject)jsonArray.get(i)).getString(LABEL));
						paymentTypeVOs.add(mPaymentTypeVO);
					}
					mPaymentVO.setParamJSON(paymentJSONString);
					mPaymentVO.setPaymentTypeVOs(paymentTypeVOs);
					mPaymentVO.setSupplierID(mStringSupplierId);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return mPaymentVO;
	}

	/**
	 * Keeps one row per supplier by deleting that supplier's row before inserting the new JSON.
	 * Returns the new row id or -1. A null supplier id makes the delete's bind throw, so nothing
	 * is written.
	 */
	public int insertPaymentTypes(Context context,
								  PaymentVO supplierList) {
		int id = -1;
		sqliteDB = new SqliteDB(context);
		try {
			sqliteDB.open();
			ContentValues mContentValues = new ContentValues();
			sqliteDB.database.delete("paymenttype_mst", "supplier_id = ?",
					new String[] { supplierList.getSupplierID() });
			mContentValues.put("supplier_id", supplierList.getSupplierID());
			mContentValues.put("param_json", supplierList.getParamJSON());
			id = (int) sqliteDB.database.insert("paymenttype_mst", null,
					mContentValues);

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return id;
	}

	/**
	 * Reads the cart_url that setCartUrl stored for a supplier. Returns "" when the supplier is
	 * not stored or the query fails.
	 */
	public String getCartUrl(Context context, String string) {
		sqliteDB = new SqliteDB(context);
		String url = "";
		Cursor mCursor = null;
		try {
			sqliteDB.open();
			mCursor = sqliteDB.database
					.rawQuery(
							"Select cart_url from supplierlist_item_mst where supplier_id = ?",
							bindArgs(string));
			if (mCursor != null && mCursor.getCount() > 0) {

				mCursor.moveToFirst();
				url = mCursor.getString(mCursor.getColumnIndex("cart_url"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {

			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return url;
	}

	/**
	 * Writes the given value into is_read for one notification and returns the rows changed.
	 * Writing "0" makes the notification count as unread again in getUnreadNotifications.
	 */
	public long updateNotificationStatus(Context context,
										 String mStringNotificationId, String mStringSupplierIdStatus) {
		sqliteDB = new SqliteDB(context);
		long rowID = -1;
		try {
			sqliteDB.open();
			ContentValues vals = new ContentValues();
			vals.put("is_read", mStringSupplierIdStatus);
			rowID = sqliteDB.database.update("notification_mst", vals,
					"notification_id = ?", bindArgs(mStringNotificationId));
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {

			if (sqliteDB != null) {
				try {

					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return rowID;
	}

	/**
	 * Stores the cart URL on an existing supplier row and returns the rows changed. It never
	 * inserts, so for a supplier not in the table it returns 0 and saves nothing.
	 */
	public long setCartUrl(Context context, String string, String cartURL) {
		sqliteDB = new SqliteDB(context);
		long rowID = -1;
		try {
			sqliteDB.open();
			ContentValues vals = new ContentValues();
			vals.put("cart_url", cartURL);
			rowID = sqliteDB.database.update("supplierlist_item_mst", vals,
					"supplier_id = ?", bindArgs(string));
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {

			if (sqliteDB != null) {
				try {

					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return rowID;
	}

	/**
	 * Returns the store_image of one supplier, or "" when the supplier is not stored.
	 */
	public String getSupplierImageURL(Context context, String string) {
		Cursor mCursor = null;
		String url = "";
		sqliteDB = new SqliteDB(context);
		try {
			sqliteDB.open();
			mCursor = sqliteDB.database
					.rawQuery(
							"Select store_image from supplierlist_item_mst where supplier_id = ?",
							bindArgs(string));
			if (mCursor != null && mCursor.getCount() > 0) {

				mCursor.moveToFirst();
				url = mCursor.getString(mCursor
						.getColumnIndex("store_image"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return url;
	}

	/**
	 * Returns the login_url of one supplier, or "" when the supplier is not stored or the query
	 * fails.
	 */
	public String getSupplierLoginUrl(Context context, String string) {
		Cursor mCursor = null;
		String url = "";
		sqliteDB = new SqliteDB(context);
		try {
			sqliteDB.open();
			mCursor = sqliteDB.database
					.rawQuery(
							"Select * from supplierlist_item_mst where supplier_id = ?",
							bindArgs(string));
			if (mCursor != null && mCursor.getCount() > 0) {

				mCursor.moveToFirst();
				url = mCursor.getString(mCursor.getColumnIndex("login_url"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return url;
	}

	/**
	 * Tells whether a cart row already exists for this product and user. A null typeId throws at
	 * equalsIgnoreCase, and the method then returns false.
	 */
	public boolean isProductAvailableInCart(Context context, String megentoID,
			String sku, String supplierID, String selectedAttributes,
			String UserId, String typeId) {
		sqliteDB = new SqliteDB(context);
		Cursor cursor = null;
		boolean isAvailable = false;
		try {
			sqliteDB.open();
			 // bindArgs would bind null as the text "null". Using an empty string instead lets an
			 // item with no selected options match rows stored with an empty option_string.
			 if(selectedAttributes == null){
			 	selectedAttributes = "";
			 }
			 
			// Configurable products match on magento id, SKU, supplier and user only. Every other
			// type must also have the same option_string.
			if (typeId.equalsIgnoreCase("configurable")) {
				Utility.debugger("jvs in cart query iffff...."
						+ "Select * from cart_mst where magento_id = '"
						+ megentoID + "'" + " AND " + "sku" + " = '" + sku
						+ "'" + " AND " + "supplier_id" + " = '" + supplierID
						+ "'" + " AND " + "uid" + " = '" + UserId + "'");
				cursor = sqliteDB.database
						.rawQuery(
								"Select * from cart_mst where magento_id = ? AND sku = ?"
										+ " AND supplier_id = ? AND uid = ?",
								bindArgs(megentoID, sku, supplierID, UserId));
			} else {
				Utility.debugger("jvs in cart query elseeee...."
						+ "Select * from cart_mst where magento_id = '"
						+ megentoID + "'" + " AND " + "sku" + " = '" + sku
						+ "'" + " AND " + "supplier_id" + " = '" + supplierID
						+ "'" + " AND " + "option_string" + " = '"
						+ selectedAttributes + "'" + " AND " + "uid" + " = '"
						+ UserId + "'");
				cursor = sqliteDB.database
						.rawQuery(
								"Select * from cart_mst where magento_id = ? AND sku = ?"
										+ " AND supplier_id = ? AND option_string = ? AND uid = ?",
								bindArgs(megentoID, sku, supplierID,
										selectedAttributes, UserId));
			}

			if (cursor != null && cursor.getCount() > 0) {
				isAvailable = true;
			} else {
				isAvailable = false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (cursor != null) {
						cursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		Utility.debugger("jvs flag value...." + isAvailable);

		return isAvailable;
	}

	/**
	 * Adds an item to the cart, or raises the quantity of its existing row matched by product,
	 * selected package, supplier and user. Returns 1 after a quantity increase, 2 after a new
	 * insert, and -1 if the insert fails or an exception is caught.
	 */
	public int addOrUpdateSingleItemToCart(Context context,
								 ProductDetailVO tempVO, boolean isFromCart) {
		int id = -1;
		sqliteDB = new SqliteDB(context);
		Cursor cursor = null;
		ContentValues itemValues = new ContentValues();
		try {
			sqliteDB.open();

			// tempVO's getters feed this lookup directly, so a null package id or user id is bound
			// as the text "null".
			cursor = sqliteDB.database.rawQuery(
					"Select * from cart_mst where product_id = ? AND selected_pack_id = ?"
							+ " AND supplier_id = ? AND uid = ?",
					bindArgs(tempVO.getProductId(), tempVO.getSelectedPakageId(),
							tempVO.getSupplierId(), tempVO.getUid()));
			if (cursor != null && cursor.getCount() > 0) {
				itemValues.put("upc", tempVO.getUpcNumber());
				itemValues.put("sku", tempVO.getSku());
				itemValues.put("uid", tempVO.getUid());
				itemValues.put("supplier_id", tempVO.getSupplierId());
				itemValues.put("name", tempVO.getProduct_name());
				itemValues.put("image_url", tempVO.getImage());
				itemValues.put("price", tempVO.getEachPrice());
				itemValues.put("min_qty", tempVO.getMinimumQty());
				itemValues.put("max_qty", tempVO.getMaximumQty());
				itemValues.put("is_configurable", tempVO.isConfigurable());
				itemValues.put("package_details", tempVO.getPackageDetails());
				itemValues.put("magento_id", tempVO.getMagentoId());
				itemValues.put("attribute_string", tempVO.getSelectedPackageString());
				itemValues.put("option_total", tempVO.getCustonoptionPrice());
				itemValues.put("option_string", tempVO.getOptionstring());
				// minQty starts at 1 and takes the parsed minimum quantity when it is a number; a
				// null or non-numeric value keeps 1. The selected quantity is raised to the
				// minimum on the caller's own VO, so the caller sees that change.
				int minQty = 1;
				try {
					String minimumQtyStringValue = tempVO.getMinimumQty();
					int qtyValue = Integer.parseInt(minimumQtyStringValue);
					minQty = qtyValue;
				}catch (Exception e){
					e.printStackTrace();
				}
				if(tempVO.getSelectedQuantity() < minQty)
					tempVO.setSelectedQuantity(minQty);
				itemValues.put("qty", tempVO.getSelectedQuantity());
				itemValues.put("selected_pack_id",
						tempVO.getSelectedPakageId());
				itemValues.put("product_id", tempVO.getProductId());
				itemValues.put("type_id", tempVO.getTypeId());
				itemValues.put("available_stock", tempVO.getAvailableStock());
				itemValues.put("discount", tempVO.getDiscount());
				if (tempVO.isConfigurable()) {
					itemValues.put("attribute_lbl",
							tempVO.getAttributeLableJSON());
					itemValues.put("attribute_options",
							tempVO.getAttributeOptionJSON());
				} else {
					itemValues.put("attribute_lbl",
							tempVO.getAttributeLableJSON());
					itemValues.put("attribute_options", "");
				}
				// Only this statement changes the existing row: it adds the selected quantity to
				// the stored qty. Example: stored qty 4, selection 1, minimum "3" gives a
				// selection raised to 3 and qty 7. The quantity is an int appended to the SQL
				// text, while the match values are bound.
				sqliteDB.database
						.execSQL("UPDATE cart_mst SET qty = qty + "
								+ tempVO.getSelectedQuantity() + " WHERE "
								+ "product_id = ? AND selected_pack_id = ?"
								+ " AND supplier_id = ? AND uid = ?",
								bindArgs(tempVO.getProductId(), tempVO.getSelectedPakageId(),
										tempVO.getSupplierId(), tempVO.getUid()));
				id = 1;

			} else {
				itemValues.put("upc", tempVO.getUpcNumber());
				itemValues.put("sku", tempVO.getSku());
				itemValues.put("uid", tempVO.getUid());
				itemValues.put("supplier_id", tempVO.getSupplierId());
				itemValues.put("name", tempVO.getProduct_name());
				itemValues.put("image_url", tempVO.getImage());
				itemValues.put("price", tempVO.getEachPrice());
				itemValues.put("min_qty", tempVO.getMinimumQty());
				itemValues.put("max_qty", tempVO.getMaximumQty());
				itemValues.put("is_configurable", tempVO.isConfigurable());
				itemValues.put("package_details", tempVO.getPackageDetails());
				itemValues.put("magento_id", tempVO.getMagentoId());
				itemValues.put("attribute_string", tempVO.getSelectedPackageString());
				itemValues.put("option_total", tempVO.getCustonoptionPrice());
				int minQty = 1;
				try {
					String minimumQtyStringValue = tempVO.getMinimumQty();
					int qtyValue = Integer.parseInt(minimumQtyStringValue);
					minQty = qtyValue;
				}catch (Exception e){
					e.printStackTrace();
				}
				if(tempVO.getSelectedQuantity() < minQty)
				tempVO.setSelectedQuantity(minQty);
                itemValues.put("qty", tempVO.getSelectedQuantity());
				itemValues.put("selected_pack_id",
						tempVO.getSelectedPakageId());
				itemValues.put("product_id", tempVO.getProductId());
				itemValues.put("type_id", tempVO.getTypeId());
				itemValues.put("discount", tempVO.getDiscount());
				itemValues.put("available_stock", tempVO.getAvailableStock());

				// Configurable items keep their option JSON and an empty option_string; other
				// items store an empty attribute_options and their option string. getAllCartItems
				// cannot parse an empty attribute_options, so those rows keep the price stored
				// here rather than a package price.
				if (tempVO.isConfigurable()) {
					itemValues.put("attribute_lbl",
							tempVO.getAttributeLableJSON());
					itemValues.put("attribute_options",
							tempVO.getAttributeOptionJSON());
					itemValues.put("option_string", "");
				} else {
					itemValues.put("attribute_lbl",
							tempVO.getAttributeLableJSON());
					itemValues.put("attribute_options", "");
					itemValues.put("option_string", tempVO.getOptionstring());
				}

				id = (int) sqliteDB.database.insert("cart_mst", null,
						itemValues);

				// insert returns the new row id or -1. Any successful id is turned into 2, so
				// callers get a status code rather than a row id.
				if (id != -1) {
					id = 2;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (cursor != null) {
						cursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		Utility.debugger("jvs add item in db..." + id);
		return id;
	}

	/**
	 * Adds an item from the home screen to the cart of the fixed supplier Tags.SUPPLIER_ID. A row
	 * matched by product and user gets its qty raised by one; otherwise a row with qty "1" and
	 * empty option fields is inserted. Returns 1 for an increase, 2 for an insert, and -1 on
	 * failure.
	 */
	public int addOrUpdateSingleItemToCartHomeScreen(Context context,
														   StoreProduct productDetailVO, String stringLoginUserID) {
		int id = -1;
		sqliteDB = new SqliteDB(context);
		Cursor cursor = null;
		ContentValues itemValues = new ContentValues();
		try {
			sqliteDB.open();

			cursor = sqliteDB.database.rawQuery(
					"Select * from cart_mst where product_id = ? AND supplier_id = ? AND uid = ?",
					bindArgs(productDetailVO.getProduct_id(), Tags.SUPPLIER_ID,
							stringLoginUserID));
			if (cursor != null && cursor.getCount() > 0) {
				itemValues.put("sku", productDetailVO.getSku());
				itemValues.put("uid", stringLoginUserID);
				itemValues.put("supplier_id", Tags.SUPPLIER_ID);
				itemValues.put("name", productDetailVO.getName());
				itemValues.put("image_url", productDetailVO.getImgUrl());
				itemValues.put("price", productDetailVO.getPrice());
				itemValues.put("min_qty", productDetailVO.getMinimum_qty());
				itemValues.put("attribute_string", "");
				itemValues.put("option_total", "");
				itemValues.put("option_string", "");
				itemValues.put("qty", "1");
				itemValues.put("product_id", productDetailVO.getProduct_id());
				itemValues.put("type_id", productDetailVO.getTypeId());
				itemValues.put("available_stock", productDetailVO.getAvailable_stock());
				itemValues.put("discount", productDetailVO.getDiscount());
				// Unlike addOrUpdateSingleItemToCart, no package id is matched and no minimum
				// quantity is applied; the increase is always exactly one.
				sqliteDB.database
						.execSQL("UPDATE cart_mst SET qty = qty + "
								+ 1 + " WHERE "
								+ "product_id = ? AND supplier_id = ? AND uid = ?",
								bindArgs(productDetailVO.getProduct_id(), Tags.SUPPLIER_ID,
										stringLoginUserID));
				id = 1;

			} else {
				itemValues.put("sku", productDetailVO.getSku());
				itemValues.put("uid", stringLoginUserID);
				itemValues.put("supplier_id", Tags.SUPPLIER_ID);
				itemValues.put("name", productDetailVO.getName());
				itemValues.put("image_url", productDetailVO.getImgUrl());
				itemValues.put("price", productDetailVO.getPrice());
				itemValues.put("min_qty", productDetailVO.getMinimum_qty());
				itemValues.put("attribute_string", "");
				itemValues.put("option_total", "");
				itemValues.put("option_string", "");
				itemValues.put("qty", "1");
				itemValues.put("product_id", productDetailVO.getProduct_id());
				itemValues.put("type_id", productDetailVO.getTypeId());
				itemValues.put("available_stock", productDetailVO.getAvailable_stock());
				itemValues.put("discount", productDetailVO.getDiscount());

				id = (int) sqliteDB.database.insert("cart_mst", null,
						itemValues);

				if (id != -1) {
					id = 2;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (cursor != null) {
						cursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return id;
	}

	/**
	 * Loads a user's cart for one supplier and rebuilds each item's attribute and package objects
	 * from the JSON stored in its row. attribute_lbl must be an array of {id, title, key}.
	 * attribute_options must be an object holding, under each key, an array of {id, title}.
	 * package_details is an object holding one selected id per attribute key plus price and stock
	 * fields.
	 */
	public ArrayList<ProductDetailVO> getAllCartItems(Context context,
													  String supplierID, String UserId) {
		ArrayList<ProductDetailVO> vo = new ArrayList<ProductDetailVO>(0);
		sqliteDB = new SqliteDB(context);
		Cursor cursor = null;
		try {
			sqliteDB.open();
			cursor = sqliteDB.database.rawQuery(
					"Select * from cart_mst where supplier_id = ? AND uid = ?",
					bindArgs(supplierID, UserId));
			// Plain columns are copied before any JSON is parsed, so each VO already has its
			// stored price, quantity and ids if the parsing below stops early.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					ProductDetailVO tempVO = new ProductDetailVO();
					tempVO.setUpcNumber(cursor.getString(cursor
							.getColumnIndex("upc")));
					tempVO.setSku(cursor.getString(cursor
							.getColumnIndex("sku")));
					tempVO.setUid(cursor.getString(cursor
							.getColumnIndex("uid")));
					tempVO.setSupplierId(cursor.getString(cursor
							.getColumnIndex("supplier_id")));
					tempVO.setProduct_name(cursor.getString(cursor
							.getColumnIndex("name")));
					tempVO.setImage(cursor.getString(cursor
							.getColumnIndex("image_url")));
					tempVO.setEachPrice(cursor.getDouble(cursor
							.getColumnIndex("price")));
					tempVO.setAvailableStock(cursor.getInt(cursor
							.getColumnIndex("available_stock")));
					int isConfigurable = cursor.getInt(cursor
							.getColumnIndex("is_configurable"));
					// is_configurable was put as a Boolean, which ContentValues stores as 1 or 0,
					// so 1 reads back as true.
					if (isConfigurable == 1) {
						tempVO.setIsConfigurable(true);
					} else {
						tempVO.setIsConfigurable(false);
					}
					tempVO.setPackageDetails(cursor.getString(cursor
							.getColumnIndex("package_details")));
					tempVO.setSelectedQuantity(cursor.getInt(cursor
							.getColumnIndex("qty")));
					tempVO.setSelectedPakageId(cursor.getString(cursor
							.getColumnIndex("selected_pack_id")));
					tempVO.setProductId(cursor.getString(cursor
							.getColumnIndex("product_id")));
					tempVO.setMagentoId(cursor.getString(cursor
							.getColumnIndex("magento_id")));
					tempVO.setTypeId(cursor.getString(cursor
							.getColumnIndex("type_id")));
					tempVO.setDiscount(cursor.getDouble(cursor
							.getColumnIndex("discount")));
					tempVO.setAttributeLableJSON(cursor.getString(cursor
							.getColumnIndex("attribute_lbl")));
					tempVO.setAttributeOptionJSON(cursor.getString(cursor
							.getColumnIndex("attribute_options")));
					// min_qty and max_qty come back through getInt and are turned into text again;
					// a stored value that is not a number reads as 0.
					tempVO.setMinimumQty(String.valueOf(cursor.getInt(cursor
							.getColumnIndex("min_qty"))));
					tempVO.setMaximumQty(String.valueOf(cursor.getInt(cursor
							.getColumnIndex("max_qty"))));
					tempVO.setCustonoptionPrice(cursor.getInt(cursor
							.getColumnIndex("option_total")));

					tempVO.setOptionstring(String.valueOf(cursor.getInt(cursor
							.getColumnIndex("option_string"))));

					// a row whose attribute or package JSON can't be parsed is still listed
					try {
						JSONObject mainOptionObject = new JSONObject(
								cursor.getString(cursor
										.getColumnIndex("attribute_options")));
						JSONArray mainLabelArray = new JSONArray(
								cursor.getString(cursor
										.getColumnIndex("attribute_lbl")));
						ArrayList<AttributeVO> attributeVOs = new ArrayList<AttributeVO>(
								0);
						HashMap<String, ArrayList<SubAttributeVO>> attributeVOHashMap = new HashMap<String, ArrayList<SubAttributeVO>>(
								0);
						HashMap<String, HashMap<String, SubAttributeVO>> subAttributeMap = new HashMap<String, HashMap<String, SubAttributeVO>>(
								0);
						tempVO.setAttributeLableJSON(mainLabelArray.toString());
						tempVO.setAttributeOptionJSON(mainOptionObject.toString());
						// Example: labels [{"id":"1","title":"Size","key":"size"}] and options
						// {"size":[{"id":"5","title":"M"}]} give one AttributeVO with key size, a
						// sub-attribute list [M], and a subAttributeMap of size → {5 → M}.
						for (int i = 0; i < mainLabelArray.length(); i++) {
							AttributeVO voAttribute = new AttributeVO();
							voAttribute.setId(mainLabelArray.getJSONObject(i)
									.getString("id"));
							voAttribute.setTitle(mainLabelArray.getJSONObject(i)
									.getString("title"));
							voAttribute.setKey(mainLabelArray.getJSONObject(i)
									.getString("key"));
							// A label key with no array in the options object throws here. The
							// outer catch then skips the rest of this row's attribute and package
							// parsing.
							JSONArray subAttrArray = mainOptionObject
									.getJSONArray(voAttribute.getKey());
							ArrayList<SubAttributeVO> subAttributeVOs = new ArrayList<SubAttributeVO>(
									0);
							HashMap<String, SubAttributeVO> attributeVOTempHashMap = new HashMap<String, SubAttributeVO>(
									0);
							for (int j = 0; j < subAttrArray.length(); j++) {
								SubAttributeVO voSubAttribute = new SubAttributeVO();
								voSubAttribute.setId(subAttrArray.getJSONObject(j)
										.getString("id"));
								voSubAttribute.setTitle(subAttrArray
										.getJSONObject(j).getString("title"));
								voSubAttribute.setParent_key(voAttribute.getKey());
								subAttributeVOs.add(voSubAttribute);
								attributeVOTempHashMap.put(
										voSubAttribute.getId(), voSubAttribute);
							}
							subAttributeMap.put(voAttribute.getKey(),
									attributeVOTempHashMap);
							attributeVOHashMap.put(voAttribute.getKey(),
									subAttributeVOs);
							attributeVOs.add(voAttribute);
						}
						tempVO.setSubAttributesMap(subAttributeMap);
						tempVO.setAttributeList(attributeVOs);
						tempVO.setSubAttributeVOHashMap(attributeVOHashMap);
						// Each package field is read in its own try, so a missing key leaves only
						// that field at its default and the later fields are still read.
						try {
							JSONObject jsonObject = new JSONObject(
									tempVO.getPackageDetails());
							PackageVO tempPackageVO = new PackageVO();
							try {
								tempPackageVO.setPackageDetialJSON(jsonObject.toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								tempPackageVO.setPurchaseTypeId(jsonObject
										.getString("purchasetypeid"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								tempPackageVO.setPackagePrice(jsonObject
										.getDouble("price"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								tempPackageVO.setSpecialPrice(jsonObject
										.getDouble("specialprice"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								tempPackageVO.setGroupPrice(jsonObject
										.getDouble("group_price"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								tempPackageVO
										.setDiscount(jsonObject.getDouble("discount"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								tempPackageVO
										.setMinimumQuantity(jsonObject.getInt("minimum_quantity"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								tempPackageVO
										.setMaximumQuantity(jsonObject.getInt("maximum_quantity"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								tempPackageVO.setStockStatus(jsonObject
										.getInt("stock_status"));
							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								tempPackageVO.setAvailableStock(jsonObject
										.getInt("available_stock"));

							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								tempPackageVO.setUniqueID(jsonObject
										.getString("child_id"));

							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								tempPackageVO
										.setSubProductId(jsonObject
												.getString("uniqueid"));

							} catch (Exception e) {
								e.printStackTrace();
							}
							try {
								tempPackageVO.setProductId(tempVO.getProductId());

							} catch (Exception e) {
								e.printStackTrace();
							}
							HashMap<String, SubAttributeVO> attributeMap = new HashMap<String, SubAttributeVO>(
									0);
							HashMap<String, String> attributeMapLable = new HashMap<String, String>(
									0);
							// For each attribute key, the package JSON's value under that key
							// picks the sub-attribute with that id. In the example above, a
							// package holding "size":"5" maps size to M. A key absent from the
							// package is caught per attribute and simply left out of the map.
							for (int j = 0; j < attributeVOs.size(); j++) {
								try {
									attributeMap.put(
											attributeVOs.get(j).getKey(),
											subAttributeMap
													.get(attributeVOs.get(j)
															.getKey()).get(
															jsonObject
																	.getString(attributeVOs
																			.get(j)
																			.getKey())));
									attributeMapLable.put(attributeVOs.get(j)
											.getKey(), jsonObject
											.getString(attributeVOs.get(j)
													.getKey()));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							tempPackageVO.setAttributeMap(attributeMap);

							ArrayList<PackageVO> voArrayList = new ArrayList<PackageVO>(
									0);
							voArrayList.add(tempPackageVO);
							tempVO.setPackageList(voArrayList);
							// Once the package has parsed, the item's discount and each-price are
							// replaced by the package's values instead of the row's columns.
							tempVO.setDiscount(tempPackageVO.getDiscount());
							tempVO.setEachPrice(tempPackageVO.getPackagePrice());
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					vo.add(tempVO);

				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (cursor != null) {
						cursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return vo;
	}

	/**
	 * Returns the product ids of every orderlist_item_mst row, for all users, in table order; the
	 * list is empty when there are none.
	 */
	public ArrayList<String> getAllOrderItemProductId(Context context,
													  String supplierID) {
		ArrayList<String> orderItemsUPC = new ArrayList<String>();
		sqliteDB = new SqliteDB(context);
		Cursor cursor = null;
		try {
			sqliteDB.open();
			cursor = sqliteDB.database.rawQuery(
					"Select product_id from orderlist_item_mst", null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					orderItemsUPC.add(cursor.getString(cursor
							.getColumnIndex("product_id")));
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (cursor != null) {
						cursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return orderItemsUPC;
	}

	/**
	 * Returns the address_id of the first row SQLite yields from address_mst, read as an int.
	 * Returns 0 when the table is empty or the query fails, and a non-numeric address_id also
	 * reads as 0.
	 */
	public int getAddressRawId(Context context) {
		Cursor mCursor = null;
		int user_Address_rawId = 0;
		sqliteDB = new SqliteDB(context);

		try {
			sqliteDB.open();
			mCursor = sqliteDB.database.rawQuery(
					"Select * from address_mst limit 1", null);

			if (mCursor != null && mCursor.getCount() > 0) {

				mCursor.moveToFirst();
				user_Address_rawId = mCursor.getInt(mCursor
						.getColumnIndex("address_id"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return user_Address_rawId;
	}

	/**
	 * Turns each value into its String.valueOf text for use as SQL bind arguments. Numbers become
	 * their decimal text. A null becomes the four-letter text "null", so it matches only rows that
	 * store that text, never SQL NULL.
	 */
	private static String[] bindArgs(Object... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}
}
