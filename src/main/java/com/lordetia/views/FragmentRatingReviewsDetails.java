/*
 * Shows a product's rating summary and a list of its customer reviews. onCreate reads the product
 * id, average rating, customer count, name and price figures from the fragment arguments.
 * onCreateView formats them into the header, using a currency rate from shared preferences, and
 * then starts a loader. The loader's GetReviewList task calls the reviews service and leaves its
 * result in the shared field mServerResponseVO. onLoadFinished reads that field and the
 * PostParseGet error flags, then shows a Snackbar, hides the list or binds MyBaseAdapter, whose
 * rows clamp each review to three lines with more/less toggles.
 */
package com.lordetia.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.comman.loaders.LoaderTask;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.GetReviewsService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.GetReviewVO;
import com.lordetia.vos.ServerResponseVO;

import java.util.ArrayList;

public class FragmentRatingReviewsDetails extends NonCartFragment {

    private View fragmentView = null;
    Bundle mBundle;
    GetReviewsService mGetReviewsService;
    /**
     * The empty defaults hold only when the fragment has no arguments. When a bundle is present,
     * onCreate replaces each value with whatever getString returns for its key.
     */
    String mStringProductId = "", mStringAvgRatings = "", mStringAvgTotalCustomers = "", mStringProductName = "",
            mStringProductTotalPrice = "", mStringProductSpecialPrice = "", mStringProductDiscount = "";
    /**
     * A multiplier of 1 is the starting value, and it is replaced only when the currency
     * preference holds a non-empty string.
     */
    double mADoubleCurrencyRate = 1;
    /**
     * Written by GetReviewList.executeTask and read by onLoadFinished. The task returns null, so
     * this field is the only way the service result reaches the callback.
     */
    ServerResponseVO mServerResponseVO;
    /**
     * Replaced by the server's data list on a successful load, and the adapter built from it keeps
     * that same list reference.
     */
    ArrayList<GetReviewVO> mArrayListReviewVOArrayList;
    private TextView mTextViewProductName, mTextViewCustomers, mTextViewTotalPrice, mTextViewSpecialPrice, mTextViewDiscount, mTextViewAverageRatings;
    private LinearLayout mLinearLayout;
    private ListView mListView;
    MainActivity mainActivity;
    MyBaseAdapter mBaseAdapter;
    PostParseGet mPostParseGet;
    GetLoginData mGetLoginData;
    SharedPreferences mSharedPreferencesCurrencyValue;
    CommonHelper mCommonHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be MainActivity, otherwise it throws
        // ClassCastException; the activity is reused as the Context for services, loaders and row
        // inflation.
        mainActivity = (MainActivity) getActivity();
        mCommonHelper = new CommonHelper();
        // onLoadFinished checks this object's isNetError and isOtherError flags before it looks at
        // the response.
        mPostParseGet = new PostParseGet(mainActivity);
        mGetLoginData = new GetLoginData();
        mGetReviewsService = new GetReviewsService();
        mArrayListReviewVOArrayList = new ArrayList<>();
        mBundle = getArguments();
        if (mBundle != null) {
            // The product id is stored under a key equal to the app_name string resource, so
            // callers must put it under that same key.
            mStringProductId = mBundle.getString(getString(R.string.app_name));
            mStringAvgRatings = mBundle.getString(Tags.AVERAGE_RATINGS);
            mStringAvgTotalCustomers = mBundle.getString(Tags.TOTAL_REVIEW_CUSTOMERS);
            mStringProductName = mBundle.getString(Tags.PRODUCTDETAIL_NAME);
            mStringProductDiscount = mBundle.getString(Tags.PRODUCT_DISCOUNT);
            mStringProductSpecialPrice = mBundle.getString(Tags.PRODUCT_SPECIAL_PRICE);
            mStringProductTotalPrice = mBundle.getString(Tags.PRODUCT_TOTAL_PRICE);

            Utility.debugger("jvs discount......" + mStringProductDiscount);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_rating_reviews_details, container, false);
        mTextViewAverageRatings = (TextView) fragmentView.findViewById(R.id.fragment_rating_reviews_details_textview_average_rating);
        mTextViewProductName = (TextView) fragmentView.findViewById(R.id.fragment_rating_reviews_details_textview_name);
        mTextViewTotalPrice = (TextView) fragmentView.findViewById(R.id.fragment_rating_reviews_details_textview_total_price);
        mTextViewSpecialPrice = (TextView) fragmentView.findViewById(R.id.fragment_rating_reviews_details_textview_special_price);
        mTextViewDiscount = (TextView) fragmentView.findViewById(R.id.fragment_rating_reviews_details_textview_discount);
        mTextViewCustomers = (TextView) fragmentView.findViewById(R.id.fragment_rating_reviews_details_textview_total_customers);
        mListView = (ListView) fragmentView.findViewById(R.id.fragment_rating_reviews_details_listview);
        mLinearLayout = (LinearLayout) fragmentView.findViewById(R.id.fragment_rating_reviews_details_linear_price_discount);

