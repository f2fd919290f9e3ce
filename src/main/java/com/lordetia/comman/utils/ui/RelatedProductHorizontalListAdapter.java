/*
 * Binds a list of related products to rows showing an image, a name and a price, and opens a
 * product detail screen when a row is tapped. The constructor takes the hosting MainActivity and
 * reads a stored value from shared preferences into a numeric field. getView inflates or reuses a
 * row, caches its child views in a Holder, fills them from the product at that position and
 * attaches the tap handler.
 */
package com.lordetia.comman.utils.ui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.controllers.MainActivity;
import com.lordetia.views.FragmentProductDetailsNewTemp;
import com.lordetia.vos.ProductDetailVO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RelatedProductHorizontalListAdapter extends ArrayAdapter<ProductDetailVO> {

    public int currPosition = 0;
    private ArrayList<ProductDetailVO> list;
    int layoutId;
    Context context;
    Holder holder;
    MainActivity mainActivity;
    SharedPreferences mSharedPreferencesCurrencyValue;
    double mADoubleCurrencyRate = 0.0d;
    public View view;

    /**
     * RelatedProductHorizontalListAdapter Adapter constructor.
     * @param mContext
     * @param textViewResourceId
     * @param list
     */
    public RelatedProductHorizontalListAdapter(Activity mContext, int textViewResourceId,
                                               ArrayList<ProductDetailVO> list) {
        // The superclass gets a stock layout, but getView is overridden and inflates layoutId
        // instead, so that stock layout is never used for rows here.
        super(mContext, android.R.layout.simple_list_item_1, list);
        context = mContext;
        this.list = list;
        this.layoutId = textViewResourceId;
        // The passed Activity must be a MainActivity, or this cast throws ClassCastException; the
        // adapter relies on it for preferences, strings and fragment navigation.
        mainActivity = (MainActivity) context;
        mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences(
                "SHARED_PREFRENCE_CURRENCY_RATE", 0);
        // Parsing runs only when the stored string is non-empty; text that is not a number would
        // make Double.parseDouble throw NumberFormatException out of the constructor.
        if (!mSharedPreferencesCurrencyValue.getString("", "")
                .equalsIgnoreCase("")) {
            mADoubleCurrencyRate = Double.parseDouble(mSharedPreferencesCurrencyValue.getString("", ""));
        }
    }

    /**
     * This method Returns the number of products in the list attached to this adapter.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * This method returns the row view for the given position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A null convertView means there is no recycled row, so a new one is inflated and its
        // Holder is stored as the tag. A reused row gets its Holder back from that tag without
        // another lookup.
        if (convertView == null) {
            RelativeLayout layout = (RelativeLayout) View.inflate(context, layoutId, null);
            holder = new Holder();
            holder.mImageView = (ImageView) layout.findViewById(R.id.row_product_imageview_main);

            holder.mTextViewTitle = (TextView) layout.findViewById(R.id.row_product_textview_name);
            holder.mTextViewPrice = (TextView) layout.findViewById(R.id.row_product_textview_item_price);
            layout.setTag(holder);
            convertView = layout;
        } else {
            convertView = (RelativeLayout) convertView;
            view = convertView;
            holder = (Holder) convertView.getTag();
        }

        try {
            // If Picasso fails, the pending request for this ImageView is cancelled so it cannot
            // overwrite the row later, and the placeholder is shown instead.
            Picasso.with(context).load(list.get(position).getImageMain())
                    .placeholder(R.drawable.bg_placeholder)
                    .into(holder.mImageView);
        } catch (Exception e) {
            e.printStackTrace();
            Picasso.with(context).cancelRequest(holder.mImageView);
            holder.mImageView.setImageResource(R.drawable.bg_placeholder);
        }

        // The title is hidden when the name is null, empty or the literal text "null" in any case,
        // so a reused row never shows a stale or placeholder name.
        if(list.get(position).getProduct_name()!=null){
            if(!(list.get(position).getProduct_name().equalsIgnoreCase(""))&& !list.get(position).getProduct_name().equalsIgnoreCase("null")){
                holder.mTextViewTitle.setVisibility(View.VISIBLE);
                holder.mTextViewTitle.setText(list.get(position).getProduct_name());
            }
            else{
                holder.mTextViewTitle.setVisibility(View.GONE);
            }
        }
        else{
            holder.mTextViewTitle.setVisibility(View.GONE);
        }
        // A price of exactly 0.0 hides the price view. Any other value is shown as the price label
        // followed by the amount formatted with the "##,###,##0.00" pattern.
        if(list.get(position).getEachPrice() == 0.0){
            holder.mTextViewPrice.setVisibility(View.GONE);
        }else{
            holder.mTextViewPrice.setVisibility(View.VISIBLE);
            holder.mTextViewPrice.setText(mainActivity.getString(R.string.price)+Utility.getDecimalFormateForCheckout(mainActivity,list.get(position).getEachPrice(), 0.0,"##,###,##0.00"));
        }

        // The listener is replaced on every bind and captures this call's position, so a recycled
        // row always opens the product it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != list) {
                    // Navigation happens only for a non-empty SKU. The bundle carries the SKU,
                    // product id and item JSON, with isFromOrder set to false.
                    if (null != list.get(position).getSku() && !list.get(position).getSku().equalsIgnoreCase("")) {
                        FragmentProductDetailsNewTemp mFragmentListData = new FragmentProductDetailsNewTemp();
                        Bundle mBundle = new Bundle();
                        mBundle.putString(Tags.Sku_id, list.get(position).getSku());
                        mBundle.putString(Tags.Product_id, list.get(position).getProductId());
                        mBundle.putString(Tags.Product_json, list.get(position).getItemJson());
                        mBundle.putBoolean(Tags.isFromOrder, false);
                        mFragmentListData.setArguments(mBundle);
                        mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                                mFragmentListData.getClass().getName());
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Nothing in this class changes currPosition, so this returns 0 unless outside code assigns
     * the public field.
     */
    public int getCurrentPosition() {
        return currPosition;
    }

    /**
     * Holds the three child views of one inflated row, so findViewById runs once per row rather
     * than on every bind.
     */
    private class Holder {
        ImageView mImageView;
        TextView mTextViewTitle;
        TextView mTextViewPrice;

    }

}
