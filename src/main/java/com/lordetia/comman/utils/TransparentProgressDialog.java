package com.lordetia.comman.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A modal spinner on a see-through window, shown while a request runs. mIntImage is a drawable
 * for the spinner, 0 for the platform one; isCancelable lets back close it.
 */
public class TransparentProgressDialog extends Dialog {

    public TransparentProgressDialog(Context mContext, int mIntImage, boolean isCancelable) {
        super(mContext);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(false);
        ProgressBar mProgressBar = new ProgressBar(mContext);
        mProgressBar.setIndeterminate(true);
        if (mIntImage != 0) {
            mProgressBar.setIndeterminateDrawable(mContext.getResources().getDrawable(mIntImage));
        }
        setContentView(mProgressBar);
    }
}
