/*
 * Shows a filter screen for a product listing with two panes: a price range slider, and a list of
 * filter types beside the sub-options of the selected type. onCreate reads the category id and the
 * full and previously chosen price bounds from the arguments. onCreateView wires the buttons and
 * slider, then starts a loader whose completion lays out both panes from those bounds and from the
 * filter object supplied by setFilterObject. That object is shared with the listing screen, and
 * the slider, reset and apply handlers all write flags onto it, so it has to be set before the
 * view is used. Apply publishes the chosen bounds in static Tags fields and closes the screen;
 * reset clears every sub-option and restores the full range.
 */
package com.lordetia.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.comman.loaders.LoaderTask;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.RangeSeekBar;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.SweetAlertDialog;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.ui.FilterSubTypeAdapter;
import com.lordetia.comman.utils.ui.FilterTypeAdapter;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.FilterSubTypeVO;
import com.lordetia.vos.FilterTypeVO;
import com.lordetia.vos.SearchVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The callbacks share state: isPriceSelected records which pane is showing, and searchVO holds the
 * slider's current bounds, which apply reads back.
 */
public class FragmentFilterNewCategoryDesign extends CartFragments {
    public final static String FRAGMENT_ID = "31";
    /**
     * Argument key for the category id; onCreate reads it from the arguments bundle.
     */
    public static final String FILTER_CATEGORY_ID = "filter_category_id";

    private View fragmentView = null;
    private MainActivity mainActivity;
    private ListView lstFilterTitles, lstFilterSubTypes;
    /**
     * Becomes true when the slider moves or apply finds any selected sub-option; the same flag is
     * also pushed onto filterObject.
     */
    boolean isFilterApplied = false;
    private ArrayList<FilterTypeVO> filterTypeVOs = new ArrayList<FilterTypeVO>(0);
    /**
     * Flat list of every type's sub-options, filled when loading finishes, so reset can clear all
     * selections in one pass.
     */
    private ArrayList<FilterSubTypeVO> allSubTypes = new ArrayList<FilterSubTypeVO>(0);
    private CommonHelper mCommonHelper;
    private PostParseGet mPostParseGet;
    private FilterTypeAdapter filterTypeAdapter;
    private FilterSubTypeAdapter filterSubTypeAdapter;
    private TextView mTextViewApply, mTextViewReset;
    private RangeSeekBar mRangeSeekBar;
    private SearchVO searchVO;
    private TextView mTextViewMaxPrice, mTextViewMinPrice, mTextViewPriceLable;
    private LinearLayout mLinearLayoutRange;
    private Bundle mBundle;
    private String categoryId = "";
    /**
     * Shared with the listing screen: supplies the filter types shown here and receives the
     * applied and reset flags.
     */
    FragmentProductListingNewDesign.FilterObject filterObject;
    private GetLoginData mGetLoginData;
    private SharedPreferences mSharedPreferencesCurrencyValue;

    /**
     * Stays 0.0 unless a stored rate is found; every price label passes it to the formatting
     * helpers.
     */
    double mADoubleCurrencyRate = 0.0;
    /**
     * Full price range from the arguments; a min of 0.0 is read as "not supplied", and searchVO's
     * own min and max are used instead.
     */
    double mADoubleMinPrice = 0.0, mADoubleMaxPrice = 0.0;
    /**
     * Bounds chosen on an earlier visit; 0 means none, so the slider starts at the matching end of
     * the full range.
     */
    double mADoubleFilteredMinPrice = 0, mADoubleFilteredMaxPrice = 0;
    /**
     * True while the price pane is shown instead of the sub-option list.
     */
    boolean isPriceSelected = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mainActivity = (MainActivity) getActivity();
        mCommonHelper = new CommonHelper();
        mPostParseGet = new PostParseGet(mainActivity);
        this.mGetLoginData = new GetLoginData();
        searchVO = new SearchVO();

