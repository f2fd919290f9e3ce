/*
 * Builds the storefront home screen: a top banner pager of featured products and a vertical stack
 * of horizontally scrolling category rows filled from a home-page web service. Loading runs
 * through the support LoaderManager. GetStoreData fetches categories on a background thread into
 * categoryList, and loadData's callback then binds them on the UI thread, saves SKUs and starts
 * the wishlist, cart, notification and category services. loadCart syncs the server cart into the
 * local database before calling loadData. loadRecentlyViewed refills any recently-viewed row. The
 * first load is started from onCreateAnimation once the enter animation ends. The banner pager's
 * auto-scroll is started in onResumeData and stopped on pause, stop, destroy-view or navigation
 * away.
 */
package com.lordetia.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.gsonvo.StoreCategoryVO;
import com.lordetia.comman.services.webservice.FetchCartDataIntentService;
import com.lordetia.comman.services.webservice.FetchCategoriesIntentService;
import com.lordetia.comman.services.webservice.FetchNotificationData;
import com.lordetia.comman.services.webservice.FetchStoreURL;
import com.lordetia.comman.services.webservice.FetchWishlistDataIntentService;
import com.lordetia.comman.services.webservice.GetAllCartService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.services.webservice.StoreHomePageService;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.CustomArrayList;
import com.lordetia.comman.utils.MyPagerAdapterImageNew;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.TransparentProgressDialog;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.ui.CenterLockHorizontalScrollview;
import com.lordetia.comman.utils.ui.CenterLockHorizontalScrollviewNew;
import com.lordetia.comman.utils.ui.HorizontalListAdapter;
import com.lordetia.comman.utils.ui.HorizontalListAdapterNew;
import com.lordetia.comman.utils.ui.RateUs;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.ProductDetailVO;
import com.lordetia.vos.ResponseVO;
import com.lordetia.vos.ServerResponseVO;
import com.lordetia.vos.StoreProduct;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.unbescape.html.HtmlEscape;

/**
 * Acts as its own page-change listener, used to move the indicator dots, and as a BundleInterface
 * that hands out the collected SKU list through getBundle.
 */
public class FragmentHome extends NonCartFragment implements ViewPager.OnPageChangeListener, BundleInterface {
    /**
     * Used as the page id and as the prefix of the response id in refreshData; GetStoreData writes
     * the same "4" literally, so both build matching keys.
     */
    public static final String FRAGMENT_ID = "4";
    private GetLoginData mGetLoginData;
    private SharedPreferences mPreferencesAppPlatform;
    /**
     * Read in onCreateView from the supplier preferences, falling back to Tags.SUPPLIER_ID, and
     * concatenated into the request keys.
     */
    private String mStringSupplierId = "";
    /**
     * Overwritten for each titled category in loadData's binding loop, so after a load it holds
     * the id of the last such category.
     */
    private String mStringCategoryId = "";
    private String mStringAppPlatform = "";

    private SharedPreferences mPreferencesTimeStampBanner;
    /**
     * Both timestamps default to a single space when the preference key is missing. The category
     * one is forwarded to FetchCategoriesIntentService; the banner one decides where banner images
     * come from.
     */
    private String mStringTimeStampCategory = "";
    private String mStringTimeStampBanner = "";

    public class ViewHolder {
        TextView mTextViewTitle, mTextViewPrice;
        ImageView mImageView;
    }

    private Bundle mBundle;
    private LayoutInflater viewInflater;
    public MainActivity mainActivity;
    private View fragmentView = null;
    /**
     * Products of every category whose index is 1, gathered in loadData; this list, not
     * mArrayListImageArray, is what feeds the banner pager adapter.
     */
    private ArrayList<StoreProduct> mStoreProductsList;
    public String mStringStoreName = "";
    private String mStringStoreUrl = "";
    private CommonHelper mCommonHelper;
    /**
     * Receives the SKUs from each store load and is never cleared here, so it keeps growing across
     * reloads; getBundle hands it out as is.
     */
    private CustomArrayList mStringArrayList;
    /**
     * Deduplicated copy of mStringArrayList that is written to the SKU preferences under
     * Tags.SKU_KEY.
     */
    private Set<String> set;
    private ArrayList<ProductDetailVO> mProductLists;
    /**
     * Replaced with a fresh instance on every GetStoreData run, so getCartData and
     * fetchRecentlyViewed read from the instance of the latest store load.
     */
    private StoreHomePageService mStoreHomePageService;
    private RelativeLayout mRelativeLayoutTopBanner;
    /**
     * Static so that stopAllScroll can be called without an instance. It refers to the pager of
     * the most recently created view while that view exists.
     */
    private static AutoScrollViewPager mViewPagerTop;

