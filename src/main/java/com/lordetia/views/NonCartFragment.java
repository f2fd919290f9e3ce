package com.lordetia.views;

import android.view.View;

/**
 * Abstract fragment for pages other than the cart; shows the options bar, search icon and toolbar.
 */


public abstract class NonCartFragment extends ParentFragment {


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Each view is null-checked, since the activity may not have created it yet.
     */
    @Override
    public void doWork() {
        if (mainActivity.mRelativeLayoutOptions != null) {
            mainActivity.mRelativeLayoutOptions.setVisibility(View.VISIBLE);
        }
        if (mainActivity.mImageViewSearch != null) {
            mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
        }
        if (mainActivity.toolbar != null) {
            mainActivity.toolbar.setVisibility(View.VISIBLE);
        }
    }

}
