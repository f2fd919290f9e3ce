/*
 * Shows one image as a ViewPager page and, when tapped, opens the product listing for the image's
 * category. newInstance packs the image path, category id and scale into the arguments Bundle.
 * onCreateView reads the path and category back, loads the image with Picasso from either a URL or
 * a local file, and attaches the click handler. The host activity must be a MainActivity, because
 * it is both the Picasso context and the target of navigation.
 */
package com.lordetia.comman.utils;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lordetia.R;
import com.lordetia.controllers.MainActivity;
import com.lordetia.views.FragmentProductListingNewDesign;
import com.squareup.picasso.Picasso;

import java.io.File;

public class FragmentProfileDetailsGalleryNew extends Fragment {

    MainActivity mActivity;
    /**
     * Filled from the arguments in onCreateView and read later by the click listener.
     */
    String mCatid = "";

    public static Fragment newInstance(MainActivity context, String mPath, String mStringCatId, float scale) {
        Bundle b = new Bundle();
        b.putString("fileUrl", mPath);
        b.putString("catid", mStringCatId);
        b.putFloat("scale", scale);

        // Fragment.instantiate uses the no-argument constructor and attaches the Bundle as
        // arguments, so the values survive when the system recreates the fragment.
        return Fragment.instantiate(context, FragmentProfileDetailsGalleryNew.class.getName(), b);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        RelativeLayout mRelativeLayout = null;
        // The framework passes a null container when the fragment has no parent view, and then no
        // view is built.
        if (container == null) {
            return null;
        } else {

            mRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.item_pager_image, container, false);
            String mPath = getArguments().getString("fileUrl");
            mCatid = getArguments().getString("catid");
            ImageView mImageView = (ImageView) mRelativeLayout.findViewById(R.id.item_pager_image_imageview);
            // Uri.fromFile encodes spaces itself; this URI is used only for paths that
            // do not start with "http".
            Uri uri = Uri.fromFile(new File(mPath));
            try {
                // The "http" prefix also covers "https" URLs. Any other value is treated as a path
                // on the device.
                if (mPath.startsWith("http")) {
                    Picasso.with(mActivity).load(mPath).placeholder(R.drawable.bg_placeholder).into(mImageView);
                } else
                    Picasso.with(mActivity).load(uri).placeholder(R.drawable.bg_placeholder).into(mImageView);
            } catch (Exception e) {
                // A failure here is only printed; the page view is still returned.
                e.printStackTrace();
            }

            mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation happens only for a non-null, non-empty category id other than
                    // "0"; for those values the tap does nothing.
                    if (mCatid != null && !mCatid.equalsIgnoreCase("") && !mCatid.equalsIgnoreCase("0")) {

                        FragmentProductListingNewDesign mFragmentListData = new FragmentProductListingNewDesign();

                        Bundle args = new Bundle();
                        // The listing is opened by category alone: product name and key are empty,
                        // and FROM_SEARCH is false.
                        args.putString(Tags.PRODUCT_NAME, "");
                        args.putString(Tags.PRODUCT_KEY, "");
                        args.putString(Tags.CATEGORY_KEY, mCatid);
                        args.putBoolean("FROM_SEARCH", false);
                        mFragmentListData.setArguments(args);
                        mActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
                    }
                }
            });
        }
        return mRelativeLayout;
    }
}