    /**
     * Local file paths or image URLs for the banner. Its size controls the banner's visibility and
     * whether auto-scroll starts, but it is not passed to the adapter.
     */
    private ArrayList<String> mArrayListImageArray;
    private LinearLayout pager_indicator, lnrCategoryContainer;
    /**
     * dotsCount and dots are built by setUiPageViewController and read by onPageSelected; they
     * must stay the same length.
     */
    private int dotsCount;
    private ImageView[] dots;
    private ScrollView mScrollViewHome;
    private TransparentProgressDialog progressDialog;
    /**
     * Read by notifyScroll, which does nothing while scrollAdapter is null.
     */
    CenterLockHorizontalScrollviewNew horizontalScrollview;
    HorizontalListAdapterNew scrollAdapter;
    private SharedPreferences mSharedPreferences, mSharedPreferencesSupplier, mPreferencesTimeStamp;
    /**
     * Editor on the SKU preferences, refreshed in onCreateView and onResumeData and reused in
     * loadData to save the SKU set.
     */
    private SharedPreferences.Editor mEditor;
    /**
     * Taken from the fragment arguments under the app_name string key. It switches on the rate-app
     * prompt and is passed as the last argument of getStoreData.
     */
    boolean isFromConfirm = false;
    ProgressBar progressBar;

    private PostParseGet mPostParseGet;

    /**
     * Written on a loader thread by refreshData and read on the UI thread in loadRecentlyViewed's
     * callback.
     */
    private ArrayList<StoreProduct> recentlyViewList;

    /**
     * Set by GetCartData on a loader thread and read in loadCart's callback; null there means the
     * request threw or returned nothing.
     */
    ServerResponseVO mServerResponseVO;

    /**
     * Written by GetStoreData on a loader thread. On an exception it keeps its previous value, so
     * a failed reload leaves the last categories, or null, in place.
     */
    private ArrayList<StoreCategoryVO> categoryList;

    public FragmentHome() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();
        mStoreHomePageService = new StoreHomePageService();
        mArrayListImageArray = new ArrayList<String>();
        mProductLists = new ArrayList<ProductDetailVO>();
        mStringArrayList = new CustomArrayList();
        mGetLoginData = new GetLoginData();

        mBundle = this.getArguments();
        set = new HashSet<String>();

        // Without arguments, mStringStoreUrl stays empty and isFromConfirm stays false.
        if (mBundle != null) {
            mStringStoreUrl = mBundle.getString(Tags.STORE_URL);
            // The boolean is stored under the app_name string resource, which must match the key
            // the caller used.
            isFromConfirm = mBundle.getBoolean(getString(R.string.app_name));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        viewInflater = getLayoutInflater(savedInstanceState);
        Utility.debugger("jvs Tags.AppTheme....." + Tags.AppTheme);
        // Only theme "4" picks fragment_home_new. A null, empty or any other value, for example
        // "2", falls through to fragment_home. The same test chooses the New row classes in
        // loadData and loadRecentlyViewed, and those must match the inflated layout.
        if(Tags.AppTheme != null){
            if(!Tags.AppTheme.equalsIgnoreCase("")){
                if(Tags.AppTheme.equalsIgnoreCase("4")){
                    fragmentView = inflater.inflate(R.layout.fragment_home_new, container,
                            false);
                }else{
                    fragmentView = inflater.inflate(R.layout.fragment_home, container,
                            false);
                }
            }else{
                fragmentView = inflater.inflate(R.layout.fragment_home, container,
                        false);
            }
        }else{
            fragmentView = inflater.inflate(R.layout.fragment_home, container,
                    false);
        }
        // Starts empty with capacity 0 and is cleared and refilled on each loadData.
        mStoreProductsList = new ArrayList<StoreProduct>(0);
        mScrollViewHome = (ScrollView) fragmentView.findViewById(R.id.scrlViewHome);
        mViewPagerTop = (AutoScrollViewPager) fragmentView.findViewById(R.id.fragment_home_viewpager_top);
        pager_indicator = (LinearLayout) fragmentView.findViewById(R.id.fragment_home_indicator);

        lnrCategoryContainer = (LinearLayout) fragmentView.findViewById(R.id.fragment_home_relative_best_seller);

        mRelativeLayoutTopBanner = (RelativeLayout) fragmentView.findViewById(R.id.fragment_home_relative_viewpager);

        progressBar = (ProgressBar) fragmentView
                .findViewById(R.id.indeterminate_progress_large_native);

        // Marks the SKU preferences as coming from the supplier screen. commit writes
        // synchronously, so the flag is on disk before the view is returned.
        mSharedPreferences = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SKU, Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.putBoolean(Tags.IS_FROM_SUPPLIER, true);
        mEditor.commit();

        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
        mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
        mStringStoreName = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_NAME, "");

        mStringStoreName = getString(R.string.app_name);

