package com.lordetia.comman.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A short message bar at the bottom of the activity's content. It is built by with() and text()
 * and only appears on show(); it goes away by itself after a while or when tapped. A new bar
 * replaces one that is still showing.
 */
public class Snackbar {
    private static final long DURATION_MS = 2500;
    // The bar on screen, so the next show() can replace it.
    private static TextView mTextViewShowing;

    private Context mContext;
    private CharSequence mText = "";

    private Snackbar(Context mContext) {
        this.mContext = mContext;
    }

    public static Snackbar with(Context mContext) {
        return new Snackbar(mContext);
    }

    public Snackbar text(CharSequence mText) {
        this.mText = mText;
        return this;
    }

    public void show(Activity mActivity) {
        ViewGroup mRoot = (ViewGroup) mActivity.findViewById(android.R.id.content);
        if (mRoot == null) {
            return;
        }
        dismiss(mTextViewShowing);

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mActivity.getResources().getDisplayMetrics());
        final TextView mTextView = new TextView(mActivity);
        mTextView.setText(mText);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setBackgroundColor(Color.parseColor("#323232"));
        mTextView.setPadding(padding, padding, padding, padding);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(mTextView);
            }
        });
        mRoot.addView(mTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mTextViewShowing = mTextView;
        mTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss(mTextView);
            }
        }, DURATION_MS);
    }

    private static void dismiss(TextView mTextView) {
        if (mTextView != null && mTextView.getParent() != null) {
            ((ViewGroup) mTextView.getParent()).removeView(mTextView);
        }
        if (mTextViewShowing == mTextView) {
            mTextViewShowing = null;
        }
    }
}
