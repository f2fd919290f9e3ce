/*
 * Shows a product catalogue for a category or a typed search, with a search box that offers stored
 * search history and server suggestions, plus a sort dialog, a filter screen and a list/grid
 * toggle. Product requests run through GetProductList inside loaders: loadData fetches page 1 and
 * rebuilds everything, loadSecondData refetches page 1 after a sort or filter change, and
 * loadDataNew, started by the scroll listeners, appends the next page. These share fields: the
 * page counters, sort flags, price strings and bounds, filterObject and mServerResponseVO. Each
 * result is checked against the local cart and order tables before the two adapters, which wrap
 * one list, are refreshed. onResumeData, reached from doWork, reloads page 1 when filterObject is
 * marked as applied and re-marks cart state.
 */
package com.lordetia.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.loaders.LoaderTask;
import com.lordetia.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.gsonvo.GetOrderData;
import com.lordetia.comman.services.webservice.FetchIntelligentSearchResult;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.services.webservice.ProductDetailServiceNew;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.CircularProgressBar;
import com.lordetia.comman.utils.ClickGuard;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.ui.SingleCatlogProductAdapter;
import com.lordetia.controllers.BarcodeCaptureActivity;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.FilterSubTypeVO;
import com.lordetia.vos.FilterTypeVO;
import com.lordetia.vos.ProductDetailVO;
import com.lordetia.vos.SearchParamVO;
import com.lordetia.vos.SearchVO;
import com.lordetia.vos.ServerResponseVO;
import com.lordetia.vos.SortTypeVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class FragmentProductListingNewDesign extends NonCartFragment implements BundleInterface {
    public final static String FRAGMENT_ID = "22";
    /**
     * Root view inflated in onCreateView; onResumeData looks the list and grid up again from it,
     * so it must stay set while the view exists.
     */
    private View fragmentView = null;

    /**
     * mListView and mGridView show the same products with different row layouts. Every branch that
     * changes their visibility makes one VISIBLE and the other GONE, following isListShowing.
     */
    private ListView mListView;
    private GridView mGridView;

    /**
     * Shows the stored search history through MyBaseAdapter, filled by GetSearchItemFromDB.
     */
    private ListView mListViewSuggestion;
    /**
     * Shows the server's suggestions through IntelligentSearchBaseAdapter once the search text
     * reaches three characters.
     */
    private ListView mListViewIntelligent;

    /**
     * Container of the search box; made visible only when the screen was opened from search.
     */
    private RelativeLayout mRelativeEdittext;

    private MainActivity mainActivity;
    private ServerResponseVO tempServerJson;
    private ArrayList<SortTypeVO> mArrayListSortType;
    private ArrayList<FilterTypeVO> mArrayListFilterType;

    /**
     * Tapping this tab opens the filter screen, but only once products are loaded.
     */
    private LinearLayout mLinearLayoutFilterTab;

    /**
     * The list-row adapter and the grid-cell adapter below it wrap the same
     * arrayListProductDetails list, so changing that list and notifying both keeps the two views
     * in step.
     */
    SingleCatlogProductAdapter mSingleCatlogProductAdapter;
    SingleCatlogProductAdapter mGridViewAdapter;

    private LinearLayout mLinearLayoutFilter;
    private TextView mTextViewFilter;
    private TextView mTextViewSort;
    private TextView mTextViewNoData;
    private TextView mTextViewTotalProducts;

    private PostParseGet mPostParseGet;

    private ImageView mImageViewType;
    private ImageView mImageViewFilter;
    private ImageView mImageViewBarcode;

    /**
     * View mode read from preferences: "List" in any case picks the list, anything else, including
     * empty, picks the grid.
     */
    private String mStringViewType = "";
    /**
     * Fragment arguments, read once in onCreate.
     */
    Bundle mBundle;
    private String mStringProductName = "";
    private String mStringProductId = "";
    /**
     * Category id sent with every product request and passed to the filter screen.
     */
    private String mStringCategoryId = "";
    /**
     * Price bounds as strings sent to the server; an empty string sends no bound. GetProductList
     * turns "0.0" into empty or a fallback, and onResumeData copies them from the filter statics
     * in Tags.
     */
    private String mStringMinPrice = "";
    private String mStringMaxPrice = "";
    /**
     * Singular or plural label chosen from the response's total count.
     */
    private String mStringTotalProduct = "";
    /**
     * Search word sent to both the product and the suggestion services; the text watcher keeps it
     * equal to the trimmed box text.
     */
    private String mStringSearch = "";

    /**
     * Page count from the last response; paging stops once mIntPageCount passes it.
     */
    private int mIntTotalPages = 1;
    /**
     * Next page to request. Page-1 loads set it to 1 and each successful response adds one, so
     * after page 1 arrives it reads 2.
     */
    private int mIntPageCount = 1;

    /**
     * Logged-in user, replaced in onCreateView by the stored user; its app user id and email go
     * into every request and the user id keys the cart lookup.
     */
    private GetLoginData mGetLoginData;

    /**
     * Products on screen, shared by both adapters; loadData and loadSecondData replace its
     * contents, loadDataNew appends to it, and the list object itself is never replaced.
     */
    private ArrayList<ProductDetailVO> arrayListProductDetails;

    /**
     * Filter state shared with the filter screen; null until the first successful loadData, which
     * creates a fresh one each time it succeeds.
     */
    public FilterObject filterObject;

    /**
     * Holds the list and grid; hidden whenever the no-data text or the history list takes over.
     */
    ViewFlipper mViewFlipper;
    private ImageView mImageViewClear;
    private View mViewFooterView;

    //Shared Preference
    private SharedPreferences mSharedPreferencesSupplier;


    //sortby
    boolean isLowHighSelected = false;
    /**
     * Sort choice. After a pick in the sort dialog only one of these three is true; GetProductList
     * maps high-to-low to "2", low-to-high to "1" and otherwise "0".
     */
    boolean isHighLowSelected = false;

    //prefs
    private SharedPreferences mSharedPreferencesViewType;

    /**
     * Written by GetProductList and read in the product loader callbacks.
     */
    private ServerResponseVO mServerResponseVO;
    private ServerResponseVO mServerResponseVOWishlist;
    /**
     * Suggestions response, read only by loadIntelligentData's callback.
     */
    private ServerResponseVO mServerResponseVOIntelligent;

    /**
     * Used to hide the keyboard when a history row is tapped.
     */
    CommonHelper mCommonHelper;

    private ProductDetailServiceNew mProductDetailService;

    AutoCompleteTextView mEditTextSearch;
    FragmentSearchScreen mFragmentSearchScreen;
    /**
     * Data of the last product response; loadSecondData stores the filter's price bounds on it,
     * and GetProductList's filtered branch reads them back.
     */
    SearchVO searchVO;

    private ArrayList<String> mArrayListPackageData;
    /**
     * True while the list, not the grid, is shown; showListGrid flips it after swapping the views.
     */
    boolean isListShowing;

    /**
     * Suggestions from the last intelligent response; the suggestion adapter wraps this same list
     * object.
     */
    private ArrayList<GetOrderData.ProductList> mProductLists;
    private IntelligentSearchBaseAdapter mIntelligentSearchBaseAdapter;

    /**
     * History rows loaded from the database by GetSearchItemFromDB and wrapped by MyBaseAdapter.
     */
    private ArrayList<SearchParamVO> stringArrayList;

    /**
     * Database helper for history reads and deletes.
     */
    private DBService mDbService;
    /**
     * History adapter, recreated each time history loads with at least one row.
     */
    private MyBaseAdapter mBaseAdapter;
    //order
    boolean isNewestFirst = true;

    /**
     * Full-screen spinner for the first load of a category screen.
     */
    CircularProgressBar pgbProductList;
    /**
     * Footer spinner shown while the next page loads.
     */
    CircularProgressBar circularProgressBar;
    /**
     * Supplier id from preferences, defaulting to Tags.SUPPLIER_ID; it keys the cart, order and
     * history lookups.
     */
    private String mStringSupplierId = "";
    /**
     * Sort code sent with the request; set just before each call from the three sort flags.
     */
    private String mStringSortType = "";

    /**
     * Push-notification data, cleared when the view is built and again in onResumeData.
     */
    private SharedPreferences mPreferencesNotification;
    /**
     * Read from the arguments and only logged here.
     */
    boolean isForSearchHide;

    //price range of the loaded products
    double mADoubleMinPrice = 0.0;
    /**
     * Price range reported by the last loadData response; loadData resets both to 0.0 before each
     * new search.
     */
    double mADoubleMaxPrice = 0.0;

    /**
     * Copy of that range handed to the filter screen and used by GetProductList as the fallback
     * bound; 0.0 means no bound is sent.
     */
    double mADoubleMinPriceFinal = 0.0;
    double mADoubleMaxPriceFinal = 0.0;
    /**
     * True when opened from search: the search box and history show first instead of a product
     * load.
     */
    boolean isFromSearch = false;
    /**
     * Recreated for each cart lookup.
     */
    DBService dbService;

    /**
     * Empty public constructor, which the framework needs to recreate a fragment; setup happens in
     * onCreate.
     */
    public FragmentProductListingNewDesign() {
    }

    /**
     * Called when the fragment is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host to MainActivity; later code calls its methods directly, so the fragment
        // must live in that activity.
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();
        mGetLoginData = new GetLoginData();
        // Helpers and collections are created here, before onCreateView, so the lists exist before
        // any listener or loader touches them.
        mDbService = new DBService();
        mFragmentSearchScreen = new FragmentSearchScreen();
        searchVO = new SearchVO();
        mProductDetailService = new ProductDetailServiceNew();
        mArrayListPackageData = new ArrayList<>();
        mProductLists = new ArrayList<>();

        mArrayListSortType = new ArrayList<>();
        mArrayListFilterType = new ArrayList<>();
        arrayListProductDetails = new ArrayList<>();
        mServerResponseVO = new ServerResponseVO();
        // With no arguments the empty defaults stay, so the screen has no category, no search word
        // and isFromSearch false.
        mBundle = this.getArguments();
        if (mBundle != null) {
            mStringProductId = mBundle.getString(Tags.PRODUCT_KEY);
            mStringProductName = mBundle.getString(Tags.PRODUCT_NAME);
            mStringCategoryId = mBundle.getString(Tags.CATEGORY_KEY);
            mStringSearch = mBundle.getString(Tags.CATEGORY_SEARCH_WORD);
            // getArguments() returns the same bundle held in mBundle.
            isForSearchHide = getArguments().getBoolean(Tags.isForSearchHide);
            // FROM_SEARCH decides in onCreateView whether history or a product load comes first.
            isFromSearch = mBundle.getBoolean("FROM_SEARCH");
            Utility.debugger("jvs get mStringSearch ......" + mStringSearch);
            Utility.debugger("jvs get category......" + mStringCategoryId);
        }


    }

    /**
     * Builds the product listing view and wires up its listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, binds views, restores the view mode, wires the search box, sort,
        // filter and toggle listeners, and last starts either history or product loading.
        fragmentView = inflater.inflate(R.layout.fragment_product_list_new, container, false);

        pgbProductList = (CircularProgressBar) fragmentView.findViewById(R.id.pgbProductList);
        circularProgressBar = (CircularProgressBar) fragmentView.findViewById(R.id.fragment_product_list_footer_progressbar);
        mViewFooterView = ((LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer_progressdialog, null, false);

        mGridView = (GridView) fragmentView.findViewById(R.id.fragment_product_list_gridview);
        mListViewSuggestion = (ListView) fragmentView.findViewById(R.id.fragment_product_list_listview_data);
        mListViewIntelligent = (ListView) fragmentView.findViewById(R.id.fragment_product_list_listview_data_intelligent);
        mListView = (ListView) fragmentView.findViewById(R.id.fragment_product_list_listview);
        mImageViewClear = (ImageView) fragmentView.findViewById(R.id.fragment_product_list_imageview_cancel);
        mImageViewBarcode = (ImageView) fragmentView.findViewById(R.id.fragment_product_list_imageview_barcode);
        mViewFlipper = (ViewFlipper) fragmentView.findViewById(R.id.fragment__product_list_viewFlipper);
        mEditTextSearch = (AutoCompleteTextView) fragmentView.findViewById(R.id.fragment_product_list_edittext_search);
        mImageViewType = (ImageView) fragmentView.findViewById(R.id.fragment_product_list_imageview_type);
        mImageViewFilter = (ImageView) fragmentView.findViewById(R.id.fragment_product_list_imageview_filter);
        mLinearLayoutFilter = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_list_linear_filter);
        // The filter bar stays hidden until a product load finishes.
        mLinearLayoutFilter.setVisibility(View.GONE);
        mLinearLayoutFilterTab = (LinearLayout) fragmentView.findViewById(R.id.fragment_product_list_linear_filtertab);
        mRelativeEdittext = (RelativeLayout) fragmentView.findViewById(R.id.fragment_product_list_relative_main);

        mTextViewFilter = (TextView) fragmentView.findViewById(R.id.fragment_product_list_textview_filter);
        mTextViewSort = (TextView) fragmentView.findViewById(R.id.fragment_product_list_textview_sort);
        mTextViewTotalProducts = (TextView) fragmentView.findViewById(R.id.fragment_product_list_textview_total_products);
        mTextViewNoData = (TextView) fragmentView.findViewById(R.id.fragment_product_list_textview_no_data);

        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
        // Supplier id falls back to Tags.SUPPLIER_ID when none was stored.
        mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);

        //initialize prefs
        mSharedPreferencesViewType = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_VIEW, Context.MODE_PRIVATE);
        mStringViewType = mSharedPreferencesViewType.getString(Tags.VIEWTYPE, "");

        Utility.debugger("jvs view type......" + mStringViewType);

        mPreferencesNotification = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, Context.MODE_PRIVATE);
        // Clears stored push notification data each time this view is built.
        mPreferencesNotification.edit().clear().commit();

        // Requests read the user id and email from this object.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

        // Example: a stored "list" shows the list with the grid icon, the mode a tap would switch
        // to; "Grid" or "" shows the grid with the list icon.
        if (mStringViewType != null && !mStringViewType.equalsIgnoreCase("")) {
            if (mStringViewType.equalsIgnoreCase("List")) {
                isListShowing = true;
                mListView.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.GONE);
                mImageViewType.setImageResource(R.drawable.ic_type_grid);
            } else {
                //when grid view selected
                isListShowing = false;
                mListView.setVisibility(View.GONE);
                mGridView.setVisibility(View.VISIBLE);
                mImageViewType.setImageResource(R.drawable.ic_type_list);
            }
        } else {
            isListShowing = false;
            mListView.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            mImageViewType.setImageResource(R.drawable.ic_type_list);
        }


        // Cross-fades the ViewFlipper's children when it switches.
        mViewFlipper.setInAnimation(mainActivity, android.R.anim.fade_in);
        mViewFlipper.setOutAnimation(mainActivity, android.R.anim.fade_out);
        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard on the search box; SHOW_IMPLICIT marks the request as not directly
        // made by the user.
        imm.showSoftInput(mEditTextSearch, InputMethodManager.SHOW_IMPLICIT);


        // Empties the box and the search word and returns to the history view, hiding products,
        // filter bar and no-data text, then reloads history from the database.
        mImageViewClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") also fires the text watcher, which hides this button and shows the
                // history list.
                mEditTextSearch.setText("");
                mStringSearch = "";
                mListViewSuggestion.setVisibility(View.VISIBLE);
                mListViewIntelligent.setVisibility(View.GONE);
                mViewFlipper.setVisibility(View.GONE);
                mLinearLayoutFilter.setVisibility(View.GONE);
                mTextViewNoData.setVisibility(View.GONE);

                new GetSearchItemFromDB().execute();
            }
        });

        mImageViewBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the barcode scanner; request code 999 identifies its result.
                Intent intent = new Intent(getActivity(), BarcodeCaptureActivity.class);
                mainActivity.setIsForStart(true);
                startActivityForResult(intent, 999);
            }
        });

        mEditTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the old text, so this only sets an interim state;
                // onTextChanged then decides with the new text.
                if (s.length() == 0) {
                    mImageViewClear.setVisibility(View.GONE);
                } else {
                    mImageViewClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // keep the search word in sync with the typed text
                mStringSearch = s.toString().trim();
                if (s.length() == 0) {
                    mImageViewClear.setVisibility(View.GONE);
                } else {
                    mImageViewClear.setVisibility(View.VISIBLE);
                }

                // From three characters on, for example "sho", every keystroke starts a suggestion
                // request; shorter text switches back to the history list.
                if (s.length() >= 3) {
                    loadIntelligentData();
                } else {
                    mListViewSuggestion.setVisibility(View.VISIBLE);
                    mListViewIntelligent.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Runs on every touch event, not only taps, and reloads history each time; returning false
        // leaves focus and cursor handling to the box itself.
        mEditTextSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mListViewSuggestion.setVisibility(View.VISIBLE);
                mListViewIntelligent.setVisibility(View.GONE);
                mViewFlipper.setVisibility(View.GONE);
                mLinearLayoutFilter.setVisibility(View.GONE);
                mTextViewNoData.setVisibility(View.GONE);

                new GetSearchItemFromDB().execute();
                return false;
            }
        });

        mEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key with a non-empty word starts a fresh page-1 load; returning false
                // in every case lets the keyboard handle the action as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!mStringSearch.equalsIgnoreCase("")) {
                        loadData();
                    }

                    return false;
                }
                return false;
            }
        });


        mTextViewSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logs the product count; the dialog below is built on every tap but shown at
                // the end only when products exist.
                if (arrayListProductDetails != null && arrayListProductDetails.size() > 0) {
                    Utility.debugger("jvs sort click arrayListProductDetails size......." + arrayListProductDetails.size());
                }
                final Dialog popupView = new Dialog(mainActivity);
                popupView.requestWindowFeature(Window.FEATURE_NO_TITLE);
                popupView.setContentView(R.layout.dialog_sort);
                popupView.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                RelativeLayout mRelativeLayoutHighLow = (RelativeLayout) popupView.findViewById(R.id.dialog_sort_relative_price_high_low);
                RelativeLayout mRelativeLayoutLowHigh = (RelativeLayout) popupView.findViewById(R.id.dialog_sort_relative_price_low_high);
                RelativeLayout mRelativeLayoutNewFirst = (RelativeLayout) popupView.findViewById(R.id.dialog_sort_relative_price_new_first);

                final ImageView mImageViewHighLow = (ImageView) popupView.findViewById(R.id.dialog_sort_imageview_price_high_low);
                final ImageView mImageViewLowHigh = (ImageView) popupView.findViewById(R.id.dialog_sort_imageview_price_low_high);
                final ImageView mImageViewNewFirst = (ImageView) popupView.findViewById(R.id.dialog_sort_imageview_price_new_first);


                // Marks the current choice. Newest-first is checked last, so it wins if more than
                // one flag were ever set.
                if (isHighLowSelected) {
                    mImageViewHighLow.setImageResource(R.drawable.checked_radio_button);
                    mImageViewLowHigh.setImageResource(R.drawable.unchecked_radio_button);
                    mImageViewNewFirst.setImageResource(R.drawable.unchecked_radio_button);
                }

                if (isLowHighSelected) {
                    mImageViewLowHigh.setImageResource(R.drawable.checked_radio_button);
                    mImageViewHighLow.setImageResource(R.drawable.unchecked_radio_button);
                    mImageViewNewFirst.setImageResource(R.drawable.unchecked_radio_button);
                }

                if (isNewestFirst) {
                    mImageViewNewFirst.setImageResource(R.drawable.checked_radio_button);
                    mImageViewHighLow.setImageResource(R.drawable.unchecked_radio_button);
                    mImageViewLowHigh.setImageResource(R.drawable.unchecked_radio_button);
                }

                mRelativeLayoutNewFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking the active option again just closes the dialog, with no request.
                        if (isNewestFirst) {
                            popupView.dismiss();
                        } else {
                            isLowHighSelected = false;
                            isHighLowSelected = false;
                            isNewestFirst = true;

                            mImageViewHighLow.setImageResource(R.drawable.unchecked_radio_button);
                            mImageViewLowHigh.setImageResource(R.drawable.unchecked_radio_button);
                            mImageViewNewFirst.setImageResource(R.drawable.checked_radio_button);

                            Utility.debugger("jvs filterObject.isFilterApplied()....." + filterObject.isFilterApplied());
                            Utility.debugger("jvs filterObject.isResetApplied()....." + filterObject.isResetApplied());

                            // Back to page 1, so loadSecondData replaces the list with the first
                            // page in the new order.
                            mIntPageCount = 1;
                            loadSecondData();

                            popupView.dismiss();

                        }
                    }
                });


                mRelativeLayoutHighLow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Re-picking high-to-low closes the dialog; otherwise the flags switch to
                        // "2" for the next request and page 1 reloads.
                        if (isHighLowSelected) {
                            popupView.dismiss();
                        } else {
                            isLowHighSelected = false;
                            isHighLowSelected = true;
                            isNewestFirst = false;
                            mImageViewHighLow.setImageResource(R.drawable.checked_radio_button);
                            mImageViewLowHigh.setImageResource(R.drawable.unchecked_radio_button);
                            mImageViewNewFirst.setImageResource(R.drawable.unchecked_radio_button);

                            Utility.debugger("jvs filterObject.isFilterApplied()....." + filterObject.isFilterApplied());
                            Utility.debugger("jvs filterObject.isResetApplied()....." + filterObject.isResetApplied());

                            mIntPageCount = 1;
                            loadSecondData();

                            popupView.dismiss();
                        }
                    }
                });

                mRelativeLayoutLowHigh.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Re-picking low-to-high closes the dialog; otherwise the flags switch to
                        // "1" for the next request and page 1 reloads.
                        if (isLowHighSelected) {
                            popupView.dismiss();
                        } else {
                            isLowHighSelected = true;
                            isHighLowSelected = false;
                            isNewestFirst = false;
                            mImageViewLowHigh.setImageResource(R.drawable.checked_radio_button);
                            mImageViewHighLow.setImageResource(R.drawable.unchecked_radio_button);
                            mImageViewNewFirst.setImageResource(R.drawable.unchecked_radio_button);

                            Utility.debugger("jvs filterObject.isFilterApplied()....." + filterObject.isFilterApplied());
                            Utility.debugger("jvs filterObject.isResetApplied()....." + filterObject.isResetApplied());

                            mIntPageCount = 1;
                            loadSecondData();

                            popupView.dismiss();
                        }
                    }
                });

                if (arrayListProductDetails != null && arrayListProductDetails.size() > 0) {
                    popupView.show();
                }
            }
        });


        mLinearLayoutFilterTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the filter screen only when products exist, since the price range and
                // filter types come from a loaded response.
                if (arrayListProductDetails != null && arrayListProductDetails.size() > 0) {
                    final FragmentFilterNewCategoryDesign mFragmentListData = new FragmentFilterNewCategoryDesign();
                    Bundle bundle = new Bundle();
                    // This is the same Bundle given to setArguments below; the fragment keeps the
                    // instance, so the price keys put after that still reach the filter screen.
                    bundle.putString("filter_category_id", mStringCategoryId);
                    mFragmentListData.setArguments(bundle);

                    if (filterObject != null) {
                        // Clears the reset flag on the shared object before handing it to the
                        // filter screen.
                        filterObject.setIsResetApplied(false);
                    }
                    mFragmentListData.setFilterObject(filterObject);


                    // The full range from the last loadData, say 5.0 to 120.0, goes as the outer
                    // bounds; the filtered keys carry the current choice from the Tags statics
                    // only when one is set, since parsing "" would throw.
                    bundle.putDouble(getString(R.string.demo_min_label), mADoubleMinPriceFinal);
                    bundle.putDouble(getString(R.string.demo_max_label), mADoubleMaxPriceFinal);
                    Utility.debugger("jvs pass from new design mDoubleMinFinal..." + mADoubleMinPriceFinal);
                    Utility.debugger("jvs pass from new design mADoubleMaxFinal..." + mADoubleMaxPriceFinal);
                    if (!Tags.FILTER_MIN_PRICE.equalsIgnoreCase("")) {
                        bundle.putDouble(getString(R.string.demo_filtered_min_label), Double.parseDouble(Tags.FILTER_MIN_PRICE));
                    }
                    if (!Tags.FILTER_MAX_PRICE.equalsIgnoreCase("")) {
                        bundle.putDouble(getString(R.string.demo_filtered_max_label), Double.parseDouble(Tags.FILTER_MAX_PRICE));
                    }

                    mainActivity.addFragment(mFragmentListData, true, android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
                }
            }
        });


        mImageViewType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to showListGrid, which swaps views and icon.
                showListGrid();
            }
        });


        // A search launch shows the box and stored history without a request; a category launch
        // shows the spinner and loads page 1 at once.
        if (isFromSearch) {
            mRelativeEdittext.setVisibility(View.VISIBLE);
            pgbProductList.setVisibility(View.GONE);
            new GetSearchItemFromDB().execute();
        } else {
            pgbProductList.setVisibility(View.VISIBLE);
            mRelativeEdittext.setVisibility(View.GONE);
            loadData();
        }

        ClickGuard.guard(mImageViewType);
        ClickGuard.guard(mLinearLayoutFilterTab);
        ClickGuard.guard(mTextViewSort);

        return fragmentView;
    }

    /**
     * Fetches server suggestions for mStringSearch with GetIntelligentProduct; a status "1"
     * response with items replaces the history list with suggestions, and any other answer brings
     * history back. It uses loader id 0, shared with loadData and loadSecondData, so a newer
     * restart on that id supersedes the pending request.
     */
    public void loadIntelligentData() {
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                GetIntelligentProduct mGetIntelligentProduct = new GetIntelligentProduct(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, mGetIntelligentProduct);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor mBaseProcess) {
                if (isAdded()) {
                    // The error flags on mPostParseGet are checked first; on either error only a
                    // snackbar shows and the lists stay as they were.
                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
                    } else {
                        if (mServerResponseVOIntelligent != null && mServerResponseVOIntelligent.getStatus() != null) {
                            Utility.debugger("jvs status............." + mServerResponseVOIntelligent.getStatus());
                            if (mServerResponseVOIntelligent.getStatus().equalsIgnoreCase("1")) {
                                if (mServerResponseVOIntelligent.getData() != null) {
                                    mImageViewClear.setVisibility(View.VISIBLE);
                                    mTextViewNoData.setVisibility(View.GONE);

                                    // mProductLists is the list the old adapter wraps, so clearing
                                    // it and notifying empties the old rows before the new list is
                                    // assigned.
                                    mProductLists.clear();
                                    if (mIntelligentSearchBaseAdapter != null) {
                                        mIntelligentSearchBaseAdapter.notifyDataSetChanged();
                                    }
                                    // The response data becomes the new list; an empty list
                                    // changes no visibility, leaving whichever list was showing.
                                    mProductLists = (ArrayList<GetOrderData.ProductList>) mServerResponseVOIntelligent.getData();
                                    if (mProductLists != null && mProductLists.size() > 0) {
                                        mListViewIntelligent.setVisibility(View.VISIBLE);
                                        mIntelligentSearchBaseAdapter = new IntelligentSearchBaseAdapter(mainActivity, R.layout.row_suggestion, mProductLists);
                                        mListViewIntelligent.setAdapter(mIntelligentSearchBaseAdapter);
                                        mListViewSuggestion.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                //no data found from server
                                mListViewIntelligent.setVisibility(View.GONE);
                                mListViewSuggestion.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mListViewIntelligent.setVisibility(View.GONE);
                            mListViewSuggestion.setVisibility(View.VISIBLE);
                        }
                        // The spinner is hidden only on the non-error path.
                        pgbProductList.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });

    }

    /**
     * Starts a fresh search: hides the keyboard, clears every price value including the shared
     * Tags filter statics, and loads page 1 through loader id 0. On success it replaces the list,
     * creates a new FilterObject and records the new price range.
     */
    public void loadData() {
        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);
        // Clearing these first makes GetProductList send no price bounds, because
        // mADoubleMinPriceFinal and mADoubleMaxPriceFinal are 0.0 and its first branch then
        // empties the strings.
        Tags.FILTER_MIN_PRICE = "";
        Tags.FILTER_MAX_PRICE = "";
        mStringMinPrice = "";
        mStringMaxPrice = "";
        mADoubleMinPrice = 0.0;
        mADoubleMaxPrice = 0.0;
        mADoubleMinPriceFinal = 0.0;
        mADoubleMaxPriceFinal = 0.0;
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                // Reset inside onCreateLoader, which runs when restartLoader creates the loader,
                // so GetProductList asks for page 1.
                mIntPageCount = 1;
                AsyncTaskLoader<TaskExecutor> loader;
                // Both branches run GetProductList; they differ only in the loader class that
                // wraps it.
                if (isFromSearch) {
                    GetProductList mGetProductList = new GetProductList(mainActivity, null);
                    loader = new LoaderTask<TaskExecutor>(mainActivity, mGetProductList);
                } else {
                    GetProductList mGetProductList = new GetProductList(mainActivity, null);
                    loader = new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, mGetProductList);

                }
                return loader;
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor mBaseProcess) {
                if (isAdded()) {
                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
                    } else {
                        if (mServerResponseVO != null && mServerResponseVO.getStatus() != null) {
                            if (mServerResponseVO.getStatus().equalsIgnoreCase("1")) {
                                if (mServerResponseVO.getData() != null) {
                                    mImageViewClear.setVisibility(View.VISIBLE);
                                    mListViewSuggestion.setVisibility(View.GONE);
                                    mListViewIntelligent.setVisibility(View.GONE);


                                    // PageCount and TotalCount come back as strings and are parsed
                                    // here; a non-numeric value throws NumberFormatException.
                                    mIntTotalPages = Integer.parseInt(((SearchVO) mServerResponseVO.getData()).getPageCount());
                                    Utility.debugger("jvs mIntTotalPages load......" + mIntTotalPages);
                                    // Example: a total of 1 gives "1 " plus the singular label; a
                                    // total of 25 gives the plural one.
                                    mStringTotalProduct = Integer.parseInt(String.valueOf(((SearchVO) mServerResponseVO.getData()).getTotalCount()))
                                            == 1 ? getResources().getString(R.string.total_product) : getResources().getString(R.string.total_products);
                                    mTextViewNoData.setVisibility(View.GONE);
                                    mViewFlipper.setVisibility(View.VISIBLE);
                                    // Page 1 is in, so the next paged request asks for page 2.
                                    mIntPageCount += 1;

                                    searchVO = (SearchVO) mServerResponseVO.getData();
                                    arrayListProductDetails.clear();
                                    arrayListProductDetails.addAll(((SearchVO) mServerResponseVO.getData()).getProductDetailVOs());
                                    // Each fresh search drops the old filter choices. The new
                                    // object gets filter types only when the response lists some;
                                    // otherwise its list stays null and generateJSONObject yields
                                    // an empty object.
                                    filterObject = new FilterObject();
                                    if (searchVO.getFilterTypeVOs() != null && searchVO.getFilterTypeVOs().size() > 0) {
                                        filterObject.setFilterTypeVOs(searchVO.getFilterTypeVOs());
                                    }

                                    mADoubleMinPrice = searchVO.getMinPrice();
                                    mADoubleMaxPrice = searchVO.getMaxPrice();

                                    // The response's range, say 5.0 to 120.0, becomes the final
                                    // bounds; later paged requests send "5.0" and "120.0" while
                                    // the price strings are empty.
                                    mADoubleMinPriceFinal = mADoubleMinPrice;
                                    mADoubleMaxPriceFinal = mADoubleMaxPrice;
                                    Utility.debugger("jvs mADoubleMinPrice...." + mADoubleMinPrice);
                                    Utility.debugger("jvs searchVO getMinPrice...." + searchVO.getMinPrice());
                                    Utility.debugger("jvs mADoubleMinPriceFinal...." + mADoubleMinPriceFinal);


                                    dbService = new DBService();
                                    // Cart rows for this supplier and user, and ordered product
                                    // ids for this supplier, are read from the local database to
                                    // mark each product.
                                    ArrayList<ProductDetailVO> cartList = dbService.getAllCartItems(mainActivity, mStringSupplierId,
                                            mGetLoginData.getData().getUser().getQes_app_user_id());
                                    ArrayList<String> productIdList = dbService.getAllOrderItemProductId(mainActivity, mStringSupplierId);

                                    if (arrayListProductDetails != null) {
                                        for (int i = 0; i < arrayListProductDetails.size(); i++) {
                                            // Cart membership is matched by SKU, order-list
                                            // membership by product id; both flags are set either
                                            // way, so stale marks are overwritten.
                                            if (isSkuInCart(cartList, arrayListProductDetails.get(i).getSku())) {
                                                arrayListProductDetails.get(i).setIsInCart(true);
                                            } else {
                                                arrayListProductDetails.get(i).setIsInCart(false);
                                            }
                                            if (productIdList.contains(arrayListProductDetails.get(i).getProductId())) {
                                                arrayListProductDetails.get(i).setIsInOrderList(true);
                                            } else {
                                                arrayListProductDetails.get(i).setIsInOrderList(false);
                                            }
                                        }
                                    }

                                    // Both adapters are rebuilt over the same list: row_catlog
                                    // with false for the list, row_product_grid with true for the
                                    // grid.
                                    mSingleCatlogProductAdapter = new SingleCatlogProductAdapter(mainActivity,
                                            arrayListProductDetails, R.layout.row_catlog, false);
                                    mListView.setAdapter(mSingleCatlogProductAdapter);


                                    mGridViewAdapter = new SingleCatlogProductAdapter(mainActivity, arrayListProductDetails, R.layout.row_product_grid, true);
                                    mGridView.setAdapter(mGridViewAdapter);

                                    // Scroll paging is attached only with more than one page. A
                                    // listener left from an earlier search stays set, but its
                                    // check mIntPageCount <= mIntTotalPages (2 <= 1) stops it from
                                    // loading.
                                    if (mIntTotalPages > 1) {
                                        mListView.setOnScrollListener(onScrollListener());
                                        mGridView.setOnScrollListener(onScrollListenerGrid());
                                    }


                                    mLinearLayoutFilter.setVisibility(View.VISIBLE);
                                    // Shows, for example, "25 " plus the plural label.
                                    mTextViewTotalProducts.setText(Integer.parseInt(String.valueOf(((SearchVO) mServerResponseVO.getData()).getTotalCount())) + " " + mStringTotalProduct);


                                }
                            } else {
                                // A status other than "1": the filter bar stays visible with the
                                // no-data text, an empty count and a snackbar.
                                mLinearLayoutFilter.setVisibility(View.VISIBLE);
                                mTextViewNoData.setVisibility(View.VISIBLE);
                                mViewFlipper.setVisibility(View.GONE);

                                mListViewSuggestion.setVisibility(View.GONE);
                                mListViewIntelligent.setVisibility(View.GONE);

                                mTextViewTotalProducts.setText("");

                                Snackbar.with(mainActivity).text(getString(R.string.msg_no_data)).show(mainActivity);
                            }
                        } else {
                            // A missing response or status, including the null left by a failed
                            // GetProductList, is handled as no data.
                            mLinearLayoutFilter.setVisibility(View.VISIBLE);
                            mTextViewNoData.setVisibility(View.VISIBLE);
                            mViewFlipper.setVisibility(View.GONE);

                            mListViewSuggestion.setVisibility(View.GONE);
                            mListViewIntelligent.setVisibility(View.GONE);
                            mTextViewTotalProducts.setText("");

                            Snackbar.with(mainActivity).text(getString(R.string.msg_no_data)).show(mainActivity);
                        }
                        // If status is "1" but data is null, only this spinner change happens and
                        // the old products remain.
                        pgbProductList.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }


    /**
     * Reloads page 1 with the current sort and filter; the sort dialog and onResumeData call it
     * after setting mIntPageCount to 1. Unlike loadData it keeps filterObject and the price range
     * and leaves the history lists alone.
     */
    public void loadSecondData() {
        if (circularProgressBar != null) {
            // Hides any footer spinner left by a page load that this request supersedes.
            circularProgressBar.setVisibility(View.GONE);
        }
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                GetProductList mGetProductList = new GetProductList(mainActivity, null);
                return new LoaderTask<TaskExecutor>(mainActivity, mGetProductList);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor mBaseProcess) {
                if (isAdded()) {
                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
                    } else {
                        if (mServerResponseVO != null && mServerResponseVO.getStatus() != null) {
                            if (mServerResponseVO.getStatus().equalsIgnoreCase("1")) {
                                if (mServerResponseVO.getData() != null) {

                                    mIntTotalPages = Integer.parseInt(((SearchVO) mServerResponseVO.getData()).getPageCount());
                                    Utility.debugger("jvs mIntTotalPages load......" + mIntTotalPages);
                                    mStringTotalProduct = Integer.parseInt(String.valueOf(((SearchVO) mServerResponseVO.getData()).getTotalCount()))
                                            == 1 ? getResources().getString(R.string.total_product) : getResources().getString(R.string.total_products);
                                    mTextViewNoData.setVisibility(View.GONE);
                                    mViewFlipper.setVisibility(View.VISIBLE);
                                    mIntPageCount += 1;
                                    // searchVO now points at the new response; the filter bounds
                                    // are copied onto it next.
                                    searchVO = (SearchVO) mServerResponseVO.getData();
                                    arrayListProductDetails.clear();
                                    arrayListProductDetails.addAll(((SearchVO) mServerResponseVO.getData()).getProductDetailVOs());

                                    // Copies the filter screen's chosen bounds from the Tags
                                    // statics onto searchVO, where the next filtered
                                    // GetProductList call reads them when a price string is "0.0".
                                    if (!Tags.FILTER_MIN_PRICE.equalsIgnoreCase("")) {
                                        searchVO.setFilterMinPrice(Double.parseDouble(Tags.FILTER_MIN_PRICE));
                                    }
                                    if (!Tags.FILTER_MAX_PRICE.equalsIgnoreCase("")) {
                                        searchVO.setFilterMaxPrice(Double.parseDouble(Tags.FILTER_MAX_PRICE));
                                    }
                                    dbService = new DBService();
                                    // Cart and order marks are refreshed exactly as in loadData,
                                    // keyed by SKU and product id.
                                    ArrayList<ProductDetailVO> cartList = dbService.getAllCartItems(mainActivity, mStringSupplierId,
                                            mGetLoginData.getData().getUser().getQes_app_user_id());
                                    ArrayList<String> productIdList = dbService.getAllOrderItemProductId(mainActivity, mStringSupplierId);

                                    if (arrayListProductDetails != null) {
                                        for (int i = 0; i < arrayListProductDetails.size(); i++) {
                                            if (isSkuInCart(cartList, arrayListProductDetails.get(i).getSku())) {
                                                arrayListProductDetails.get(i).setIsInCart(true);
                                            } else {
                                                arrayListProductDetails.get(i).setIsInCart(false);
                                            }
                                            if (productIdList.contains(arrayListProductDetails.get(i).getProductId())) {
                                                arrayListProductDetails.get(i).setIsInOrderList(true);
                                            } else {
                                                arrayListProductDetails.get(i).setIsInOrderList(false);
                                            }
                                        }
                                    }

                                    // Rebuilt adapters restart both views at the top of the new
                                    // first page.
                                    mSingleCatlogProductAdapter = new SingleCatlogProductAdapter(mainActivity,
                                            arrayListProductDetails, R.layout.row_catlog, false);
                                    mListView.setAdapter(mSingleCatlogProductAdapter);


                                    mGridViewAdapter = new SingleCatlogProductAdapter(mainActivity, arrayListProductDetails, R.layout.row_product_grid, true);
                                    mGridView.setAdapter(mGridViewAdapter);

                                    // Paging listeners are attached again so the reloaded list can
                                    // page forward.
                                    if (mIntTotalPages > 1) {
                                        mListView.setOnScrollListener(onScrollListener());
                                        mGridView.setOnScrollListener(onScrollListenerGrid());
                                    }


                                    mLinearLayoutFilter.setVisibility(View.VISIBLE);
                                    mTextViewTotalProducts.setText(Integer.parseInt(String.valueOf(((SearchVO) mServerResponseVO.getData()).getTotalCount())) + " " + mStringTotalProduct);


                                }
                            } else {
                                // A status other than "1" shows the no-data text and an empty
                                // count; the history lists are not touched here.
                                mLinearLayoutFilter.setVisibility(View.VISIBLE);
                                mTextViewNoData.setVisibility(View.VISIBLE);
                                mViewFlipper.setVisibility(View.GONE);


                                mTextViewTotalProducts.setText("");

                                Snackbar.with(mainActivity).text(getString(R.string.msg_no_data)).show(mainActivity);
                            }
                        } else {
                            mLinearLayoutFilter.setVisibility(View.VISIBLE);
                            mTextViewNoData.setVisibility(View.VISIBLE);
                            mViewFlipper.setVisibility(View.GONE);

                            mTextViewTotalProducts.setText("");

                            Snackbar.with(mainActivity).text(getString(R.string.msg_no_data)).show(mainActivity);
                        }
                        // Hidden on the non-error path only.
                        pgbProductList.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * Appends the next page, mIntPageCount, to the shown list through loader id 1, separate from
     * the page-1 loads on id 0, and refreshes both adapters in place.
     */
    public void loadDataNew() {
        getLoaderManager().restartLoader(1, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                GetProductList mGetProductList = new GetProductList(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, mGetProductList);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor mBaseProcess) {
                if (isAdded()) {
                    if (mPostParseGet.isNetError) {
                        Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
                    } else {
                        // The footer spinner hides as soon as a non-error answer arrives.
                        circularProgressBar.setVisibility(View.GONE);
                        if (mServerResponseVO != null && mServerResponseVO.getStatus() != null) {
                            if (mServerResponseVO.getStatus().equalsIgnoreCase("1")) {
                                if (mServerResponseVO.getData() != null) {

                                    mIntTotalPages = Integer.parseInt(((SearchVO) mServerResponseVO.getData()).getPageCount());
                                    Utility.debugger("jvs total page count loadDataNew........." + mIntTotalPages);
                                    mStringTotalProduct = Integer.parseInt(String.valueOf(((SearchVO) mServerResponseVO.getData()).getTotalCount()))
                                            == 1 ? getResources().getString(R.string.total_product) : getResources().getString(R.string.total_products);
                                    mTextViewNoData.setVisibility(View.GONE);
                                    mViewFlipper.setVisibility(View.VISIBLE);
                                    mIntPageCount += 1;
                                    searchVO = (SearchVO) mServerResponseVO.getData();

                                    // No clear here: the page's rows go after the existing ones,
                                    // for example 20 + 20 = 40 rows.
                                    arrayListProductDetails.addAll(((SearchVO) mServerResponseVO.getData()).getProductDetailVOs());
                                    dbService = new DBService();
                                    ArrayList<ProductDetailVO> cartList = dbService.getAllCartItems(mainActivity, mStringSupplierId,
                                            mGetLoginData.getData().getUser().getQes_app_user_id());
                                    ArrayList<String> productIdList = dbService.getAllOrderItemProductId(mainActivity, mStringSupplierId);

                                    // Every row is re-marked, not just the new page, so earlier
                                    // rows pick up cart changes made meanwhile.
                                    if (arrayListProductDetails != null) {
                                        for (int i = 0; i < arrayListProductDetails.size(); i++) {
                                            if (isSkuInCart(cartList, arrayListProductDetails.get(i).getSku())) {
                                                arrayListProductDetails.get(i).setIsInCart(true);
                                            } else {
                                                arrayListProductDetails.get(i).setIsInCart(false);
                                            }
                                            if (productIdList.contains(arrayListProductDetails.get(i).getProductId())) {
                                                arrayListProductDetails.get(i).setIsInOrderList(true);
                                            } else {
                                                arrayListProductDetails.get(i).setIsInOrderList(false);
                                            }
                                        }
                                    }

                                    // The adapters are notified rather than rebuilt, so the views
                                    // keep their scroll position.
                                    mSingleCatlogProductAdapter.notifyDataSetChanged();
                                    mGridViewAdapter.notifyDataSetChanged();


                                    mLinearLayoutFilter.setVisibility(View.VISIBLE);
                                    // Listeners are attached only while pages remain. With 3
                                    // pages, after page 3 mIntPageCount is 4, so none are
                                    // attached.
                                    if (mIntTotalPages > 1 && mIntPageCount <= mIntTotalPages) {
                                        mListView.setOnScrollListener(onScrollListener());
                                        mGridView.setOnScrollListener(onScrollListenerGrid());
                                    }
                                    mTextViewTotalProducts.setText(Integer.parseInt(String.valueOf(((SearchVO) mServerResponseVO.getData()).getTotalCount())) + " " + mStringTotalProduct);


                                }
                            } else {
                                mLinearLayoutFilter.setVisibility(View.VISIBLE);
                                mTextViewNoData.setVisibility(View.VISIBLE);
                                mViewFlipper.setVisibility(View.GONE);

                                mTextViewTotalProducts.setText("");

                                Snackbar.with(mainActivity).text(getString(R.string.msg_no_data)).show(mainActivity);
                            }
                        } else {
                            mLinearLayoutFilter.setVisibility(View.VISIBLE);
                            mTextViewNoData.setVisibility(View.VISIBLE);
                            mViewFlipper.setVisibility(View.GONE);

                            mTextViewTotalProducts.setText("");

                            Snackbar.with(mainActivity).text(getString(R.string.msg_no_data)).show(mainActivity);
                        }
                        pgbProductList.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
    }

    /**
     * Linear search of the cart by SKU; a null SKU never matches and null cart entries are
     * skipped. It runs once per product, so the cost grows with products times cart size.
     */
    private boolean isSkuInCart(ArrayList<ProductDetailVO> cartList, String sku) {
        for (ProductDetailVO cartItem : cartList) {
            if (sku != null && cartItem != null && sku.equals(cartItem.getSku())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the list's scroll listener: when scrolling stops with the last row visible and pages
     * remain, it shows the footer spinner and loads the next page. Example: 40 rows, threshold 1,
     * last visible position 39 >= 39, and mIntPageCount 3 <= 3 total pages, so loadDataNew runs.
     */
    private AbsListView.OnScrollListener onScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int threshold = 1;
                int count = mListView.getCount();
                Utility.debugger("jvs mIntPageCount onScrollListener..." + mIntPageCount);
                Utility.debugger("jvs mIntTotalPages onScrollListener..." + mIntTotalPages);

                // Only the idle state triggers, so each stop at the bottom starts at most one
                // request; a second stop before it ends restarts loader 1.
                if (scrollState == SCROLL_STATE_IDLE) {
                    Utility.debugger("jvs onScrollListener if...");
                    if (mListView.getLastVisiblePosition() >= count
                            - threshold && mIntPageCount <= mIntTotalPages) {
                        // load the next page once the end of the list is reached

                        Utility.debugger("jvs loadDataNew from 1.....");
                        circularProgressBar.setVisibility(View.VISIBLE);
                        loadDataNew();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        };
    }

    /**
     * Same rule as onScrollListener, measured on the grid, whose count is cells rather than rows.
     */
    private AbsListView.OnScrollListener onScrollListenerGrid() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int threshold = 1;
                int count = mGridView.getCount();
                Utility.debugger("jvs mGridView mIntPageCount onScrollListener....." + mIntPageCount);
                Utility.debugger("jvs mGridView mIntTotalPages onScrollListener...." + mIntTotalPages);

                if (scrollState == SCROLL_STATE_IDLE) {
                    Utility.debugger("jvs mGridView onScrollListener if...");
                    // Example: 40 cells, last visible position 39 and mIntPageCount 2 <= 3 total
                    // pages start the next page.
                    if (mGridView.getLastVisiblePosition() >= count - threshold && mIntPageCount <= mIntTotalPages) {
                        Utility.debugger("jvs mGridView loadDataNew from 1...");

                        circularProgressBar.setVisibility(View.VISIBLE);
                        loadDataNew();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        };
    }

    /**
     * Class to hold search product request task.
     */
    public class GetProductList extends TaskExecutor {
        /**
         * The bundle is passed to TaskExecutor; GetProductList itself reads only fragment fields.
         */
        protected GetProductList(Context context, Bundle bundle) {
            super(context, bundle);
        }

        /**
         * Picks the request by filter state, sets the sort code and price strings, then calls the
         * category product service; the answer lands in mServerResponseVO and the method returns
         * null.
         */
        @Override
        protected Object executeTask() {
            try {

                // Hides the keyboard so a request started from the search box leaves the list
                // uncovered.
                InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);
                if (filterObject != null) {
                    // A plain request with an empty attribute object is sent when neither flag is
                    // set, or when both are.
                    if ((!filterObject.isFilterApplied() && !filterObject.isResetApplied()) ||
                            (filterObject.isFilterApplied() && filterObject.isResetApplied())) {
                        Utility.debugger("jvs in if applied.................");
                        Utility.debugger("jvs filterObject.isResetApplied ......" + filterObject.isResetApplied());
                        Utility.debugger("jvs filterObject.isFilterApplied ......" + filterObject.isFilterApplied());

                        if (isHighLowSelected) {
                            mStringSortType = "2";
                        } else if (isLowHighSelected) {
                            mStringSortType = "1";
                        } else {
                            mStringSortType = "0";
                        }
                        // Example: final min 5.0 with mStringMinPrice "" sends "5.0"; a final of
                        // 0.0 after a fresh search sends ""; a string already "20" from the filter
                        // is kept.
                        if (mADoubleMinPriceFinal == 0.0) {
                            mStringMinPrice = "";
                        } else if (mStringMinPrice.equalsIgnoreCase("0.0")) {
                            mStringMinPrice = "";
                        } else if (mStringMinPrice.equalsIgnoreCase("")) {
                            mStringMinPrice = String.valueOf(mADoubleMinPriceFinal);
                        }
                        // The same three cases decide the maximum, for example final 120.0 and ""
                        // sends "120.0".
                        if (mADoubleMaxPriceFinal == 0.0) {
                            mStringMaxPrice = "";
                        } else if (mStringMaxPrice.equalsIgnoreCase("0.0")) {
                            mStringMaxPrice = "";
                        } else if (mStringMaxPrice.equalsIgnoreCase("")) {
                            mStringMaxPrice = String.valueOf(mADoubleMaxPriceFinal);
                        }
                        Utility.debugger("jvs mStringMinPrice....." + mStringMinPrice);
                        Utility.debugger("jvs mStringMaxPrice....." + mStringMaxPrice);
                        Utility.debugger("jvs mADoubleMinPrice....." + mADoubleMinPrice);
                        Utility.debugger("jvs mADoubleMaxPrice....." + mADoubleMaxPrice);
                        Utility.debugger("jvs mADoubleMinPriceFinal....." + String.valueOf(mADoubleMinPriceFinal));
                        Utility.debugger("jvs mADoubleMaxPriceFinal....." + String.valueOf(mADoubleMaxPriceFinal));

                        JSONObject attributeJSONArray = new JSONObject();

                        mServerResponseVO = mProductDetailService.getCategoryProduct(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetCategoryProductSearchWebservice,
                                mStringCategoryId, mStringSearch, mStringMinPrice, mStringMaxPrice, attributeJSONArray, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(), String.valueOf(mIntPageCount), mStringSortType);
                    }
                    // Filtered request: the selected options from generateJSONObject go as
                    // attributes, and a price string of "0.0" falls back to the bounds
                    // loadSecondData stored on searchVO. The two conditions never both hold; with
                    // reset set but no filter applied, neither runs and mServerResponseVO keeps
                    // the last response.
                    if (filterObject.isFilterApplied() && !filterObject.isResetApplied()) {

                        if (isHighLowSelected) {
                            mStringSortType = "2";
                        } else if (isLowHighSelected) {
                            mStringSortType = "1";
                        } else {
                            mStringSortType = "0";
                        }
                        if (mStringMinPrice.equalsIgnoreCase("0.0")) {
                            mStringMinPrice = String.valueOf(searchVO.getFilterMinPrice());
                        }
                        if (mStringMaxPrice.equalsIgnoreCase("0.0")) {
                            mStringMaxPrice = String.valueOf(searchVO.getFilterMaxPrice());

                        }
                        // generateJSONObject is called here, so it can also set isFilterApplied as
                        // a side effect.
                        mServerResponseVO = mProductDetailService.getCategoryProduct(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetCategoryProductSearchWebservice,
                                mStringCategoryId, mStringSearch, mStringMinPrice, mStringMaxPrice, filterObject.generateJSONObject(), mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(), String.valueOf(mIntPageCount), mStringSortType);


                    }

                } else {
                    // Before the first successful loadData there is no filterObject, so the price
                    // strings are sent as they stand.
                    if (isHighLowSelected) {
                        mStringSortType = "2";
                    } else if (isLowHighSelected) {
                        mStringSortType = "1";
                    } else {
                        mStringSortType = "0";
                    }

                    JSONObject attributeJSONArray = new JSONObject();

                    mServerResponseVO = mProductDetailService.getCategoryProduct(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetCategoryProductSearchWebservice,
                            mStringCategoryId, mStringSearch, mStringMinPrice, mStringMaxPrice, attributeJSONArray, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(), String.valueOf(mIntPageCount), mStringSortType);

                }
            } catch (Exception e) {
                // Any failure clears mServerResponseVO, so onLoadFinished does not read the
                // previous response as new data.
                mServerResponseVO = null;
                e.printStackTrace();
            }
            return null;
        }
    }

    public void sortByPriceHighToLow(List<ProductDetailVO> mList) {
        if (mList != null) {
            Collections.sort(mList, new Comparator<ProductDetailVO>() {
                public int compare(ProductDetailVO v1, ProductDetailVO v2) {
                    return v1.getEachPrice() > v2.getEachPrice() ? 1 : (v1.getEachPrice() == v2.getEachPrice() ? 0 : -1);
                }
            });
        }
    }


    public void sortByPriceLowToHigh(List<ProductDetailVO> mList) {
        if (mList != null) {
            Collections.sort(mList, new Comparator<ProductDetailVO>() {
                public int compare(ProductDetailVO v1, ProductDetailVO v2) {
                    return v1.getEachPrice() > v2.getEachPrice() ? -1 : (v1.getEachPrice() == v2.getEachPrice() ? 0 : 1);
                }
            });
        }
    }

    /**
     * Swaps between list and grid: notifies both adapters, shows the other view with the icon for
     * switching back, then flips isListShowing. Only the in-memory flag changes; the view-type
     * preference is not written here.
     */
    public void showListGrid() {
        if (mGridViewAdapter != null) {
            mGridViewAdapter.notifyDataSetChanged();
        }
        if (mSingleCatlogProductAdapter != null) {
            mSingleCatlogProductAdapter.notifyDataSetChanged();
        }
        if (isListShowing) {
            Utility.debugger("jvs isListShowing in list..." + isListShowing);
            mGridView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mImageViewType.setImageResource(R.drawable.ic_type_list);
        } else {
            //when grid view selected
            Utility.debugger("jvs isListShowing in else...." + isListShowing);
            mGridView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mImageViewType.setImageResource(R.drawable.ic_type_grid);
        }

        isListShowing = isListShowing ? false : true;
    }

    /**
     * NonCartFragment hook; this screen answers it by running onResumeData.
     */
    @Override
    public void doWork() {
        super.doWork();
        Utility.debugger("jvs isForSearchHide.." + isForSearchHide);
        onResumeData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Refreshes the screen when shown again: clears stored notification data, shows the activity's
     * search icon, applies the flags on filterObject, then re-marks cart and order state on the
     * loaded products and calls checkCart.
     */
    public void onResumeData() {


        mPreferencesNotification = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, Context.MODE_PRIVATE);
        mPreferencesNotification.edit().clear().commit();

        Utility.debugger("jvs is from searcch new design...." + isFromSearch);
        Utility.debugger("jvs in ListingNewDesign..");
        mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
        // Clears the activity's message object.
        mainActivity.setMsgObject(null);

        if (filterObject != null) {
            // With both flags set, paging, sort and price strings return to their defaults and the
            // views are looked up again from fragmentView.
            if (filterObject.isFilterApplied() && filterObject.isResetApplied()) {
                Utility.debugger("jvs filter reset applied.....");
                mViewFooterView = ((LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.footer_progressdialog, null, false);

                mListView = (ListView) fragmentView.findViewById(R.id.fragment_product_list_listview);
                mGridView = (GridView) fragmentView.findViewById(R.id.fragment_product_list_gridview);

                mIntTotalPages = 1;
                isHighLowSelected = false;
                isLowHighSelected = false;
                isNewestFirst = true;
                mStringMinPrice = "";
                mStringMaxPrice = "";

                Utility.debugger("jvs get min price on resume reset......" + mStringMinPrice);
                Utility.debugger("jvs get max price on resume reset......" + mStringMaxPrice);

            }
            Utility.debugger("jvs filter applied value....." + filterObject.isFilterApplied());
            // An applied filter, including the reset case above, takes its bounds from the Tags
            // statics and reloads page 1; for example FILTER_MIN_PRICE "20" is sent as min "20".
            if (filterObject.isFilterApplied()) {

                Utility.debugger("jvs filter applied::::::::");

                mStringMinPrice = Tags.FILTER_MIN_PRICE;
                mStringMaxPrice = Tags.FILTER_MAX_PRICE;
                Utility.debugger("jvs get min price on resume filtered......" + mStringMinPrice);
                Utility.debugger("jvs get max price on resume filtered......" + mStringMaxPrice);
                mIntPageCount = 1;
                loadSecondData();
            }

            // No filter flag set on a search launch: show the search box and history again.
            if (!filterObject.isFilterApplied() && !filterObject.isResetApplied() && isFromSearch) {
                mRelativeEdittext.setVisibility(View.VISIBLE);
                pgbProductList.setVisibility(View.GONE);
                new GetSearchItemFromDB().execute();

            }

        } else {
            Utility.debugger("jvs filter null......");
            // With no filter object yet, a search launch shows history, and the shared Tags bounds
            // are cleared so another screen's filter is not sent.
            if (isFromSearch) {
                mRelativeEdittext.setVisibility(View.VISIBLE);
                pgbProductList.setVisibility(View.GONE);
                new GetSearchItemFromDB().execute();
            }

            Tags.FILTER_MIN_PRICE = "";
            Tags.FILTER_MAX_PRICE = "";
        }

        dbService = new DBService();
        ArrayList<ProductDetailVO> cartList = dbService.getAllCartItems(mainActivity, mStringSupplierId,
                mGetLoginData.getData().getUser().getQes_app_user_id());
        ArrayList<String> productIdList = dbService.getAllOrderItemProductId(mainActivity, mStringSupplierId);

        // Works on the products already shown, so returning to this screen updates cart and order
        // marks without a request.
        for (int i = 0; i < arrayListProductDetails.size(); i++) {
            if (isSkuInCart(cartList, arrayListProductDetails.get(i).getSku())) {
                arrayListProductDetails.get(i).setIsInCart(true);
            } else {
                arrayListProductDetails.get(i).setIsInCart(false);
            }
            if (productIdList.contains(arrayListProductDetails.get(i).getProductId())) {
                arrayListProductDetails.get(i).setIsInOrderList(true);
            } else {
                arrayListProductDetails.get(i).setIsInOrderList(false);
            }
        }
        if (mSingleCatlogProductAdapter != null) {
            mSingleCatlogProductAdapter.notifyDataSetChanged();
        }
        if (mGridViewAdapter != null) {
            mGridViewAdapter.notifyDataSetChanged();
        }

        checkCart();
    }

    /**
     * Filter state passed between this screen and the filter screen: the server's filter types
     * with their selection marks, and the applied and reset flags that GetProductList,
     * onResumeData and the sort dialog read.
     */
    public static class FilterObject {
        /**
         * Filter types from the last fresh search, each with its sub-options and their selection
         * state; null when the response listed none.
         */
        ArrayList<FilterTypeVO> filterTypeVOs;
        boolean isFilterApplied = false;
        boolean isResetApplied = false;

        public boolean isResetApplied() {
            return isResetApplied;
        }

        public void setIsResetApplied(boolean isResetApplied) {
            this.isResetApplied = isResetApplied;
        }

        public boolean isFilterApplied() {
            return isFilterApplied;
        }

        public void setIsFilterApplied(boolean isFilterApplied) {
            this.isFilterApplied = isFilterApplied;
        }

        public ArrayList<FilterTypeVO> getFilterTypeVOs() {
            return filterTypeVOs;
        }

        public void setFilterTypeVOs(ArrayList<FilterTypeVO> filterTypeVOs) {
            this.filterTypeVOs = filterTypeVOs;
        }

        /**
         * Builds the request attributes: each filter type with selected options maps its code to
         * an array of their option ids, for example {"size":[4,7]}; types with no selection are
         * left out. A selection also sets isFilterApplied, which this method never clears. A null
         * type or sub-option list throws inside the try, and the object built so far is returned.
         */
        public JSONObject generateJSONObject() {
            JSONObject attributeJSON = new JSONObject();
            try {
                for (int i = 0; i < filterTypeVOs.size(); i++) {
                    ArrayList<FilterSubTypeVO> subTypeVOs = filterTypeVOs.get(i).getFilterSubTypeVOs();
                    JSONArray jsonArray = new JSONArray();
                    for (int j = 0; j < subTypeVOs.size(); j++) {
                        if (subTypeVOs.get(j).isSelected()) {
                            isFilterApplied = true;
                            try {
                                jsonArray.put(subTypeVOs.get(j).getOptionID());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (jsonArray.length() > 0) {
                        attributeJSON.put(filterTypeVOs.get(i).getCode(), jsonArray);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return attributeJSON;
        }
    }

    /**
     * Sends the current mStringSearch to the search service. The response lands in
     * mServerResponseVOIntelligent, apart from the product responses. A failure is printed and
     * clears that response.
     */
    public class GetIntelligentProduct extends TaskExecutor {
        protected GetIntelligentProduct(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object executeTask() {
            try {

                FetchIntelligentSearchResult fetchSearchResult = new FetchIntelligentSearchResult();

                // The user id and email accompany the search word; this runs inside
                // loadIntelligentData's loader.
                mServerResponseVOIntelligent = fetchSearchResult.fetchIntelligentSearch(mainActivity,
                        AllURL.NEW_CRM1_URL + Tags.IntelligentSearchWebservice, mStringSearch,
                        mGetLoginData.getData().getUser().getQes_app_user_id(),
                        mGetLoginData.getData().getUser().getApp_user_email());


            } catch (Exception e) {
                mServerResponseVOIntelligent = null;
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Row views cached on each suggestion row so findViewById runs once per inflate; both
     * suggestion adapters use it.
     */
    static class ViewHolder {
        TextView mTextViewName;
        ImageView mImageViewDelete;
    }


    /**
     * Filters history rows by case-insensitive substring match on each param, always starting from
     * the adapter's original list, so typing more narrows and deleting widens again.
     */
    private class CustomFilter extends Filter {
        MyBaseAdapter adapter;

        public CustomFilter(MyBaseAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {


            FilterResults results = new FilterResults();

            // We implement here the filter logic
            String prefix = constraint.toString().toLowerCase(Locale.getDefault()).trim();

            // Empty text returns a copy of every row.
            if (prefix == null || prefix.length() == 0) {
                // No filter implemented we return all the list

                ArrayList<SearchParamVO> list = new ArrayList<SearchParamVO>(adapter.getOriginalDataSet());
                results.values = list;
                results.count = list.size();

            } else {
                // We perform filtering operation
                ArrayList<SearchParamVO> list = new ArrayList<SearchParamVO>(adapter.getOriginalDataSet());
                ArrayList<SearchParamVO> nlist = new ArrayList<SearchParamVO>();

                int count = list.size();

                // Example: "SHO" lowercases to "sho" and keeps "Shoes" and "Flip shorts".
                for (int i = 0; i < count; i++) {
                    String value = list.get(i).getParam().toLowerCase(Locale.getDefault());
                    if (value.contains(prefix)) {
                        nlist.add(list.get(i));
                    }
                }

                results.values = nlist;
                results.count = nlist.size();


            }

            return results;
        }

        /**
         * setSearchDataSet copies the results and notifies, so the shown rows change while the
         * original list stays whole.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Now we have to inform the adapter about the new list filtered
            adapter.setSearchDataSet((ArrayList<SearchParamVO>) results.values);
        }

    }

    /**
     * History adapter that keeps two lists: mArrayList, the full set handed in, and searchList,
     * what is shown. Both start as the same list object; setSearchDataSet swaps in a copy of
     * filter results. getCount and getView use searchList.
     */
    public class MyBaseAdapter extends ArrayAdapter<SearchParamVO> {
        ArrayList<SearchParamVO> mArrayList;
        private Filter filter;
        ArrayList<SearchParamVO> searchList;

        public MyBaseAdapter(Context context, int resource, ArrayList<SearchParamVO> objects) {
            super(context, resource, objects);
            mArrayList = objects;
            searchList = objects;
        }


        public ArrayList<SearchParamVO> getOriginalDataSet() {
            return mArrayList;
        }

        public ArrayList<SearchParamVO> getSearchDataSet() {
            return searchList;
        }

        public void setSearchDataSet(ArrayList<SearchParamVO> searchDataSet) {
            this.searchList = new ArrayList<>(searchDataSet);
            notifyDataSetChanged();
        }


        @Override
        public Filter getFilter() {
            // Created once and reused for all later filtering.
            if (filter == null) {
                filter = new CustomFilter(this);
            }

            return filter;
        }

        @Override
        public int getCount() {
            return searchList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mainActivity.getLayoutInflater().inflate(R.layout.row_suggestion, parent, false);
                holder = new ViewHolder();
                holder.mTextViewName = (TextView) convertView.findViewById(R.id.row_suggestion_textview_name);
                holder.mImageViewDelete = (ImageView) convertView.findViewById(R.id.row_suggestion_imageview_main);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mTextViewName.setText(searchList.get(position).getParam());
            // The param text on the delete icon's tag names the database row to delete.
            holder.mImageViewDelete.setTag(searchList.get(position).getParam());
            holder.mImageViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mString = (String) v.getTag();

                    // A delete status of 1 removes the row at this position from searchList and
                    // refreshes the view.
                    int dbSingleItemDeleteStatus = mDbService.deleteSingleSearchItem(mainActivity, mString);
                    if (dbSingleItemDeleteStatus == 1) {

                        searchList.remove(position);
                        mBaseAdapter.notifyDataSetChanged();
                    }
                }
            });


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty product id means a typed search: setting the box text also
                    // updates mStringSearch through the watcher, then a page-1 load runs. With
                    // three or more characters the watcher starts a suggestion request on loader
                    // 0, which loadData then supersedes.
                    if (searchList.get(position).getProductId() != null) {
                        if (searchList.get(position).getProductId().equalsIgnoreCase("")) {
                            mEditTextSearch.setText(searchList.get(position).getParam());
                            mCommonHelper.hideKeyboard(mainActivity);
                            mIntPageCount = 1;
                            loadData();
                        } else {
                            // A product id records the search with its SKU and opens the product
                            // details screen with the SKU, product id and isFromOrder set.
                            mEditTextSearch.setText(searchList.get(position).getParam());
                            mStringSearch = mEditTextSearch.getText().toString().trim();
                            mCommonHelper.hideKeyboard(mainActivity);
                            DBService dbService = new DBService();
                            dbService.insertSearchParams(mainActivity, mStringSearch, Tags.SUPPLIER_ID,
                                    mArrayList.get(position).getProductId(),
                                    mArrayList.get(position).getSku());

                            FragmentProductDetailsNewTemp mFragmentListData = new FragmentProductDetailsNewTemp();
                            Bundle args = new Bundle();
                            args.putString(Tags.Sku_id, mArrayList.get(position).getSku());
                            args.putString(Tags.Product_id, mArrayList.get(position).getProductId());
                            args.putBoolean(Tags.isFromOrder, true);
                            mFragmentListData.setArguments(args);
                            mainActivity.addFragment(mFragmentListData, true, android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());

                        }
                    } else {
                        mEditTextSearch.setText(searchList.get(position).getParam());
                        mCommonHelper.hideKeyboard(mainActivity);
                        mIntPageCount = 1;
                        loadData();
                    }
                }
            });


            return convertView;
        }


    }


    /**
     * Shows suggestion names from the intelligent search; tapping a non-empty name clears the
     * price state, records the search with its product id and SKU, and opens that product's
     * details.
     */
    public class IntelligentSearchBaseAdapter extends ArrayAdapter<GetOrderData.ProductList> {
        ArrayList<GetOrderData.ProductList> mArrayList;

        public IntelligentSearchBaseAdapter(Context context, int resource, ArrayList<GetOrderData.ProductList> objects) {
            super(context, resource, objects);
            mArrayList = objects;
        }

        @Override
        public int getCount() {
            return mArrayList.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mainActivity.getLayoutInflater().inflate(R.layout.row_suggestion, parent, false);
                holder = new ViewHolder();
                holder.mTextViewName = (TextView) convertView.findViewById(R.id.row_suggestion_textview_name);
                holder.mImageViewDelete = (ImageView) convertView.findViewById(R.id.row_suggestion_imageview_main);
                // Suggestions cannot be deleted, so the icon is hidden when a row is inflated;
                // recycled rows keep it hidden.
                holder.mImageViewDelete.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Utility.debugger("jvs namesss............" + mArrayList.get(position).getName());
            holder.mTextViewName.setText(mArrayList.get(position).getName());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mArrayList.get(position).getName().equalsIgnoreCase("")) {
                        mStringMinPrice = "";
                        mStringMaxPrice = "";
                        mADoubleMinPrice = 0.0;
                        mADoubleMaxPrice = 0.0;
                        mADoubleMinPriceFinal = 0.0;
                        mADoubleMaxPriceFinal = 0.0;
                        mEditTextSearch.setText(mArrayList.get(position).getName());
                        // setText already updated mStringSearch through the watcher; it is read
                        // again here so the stored search matches the box.
                        mStringSearch = mEditTextSearch.getText().toString().trim();
                        DBService dbService = new DBService();
                        dbService.insertSearchParams(mainActivity, mStringSearch, Tags.SUPPLIER_ID,
                                mArrayList.get(position).getProduct_id(),
                                mArrayList.get(position).getSku());
                        mCommonHelper.hideKeyboard(mainActivity);
                        FragmentProductDetailsNewTemp mFragmentListData = new FragmentProductDetailsNewTemp();
                        Bundle args = new Bundle();
                        args.putString(Tags.Sku_id, mArrayList.get(position).getSku());
                        args.putString(Tags.Product_id, mArrayList.get(position).getProduct_id());
                        args.putBoolean(Tags.isFromOrder, true);
                        mFragmentListData.setArguments(args);
                        mainActivity.addFragment(mFragmentListData, true, android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
                    }
                }
            });


            return convertView;

        }
    }

    /**
     * BundleInterface is met with a null result in every case.
     */
    @Override
    public Bundle getBundle(Object mObjects) {
        return null;
    }

    /**
     * Loads this supplier's saved searches off the main thread and, when any exist, shows them in
     * the suggestion list in place of products and filter bar; with none, the screen is left as it
     * was.
     */
    public class GetSearchItemFromDB extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Assigns the shared field that onPostExecute and MyBaseAdapter then use.
            stringArrayList = mDbService.getSearchItemNames(mainActivity, mStringSupplierId);
            return null;
        }

        @Override
        @SuppressLint("NewApi")
        protected void onPostExecute(Void result) {
            // isAdded skips the view updates if the fragment left its activity while the query
            // ran.
            if (isAdded()) {
                Utility.debugger("jvs stringArrayList size from db..............................." + stringArrayList.size());
                if (stringArrayList != null && stringArrayList.size() > 0) {
                    mListViewSuggestion.setVisibility(View.VISIBLE);
                    mListViewIntelligent.setVisibility(View.GONE);
                    mViewFlipper.setVisibility(View.GONE);
                    mLinearLayoutFilter.setVisibility(View.GONE);
                    // A new adapter over the loaded rows replaces any earlier history adapter.
                    mBaseAdapter = new MyBaseAdapter(mainActivity, R.layout.row_suggestion, stringArrayList);
                    mListViewSuggestion.setAdapter(mBaseAdapter);
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mBaseAdapter != null) {
                                mBaseAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
            super.onPostExecute(result);
        }
    }


}