        mPreferencesTimeStamp = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_TIME_STAMP, Context.MODE_PRIVATE);
        // A missing key yields " ", not "", which matters for the banner-source test in loadData.
        mStringTimeStampCategory = mPreferencesTimeStamp.getString(Tags.TAG_DATE_STAMP, " ");

        mPreferencesTimeStampBanner = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_TIME_STAMP_BANNER, Context.MODE_PRIVATE);
        mStringTimeStampBanner = mPreferencesTimeStampBanner.getString(Tags.TAG_DATE_STAMP_BANNER, " ");

        mPreferencesAppPlatform = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, Context.MODE_PRIVATE);
        mStringAppPlatform = mPreferencesAppPlatform.getString(Tags.PLATFORMKEY, "");

        // Replaces the empty GetLoginData from onCreate. Later request code dereferences
        // getData().getUser() without null checks, so this object must carry a user.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

        return fragmentView;
    }

    /**
     * Run each time the home screen becomes active again, through doWork and through loadData. It
     * needs mViewPagerTop to be non-null, because onDestroyView clears the static field.
     */
    public void onResumeData() {
        // With this library, startAutoScroll takes the delay before the first page change and
        // setInterval the delay between later ones; both are 3 s here.
        mViewPagerTop.startAutoScroll(3000);
        mViewPagerTop.setInterval(3000L);
        mainActivity.checkCartCount();
        mCommonHelper.hideKeyboard(mainActivity);
        // The preferences are fetched again and the supplier flag is rewritten, because other
        // screens may have changed it since onCreateView.
        mSharedPreferences = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SKU, Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.putBoolean(Tags.IS_FROM_SUPPLIER, true);
        mEditor.commit();
        checkCart();
    }

    @Override
    public void setDrawerStatus() {
        mainActivity.enableDrawer();
    }

    /**
     * Called through the NonCartFragment contract; the base work runs first, then the
     * home-specific resume steps.
     */
    @Override
    public void doWork() {
        super.doWork();
        onResumeData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Uses loader id 0, the same id as loadData and loadRecentlyViewed, so each call replaces
     * whichever of those loaders is running. The success path ends by starting loadData, which
     * reuses id 0.
     */
    public void loadCart() {
        this.getLoaderManager().restartLoader(0, null,
                new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int id,
                                                               Bundle fragmentBundle) {
                        GetCartData mGetCartData = new GetCartData(mainActivity, null);
                        return new LoaderTaskWithoutProgressDialog<>(mainActivity,
                                mGetCartData);
                    }

                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> loader,
                                               TaskExecutor data) {
                        // Skips all UI work once the fragment is detached, since getString and
                        // view access would fail.
                        if (isAdded()) {
                            // The error flags on mPostParseGet are checked before the response; a
                            // network error takes priority over any other error.
                            if (mPostParseGet.isNetError) {
                                Snackbar.with(mainActivity)
                                        .text(getString(R.string.error_internet))
                                        .show(mainActivity);
                            } else if (mPostParseGet.isOtherError) {
                                Snackbar.with(mainActivity)
                                        .text(getString(R.string.error_response))
                                        .show(mainActivity);
                            } else {
                                if (mServerResponseVO != null) {
                                    // Only a status of "1", in any case, counts as success; any
                                    // other status or a null response changes nothing and skips
                                    // loadData.
                                    if (mServerResponseVO.getStatus() != null && mServerResponseVO.getStatus().equalsIgnoreCase("1")) {
                                        mProductLists.clear();
                                        // The list is cleared and then replaced by the response
                                        // data. Because clear acts on the old list object, any
                                        // other holder of that list also sees it empty.
                                        mProductLists = (ArrayList<ProductDetailVO>) mServerResponseVO.getData();
                                        DBService mDBService = new DBService();
                                        // Local cart rows for this user and supplier are deleted
                                        // before the server items are inserted, so the database
                                        // mirrors the server cart instead of merging with stale
                                        // rows.
                                        mDBService.deleteAllCartItem(mainActivity, mGetLoginData.getData().getUser().getQes_app_user_id(), Tags.SUPPLIER_ID);
                                        mDBService.addOrUpdateMultipleItemToCart(mainActivity, mProductLists);
                                        // Broadcasts an action named by the cart_count string so
                                        // receivers can refresh the cart badge after the database
                                        // has changed.
                                        Intent mIntent = new Intent();
                                        mIntent.setAction(getString(R.string.cart_count));
                                        mainActivity.sendBroadcast(mIntent);
                                        loadData();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<TaskExecutor> loader) {
                    }
                });
    }

    /**
     * Background task for loadCart. It runs on the loader thread and uses the login data read in
     * onCreateView.
     */
    public class GetCartData extends TaskExecutor {

        protected GetCartData(Context mContext, Bundle fragmentBundle) {
            super(mContext, fragmentBundle);
        }

        @Override
        protected Object executeTask() {
            GetAllCartService mGetAllCartService = new GetAllCartService();
            mServerResponseVO = null;
            try {
                // The request URL is the CRM base URL plus the cart endpoint tag, and the user id
                // and email come from the stored login data.
                mServerResponseVO = mGetAllCartService.getAllCart(mainActivity,
                        AllURL.NEW_CRM1_URL + Tags.GetAllCartWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result travels through mServerResponseVO, not the return value. On an exception,
            // the field is left null.
            return null;
        }
    }

    /**
     * Runs GetStoreData in the background, then binds the result on the UI thread. It is started
     * after the enter animation, after a successful cart sync, or directly when no animation could
     * be loaded. Every finish re-runs onResumeData when home is on top, hides the progress bar and
     * shows the scroll view.
     */
    public void loadData() {
        this.getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int id, Bundle fragmentBundle) {
                        GetStoreData mGetStoreData = new GetStoreData(mainActivity, null);
                        return new LoaderTaskWithoutProgressDialog<>(mainActivity, mGetStoreData);
                    }

                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                        if (isAdded()) {
                            // The currency symbol is stored HTML-escaped. Unescaping turns an
                            // entity such as &amp; into &.
                            Tags.LABEL_DOLLAR_SIGN = HtmlEscape.unescapeHtml(mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", Context.MODE_PRIVATE).getString("", ""));

                            // A null or empty category list skips all banner and row binding and
                            // SKU saving, but the steps from the rate prompt onward still run.
                            if (categoryList != null && categoryList.size() > 0) {

                                mStoreProductsList.clear();
                                mArrayListImageArray.clear();
                                // Only categories with index 1 feed the banner. With three
                                // categories whose indexes are 1, 2 and 1, products of the first
                                // and third are appended in that order.
                                for (int i = 0; i < categoryList.size(); i++) {

                                    if (categoryList.get(i).getIndex() == 1) {
                                        mStoreProductsList.addAll(categoryList.get(i).getProductList());
                                    }
                                }

                                // Banner images come from the local banner folder when it exists
                                if (mStringTimeStampBanner.equalsIgnoreCase("")) {
                                    // This path is taken only when the stored banner timestamp is
                                    // exactly empty. The " " default for a missing key goes to the
                                    // product-URL branch below.
                                    File direct = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.folder_name) + "/");
                                    if (direct.exists()) {
                                        File file = new File(direct.getAbsolutePath());
                                        // listFiles returns null if the path cannot be listed, and
                                        // the image list then stays empty, which hides the banner.
                                        File[] files = file.listFiles();
                                        if (files != null) {
                                            for (File f : files) {
                                                String file_name = f.getName();
                                                mArrayListImageArray.add(direct + "/" + file_name);
                                            }
                                        }
                                    } else {
                                        // Without the local folder, each banner product's image
                                        // URL is used, one entry per product.
                                        for (int i = 0; i < mStoreProductsList.size(); i++) {
                                            mArrayListImageArray.add(mStoreProductsList.get(i).getImgUrl());
                                        }
                                    }
                                } else {
                                    Utility.debugger("jvs mStringTimeStampBanner in elseeeeee...");
                                    for (int i = 0; i < mStoreProductsList.size(); i++) {
                                        mArrayListImageArray.add(mStoreProductsList.get(i).getImgUrl());
                                        Utility.debugger("jvs mArrayListImageArray size in elseeeee........" + mArrayListImageArray.size());
                                    }
                                }

                                // The banner container is hidden when there is nothing to show.
                                // The adapter below is still created from mStoreProductsList
                                // either way.
                                if (mArrayListImageArray != null && mArrayListImageArray.size() > 0) {
                                    mRelativeLayoutTopBanner.setVisibility(View.VISIBLE);
                                } else {
                                    mRelativeLayoutTopBanner.setVisibility(View.GONE);
                                }

                                // The pager adapter is rebuilt on every load from the banner
                                // products and uses the child fragment manager, so its pages
                                // belong to this fragment.
                                mPagerAdapterImage = new MyPagerAdapterImageNew(getActivity(),
                                        getChildFragmentManager(), R.id.fragment_home_viewpager_top, mStoreProductsList);
                                mViewPagerTop.setAdapter(mPagerAdapterImage);
                                // Auto-scroll starts only with two or more banner images; with one
                                // image there is nothing to scroll to.
                                if (mArrayListImageArray.size() >= 2) {
                                    mViewPagerTop.startAutoScroll(3000);
                                    mViewPagerTop.setInterval(3000L);
                                }

                                // FIRST_PAGE comes from the adapter, and the jump is animated.
                                mViewPagerTop.setCurrentItem(mPagerAdapterImage.FIRST_PAGE, true);

                                if (mPagerAdapterImage != null)
                                    mPagerAdapterImage.notifyDataSetChanged();
                                // Row i of lnrCategoryContainer is bound to category i. The layout
                                // must have at least as many children as categories, since
                                // getChildAt returns null past the end.
                                for (int i = 0; i < categoryList.size(); i++) {
                                    // An untitled category with products becomes a bottom-banner
                                    // strip: it uses the row_product_bottom_banner layout, the
                                    // adapter flag is true, and it gets no title or view-all link.
                                    if (categoryList.get(i).getTitle().equals("")) {

                                        if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0) {
                                            // The scroll view is looked up by its view tag, so
                                            // each row layout must carry the tag
                                            // horizontalViewScrlView.
                                            View mHomeIconItem1X1 = lnrCategoryContainer.getChildAt(i);
                                            if(Tags.AppTheme != null){
                                                if(!Tags.AppTheme.equalsIgnoreCase("")){
                                                    if(Tags.AppTheme.equalsIgnoreCase("4")){
                                                        CenterLockHorizontalScrollviewNew mHorizontalViewScrlView = (CenterLockHorizontalScrollviewNew) mHomeIconItem1X1.findViewWithTag("horizontalViewScrlView");
                                                        HorizontalListAdapterNew mAdapter = new HorizontalListAdapterNew(mainActivity, R.layout.row_product_bottom_banner, categoryList.get(i).getProductList(), true);
                                                        mHorizontalViewScrlView.setAdapter(mainActivity, mAdapter);
                                                        mAdapter.notifyDataSetChanged();
                                                    }else{
                                                        CenterLockHorizontalScrollview mHorizontalViewScrlView = (CenterLockHorizontalScrollview) mHomeIconItem1X1.findViewWithTag("horizontalViewScrlView");
                                                        HorizontalListAdapter mAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product_bottom_banner, categoryList.get(i).getProductList(), true);
                                                        mHorizontalViewScrlView.setAdapter(mainActivity, mAdapter);
                                                        mAdapter.notifyDataSetChanged();
                                                    }
                                                }else{
                                                    CenterLockHorizontalScrollview mHorizontalViewScrlView = (CenterLockHorizontalScrollview) mHomeIconItem1X1.findViewWithTag("horizontalViewScrlView");
                                                    HorizontalListAdapter mAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product_bottom_banner, categoryList.get(i).getProductList(), true);
                                                    mHorizontalViewScrlView.setAdapter(mainActivity, mAdapter);
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            }else{
                                                CenterLockHorizontalScrollview mHorizontalViewScrlView = (CenterLockHorizontalScrollview) mHomeIconItem1X1.findViewWithTag("horizontalViewScrlView");
                                                HorizontalListAdapter mAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product_bottom_banner, categoryList.get(i).getProductList(), true);
                                                mHorizontalViewScrlView.setAdapter(mainActivity, mAdapter);
                                                mAdapter.notifyDataSetChanged();
                                            }

                                        }
                                    } else if (categoryList.get(i).getProductList() != null && categoryList.get(i).getProductList().size() > 0 && categoryList.get(i).getIndex() != 1) {
                                        // Titled categories with products are bound as product
                                        // rows, except index 1, which already feeds the banner.
                                        // Titled categories without products are left as the
                                        // layout had them.
                                        View mHomeIconItem1X1 = lnrCategoryContainer.getChildAt(i);
                                        mStringCategoryId = categoryList.get(i).getCategory_id();
                                        TextView mTextViewTitleViewAll = (TextView) mHomeIconItem1X1.findViewWithTag("categoryViewAll");
                                        if (mTextViewTitleViewAll != null) {
                                            // The category id is stored on the view-all label so
                                            // the click handler can read it back from the clicked
                                            // view.
                                            mTextViewTitleViewAll.setTag(mStringCategoryId);
                                            // A category id of "0" hides the view-all link, while
                                            // its products are still shown in the row.
                                            if (!categoryList.get(i).getCategory_id().equalsIgnoreCase("0")) {
                                                mTextViewTitleViewAll.setVisibility(View.VISIBLE);
                                            } else {
                                                mTextViewTitleViewAll.setVisibility(View.GONE);
                                            }
                                        }

                                        // Copies the loop index so the click handler can read this
                                        // category's title.
                                        final int finalI1 = i;
                                        mTextViewTitleViewAll.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Checks connectivity at click time and only shows a
                                                // message when offline, without navigating.
                                                if (!mCommonHelper.check_Internet(getActivity())) {
                                                    Snackbar.with(mainActivity)
                                                            .text(getString(R.string.error_internet))
                                                            .show(mainActivity);
                                                } else {
                                                    FragmentProductListingNewDesign mFragmentListData = new FragmentProductListingNewDesign();
                                                    Bundle bundle = new Bundle();
                                                    // The title is read from categoryList when clicked,
                                                    // so a reload in between changes which title the
                                                    // listing screen shows.
                                                    bundle.putString(Tags.PRODUCT_NAME, categoryList.get(finalI1).getTitle());
                                                    bundle.putString(Tags.PRODUCT_KEY, "");
                                                    bundle.putString(Tags.CATEGORY_KEY, (String) v.getTag());
                                                    bundle.putBoolean("FROM_SEARCH", false);
                                                    bundle.putBoolean(Tags.isForSearchHide, false);
                                                    mFragmentListData.setArguments(bundle);
                                                    // Opens the product listing for this category on the
                                                    // back stack, then stops the banner's auto-scroll
                                                    // while the home screen is covered.
                                                    mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
                                                    stopAllScroll();
                                                }

                                            }
                                        });
                                        // The title label is found by the tag horizontalViewTxt.
                                        // Its text is set here and again in each theme branch.
                                        TextView mTextViewTitle = (TextView) mHomeIconItem1X1.findViewWithTag("horizontalViewTxt");

                                        mTextViewTitle.setText(categoryList.get(i).getTitle());
                                        mTextViewTitle.setVisibility(View.VISIBLE);
                                        if(Tags.AppTheme != null){
                                            if(!Tags.AppTheme.equalsIgnoreCase("")){
                                                if(Tags.AppTheme.equalsIgnoreCase("4")){
                                                    CenterLockHorizontalScrollviewNew mHorizontalViewScrlView = (CenterLockHorizontalScrollviewNew) mHomeIconItem1X1.findViewWithTag("horizontalViewScrlView");
                                                    // Titled rows use the row_product layouts with the
                                                    // adapter flag false, unlike untitled strips.
                                                    HorizontalListAdapterNew mAdapter = new HorizontalListAdapterNew(mainActivity, R.layout.row_product_new, categoryList.get(i).getProductList(), false);
                                                    mHorizontalViewScrlView.setAdapter(mainActivity, mAdapter);
                                                    mAdapter.notifyDataSetChanged();

                                                    mTextViewTitle.setText(categoryList.get(i).getTitle());
                                                    // The whole row becomes visible only after it has
                                                    // been bound.
                                                    mHomeIconItem1X1.setVisibility(View.VISIBLE);
                                                }else{
                                                    CenterLockHorizontalScrollview mHorizontalViewScrlView = (CenterLockHorizontalScrollview) mHomeIconItem1X1.findViewWithTag("horizontalViewScrlView");
                                                    HorizontalListAdapter mAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product, categoryList.get(i).getProductList(), false);
                                                    mHorizontalViewScrlView.setAdapter(mainActivity, mAdapter);
                                                    mAdapter.notifyDataSetChanged();

                                                    mTextViewTitle.setText(categoryList.get(i).getTitle());
                                                    mHomeIconItem1X1.setVisibility(View.VISIBLE);
                                                }
                                            }else{
                                                CenterLockHorizontalScrollview mHorizontalViewScrlView = (CenterLockHorizontalScrollview) mHomeIconItem1X1.findViewWithTag("horizontalViewScrlView");
                                                HorizontalListAdapter mAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product, categoryList.get(i).getProductList(), false);
                                                mHorizontalViewScrlView.setAdapter(mainActivity, mAdapter);
                                                mAdapter.notifyDataSetChanged();

                                                mTextViewTitle.setText(categoryList.get(i).getTitle());
                                                mHomeIconItem1X1.setVisibility(View.VISIBLE);
                                            }
                                        }else{
                                            CenterLockHorizontalScrollview mHorizontalViewScrlView = (CenterLockHorizontalScrollview) mHomeIconItem1X1.findViewWithTag("horizontalViewScrlView");
                                            HorizontalListAdapter mAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product, categoryList.get(i).getProductList(), false);
                                            mHorizontalViewScrlView.setAdapter(mainActivity, mAdapter);
                                            mAdapter.notifyDataSetChanged();

                                            mTextViewTitle.setText(categoryList.get(i).getTitle());
                                            mHomeIconItem1X1.setVisibility(View.VISIBLE);
                                        }

                                    }
                                }

                                // Adds the SKUs held by the latest service instance. The set
                                // removes duplicates, so a SKU seen in two loads is stored once.
                                mStringArrayList.addAll(mStoreHomePageService.getCartData());
                                set.addAll(mStringArrayList);
                                // Saved in the SKU preferences opened in onCreateView or
                                // onResumeData, and written synchronously by commit.
                                mEditor.putStringSet(Tags.SKU_KEY, set);
                                mEditor.commit();
                            }

                            // Shows the rate prompt only when the fragment was opened with the
                            // confirm flag.
                            showRateAppDialog();

                            // onResumeData runs only when the back stack is empty or its top entry
                            // is named Tags.TAG_FRAGMENT_HOME, so a screen pushed over home during
                            // the load does not restart home's auto-scroll.
                            int count = mainActivity.getSupportFragmentManager().getBackStackEntryCount();
                            if (count > 0) {
                                String mStringName = mainActivity.getSupportFragmentManager().getBackStackEntryAt(count - 1).getName();
                                if (mStringName.equalsIgnoreCase(Tags.TAG_FRAGMENT_HOME)) {
                                    onResumeData();
                                }
                            } else
                                onResumeData();

                            mainActivity.setGuestData();

                            // Four background refreshes are started after every load: wishlist,
                            // cart count, notifications and categories.
                            Intent intentCountry = new Intent(mainActivity, FetchWishlistDataIntentService.class);
                            mainActivity.startService(intentCountry);

                            Intent intentCartCount = new Intent(mainActivity, FetchCartDataIntentService.class);
                            mainActivity.startService(intentCartCount);

                            Intent intentNotification = new Intent(mainActivity, FetchNotificationData.class);
                            mainActivity.startService(intentNotification);

                            Intent service = new Intent(mainActivity, FetchCategoriesIntentService.class);
                            // The stored category timestamp is passed under the app_name string
                            // key.
                            service.putExtra(getString(R.string.app_name), mStringTimeStampCategory);
                            mainActivity.startService(service);
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            if (progressBar != null)
                                progressBar.setVisibility(View.GONE);
                            // Showing the scroll view also marks the screen as loaded for the
                            // fallback test in onCreateAnimation.
                            mScrollViewHome.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<TaskExecutor> loader) {
                    }
                });
    }

    /**
     * Background task for loadData. It builds the cache keys, asks the home-page service for
     * categories and leaves the result in categoryList.
     */
    public class GetStoreData extends TaskExecutor {

        protected GetStoreData(Context mContext, Bundle fragmentBundle) {
            super(mContext, fragmentBundle);
        }

        @Override
        protected Object executeTask() {

            // Starts FetchStoreURL with the store URL from the arguments, which is empty when none
            // was given. The service is started from the loader thread.
            Intent intent = new Intent(mainActivity, FetchStoreURL.class);
            intent.putExtra(Tags.CART_LOGIN_URL, mStringStoreUrl);
            mainActivity.startService(intent);
            // A new service instance per run, so cart data and recently-viewed results come from
            // this load only.
            mStoreHomePageService = new StoreHomePageService();
            try {

                ResponseVO mResponseVO = new ResponseVO();
                // With a signed-in user, for example supplier "7" and user "15", the request
                // params are "715" and the response id is "4715". Without a user id they are "7"
                // and "47".
                if (mGetLoginData.getData().getUser().getQes_app_user_id() != null && !mGetLoginData.getData().getUser().getQes_app_user_id().equalsIgnoreCase("")) {
                    mResponseVO.setRequestParams(mStringSupplierId + mGetLoginData.getData().getUser().getQes_app_user_id());
                    mResponseVO.setResponseId("4" + mStringSupplierId + mGetLoginData.getData().getUser().getQes_app_user_id());
                } else {
                    mResponseVO.setRequestParams("" + mStringSupplierId);
                    mResponseVO.setResponseId("4" + mStringSupplierId);
                }
                mResponseVO.setPageId("4");

                // Both branches make the same call and differ only in the final boolean, which
                // carries isFromConfirm.
                if (isFromConfirm) {
                    categoryList = mStoreHomePageService.getStoreData(mainActivity, AllURL.NEW_CRM1_URL + Tags.HomeScreenWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(), mResponseVO, true);
                } else {
                    categoryList = mStoreHomePageService.getStoreData(mainActivity, AllURL.NEW_CRM1_URL + Tags.HomeScreenWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email(), mResponseVO, false);
                }
            } catch (Exception e) {
                // The exception is only printed; categoryList is not reset and keeps its previous
                // value.
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Posts to the UI thread so it may be called from any thread. It rebinds the adapter to
     * horizontalScrollview, which must be set whenever scrollAdapter is non-null.
     */
    public void notifyScroll() {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (scrollAdapter != null) {
                    horizontalScrollview.setAdapter(mainActivity, scrollAdapter);
                    scrollAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Passes the launch to RateUs only when the fragment was opened with the confirm flag.
     */
    public void showRateAppDialog() {
        Utility.debugger("jvs dialog called....");
        if (isFromConfirm) {
            RateUs.app_launched(mainActivity);
        }
    }

    /**
     * Refreshes only the recently-viewed rows. It needs categoryList from an earlier loadData,
     * because row positions come from that list. It shares loader id 0, so a running loadData or
     * loadCart is replaced.
     */
    public void loadRecentlyViewed() {
        this.getLoaderManager().restartLoader(0, null,
                new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int id,
                                                               Bundle fragmentBundle) {
                        GetRecentlyViewed mGetRecentlyViewed = new GetRecentlyViewed(mainActivity, null);
                        return new LoaderTaskWithoutProgressDialog<>(mainActivity,
                                mGetRecentlyViewed);
                    }

                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> loader,
                                               TaskExecutor data) {
                        if (isAdded()) {

                            // Nothing is rebound when no items came back or no categories have
                            // been loaded yet.
                            if (recentlyViewList != null && recentlyViewList.size() > 0 && categoryList != null) {
                                for (int i = 0; i < categoryList.size(); i++) {
                                    View mHomeIconItem1X1 = lnrCategoryContainer.getChildAt(i);
                                    // A row matches when its category title contains the exact,
                                    // case-sensitive text "Recently Viewed"; every matching row
                                    // gets the same list.
                                    if (categoryList != null && categoryList.size() > 0 && categoryList.get(i).getTitle().contains("Recently Viewed")) {
                                        if(Tags.AppTheme != null){
                                            if(!Tags.AppTheme.equalsIgnoreCase("")){
                                                if(Tags.AppTheme.equalsIgnoreCase("4")){
                                                    CenterLockHorizontalScrollviewNew mHorizontalViewScrlView = (CenterLockHorizontalScrollviewNew) mHomeIconItem1X1.findViewWithTag("horizontalViewScrlView");
                                                    HorizontalListAdapterNew mAdapter = new HorizontalListAdapterNew(mainActivity, R.layout.row_product_new, recentlyViewList, false);
                                                    mHorizontalViewScrlView.setAdapter(mainActivity, mAdapter);
                                                    mAdapter.notifyDataSetChanged();
                                                }else{
                                                    CenterLockHorizontalScrollview mHorizontalViewScrlView = (CenterLockHorizontalScrollview) mHomeIconItem1X1.findViewWithTag("horizontalViewScrlView");
                                                    HorizontalListAdapter mAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product, recentlyViewList, false);
                                                    mHorizontalViewScrlView.setAdapter(mainActivity, mAdapter);
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            }else{
                                                CenterLockHorizontalScrollview mHorizontalViewScrlView = (CenterLockHorizontalScrollview) mHomeIconItem1X1.findViewWithTag("horizontalViewScrlView");
                                                HorizontalListAdapter mAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product, recentlyViewList, false);
                                                mHorizontalViewScrlView.setAdapter(mainActivity, mAdapter);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }else{
                                            CenterLockHorizontalScrollview mHorizontalViewScrlView = (CenterLockHorizontalScrollview) mHomeIconItem1X1.findViewWithTag("horizontalViewScrlView");
                                            HorizontalListAdapter mAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product, recentlyViewList, false);
                                            mHorizontalViewScrlView.setAdapter(mainActivity, mAdapter);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<TaskExecutor> loader) {
                    }
                });
    }

    /**
     * Loader task that runs refreshData off the UI thread, with the result left in
     * recentlyViewList.
     */
    public class GetRecentlyViewed extends TaskExecutor {

        protected GetRecentlyViewed(Context mContext, Bundle fragmentBundle) {
            super(mContext, fragmentBundle);
        }

        @Override
        protected Object executeTask() {
            refreshData();
            return null;
        }

    }

    /**
     * Builds the same request keys as GetStoreData, using FRAGMENT_ID as the prefix, and fetches
     * the recently viewed products. It blocks and must run off the UI thread.
     */
    public void refreshData() {
        ResponseVO mResponseVO = new ResponseVO();
        if (mGetLoginData.getData().getUser().getQes_app_user_id() != null && !mGetLoginData.getData().getUser().getQes_app_user_id().equalsIgnoreCase("")) {
            mResponseVO.setRequestParams(mStringSupplierId + mGetLoginData.getData().getUser().getQes_app_user_id());
            mResponseVO.setResponseId(FRAGMENT_ID + mStringSupplierId + mGetLoginData.getData().getUser().getQes_app_user_id());
        } else {
            mResponseVO.setRequestParams("" + mStringSupplierId);
            mResponseVO.setResponseId(FRAGMENT_ID + mStringSupplierId);
        }
        mResponseVO.setPageId(FRAGMENT_ID);
        // Uses the service instance created by the latest GetStoreData run.
        recentlyViewList = mStoreHomePageService.fetchRecentlyViewed(mainActivity, mResponseVO);
    }

    /**
     * Ignores its argument and always returns the accumulated SKU list under Tags.BUNDLE_KEY.
     */
    @Override
    public Bundle getBundle(Object object) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(Tags.BUNDLE_KEY, mStringArrayList);
        return bundle;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops this fragment's own pager rather than the static one, which may already point at a
        // newer instance's pager.
        stopOwnScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopOwnScroll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears Fresco's image pipeline caches when the view goes away, so later image loads
        // fetch again.
        Fresco.getImagePipeline().clearCaches();
        stopOwnScroll();
        // The static field is cleared only if it still holds this view's pager, so a newer home
        // instance keeps its pager and stopAllScroll still reaches it.
        if (mViewPagerTop == fragmentView.findViewById(R.id.fragment_home_viewpager_top)) {
            mViewPagerTop = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    MyPagerAdapterImageNew mPagerAdapterImage;

    /**
     * Builds one indicator dot per adapter page and marks the first as selected. It needs
     * mPagerAdapterImage set and at least one page, otherwise dots[0] throws. It adds views
     * without removing old ones, so each call appends a full set.
     */
    private void setUiPageViewController() {
        dotsCount = mPagerAdapterImage.getCount();
        dots = new ImageView[dotsCount];
        for (int i = 0; i < dotsCount; i++) {

            dots[i] = new ImageView(mainActivity);
            dots[i].setImageDrawable(getResources().getDrawable(
                    R.drawable.nonselection));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the gap is 4 px on each side whatever the screen
            // density.
            params.setMargins(4, 0, 4, 0);
            pager_indicator.addView(dots[i], params);
        }

        dots[0].setImageDrawable(getResources().getDrawable(
                R.drawable.selection));
    }

    /**
     * Stops whichever home pager the static field holds; other screens and click handlers can call
     * it without an instance.
     */
    public static void stopAllScroll(){
        if (mViewPagerTop != null) {
            mViewPagerTop.stopAutoScroll();
        }
    }

    /**
     * Looks the pager up through fragmentView, so it works even after onDestroyView has cleared
     * the static field.
     */
    private void stopOwnScroll() {
        ((AutoScrollViewPager) fragmentView.findViewById(R.id.fragment_home_viewpager_top)).stopAutoScroll();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Resets every dot and then selects the one at position, which must be below dotsCount.
     */
    @Override
    public void onPageSelected(int position) {

        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(
                    R.drawable.nonselection));
        }

        dots[position].setImageDrawable(getResources().getDrawable(
                R.drawable.selection));

    }

    /**
     * The home data load is started when the fragment's enter transition animation ends, not in
     * onResume. If nextAnim is 0 or not an animation resource, loadAnimation throws. The exception
     * is caught, loadData is started at once when entering a view not loaded yet, and null is
     * returned.
     */
    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        Animation anim = null;
        try {
            anim = AnimationUtils.loadAnimation(mainActivity, nextAnim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Only enter animations start a load, and every enter does, so returning to
                    // home with an animation reloads the data.
                    if (enter) {
                        loadData();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback loads only if the scroll view is not yet visible, so a re-entry without
            // an animation does not reload data already shown.
            if (enter && mScrollViewHome.getVisibility() != View.VISIBLE) {
                loadData();
            }
        }
        return anim;
    }
}
