/*
 * Binds ProductDetailVO items to grid cells showing name, SKU line, formatted price and main
 * image. The price goes through Utility.getDecimalFormateForCheckout with a currency rate read
 * once from private shared preferences in the constructor. resetFavorite flips one adapter-wide
 * flag and swaps the favourite icon it is given.
 */
package com.lordetia.comman.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.comman.utils.Utility;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.ProductDetailVO;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GridViewProductAdapter extends ArrayAdapter<ProductDetailVO> {
    private Context mContext;
    ArrayList<ProductDetailVO> productDetailVOArrayList;
    SharedPreferences mSharedPreferencesCurrencyValue;
    /**
     * Stays 0 unless the constructor finds a non-empty stored rate string.
     */
    double mADoubleCurrencyRate = 0;
    MainActivity mainActivity;
    boolean isAlreadyFavorite;


    public GridViewProductAdapter(Activity context, ArrayList<ProductDetailVO> productDetailVOArrayList) {
        super(context, R.layout.row_product_grid, productDetailVOArrayList);
        mContext = context;
        this.productDetailVOArrayList = productDetailVOArrayList;
        // Throws ClassCastException unless the activity is a MainActivity.
        mainActivity = ((MainActivity) context);

        mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
        if (!mSharedPreferencesCurrencyValue.getString("", "").equalsIgnoreCase("")) {
            // Double.parseDouble throws NumberFormatException if the stored string is not numeric.
            mADoubleCurrencyRate = Double.parseDouble(mSharedPreferencesCurrencyValue.getString("", ""));
        }
    }

    static class ViewHolder {
        ImageView imageViewMain, imageViewDetails, imageViewFavorite, imageViewCart;
        TextView textViewItemName, textViewItemSku, textViewItemPrice;
    }

    /**
     * Cell views are looked up once on inflation and kept in the holder for recycled cells.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mainActivity.getLayoutInflater().inflate(R.layout.row_product_grid, parent, false);
            holder = new ViewHolder();
            holder.textViewItemName = (TextView) convertView.findViewById(R.id.row_catlog_textview_name);
            holder.textViewItemSku = (TextView) convertView.findViewById(R.id.row_catlog_textview_item_sku);
            holder.textViewItemPrice = (TextView) convertView.findViewById(R.id.row_catlog_textview_item_each);
            holder.imageViewMain = (ImageView) convertView.findViewById(R.id.row_catlog_imageview_main);
            holder.imageViewDetails = (ImageView) convertView.findViewById(R.id.row_catlog_imageview_detail);
            holder.imageViewCart = (ImageView) convertView.findViewById(R.id.row_catlog_imageview_cart);
            holder.imageViewFavorite = (ImageView) convertView.findViewById(R.id.row_catlog_imageview_favorite);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textViewItemName.setText(productDetailVOArrayList.get(position).getProduct_name());
        // The SKU is inserted into the sku_number_detail format string.
        holder.textViewItemSku.setText(mainActivity.getString(R.string.sku_number_detail, productDetailVOArrayList.get(position).getSku()));
        // The rate and the pattern "##,###,##0.00" are passed together with the item's each-price.
        holder.textViewItemPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, productDetailVOArrayList.get(position).getEachPrice(), mADoubleCurrencyRate, "##,###,##0.00"));
        try {
            // On failure the request is cancelled and the placeholder shown, so a recycled cell
            // does not keep another product's image.
            Picasso.with(mainActivity).load(productDetailVOArrayList.get(position).getImageMain()).placeholder(R.drawable.bg_placeholder).into(holder.imageViewMain);
        } catch (Exception e) {
            e.printStackTrace();
            Picasso.with(mainActivity).cancelRequest(holder.imageViewMain);
            holder.imageViewMain.setImageResource(R.drawable.bg_placeholder);
        }

        holder.imageViewCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.imageViewFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.imageViewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }

    /**
     * The flag is shared by the whole adapter, not kept per product. Starting false, the first
     * call shows the red icon and sets it true; the next call shows grey and sets it false.
     */
    public void resetFavorite(ImageView mImageView) {
        if (isAlreadyFavorite) {
            mImageView.setImageResource(R.drawable.ic_wish_list_grey);
        } else {
            mImageView.setImageResource(R.drawable.ic_wish_list_red);
        }
        isAlreadyFavorite = !isAlreadyFavorite;
    }
}
