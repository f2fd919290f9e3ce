/*
 * Shows one tab per page of a ViewPager in a horizontally scrolling row and keeps tab and page in
 * step in both directions. setViewPager builds the tabs from the adapter and registers a page
 * listener. A page change, from a swipe or a tab tap, goes through selectTab. selectTab restyles
 * every tab, stores the position and scrolls that tab into view. onDraw reads the stored position
 * to draw the underline, which is why selectTab invalidates after each change.
 */
package com.lordetia.comman.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of tabs, one per page of a ViewPager, titled from the adapter's page titles.
 * Tapping a tab shows its page; the current page's tab is blue, bold and underlined.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#1565C0");
    private static final int COLOR_NORMAL = Color.parseColor("#616161");

    private LinearLayout mLinearLayoutTabs;
    private ViewPager mViewPager;
    private int mIntCurrentPosition;
    private final Paint mPaint = new Paint();

    /**
     * Kept in a field so the same listener can be removed when another pager is attached.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With fill viewport on, the weighted tabs stretch across the width when they fit without
        // scrolling.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A view group skips onDraw by default; without this the underline would not be drawn.
        setWillNotDraw(false);
        mLinearLayoutTabs = new LinearLayout(context);
        mLinearLayoutTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mLinearLayoutTabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPaint.setColor(COLOR_SELECTED);
    }

    public void setViewPager(ViewPager pager) {
        // Unhooks the previous pager so its page changes stop moving this strip's selection.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = pager;
        pager.addOnPageChangeListener(mPageListener);

        // Tabs are rebuilt from the adapter as it is now; a null adapter gives no tabs.
        mLinearLayoutTabs.removeAllViews();
        PagerAdapter mAdapter = pager.getAdapter();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        int padding = dp(16);
        for (int i = 0; i < count; i++) {
            final int position = i;
            CharSequence title = mAdapter.getPageTitle(i);
            TextView mTextViewTab = new TextView(getContext());
            mTextViewTab.setText(title == null ? "" : title);
            mTextViewTab.setGravity(Gravity.CENTER);
            mTextViewTab.setSingleLine();
            mTextViewTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mTextViewTab.setPadding(padding, dp(12), padding, dp(12));
            mTextViewTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Weight 1 on every tab shares spare width evenly; when the titles are too wide, the
            // row scrolls instead.
            mLinearLayoutTabs.addView(mTextViewTab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // Styles the tab of the page already showing, since no page-selected event arrives for it.
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        mIntCurrentPosition = position;
        for (int i = 0; i < mLinearLayoutTabs.getChildCount(); i++) {
            TextView mTextViewTab = (TextView) mLinearLayoutTabs.getChildAt(i);
            mTextViewTab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            mTextViewTab.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        // getChildAt gives null for a position with no tab, such as when there are no tabs at all.
        final View mTab = mLinearLayoutTabs.getChildAt(position);
        if (mTab != null) {
            // After layout, so the tab has its place; keeps the tab in view.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centers the tab in the strip. A tab at left 500 px and 120 px wide in a 360
                    // px strip scrolls to 500 - (360 - 120) / 2 = 380. Near the start the result
                    // goes negative and is held at 0.
                    smoothScrollTo(Math.max(0, mTab.getLeft() - (getWidth() - mTab.getWidth()) / 2), 0);
                }
            });
        }
        invalidate();
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates; for example, 16 dp at density 1.5 gives 24.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tab bounds are in content coordinates. These match the canvas here because it is already
        // shifted by the scroll, so the underline moves with its tab.
        View mTab = mLinearLayoutTabs.getChildAt(mIntCurrentPosition);
        if (mTab != null) {
            // Underline of the current tab.
            canvas.drawRect(mTab.getLeft(), getHeight() - dp(3), mTab.getRight(), getHeight(), mPaint);
        }
    }
}
