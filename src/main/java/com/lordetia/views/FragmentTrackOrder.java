/*
 * Shows the tracking screen for one order passed in through the fragment arguments. onCreate reads
 * the order, and onCreateView fills the header fields (date, order code, status, payment,
 * shipping, delivery address, courier). It then builds one row of step-name labels and one row of
 * date labels, both from the order's first detail's track_order list. The number of entries with
 * status "1" sets how far a vertical ProgressBar animates. Tapping the tracking section opens the
 * tracking URL in a web view fragment, or shows a snackbar when no URL is present.
 */
package com.lordetia.views;

import android.animation.ObjectAnimator;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.gsonvo.GetOrderDetailsData;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.ClickGuard;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.ProgressBarAnimation;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.controllers.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.unbescape.html.HtmlEscape;

public class FragmentTrackOrder extends NonCartFragment {

    /**
     * Holds the single order taken from the arguments; every read below uses index 0 of this list
     * and its first detail.
     */
    ArrayList<GetOrderDetailsData> mArrayListMyOrders;
    /**
     * Tracking steps copied from the order's track_order list; drives the label rows, the weight
     * sums and the progress count.
     */
    ArrayList<GetOrderDetailsData.TrackOrder> mArrayListItemList;

    MainActivity mainActivity;
    TextView mTextViewDate;
    TextView mTextViewOrderNo;
    TextView mTextViewStatus;

    LinearLayout mLinearLayoutMain;
    LinearLayout mLinearLayoutDate;
    RelativeLayout mRelativeTrackingDetails;

    TextView mTextViewUserName;
    TextView mTextViewShippingAddress;
    TextView mTextViewCourierNumber;
    TextView mTextViewTrackingNumber;
    TextView mTextViewPaymentType;
    TextView mTextViewShippingType;
    private View fragmentView = null;
    private GetLoginData mGetLoginData;
    private SharedPreferences mSharedPreferencesSupplier;
    private PostParseGet mPostParseGet;
    private GetOrderDetailsData mGetOrderDetailsData;
    /**
     * Filled from the supplier preferences in onCreateView; empty when nothing is stored.
     */
    private String mStringSupplierId = "";
    /**
     * Currency symbol with HTML entities unescaped, normalised to empty when missing.
     */
    private String mStringCurrencySymbolFinal = "";
    ProgressBar mVerticalSeekBar;
    Bundle mBundle;

    /* Common Helper Object*/
    CommonHelper mCommonHelper;
    private SharedPreferences mPreferencesAppPlatform;
    /**
     * Count of tracking steps whose status is "1", accumulated in onCreateView.
     */
    int mintTotal = 0;

    /**
     * Progress percentage fed to the progress animator; stays 0 unless there are at least two
     * tracking steps.
     */
    float mfloat = 0;
    ProgressBarAnimation mProgressBarAnimation;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cast so addFragment and the shared MainActivity helpers can be called later; assumes the
        // host is a MainActivity.
        mainActivity = (MainActivity) getActivity();
        mCommonHelper = new CommonHelper();
        mPostParseGet = new PostParseGet(mainActivity);
        mGetLoginData = new GetLoginData();
        // Default empty order, used if no arguments were supplied; replaced by the parcelable
        // stored under MYORDER_INTENT when a bundle exists.
        mGetOrderDetailsData = new GetOrderDetailsData();
        mArrayListMyOrders = new ArrayList<>();
        mArrayListItemList = new ArrayList<>();
        mBundle = this.getArguments();

