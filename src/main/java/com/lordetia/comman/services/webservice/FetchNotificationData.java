/*
 * Background worker that counts the signed-in user's unread notifications and broadcasts the
 * number. onCreate prepares the PostParseGet helper. Each intent then loads the stored login data,
 * fetches the list through FetchNotificationListService and counts the entries whose is_read is
 * "0". The count goes out in a broadcast with the notification_action action and the
 * notification_count extra.
 */
package com.lordetia.comman.services.webservice;

import android.app.IntentService;
import android.content.Intent;

import com.lordetia.R;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.gsonvo.GetNotificationData;
import com.lordetia.comman.utils.Utility;

public class FetchNotificationData extends IntentService {

	private GetLoginData mGetLoginData;
	private GetNotificationData mGetNotificationData;
	private PostParseGet mPostParseGet;

	public FetchNotificationData() {
		super(FetchNotificationData.class.getName());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mPostParseGet = new PostParseGet(this);
		mGetLoginData = new GetLoginData();
		mGetNotificationData = new GetNotificationData();
	}

	@Override
	protected void onHandleIntent(Intent intent) {		
		mGetLoginData = mPostParseGet.getUserDataObj(this);		
		FetchNotificationListService mFetchMyOrderService = new FetchNotificationListService();	
		
		// The user id comes from the qes_app_user_id in the stored login data.
		mGetNotificationData=  mFetchMyOrderService.listNotification(this, mGetLoginData.getData().getUser().getQes_app_user_id());

		
		Intent countIntent = new Intent();
		
		int count=0;
		// No broadcast is sent when the reply or its details list is null or empty, so listeners
		// get no update for a user without notifications.
		if(mGetNotificationData!=null && mGetNotificationData.getData() != null && mGetNotificationData.getData().getDetails() != null && mGetNotificationData.getData().getDetails().size() > 0)
		{
			for(int i=0;i<mGetNotificationData.getData().getDetails().size();i++) {			
				
				
				// For example, is_read values "0", "1" and "0" give a count of 2.
				if(mGetNotificationData.getData().getDetails().get(i).getIs_read().equalsIgnoreCase("0")) {
					count++;					
				}
				
			}
			
			Utility.debugger("jvs notification count in service......."+count);
			
			countIntent.putExtra(getString(R.string.notification_count),count );
			countIntent.setAction(getString(R.string.notification_action));
			sendBroadcast(countIntent );
		}
	}
}
