/*
 * Base for the app's screens. On each resume it takes the host MainActivity, shows the cart,
 * options bar and toolbar, and disables the drawer. It then reports the class of the fragment in
 * the main container to Google Analytics as the screen name, with a fixed UX event. Subclasses
 * provide doWork and use mainActivity, which stays null until onResume or checkCart sets it.
 */
package com.lordetia.views;

import android.support.v4.app.Fragment;
import android.view.View;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lordetia.R;
import com.lordetia.controllers.MainActivity;

public abstract class ParentFragment extends Fragment {
    MainActivity mainActivity;
    String mCurrentFragment = "";


    @Override
    public void onResume() {
        super.onResume();
        mainActivity = (MainActivity) getActivity();
        mainActivity.showCart();
        mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        mainActivity.toolbar.setVisibility(View.VISIBLE);
        setDrawerStatus();
        Fragment currentFrag = mainActivity.getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
        // This is whichever fragment fills the container, which may not be this one. A null result
        // throws here.
        mCurrentFragment = currentFrag.getClass().getName();
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(mainActivity);
        // Hits queued on the device are dispatched every 15 seconds.
        analytics.setLocalDispatchPeriod(15);
        Tracker tracker = analytics.newTracker(getString(R.string.tracking_id));

        tracker.setScreenName(mCurrentFragment);

        // enable uncaught exception reporting.
        tracker.enableExceptionReporting(true);
        // enabled automatic activity tracking.
        tracker.enableAutoActivityTracking(true);
        // send an event.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("UX")
                .setAction("click")
                .setLabel("submit")
                .build());

    }

    public abstract void doWork();

    public void setDrawerStatus() {

        // Does nothing while mainActivity is null.
        if (mainActivity != null) {
           mainActivity.disableDrawer();
        }

    }

    public void checkCart() {
        // Any exception, such as the activity being absent or not a MainActivity, is printed
        // instead of thrown.
        try {

            mainActivity = (MainActivity) getActivity();
            mainActivity.showCart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
