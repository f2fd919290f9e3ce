/*
 * Keeps at most one partial wake lock, which keeps the CPU running while the screen may turn off.
 */
package com.lordetia.comman.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock between acquire() and release(); needs the WAKE_LOCK permission.
 */
public final class WakeLocker {
    private static PowerManager.WakeLock mWakeLock;

    private WakeLocker() {
    }

    public static void acquire(Context mContext) {
        // Any earlier lock is dropped first, so repeated calls never pile up locks.
        release();
        PowerManager mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "lordetia:WakeLock");
        mWakeLock.acquire();
    }

    public static void release() {
        // Releasing a lock that is not held throws, hence the isHeld check.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        mWakeLock = null;
    }
}
