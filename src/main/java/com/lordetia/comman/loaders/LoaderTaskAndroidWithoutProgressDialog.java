package com.lordetia.comman.loaders;

import android.content.Context;
import android.content.AsyncTaskLoader;

/**
 * Framework (android.app.LoaderManager) loader without a dialog.
 * Every start runs the executor's executeTask once on the worker thread and delivers the executor
 * itself; a result already delivered is handed out again when the loader restarts.
 */
public class LoaderTaskAndroidWithoutProgressDialog<T extends TaskExecutor> extends AsyncTaskLoader<T> {

    private final T mTaskExecutor;
    private T mResult;

    public LoaderTaskAndroidWithoutProgressDialog(Context context, T taskExecutor) {
        super(context);
        this.mTaskExecutor = taskExecutor;
    }

    @Override
    protected void onStartLoading() {
        if (mResult != null) {
            deliverResult(mResult);
        } else {
            forceLoad();
        }
    }

    @Override
    public T loadInBackground() {
        mTaskExecutor.executeTask();
        return mTaskExecutor;
    }

    @Override
    public void deliverResult(T data) {
        if (isReset()) {
            return;
        }
        mResult = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        mResult = null;
    }
}
