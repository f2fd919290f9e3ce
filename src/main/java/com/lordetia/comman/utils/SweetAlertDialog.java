/*
 * Builds the whole alert view in code in the constructor: a white rounded vertical panel holding
 * the title, the message and a row with the cancel button left of the confirm button, all hidden
 * at first. The setters return this so they can be chained, and each one reveals its part when
 * given content. The click handlers read the listener fields only when tapped, so a listener set
 * after show() still takes effect. All sizes go through dp() so they scale with the screen's
 * density.
 */
package com.lordetia.comman.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An alert with an optional title, a message and a confirm and a cancel button. The confirm
 * button shows once its text or listener is set, the cancel button after showCancelButton(true).
 * A button with a listener only calls the listener, which closes the dialog itself; one without
 * closes the dialog.
 */
public class SweetAlertDialog extends Dialog {

    /**
     * Receives the dialog itself so the callback can close it or change its texts.
     */
    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sDialog);
    }

    private TextView mTextViewTitle, mTextViewContent;
    private Button mButtonConfirm, mButtonCancel;
    /**
     * Both stay null until set; a null listener makes its button simply dismiss the dialog.
     */
    private OnSweetClickListener mConfirmClickListener, mCancelClickListener;

    public SweetAlertDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView adds content, otherwise the
        // platform throws, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window lets only the rounded panel show instead of the default dialog
        // frame behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // 280dp is a floor, e.g. 560 px on a screen of density 2.0.
        mLinearLayout.setMinimumWidth(dp(280));
        mLinearLayout.setPadding(dp(20), dp(20), dp(20), dp(16));
        GradientDrawable mBackground = new GradientDrawable();
        mBackground.setColor(Color.WHITE);
        mBackground.setCornerRadius(dp(6));
        mLinearLayout.setBackground(mBackground);

        mTextViewTitle = new TextView(context);
        mTextViewTitle.setTextColor(Color.parseColor("#212121"));
        mTextViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mTextViewTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTextViewTitle.setGravity(Gravity.CENTER);
        mTextViewTitle.setPadding(0, 0, 0, dp(10));
        // Stays hidden until setTitleText gets non-empty text, so an untitled alert has no blank
        // 10dp gap at the top.
        mTextViewTitle.setVisibility(View.GONE);
        mLinearLayout.addView(mTextViewTitle);

        mTextViewContent = new TextView(context);
        mTextViewContent.setTextColor(Color.parseColor("#424242"));
        mTextViewContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTextViewContent.setGravity(Gravity.CENTER);
        mTextViewContent.setVisibility(View.GONE);
        mLinearLayout.addView(mTextViewContent);

        LinearLayout mLinearLayoutButtons = new LinearLayout(context);
        mLinearLayoutButtons.setGravity(Gravity.CENTER);
        mLinearLayoutButtons.setPadding(0, dp(18), 0, 0);
        // Cancel is added before confirm, so it sits on the left of the row.
        mButtonCancel = makeButton(context, "#616161", "#424242");
        // Platform labels are the defaults until setCancelText or setConfirmText replaces them.
        mButtonCancel.setText(android.R.string.cancel);
        mButtonCancel.setVisibility(View.GONE);
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, not when the handler is built.
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        mLinearLayoutButtons.addView(mButtonCancel);
        mButtonConfirm = makeButton(context, "#1565C0", "#0D47A1");
        mButtonConfirm.setText(android.R.string.ok);
        mButtonConfirm.setVisibility(View.GONE);
        mButtonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        mLinearLayoutButtons.addView(mButtonConfirm);
        mLinearLayout.addView(mLinearLayoutButtons);

        setContentView(mLinearLayout);
    }

    /**
     * mColorNormal and mColorPressed are "#RRGGBB" strings; Color.parseColor throws
     * IllegalArgumentException on one it cannot read.
     */
    private Button makeButton(Context context, String mColorNormal, String mColorPressed) {
        Button mButton = new Button(context);
        mButton.setAllCaps(false);
        mButton.setTextColor(Color.WHITE);
        mButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mButton.setMinWidth(dp(100));
        StateListDrawable mStates = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, and the empty state set matches
        // every state, so the pressed entry must come first.
        mStates.addState(new int[]{android.R.attr.state_pressed}, roundRect(mColorPressed));
        mStates.addState(new int[]{}, roundRect(mColorNormal));
        mButton.setBackground(mStates);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 6dp on each side puts 12dp between the two buttons.
        mParams.setMargins(dp(6), 0, dp(6), 0);
        mButton.setLayoutParams(mParams);
        return mButton;
    }

    private GradientDrawable roundRect(String mColor) {
        GradientDrawable mDrawable = new GradientDrawable();
        mDrawable.setColor(Color.parseColor(mColor));
        mDrawable.setCornerRadius(dp(4));
        return mDrawable;
    }

    /**
     * The cast truncates, e.g. 20dp at density 1.5 gives 30 px, while 6dp at density 1.33 gives
     * 7.98, which becomes 7.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    public SweetAlertDialog setTitleText(String text) {
        mTextViewTitle.setText(text);
        // Null or empty text hides the title again, so the same dialog can drop a title it showed
        // before.
        mTextViewTitle.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mTextViewContent.setText(text);
        mTextViewContent.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Null keeps the current label, OK by default, but still makes the button visible.
     */
    public SweetAlertDialog setConfirmText(String text) {
        if (text != null) {
            mButtonConfirm.setText(text);
        }
        mButtonConfirm.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Unlike setConfirmText, this does not reveal the button; showCancelButton(true) is still
     * needed.
     */
    public SweetAlertDialog setCancelText(String text) {
        if (text != null) {
            mButtonCancel.setText(text);
        }
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean isShow) {
        mButtonCancel.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        // Even a null listener reveals the confirm button; a tap then just dismisses the dialog.
        mButtonConfirm.setVisibility(View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        // Visibility is left alone here; the cancel button still depends on showCancelButton.
        mCancelClickListener = listener;
        return this;
    }

    /**
     * Closes the dialog; the window's own exit animation plays.
     */
    public void dismissWithAnimation() {
        dismiss();
    }
}