        // The stored string must parse as a double, or parseDouble throws. It is then passed to
        // every price formatter below as the currency rate.
        mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
        if (!mSharedPreferencesCurrencyValue.getString("", "").equalsIgnoreCase("")) {
            mADoubleCurrencyRate = Double.parseDouble((mSharedPreferencesCurrencyValue.getString("", "")));
        }
        // The rating is shown as a fraction of five, so an argument of "4.2" displays "4.2 / 5";
        // an empty value leaves the layout's default text.
        if (!mStringAvgRatings.equalsIgnoreCase(""))
            mTextViewAverageRatings.setText(mStringAvgRatings + " / 5");
        mTextViewProductName.setText(mStringProductName);
        // The discount and price arguments must be numeric strings. A discount of "0" hides the
        // discount layout and puts the formatted total price in the special-price view. Any other
        // value, such as "15", shows the discount with the two-decimal pattern and a "% OFF"
        // suffix, and puts the special price in that view.
        if (Double.parseDouble(mStringProductDiscount) == 0) {
            mLinearLayout.setVisibility(View.GONE);
            mTextViewSpecialPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(mStringProductTotalPrice), mADoubleCurrencyRate, "##,###,##0.00"));
        } else {
            mLinearLayout.setVisibility(View.VISIBLE);
            mTextViewDiscount.setText(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, Double.parseDouble(mStringProductDiscount), 0, "##,###,##0.00") + "% OFF");
            mTextViewSpecialPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(mStringProductSpecialPrice), mADoubleCurrencyRate, "##,###,##0.00"));
        }
        // The total price is always set. The strike-through flag is ORed into the existing paint
        // flags so that the other flags are kept.
        mTextViewTotalPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, Double.parseDouble(mStringProductTotalPrice), mADoubleCurrencyRate, "##,###,##0.00"));
        mTextViewTotalPrice.setPaintFlags(mTextViewTotalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Only an exact "1" gets the singular, as in "From 1 Customer"; "12" gives "From 12
        // Customers", and an empty value leaves the text untouched.
        if(!mStringAvgTotalCustomers.equalsIgnoreCase("")){
            if (mStringAvgTotalCustomers.equalsIgnoreCase("1")) {
                mTextViewCustomers.setText("From " + mStringAvgTotalCustomers + " Customer");
            } else {
                mTextViewCustomers.setText("From " + mStringAvgTotalCustomers + " Customers");
            }
        }

        // The fetch starts every time the view is created, so a recreated view loads its reviews
        // again.
        getAllReviews();
        return fragmentView;

    }

    public void getAllReviews() {
        // restartLoader with id 0 drops any earlier loader with that id and runs a new one, so
        // each call fetches fresh data instead of reusing a cached result.
        getLoaderManager().restartLoader(0,
                null,
                new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public android.support.v4.content.Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                        GetReviewList mGetReviewList = new GetReviewList(mainActivity, null);
                        return new LoaderTask<>(mainActivity, mGetReviewList);
                    }

                    @Override
                    public void onLoadFinished(android.support.v4.content.Loader<TaskExecutor> loader, TaskExecutor data) {
                        // The result can arrive after the fragment has been detached, and
                        // getString on a detached fragment throws, so nothing is touched unless it
                        // is still added.
                        if (isAdded()) {
                            // A network error takes priority, then any other error, and only then
                            // is the response itself examined.
                            if (mPostParseGet.isNetError) {
                                Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                            } else if (mPostParseGet.isOtherError) {
                                Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
                            } else {
                                if (mServerResponseVO != null) {
                                    // A status of "1" means success. Any other status shows the
                                    // server's message and hides the list.
                                    if (mServerResponseVO.getStatus().equalsIgnoreCase("1")) {
                                        if (mServerResponseVO.getData() != null) {
                                            // The unchecked cast relies on the data being an
                                            // ArrayList of GetReviewVO at runtime. A null or empty
                                            // list leaves the list view with whatever adapter it
                                            // already had.
                                            mArrayListReviewVOArrayList = (ArrayList<GetReviewVO>) mServerResponseVO.getData();
                                            if (mArrayListReviewVOArrayList != null && mArrayListReviewVOArrayList.size() > 0) {
                                                // The resource passed here goes only to the
                                                // ArrayAdapter constructor, because getView inflates
                                                // row_rating_review itself.
                                                mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_change_address, mArrayListReviewVOArrayList);
                                                mListView.setAdapter(mBaseAdapter);
                                            }
                                        }
                                    } else {
                                        Snackbar.with(mainActivity).text(mServerResponseVO.getMsg()).show(mainActivity);
                                        mListView.setVisibility(View.GONE);

                                    }
                                } else {
                                    // A null response, for example after executeTask caught an
                                    // exception, hides the list without showing a message.
                                    mListView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoaderReset(android.support.v4.content.Loader<TaskExecutor> loader) {

                    }
                });
    }

    /**
     * An inner, non-static class, so that executeTask can read the product id and services and
     * write mServerResponseVO on the enclosing fragment.
     */
    public class GetReviewList extends TaskExecutor {
        protected GetReviewList(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object executeTask() {
            try {
                // This runs off the main thread. The result is handed back through
                // mServerResponseVO, not through the return value. If an exception is thrown, the
                // field is cleared, so onLoadFinished hides the list.
                mServerResponseVO = mGetReviewsService.getRatingProduct(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetReviewWebservice, mStringProductId);
            } catch (Exception e) {
                mServerResponseVO = null;
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * No arguments are attached here. The caller must call setArguments with the id, rating, name
     * and price keys before the fragment is created, because onCreateView parses the price and
     * discount strings.
     */
    public static FragmentRatingReviewsDetails newInstance() {
        FragmentRatingReviewsDetails mFragmentLoginSearch = new FragmentRatingReviewsDetails();
        return mFragmentLoginSearch;
    }

    /**
     * Runs the same onResumeData hook as onResume, so both entry points share one refresh path.
     */
    @Override
    public void doWork() {
        super.doWork();
        onResumeData();
    }

    /**
     * An empty hook called from both doWork and onResume.
     */
    public void onResumeData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps its own reference to the list it was given, which is the same list the superclass
     * holds, and getView indexes it directly by position.
     */
    public class MyBaseAdapter extends ArrayAdapter<GetReviewVO> {
        ArrayList<GetReviewVO> mArrayList;

        public ArrayList<GetReviewVO> getArrayList() {
            return mArrayList;
        }

        public MyBaseAdapter(Context context, int resource, ArrayList<GetReviewVO> objects) {
            super(context, resource, objects);
            mArrayList = objects;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled. A new row is inflated and its child views are cached in a
            // ViewHolder stored as the tag; a reused row gets its holder back from that tag.
            if (convertView == null) {
                convertView = mainActivity.getLayoutInflater().inflate(R.layout.row_rating_review, parent, false);
                holder = new ViewHolder();
                holder.mTextViewRate = (TextView) convertView.findViewById(R.id.row_rating_review_textview_start);
                holder.mTextViewTitle = (TextView) convertView.findViewById(R.id.row_rating_review_textview_title);
                holder.mTextViewDate = (TextView) convertView.findViewById(R.id.row_rating_review_textview_date);
                holder.mTextViewDetails = (TextView) convertView.findViewById(R.id.row_rating_review_textview_msg);
                holder.mTextViewByUserName = (TextView) convertView.findViewById(R.id.row_rating_review_textview_user_name);
                holder.mTextViewMore = (TextView) convertView.findViewById(R.id.row_rating_review_textview_more);
                holder.mTextViewLess = (TextView) convertView.findViewById(R.id.row_rating_review_textview_less);
                holder.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.row_rating_review_star);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each row's text and toggle views are tagged with the current position, so the tags
            // follow the row as it is rebound to a different review.
            holder.mTextViewDetails.setTag(position);
            holder.mTextViewMore.setTag(position);
            holder.mTextViewLess.setTag(position);
            // The badge colour depends on the rating string. "1" is red, "2" uses color_cart, and
            // any integer of 3 or more, such as "4", is dark green. A value below 1 keeps the
            // colour from the row's previous use, and a non-integer string makes Integer.valueOf
            // throw NumberFormatException.
            if (mArrayList.get(position).getRating().equalsIgnoreCase("1")) {
                holder.mRelativeLayout.setBackgroundColor(mainActivity.getResources().getColor(R.color.red_color));
            } else if (mArrayList.get(position).getRating().equalsIgnoreCase("2")) {
                holder.mRelativeLayout.setBackgroundColor(mainActivity.getResources().getColor(R.color.color_cart));
            } else if (Integer.valueOf(mArrayList.get(position).getRating()) >= 3) {
                holder.mRelativeLayout.setBackgroundColor(mainActivity.getResources().getColor(R.color.dark_green));
            }

            holder.mTextViewRate.setText(mArrayList.get(position).getRating());
            holder.mTextViewTitle.setText(mArrayList.get(position).getReview_title());
            holder.mTextViewByUserName.setText("By " + mArrayList.get(position).getName());
            holder.mTextViewDate.setText(mArrayList.get(position).getCreated_at());
            holder.mTextViewDetails.setText(mArrayList.get(position).getReview_description());
            // A recycled row may still be expanded from a previous review. Hiding "less" and going
            // back to three lines keeps that expanded state from carrying over to this review.
            if (holder.mTextViewLess.getVisibility() == View.VISIBLE) {
                holder.mTextViewLess.setVisibility(View.GONE);
                holder.mTextViewDetails.setMaxLines(3);
            }
            final ViewHolder rowHolder = holder;
            // Show "more" only once the text is laid out and spans at least three lines
            holder.mTextViewDetails.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = rowHolder.mTextViewDetails.getLineCount();
                    if (lineCount >= 3) {
                        rowHolder.mTextViewMore.setVisibility(View.VISIBLE);
                    } else {
                        rowHolder.mTextViewMore.setVisibility(View.GONE);
                    }
                    if (rowHolder.mTextViewLess.getVisibility() == View.VISIBLE) {
                        rowHolder.mTextViewMore.setVisibility(View.GONE);
                    }
                }
            });

            // The listener removes itself on its first callback, so it runs once for each bind. It
            // acts only while the fragment-wide expandable flag is set, and it clears the flag, so
            // one row handles each setting. A zero-duration animator sets maxLines to 3 at once.
            holder.mTextViewDetails.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rowHolder.mTextViewDetails.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    if (expandable) {
                        expandable = false;

                        int lines = rowHolder.mTextViewDetails.getLineCount();
                        if (lines >= 3) {
                            rowHolder.mTextViewMore.setVisibility(View.VISIBLE);

                            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(rowHolder.mTextViewDetails, "maxLines", 3);
                            objectAnimator.setDuration(0).start();
                        }
                    }

                }
            });
            // Expanding hides "more", shows "less" and lifts the line limit. The collapse handler
            // below restores the three-line limit.
            holder.mTextViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rowHolder.mTextViewMore.setVisibility(View.GONE);
                    rowHolder.mTextViewLess.setVisibility(View.VISIBLE);
                    rowHolder.mTextViewDetails.setMaxLines(Integer.MAX_VALUE);
                }
            });

            holder.mTextViewLess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rowHolder.mTextViewLess.setVisibility(View.GONE);
                    rowHolder.mTextViewMore.setVisibility(View.VISIBLE);
                    rowHolder.mTextViewDetails.setMaxLines(3);
                }
            });

            return convertView;
        }
    }

    /**
     * A single flag shared by every row of the adapter rather than one per row. The layout
     * listener in getView reads it and resets it to false.
     */
    boolean expandable;

    /**
     * Static, so it holds no reference to the fragment; it only caches one row's child views to
     * avoid repeated findViewById calls.
     */
    static class ViewHolder {
        TextView mTextViewRate, mTextViewTitle, mTextViewDate, mTextViewByUserName, mTextViewDetails, mTextViewMore, mTextViewLess;
        RelativeLayout mRelativeLayout;
    }
}
