package com.lordetia.comman.utils.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The strip of one product attribute's options; its adapter redraws it through
 * fillViewWithAdapter after a selection changes.
 */
public class CenterLockHorizontalScrollviewAttribute extends CenterLockHorizontalScrollview {

    public CenterLockHorizontalScrollviewAttribute(Context context) {
        super(context);
    }

    public CenterLockHorizontalScrollviewAttribute(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void fillViewWithAdapter(HorizontalListAdapterAttribute adapter) throws ZeroChildException {
        fill(adapter);
    }
}
