package com.lordetia.comman.loaders;

import android.content.Context;
import android.content.AsyncTaskLoader;

import com.lordetia.comman.utils.TransparentProgressDialog;

/**
 * Framework (android.app.LoaderManager) twin of LoaderTask, showing a TransparentProgressDialog
 * while the executor runs.
 * Every start runs the executor's executeTask once on the worker thread and delivers the executor
 * itself; a result already delivered is handed out again when the loader restarts.
 */
public class LoaderTaskAndroid<T extends TaskExecutor> extends AsyncTaskLoader<T> {

    private final T mTaskExecutor;
    private T mResult;
    /**
     * The loader keeps only the application context, so the caller's own context is kept for the
     * dialog.
     */
    private final Context mContextDialog;
    private TransparentProgressDialog mProgressDialog;

    public LoaderTaskAndroid(Context context, T taskExecutor) {
        super(context);
        this.mContextDialog = context;
        this.mTaskExecutor = taskExecutor;
    }

    @Override
    protected void onStartLoading() {
        if (mResult != null) {
            deliverResult(mResult);
        } else {
            showProgressDialog();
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
        dismissProgressDialog();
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
        dismissProgressDialog();
    }

    @Override
    public void onCanceled(T data) {
        dismissProgressDialog();
    }

    @Override
    protected void onReset() {
        onStopLoading();
        mResult = null;
    }

    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new TransparentProgressDialog(mContextDialog, 0, false);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
