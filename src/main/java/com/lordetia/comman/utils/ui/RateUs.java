/*
 * Keeps a counter and a stop flag in the private "rate_us" preferences. Each call to app_launched
 * adds one to the count and, once it reaches three, shows a dialog whose buttons either set the
 * stop flag or put the count back to zero.
 */
package com.lordetia.comman.utils.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.lordetia.R;
import com.lordetia.comman.utils.CommonHelper;

/**
 * Counts the calls (one per confirmed order) and from the third on offers to rate the app in the
 * store. "Rate" and "No, thanks" end the offers; "Later" starts the count again.
 */
public class RateUs {
    private static final int LAUNCHES_UNTIL_PROMPT = 3;
    private static final String PREFS_NAME = "rate_us";
    private static final String KEY_DONT_SHOW_AGAIN = "dont_show_again";
    private static final String KEY_LAUNCH_COUNT = "launch_count";

    public static void app_launched(Context mContext) {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Once the flag is set, the count no longer grows and the dialog never appears again.
        if (mSharedPreferences.getBoolean(KEY_DONT_SHOW_AGAIN, false)) {
            return;
        }
        // Calls one and two only count; the third shows the dialog. If it is closed with back
        // instead of a button, the count is left alone, so the fourth call shows it again.
        int launchCount = mSharedPreferences.getInt(KEY_LAUNCH_COUNT, 0) + 1;
        // commit() writes synchronously, so the new count is stored before any dialog appears.
        mSharedPreferences.edit().putInt(KEY_LAUNCH_COUNT, launchCount).commit();
        if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
            // The cast requires an Activity context; any other Context makes it throw
            // ClassCastException.
            showRateDialog((Activity) mContext, mSharedPreferences);
        }
    }

    private static void showRateDialog(final Activity mActivity, final SharedPreferences mSharedPreferences) {
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.views_rate_us_title)
                .setMessage(R.string.views_rate_us_message)
                .setPositiveButton(R.string.views_rate_us_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is stored before the store is opened, so the offer stays gone
                        // when the user comes back.
                        mSharedPreferences.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).commit();
                        new CommonHelper(mActivity).launchPlaystore(mActivity);
                    }
                })
                .setNeutralButton(R.string.views_rate_us_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starting from zero again means three more calls before the next offer.
                        mSharedPreferences.edit().putInt(KEY_LAUNCH_COUNT, 0).commit();
                    }
                })
                .setNegativeButton(R.string.views_rate_us_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSharedPreferences.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).commit();
                    }
                })
                .show();
    }
}