        mBundle = getArguments();
        if (mBundle != null) {
            // Bundle.getString returns null when the key is absent, so categoryId can become null
            // despite its "" default.
            this.categoryId = mBundle.getString(FILTER_CATEGORY_ID);

            // Bundle.getDouble returns 0.0 for a missing key, which the rest of the class reads as
            // "no price given".
            mADoubleMinPrice = mBundle.getDouble(getString(R.string.demo_min_label));
            mADoubleMaxPrice = mBundle.getDouble(getString(R.string.demo_max_label));
            mADoubleFilteredMinPrice = mBundle.getDouble(getString(R.string.demo_filtered_min_label));
            mADoubleFilteredMaxPrice = mBundle.getDouble(getString(R.string.demo_filtered_max_label));
            Utility.debugger("jvs 0 get mADoubleMinPrice....." + mADoubleMinPrice);
            Utility.debugger("jvs 0 get mADoubleMaxPrice....." + mADoubleMaxPrice);
            Utility.debugger("jvs 0 get mADoubleFilteredMinPrice....." + mADoubleFilteredMinPrice);
            Utility.debugger("jvs 0 get mADoubleFilteredMaxPrice....." + mADoubleFilteredMaxPrice);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_filter_new_category, container, false);
        lstFilterTitles = (ListView) fragmentView.findViewById(R.id.lstFilterTitles_category);
        lstFilterSubTypes = (ListView) fragmentView.findViewById(R.id.lstFilterSubTypes_category);
        mTextViewApply = (TextView) fragmentView.findViewById(R.id.fragment_filter_new_category_imageview_done);
        mTextViewReset = (TextView) fragmentView.findViewById(R.id.fragment_filter_new_category_textview_reset);
        mRangeSeekBar = (RangeSeekBar) fragmentView.findViewById(R.id.fragment_filter_new_category_seekbar_price);
        mTextViewMaxPrice = (TextView) fragmentView.findViewById(R.id.fragment_filter_new_category_edittext_heigh_price);
        mTextViewMinPrice = (TextView) fragmentView.findViewById(R.id.fragment_filter_new_category_edittext_low_price);
        mTextViewPriceLable = (TextView) fragmentView.findViewById(R.id.row_filter_title_category_textview_name);
        mLinearLayoutRange = (LinearLayout) fragmentView.findViewById(R.id.fragment_filter_new_category_linear_range);
        // Replaces the empty GetLoginData made in onCreate with the user data stored for the
        // activity.
        this.mGetLoginData = this.mPostParseGet.getUserDataObj(mainActivity);
        mSharedPreferencesCurrencyValue = ((MainActivity) mainActivity).getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
        // The rate is parsed only when the stored string is non-empty, otherwise it stays 0.0; a
        // non-numeric value would throw NumberFormatException here.
        if (!mSharedPreferencesCurrencyValue.getString("", "").equalsIgnoreCase("")) {
            mADoubleCurrencyRate = Double.parseDouble(mSharedPreferencesCurrencyValue.getString("", ""));
        }

