/*
 * Refreshes the stored login profile: it reads the saved GetLoginData through PostParseGet,
 * requests that user's profile, and writes the reply back only when its status is "1", ignoring
 * case.
 */
package com.lordetia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.lordetia.comman.services.gsonvo.GetLoginData;

public class FetchUserProfileData extends IntentService {

	private GetLoginData mGetLoginData;
	private PostParseGet mPostParseGet;

	public FetchUserProfileData() {
		super(FetchUserProfileData.class.getName());

	}

	@Override
	public void onCreate() {
		super.onCreate();
		mPostParseGet = new PostParseGet(this);
		mGetLoginData = new GetLoginData();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		mGetLoginData = mPostParseGet.getUserDataObj(this);
		// The user id comes from the stored object, so stored data without data.user throws here,
		// and nothing in onHandleIntent catches it.
		mGetLoginData = (GetLoginData) mPostParseGet.ShowProfile(mGetLoginData, mGetLoginData.getData().getUser().getQes_app_user_id());
		if (mGetLoginData != null) {
			if (mGetLoginData.getData() != null && mGetLoginData.getData().getStatus().equalsIgnoreCase("1"))
				mPostParseGet.setUserDataObj(this, mGetLoginData);
		}
	}
}
