package com.lordetia.comman.utils;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Swallows taps that come too soon after the last one on the same view, so a double tap does
 * not run its click twice. It works on the touches, so the view's own click listener, if any,
 * stays as it was; guard() replaces a touch listener set earlier.
 */
public class ClickGuard {
    private static final long WATCH_PERIOD_MS = 1000;

    public static void guard(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            long mLastTap = -WATCH_PERIOD_MS;
            boolean isBlocked;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long now = SystemClock.uptimeMillis();
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    isBlocked = now - mLastTap < WATCH_PERIOD_MS;
                }
                if (isBlocked) {
                    return true;
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    mLastTap = now;
                }
                return false;
            }
        });
    }
}
