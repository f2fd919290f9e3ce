package com.lordetia.comman.loaders;

import android.content.Context;
import android.os.Bundle;

/**
 * One unit of background work run by a loader. executeTask runs on the loader's worker thread and
 * hands its result over through fields of the caller; the loader delivers the executor itself.
 */
public abstract class TaskExecutor {

    protected Context mContext;
    protected Bundle mBundle;

    protected TaskExecutor(Context context, Bundle bundle) {
        this.mContext = context;
        this.mBundle = bundle;
    }

    /**
     * Does the work. Runs off the UI thread.
     */
    protected abstract Object executeTask();
}
