package com.lordetia.comman.utils.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal strip that shows one view per adapter item in its child container, and redraws
 * them when the adapter reports a change. A strip without a child gets a horizontal
 * LinearLayout.
 */
public class CenterLockHorizontalScrollview extends HorizontalScrollView {
    private ArrayAdapter<?> mAdapter;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            try {
                fill(mAdapter);
            } catch (ZeroChildException e) {
                e.printStackTrace();
            }
        }
    };

    public CenterLockHorizontalScrollview(Context context) {
        super(context);
    }

    public CenterLockHorizontalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Context context, ArrayAdapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (getChildCount() == 0) {
            LinearLayout mLinearLayout = new LinearLayout(context);
            mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            addView(mLinearLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        adapter.registerDataSetObserver(mObserver);
        mObserver.onChanged();
    }

    /**
     * Replaces the rows of the child container with the adapter's views.
     */
    protected void fill(ArrayAdapter<?> adapter) throws ZeroChildException {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            throw new ZeroChildException("The scroll view has no child container");
        }
        ViewGroup mParent = (ViewGroup) getChildAt(0);
        mParent.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            mParent.addView(adapter.getView(i, null, mParent));
        }
    }
}