        if (mBundle != null) {
            mGetOrderDetailsData = mBundle.getParcelable(Tags.MYORDER_INTENT);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        fragmentView = inflater.inflate(R.layout.fragment_track_order, container, false);

        mTextViewDate = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_date);
        mTextViewOrderNo = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_order_number);
        mTextViewStatus = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_status);

        mLinearLayoutMain = (LinearLayout) fragmentView.findViewById(R.id.fragment_track_order_linear_main);
        mLinearLayoutDate = (LinearLayout) fragmentView.findViewById(R.id.fragment_track_order_linear_date);
        mRelativeTrackingDetails = (RelativeLayout) fragmentView.findViewById(R.id.fragment_track_order_relative_tracking_detail);

        mVerticalSeekBar = (ProgressBar) fragmentView.findViewById(R.id.fragment_track_order_progressbar);

        mTextViewUserName = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_deliver_name);
        mTextViewShippingAddress = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_deliver_address);
        mTextViewCourierNumber = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_courier_name);
        mTextViewTrackingNumber = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_tracking_number);
        mTextViewPaymentType = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_payment_name);
        mTextViewShippingType = (TextView) fragmentView.findViewById(R.id.fragment_track_order_textview_shipping_name);

        //Read the stored supplier id
        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
        mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");
        //taken the user data in getlogindata
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

        // The list always has exactly one element after this add, so the size check below always
        // passes.
        mArrayListMyOrders.add(mGetOrderDetailsData);

        if ((mArrayListMyOrders != null) && (mArrayListMyOrders.size() > 0)) {

            //Date
            String mDate = mArrayListMyOrders.get(0).getData().getDetails().get(0).getUpdated_date();

            // Converts the detail's updated_date from the input pattern into a weekday, month,
            // day, year form; when parsing fails, the stack trace is printed and the date view
            // keeps its layout text.
            SimpleDateFormat dateFormatinput = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            SimpleDateFormat dateFormatterOutput = new SimpleDateFormat("EEE, MMM, d, yyyy");
            try {
                Date date = dateFormatinput.parse(mDate);
                String mString = dateFormatterOutput.format(date);
                mTextViewDate.setText(mString);
            } catch (ParseException e) {
                e.printStackTrace();

            }


            //currency symbol
            mStringCurrencySymbolFinal = HtmlEscape.unescapeHtml(mArrayListMyOrders.get(0).getData().getDetails().get(0).getCurrency_symbol());
            // Treats null, empty and the literal text "null" (any case) the same, all becoming an
            // empty symbol.
            if (mStringCurrencySymbolFinal == null || mStringCurrencySymbolFinal.equalsIgnoreCase("") || mStringCurrencySymbolFinal.equalsIgnoreCase("null")) {
                mStringCurrencySymbolFinal = "";
            }
            //Order Code
            mTextViewOrderNo.setText(new StringBuilder().append("#").append(mArrayListMyOrders.get(0).getData().getDetails().get(0).getOrder_code()).toString());

            //Status
            mTextViewStatus.setText(mArrayListMyOrders.get(0).getData().getDetails().get(0).getStatus());

            //Payment Type
            if (!(mArrayListMyOrders.get(0).getData().getDetails().get(0).getPayment_method()).equalsIgnoreCase("")) {
                mTextViewPaymentType.setText(mArrayListMyOrders.get(0).getData().getDetails().get(0).getPayment_method());
            } else {
                mTextViewPaymentType.setText("-");
            }

            //Shipping Type
            if (!(mArrayListMyOrders.get(0).getData().getDetails().get(0).getShipping_method()).equalsIgnoreCase("")) {
                mTextViewShippingType.setText(mArrayListMyOrders.get(0).getData().getDetails().get(0).getShipping_method());
            } else {
                mTextViewShippingType.setText("-");
            }

            //Deliver to details
            if (mArrayListMyOrders.get(0).getData().getDetails().get(0).getDelivery_address() != null) {

                // The recipient name view is hidden rather than left blank when the full name is
                // empty.
                if (!mArrayListMyOrders.get(0).getData().getDetails().get(0).getDelivery_address().getShip_fullname().equalsIgnoreCase("")) {
                    mTextViewUserName.setVisibility(View.VISIBLE);
                    mTextViewUserName.setText(mArrayListMyOrders.get(0).getData().getDetails().get(0).getDelivery_address().getShip_fullname());
                } else {
                    mTextViewUserName.setVisibility(View.GONE);
                }

                // Builds three lines: the street address, then "state, country", then "city -
                // zipcode".
                mTextViewShippingAddress.setText(mArrayListMyOrders.get(0).getData().getDetails().get(0).getDelivery_address().getShip_address() + "\n" +
                        mArrayListMyOrders.get(0).getData().getDetails().get(0).getDelivery_address().getShip_state()
                        + ", " + mArrayListMyOrders.get(0).getData().getDetails().get(0).getDelivery_address().getShip_country() + "\n" +
                        mArrayListMyOrders.get(0).getData().getDetails().get(0).getDelivery_address().getShip_city()
                        + " - " + mArrayListMyOrders.get(0).getData().getDetails().get(0).getDelivery_address().getShip_zipcode());



              /*Courier Name*/
                if (!(mArrayListMyOrders.get(0).getData().getDetails().get(0).getTracking_name()).equalsIgnoreCase("")) {
                    mTextViewCourierNumber.setText(mArrayListMyOrders.get(0).getData().getDetails().get(0).getTracking_name());
                } else {
                    mTextViewCourierNumber.setText("-");
                }

              /*Tracking Id*/
                if (!(mArrayListMyOrders.get(0).getData().getDetails().get(0).getTracking_id()).equalsIgnoreCase("")) {
                    mTextViewTrackingNumber.setText(mArrayListMyOrders.get(0).getData().getDetails().get(0).getTracking_id());
                } else {
                    mTextViewTrackingNumber.setText("-");
                }
            }


            //status Color Code
            if (mArrayListMyOrders.get(0).getData().getDetails().get(0).getStatus().equalsIgnoreCase("Pending")) {
                mTextViewStatus.setTextColor(getResources().getColor(R.color.red_color));
            } else if (mArrayListMyOrders.get(0).getData().getDetails().get(0).getStatus().equalsIgnoreCase("Complete")) {
                mTextViewStatus.setTextColor(getResources().getColor(R.color.dark_green));
            } else if (mArrayListMyOrders.get(0).getData().getDetails().get(0).getStatus().equalsIgnoreCase("Completed")) {
                mTextViewStatus.setTextColor(getResources().getColor(R.color.dark_green));
            } else {
                mTextViewStatus.setTextColor(getResources().getColor(R.color.black_color));
            }

            // There is only one order, so the label rows are built once, from the steps of that
            // order's first detail; orders without track_order entries add no labels.
            for (int i = 0; i < mArrayListMyOrders.size(); i++) {
                if (mArrayListMyOrders.get(i).getData().getDetails().get(0).getTrack_order() != null) {
                    if (mArrayListMyOrders.get(i).getData().getDetails().get(0).getTrack_order().size() > 0) {
                        mArrayListItemList.addAll(mArrayListMyOrders.get(i).getData().getDetails().get(0).getTrack_order());
                        createTextView(mArrayListItemList);
                        createDate(mArrayListItemList);
                    }
                }
            }
            // The weight sum is one less than the step count, matching the number of labels
            // createTextView adds, since it stops before the last step.
            mLinearLayoutMain.setWeightSum(mArrayListItemList.size() - 1);

            for (int j = 0; j < mArrayListItemList.size(); j++) {

                // Only an exact "1" (case-insensitive) counts; any other status value is ignored.
                if (mArrayListItemList.get(j).getStatus().equalsIgnoreCase("1")) {
                    mintTotal = mintTotal + 1;
                }
            }
            // This guard skips the division when there are fewer than two steps, where the divisor
            // would be zero or negative. The integer division truncates: with 5 steps of which 3
            // have status "1", (100 * 3) / 4 = 75.
            if (mArrayListItemList.size() > 1) {
                mfloat = (100 * mintTotal) / (mArrayListItemList.size() - 1);
            }

            int total = (int) mfloat;
            // Animates the bar's "progress" property from its current value to the computed total
            // over 2000 ms at a constant rate.
            ObjectAnimator progressAnimator = ObjectAnimator.ofInt(mVerticalSeekBar, "progress", total);
            progressAnimator.setDuration(2000);

            progressAnimator.setInterpolator(new LinearInterpolator());

            progressAnimator.start();

        }


        mRelativeTrackingDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the URL when the click happens, so it reflects the order held at that
                // moment; an empty URL produces a snackbar instead of navigation.
                if (!mArrayListMyOrders.get(0).getData().getDetails().get(0).getTracking_url().equalsIgnoreCase("")) {
                    FragmentWebviewGeneral mFragmentListData = new FragmentWebviewGeneral();
                    Bundle mBundle = new Bundle();
                    mBundle.putString(Tags.URL_GENERAL, mArrayListMyOrders.get(0).getData().getDetails().get(0).getTracking_url());
                    mFragmentListData.setArguments(mBundle);
                    // Adds the web view fragment through MainActivity with the open transition,
                    // using the class name as the tag.
                    mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
                } else {
                    Snackbar.with(mainActivity).text(getString(R.string.tracking_details_not_available)).show(mainActivity);
                }
            }
        });


        // ClickGuard.guard is applied to the tracking section after its click listener has been
        // set.
        ClickGuard.guard(mRelativeTrackingDetails);
        return fragmentView;
    }

    //Dynamically create Textview for name status
    public void createTextView(ArrayList<GetOrderDetailsData.TrackOrder> mArrayList) {

        // Adds one label for each step except the last one in the list, with size - 1 iterations.
        // A list of 4 steps therefore yields 3 labels.
        for (int i = 0; i < mArrayList.size() - 1; i++) {

            // A fresh array is created on every iteration; only slot i is ever filled and used.
            TextView[] tv = new TextView[mArrayList.size()];
            tv[i] = new TextView(mainActivity);

            tv[i].setText(mArrayList.get(i).getName());
            // Steps with status "1" get the green colour and all others black, mirroring the count
            // used for the progress bar.
            if (mArrayList.get(i).getStatus().equalsIgnoreCase("1")) {
                tv[i].setTextColor(getResources().getColor(R.color.green_instock));
            } else {
                tv[i].setTextColor(Color.BLACK);
            }
            tv[i].setBackgroundColor(Color.WHITE);
            tv[i].setTextSize(14f);
            tv[i].setPadding(2, 2, 2, 2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            params.setMargins(15, 0, 15, 0);
            // Each label has weight 1.2 while the parent's weight sum is the label count, so the
            // labels share the row in equal proportions.
            params.weight = 1.2f;
            tv[i].setLayoutParams(params);
            mLinearLayoutMain.addView(tv[i]);

        }
    }

    //Dynamically create Textview for Date
    public void createDate(ArrayList<GetOrderDetailsData.TrackOrder> mArrayList) {

        // Uses the same bounds as createTextView, so each date sits in the same column as the step
        // name above it.
        for (int i = 0; i < mArrayList.size() - 1; i++) {

            final TextView[] mTextView = new TextView[mArrayList.size()];
            mTextView[i] = new TextView(mainActivity);

            mTextView[i].setBackgroundColor(Color.WHITE);
            mTextView[i].setTextColor(Color.BLACK);

            mTextView[i].setTextSize(13f);
            mTextView[i].setPadding(2, 2, 2, 2);

            // A date is shown only for steps with status "1" and a non-empty date; every other
            // case shows "-".
            if (mArrayList.get(i).getStatus().equalsIgnoreCase("1")) {

                if (!mArrayList.get(i).getDate().equalsIgnoreCase("")) {

                    mTextView[i].setText(mArrayList.get(i).getDate());
                } else {
                    mTextView[i].setText("-");
                }

            } else {
                mTextView[i].setText("-");
            }

            // Set inside the loop to the same value on each pass; it equals the number of date
            // labels added.
            mLinearLayoutDate.setWeightSum(mArrayList.size() - 1);

            LinearLayout.LayoutParams paramsDate = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            paramsDate.setMargins(15, 0, 15, 0);
            paramsDate.weight = 1.2f;
            mTextView[i].setLayoutParams(paramsDate);

            mLinearLayoutDate.addView(mTextView[i]);
        }


    }


    @Override
    public void doWork() {
        // Only delegates to NonCartFragment.
        super.doWork();
    }

    @Override
    public void onResume() {
        // Only delegates to the superclass; all screen content is built in onCreateView, not
        // refreshed here.
        super.onResume();
    }

}
