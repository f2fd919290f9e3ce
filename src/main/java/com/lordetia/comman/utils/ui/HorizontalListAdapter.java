/*
 * Binds a list of StoreProduct items to rows of a horizontally scrolling list in one of two modes
 * fixed at construction. Banner rows show only a Fresco-loaded image, while product rows show an
 * image, a name, prices and a discount badge. The constructor reads an image-size setting and a
 * currency rate from shared preferences and a tablet flag from resources, and getView uses all
 * three to size each product row and convert its prices. Rows are recycled through a holder kept
 * as the view's tag, and tapping a product row that has a SKU opens a product details fragment
 * through MainActivity.
 */
package com.lordetia.comman.utils.ui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lordetia.R;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.controllers.MainActivity;
import com.lordetia.views.FragmentHome;
import com.lordetia.views.FragmentProductDetailsNewTemp;
import com.lordetia.vos.StoreProduct;

import java.util.ArrayList;

public class HorizontalListAdapter extends ArrayAdapter<StoreProduct>
{

	/**
	 * Set to the row being bound whenever getView recycles a view; a freshly inflated row is not
	 * stored here.
	 */
	public View view;
	Context context;
	int layoutId;
	public int currPosition = 0;
	public int getCurrentPosition()
	{
		return currPosition;
	}

	/**
	 * Chooses between the phone and tablet dimension sets in getView.
	 */
	boolean tabletSize;
	private ArrayList<StoreProduct> list;
	MainActivity mainActivity;
	SharedPreferences mSharedPreferences,mSharedPreferencesCurrencyValue;
	/**
	 * Image-size setting read once in the constructor; only the value "1" changes the layout, and
	 * empty means no setting.
	 */
	String mStringSize = "";
	/**
	 * Multiplier handed to the price formatter; it stays 1 unless a stored rate is found.
	 */
	double mADoubleCurrencyRate = 1;
	/**
	 * The activity must be a MainActivity, because it is cast here and later used for resources
	 * and addFragment. textViewResourceId is the row layout that getView inflates, not the one
	 * given to the superclass, and isBanner picks the row type for every position.
	 */
	public HorizontalListAdapter(Activity mContext, int textViewResourceId,ArrayList<StoreProduct> list, boolean isBanner)
	{
		super(mContext, android.R.layout.simple_list_item_1,list);
		context = mContext;
		this.list = list;
		this.isBanner = isBanner;
		this.layoutId = textViewResourceId;

		mainActivity = (MainActivity) context;
		mSharedPreferences = mainActivity.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SIZE", Context.MODE_PRIVATE);
		mSharedPreferencesCurrencyValue  = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
		// A non-empty stored rate string replaces the default of 1, but text that
		// Double.parseDouble cannot read throws NumberFormatException from the constructor.
		if (!mSharedPreferencesCurrencyValue.getString("", "").equalsIgnoreCase("")) {
			mADoubleCurrencyRate = Double.parseDouble(mSharedPreferencesCurrencyValue.getString("", ""));
		}
		mStringSize = mSharedPreferences.getString(Tags.TAG_SHARED_IMAGE_SIZE, "");
		tabletSize = mainActivity.getResources().getBoolean(R.bool.isTablet);
	}

	@Override
	public int getCount(){
		return list.size();
	}

