package com.lordetia.comman.utils;

import android.content.Context;

/**
 * The alert with one confirm button and no cancel button. A set listener is the only thing the
 * button does, so a listener that does not close the dialog keeps it up.
 */
public class SweetAlertDialogSingleButton extends SweetAlertDialog {

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialogSingleButton sDialog);
    }

    public SweetAlertDialogSingleButton(Context context) {
        super(context);
    }

    @Override
    public SweetAlertDialogSingleButton setContentText(String text) {
        super.setContentText(text);
        return this;
    }

    @Override
    public SweetAlertDialogSingleButton setConfirmText(String text) {
        super.setConfirmText(text);
        return this;
    }

    public SweetAlertDialogSingleButton setConfirmClickListener(final OnSweetClickListener listener) {
        super.setConfirmClickListener(listener == null ? null : new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                listener.onClick(SweetAlertDialogSingleButton.this);
            }
        });
        return this;
    }
}
