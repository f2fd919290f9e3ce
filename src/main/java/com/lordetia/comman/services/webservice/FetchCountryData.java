/*
 * Background worker that downloads the full country list and, only when the local country table is
 * empty, parses it into rows and stores them. onCreate builds the database helper before any
 * intent is handled. onHandleIntent runs the fetch through FetchCountryService and keeps the reply
 * in a field. It then checks the stored row count and hands the parsed list to DBService in a
 * single insert call.
 */
package com.lordetia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.services.gsonvo.GetCountryData;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.vos.ServerResponseVO;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FetchCountryData extends IntentService {
	private PostParseGet mPostParseGet;
	private GetCountryData mGetNotificationData;
	/**
	 * Holds the latest reply. If a fetch throws, what gets checked below is the value left by an
	 * earlier intent on the same instance, or null.
	 */
	ServerResponseVO serverResponseVOCountry;
	DBService dbService;

	public FetchCountryData() {
		super(FetchCountryData.class.getName());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mPostParseGet = new PostParseGet(this);
		mGetNotificationData = new GetCountryData();
		dbService = new DBService();
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		try {
			FetchCountryService fetchCountryService = new FetchCountryService();
			serverResponseVOCountry = fetchCountryService.fetchCountryInfo(this, AllURL.NEW_CRM1_URL + Tags.GetAllCountriesWebservice);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The fetch above runs on every intent. This count decides only whether its result is
		// written, so a table that already has rows is left as it is.
		int count = dbService.getCountryCount(this);
		if (count == 0) {
			try{
				Utility.debugger("jvs countryDataExecute status........." +(serverResponseVOCountry != null ? serverResponseVOCountry.getStatus() : null));
				// Status "1" is the server's success flag. Any other value, or a missing reply,
				// skips the insert.
				if (serverResponseVOCountry != null && serverResponseVOCountry.getStatus() != null && serverResponseVOCountry.getStatus().equalsIgnoreCase("1")) {
					try{
						JSONArray m_jArry = null;
						ArrayList<HashMap<String, String>> formList = new ArrayList<HashMap<String, String>>();
						JSONObject detailJsonObj = new JSONObject(String.valueOf(serverResponseVOCountry.getData()));
						// Expects the reply to hold {"data": {"detail": [...]}}. getString throws
						// on a missing key, and the catch wraps the whole loop, so one bad entry
						// means nothing is inserted.
						m_jArry = detailJsonObj.getJSONObject("data").getJSONArray(FetchCountryService.PARAM_DETAILS);
						for (int i = 0; i < m_jArry.length(); i++) {
							JSONObject jo_inside = m_jArry.getJSONObject(i);
							String country_id = jo_inside.getString(FetchCountryService.PARAM_COUNTRY_ID);
							String iso2_code = jo_inside.getString(FetchCountryService.PARAM_ISO2_CODE);
							String iso3_code = jo_inside.getString(FetchCountryService.PARAM_ISO3_CODE);
							String name = jo_inside.getString(FetchCountryService.PARAM_NAME);

							//Add your values in your `ArrayList` as below:
							HashMap<String, String> m_li;
							m_li = new HashMap<String, String>();
							m_li.put("country_id", country_id);
							m_li.put("iso2_code", iso2_code);
							m_li.put("iso3_code", iso3_code);
							m_li.put("name", name);
							formList.add(m_li);

						}
						// Example: two detail entries give a list of two maps, each with
						// country_id, iso2_code, iso3_code and name, written in one call.
						dbService.insertCountryNew(this, formList);
					}catch (Exception e){e.printStackTrace();}
			}}catch (Exception e){e.printStackTrace();}

		}
	}
}
