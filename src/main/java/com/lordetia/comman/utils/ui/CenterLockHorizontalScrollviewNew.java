package com.lordetia.comman.utils.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home strip for HorizontalListAdapterNew rows; it works as CenterLockHorizontalScrollview.
 */
public class CenterLockHorizontalScrollviewNew extends CenterLockHorizontalScrollview {

    public CenterLockHorizontalScrollviewNew(Context context) {
        super(context);
    }

    public CenterLockHorizontalScrollviewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
