/*
 * Feeds a ViewPager with a carousel of product images that behaves as if it were endless. The
 * count is the number of images times LOOPS, each position maps back to an image with modulo, and
 * FIRST_PAGE marks the middle so the user can swipe both ways from the start. Each page is a
 * FragmentProfileDetailsGalleryNew built with the image URL, category id and a scale. Only the
 * FIRST_PAGE position gets the large scale.
 */
package com.lordetia.comman.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.StoreProduct;

import java.util.ArrayList;

public class MyPagerAdapterImageNew extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    private MainActivity mMainActivity;
    private float scale;
    private ArrayList<StoreProduct> mArrayListImages;
    public static final float BIG_SCALE = 1.0f;
    public static int PAGES = 5;
    /**
     * Starts at 5, which the list-based constructor replaces with the list size.
     */
    private int mPages = PAGES;
    // Number of times the pages are repeated, to make the pager practically "infinite"
    public final int LOOPS = 100000;
    // We start from the middle of the "infinite" pages, in order to be able to scroll both to left and right at the beginning
    public int FIRST_PAGE = PAGES * LOOPS / 2;
    public final float SMALL_SCALE = 0.7f;
    /**
     * 1.0 − 0.7 = 0.3.
     */
    public final float DIFF_SCALE = BIG_SCALE - SMALL_SCALE;

    int mIntid = -1;

    public MyPagerAdapterImageNew(FragmentActivity mHomeActivity, FragmentManager fm, int mIntid, ArrayList<StoreProduct> mArrayListImages) {
        super(fm);

        this.mMainActivity = (MainActivity) mHomeActivity;
        this.mIntid = mIntid;
        this.mArrayListImages = mArrayListImages;
        // PAGES is static and shared; this adapter counts with its own mPages.
        PAGES = mArrayListImages.size();
        mPages = PAGES;
        // With 4 images the count is 400000 and FIRST_PAGE is 200000; 200000 % 4 = 0, so the pager
        // opens on the first image. An empty list gives a count of 0.
        FIRST_PAGE = mPages * LOOPS / 2;

    }

    /**
     * Leaves mArrayListImages unset. mPages keeps whatever the shared PAGES held when this object
     * was built, which an earlier list-based adapter may have changed from 5.
     */
    public MyPagerAdapterImageNew(MainActivity mHomeActivity, FragmentManager fm, int mIntid) {
        super(fm);
        this.mMainActivity = mHomeActivity;
        this.mIntid = mIntid;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the exact middle position gets scale 1.0; every other position, including other
        // copies of the same image, gets 0.7.
        if (position == FIRST_PAGE) {
            scale = BIG_SCALE;
        } else {
            scale = SMALL_SCALE;
        }


        // Folds the virtual position back into the list: with 4 images, position 200005 gives
        // index 1.
        int i = position % mPages;
        String image = mArrayListImages.get(i).getImgUrl();
        String mStringImageName = image.substring(mArrayListImages.get(i).getImgUrl().
                        lastIndexOf('/') + 1,
                mArrayListImages.get(i).getImgUrl().length());
        String mString = "";

        if (mArrayListImages.get(i).getCategoryId() != null && !mArrayListImages.get(i).getCategoryId().equalsIgnoreCase("")) {
            mString = mArrayListImages.get(i).getCategoryId();
        }
        // The category id is passed as it is, null or empty included; the gallery fragment decides
        // whether a tap navigates.
        return FragmentProfileDetailsGalleryNew.newInstance(mMainActivity, mArrayListImages.get(i).getImgUrl(), mArrayListImages.get(i).getCategoryId(), scale);

    }

    @Override
    public int getCount() {
        // Each real page is repeated LOOPS times, so 5 images give 500000 positions.
        return mPages * LOOPS;
    }

    /**
     * Reads the list size directly rather than mPages.
     */
    public int getPAGES() {
        return mArrayListImages.size();
    }

    /**
     * All three page-change callbacks have empty bodies, so scrolling and selection change no
     * state here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as no longer positioned, so the ViewPager removes and re-adds its
        // current pages when notifyDataSetChanged is called.
        return POSITION_NONE;
    }
}
