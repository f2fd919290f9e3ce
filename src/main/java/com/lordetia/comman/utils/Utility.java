/*
 * Static helpers for price display, date text and string lists: checkout prices are rounded to
 * cents, optionally converted by a currency rate, and stripped of trailing zeros. The two checkout
 * formatters reload the stored currency base into shared static fields on each call. formatDate
 * builds its text from getMonthFormat and getDayFormatWithoutHyphen. getDiscountedPrice applies a
 * percent discount and an optional rate.
 */
package com.lordetia.comman.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * This class is used to set common function here
 * 
 */
public class Utility {

	public static final String PROJECT_NAME = "";

	/**
	 * common debugger function
	 * 
	 * @param mString
	 */
	public static void debugger(String mString) {
	}

	/**
	 * Overwritten by every call of either checkout formatter, so they only hold what the latest
	 * call read.
	 */
	static SharedPreferences mSharedPreferencesCurrencyBase;
	static String mStringCurrencyBase;

	/**
	 * method used to convert double value to decimal
	 * 
	 * @param mDoubleValue
	 * @param mDecimalCount
	 * @return
	 */
	public static String getDecimalFormateForCheckout(Context context, double mDoubleValue, double mADoubleCurrencyRate, String mDecimalCount) {
		String mStringValue = "";
		DecimalFormat mDecimalFormat = new DecimalFormat(mDecimalCount);
		mSharedPreferencesCurrencyBase = context.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE", Context.MODE_PRIVATE);
		mStringCurrencyBase = mSharedPreferencesCurrencyBase.getString("", "");
		// A blank or "1" base leaves the amount unconverted. Any other base multiplies it by the
		// rate unless the rate is 0. Each branch rounds to cents before formatting: 12.346 becomes
		// round(1234.6) / 100.0 = 12.35.
		if (mStringCurrencyBase.equalsIgnoreCase("")) {
			mStringValue = mDecimalFormat.format((Math.round(mDoubleValue * 1.0 * 100.0)) / 100.00);
		} else if(mStringCurrencyBase.equalsIgnoreCase("1")){
			mStringValue = mDecimalFormat.format((Math.round(mDoubleValue * 100.0)) / 100.00);
		}else if (mADoubleCurrencyRate != 0) {
			mStringValue = mDecimalFormat.format((Math.round(mADoubleCurrencyRate * mDoubleValue * 100.0)) / 100.00);
		}else{
			mStringValue = mDecimalFormat.format((Math.round(mDoubleValue * 100.0)) / 100.00);
		}
		
		// The minus sign is moved ahead of the currency label, so -4.20 is trimmed to -4.2 and
		// returned as minus, label, 4.2.
		if (mStringValue.contains("-")) {
			if(mStringValue.indexOf(".") >= 0 ){
				mStringValue = mStringValue.replaceAll("0*$", "").replaceAll("\\.$", "");
			}
			return "-"+Tags.LABEL_DOLLAR_SIGN + mStringValue.replace("-", "");
			
		}
		// Zeros are trimmed only when a point exists, so 100 keeps its zeros. With "0.00", 12.50
		// gives 12.5, and 3.00 gives "3." and then 3.
		if(mStringValue.indexOf(".") >= 0 ){
			mStringValue = mStringValue.replaceAll("0*$", "").replaceAll("\\.$", "");
		}
		return Tags.LABEL_DOLLAR_SIGN + mStringValue;
	}

	/**
	 * method used to convert double value to decimal
	 * 
	 * @param mDoubleValue
	 * @param mDecimalCount
	 * @return
	 */
	public static String getDecimalFormateForCheckoutWithoutCurrency(Context context, double mDoubleValue, double mADoubleCurrencyRate, String mDecimalCount) {
		String mStringValue = "";
		DecimalFormat mDecimalFormat = new DecimalFormat(mDecimalCount);
		mSharedPreferencesCurrencyBase = context.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE", Context.MODE_PRIVATE);
		mStringCurrencyBase = mSharedPreferencesCurrencyBase.getString("", "");
		// Unlike the checkout formatter, a blank base falls to the rate branch, so a nonzero rate
		// converts the amount. An amount of 10 at rate 0.5 gives 5.00, trimmed to 5, with no
		// label.
		if(mStringCurrencyBase.equalsIgnoreCase("1")){
			mStringValue = mDecimalFormat.format((Math.round(mDoubleValue * 100.0)) / 100.00);
		}else if (mADoubleCurrencyRate != 0) {
			mStringValue = mDecimalFormat.format((Math.round(mADoubleCurrencyRate * mDoubleValue * 100.0)) / 100.00);
		}else{
			mStringValue = mDecimalFormat.format((Math.round(mDoubleValue * 100.0)) / 100.00);
		}
		if(mStringValue.indexOf(".") >= 0 ){
			mStringValue = mStringValue.replaceAll("0*$", "").replaceAll("\\.$", "");
		}
		return mStringValue;
	}

	public static ArrayList<String> getArraylistFromString(String mString, String mSeparator) {
		// Each character of mSeparator acts as a delimiter and empty tokens are skipped, so "a,,b"
		// split on "," yields [a, b].
		StringTokenizer mStringTokenizer = new StringTokenizer(mString.toString(), mSeparator);
		mStringTokenizer.countTokens();
		ArrayList<String> mStringArrayList = new ArrayList<String>();
		while (mStringTokenizer.hasMoreTokens()) {
			mStringArrayList.add(mStringTokenizer.nextToken());
		}
		return mStringArrayList;
	}

