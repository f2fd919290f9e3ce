/*
 * Binds a list of BrandVO items to rows that each show the brand's logo, loaded with Picasso over
 * a placeholder. Tapping a row whose brand has a non-empty category id opens
 * FragmentProductListingNewDesign for that category through MainActivity.addFragment. The
 * constructor casts the context to MainActivity and reads the logged-in user's id from stored
 * login data, so the adapter must be built from a MainActivity while login data is present.
 */
package com.lordetia.comman.utils.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lordetia.R;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.ClickGuard;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Tags;
import com.lordetia.controllers.MainActivity;
import com.lordetia.views.FragmentProductListingNewDesign;
import com.lordetia.vos.BrandVO;
import com.lordetia.vos.ServerResponseVO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BrandAdapter extends ArrayAdapter<BrandVO> {
    final Activity context;
    int layoutId;
    ArrayList<BrandVO> productDetailVOArrayList;
    SharedPreferences mSharedPreferencesCurrencyValue;
    double mADoubleCurrencyRate = 0;
    SharedPreferences mSharedPreferences;
    String mStringUserid;
    ServerResponseVO mServerResponseVODelete, serverResponseVOWishlist;
    BrandVO mProductDetailVO;
    String mStringSize = "";
    MainActivity mainActivity;
    PostParseGet mPostParseGet;
    CommonHelper mCommonHelper;
    GetLoginData mGetLoginData;
    boolean isGrid;

    /**
     * id is both the resource handed to ArrayAdapter and the layout inflated for each row.
     */
    public BrandAdapter(Activity context, ArrayList<BrandVO> productDetailVOArrayList, int id, boolean isGrid) {
        super(context, id, productDetailVOArrayList);
        this.context = context;
        layoutId = id;
        this.isGrid = isGrid;
        this.productDetailVOArrayList = productDetailVOArrayList;
        // Throws ClassCastException if the activity is not a MainActivity.
        mainActivity = (MainActivity) context;
        mCommonHelper = new CommonHelper();
        mPostParseGet = new PostParseGet(mainActivity);
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        // Every getter in this chain must return non-null, or construction fails.
        mStringUserid = mGetLoginData.getData().getUser().getQes_app_user_id();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // View holder pattern: the ImageView is looked up once when a row is inflated and read
        // back from the tag when the row is recycled.
        if (view == null) {
            view = mainActivity.getLayoutInflater().inflate(layoutId, parent, false);
            holder = new ViewHolder();
            holder.imageViewMain = (ImageView) view.findViewById(R.id.row_brand_imageview_main);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        try {
            // If building the load throws, the pending request is cancelled and the placeholder
            // set, so a recycled row does not keep the previous brand's logo.
            Picasso.with(mainActivity).load(productDetailVOArrayList.get(position).getLogo_image()).placeholder(R.drawable.bg_placeholder).into(holder.imageViewMain);
        } catch (Exception e) {
            e.printStackTrace();
            Picasso.with(mainActivity).cancelRequest(holder.imageViewMain);
            holder.imageViewMain.setImageResource(R.drawable.bg_placeholder);
        }
        // The listener is set again on every bind so it captures the position the row shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty category id makes the tap do nothing.
                if (productDetailVOArrayList != null && productDetailVOArrayList.get(position).getCategoryId() != null && !productDetailVOArrayList.get(position).getCategoryId().equalsIgnoreCase("")) {
                    FragmentProductListingNewDesign mFragmentListData = new FragmentProductListingNewDesign();
                    Bundle args = new Bundle();
                    // The new listing fragment gets FROM_SEARCH as false and the brand's category
                    // id under Tags.CATEGORY_KEY.
                    args.putBoolean("FROM_SEARCH", false);
                    args.putString(Tags.CATEGORY_KEY, productDetailVOArrayList.get(position).getCategoryId());
                    mFragmentListData.setArguments(args);
                    mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
                }
            }
        });
        ClickGuard.guard(view);
        return view;
    }

    static class ViewHolder {
        ImageView imageViewMain;
    }
}
