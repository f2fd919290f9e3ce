/*
 * Shows one image page, loaded with Picasso from a web URL or a local file path, and opens a
 * product listing when the image is tapped. newInstance packs the path and a scale into the
 * arguments. onCreateView reads the path and takes the part of the file name before the first "+"
 * as a category id. The click handler opens FragmentProductListingNewDesign for that id unless the
 * id is "0".
 */
package com.lordetia.views;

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
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.controllers.MainActivity;
import com.squareup.picasso.Picasso;

import java.io.File;

public class FragmentProfileDetailsGallery extends Fragment {
    MainActivity mActivity;
    /**
     * The category id parsed in onCreateView and read by the click listener; it stays empty until
     * the view is created.
     */
    String mStringNewPathId="";
    public static Fragment newInstance(MainActivity context, String fileUrl,
                                       float scale) {
        Bundle bundle = new Bundle();
        bundle.putString("fileUrl", fileUrl);
        bundle.putFloat("scale", scale);
        // instantiate builds the fragment by class name and attaches the bundle as its arguments,
        // so the path and scale survive recreation.
        return Fragment.instantiate(context,
                FragmentProfileDetailsGallery.class.getName(), bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without a parent container nothing is inflated and the page has no view.
        if (container == null) {
            return null;
        } else {
            RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(
                    R.layout.item_pager_image, container, false);

            String mPath=getArguments().getString("fileUrl");
            ImageView mImageView = (ImageView) relativeLayout
                    .findViewById(R.id.item_pager_image_imageview);

            // Display image

            Utility.debugger("jvs mPath original.........."+mPath);
            // Keeps the text after the last "/", e.g. ".../banners/12+sale.jpg" gives
            // "12+sale.jpg"; a path with no "/" has lastIndexOf -1 and is kept whole.
            String mStringNewPath=mPath.substring(mPath.lastIndexOf("/") + 1);
            Utility.debugger("jvs mPath new.........."+mPath.substring(mPath.lastIndexOf("/") + 1));
            // The file name starts with the category id, followed by "+"
            mStringNewPathId=mStringNewPath.substring(0,mStringNewPath.indexOf("+"));
            Utility.debugger("jvs mPath id.........."+mStringNewPathId);
            // Built for every path but used only by the local-file branch.
            Uri mUri=Uri.fromFile(new File(mPath));

            try {
                // The "http" prefix also matches "https"; any other path is loaded as a local
                // file.
                if (mPath.startsWith("http")) {
                    Picasso.with(mActivity)
                            .load(mPath)
                            .placeholder(R.drawable.bg_placeholder)
                            .into(mImageView);
                }else{
                    Picasso.with(mActivity)
                            .load(mUri)
                            .placeholder(R.drawable.bg_placeholder)
                            .into(mImageView);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An id of "0", in any case, means no category, and the tap does nothing.
                    if(!mStringNewPathId.equalsIgnoreCase("0")){
                        FragmentProductListingNewDesign mFragmentListData = new FragmentProductListingNewDesign();
                        Bundle mBundle = new Bundle();
                        mBundle.putString(Tags.PRODUCT_NAME, "");
                        mBundle.putString(Tags.PRODUCT_KEY,"");
                        mBundle.putString(Tags.CATEGORY_KEY, mStringNewPathId);
                        mBundle.putBoolean("FROM_SEARCH", false);
                        mFragmentListData.setArguments(mBundle);
                        mActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());

                    }


                }
            });
            return relativeLayout;
        }
    }
}