	/**
	 * Expects year-month-day separated by hyphens. Month "03" and day "21" give "Mar 21st, "
	 * followed by the year token. Fewer than three tokens throws NoSuchElementException.
	 */
	public static String formatDate(String date) {// yyyy-mm-dd
		new Character('-');
		StringTokenizer mStringTokenizer = new StringTokenizer(date, "-");
		String fixedYear = mStringTokenizer.nextToken();
		String fixedMonth = mStringTokenizer.nextToken();
		String fixedDay = mStringTokenizer.nextToken();
		debugger(" date " + getDayFormatWithoutHyphen(fixedDay) + " " + getMonthFormat(fixedMonth) + " " + fixedYear);
		return getMonthFormat(fixedMonth) + " " + getDayFormatWithoutHyphen(fixedDay) + ", " + fixedYear;
	}

	/**
	 * The last digit picks the suffix: 1, 2 and 3 give st, nd and rd, except for 10 to 19, where
	 * dayNumber / 10 == 1 forces th. So 22 gives 22nd and 12 gives 12th. The input text is kept as
	 * written, so "03" becomes "03rd".
	 */
	public static String getDayFormat(String mStringDateNumber) {
		String mStringFinalDate = "";
		int dayNumber = Integer.parseInt(mStringDateNumber);
		if ((dayNumber - 1) % 10 == 0) {
			if (dayNumber / 10 == 1) {
				mStringFinalDate = mStringDateNumber + "th";
			} else {
				mStringFinalDate = mStringDateNumber + "st";
			}
		} else if ((dayNumber - 2) % 10 == 0) {
			if (dayNumber / 10 == 1) {
				mStringFinalDate = mStringDateNumber + "th";
			} else {
				mStringFinalDate = mStringDateNumber + "nd";
			}
		} else if ((dayNumber - 3) % 10 == 0) {
			if (dayNumber / 10 == 1) {
				mStringFinalDate = mStringDateNumber + "th";
			} else {
				mStringFinalDate = mStringDateNumber + "rd";
			}

		} else {
			mStringFinalDate = mStringDateNumber + "th";
		}
		return mStringFinalDate;
	}

	/**
	 * Uses the same rules as getDayFormat but builds from the parsed int, so "03" becomes "3rd".
	 */
	public static String getDayFormatWithoutHyphen(String mStringDateNumber) {
		String mStringFinalDate = "";
		int dayNumber = Integer.parseInt(mStringDateNumber);
		if ((dayNumber - 1) % 10 == 0) {
			if (dayNumber / 10 == 1) {
				mStringFinalDate = dayNumber + "th";
			} else {
				mStringFinalDate = dayNumber + "st";
			}
		} else if ((dayNumber - 2) % 10 == 0) {
			if (dayNumber / 10 == 1) {
				mStringFinalDate = dayNumber + "th";
			} else {
				mStringFinalDate = dayNumber + "nd";
			}
		} else if ((dayNumber - 3) % 10 == 0) {
			if (dayNumber / 10 == 1) {
				mStringFinalDate = dayNumber + "th";
			} else {
				mStringFinalDate = dayNumber + "rd";
			}

		} else {
			mStringFinalDate = dayNumber + "th";
		}
		return mStringFinalDate;
	}

	/**
	 * Numbers outside 1 to 12 give an empty string. Non-numeric text throws NumberFormatException.
	 */
	public static String getMonthFormat(String mStringDateNumber) {
		String mStringFinalDate = "";
		int dayNumber = Integer.parseInt(mStringDateNumber);
		switch (dayNumber) {
		case 1:
			mStringFinalDate = "Jan";
			break;
		case 2:
			mStringFinalDate = "Feb";
			break;
		case 3:
			mStringFinalDate = "Mar";
			break;
		case 4:
			mStringFinalDate = "Apr";
			break;
		case 5:
			mStringFinalDate = "May";
			break;
		case 6:
			mStringFinalDate = "Jun";
			break;
		case 7:
			mStringFinalDate = "Jul";
			break;
		case 8:
			mStringFinalDate = "Aug";
			break;
		case 9:
			mStringFinalDate = "Sep";
			break;
		case 10:
			mStringFinalDate = "Oct";
			break;
		case 11:
			mStringFinalDate = "Nov";
			break;
		case 12:
			mStringFinalDate = "Dec";
			break;

		default:
			mStringFinalDate = "";
			break;
		}
		return mStringFinalDate;
	}

	/**
	 * Method returns a single string joined from the list with the separator
	 * 
	 * @param mStringArrayList
	 * @param mSeparator
	 * @return
	 */
	public static String getStringFromArraylist(ArrayList<String> mStringArrayList, String mSeparator) {
		// The separator is appended after every element and the last one is cut off: [a, b] with
		// ", " builds "a, b, " and returns "a, b". An empty list returns "".
		StringBuilder result = new StringBuilder();
		String mStringData = "";

		for (String string : mStringArrayList) {
			result.append(string);
			result.append(mSeparator);
		}

		if (result.length() > 0) {
			// drop the trailing separator
			mStringData = result.substring(0, result.length() - mSeparator.length());
		}
		Utility.debugger("mStringData   "+mStringData);
		return mStringData;
	}

	/**
	 * Method used to calculate final price of an item on the basis of its
	 * purchase price and offer discount
	 * 
	 * @param totalPrice
	 * @param offerDiscount
	 * @return double final-price
	 */
	public static double getDiscountedPrice(double totalPrice, double offerDiscount, double mDoubleCurrencyRate) {
		// offerDiscount is a percentage, so 200 at 10 gives 180. A rate of 0 skips conversion, and
		// a rate of 2 would give 360.
		double finalPrice = totalPrice - (totalPrice * offerDiscount) / 100;
		if (mDoubleCurrencyRate != 0) {
			finalPrice = finalPrice * mDoubleCurrencyRate;
		}
		return finalPrice;
	}
}