        // Tapping the price label switches the right pane to the slider, clears any type highlight
        // with position -1, and restyles the label as selected.
        mTextViewPriceLable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPriceSelected = true;
                if (filterTypeAdapter != null) {
                    filterTypeAdapter.setSelectedPosition(-1);
                }
                lstFilterSubTypes.setVisibility(View.GONE);
                mLinearLayoutRange.setVisibility(View.VISIBLE);
                mTextViewPriceLable.setBackgroundColor(getResources().getColor(R.color.blue_color));
                mTextViewPriceLable.setTextColor(getResources().getColor(R.color.white_color));
            }
        });

        mTextViewReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset needs connectivity just like apply; without it only a snackbar is shown.
                if (!mCommonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(mainActivity.getString(R.string.error_internet)).show(mainActivity);
                } else {
                    // Filters are cleared only after the user confirms in the dialog; cancel just
                    // dismisses it.
                    SweetAlertDialog mSweetAlertDialog = (new SweetAlertDialog(getActivity())
                            .setContentText(getString(R.string.reset_message))
                            .setConfirmText(getString(R.string.reset))
                            .setCancelText(getString(R.string.dialog_cancel))
                            .showCancelButton(true)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    resetAllFilter();
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            }));
                    mSweetAlertDialog.show();
                }
            }
        });

        mTextViewApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCommonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(mainActivity.getString(R.string.error_internet)).show(mainActivity);
                } else {
                    Utility.debugger("jvs pass from new design min price......" + searchVO.getFilterMinPrice());
                    Utility.debugger("jvs pass from new design max price......" + searchVO.getFilterMaxPrice());
                    // A bound of 0 is published as an empty string rather than "0.0", e.g. min 0.0
                    // gives "" and min 25.5 gives "25.5".
                    if (searchVO.getFilterMinPrice() == 0) {
                        Tags.FILTER_MIN_PRICE = "";
                    } else {
                        Tags.FILTER_MIN_PRICE = String.valueOf(searchVO.getFilterMinPrice());
                    }

                    if (searchVO.getFilterMaxPrice() == 0) {
                        Tags.FILTER_MAX_PRICE = "";
                    } else {
                        Tags.FILTER_MAX_PRICE = String.valueOf(searchVO.getFilterMaxPrice());
                    }
                    // Runs after the Tags fields are written, because applyFilter closes the
                    // screen.
                    applyFilter();
                }
            }
        });

        mRangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Double>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Double minValue, Double maxValue) {
                // searchVO keeps the raw slider values, while the labels show them through the
                // rate-aware formatter with a dollar sign prefix.
                searchVO.setFilterMaxPrice(maxValue);
                searchVO.setFilterMinPrice(minValue);
                mTextViewMinPrice.setText(Tags.LABEL_DOLLAR_SIGN + Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, minValue, mADoubleCurrencyRate, "##,###,##0.00"));
                mTextViewMaxPrice.setText(Tags.LABEL_DOLLAR_SIGN + Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, maxValue, mADoubleCurrencyRate, "##,###,##0.00"));
                isFilterApplied = true;
                filterObject.setIsFilterApplied(true);
            }
        });
        // The load is restarted on every view creation, so the panes are laid out again against
        // the new views.
        getFilterFromServer();
        return fragmentView;
    }

    public void getFilterFromServer() {
        // restartLoader with id 0 replaces any existing loader of that id, so onLoadFinished runs
        // again with the current views.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                GetFilterData mGetFilterData =
                        new GetFilterData(mainActivity, null);
                return new LoaderTask<>(mainActivity, mGetFilterData);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                mTextViewPriceLable.setBackgroundColor(getResources().getColor(R.color.blue_color));
                mTextViewPriceLable.setTextColor(getResources().getColor(R.color.white_color));

                // The initial pane depends only on whether a full range was passed: with no min
                // the sub-option list shows, otherwise the slider.
                if (mADoubleMinPrice == 0.0) {
                    isPriceSelected = false;
                    mLinearLayoutRange.setVisibility(View.GONE);
                    lstFilterSubTypes.setVisibility(View.VISIBLE);
                } else {
                    isPriceSelected = true;
                    mLinearLayoutRange.setVisibility(View.VISIBLE);
                    lstFilterSubTypes.setVisibility(View.GONE);
                }
                // The price label and slider are hidden when the range is empty; e.g. arguments
                // min 10 and max 10 hide both, while with no min the same test is made on
                // searchVO's min and max.
                if (mADoubleMinPrice == 0.0) {
                    if (searchVO.getMinPrice() == searchVO.getMaxPrice()) {
                        mTextViewPriceLable.setVisibility(View.GONE);
                        mLinearLayoutRange.setVisibility(View.GONE);
                    }
                } else if (mADoubleMinPrice == mADoubleMaxPrice) {
                    mTextViewPriceLable.setVisibility(View.GONE);
                    mLinearLayoutRange.setVisibility(View.GONE);
                }

                if (mADoubleMinPrice == 0.0) {
                    // The slider's limits follow the same 0.0 fallback as the visibility checks
                    // above.
                    mRangeSeekBar.setRangeValues(searchVO.getMinPrice(), searchVO.getMaxPrice());
                } else {
                    mRangeSeekBar.setRangeValues(mADoubleMinPrice, mADoubleMaxPrice);
                }

                // Selected bounds: e.g. full range 10 to 200 with a previous choice of min 0 and
                // max 150 starts the slider at 10 to 150 and labels it to match.
                if (mADoubleFilteredMinPrice == 0) {
                    double lowerBound = mADoubleMinPrice == 0.0 ? searchVO.getMinPrice() : mADoubleMinPrice;
                    mTextViewMinPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, lowerBound, mADoubleCurrencyRate, "##,###,##0.00"));
                    mRangeSeekBar.setSelectedMinValue(lowerBound);
                } else {
                    mTextViewMinPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mADoubleFilteredMinPrice, mADoubleCurrencyRate, "##,###,##0.00"));
                    mRangeSeekBar.setSelectedMinValue(mADoubleFilteredMinPrice);
                }

                if (mADoubleFilteredMaxPrice == 0) {
                    double upperBound = mADoubleMinPrice == 0.0 ? searchVO.getMaxPrice() : mADoubleMaxPrice;
                    mTextViewMaxPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, upperBound, mADoubleCurrencyRate, "##,###,##0.00"));
                    mRangeSeekBar.setSelectedMaxValue(upperBound);
                } else {
                    mTextViewMaxPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mADoubleFilteredMaxPrice, mADoubleCurrencyRate, "##,###,##0.00"));
                    mRangeSeekBar.setSelectedMaxValue(mADoubleFilteredMaxPrice);
                }

                // The lists are filled only when the shared object has at least one filter type;
                // the first type's sub-options are shown initially.
                if (filterObject != null && filterObject.getFilterTypeVOs() != null && filterObject.getFilterTypeVOs().size() > 0) {
                    filterTypeVOs = filterObject.getFilterTypeVOs();
                    filterTypeAdapter = new FilterTypeAdapter(mainActivity, R.layout.row_filter_title, filterTypeVOs);
                    filterSubTypeAdapter = new FilterSubTypeAdapter(mainActivity, R.layout.row_filter_sub_category, filterTypeVOs.get(0).getFilterSubTypeVOs());
                    lstFilterTitles.setAdapter(filterTypeAdapter);
                    lstFilterSubTypes.setAdapter(filterSubTypeAdapter);
                    // While the price pane is active, no type row is highlighted.
                    if (isPriceSelected) {
                        filterTypeAdapter.setSelectedPosition(-1);
                    }

                    // The sub-option objects are added as they are, so clearing them in reset also
                    // clears what the type adapters display.
                    for (int i = 0; i < filterTypeVOs.size(); i++) {
                        allSubTypes.addAll(filterTypeVOs.get(i).getFilterSubTypeVOs());
                    }

                    // Tapping a type shows its sub-options in a new adapter, hides the slider,
                    // dims the price label and highlights the tapped row.
                    lstFilterTitles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            isPriceSelected = false;
                            lstFilterSubTypes.setVisibility(View.VISIBLE);
                            mLinearLayoutRange.setVisibility(View.GONE);
                            mTextViewPriceLable.setBackgroundColor(getResources().getColor(R.color.seperator_color_light));
                            mTextViewPriceLable.setTextColor(getResources().getColor(R.color.blue_color));
                            lstFilterSubTypes.setAdapter(new FilterSubTypeAdapter(mainActivity, R.layout.row_filter_sub_category, filterTypeVOs.get(position).getFilterSubTypeVOs()));
                            filterTypeAdapter.setSelectedPosition(position);
                        }
                    });
                } else {
                    // With no filter types, only the price pane is offered.
                    mLinearLayoutRange.setVisibility(View.VISIBLE);
                    mTextViewPriceLable.setBackgroundColor(getResources().getColor(R.color.blue_color));
                    mTextViewPriceLable.setTextColor(getResources().getColor(R.color.white_color));
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    // Does no work itself; the filter types come from the supplied filter object.
    public class GetFilterData extends TaskExecutor {

        protected GetFilterData(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object executeTask() {
            return null;
        }
    }

    @Override
    public void doWork() {
        onResumeData();
    }

    public void onResumeData() {
        mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears every sub-option, marks the shared object as reset and applied, and moves the slider
     * and labels back to the full range.
     */
    public void resetAllFilter() {
        if (allSubTypes != null && allSubTypes.size() > 0) {
            for (int i = 0; i < allSubTypes.size(); i++) {
                allSubTypes.get(i).setIsSelected(false);
            }
            ((ArrayAdapter) lstFilterSubTypes.getAdapter()).notifyDataSetChanged();
        }
        // Dereferenced without a null check, so setFilterObject must have been called before reset
        // is confirmed.
        filterObject.setIsResetApplied(true);
        filterObject.setIsFilterApplied(true);

        // Filter bounds go back to the full range, using searchVO's min and max when no range was
        // passed, the same fallback used when loading.
        if (mADoubleMinPrice == 0.0) {
            searchVO.setFilterMaxPrice(searchVO.getMaxPrice());
            searchVO.setFilterMinPrice(searchVO.getMinPrice());
        } else {
            searchVO.setFilterMaxPrice(mADoubleMaxPrice);
            searchVO.setFilterMinPrice(mADoubleMinPrice);
        }

        // The slider is set from searchVO after its bounds are updated, so both hold the same
        // values.
        mRangeSeekBar.setSelectedMinValue(searchVO.getFilterMinPrice());
        mRangeSeekBar.setSelectedMaxValue(searchVO.getFilterMaxPrice());

        // These labels use the checkout formatter like the initial load, not the slider listener's
        // dollar-sign variant.
        if (mADoubleMinPrice == 0.0) {
            mTextViewMinPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, searchVO.getMinPrice(), mADoubleCurrencyRate, "##,###,##0.00"));
            mTextViewMaxPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, searchVO.getMaxPrice(), mADoubleCurrencyRate, "##,###,##0.00"));
        } else {
            mTextViewMinPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mADoubleMinPrice, mADoubleCurrencyRate, "##,###,##0.00"));
            mTextViewMaxPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mADoubleMaxPrice, mADoubleCurrencyRate, "##,###,##0.00"));
        }
    }

    /**
     * Scans every type's sub-options: any selected one marks both this screen and the shared
     * object as filtered, then the screen closes.
     */
    public void applyFilter() {
        JSONObject attributeJSON = new JSONObject();
        try {
            for (int i = 0; i < filterTypeVOs.size(); i++) {
                ArrayList<FilterSubTypeVO> subTypeVOs = filterTypeVOs.get(i).getFilterSubTypeVOs();
                JSONArray jsonArray = new JSONArray();
                for (int j = 0; j < subTypeVOs.size(); j++) {
                    if (subTypeVOs.get(j).isSelected()) {
                        isFilterApplied = true;
                        filterObject.setIsFilterApplied(true);
                    }
                }
                if (jsonArray.length() > 0) {
                    attributeJSON.put(filterTypeVOs.get(i).getCode(), jsonArray);
                }
            }
        } catch (Exception e) {
            // A failure while scanning is only logged; the screen still closes below.
            e.printStackTrace();
        }
        // Closing goes through the activity's back handling, after the Tags bounds and the shared
        // object's flags have been set.
        mainActivity.onBackPressed();
    }

    /**
     * The listing screen passes its filter object in here; the loader, slider, reset and apply
     * handlers all read or update it.
     */
    public void setFilterObject(FragmentProductListingNewDesign.FilterObject filterObject) {
        this.filterObject = filterObject;
    }
}
