package com.lordetia.views;

import android.view.View;

/**
 * Abstract fragment for the cart and checkout pages; hides the options bar, which holds the
 * search, wishlist and cart icons. The drawer stays disabled, as in ParentFragment.
 */
public abstract class CartFragments extends ParentFragment {

    @Override
    public void onResume() {
        super.onResume();
        hideOptions();
    }

    /**
     * Shown again from the back stack: the options stay hidden. Subclasses that override this
     * without calling super hide them themselves.
     */
    @Override
    public void doWork() {
        hideOptions();
    }

    /**
     * The views are null-checked, since the activity may not have created them yet.
     */
    void hideOptions() {
        if (mainActivity != null && mainActivity.mRelativeLayoutOptions != null) {
            mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
        }
    }
}