	/**
	 * Overwritten on every getView call, so these holders always refer to the row currently being
	 * bound.
	 */
	Holder holder ;
	boolean isBanner;
	HolderBottom mHolderBottom;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent){

		View v = null;
		if (isBanner)
		{
			// A row is inflated and its holder attached only when nothing can be recycled. A
			// recycled view must come from this adapter in the same mode, since its tag is cast
			// back to that mode's holder type.
			if (convertView == null) {
				RelativeLayout layout = (RelativeLayout) View.inflate(context, layoutId, null);
				mHolderBottom = new HolderBottom();
				
				mHolderBottom.mSimpleDraweeView = (SimpleDraweeView) layout.findViewById(R.id.row_product_bottom_banner_imageview_main);
				
				layout.setTag(mHolderBottom);
				convertView = layout;
				v = convertView;
				
			} else {
				RelativeLayout layout = (RelativeLayout) convertView;
				v = layout;
				view = layout;
				mHolderBottom = (HolderBottom) layout.getTag();
			}
			
			// setOldController lets Fresco reuse the recycled view's controller. A null or
			// unparsable image URL is caught and printed, and the row keeps whatever image it had.
			try
			{
				Uri uri = Uri.parse(list.get(position).getImgUrl());
				ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build();
				DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(mHolderBottom.mSimpleDraweeView.getController()).build();
				mHolderBottom.mSimpleDraweeView.setController(controller);
				
			}
			catch (Exception e){
				e.printStackTrace();
			}
		}
		else
		{
			if (convertView == null) {
				RelativeLayout layout = (RelativeLayout) View.inflate(context, layoutId, null);
				holder = new Holder();
				holder.mSimpleDraweeView=(SimpleDraweeView) layout.findViewById(R.id.row_product_imageview_main);
				holder.mTextViewTitle=(TextView) layout.findViewById(R.id.row_product_textview_name);
				holder.mTextViewDiscount=(TextView) layout.findViewById(R.id.row_product_textview_item_price);
				holder.mTextViewSpecialPrice=(TextView) layout.findViewById(R.id.row_product_textview_item_price_main);
				holder.mTextViewTotalPrice=(TextView) layout.findViewById(R.id.row_product_textview_item_main);
				holder.mRelativeMain=(RelativeLayout) layout.findViewById(R.id.row_product_relative_main);
				holder.mLinearLayoutDiscount=(RelativeLayout) layout.findViewById(R.id.row_product_linear_discount);

				layout.setTag(holder);
				convertView = layout;
				v = convertView;
			} else {
				RelativeLayout layout = (RelativeLayout) convertView;
				v = layout;
				view = layout;
				holder = (Holder) layout.getTag();
			}

			RelativeLayout.LayoutParams layoutParamsImage;
			int width ;
			int height;
			int widthRelative;
			// Four sizing cases. With setting "1" the title is hidden and the boxes are larger: a
			// phone gets an image of padding_130 by padding_140 in a row padding_140 wide. Any
			// other setting, or none, shows the title: a phone gets padding_100 by padding_120 in
			// a row padding_120 wide. On a tablet the row width also depends on whether a setting
			// exists: padding_160 for a non-"1" value, padding_150 when nothing is stored.
			if (mStringSize!=null&&!mStringSize.equalsIgnoreCase("")) {
				if (mStringSize.equalsIgnoreCase("1")) {
					Utility.debugger("jvs in if....."+tabletSize);
					if (!tabletSize) {
						holder.mTextViewTitle.setVisibility(View.GONE);
						width = (int) mainActivity.getResources().getDimension(R.dimen.padding_130);
						height = (int) mainActivity.getResources().getDimension(R.dimen.padding_140);
						widthRelative = (int) mainActivity.getResources().getDimension(R.dimen.padding_140);
					}else {
						holder.mTextViewTitle.setVisibility(View.GONE);
						width = (int) mainActivity.getResources().getDimension(R.dimen.padding_160);
						height = (int) mainActivity.getResources().getDimension(R.dimen.padding_170);
						widthRelative = (int) mainActivity.getResources().getDimension(R.dimen.padding_150);
					}
				}else {
					Utility.debugger("jvs in else....."+tabletSize);
					if (!tabletSize) {
						holder.mTextViewTitle.setVisibility(View.VISIBLE);
						width = (int) mainActivity.getResources().getDimension(R.dimen.padding_100);
						height = (int) mainActivity.getResources().getDimension(R.dimen.padding_120);
						widthRelative = (int) mainActivity.getResources().getDimension(R.dimen.padding_120);
					}else {
						holder.mTextViewTitle.setVisibility(View.VISIBLE);
						width = (int) mainActivity.getResources().getDimension(R.dimen.padding_120);
						height = (int) mainActivity.getResources().getDimension(R.dimen.padding_140);
						widthRelative = (int) mainActivity.getResources().getDimension(R.dimen.padding_160);
					}
				}
			} else {
				if (!tabletSize) {
					holder.mTextViewTitle.setVisibility(View.VISIBLE);
					width = (int) mainActivity.getResources().getDimension(R.dimen.padding_100);
					height = (int) mainActivity.getResources().getDimension(R.dimen.padding_120);
					widthRelative = (int) mainActivity.getResources().getDimension(R.dimen.padding_120);
				}else {
					holder.mTextViewTitle.setVisibility(View.VISIBLE);
					width = (int) mainActivity.getResources().getDimension(R.dimen.padding_120);
					height = (int) mainActivity.getResources().getDimension(R.dimen.padding_140);
					widthRelative = (int) mainActivity.getResources().getDimension(R.dimen.padding_150);
				}
			}

			// The row gets a fixed width and a wrap-content height, while the image gets a fixed
			// box.
			layoutParamsImage = new RelativeLayout.LayoutParams(width, height);
			holder.mRelativeMain.setLayoutParams(new RelativeLayout.LayoutParams(widthRelative,RelativeLayout.LayoutParams.WRAP_CONTENT));
			holder.mSimpleDraweeView.setLayoutParams(layoutParamsImage);
			// The rule is added after setLayoutParams, but to the params object the view now
			// holds, so it still centres the image horizontally at the next layout pass.
			layoutParamsImage.addRule(RelativeLayout.CENTER_HORIZONTAL);


			try
			{
				Uri uri = Uri.parse(list.get(position).getImgUrl());
				ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build();
				DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(holder.mSimpleDraweeView.getController()).build();
				holder.mSimpleDraweeView.setController(controller);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// The title keeps its text only when the name is not null, not empty and not "null" in
			// any letter case. Otherwise GONE overrides the VISIBLE set during sizing, so the
			// title space collapses.
			if(list.get(position).getName()!=null){
				if(!list.get(position).getName().equalsIgnoreCase("") &&!list.get(position).getName().equalsIgnoreCase("null")) {
					holder.mTextViewTitle.setText(list.get(position).getName());
				}
				else {
					holder.mTextViewTitle.setVisibility(View.GONE);
				}
			}else {
				holder.mTextViewTitle.setVisibility(View.GONE);
			}

			// The discount badge, the special price at the top and the struck-through list price
			// show only when the discount is non-empty, not "0", and a special price is present.
			// Every other case hides the badge with INVISIBLE, which keeps its space, and centres
			// a single price. The discount percentage passes 0.0 as the rate to the formatter,
			// while every price passes the stored currency rate. Discount and special price are
			// parsed from strings, so non-numeric text throws NumberFormatException out of
			// getView.
			if(list.get(position).getDiscount()!=null&&!list.get(position).getDiscount().equalsIgnoreCase("")){
				if(!list.get(position).getDiscount().equalsIgnoreCase("0")){
					if(list.get(position).getSpecialprice()!=null&&!list.get(position).getSpecialprice().equalsIgnoreCase("")){
						holder.mLinearLayoutDiscount.setVisibility(View.VISIBLE);
						holder.mTextViewDiscount.setText(""+Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, Double.valueOf(list.get(position).getDiscount()), 0.0, "##,###,##0.00")+"% OFF");
						// The special price is pinned to the top to leave room for the
						// struck-through list price. Clearing CENTER_VERTICAL with 0 removes the
						// rule that a recycled row may carry from an earlier no-discount binding.
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mTextViewSpecialPrice.getLayoutParams();
						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
						layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
						holder.mTextViewSpecialPrice.setLayoutParams(layoutParams);
						holder.mTextViewSpecialPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(list.get(position).getSpecialprice()), mADoubleCurrencyRate, "##,###,##0.00"));
						holder.mTextViewTotalPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, list.get(position).getPrice(), mADoubleCurrencyRate, "##,###,##0.00"));
						// OR-ing the flag adds the strike-through and keeps the paint flags
						// already set.
						holder.mTextViewTotalPrice.setPaintFlags(holder.mTextViewTotalPrice.getPaintFlags()
								| Paint.STRIKE_THRU_TEXT_FLAG);
					}else{
						// Mirror of the discount layout: centred vertically and unpinned from the
						// top, showing the list price as the only price.
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mTextViewSpecialPrice.getLayoutParams();
						layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
						holder.mTextViewSpecialPrice.setLayoutParams(layoutParams);
						holder.mLinearLayoutDiscount.setVisibility(View.INVISIBLE);
						holder.mTextViewSpecialPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, list.get(position).getPrice(), mADoubleCurrencyRate, "##,###,##0.00"));
					}
				}else{
					holder.mLinearLayoutDiscount.setVisibility(View.INVISIBLE);
					holder.mTextViewSpecialPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, list.get(position).getPrice(), mADoubleCurrencyRate, "##,###,##0.00"));
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mTextViewSpecialPrice.getLayoutParams();
					layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
					holder.mTextViewSpecialPrice.setLayoutParams(layoutParams);
				}

			}else{
				holder.mLinearLayoutDiscount.setVisibility(View.INVISIBLE);
				holder.mTextViewSpecialPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, list.get(position).getPrice(), mADoubleCurrencyRate, "##,###,##0.00"));
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mTextViewSpecialPrice.getLayoutParams();
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
				holder.mTextViewSpecialPrice.setLayoutParams(layoutParams);
			}
			// The listener is replaced on each bind and captures the final position, so it acts on
			// the item currently bound. Only items with a non-empty SKU respond. The details
			// fragment receives the SKU, the product id, isFromOrder true and isForSearchHide
			// false, is added through MainActivity, and then FragmentHome.stopAllScroll is called.
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(list!=null&&list.get(position).getSku()!=null&&!list.get(position).getSku().equalsIgnoreCase("")){
						FragmentProductDetailsNewTemp mFragmentListData = new FragmentProductDetailsNewTemp();
						Utility.debugger("jvs ProductDetailVO #@ "+list.get(position).getProductDetailsJson().toString());
						Bundle args = new Bundle();
						args.putString(Tags.Sku_id, list.get(position).getSku());
						args.putString(Tags.Product_id, list.get(position).getProduct_id());
						args.putBoolean(Tags.isFromOrder, true);
						args.putBoolean(Tags.isForSearchHide, false);
						mFragmentListData.setArguments(args);
						mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
						FragmentHome.stopAllScroll();
					}
				}
			});
		}
		// Banner rows get no click listener here, so in banner mode they only display their image.
		return v;

	}



	/**
	 * Caches a product row's child views so that recycled rows skip findViewById.
	 */
	private class Holder
	{
		SimpleDraweeView mSimpleDraweeView;
		TextView mTextViewTitle,mTextViewDiscount,mTextViewSpecialPrice,mTextViewTotalPrice;
		RelativeLayout mRelativeMain,mLinearLayoutDiscount,relativeLayoutOffer;
	}
	
	/**
	 * Banner rows keep only their image view.
	 */
	private class  HolderBottom
	{
		SimpleDraweeView mSimpleDraweeView;
	}

}
