/*
 * Checks whether a product passes a search's filters instead of ordering items: compare returns 0
 * on a match and -1 otherwise. The arguments must be one SearchVO and one ProductDetailVO in
 * either order; any other pairing throws ClassCastException. A match needs the discounted price
 * within the filter's min and max, inclusive, and membership in a selected category, or no
 * category selected. Each call rereads the currency rate from private preferences into an instance
 * field.
 */
package com.lordetia.comman.utils.comparators;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordetia.comman.utils.Utility;
import com.lordetia.vos.ProductCategoryVO;
import com.lordetia.vos.ProductDetailVO;
import com.lordetia.vos.SearchVO;

import java.util.Comparator;

public class PriceAndCategoryComparator implements Comparator {

	SharedPreferences mSharedPreferencesCurrencyValue;
	double mADoubleCurrencyRate = 0;
	Context context;

	public PriceAndCategoryComparator(Context context) {
		this.context = context;
	}

	@Override
	public int compare(Object a, Object b) {
		ProductDetailVO searchVO1;
		SearchVO searchVO2;

		boolean mBooleanPriceFammly = false;
		boolean mBooleanCategoryFammly = false;

		int mCountFalseFammlyCategory = 0;

		if (a instanceof SearchVO) {
			searchVO2 = (SearchVO) a;
			searchVO1 = (ProductDetailVO) b;
		} else {
			searchVO2 = (SearchVO) b;
			searchVO1 = (ProductDetailVO) a;
		}

		mSharedPreferencesCurrencyValue = context.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);


		if(!mSharedPreferencesCurrencyValue.getString("","").equalsIgnoreCase("")){
			mADoubleCurrencyRate = Double.parseDouble(mSharedPreferencesCurrencyValue.getString("", ""));
		}

		double mADoublePurchasePrice = searchVO1.getEachPrice();
		double mADoublePurchaseDiscount = searchVO1.getDiscount();
		// A rate of 1.0 leaves the price unconverted, so the range check uses the base discounted
		// price: 200 at 10 percent off is compared as 180.
		double mADoublePurchaseDiscountedPrice = Utility.getDiscountedPrice(mADoublePurchasePrice, mADoublePurchaseDiscount,1.0);

		Utility.getDecimalFormateForCheckoutWithoutCurrency(context, mADoublePurchaseDiscountedPrice, mADoubleCurrencyRate, "0.00");

		if (( mADoublePurchaseDiscountedPrice >= searchVO2.getFilterMinPrice()) && ( mADoublePurchaseDiscountedPrice <= searchVO2.getFilterMaxPrice()) ) {
			mBooleanPriceFammly = true;
		}

		// The loop stops at the first selected category the product holds, matched by
		// List.contains and so by ProductCategoryVO equality. Unselected ones are only counted, so
		// an empty list also counts as none selected.
		for (ProductCategoryVO ithCategoryVO : searchVO2.getProductCategoryVOs()) {

			if(ithCategoryVO.isSelected()){
				if(searchVO1.getCategoryVOs().contains(ithCategoryVO)){
					mBooleanCategoryFammly = true;
					break;
				}else{
					mBooleanCategoryFammly =  false;
				}
			}
			else{
				mCountFalseFammlyCategory ++;
			}

		}
		// no category selected means every category matches
		if(mCountFalseFammlyCategory == searchVO2.getProductCategoryVOs().size()){
			mBooleanCategoryFammly = true;
		}

		if(mBooleanPriceFammly ==  true && mBooleanCategoryFammly ==  true){
			return 0;
		}
		else{
			return -1;
		}
	}

}
