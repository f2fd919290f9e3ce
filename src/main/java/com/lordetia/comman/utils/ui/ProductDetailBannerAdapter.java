package com.lordetia.comman.utils.ui;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * One page per image URL for the product detail banner. The list is kept, not copied: the caller
 * fills it later and calls notifyDataSetChanged.
 */
public class ProductDetailBannerAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<String> mArrayListImages;

    public ProductDetailBannerAdapter(Context mContext, ArrayList<String> mArrayListImages) {
        this.mContext = mContext;
        this.mArrayListImages = mArrayListImages;
    }

    @Override
    public int getCount() {
        return mArrayListImages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView mSimpleDraweeView = new SimpleDraweeView(mContext);
        mSimpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        mSimpleDraweeView.setImageURI(Uri.parse(mArrayListImages.get(position)));
        container.addView(mSimpleDraweeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mSimpleDraweeView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after a change, since the list may now hold other images.
        return POSITION_NONE;
    }
}
