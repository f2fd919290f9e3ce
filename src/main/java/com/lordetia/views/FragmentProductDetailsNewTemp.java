package com.lordetia.views;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.login.LoginManager;
import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.loaders.LoaderTask;
import com.lordetia.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.gsonvo.GetOrderData;
import com.lordetia.comman.services.gsonvo.StoreCategoryVO;
import com.lordetia.comman.services.webservice.AddCartService;
import com.lordetia.comman.services.webservice.AddWishlistService;
import com.lordetia.comman.services.webservice.DeleteWishlistService;
import com.lordetia.comman.services.webservice.FetchCODInfoService;
import com.lordetia.comman.services.webservice.FetchHomeScreenDataIntentService;
import com.lordetia.comman.services.webservice.FetchLogoutInfoService;
import com.lordetia.comman.services.webservice.FetchProductDetailIntentService;
import com.lordetia.comman.services.webservice.MultiAttributeProductService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.services.webservice.RelatedProductDetailService;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.ClickGuard;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.CustomViewPager;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.SweetAlertDialogSingleButton;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.TransparentProgressDialog;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.ui.AttributeSelectionManagerTemp;
import com.lordetia.comman.utils.ui.CenterLockHorizontalScrollview;
import com.lordetia.comman.utils.ui.CenterLockHorizontalScrollviewAttribute;
import com.lordetia.comman.utils.ui.HorizontalListAdapter;
import com.lordetia.comman.utils.ui.HorizontalListAdapterAttribute;
import com.lordetia.comman.utils.ui.ProductDetailBannerAdapter;
import com.lordetia.comman.utils.ui.ZeroChildException;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.AttributeVO;
import com.lordetia.vos.CustomOptionVO;
import com.lordetia.vos.OptionVO;
import com.lordetia.vos.PackageVO;
import com.lordetia.vos.ProductDetailVO;
import com.lordetia.vos.ProductVO;
import com.lordetia.vos.ResponseVO;
import com.lordetia.vos.ServerResponseVO;
import com.lordetia.vos.StoreProduct;
import com.lordetia.vos.SubAttributeVO;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.unbescape.html.HtmlEscape;

/**
 * Registered as the banner pager's page listener, as the attribute manager's change listener, and
 * as the click listener of each selection-type custom option field, so the class-level onClick
 * expects a CustomOptionVO tag on the clicked view.
 */
public class FragmentProductDetailsNewTemp extends NonCartFragment implements ViewPager.OnPageChangeListener, AttributeSelectionManagerTemp.OnAttributeChangeListener, View.OnClickListener {

    /**
     * Holds the same literal that GetProductDetails sets as the page id and as the prefix of the
     * response id.
     */
    public static final String FRAGMENT_ID = "12";
    private MainActivity mainActivity;
    ArrayList<ProductDetailVO> productDetailVOArrayList;
    ArrayList<ProductVO> productVOArrayList;
    ArrayList<StoreCategoryVO> arrayListProductDetails;
    ArrayList<String> mArrayListImageArray, mArrayListPackageData;
    /**
     * isFromOrder and isForSearchHide come only from the arguments; isAlreadyFavorite mirrors
     * whether the local wishlist table holds this sku and is flipped by resetFavorite only after
     * the server confirms; cartFlag keeps the latest local cart check.
     */
    boolean isFromOrder, isForSearchHide, isAlreadyFavorite, cartFlag, isAlreadyAddedToCart;
    public static final int EACH_PACK_ID = -1111;
    private double discountTotalPrice = 0.0;
    /**
     * Currency rate handed to every price formatter; onCreateView sets it once from the currency
     * preferences, and it stays 0.0 if neither preference branch assigns it.
     */
    double mADoubleCurrencyRate = 0.0;
    private GetLoginData mGetLoginData;
    private CommonHelper mCommonHelper;
    private DBService mDbService;
    private Bundle mBundle;
    private SharedPreferences mSharedPreferencesCurrencyValue;
    SharedPreferences mSharedPreferencesCurrencyBase;
    EditText mTextViewClearOptions;
    TransparentProgressDialog mProgressDialog;
    /**
     * A mIntMaxQty of 0 means no maximum in the plus handler; mIntTotalQty is the floor the minus
     * button clamps to, raised to the package minimum by onAttributeChanged.
     */
    private int mIntAvailableQty = 1, mIntMaxQty = 0, mIntTotalQty = 1;
    private PostParseGet mPostParseGet;
    private RelatedProductDetailService mRelatedProductDetailService;
    private ProductDetailVO mProductDetailVO;
    private ViewPager mViewPagerTop;
    private LinearLayout pager_indicator;
    private ProductDetailBannerAdapter mAdapter;
    private ProgressBar mProgressBar, mProgressBarRelated;
    private RadioGroup mRadioGroup;
    private ImageView mImageViewPlaceholder, mImageViewShare, mImageViewFavorite, mImageViewArrow;
    private RelativeLayout mRelativeLayoutData, mRelativeLayoutDetail;
    RelativeLayout mRelativeLayoutRadio, mRelativeLayoutSize;
    private RelativeLayout.LayoutParams mReLayoutParams;
    private LinearLayout lnrAttributeContainer;
    private LinearLayout mLinearLayoutSpecialPrice, mLinearLayoutDiscount;
    private LinearLayout mLinearLayoutMainCustomMain, mLinearLayoutMainCustom, mLinearLayoutMainCustomViews, mLinearLayoutUpdateQty;
    private LinearLayout mLinearLayoutPincode, mLinearLayoutPincodeMain;
    private LinearLayout mLinearLayoutForm, mLinearLayoutWishlist, mLinearLayoutAddToCart, mLinearLayoutBottomButtons;
    private EditText mEditTextTotalQty;
    private EditText mEdittextCustomTitle;
    private LinearLayout mLinearMultipleMain;
    private RelativeLayout mRelativeLayoutCOD;
    private RelativeLayout mRelativeLayoutMultipleMain;

    private ImageView mImageViewAddToCart;

    private RadioGroup.LayoutParams mRadioGroupLayoutParams;
    private CenterLockHorizontalScrollview horizontalSrollViewOtherItems;
    private LinearLayout linearLayoutRelatedContainer;
    private EditText mEditTextPincode;
    private ArrayList<EditText> mEditTextArrayList;
    private StickyScrollView mStickyScrollView;
    private RelativeLayout mRelativeLayoutShortDesc;
    private ServerResponseVO serverResponseVO;
    private TextView
            mTextViewProductName, mTextViewProductDetail, mTextViewMinimumQty, mTextViewMinimumQtyB2C, mTextViewAvgRating, mTextViewTotalReviews,
            mTextViewFormSize, mTextViewFormLink, mTextViewMaxnimumQty, mTextViewQtyPlus, mTextViewQtyMinus, mTextViewCODAvailibity, mTextViewCODButton,
            mTextViewSkuNumber, mTextViewInStock, mTextViewDiscountPercentage, mTextViewMainPrice, mTextViewDiscountPrice, mTextViewTotalRating,
            mTextViewProductDetailLable, mTextViewPincodeApply, mTextViewAlert;
    private TextView mTextViewAddToCart, mTextViewAttributeTitle, mTextViewAttributeReset, mTextViewDialogCancel, mTextViewDialogOK, mTextViewDialogClearAll, txtBottomItemTitle, mTextViewOptionsTitle, mTextViewOptionsTitleSingle;
    private LinearLayout mTextViewMainDesc, mLinearLayoutAttributeMain;
    /**
     * The single list is replaced with a fresh one-element list on each radio check and stored
     * into optionHashMap for that option.
     */
    private ArrayList<OptionVO> optionVOArrayListMultipleMain, optionVOArrayListSingleMain;
    private ArrayList<CustomOptionVO> customOptionVOArrayList;
    private ImageView[] dots;
    private int dotsCount;
    /**
     * Each request type writes its own response field from its TaskExecutor and the matching
     * loader callback reads it; a field keeps its last value until the next request of that type
     * overwrites it.
     */
    private ServerResponseVO mServerResponseVODelete;
    private ServerResponseVO serverResponseVOCart;
    private ServerResponseVO mServerResponseVOUser;
    private ServerResponseVO serverResponseVOLogout;
    private ServerResponseVO serverResponseVOWishlist;
    ServerResponseVO mServerResponseVOCOD;
    private HorizontalListAdapter scrollAdapter;
    List<String> stringArrayListPrice;

    /**
     * Static, so these arrays are shared by every instance and outlive this fragment; apart from
     * the reset in onCreate, only the create and getter methods near the end of the class write
     * them.
     */
    static JSONArray customOptionJSONArrayMultiple;
    static JSONArray customOptionJSONArraySingleNew;
    /**
     * Names of chosen single-selection options, rebuilt on each add-to-cart click and joined with
     * " - ".
     */
    static List<String> stringArrayList;

    ArrayList<String> stringArrayListPriceMain;
    /**
     * Sum of chosen custom option prices: the radio listener adds prices already multiplied by the
     * currency rate, the multiple-selection OK handler adds raw prices, and the add-to-cart click
     * copies it onto simple products as their custom option price.
     */
    double mDoubleOptionTotal = 0;

    private AttributeSelectionManagerTemp manager;
    Dialog mDialogZipcode;
    private Dialog popupViewSingleSelection;
    private View fragmentView = null;

    /**
     * Filled from the loaded product for configurable types: attribute rows in order,
     * sub-attribute values by attribute key, and packages by unique id.
     */
    private ArrayList<AttributeVO> attributeVOs = new ArrayList<>(0);
    private ArrayList<OptionVO> optionVOArrayList = new ArrayList<>(0);
    private HashMap<String, ArrayList<SubAttributeVO>> stringSubAttributeVOHashMap = new HashMap<>(0);
    /**
     * Lookup of every package by its unique id; the quantity watcher, onAttributeChanged,
     * onItemSelected and the add-to-cart click read prices, stock and limits from it. A duplicate
     * id keeps the package listed last, since put overwrites.
     */
    private HashMap<String, PackageVO> stringPackageVOHashMap = new HashMap<>(0);
    /**
     * Package last passed to onItemSelected; the quantity handlers and onAttributeChanged take the
     * discount percentage from it for configurable products.
     */
    private PackageVO tempPackageVO;

    /**
     * Chosen options per selection-type custom option: a radio check stores a one-element list,
     * while the checkboxes store the whole option list and mark choices through each OptionVO's
     * selected flag.
     */
    private HashMap<CustomOptionVO, ArrayList<OptionVO>> optionHashMap = new HashMap<>(0);

    private ArrayList<CenterLockHorizontalScrollviewAttribute> attributeViewList = new ArrayList<>(0);
    private ArrayList<HorizontalListAdapterAttribute> attributeAdapterList = new ArrayList<>(0);
    /**
     * Set by onAttributeChanged from the chosen package's stock status; add-to-cart copies package
     * data onto the product only while it is true.
     */
    boolean isPackageAvailable = false;
    int cartCount = 0;
    /**
     * Shared by all custom options, so each field's setup and each dialog overwrite it; the
     * add-to-cart click recomputes it from each required field's text before sending.
     */
    boolean isRequiredFilled = false;
    /**
     * Unique id of the package chosen through onAttributeChanged; it stays null for simple
     * products, where map lookups with it return null.
     */
    String selectedPackageID = null;
    private SharedPreferences mSharedPreferencesSku, mSharedPreferencesSupplier, mPreferencesAppPlatform, mPreferencesNotification, mPreferencesAppType, mSharedPreferencesAndroidLink, mSharedPreferencesiOSLink;
    private SharedPreferences.Editor mEditorSupplierId;
    public static final String PARAM_PRODUCT_TYPE_SIMPLE = "simple";
    private int mIntQty = 1;
    private RelativeLayout mLinearLayoutRatingReviews;
    RelativeLayout mRelativeLayoutLink;
    String mStringCurrencySymbol = "", mStringCurrencySymbolFinal = "";
    private String mStringSku = "", mStringProductId = "", mStringJson = "";
    private String mStringZipcode = "", mStringAppPlatform = "", mStringSupplierId = "", mStringAppType = "";
    String mStringCustomOptonID = "";
    private String mStringAndroidId = "";
    private String mStringAndroidLink = "", mStringiOSLink = "";
    String mStringOptonID = "", mStringCurrencyBase = "";
    /**
     * Static option summary, names joined by " - ", copied into the product's option string for
     * the local cart check and the cart request.
     */
    static String mStringOptionAttributeString = "";
    boolean isAnySelected = false;

    /**
     * What discountPrice holds depends on its last writer: the special price after loading,
     * onItemSelected or onAttributeChanged, the discount percentage in the B2C quantity watcher,
     * and the discount amount in the other watcher branch.
     */
    private double totalPrice = 0, selectedPrice = 0, discountPrice = 0;

    /**
     * Runs before onCreateView: creates the helpers and the empty lists that the loaders and
     * listeners fill, and copies sku, product id, product JSON and two flags from the arguments;
     * with no arguments the strings stay empty and the flags false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        // The shared PostParseGet loads the stored user data and exposes the isNetError and
        // isOtherError flags that every loader callback checks first.
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();
        mRelatedProductDetailService = new RelatedProductDetailService();
        mArrayListPackageData = new ArrayList<>();
        productVOArrayList = new ArrayList<>();
        productDetailVOArrayList = new ArrayList<>();
        arrayListProductDetails = new ArrayList<>();
        mEditTextArrayList = new ArrayList<>();
        optionVOArrayListMultipleMain = new ArrayList<>();
        optionVOArrayListSingleMain = new ArrayList<>();
        customOptionVOArrayList = new ArrayList<>();
        mGetLoginData = new GetLoginData();
        mBundle = getArguments();
        mDbService = new DBService();
        // The static single-selection array is replaced here, so entries collected on an earlier
        // product screen do not reach this one's cart request.
        customOptionJSONArraySingleNew = new JSONArray();

        stringArrayList = new ArrayList<>();
        stringArrayListPrice = new ArrayList<>();
        stringArrayListPriceMain = new ArrayList<>();

        // getArguments is read again inside the block and returns the same Bundle, so mBundle
        // serves only as the null guard.
        if (mBundle != null) {
            mStringSku = getArguments().getString(Tags.Sku_id);
            mStringProductId = getArguments().getString(Tags.Product_id);
            mStringJson = getArguments().getString(Tags.Product_json);
            isFromOrder = getArguments().getBoolean(Tags.isFromOrder);
            isForSearchHide = getArguments().getBoolean(Tags.isForSearchHide);
        }
        // Allows network calls on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

  /**
   * Inflates the layout, binds the views, prepares the reusable option dialog and reads currency
   * and app settings, then starts loader 0 to fetch the product and wires every listener. The
   * listeners are attached before the load finishes; the bottom buttons are made visible only at
   * the end of the success callback.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    fragmentView = inflater.inflate(R.layout.fragment_product_details_new_design, container, false);
    mStickyScrollView = fragmentView.findViewById(R.id.fragment_product_details_new_design_new_scrollview);

    // The layout supplies a CustomViewPager, held through the ViewPager field type.
    mViewPagerTop = (CustomViewPager) fragmentView.findViewById(R.id.fragment_product_details_new_design_viewpager_top);

    pager_indicator = fragmentView.findViewById(R.id.fragment_product_details_new_design_indicator);
    linearLayoutRelatedContainer = fragmentView.findViewById(R.id.fragment_product_details_new_design_related_container);
    mImageViewShare = fragmentView.findViewById(R.id.fragment_product_details_new_design_imageview_share);
    mImageViewArrow = fragmentView.findViewById(R.id.fragment_product_details_new_design_imageview_right_arrow);
    mTextViewProductName = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_product_name);
    mTextViewAttributeTitle = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_attribute_title);
    mTextViewMainPrice = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_main_price);
    mTextViewPincodeApply = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_apply);
    mTextViewAvgRating = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_star);
    mTextViewTotalRating = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_total_ratings);
    mTextViewTotalReviews = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_total_reviews);
    mTextViewCODAvailibity = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_cod_availibility);
    mTextViewCODButton = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_check_cod);
    mTextViewMainDesc = fragmentView.findViewById(R.id.fragment_product_details_new_design_relative_package_detail);
    mLinearLayoutDiscount = fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_discount);
    mLinearLayoutSpecialPrice = fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_special_price);
    mTextViewDiscountPrice = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_discount_price);
    mTextViewDiscountPercentage = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_discount_value);
    mTextViewProductDetail = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_product_detail);
    mTextViewProductDetailLable = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_product_detail_lable);
    mTextViewSkuNumber = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_sku_code);
    mTextViewInStock = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_stock);
    mImageViewAddToCart = fragmentView.findViewById(R.id.fragment_product_details_new_design_imageview_cart);
    mTextViewAddToCart = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_cart);
    mImageViewFavorite = fragmentView.findViewById(R.id.fragment_product_details_new_design_imageview_wishlist);
    mImageViewPlaceholder = fragmentView.findViewById(R.id.fragment_product_details_new_design_imageview_placeholder);
    mProgressBar = fragmentView.findViewById(R.id.fragment_product_details_new_design_progressbar);
    mProgressBarRelated = fragmentView.findViewById(R.id.fragment_product_details_new_design_pgbProductDetailsRelated);
    mRelativeLayoutData = fragmentView.findViewById(R.id.fragment_product_details_new_design_relative_data);
    mRelativeLayoutDetail = fragmentView.findViewById(R.id.fragment_product_details_new_design_relative_product_detail_lable);
    mRelativeLayoutShortDesc = fragmentView.findViewById(R.id.fragment_product_details_new_design_relative_product_detail_short);
    mLinearLayoutAddToCart = fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_add_to_cart);
    mLinearLayoutWishlist = fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_add_to_wishlist);
    mLinearLayoutUpdateQty = fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_qty);
    mLinearLayoutPincode = fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_cod_check);
    mLinearLayoutBottomButtons = fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_bottom_menu);
    lnrAttributeContainer = fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_main_attributes);
    mLinearLayoutAttributeMain = fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_main_attributes_main);
    mLinearLayoutRatingReviews = fragmentView.findViewById(R.id.fragment_product_details_new_design_relative_rating_review_average);
    mRelativeLayoutCOD = (RelativeLayout) fragmentView.findViewById(R.id.fragment_product_details_new_design_relative_cod);
    mEditTextTotalQty = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_total_qty);
    mEditTextPincode = fragmentView.findViewById(R.id.fragment_product_details_new_design_edittext_pincode);
    mTextViewQtyMinus = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_qty_minus);
    mTextViewQtyPlus = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_qty_plus);
    mTextViewMaxnimumQty = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_maximum_qty);
    mTextViewMinimumQty = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_minimum_qty);
    mTextViewMinimumQtyB2C = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_minimum_qty_b2c);
    mTextViewAttributeReset = fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_attribute_reset);
    mLinearLayoutForm = fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_form_link);
    mLinearLayoutMainCustomViews = fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_custom_view);
    mLinearLayoutMainCustom = fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_custom_view_main);
    mLinearLayoutMainCustomMain = fragmentView.findViewById(R.id.fragment_product_details_new_design_linear_custom_main);
    mTextViewClearOptions = (EditText) fragmentView.findViewById(R.id.fragment_product_details_new_design_textview_custom_options_clear);
    DisplayMetrics displayMetrics = mainActivity.getResources().getDisplayMetrics();
    // The multiple-selection area is sized in raw pixels, 150 narrower and 500 shorter than the
    // screen: on a 1080 by 1920 display it gets 930 by 1420.
    int GAP = 150;
    int width = displayMetrics.widthPixels;
    int height = displayMetrics.heightPixels;

    //Create Dialogue Instance for Single Selection

    popupViewSingleSelection = new Dialog(mainActivity);
    // One dialog serves both single and multiple selection; onClick shows either the radio
    // container or the checkbox container before each show.
    popupViewSingleSelection.requestWindowFeature(Window.FEATURE_NO_TITLE);
    popupViewSingleSelection.setContentView(R.layout.dialog_singleselection);
    popupViewSingleSelection.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    //Init
    mRadioGroup = popupViewSingleSelection.findViewById(R.id.dialog_singleselection_radiogroup);
    mRelativeLayoutMultipleMain = popupViewSingleSelection.findViewById(R.id.dialog_singleselection_relative_multiple);
    mRelativeLayoutRadio = popupViewSingleSelection.findViewById(R.id.dialog_singleselection_relative_singleselection);
    mLinearMultipleMain = popupViewSingleSelection.findViewById(R.id.dialog_singleselection_linear_multiple);
    mTextViewDialogOK = popupViewSingleSelection.findViewById(R.id.dialog_singleselection_textview_ok);
    mTextViewDialogClearAll = popupViewSingleSelection.findViewById(R.id.dialog_singleselection_textview_clear_selection);
    mTextViewDialogCancel = popupViewSingleSelection.findViewById(R.id.dialog_singleselection_textview_cancel);
    mTextViewOptionsTitle = popupViewSingleSelection.findViewById(R.id.dialog_singleselection_textview_title);
    mTextViewOptionsTitleSingle = popupViewSingleSelection.findViewById(R.id.dialog_singleselection_textview_title_single);

    // The device's ANDROID_ID is kept for the sign-out request made by LogoutExecutor.
    mStringAndroidId = Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    RelativeLayout.LayoutParams layout_description = new RelativeLayout.LayoutParams(width - GAP, height - 500);
    mRelativeLayoutMultipleMain.setLayoutParams(layout_description);

    mArrayListImageArray = new ArrayList<String>();
    mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
    // The adapter is given the same list instance that the load callback fills later, so adding to
    // that list and notifying is enough to show the images.
    mAdapter = new ProductDetailBannerAdapter(mainActivity, mArrayListImageArray);
    mViewPagerTop.setAdapter(mAdapter);
    mViewPagerTop.setOnPageChangeListener(this);
    // Returning false leaves touch handling to the pager itself, so swiping between images still
    // works.
    mViewPagerTop.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View arg0, MotionEvent arg1) {
        return false;
      }
    });
    // CURRENCY
    SharedPreferences mSharedPreferencesCurrencySymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL",
        Activity.MODE_PRIVATE);
    // The symbol is HTML-unescaped so stored entities display as their characters.
    mStringCurrencySymbol = mSharedPreferencesCurrencySymbol.getString("", "");
    mStringCurrencySymbolFinal = HtmlEscape.unescapeHtml(mStringCurrencySymbol);
    mSharedPreferencesCurrencyBase = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE",
        Activity.MODE_PRIVATE);
    mStringCurrencyBase = mSharedPreferencesCurrencyBase.getString("", "");
    mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE",
        Activity.MODE_PRIVATE);
    // Rate rules: with no base currency the rate is 1, and a stored rate, when present, overrides
    // that; a stored base with no stored rate leaves 0.0. For example, no base and a stored "74.5"
    // gives 74.5. A non-numeric stored rate makes parseDouble throw NumberFormatException here.
    if (mStringCurrencyBase.equalsIgnoreCase(""))
    {
      mADoubleCurrencyRate = 1;
    }
    if (!mSharedPreferencesCurrencyValue.getString("", "").equalsIgnoreCase(""))
    {
      mADoubleCurrencyRate = Double.parseDouble(mSharedPreferencesCurrencyValue.getString("", ""));
    }
    // The literal text "null" is also treated as no symbol.
    if (mStringCurrencySymbolFinal == null || mStringCurrencySymbolFinal.equalsIgnoreCase("") || mStringCurrencySymbolFinal
        .equalsIgnoreCase("null"))
    {
      mStringCurrencySymbolFinal = "";
    }
    mSharedPreferencesSku = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SKU, Activity.MODE_PRIVATE);

    mSharedPreferencesAndroidLink = mainActivity.getSharedPreferences("SHARED_PREFRENCE_ANDROID_APP", Activity.MODE_PRIVATE);
    // The Android and iOS store links are used only in the free-platform share text.
    mStringAndroidLink = mSharedPreferencesAndroidLink.getString(Tags.TAG_ANDROID_APP, "");
    mSharedPreferencesiOSLink = mainActivity.getSharedPreferences("SHARED_PREFRENCE_IOS_APP", Activity.MODE_PRIVATE);
    mStringiOSLink = mSharedPreferencesiOSLink.getString(Tags.TAG_IOS_APP, "");

    mPreferencesAppType = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_TYPE, Activity.MODE_PRIVATE);
    mStringAppType = mPreferencesAppType.getString(Tags.APPKEY, "");

    mPreferencesNotification = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA,
        Activity.MODE_PRIVATE);
    // Clears any stored push-notification data; onResumeData and listesumeData clear it again.
    mPreferencesNotification.edit().clear().commit();

    mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Activity.MODE_PRIVATE);
    mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");
    // Kept so the logout callback can write the default supplier id and name back.
    mEditorSupplierId = mSharedPreferencesSupplier.edit();
    mPreferencesAppPlatform = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, Activity.MODE_PRIVATE);
    // The platform value picks the share format in shareIntentProduct.
    mStringAppPlatform = mPreferencesAppPlatform.getString(Tags.PLATFORMKEY, "");

    // The B2C app type hides the quantity row; the text watcher on the quantity field also
    // branches on this type.
    if (mStringAppType.equalsIgnoreCase("B2C"))
    {
      mLinearLayoutUpdateQty.setVisibility(View.GONE);
    }
    else
    {
      mLinearLayoutUpdateQty.setVisibility(View.VISIBLE);
    }
    // Loader id 0 is restarted on every view creation, so the product is fetched again; the
    // add-to-cart, wishlist and logout requests restart the same id, which replaces this loader
    // and its callbacks.
    getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>()
    {
      @Override
      public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
        GetProductDetails mGetProductDetails = new GetProductDetails(mainActivity, null);
        return new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, mGetProductDetails);
      }

      @Override
      public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
        // The progress bar is hidden again only on the success path below, so it stays visible
        // after an error or an unsuccessful response.
        mProgressBar.setVisibility(View.VISIBLE);
        // Error flags are checked before the response, so a network or response error wins over
        // any serverResponseVO left from earlier; only status "1" is treated as success and other
        // statuses show nothing.
        if (mPostParseGet.isNetError)
        {
          Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
        }
        else if (mPostParseGet.isOtherError)
        {
          Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
        }
        else if (serverResponseVO != null && serverResponseVO.getStatus() != null && serverResponseVO.getStatus()
            .equalsIgnoreCase("1"))
        {
          // The cast relies on the data being a ProductDetailVO, as GetProductDetails sets it on
          // the JSON path.
          mProductDetailVO = (ProductDetailVO) serverResponseVO.getData();
          if (mProductDetailVO != null)
          {
            // Product_Type
            if (mProductDetailVO.getProductdetailtype() != null)
            {
              // Form links: one inflated row holds up to two links, the first wired to the
              // measurement text and the second to the size text.
              if (mProductDetailVO.getFormURLList() != null && mProductDetailVO.getFormURLList().size() > 0)
              {
                mLinearLayoutForm.setVisibility(View.VISIBLE);
                View child = mainActivity.getLayoutInflater().inflate(R.layout.form_link, null);
                mTextViewFormLink = (TextView) child.findViewById(R.id.form_link_textview_measurement);
                mTextViewFormSize = (TextView) child.findViewById(R.id.form_link_textview_size);
                mRelativeLayoutLink = (RelativeLayout) child.findViewById(R.id.form_link_relative_measurement);
                mRelativeLayoutSize = (RelativeLayout) child.findViewById(R.id.form_link_relative_size);
                // Each pass sets the same rows, chosen by the list size alone: one link shows only
                // the first row, two show both, and with more than two neither branch runs.
                for (int i = 0; i < mProductDetailVO.getFormURLList().size(); i++)
                {
                  if (mProductDetailVO.getFormURLList().size() == 1)
                  {
                    mRelativeLayoutLink.setVisibility(View.VISIBLE);
                    mTextViewFormLink.setText(mProductDetailVO.getFormURLList().get(0).getName());
                  }
                  else if (mProductDetailVO.getFormURLList().size() == 2)
                  {
                    mRelativeLayoutLink.setVisibility(View.VISIBLE);
                    mRelativeLayoutSize.setVisibility(View.VISIBLE);
                    mTextViewFormLink.setText(mProductDetailVO.getFormURLList().get(0).getName());
                    mTextViewFormSize.setText(mProductDetailVO.getFormURLList().get(1).getName());
                  }
                }

                mTextViewFormLink.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    FragmentFormWebview mFragmentListData = new FragmentFormWebview();
                    Bundle mBundleProdList = new Bundle();
                    // The form screen receives the URL under the app_name string used as a bundle
                    // key.
                    mBundleProdList.putString(getString(R.string.app_name), mProductDetailVO.getFormURLList().get(0).getUrl());
                    mFragmentListData.setArguments(mBundleProdList);
                    mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData
                        .getClass().getName());
                  }
                });
                mTextViewFormSize.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    FragmentFormWebview mFragmentListData = new FragmentFormWebview();
                    Bundle mBundleProdList = new Bundle();
                    mBundleProdList.putString(getString(R.string.app_name), mProductDetailVO.getFormURLList().get(1).getUrl());
                    mFragmentListData.setArguments(mBundleProdList);
                    mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData
                        .getClass().getName());
                  }
                });
                // The link row is appended to the form container once per successful load.
                mLinearLayoutForm.addView(child);
              }
              else
              {
                mLinearLayoutForm.setVisibility(View.GONE);
              }
              // Non-custom product types hide both custom containers here, but the custom option
              // check below shows them again whenever the product has custom options.
              if (!mProductDetailVO.getProductdetailtype().equalsIgnoreCase(Tags.SIMPLE_CUSTOM_TYPE))
              {
                mLinearLayoutMainCustomMain.setVisibility(View.GONE);
                mLinearLayoutMainCustom.setVisibility(View.GONE);
              }
            }
            // CUstom Option
            if (mProductDetailVO.getCustomOptionList() != null && mProductDetailVO.getCustomOptionList().size() > 0)
            {
              // Each custom option becomes one EditText wrapped in a TextInputLayout and tagged
              // with its CustomOptionVO, which is how the add-to-cart check finds the field again.
              // Text fields and text areas take typed input; any other type becomes a tap-only
              // field that opens the option dialog.
              mLinearLayoutMainCustomMain.setVisibility(View.VISIBLE);
              mLinearLayoutMainCustom.setVisibility(View.VISIBLE);
              for (int i = 0; i < mProductDetailVO.getCustomOptionList().size(); i++)
              {
                if (mProductDetailVO.getCustomOptionList().get(i).getType().equalsIgnoreCase(Tags.CUSTOM_TEXT_FIELD))
                {
                  ViewGroup.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                      ViewGroup.LayoutParams.WRAP_CONTENT);
                  TextInputLayout mTextInputLayout = new TextInputLayout(mainActivity);
                  EditText mEdittextCustomTitle = new EditText(mainActivity);
                  mEdittextCustomTitle.setLayoutParams(lparams);
                  // Free-text fields use the option index as view id; selection fields below use
                  // index plus 10.
                  mEdittextCustomTitle.setId(i);
                  mEdittextCustomTitle.setClickable(true);
                  mEdittextCustomTitle.setTextSize(getResources().getDimension(R.dimen.text_7));
                  mEdittextCustomTitle.setPadding(20, 0, 20, 0);
                  mEdittextCustomTitle.setSingleLine(true);
                  mEdittextCustomTitle.setLines(1);
                  mEdittextCustomTitle.setMaxLines(1);
                  mEdittextCustomTitle.setTag(mProductDetailVO.getCustomOptionList().get(i));
                  mEdittextCustomTitle.setGravity(Gravity.TOP | Gravity.LEFT);
                  int mPadding1 = getResources().getDimensionPixelOffset(R.dimen.padding_5);
                  mTextInputLayout.setPadding(mPadding1, mPadding1, mPadding1, mPadding1);
                  mEdittextCustomTitle.setHint(mProductDetailVO.getCustomOptionList().get(i).getName());
                  final int finalI = i;
                  // isRequiredFilled is overwritten by each option in turn, so after the loop it
                  // reflects only the last option built.
                  if (mProductDetailVO.getCustomOptionList().get(finalI).getIs_required().equalsIgnoreCase("1"))
                  {
                    isRequiredFilled = false;
                  }
                  else
                  {
                    isRequiredFilled = true;
                  }
                  mEdittextCustomTitle.addTextChangedListener(new TextWatcher() {

                    public void afterTextChanged(Editable pEditable) {
                      // Typed text shows option price plus unit price minus the unit discount:
                      // unit 200, discount 10 percent and option 25 give 225 - 20 = 205 before the
                      // formatter applies the currency rate.
                      if (pEditable.length() > 0)
                      {
                        if (mProductDetailVO.getCustomOptionList().get(finalI).getIs_required().equalsIgnoreCase("1"))
                        {
                          isRequiredFilled = true;
                        }
                        double mDoubleTotalPrice = (mProductDetailVO.getCustomOptionList().get(finalI).getPrice() + mProductDetailVO
                            .getEachPrice());
                        double discountedPrice = mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount() / 100.0;
                        double mDoubleFinalPrice = mDoubleTotalPrice - discountedPrice;
                        mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mDoubleFinalPrice,
                            mADoubleCurrencyRate, "##,###,##0.00"));
                        // createCustomOptionJsonMultiple replaces the static array with a single
                        // entry, so only the latest edited text option is held.
                        createCustomOptionJsonMultiple(mProductDetailVO.getCustomOptionList().get(finalI).getId(),
                            pEditable.toString().trim(), false);
                      }
                      else
                      {
                        if (mProductDetailVO.getCustomOptionList().get(finalI).getIs_required().equalsIgnoreCase("1"))
                        {
                          isRequiredFilled = false;
                        }
                        double discountedPrice = mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount() / 100.0;
                        mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice()
                            - discountedPrice, mADoubleCurrencyRate, "##,###,##0.00"));
                        // Emptying the field clears the static array and restores the plain
                        // discounted unit price.
                        createCustomOptionJsonMultiple("", "", true);
                      }
                    }

                    public void beforeTextChanged(CharSequence pCharSequence, int pI, int pI1, int pI2) {
                    }

                    public void onTextChanged(CharSequence pCharSequence, int pI, int pI1, int pI2) {
                    }
                  });
                  mTextInputLayout.addView(mEdittextCustomTitle);
                  mLinearLayoutMainCustomViews.addView(mTextInputLayout);
                }
                else if (mProductDetailVO.getCustomOptionList().get(i).getType().equalsIgnoreCase(Tags.CUSTOM_TEXT_AREA))
                {
                  // Text area option: built like the text field but multi-line, fixed at five
                  // lines.
                  ViewGroup.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                      ViewGroup.LayoutParams.WRAP_CONTENT);
                  TextInputLayout mTextInputLayout = new TextInputLayout(mainActivity);
                  EditText mEdittextCustomTitle = new EditText(mainActivity);
                  mEdittextCustomTitle.setLayoutParams(lparams);
                  mEdittextCustomTitle.setId(i);
                  mEdittextCustomTitle.setClickable(true);
                  mEdittextCustomTitle.setTextSize(getResources().getDimension(R.dimen.text_7));
                  mEdittextCustomTitle.setPadding(20, 0, 20, 0);
                  mEdittextCustomTitle.setSingleLine(false);
                  mEdittextCustomTitle.setLines(5);
                  mEdittextCustomTitle.setMaxLines(5);
                  mEdittextCustomTitle.setTag(mProductDetailVO.getCustomOptionList().get(i));
                  mEdittextCustomTitle.setGravity(Gravity.TOP | Gravity.LEFT);
                  int mPadding1 = getResources().getDimensionPixelOffset(R.dimen.padding_5);
                  mTextInputLayout.setPadding(mPadding1, mPadding1, mPadding1, mPadding1);
                  mEdittextCustomTitle.setHint(mProductDetailVO.getCustomOptionList().get(i).getName());
                  final int finalI = i;
                  if (mProductDetailVO.getCustomOptionList().get(finalI).getIs_required().equalsIgnoreCase("1"))
                  {
                    isRequiredFilled = false;
                  }
                  else
                  {
                    isRequiredFilled = true;
                  }
                  mEdittextCustomTitle.addTextChangedListener(new TextWatcher() {

                    public void afterTextChanged(Editable pEditable) {
                      if (pEditable.length() > 0)
                      {
                        if (mProductDetailVO.getCustomOptionList().get(finalI).getIs_required().equalsIgnoreCase("1"))
                        {
                          isRequiredFilled = true;
                        }
                        double mDoubleTotalPrice = (mProductDetailVO.getCustomOptionList().get(finalI).getPrice() + mProductDetailVO
                            .getEachPrice());
                        double discountedPrice = mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount() / 100.0;
                        double mDoubleFinalPrice = mDoubleTotalPrice - discountedPrice;
                        mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mDoubleFinalPrice,
                            mADoubleCurrencyRate, "##,###,##0.00"));
                        createCustomOptionJsonMultiple(mProductDetailVO.getCustomOptionList().get(finalI).getId(),
                            pEditable.toString().trim(), false);
                      }
                      else
                      {
                        if (mProductDetailVO.getCustomOptionList().get(finalI).getIs_required().equalsIgnoreCase("1"))
                        {
                          isRequiredFilled = false;
                        }
                        double discountedPrice = mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount() / 100.0;
                        mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice()
                            - discountedPrice, mADoubleCurrencyRate, "##,###,##0.00"));
                        createCustomOptionJsonMultiple("", "", true);
                      }
                    }

                    public void beforeTextChanged(CharSequence pCharSequence, int pI, int pI1, int pI2) {
                    }

                    public void onTextChanged(CharSequence pCharSequence, int pI, int pI1, int pI2) {
                    }
                  });
                  mTextInputLayout.addView(mEdittextCustomTitle);
                  mLinearLayoutMainCustomViews.addView(mTextInputLayout);
                }
                else
                {
                  ViewGroup.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                      ViewGroup.LayoutParams.WRAP_CONTENT);
                  TextInputLayout mTextInputLayout = new TextInputLayout(mainActivity);
                  mTextInputLayout.setHintAnimationEnabled(true);
                  // This branch assigns the mEdittextCustomTitle field instead of a local, and the
                  // watcher below refers to that field.
                  mEdittextCustomTitle = new EditText(mainActivity);
                  mEdittextCustomTitle.setLayoutParams(lparams);
                  mEdittextCustomTitle.setId(i + 10);
                  // Not focusable by touch, so a tap reaches onClick and opens the dialog instead
                  // of the keyboard.
                  mEdittextCustomTitle.setFocusableInTouchMode(false);
                  mEdittextCustomTitle.setClickable(true);
                  mEdittextCustomTitle.setTextSize(getResources().getDimension(R.dimen.text_7));
                  mEdittextCustomTitle.setSingleLine(true);
                  mEdittextCustomTitle.setEllipsize(TextUtils.TruncateAt.END);
                  mEdittextCustomTitle.setHintTextColor(getResources().getColor(R.color.blue_color));
                  int mPadding = getResources().getDimensionPixelOffset(R.dimen.padding_5);
                  mTextInputLayout.setPadding(mPadding, mPadding, mPadding, mPadding);
                  mEdittextCustomTitle.setTag(mProductDetailVO.getCustomOptionList().get(i));
                  // Only selection fields go into mEditTextArrayList; the radio listener's total
                  // and the add-to-cart option scan iterate this list.
                  mEditTextArrayList.add(mEdittextCustomTitle);
                  if (mProductDetailVO.getCustomOptionList().get(i).getIs_required().equalsIgnoreCase("1"))
                  {
                    // Required options get a superscript asterisk after the name in the hint.
                    mEdittextCustomTitle.setHint(mProductDetailVO.getCustomOptionList().get(i).getName() + " " + Html.fromHtml("<sup>*</sup>"));
                  }
                  else
                  {
                    mEdittextCustomTitle.setHint(mProductDetailVO.getCustomOptionList().get(i).getName());
                  }
                  final int finalI1 = i;
                  if (mProductDetailVO.getCustomOptionList().get(finalI1).getIs_required().equalsIgnoreCase("1"))
                  {
                    isRequiredFilled = false;
                  }
                  else
                  {
                    isRequiredFilled = true;
                  }
                  mEdittextCustomTitle.addTextChangedListener(new TextWatcher() {
                                                                @Override
                                                                public void onTextChanged(CharSequence pCharSequence, int pI, int pI1, int pI2) {
                                                                }

                                                                @Override
                                                                public void beforeTextChanged(CharSequence pCharSequence, int pI, int pI1, int pI2) {
                                                                  mEdittextCustomTitle.setHintTextColor(getResources().getColor(R.color.blue_color));
                                                                }

                                                                @Override
                                                                public void afterTextChanged(Editable pEditable) {
                                                                  if (pEditable.toString()
                                                                      .length() > 0)
                                                                  {

                                                                  }
                                                                  else
                                                                  {
                                                                    mEdittextCustomTitle.setHintTextColor(getResources().getColor(R.color.blue_color));
                                                                  }
                                                                }
                                                              }
                  );
                  // The fragment's own onClick reads the tag to choose the single or multiple
                  // dialog.
                  mEdittextCustomTitle.setOnClickListener(FragmentProductDetailsNewTemp.this);

                  mTextInputLayout.addView(mEdittextCustomTitle);
                  mLinearLayoutMainCustomViews.addView(mTextInputLayout);
                }
              }
            }
            else
            {
              mLinearLayoutMainCustomMain.setVisibility(View.GONE);
              mLinearLayoutMainCustom.setVisibility(View.GONE);
            }
            // Wishlist Icon
            displayFavorite();
            // Cash on Delivery
            if (Tags.TAG_ZIPCODE_CHECK.equalsIgnoreCase("1"))
            {
              // The COD text and check button depend only on the Tags.TAG_ZIPCODE_CHECK constant,
              // not on the product.
              mTextViewCODAvailibity.setText(getString(R.string.cashondelivery_available));
              mTextViewCODButton.setVisibility(View.VISIBLE);
            }
            else
            {
              mTextViewCODAvailibity.setText(getString(R.string.cashondelivery_not_available));
              mTextViewCODButton.setVisibility(View.GONE);
            }
            // Banner Images
            if (mProductDetailVO.getImageUrls() != null && mProductDetailVO.getImageUrls().size() > 0)
            {
              // Adding the URLs and notifying refreshes the pager pages; the dots are created
              // afterwards from the adapter's new count.
              mArrayListImageArray.addAll(mProductDetailVO.getImageUrls());
              mAdapter.notifyDataSetChanged();
              setUiPageViewController();
              mViewPagerTop.setCurrentItem(0);
              mViewPagerTop.setOnPageChangeListener(FragmentProductDetailsNewTemp.this);
              mImageViewPlaceholder.setVisibility(View.GONE);
            }
            else
            {
              // Without images the pager is hidden and the placeholder shown;
              // setUiPageViewController is not called, so no dots are created.
              mViewPagerTop.setVisibility(View.GONE);
              mImageViewPlaceholder.setVisibility(View.VISIBLE);
            }
            // The short description is rendered from HTML with Html.fromHtml.
            if (mProductDetailVO.getShortdescription() != null && !mProductDetailVO.getShortdescription().equalsIgnoreCase(""))
            {
              mRelativeLayoutShortDesc.setVisibility(View.VISIBLE);
              mTextViewProductDetail.setText(Html.fromHtml(mProductDetailVO.getShortdescription()));
            }
            else
            {
              mRelativeLayoutShortDesc.setVisibility(View.GONE);
            }
            // The description block hides only when both the full and the short description are
            // empty strings.
            if (mProductDetailVO.getDescription().equalsIgnoreCase("") && mProductDetailVO.getShortdescription()
                .equalsIgnoreCase(""))
            {
              mTextViewMainDesc.setVisibility(View.GONE);
            }
            else
            {
              mTextViewMainDesc.setVisibility(View.VISIBLE);
            }
            // A non-empty full description enables the detail row and arrow that open the
            // full-description screen.
            if (mProductDetailVO.getDescription() != null)
            {
              if (!mProductDetailVO.getDescription().equalsIgnoreCase(""))
              {
                mImageViewArrow.setVisibility(View.VISIBLE);
                mRelativeLayoutDetail.setClickable(true);
                mRelativeLayoutDetail.setEnabled(true);
              }
              else
              {
                mImageViewArrow.setVisibility(View.GONE);
                mRelativeLayoutDetail.setClickable(false);
                mRelativeLayoutDetail.setEnabled(false);
              }
            }
            // Shown as name, " # ", then sku, for example "Shirt # SH-01".
            mTextViewProductName.setText(mProductDetailVO.getProduct_name() + " # " + mProductDetailVO.getSku());
            mTextViewSkuNumber.setText(getString(R.string.sku_number_detail, mProductDetailVO.getSku()));
            mTextViewAttributeTitle.setText(mProductDetailVO.getMain_title());
            // Ratings show only when the total is neither empty nor "0"; the average is parsed
            // with Double.valueOf and formatted with one optional decimal, so "4.36" shows as
            // "4.4" and "4.0" as "4".
            if (mProductDetailVO.getTotal_rating() != null)
            {
              if (!mProductDetailVO.getTotal_rating().equalsIgnoreCase("") && !mProductDetailVO.getTotal_rating()
                  .equalsIgnoreCase("0"))
              {
                mLinearLayoutRatingReviews.setVisibility(View.VISIBLE);
                Double mDoubleRating = Double.valueOf(mProductDetailVO.getAvg_rating());
                mTextViewAvgRating.setText(new DecimalFormat("##.#").format(mDoubleRating));
                mTextViewTotalRating.setText(mProductDetailVO.getTotal_rating() + " " + "Ratings");
                mTextViewTotalReviews.setText(mProductDetailVO.getTotal_reviews() + " " + "Reviews");
              }
              else
              {
                mLinearLayoutRatingReviews.setVisibility(View.GONE);
              }
            }
            else
            {
              mLinearLayoutRatingReviews.setVisibility(View.GONE);
            }
            // Only stock status "1" counts as in stock; null or any other value shows out of
            // stock.
            if (mProductDetailVO.getStockStatus() != null && mProductDetailVO.getStockStatus().equalsIgnoreCase("1"))
            {
              mTextViewInStock.setText(getString(R.string.in_stock));
              mTextViewInStock.setTextColor(getResources().getColor(R.color.green_instock));
            }
            else
            {
              mTextViewInStock.setText(getString(R.string.out_of_stock));
              mTextViewInStock.setTextColor(getResources().getColor(R.color.red_color));
            }
            mRelativeLayoutData.setVisibility(View.VISIBLE);
            mStickyScrollView.setVisibility(View.VISIBLE);
            // Related items are requested only after a successful product load.
            loadRelatedItems();
            // Type ID
            Utility.debugger("jvs typeeee...." + mProductDetailVO.getTypeId());
            if (mProductDetailVO.getTypeId() != null)
            {
              // Configurable products take quantity, stock, limits and prices from the first
              // package; mIntMaxQty is overwritten only when that package's maximum is non-zero,
              // so otherwise it keeps its previous value.
              if (mProductDetailVO.getTypeId().equalsIgnoreCase("configurable"))
              {
                mLinearLayoutAttributeMain.setVisibility(View.VISIBLE);
                // Quantity
                mIntQty = mProductDetailVO.getPackageList().get(0).getMinimumQuantity();
                mIntAvailableQty = mProductDetailVO.getPackageList().get(0).getAvailableStock();
                if (mProductDetailVO.getPackageList().get(0).getMaximumQuantity() != 0)
                {
                  mIntMaxQty = mProductDetailVO.getPackageList().get(0).getMaximumQuantity();
                }
                selectedPrice = mProductDetailVO.getPackageList().get(0).getPackagePrice();
                discountPrice = mProductDetailVO.getPackageList().get(0).getSpecialPrice();
                // Calculations
                mEditTextTotalQty.setText(Integer.toString(mIntQty));
                // The minimum label is set in both the standard and the B2C layout.
                mTextViewMinimumQty.setText(getString(R.string.min_qty, mProductDetailVO.getPackageList().get(0).getMinimumQuantity()));
                mTextViewMinimumQtyB2C.setText(getString(R.string.min_qty, mProductDetailVO.getPackageList().get(0).getMinimumQuantity()));
                // Maximum Quantity
                if (mProductDetailVO.getPackageList().get(0).getMaximumQty() != null)
                {
                  if (!mProductDetailVO.getPackageList().get(0).getMaximumQty().equalsIgnoreCase(""))
                  {
                    mTextViewMaxnimumQty.setVisibility(View.GONE);
                    mTextViewMaxnimumQty.setText(getString(R.string.max_qty, mProductDetailVO.getPackageList().get(0).getMaximumQty()));
                  }
                  else
                  {
                    mTextViewMaxnimumQty.setVisibility(View.GONE);
                  }
                }
                else
                {
                  mTextViewMaxnimumQty.setVisibility(View.GONE);
                }
                // Main Price
                mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getPackageList()
                    .get(0).getPackagePrice(), mADoubleCurrencyRate, "##,###,##0.00"));
                // The original price is struck through; the discounted price goes to
                // mTextViewMainPrice.
                mTextViewDiscountPrice.setPaintFlags(mTextViewDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Attributes
                if (mProductDetailVO.getAttributeList() != null)
                {
                  attributeVOs.addAll(mProductDetailVO.getAttributeList());
                }
                if (mProductDetailVO.getSubAttributeVOHashMap() != null)
                {
                  stringSubAttributeVOHashMap.putAll(mProductDetailVO.getSubAttributeVOHashMap());
                }
                if (mProductDetailVO.getPackageList() != null)
                {
                  for (PackageVO tempVO : mProductDetailVO.getPackageList())
                  {
                    stringPackageVOHashMap.put(tempVO.getUniqueID(), tempVO);
                  }
                }
                // The manager receives this fragment as listener along with packages and
                // attributes; each row's adapter is registered with it before the initial package
                // is set.
                manager = new AttributeSelectionManagerTemp(FragmentProductDetailsNewTemp.this, mProductDetailVO.getPackageList(), mProductDetailVO.getAttributeList(),
                    mProductDetailVO);
                // Rows are matched by index: the i-th child of lnrAttributeContainer serves the
                // i-th attribute, so the layout must hold at least as many child rows as
                // attributes, since getChildAt returns null past the end.
                for (int i = 0; i < attributeVOs.size(); i++)
                {
                  final LinearLayout lnrTemp = (LinearLayout) lnrAttributeContainer.getChildAt(i);
                  lnrTemp.setVisibility(View.VISIBLE);
                  // The scroll view is found by its tag, and child 0 of the row is expected to be
                  // the title TextView.
                  CenterLockHorizontalScrollviewAttribute centerLockHorizontalScrollviewAttribute = lnrTemp.findViewWithTag("horizontalViewScrlView");
                  // Each adapter gets the sub-attribute values for its attribute key, the key
                  // itself, the manager and the scroll view that displays it.
                  HorizontalListAdapterAttribute horizontalListAdapterAttribute = new HorizontalListAdapterAttribute(mainActivity, R.layout.row_product_detail_attribute, stringSubAttributeVOHashMap
                      .get(attributeVOs.get(i).getKey()), attributeVOs.get(i).getKey(), manager, centerLockHorizontalScrollviewAttribute);
                  ((TextView) lnrTemp.getChildAt(0)).setText("" + attributeVOs.get(i).getTitle());
                  centerLockHorizontalScrollviewAttribute.setAdapter(mainActivity, horizontalListAdapterAttribute);
                  manager.addAdapter(horizontalListAdapterAttribute);
                  try
                  {
                    centerLockHorizontalScrollviewAttribute.fillViewWithAdapter(horizontalListAdapterAttribute);
                  }
                  catch (ZeroChildException e)
                  {
                    e.printStackTrace();
                  }
                }
                // The first package's attribute map is the initial selection handed to the
                // manager.
                manager.setInitialPackage(mProductDetailVO.getPackageList().get(0).getAttributeMap());
              }
              else
              {
                // Non-configurable types take stock, limits and prices from the product itself.
                mLinearLayoutAttributeMain.setVisibility(View.GONE);
                mIntAvailableQty = mProductDetailVO.getAvailableStock();
                if (mProductDetailVO.getMaximumQty() != null && !mProductDetailVO.getMaximumQty().equalsIgnoreCase(""))
                {
                  // Integer.parseInt throws NumberFormatException on a non-numeric maximum, which
                  // is not caught in this callback.
                  mIntMaxQty = Integer.parseInt(mProductDetailVO.getMaximumQty());
                }
                // Main Price
                mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(),
                    mADoubleCurrencyRate, "##,###,##0.00"));
                mTextViewDiscountPrice.setPaintFlags(mTextViewDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The cast truncates, so a discount below 1 percent also counts as none: both
                // discount views hide and the special price layout gets weight 100.
                if ((int) mProductDetailVO.getDiscount() == 0)
                {
                  mTextViewDiscountPrice.setVisibility(View.GONE);
                  mTextViewDiscountPercentage.setVisibility(View.GONE);
                  mLinearLayoutSpecialPrice.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                      ViewGroup.LayoutParams.WRAP_CONTENT, (float) 100));
                }
                else
                {
                  mTextViewDiscountPercentage.setVisibility(View.VISIBLE);
                  mTextViewDiscountPrice.setVisibility(View.VISIBLE);
                }
                //Discount Percentage
                if (mProductDetailVO.getDiscount() % 1 == 0)
                {
                  // Whole discounts print without decimals, 15.0 as "15%" over "Off"; others use
                  // up to two decimals, 12.5 as "12.5%".
                  mTextViewDiscountPercentage.setText(String.valueOf((int) mProductDetailVO.getDiscount()) + "%" + "\n" + "Off");
                }
                else
                {
                  mTextViewDiscountPercentage.setText(new DecimalFormat("##.##").format(mProductDetailVO.getDiscount()) + "%" + "\n" + "Off");
                }
                // Main price is unit price minus its percentage: 499 at 20 percent gives 499 -
                // 99.8 = 399.2.
                double discountedPrice = mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount() / 100.0;
                mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice()
                    - discountedPrice, mADoubleCurrencyRate, "##,###,##0.00"));
                // Calculation Quantity
                mTextViewMinimumQty.setText(getString(R.string.min_qty, mProductDetailVO.getMinimumQty()));
                mTextViewMinimumQtyB2C.setText(getString(R.string.min_qty, mProductDetailVO.getMinimumQty()));
                if (mProductDetailVO.getMaximumQty() != null)
                {
                  if (!mProductDetailVO.getMaximumQty().equalsIgnoreCase(""))
                  {
                    mTextViewMaxnimumQty.setVisibility(View.GONE);
                    mTextViewMaxnimumQty.setText(getString(R.string.max_qty, mProductDetailVO.getMaximumQty()));
                  }
                  else
                  {
                    mTextViewMaxnimumQty.setVisibility(View.GONE);
                  }
                }
                else
                {
                  mTextViewMaxnimumQty.setVisibility(View.GONE);
                }
                // Total Calculations
                selectedPrice = mProductDetailVO.getEachPrice();
                // Seeds the price state that the quantity buttons and text watcher start from.
                discountPrice = mProductDetailVO.getSpecialPrice();
                totalPrice = selectedPrice;
                discountTotalPrice = discountPrice;
                if (mProductDetailVO.getMinimumQty() != null && !mProductDetailVO.getMinimumQty().equalsIgnoreCase(""))
                {
                  mIntQty = Integer.parseInt(mProductDetailVO.getMinimumQty());
                }
                mIntAvailableQty = mProductDetailVO.getAvailableStock();
                if (mProductDetailVO.getMaximumQty() != null && !mProductDetailVO.getMaximumQty().equalsIgnoreCase(""))
                {
                  mIntMaxQty = Integer.parseInt(mProductDetailVO.getMaximumQty());
                }
                mEditTextTotalQty.setText(Integer.toString(mIntQty));
              }
            }
            mProgressBar.setVisibility(View.GONE);
            mLinearLayoutBottomButtons.setVisibility(View.VISIBLE);
            // For non-configurable products the selected package id is the product id itself.
            if (!mProductDetailVO.isConfigurable())
            {
              mProductDetailVO.setSelectedPakageId(mProductDetailVO.getProductId());
            }
            // The cart button label is set from the local cart table once the product is known.
            updateCartUI();
          }
        }
      }

      @Override
      public void onLoaderReset(Loader<TaskExecutor> arg0) {
      }
    });
    // Opens the ratings screen with the product id under the app_name key plus name, prices,
    // average rating, discount and review count as strings.
    mLinearLayoutRatingReviews.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FragmentRatingReviewsDetails mFragmentProfile = new FragmentRatingReviewsDetails();
        Bundle mBundle = new Bundle();
        mBundle.putString(getString(R.string.app_name), mProductDetailVO.getProductId());
        mBundle.putString(Tags.PRODUCTDETAIL_NAME, mProductDetailVO.getProduct_name());
        mBundle.putString(Tags.PRODUCT_TOTAL_PRICE, String.valueOf(mProductDetailVO.getEachPrice()));
        mBundle.putString(Tags.PRODUCT_SPECIAL_PRICE, String.valueOf(mProductDetailVO.getSpecialPrice()));
        mBundle.putString(Tags.AVERAGE_RATINGS, mProductDetailVO.getAvg_rating());
        mBundle.putString(Tags.PRODUCT_DISCOUNT, String.valueOf(mProductDetailVO.getDiscount()));
        mBundle.putString(Tags.TOTAL_REVIEW_CUSTOMERS, mProductDetailVO.getTotal_reviews());
        mFragmentProfile.setArguments(mBundle);
        mainActivity.addFragment(mFragmentProfile, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentProfile.getClass().getName());
      }
    });
    mImageViewShare.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        shareIntentProduct();
      }
    });
    mRelativeLayoutDetail.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        // Opening the full description requires connectivity as checked by CommonHelper.
        if (!mCommonHelper.check_Internet(getActivity()))
        {
          Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
        }
        else
        {
          FragmentProductDetailFullDescription mFragmentProfile = new FragmentProductDetailFullDescription();
          Bundle mBundle = new Bundle();
          mBundle.putString(getString(R.string.app_name), mProductDetailVO.getDescription());
          mBundle.putString(Tags.TITLE_INTENT, mProductDetailVO.getProduct_name());
          mFragmentProfile.setArguments(mBundle);
          mainActivity.addFragment(mFragmentProfile, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentProfile.getClass()
              .getName());
        }
      }
    });
    // Minus button: decrements only while above mIntTotalQty, otherwise sets it to that floor.
    // With a floor of 2, a field of 5 becomes 4, 2 stays 2, and 1 is raised to 2.
    mTextViewQtyMinus.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!mCommonHelper.check_Internet(getActivity()))
        {
          Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
        }
        else
        {
          // Calculations
          mEditTextTotalQty.clearFocus();
          // A blank or non-numeric field keeps the previous quantity.
          try
          {
            mIntQty = Integer.valueOf(mEditTextTotalQty.getText().toString().trim());
          }
          catch (NumberFormatException e)
          {
            e.printStackTrace();
          }
          if (mIntQty > mIntTotalQty)
          {
            mIntQty--;
          }
          else
          {
            mIntQty = mIntTotalQty;
          }
          // Prices are reset to the unit price and never multiplied by the quantity, so the shown
          // amounts stay per unit.
          totalPrice = selectedPrice;
          discountTotalPrice = discountPrice;
          mEditTextTotalQty.setText(Integer.toString(mIntQty));
          mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, totalPrice, mADoubleCurrencyRate,
              "##,###,##0.00"));
          if (mProductDetailVO.getTypeId() != null)
          {
            if (mProductDetailVO.getTypeId().equalsIgnoreCase("configurable"))
            {
              // Configurable products take the discount from tempPackageVO, the package last
              // passed to onItemSelected.
              double discountedPrice = tempPackageVO.getPackagePrice() * tempPackageVO.getDiscount() / 100.0;
              mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, totalPrice - discountedPrice,
                  mADoubleCurrencyRate, "##,###,##0.00"));
            }
            else
            {
              double discountedPrice = mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount() / 100.0;
              mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, totalPrice - discountedPrice,
                  mADoubleCurrencyRate, "##,###,##0.00"));
            }
          }
        }
      }
    });
    // Plus button, bounded by stock and by a non-zero maximum. With stock 10 and maximum 5, 3 goes
    // to 4 and 5 stays 5; with stock 3 and maximum 5 the field jumps to 3; with no maximum and
    // stock 10, 9 goes to 10 and 10 stays. With no stock the quantity is left as parsed.
    mTextViewQtyPlus.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!mCommonHelper.check_Internet(getActivity()))
        {
          Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
        }
        else
        {
          // Calculations
          mEditTextTotalQty.clearFocus();
          // A blank or non-numeric field keeps the previous quantity.
          try
          {
            mIntQty = Integer.valueOf(mEditTextTotalQty.getText().toString().trim());
          }
          catch (NumberFormatException e)
          {
            e.printStackTrace();
          }
          if (mIntAvailableQty > 0)
          {
            Utility.debugger("jvs available......." + mIntAvailableQty);
            Utility.debugger("jvs maximum......." + mIntMaxQty);
            if (mIntMaxQty != 0)
            {
              if (mIntAvailableQty >= mIntMaxQty)
              {
                if (mIntQty >= mIntMaxQty)
                {
                  mIntQty = mIntMaxQty;
                }
                else
                {
                  mIntQty++;
                }
              }
              else
              {
                mIntQty = mIntAvailableQty;
              }
            }
            else
            {
              if (mIntQty >= mIntAvailableQty)
              {
                mIntQty = mIntAvailableQty;
              }
              else
              {
                mIntQty++;
              }
            }
          }
          totalPrice = selectedPrice;
          discountTotalPrice = discountPrice;
          mEditTextTotalQty.setText(Integer.toString(mIntQty));
          mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, totalPrice, mADoubleCurrencyRate,
              "##,###,##0.00"));
          // Main Price
          if (mProductDetailVO.getTypeId() != null)
          {
            if (mProductDetailVO.getTypeId().equalsIgnoreCase("configurable"))
            {
              double discountedPrice = tempPackageVO.getPackagePrice() * tempPackageVO.getDiscount() / 100.0;
              mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, totalPrice - discountedPrice,
                  mADoubleCurrencyRate, "##,###,##0.00"));
            }
            else
            {
              double discountedPrice = mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount() / 100.0;
              mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, totalPrice - discountedPrice,
                  mADoubleCurrencyRate, "##,###,##0.00"));
            }
          }
        }
      }
    });
    mEditTextTotalQty.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView pTextView, int pI, KeyEvent pKeyEvent) {
        // Done on the keyboard clamps the typed quantity: below the minimum it is raised, and
        // above stock it falls to stock, or to a smaller non-zero maximum. With minimum 2, stock
        // 20 and maximum 10: 1 becomes 2, 30 becomes 10, and 15 stays 15 because the maximum only
        // applies once stock is exceeded. Unparsable input counts as 1, an unparsable minimum as 1
        // and an unparsable maximum as 0.
        if (pI == EditorInfo.IME_ACTION_DONE)
        {
          String mString = mEditTextTotalQty.getText().toString().trim();
          int enternedQty = 0;
          try
          {
            enternedQty = Integer.parseInt(mString);
          }
          catch (Exception e)
          {
            e.printStackTrace();
            enternedQty = 1;
          }
          int reqMinQty = 0;
          int reqMaxQty = 0;
          try
          {
            reqMinQty = Integer.parseInt(mProductDetailVO.getMinimumQty());
          }
          catch (Exception e)
          {
            e.printStackTrace();
            reqMinQty = 1;
          }
          try
          {
            reqMaxQty = Integer.parseInt(mProductDetailVO.getMaximumQty());
          }
          catch (Exception e)
          {
            e.printStackTrace();
            reqMaxQty = 0;
          }
          if (enternedQty < reqMinQty)
          {
            enternedQty = reqMinQty;
          }
          if (enternedQty > mIntAvailableQty)
          {
            if (reqMaxQty == 0 || reqMaxQty >= mIntAvailableQty)
            {
              enternedQty = mIntAvailableQty;
            }
            else
            {
              enternedQty = reqMaxQty;
            }
          }
          totalPrice = selectedPrice;
          discountTotalPrice = discountPrice;
          // Writing the clamped value fires the text watcher below, which parses it into mIntQty.
          mEditTextTotalQty.setText(String.valueOf(enternedQty));
          mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, totalPrice, mADoubleCurrencyRate,
              "##,###,##0.00"));
          if (mProductDetailVO.getTypeId() != null)
          {
            if (mProductDetailVO.getTypeId().equalsIgnoreCase("configurable"))
            {
              double discountedPrice = tempPackageVO.getPackagePrice() * tempPackageVO.getDiscount() / 100.0;
              mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, totalPrice - discountedPrice,
                  mADoubleCurrencyRate, "##,###,##0.00"));
            }
            else
            {
              double discountedPrice = mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount() / 100.0;
              mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, totalPrice - discountedPrice,
                  mADoubleCurrencyRate, "##,###,##0.00"));
            }
          }
        }
        // Returning false lets the default handling of the Done action run as well.
        return false;
      }
    });
    mEditTextTotalQty.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
      }

      @Override
      public void onTextChanged(CharSequence pCharSequence, int pI, int pI1, int pI2) {
        // Runs on every text change once a product is loaded. When no package is selected the map
        // lookup returns null and the resulting exception is caught after mIntQty is set, leaving
        // the prices unchanged; blank text fails earlier, in the parse.
        if (mProductDetailVO != null)
        {
          try
          {
            // B2C keeps the percentage in discountPrice: price 300 at 10 percent shows 300 - 30 =
            // 270. The other branch stores the amount 30 instead and shows the same 270.
            if (mStringAppType.equalsIgnoreCase("B2C"))
            {
              mIntQty = Integer.valueOf(mEditTextTotalQty.getText().toString().trim());
              selectedPrice = stringPackageVOHashMap.get(selectedPackageID).getPackagePrice();
              discountPrice = stringPackageVOHashMap.get(selectedPackageID).getDiscount();
              mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, selectedPrice - selectedPrice * discountPrice / 100, mADoubleCurrencyRate, "##,###,##0.00"));
              mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, totalPrice, mADoubleCurrencyRate,
                  "##,###,##0.00"));
            }
            else
            {
              mIntQty = Integer.valueOf(mEditTextTotalQty.getText().toString().trim());
              selectedPrice = stringPackageVOHashMap.get(selectedPackageID).getPackagePrice();
              discountPrice = stringPackageVOHashMap.get(selectedPackageID).getDiscount() * selectedPrice / 100;
              totalPrice = selectedPrice;
              discountTotalPrice = discountPrice;
              mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, totalPrice - discountTotalPrice,
                  mADoubleCurrencyRate, "##,###,##0.00"));
              mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, totalPrice, mADoubleCurrencyRate,
                  "##,###,##0.00"));
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void afterTextChanged(Editable arg0) {
      }
    });
    // Add to cart: checks required custom options, builds the option string and JSON, opens the
    // cart if the same item is already stored locally, otherwise copies the chosen package onto
    // the product and sends it through loader 0.
    mLinearLayoutAddToCart.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!mCommonHelper.check_Internet(getActivity()))
        {
          Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
        }
        else
        {
          // Custom Options Required
          if (mProductDetailVO.getCustomOptionList() != null && mProductDetailVO.getCustomOptionList().size() > 0)
          {
            for (int i = 0; i < mProductDetailVO.getCustomOptionList().size(); i++)
            {
              // Each required field is found by its CustomOptionVO tag; the first one left empty
              // shows the mandatory message and stops the click.
              if (mProductDetailVO.getCustomOptionList().get(i).getIs_required().equalsIgnoreCase("1"))
              {
                //If is required
                if (!((EditText) mLinearLayoutMainCustomViews.findViewWithTag(mProductDetailVO.getCustomOptionList().get(i))).getText().toString().trim().equalsIgnoreCase(""))
                {
                  isRequiredFilled = true;
                }
                else
                {
                  isRequiredFilled = false;
                }
                if (!isRequiredFilled)
                {
                  Snackbar.with(mainActivity).text(getString(R.string.alert_all_mandatory_msg)).show(mainActivity);
                  return;
                }
              }
            }
          }

          if (mProductDetailVO.getCustomOptionList() != null && mProductDetailVO.getCustomOptionList().size() > 0)
          {
            // Only the first custom option's type decides which selection branch runs.
            if ((mProductDetailVO.getCustomOptionList().get(0).getType().equalsIgnoreCase(Tags.CUSTOM_SINGLESELECTION_VIEW)))
            {
              Utility.debugger("jvs in single view.........");
              // Rebuilds the names list and appends one JSON entry per chosen option to the static
              // single-selection array; two choices join as "Red - Large".
              stringArrayList.clear();
              for (int i = 0; i < mEditTextArrayList.size(); i++)
              {

                // optionHashMap is keyed by the CustomOptionVO tag, so fields never chosen have no
                // entry and are skipped.
                ArrayList<OptionVO> optionList = optionHashMap.get(mEditTextArrayList.get(i).getTag());

                if (optionList != null && optionList.size() > 0)
                {
                  for (int j = 0; j < optionList.size(); j++)
                  {
                    createCustomOptionJsonSingleNew(((CustomOptionVO) mEditTextArrayList.get(i).getTag()).getId(), optionList.get(j).getValue(), false);
                    stringArrayList.add(optionList.get(j).getName());
                    for (int k = 0; k < stringArrayList.size(); k++)
                    {
                      mStringOptionAttributeString = TextUtils.join(" - ", stringArrayList);
                    }
                  }
                  mProductDetailVO.setOptionstring(mStringOptionAttributeString);
                  updateCartUI();
                }
              }
              // Cart Checking
              cartFlag = mDbService.isProductAvailableInCart(mainActivity, mProductDetailVO.getMagentoId(), mProductDetailVO.getSku
                  (), mStringSupplierId, mProductDetailVO.getOptionstring(), mGetLoginData.getData().getUser().getQes_app_user_id(), mProductDetailVO.getTypeId());
              // A match in the local cart opens the cart screen instead of sending a request.
              if (cartFlag)
              {
                FragmentCart mFragmentProfile = new FragmentCart();
                mainActivity.addFragment(mFragmentProfile, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentProfile.getClass
                    ().getName());
                return;
              }
            }
            else if ((mProductDetailVO.getCustomOptionList().get(0).getType().equalsIgnoreCase(Tags.CUSTOM_MULTIPLESELECTION_VIEW)))
            {
              Utility.debugger("jvs in multiple view.........");
              // A selection field with no chosen options clears the option string, the
              // multiple-selection JSON and the option total.
              for (int i = 0; i < mEditTextArrayList.size(); i++)
              {
                ArrayList<OptionVO> optionList = optionHashMap.get(mEditTextArrayList.get(i).getTag());
                if (optionList != null && optionList.size() > 0)
                {
                  Utility.debugger("jvs cart iffffffffffffffffffffffffffffffffff........");
                }
                else
                {
                  mStringOptionAttributeString = "";
                  mProductDetailVO.setOptionstring("");
                  createCustomOptionJsonMultiple("", "", true);
                  mDoubleOptionTotal = 0;
                }
              }
              Utility.debugger("jvs mStringOptionAttributeString........" + mStringOptionAttributeString);
              if (mStringOptionAttributeString.equalsIgnoreCase(""))
              {
                mProductDetailVO.setOptionstring("");
              }
            }
          }

          // Cart Checking
          cartFlag = mDbService.isProductAvailableInCart(mainActivity, mProductDetailVO.getMagentoId(), mProductDetailVO.getSku(),
              mStringSupplierId, mProductDetailVO.getOptionstring(), mGetLoginData.getData().getUser().getQes_app_user_id(), mProductDetailVO.getTypeId());
          Utility.debugger("jvs cartFlag cart click..." + cartFlag);
          // Checks the local cart with the option string as now set; the same item opens the cart
          // screen instead of a request.
          if (cartFlag)
          {
            FragmentCart mFragmentProfile = new FragmentCart();
            mainActivity.addFragment(mFragmentProfile, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentProfile.getClass()
                .getName());
            return;
          }
          else if (!cartFlag)
          {
            // Quantity, user id and supplier id are copied onto the product for every type before
            // the request.
            mProductDetailVO.setSelectedQuantity(mIntQty);
            mProductDetailVO.setUid(mGetLoginData.getData().getUser().getQes_app_user_id());
            mProductDetailVO.setSupplierId(mStringSupplierId);
            // Non-simple types require the selected package to have stock; zero stock shows the
            // out-of-stock message and stops.
            if (!mProductDetailVO.getTypeId().equalsIgnoreCase("simple"))
            {
              int qty = stringPackageVOHashMap.get(selectedPackageID).getAvailableStock();
              if (qty == 0)
              {
                Snackbar.with(mainActivity).text(getString(R.string.product_out_of_stock_msg)).show(mainActivity);
                return;
              }
              // Calculation
              if (isPackageAvailable)
              {
                // Copies the chosen package's limits, stock, details JSON, price, discount and ids
                // onto the product so the cart request and the local cart row describe that
                // package.
                mProductDetailVO.setMinimumQty(String.valueOf(stringPackageVOHashMap.get(selectedPackageID).getMinimumQuantity()));
                mProductDetailVO.setMaximumQty(String.valueOf(stringPackageVOHashMap.get(selectedPackageID).getMaximumQuantity()));
                mProductDetailVO.setAvailableStock(stringPackageVOHashMap.get(selectedPackageID).getAvailableStock());
                mProductDetailVO.setPackageDetails(stringPackageVOHashMap.get(selectedPackageID).getPackageDetialJSON());
                mProductDetailVO.setEachPrice(stringPackageVOHashMap.get(selectedPackageID).getPackagePrice());
                mProductDetailVO.setDiscount(stringPackageVOHashMap.get(selectedPackageID).getDiscount());
                mProductDetailVO.setSelectedPakageId(selectedPackageID);
                mProductDetailVO.setMagentoId(stringPackageVOHashMap.get(selectedPackageID).getSubProductId());
                // The request list holds just this one product.
                productDetailVOArrayList.clear();
                productDetailVOArrayList.add(mProductDetailVO);
              }
            }
            else
            {
              // Simple Product
              if (mProductDetailVO.getStockStatus().equalsIgnoreCase("0"))
              {
                // Simple products are blocked only by stock status "0"; any other status proceeds.
                Snackbar.with(mainActivity).text(getString(R.string.product_out_of_stock_msg)).show(mainActivity);
                return;
              }
              else
              {
                try
                {
                  // Simple products use the product id for both the selected package id and the
                  // item id.
                  mProductDetailVO.setSelectedPakageId(mProductDetailVO.getProductId());
                  mProductDetailVO.setMagentoId(mProductDetailVO.getProductId());
                  Utility.debugger("jvs set string..." + mStringOptionAttributeString);
                  if (mStringOptionAttributeString.equalsIgnoreCase(""))
                  {
                    mProductDetailVO.setOptionstring("");
                  }
                  else
                  {
                    mProductDetailVO.setOptionstring(mStringOptionAttributeString);
                  }
                  // The option total is stored with the product for the cart request.
                  mProductDetailVO.setCustonoptionPrice(mDoubleOptionTotal);
                  productDetailVOArrayList.clear();
                  productDetailVOArrayList.add(mProductDetailVO);
                }
                catch (Exception e)
                {
                  e.printStackTrace();
                }
              }
            }
            // Restarting loader 0 replaces the product-detail loader with the cart request;
            // AddCartData writes serverResponseVOCart, which this callback reads.
            getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>()
            {
              @Override
              public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                AddCartData mAddCartData = new AddCartData(mainActivity, null);
                return new LoaderTask<TaskExecutor>(mainActivity, mAddCartData);
              }

              @Override
              public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                // The isAdded check keeps getString and the dialogs from running after the
                // fragment is detached.
                if (isAdded())
                {
                  if (mPostParseGet.isNetError)
                  {
                    Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                  }
                  else if (mPostParseGet.isOtherError)
                  {
                    Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
                  }
                  else if (serverResponseVOCart != null && serverResponseVOCart.getStatus() != null)
                  {
                    // Status "5" shows a non-cancelable alert whose OK button logs the user out.
                    if (serverResponseVOCart.getStatus().equalsIgnoreCase("5"))
                    {
                      SweetAlertDialogSingleButton mSweetAlertDialog = new SweetAlertDialogSingleButton(mainActivity).setContentText(serverResponseVOCart.getMsg()).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialogSingleButton.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialogSingleButton sDialog) {
                          sDialog.dismiss();
                          logoutUser();
                        }
                      });
                      mSweetAlertDialog.setCancelable(false);
                      mSweetAlertDialog.show();
                    }
                    else if (serverResponseVOCart.getStatus().equalsIgnoreCase("1"))
                    {
                      // store in DB
                      mDbService.addOrUpdateSingleItemToCart(mainActivity, mProductDetailVO, false);
                      // After the product is stored locally, the cart is recounted for this
                      // supplier and user, the activity badge updated and the button label
                      // refreshed.
                      cartCount = mDbService.getTotalCartCount(mainActivity, mStringSupplierId, mGetLoginData.getData().getUser()
                          .getQes_app_user_id());
                      mainActivity.updateCartCount(cartCount);
                      Utility.debugger("jvs cart count after...." + cartCount);
                      updateCartUI();
                      Snackbar.with(mainActivity).text(serverResponseVOCart.getMsg()).show(mainActivity);
                    }
                    else
                    {
                      // Any other status just shows the server message.
                      Snackbar.with(mainActivity).text(serverResponseVOCart.getMsg()).show(mainActivity);
                    }
                  }
                }
              }

              @Override
              public void onLoaderReset(Loader<TaskExecutor> arg0) {
              }
            });
          }
        }
      }
    });
    mLinearLayoutWishlist.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!mCommonHelper.check_Internet(getActivity()))
        {
          Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
        }
        else
        {
          // resetFavorite chooses removal or addition from isAlreadyFavorite.
          resetFavorite();
        }
      }
    });
    mTextViewCODButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        zipcodeDialog();
      }
    });

    // Button Click Guard
    ClickGuard.guard(mLinearLayoutAddToCart);
    ClickGuard.guard(mImageViewShare);
    ClickGuard.guard(mLinearLayoutWishlist);
    ClickGuard.guard(mTextViewCODButton);
    return fragmentView;
  }

	/**
	 * Calls the sign-out service with the device's ANDROID_ID and stores the result in
	 * serverResponseVOLogout; an exception is logged and leaves the field as it was.
	 */
	public class LogoutExecutor extends TaskExecutor {

		protected LogoutExecutor(Context context, Bundle bundle) {
			super(context, bundle);
		}

		@Override
		protected Object executeTask() {

			try {
				FetchLogoutInfoService fetchLogoutInfoService = new FetchLogoutInfoService();
				FragmentProductDetailsNewTemp.this.serverResponseVOLogout = fetchLogoutInfoService.fetchLogoutInformation(FragmentProductDetailsNewTemp.this.mainActivity,
						AllURL.NEW_CRM1_URL+Tags.SignOutWebservice,mStringAndroidId);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;

		}

	};

	/**
	 * Signs the user out through loader 0 and, on status "1", resets the app to a guest session
	 * before switching to the home screen.
	 */
	public void logoutUser() {

		getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

			@Override
			public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {

				LogoutExecutor mLogoutExecutor = new LogoutExecutor(mainActivity, null);

				return new LoaderTask<TaskExecutor>(mainActivity, mLogoutExecutor);
			}

			@Override
			public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {

				if (isAdded()) {

					if (serverResponseVOLogout != null) {

						// Only status "1" resets local state; otherwise the server message shows,
						// or the internet error text when the message is null.
						if (serverResponseVOLogout.getStatus() != null && serverResponseVOLogout.getStatus().equalsIgnoreCase("1")){

							// Broadcasts an empty notification count on the app's notification
							// action.
							Intent mIntent1 = new Intent();
							mIntent1.putExtra(getString(R.string.notification_count), "");
							mIntent1.setAction(getString(R.string.notification_action));

							mainActivity.sendBroadcast(mIntent1);

							// Restores the default supplier id and uses the app name as supplier
							// name.
							mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
							mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
							mEditorSupplierId.commit();

							//Sharedpreferences to clear the Country selected country code
							SharedPreferences mSharedPreferencesCountryCode = mainActivity.getSharedPreferences("SHARED_PREFRENCE_PHONE_CODE_SLECTED", Context.MODE_PRIVATE);
							SharedPreferences.Editor mEditorCountryCode =mSharedPreferencesCountryCode.edit();
							mEditorCountryCode.clear();
							mEditorCountryCode.commit();
							// Signs out of each social login: the call on FragmentLoginScreen,
							// then the Facebook SDK after initializing it, clearing its current
							// access token.
							FragmentLoginScreen.gPlusSignOut();

							FacebookSdk.sdkInitialize(mainActivity);
							LoginManager.getInstance().logOut();
							AccessToken.setCurrentAccessToken(null);

							try {
								// Replaces the stored user with a guest record shaped
								// {"data":{"user":{...}}}, keeping the user id and active flag
								// from the logout response and an empty email.
								JSONObject mainObject = new JSONObject();
								JSONObject dataObject = new JSONObject();
								JSONObject userJson = new JSONObject();
								userJson.put("qes_app_user_id", serverResponseVOLogout.getQes_app_user_id());
								userJson.put("app_user_firstname",  Tags.GUEST_USER_NAME);
								userJson.put("app_user_email", "");
								userJson.put("is_active", serverResponseVOLogout.getIs_active());

								dataObject.put("user", userJson);
								mainObject.put("data", dataObject);
								mPostParseGet.setUserDataObj(mainActivity, mainObject);
							} catch (Exception e) {
								e.printStackTrace();
							}

							 
							// The handler is created on the callback's thread and sendEmptyMessage
							// queues message 1, so the local clean-up and the switch to
							// FragmentHome run after this callback returns.
							Handler mHandler = new Handler() {
								@Override
								public void handleMessage(Message msg) {

									if (msg.what == 1) {
										// Clears stored tags and the local address, cart and
										// wishlist data before the home screen is added.
										mainActivity.clearTagsSharedPrefData();
										mDbService.deleteAllAdressCartAndWishlistItem(mainActivity);

										FragmentHome mFragmentListDataNew = new FragmentHome();
										mainActivity.addFragment(mFragmentListDataNew, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME);
									}
								}
							};
							mHandler.sendEmptyMessage(1);
						} else {
							Snackbar.with(mainActivity).text(serverResponseVOLogout.getMsg() != null ? serverResponseVOLogout.getMsg() : getString(R.string.error_internet)).show(mainActivity);
						}
					}

				}

			}

			@Override
			public void onLoaderReset(Loader<TaskExecutor> arg0) {
			}
		});
	}


	/**
	 * Builds a new pincode dialog on each call and keeps it in mDialogZipcode so
	 * ZipCodeCheckProcess can close it. Submit is enabled only at three or more characters: "12"
	 * stays disabled, "123" enables it.
	 */
	public void zipcodeDialog(){

		mDialogZipcode= new Dialog(mainActivity); 
		mDialogZipcode.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		mDialogZipcode.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialogZipcode.setContentView(R.layout.popup_zipcode);

		mDialogZipcode.setCanceledOnTouchOutside(false);

		final TextView mTextViewSubmit      			 = (TextView)mDialogZipcode.findViewById(R.id.popup_zipcode_textview_submit);
		// Kept in a field because ZipCodeCheckProcess writes failure messages into it.
		mTextViewAlert      			 = (TextView)mDialogZipcode.findViewById(R.id.popup_zipcode_textview_error_password);

		TextInputLayout 			layout = (TextInputLayout)mDialogZipcode.findViewById(R.id.popup_zipcode_input_layout_password);
		final EditText mEditTextPassword      			 = (EditText)mDialogZipcode.findViewById(R.id.popup_zipcode_edittext_password);

		mEditTextPassword.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {

			}
			// beforeTextChanged sees the old text: when it was empty, submit is disabled and the
			// alert hidden before onTextChanged applies the length rule to the new text.
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {
				
				if(s.length()==0){
					mTextViewSubmit.setTextColor(getResources().getColor(R.color.text_grey_disable));
					mTextViewSubmit.setEnabled(false);
					mTextViewSubmit.setClickable(false);
					mTextViewAlert.setVisibility(View.INVISIBLE);
				}
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length()==0){
					mTextViewSubmit.setTextColor(getResources().getColor(R.color.text_grey_disable));
					mTextViewSubmit.setEnabled(false);
					mTextViewSubmit.setClickable(false);
					mTextViewAlert.setVisibility(View.INVISIBLE);
				}else if(s.length()>=3){

					mTextViewSubmit.setTextColor(getResources().getColor(R.color.blue_color));
					mTextViewSubmit.setEnabled(true);
					mTextViewSubmit.setClickable(true);

				}else{
					mTextViewSubmit.setTextColor(getResources().getColor(R.color.text_grey_disable));
					mTextViewSubmit.setEnabled(false);
					mTextViewSubmit.setClickable(false);
				}

			}

		});


		mTextViewSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty trimmed entry shows the enter-pincode alert; otherwise the check runs
				// with this value in mStringZipcode.
				mStringZipcode = mEditTextPassword.getText().toString().trim();

				if(mStringZipcode.equalsIgnoreCase("")){
					mTextViewAlert.setVisibility(View.VISIBLE);
					mTextViewAlert.setText(getString(R.string.enter_zipcode));
					mTextViewAlert.setTextColor(getResources().getColor(R.color.blue_color));
				}
				else{
					// The task reads mStringZipcode, set just above.
					new ZipCodeCheckProcess().execute();
				}
			}
		});

		mDialogZipcode.show();


	}

	//Custom Platform Sharing
	public void shareIntentProduct() {
		
		//This is for free Menu Sharing
		if(mStringAppPlatform.equalsIgnoreCase("Free")){

			// Free platform: shares a text with name and price plus the product image; any
			// exception while building or sending the share is logged and nothing is shared.
			try {
				String stringData="";
				// With a discount the text shows the special price and the discount truncated to
				// an integer, 12.5 as "12%"; without one it shows the unit price.
				if(mProductDetailVO.getDiscount()!=0){
					stringData = "Hey, Look what I found on "+getString(R.string.app_name)+"\n\n"+mProductDetailVO.getProduct_name()+"\nPrice: "+Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSpecialPrice(),mADoubleCurrencyRate,"##,###,##0.00")+"\nDiscount: "+((int)mProductDetailVO.getDiscount())+"%\n\nDownload Android app:\n"+mStringAndroidLink+"\nDownload iOS app:\n"+mStringiOSLink;
				}else{
					stringData = "Hey, Look what I found on "+getString(R.string.app_name)+"\n\n"+mProductDetailVO.getProduct_name()+"\nPrice: "+Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(),mADoubleCurrencyRate,"##,###,##0.00")+"\n\nDownload Android app:\n"+mStringAndroidLink+"\nDownload iOS app:\n"+mStringiOSLink;
				}

				// The image is downloaded on the calling thread.
				URL url = new URL(mProductDetailVO.getImage());
				InputStream imageStream = url.openConnection().getInputStream();
				Bitmap image;
				try {
					image = BitmapFactory.decodeStream(imageStream);
				} finally {
					imageStream.close();
				}

				// If the image could not be written, the text is shared alone.
				Uri bmpUri = getLocalBitmapUri(image);
				if (bmpUri != null) {
					Utility.debugger("jvs share in iffff");	
					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.setType("*/*");
					shareIntent.putExtra(Intent.EXTRA_TEXT, stringData); 	
					shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
					// From API 19 the chooser starts for a result with request code 1; older
					// versions start it through the activity.
					if (Build.VERSION.SDK_INT >= 19) {//Build.VERSION_CODES.KITKAT
						startActivityForResult(Intent.createChooser(shareIntent, "Share Via"), 1);
					} else {
						getActivity().startActivity(Intent.createChooser(shareIntent, "Share Via"));
					}
				} else {

					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.setType("*/*");
					shareIntent.putExtra(Intent.EXTRA_TEXT, stringData);
					if (Build.VERSION.SDK_INT >= 19) {//Build.VERSION_CODES.KITKAT
						startActivityForResult(Intent.createChooser(shareIntent, "Share Via"), 1);
					} else {
						getActivity().startActivity(Intent.createChooser(shareIntent, "Share Via"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}else{
			//This for other Platform Share
			if(mProductDetailVO.getUrl()!=null && !mProductDetailVO.getUrl().equalsIgnoreCase("")){
				// Other platforms share only the product URL as plain text; with no URL nothing
				// happens.
				Intent share = new Intent(android.content.Intent.ACTION_SEND);
				share.setType("text/plain");
				share.putExtra(Intent.EXTRA_SUBJECT, "Hey! Check this out.");
				share.putExtra(Intent.EXTRA_TEXT, mProductDetailVO.getUrl());

				startActivity(Intent.createChooser(share, "Share Via"));
			}
		}
	}

	/**
	 * Writes the bitmap as a timestamped PNG in the app's external pictures directory and returns
	 * a file Uri, or null on an IOException. PNG is lossless, so the quality value 90 has no
	 * effect.
	 */
	public Uri getLocalBitmapUri(Bitmap bmp) {
		Uri bmpUri = null;
		try {
			File file = new File(mainActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
			FileOutputStream out = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();
			bmpUri = Uri.fromFile(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmpUri;
	}
	/**
	 * ImageView variant: returns null unless the view holds a BitmapDrawable, otherwise saves the
	 * bitmap to the public Downloads directory, creating it if needed.
	 */
	public Uri getLocalBitmapUri(ImageView imageView) {
		Uri bmpUri = null;
		// Extract Bitmap from ImageView drawable
		Drawable drawable = imageView.getDrawable();
		Bitmap bmp = null;
		if (drawable instanceof BitmapDrawable) {
			bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
		} else {
			return null;
		}
		// Store image in the public Downloads directory
		try {
			File file =  new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".png");
			file.getParentFile().mkdirs();

			FileOutputStream out = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();
			bmpUri = Uri.fromFile(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmpUri;
	}

	/**
	 * Sends productVOArrayList, which resetFavorite fills with the single product before starting
	 * the loader, and stores the reply in serverResponseVOWishlist.
	 */
	public class AddWishlistData extends TaskExecutor {

		protected AddWishlistData(Context mcontext, Bundle bundle) {
			super(mcontext, bundle);
		}

		@Override
		protected Object executeTask() {
			AddWishlistService addWishlistService = new AddWishlistService();
			// The request uses the stored user's email and id and the Tags.SUPPLIER_ID constant.
			serverResponseVOWishlist = addWishlistService.addWishlist(mainActivity, productVOArrayList, mGetLoginData.getData().getUser().getApp_user_email(), mGetLoginData.getData().getUser().getQes_app_user_id(), Tags.SUPPLIER_ID);
			return null;
		}
	}

	// Toggles the product's wishlist state: removes it when already favorited, adds it otherwise
	public void resetFavorite() {
		// Removal passes the product id in a Bundle under the app_name key; local state and the
		// icon change only on status "1".
		if (isAlreadyFavorite) {

			final Bundle mBundle = new Bundle();
			mBundle.putString(getString(R.string.app_name), mProductDetailVO.getProductId());
			getLoaderManager().restartLoader(0, mBundle, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

				@Override
				public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
					// The executor reads the product id from the same final Bundle.
					DeleteWishlistExecutor mDeleteWishlistExecutor = new DeleteWishlistExecutor(mainActivity, mBundle);
					return new LoaderTask<>(mainActivity, mDeleteWishlistExecutor);
				}

				@Override
				public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
					if (isAdded()) {
						if (mPostParseGet.isNetError) {
							Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
						} else if (mPostParseGet.isOtherError) {
							Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
						} else {
							if (mServerResponseVODelete != null && mServerResponseVODelete.getStatus() != null) {
								if (mServerResponseVODelete.getStatus().equalsIgnoreCase("1")) {
									DBService dbService = new DBService();
									// The local wishlist row is identified by sku, product id and
									// detail type.
									ProductVO tempVO = new ProductVO();
									tempVO.setSku(mProductDetailVO.getSku());
									tempVO.setProduct_id(mProductDetailVO.getProductId());
									tempVO.setProductdetailtype(mProductDetailVO.getProductdetailtype());
									tempVO.setIsAvailable(false);
									StoreProduct storeProduct = new StoreProduct();
									storeProduct.setInOrderList(false);
									dbService.deleteSingleItem(mainActivity, new GetOrderData.ProductList(tempVO));
									mImageViewFavorite.setImageResource(R.drawable.ic_wishilist_blue);
									// Decrements the wishlist badge, clears the flag and starts
									// FetchHomeScreenDataIntentService.
									setBadge(-1);
									isAlreadyFavorite = false;
									Intent intentService = new Intent(mainActivity, FetchHomeScreenDataIntentService.class);
									mainActivity.startService(intentService);
									Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
								} else {
									Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
								}
							} else if (mServerResponseVODelete != null) {
								// A response with a null status still shows its message.
								Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
							}
						}
					}
				}

				@Override
				public void onLoaderReset(Loader<TaskExecutor> arg0) {
				}
			});
		} else {
			// Addition identifies the product by the sku and product id from the arguments, taking
			// name, image, type and supplier from elsewhere.
			final ProductVO tempVO = new ProductVO();
			tempVO.setSku(mStringSku);
			tempVO.setName(mProductDetailVO.getProduct_name());
			tempVO.setImage(mProductDetailVO.getSmallImageUrl());
			tempVO.setSupplier_id(mStringSupplierId);
			tempVO.setProduct_id(mStringProductId);
			tempVO.setProductdetailtype(mProductDetailVO.getProductdetailtype());
			tempVO.setIsAvailable(true);
			StoreProduct storeProduct = new StoreProduct();
			storeProduct.setInOrderList(true);
			// Cleared so the wishlist request carries only this product.
			productVOArrayList.clear();
			productVOArrayList.add(tempVO);
			getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

				@Override
				public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
					AddWishlistData mAddWishlistData = new AddWishlistData(mainActivity, null);
					return new LoaderTask<>(mainActivity, mAddWishlistData);
				}

				@Override
				public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
					if (isAdded()) {
						if (mPostParseGet.isNetError) {
							Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
						} else if (mPostParseGet.isOtherError) {
							Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
						} else {
							if (serverResponseVOWishlist != null && serverResponseVOWishlist.getStatus() != null) {
								if (serverResponseVOWishlist.getStatus().equalsIgnoreCase("1")) {
									DBService dbService = new DBService();
									// On success the local wishlist row is stored under the
									// current user id, the icon turns red and the badge grows by
									// one.
									dbService.insertSingleOrderItem(mainActivity, tempVO, mGetLoginData.getData().getUser().getQes_app_user_id());
									mImageViewFavorite.setImageResource(R.drawable.ic_wish_list_red);
									setBadge(1);
									isAlreadyFavorite = true;
									Intent intentService = new Intent(mainActivity, FetchHomeScreenDataIntentService.class);
									mainActivity.startService(intentService);
									Snackbar.with(mainActivity).text(serverResponseVOWishlist.getMsg()).show(mainActivity);
								} else {
									Snackbar.with(mainActivity).text(serverResponseVOWishlist.getMsg()).show(mainActivity);
								}
							}
						}
					}
				}

				@Override
				public void onLoaderReset(Loader<TaskExecutor> arg0) {
				}
			});

		}
		// The flag changes only when the server confirms the request.
	}

	/**
	 * Refreshes cart and wishlist state from the local tables and resets the quantity field to the
	 * minimum; an empty option string is checked as a single space.
	 */
	public void listesumeData() {
		mCommonHelper.hideKeyboard(mainActivity);
		mPreferencesNotification = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, Context.MODE_PRIVATE);
		mPreferencesNotification.edit().clear().commit();

		if (mProductDetailVO != null) {

			if (mProductDetailVO.getOptionstring() != null && !mProductDetailVO.getOptionstring().equalsIgnoreCase("")) {

				isAlreadyAddedToCart = mDbService.isProductAvailableInCart(mainActivity, mProductDetailVO.getMagentoId(), mProductDetailVO.getSku(), mStringSupplierId,
						mProductDetailVO.getOptionstring()
						, mGetLoginData.getData().getUser().getQes_app_user_id(),
						mProductDetailVO.getTypeId());
			} else {
				isAlreadyAddedToCart = mDbService.isProductAvailableInCart(mainActivity, mProductDetailVO.getMagentoId(), mProductDetailVO.getSku(), mStringSupplierId, " ", mGetLoginData.getData().getUser().getQes_app_user_id(),
						mProductDetailVO.getTypeId());
			}
		}
		// The cart check also sets cartFlag and the button's icon and label.
		if (isAlreadyAddedToCart) {
			mImageViewAddToCart.setImageResource(R.drawable.ic_cart_add_white);
			mTextViewAddToCart.setText(getString(R.string.go_to_cart));
			cartFlag = true;
		} else {
			mImageViewAddToCart.setImageResource(R.drawable.ic_cart_added_small_white);
			mTextViewAddToCart.setText(getString(R.string.add_to_cart));
			cartFlag = false;
		}
		DBService dbService = new DBService();
		ProductVO productVO = dbService.getProductFromOrderList(mainActivity, mStringSku);
		if (productVO != null) {
			isAlreadyFavorite = true;
		} else {
			isAlreadyFavorite = false;
		}
		// Recounts the cart for this supplier and user and pushes it to the activity's badge.
		cartCount = mDbService.getTotalCartCount(mainActivity, mStringSupplierId, mGetLoginData.getData().getUser().getQes_app_user_id());
		mainActivity.updateCartCount(cartCount);
		displayFavorite();
		checkCart();
		if (mProductDetailVO != null) {
			if (mProductDetailVO.getPackageDetails() != null) {
				if (mProductDetailVO.getPackageList() != null) {
					// Products with package details reset to the first package's minimum; others
					// parse the product minimum, which throws on a non-numeric value.
					mIntQty = ((PackageVO) mProductDetailVO.getPackageList().get(0)).getMinimumQuantity();
				}
			} else {
				mIntQty = Integer.parseInt(mProductDetailVO.getMinimumQty());
			}
			mEditTextTotalQty.setText(Integer.toString(mIntQty));
		}
	}

	/**
	 * The search icon is made visible both here and inside onResumeData.
	 */
	@Override
	public void doWork() {
		super.doWork();
		onResumeData();
		mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Same refresh as listesumeData, except the cart button is set through updateCartUI and only
	 * when a product is loaded.
	 */
	public void onResumeData() {
		mCommonHelper.hideKeyboard(mainActivity);
		mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
		mPreferencesNotification = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, Context.MODE_PRIVATE);
		mPreferencesNotification.edit().clear().commit();
		if (mProductDetailVO != null) {
			updateCartUI();
		}
		DBService dbService = new DBService();
		// Wishlist state is whether the local order list has a row for this sku.
		ProductVO productVO = dbService.getProductFromOrderList(mainActivity, mStringSku);
		if (productVO != null) {
			isAlreadyFavorite = true;
		} else {
			isAlreadyFavorite = false;
		}
		cartCount = mDbService.getTotalCartCount(mainActivity, mStringSupplierId, mGetLoginData.getData().getUser().getQes_app_user_id());
		mainActivity.updateCartCount(cartCount);
		displayFavorite();
		checkCart();
		if (mProductDetailVO != null) {
			if (mProductDetailVO.getPackageDetails() != null) {
				if (mProductDetailVO.getPackageList() != null) {
					mIntQty = ((PackageVO) mProductDetailVO.getPackageList().get(0)).getMinimumQuantity();
				}
			} else {
				mIntQty = Integer.parseInt(mProductDetailVO.getMinimumQty());
			}
			mEditTextTotalQty.setText(Integer.toString(mIntQty));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		// Clears Fresco's image pipeline caches and requests garbage collection before the view is
		// released.
		Fresco.getImagePipeline().clearCaches();
		System.gc();
		super.onDestroyView();
	}

	/**
	 * Creates one dot per adapter page in pager_indicator and highlights the first: three images
	 * give three dots with dot 0 selected. It needs at least one page; the load callback calls it
	 * only after adding a non-empty image list.
	 */
	private void setUiPageViewController() {
		dotsCount = mAdapter.getCount();
		dots = new ImageView[dotsCount];

		for (int i = 0; i < dotsCount; i++) {
			dots[i] = new ImageView(mainActivity);
			dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselection));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
			);

			// Each dot gets 4 pixel side margins.
			params.setMargins(4, 0, 4, 0);

			pager_indicator.addView(dots[i], params);
		}

		dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selection));
	}

    @Override
    public void onAttributeChanged(String id) {
        // Unknown ids only clear isPackageAvailable. A known package sets availability from its
        // stock status, becomes the selected package, and resets the product's ids, limits,
        // quantity floor and prices from it.
        if (stringPackageVOHashMap.get(id) != null) {
            if (stringPackageVOHashMap.get(id).getStockStatus() == 1) {
                isPackageAvailable = true;
                mTextViewInStock.setText(getString(R.string.in_stock));
                mTextViewInStock.setTextColor(getResources().getColor(R.color.green_instock));
            } else {
                isPackageAvailable = false;
                selectedPackageID = null;
                mTextViewInStock.setText(getString(R.string.out_of_stock));
                mTextViewInStock.setTextColor(getResources().getColor(R.color.red_color));
            }
            // The id is stored for in-stock and out-of-stock packages alike; isPackageAvailable is
            // what tells add-to-cart whether to copy package data.
            selectedPackageID = id;
            // The product now carries the package's sub-product id, which the cart lookup in
            // updateCartUI uses.
            mProductDetailVO.setMagentoId(stringPackageVOHashMap.get(id).getSubProductId());
            mProductDetailVO.setSelectedPakageId(selectedPackageID);
            mProductDetailVO.setMinimumQty(String.valueOf(stringPackageVOHashMap.get(selectedPackageID).getMinimumQuantity()));
            mProductDetailVO.setMaximumQty(String.valueOf(stringPackageVOHashMap.get(selectedPackageID).getMaximumQuantity()));
            try {
                // The package minimum becomes both the current quantity and the minus button's
                // floor: a minimum of 3 keeps the minus button from going below 3.
                mIntQty = Integer.parseInt(mProductDetailVO.getMinimumQty());
                mIntTotalQty = Integer.parseInt(mProductDetailVO.getMinimumQty());
            } catch (Exception e) {
                mIntQty = 1;
                mIntTotalQty = 1;
                e.printStackTrace();
            }
            selectedPrice = stringPackageVOHashMap.get(selectedPackageID).getPackagePrice();
            discountPrice = stringPackageVOHashMap.get(selectedPackageID).getSpecialPrice();

            totalPrice = selectedPrice;
            discountTotalPrice = discountPrice;
            // The discount percentage comes from tempPackageVO; a 500 package at 10 percent shows
            // 450 with the struck 500 beside it.
            double dis = (tempPackageVO.getPackagePrice() * tempPackageVO.getDiscount()) / 100;
            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, totalPrice - dis, mADoubleCurrencyRate, "##,###,##0.00"));
            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, totalPrice,mADoubleCurrencyRate , "##,###,##0.00"));

        }
        else{
            isPackageAvailable = false;
        }
        // The cart button is refreshed on every call, known id or not.
        updateCartUI();
    }

    /**
     * Looks up the local cart by the product's current item id, sku, supplier, option string, user
     * and type; a match labels the button with the go-to-cart text, otherwise the add-to-cart
     * text.
     */
    public void updateCartUI() {
        boolean flag = mDbService.isProductAvailableInCart(mainActivity, mProductDetailVO.getMagentoId(), mProductDetailVO.getSku(), mStringSupplierId, mProductDetailVO.getOptionstring(), mGetLoginData.getData().getUser().getQes_app_user_id(), mProductDetailVO.getTypeId());
        Utility.debugger("jvs update cart flag..." + flag);
        if (flag) {
            mImageViewAddToCart.setImageResource(R.drawable.ic_cart_add_white);
            mTextViewAddToCart.setText(getString(R.string.go_to_cart));
        } else {
            mImageViewAddToCart.setImageResource(R.drawable.ic_cart_added_small_white);
            mTextViewAddToCart.setText(getString(R.string.add_to_cart));
        }
    }

    @Override
    public void onClick(final View view) {
        // The tag is expected to be a CustomOptionVO; types other than single or multiple
        // selection open nothing.
        CustomOptionVO customOptionVO = (CustomOptionVO) view.getTag();
        if (customOptionVO.getType().equalsIgnoreCase(Tags.CUSTOM_SINGLESELECTION_VIEW)) {
            mRelativeLayoutRadio.setVisibility(View.VISIBLE);
            mRelativeLayoutMultipleMain.setVisibility(View.GONE);
            // isToClear false means the dialog shows choices instead of clearing them.
            singleOptionsView(customOptionVO, customOptionVO.getmOptionVOs(), (EditText) view, false);
            popupViewSingleSelection.show();
        } else if (customOptionVO.getType().equalsIgnoreCase(Tags.CUSTOM_MULTIPLESELECTION_VIEW)) {
            mRelativeLayoutRadio.setVisibility(View.GONE);
            mRelativeLayoutMultipleMain.setVisibility(View.VISIBLE);
            multipleOptionsView(customOptionVO, customOptionVO.getmOptionVOs(), (EditText) view);
            popupViewSingleSelection.show();
        }
    }


    // Load related items
    public void loadRelatedItems() {
        // Loader id 1 is restarted, so an earlier related-items load is discarded rather than
        // reused.
        getLoaderManager().restartLoader(1, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                GetRelatedProduct mGetRelatedProduct = new GetRelatedProduct(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, mGetRelatedProduct);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                // Skips the update if the fragment was detached before the related items arrived.
                if (!isAdded()) return;
                if (mPostParseGet.isNetError) {
                    Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                } else if (mPostParseGet.isOtherError) {
                    Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
                } else if (mProductDetailVO != null) {
                    if (arrayListProductDetails != null
                            && arrayListProductDetails.size() > 0) {
                        // One inflated row per related category, each with its own title, product
                        // strip and view-all link.
                        for (int i = 0; i < arrayListProductDetails.size(); i++) {
                            // Inflated against the container without attaching, then added at the
                            // end of the pass.
                            View view = mainActivity.getLayoutInflater().inflate(R.layout.product_detail_related_item, linearLayoutRelatedContainer, false);
                            horizontalSrollViewOtherItems = (CenterLockHorizontalScrollview) view.findViewById(R.id.horizontalSrollViewOtherItems);
                            txtBottomItemTitle = (TextView) view.findViewById(R.id.txtBottomItemTitle);
                            final TextView txtTitleViewAll = (TextView) view.findViewWithTag("horizontalViewTxtviewAll");
                            // The view-all link carries this screen's product id as its tag, and
                            // the click passes that tag on as the category key; category id "0"
                            // hides the link.
                            txtTitleViewAll.setTag(mStringProductId);
                            if (!arrayListProductDetails.get(i).getCategory_id().equalsIgnoreCase("0")) {
                                txtTitleViewAll.setVisibility(View.VISIBLE);
                            } else {
                                txtTitleViewAll.setVisibility(View.GONE);
                            }
                            txtTitleViewAll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!mCommonHelper.check_Internet(getActivity())) {
                                        Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                                    } else {
                                        FragmentProductListingNewDesign mFragmentListData = new FragmentProductListingNewDesign();
                                        Bundle args = new Bundle();
                                        args.putString(Tags.PRODUCT_NAME, "");
                                        args.putString(Tags.PRODUCT_KEY, "");
                                        args.putString(Tags.CATEGORY_KEY, (String) v.getTag());
                                        args.putBoolean("FROM_SEARCH", false);
                                        mFragmentListData.setArguments(args);
                                        mainActivity.addFragment(mFragmentListData, true,
                                                FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());

                                    }

                                }

                            });
                            txtBottomItemTitle.setText(arrayListProductDetails.get(i).getTitle());
                            txtBottomItemTitle.setVisibility(View.VISIBLE);
                            // scrollAdapter is replaced for each row, so after the loop it refers
                            // to the last row's adapter.
                            scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product, arrayListProductDetails.get(i).getProductList(), false);
                            horizontalSrollViewOtherItems.setAdapter(mainActivity, scrollAdapter);
                            horizontalSrollViewOtherItems.setVisibility(View.VISIBLE);
                            mProgressBarRelated.setVisibility(View.GONE);
                            linearLayoutRelatedContainer.setVisibility(View.VISIBLE);
                            linearLayoutRelatedContainer.addView(view);
                        }

                    } else {
                        // With no related categories the container and its progress bar are
                        // hidden.
                        linearLayoutRelatedContainer.setVisibility(View.GONE);
                        mProgressBarRelated.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {
            }

        });
    }


    // Display the favorite icon
    public void displayFavorite() {
        // Red icon when the product is in the wishlist, blue otherwise.
        if (isAlreadyFavorite) {
            mImageViewFavorite.setImageResource(R.drawable.ic_wish_list_red);
        } else {
            mImageViewFavorite.setImageResource(R.drawable.ic_wishilist_blue);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Resets every dot and then selects the one for the page; the dots for each position must
        // already exist, as setUiPageViewController creates them.
        for (int px = 0; px < dotsCount; px++) {
            dots[px].setImageDrawable(getResources().getDrawable(R.drawable.nonselection));
        }
        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selection));
    }

    public void onItemSelected(String mStringUniqueID) {
        // Unknown ids are ignored and tempPackageVO keeps the previous package. A known package
        // resets quantity and stock to its own values and shows its prices and discount.
        if (stringPackageVOHashMap.get(mStringUniqueID) != null) {
            tempPackageVO = stringPackageVOHashMap.get(mStringUniqueID);
            mIntQty = tempPackageVO.getMinimumQuantity();
            mIntAvailableQty = tempPackageVO.getAvailableStock();
            selectedPrice = tempPackageVO.getPackagePrice();
            discountPrice = tempPackageVO.getSpecialPrice();

            // Setting the text fires the quantity watcher, which prices from the package at
            // selectedPackageID.
            mEditTextTotalQty.setText(Integer.toString(mIntQty));
            mTextViewMinimumQty.setText(getString(R.string.min_qty, tempPackageVO.getMinimumQuantity()));
            mTextViewMinimumQtyB2C.setText(getString(R.string.min_qty, tempPackageVO.getMinimumQuantity()));

            // Integer cast, so a 0.5 percent discount also hides both views; INVISIBLE keeps their
            // space, unlike the GONE used for simple products.
            if ((int) tempPackageVO.getDiscount() == 0) {
                mTextViewDiscountPercentage.setVisibility(View.INVISIBLE);
                mTextViewDiscountPrice.setVisibility(View.INVISIBLE);
            } else {
                mTextViewDiscountPercentage.setVisibility(View.VISIBLE);
                mTextViewDiscountPrice.setVisibility(View.VISIBLE);
            }


            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, tempPackageVO.getPackagePrice(), mADoubleCurrencyRate, "##,###,##0.00"));
            // Whole-number discounts are shown without decimals
            if (tempPackageVO.getDiscount() % 1.0 == 0) {
                mTextViewDiscountPercentage.setText(String.valueOf((int) tempPackageVO.getDiscount()) + "%\nOff");
            } else {

                // Non-whole discounts keep up to two decimals, so 7.25 shows as "7.25%" over
                // "Off".
                mTextViewDiscountPercentage.setText(new DecimalFormat("##.##").format(tempPackageVO.getDiscount()) + "%\nOff");
            }

            mTextViewDiscountPrice.setPaintFlags(mTextViewDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            double dis = (tempPackageVO.getPackagePrice() * tempPackageVO.getDiscount()) / 100;
            // Main price is package price minus its percentage: 800 at 12.5 percent gives 800 -
            // 100 = 700.
            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, tempPackageVO.getPackagePrice() - dis, mADoubleCurrencyRate, "##,###,##0.00"));
        }
    }

    /**
     * Adds addItem to the number shown on the wishlist badge and always makes it visible: "3" with
     * +1 becomes "4", an empty badge with -1 becomes "-1", and non-numeric text is left unchanged
     * after the logged exception.
     */
    public void setBadge(int addItem) {
        mainActivity.mTextViewWishlistBadge.setVisibility(View.VISIBLE);
        int itemNumber = 0;
        try {
            if (mainActivity.mTextViewWishlistBadge.getText().toString() != null && !mainActivity.mTextViewWishlistBadge.getText().toString().equalsIgnoreCase("")) {
                itemNumber = Integer.parseInt(mainActivity.mTextViewWishlistBadge.getText().toString());
            }
            itemNumber = itemNumber + addItem;
            mainActivity.mTextViewWishlistBadge.setText(String.valueOf(itemNumber));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void singleOptionsView(final CustomOptionVO customOptionVO, final ArrayList<OptionVO> optionVOList, final EditText editText, boolean isToClear) {

		// The radio group is rebuilt from scratch on each open, so no radio starts checked.
		mRadioGroup.removeAllViews();

		// Clearing wipes every stored choice in optionHashMap, not just this option's, and empties
		// the field.
		if(isToClear){
			optionHashMap.clear();
			editText.setText("");
		}

		else{

			// The dialog title changes only for a non-empty name, otherwise it keeps the previous
			// title.
			if(customOptionVO.getName() != null && !customOptionVO.getName().equalsIgnoreCase("")){
				mTextViewOptionsTitleSingle.setText(customOptionVO.getName());
			}

			try{
				if(optionVOList != null && optionVOList.size()>0){
					for(int i=0; i<optionVOList.size(); i++){
						RadioButton mRadioButton = new RadioButton(mainActivity);

						// Free options show only the name; priced ones append the formatted price.
						if(optionVOList.get(i).getPrice() == 0){
							mRadioButton.setText(optionVOList.get(i).getName());
						} else{
							mRadioButton.setText(optionVOList.get(i).getName()+" "+Utility.getDecimalFormateForCheckout(mainActivity, optionVOList.get(i).getPrice(), mADoubleCurrencyRate,"##,###,##0.00"));
						}

						Drawable radioBtnIcon = getResources().getDrawable(R.drawable.radio_button_selector);
						radioBtnIcon.setBounds(0, 0, getResources().getInteger(R.integer.radiobutton), getResources().getInteger(R.integer.radiobutton));
						mRadioButton.setCompoundDrawables(null, null, null, null); // left, top, right, bottom
						// Ids are list indexes; the tag carries the OptionVO that the listener
						// stores.
						mRadioButton.setId(i);
						// The standard radio circle is hidden, leaving only the text over the
						// divider background.
						mRadioButton.setButtonDrawable(android.R.color.transparent);
						mRadioButton.setBackgroundDrawable(null);
						mRadioButton.setTextSize(13);
						mRadioButton.setTag(optionVOList.get(i));
						mRadioButton.setTextColor(Color.BLACK);
						mRadioButton.setGravity(Gravity.LEFT);
						mRadioButton.setPadding(10, 12, 10, 12);

						mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
								// Checking a radio stores it as this option's only choice, closes
								// the dialog and writes the choice into the field.
								stringArrayListPrice = new ArrayList<String>();

								optionVOArrayListSingleMain = new ArrayList<OptionVO>(0);
								optionVOArrayListSingleMain.add((OptionVO) arg0.getTag());
								optionHashMap.put(customOptionVO,optionVOArrayListSingleMain);

								popupViewSingleSelection.dismiss();

								for (int i = 0; i < optionVOArrayListSingleMain.size(); i++) {

									// The last chosen custom option id and option value are kept
									// in mStringCustomOptonID and mStringOptonID.
									mStringCustomOptonID = customOptionVO.getId();
									mStringOptonID = optionHashMap.get(customOptionVO).get(i).getValue();
									editText.setTextColor(getResources().getColor(R.color.blue_color));
									
									if (optionHashMap.get(customOptionVO).get(i).getPrice() == 0) {
										editText.setText(optionHashMap.get(customOptionVO).get(i).getName());
									} else{
										editText.setText(optionHashMap.get(customOptionVO).get(i).getName()+" "+Utility.getDecimalFormateForCheckout(mainActivity, optionHashMap.get(customOptionVO).get(i).getPrice(), mADoubleCurrencyRate,"##,###,##0.00"));
									}

								}	

								// The option total is recomputed across all selection fields, each
								// price multiplied by the currency rate.
								mDoubleOptionTotal = 0;
								for (int i = 0; i < mEditTextArrayList.size(); i++) {

									CustomOptionVO customOptionVOTemp = (CustomOptionVO) mEditTextArrayList.get(i).getTag();
									ArrayList<OptionVO> optionVOListTemp = optionHashMap.get(customOptionVOTemp);

									if (optionVOListTemp != null && optionVOListTemp.size() > 0) {
										for (int j = 0; j < optionVOListTemp.size(); j++) {

											stringArrayListPrice.add(String.valueOf(optionVOListTemp.get(j).getPrice() * mADoubleCurrencyRate));
											mDoubleOptionTotal += optionVOListTemp.get(j).getPrice() * mADoubleCurrencyRate;
										}
									}

								}

								// Final price in display currency: converted unit price minus its
								// discount plus the converted option total. Unit 100, rate 1,
								// discount 10 percent and options 15 and 5 give 90 + 20 = 110; the
								// amount is already converted here and is passed with a rate of
								// 0.0.
								double discountedPrice = (mProductDetailVO.getEachPrice() * mADoubleCurrencyRate) * mProductDetailVO.getDiscount() / 100.0;
								double mDoubleFinalPrice = (mProductDetailVO.getEachPrice() * mADoubleCurrencyRate) - discountedPrice;
								double mDoubleCustomPrice = mDoubleFinalPrice + mDoubleOptionTotal;

								mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,mDoubleCustomPrice, 0.0, "##,###,##0.00"));

							}
						});

						// setBackground exists only from API 16, so older versions use
						// setBackgroundDrawable.
						if (Build.VERSION.SDK_INT < 16) {
							mRadioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_divider));
						} else {
							mRadioButton.setBackground(getResources().getDrawable(R.drawable.custom_divider));
						} 

						mRadioGroupLayoutParams = new RadioGroup.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
						mRadioGroup.addView(mRadioButton, mRadioGroupLayoutParams);

					}
				}
			} catch(Exception e){
				// An exception while building radios is logged; radios added before it stay in the
				// group.
				e.printStackTrace();
			}		


		}


	}	

	

	public void multipleOptionsView(final CustomOptionVO customOptionVO, final ArrayList<OptionVO> optionVOList, final EditText editText) {

		// Rebuilds the checkboxes on every open from each OptionVO's selected flag, so earlier
		// choices reappear checked.
		mLinearMultipleMain.removeAllViews();
		if(optionVOArrayList != null){ optionVOArrayList.clear(); }

		// Opening the dialog resets isRequiredFilled from this option alone; OK sets it true for
		// required options.
		if(customOptionVO.getIs_required().equalsIgnoreCase("1")){
			isRequiredFilled = false;
		} else{
			isRequiredFilled = true;
		}

		if(customOptionVO.getName() != null && !customOptionVO.getName().equalsIgnoreCase("")){
			mTextViewOptionsTitle.setText(customOptionVO.getName());
		}

		
		if (optionVOList != null) {
			try{
				if(optionVOList.size()>0){
					for(int i=0; i<optionVOList.size(); i++){
						final CheckBox mCheckBox = new CheckBox(mainActivity);	

						if(optionVOList.get(i).getPrice() == 0){
							mCheckBox.setText(optionVOList.get(i).getName());
						} else{
							mCheckBox.setText(optionVOList.get(i).getName()+" "+Utility.getDecimalFormateForCheckout(mainActivity, optionVOList.get(i).getPrice(), mADoubleCurrencyRate,"##,###,##0.00"));
						}

						mCheckBox.setId(i);
						mCheckBox.setTag(optionVOList.get(i));

						if(optionVOList.get(i).isSelected()){
							mCheckBox.setChecked(true);
						} else{
							mCheckBox.setChecked(false);
						}

						mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									CheckBox mCheckBox = (CheckBox) buttonView;
									int id = mCheckBox.getId();
									// Toggling writes straight into the OptionVO selected flag and
									// stores the whole list as this option's entry, so Cancel only
									// dismisses and toggled flags stay set.
									optionVOList.get(id).setSelected(isChecked);
									optionHashMap.put(customOptionVO, optionVOList);
							}
						});

						mReLayoutParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						mLinearMultipleMain.addView(mCheckBox, mReLayoutParams);


					}	

					// OK and Cancel handlers are replaced on each open so they act on the option
					// just shown.
					mTextViewDialogOK.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							isAnySelected = false; // to clear for more clicks
							popupViewSingleSelection.dismiss();

							double mDoubleMainPrice = 0;
							mDoubleOptionTotal = 0;

							if (customOptionVO.getIs_required().equalsIgnoreCase("1")) {
								isRequiredFilled = true;
							}

							if (optionVOList != null && optionVOList.size() > 0) {
								String optionString = "";
								String newStringOption = "";
								String str = "";
								String newString = "";
								String strValue="";
								String newValue="";

								// Builds three strings over the selected options: display text
								// with prices, names for the option string, and values for the
								// JSON. Names "Red" and "Blue" give "Red, Blue", and replacing
								// commas gives "Red -  Blue" with two spaces, since the space
								// after each comma stays.
								for (int i = 0; i < optionVOList.size(); i++) {
									
									if (optionVOList.get(i).isSelected()) {
										isAnySelected = true;
										optionString = optionString+optionHashMap.get(customOptionVO).get(i).getName() + ", ";

										if (optionHashMap.get(customOptionVO).get(i).getPrice() == 0) {
											str = str+optionHashMap.get(customOptionVO).get(i).getName() + ", ";
										} else{
											str = str+optionHashMap.get(customOptionVO).get(i).getName()+" "+Utility.getDecimalFormateForCheckout(mainActivity, optionHashMap.get(customOptionVO).get(i).getPrice(), mADoubleCurrencyRate,"##,###,##0.00")+", ";
										}

										// Values join with commas and the trailing comma is cut,
										// so values r and b go out as "r,b" in one JSON entry.
										strValue = strValue + optionHashMap.get(customOptionVO).get(i).getValue() + ",";
										
										int endIndex = str.lastIndexOf(",");
										if (endIndex != -1){ newString = str.substring(0, endIndex);}

										Utility.debugger("dbg set optionString......"+optionString);
										int endIndexOption = optionString.lastIndexOf(",");
										if (endIndexOption != -1){ newStringOption = optionString.substring(0, endIndexOption);}
										mStringOptionAttributeString = newStringOption.replaceAll(",", " - ");

										Utility.debugger("dbg set newStringOption......."+newStringOption);
										Utility.debugger("dbg set mStringOptionAttributeString......."+mStringOptionAttributeString);
										mProductDetailVO.setOptionstring(mStringOptionAttributeString);

										editText.setTextColor(getResources().getColor(R.color.blue_color));
										editText.setText(newString);

										if(optionHashMap.get(customOptionVO).get(i).getPrice() != 0){
											mDoubleOptionTotal =  Double.parseDouble(String.valueOf(mDoubleOptionTotal + optionHashMap.get(customOptionVO).get(i).getPrice()));
										}

										int endIndexValue = strValue.lastIndexOf(",");
										if (endIndexValue != -1){ newValue = strValue.substring(0, endIndexValue);}

										mStringCustomOptonID = customOptionVO.getId();
										
										// The JSON entry and cart label are refreshed for each
										// selected option, so after the loop they reflect the
										// whole selection.
										createCustomOptionJsonMultiple(mStringCustomOptonID,newValue,false);
										updateCartUI();

										if(optionHashMap.get(customOptionVO).get(i).getPrice() != 0){
											mDoubleMainPrice =  Double.parseDouble(String.valueOf(optionHashMap.get(customOptionVO).get(i).getPrice() +mDoubleMainPrice));
										}

										// Price is selected option prices plus unit price minus
										// the unit discount: options 30 and 0 on a unit of 200 at
										// 10 percent give 230 - 20 = 210.
										double mDoubleTotalPrice = mDoubleMainPrice + mProductDetailVO.getEachPrice();
										double discountedPrice = mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount() / 100.0;

										double mDoubleFinalPrice = mDoubleTotalPrice - discountedPrice;

										mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,mDoubleFinalPrice, mADoubleCurrencyRate,"##,###,##0.00"));

									} else{

										// An unselected option clears everything only while no
										// selected option has been seen in this pass; a later
										// selected option sets the strings and price again.
										if(!isAnySelected){

											createCustomOptionJsonMultiple("","",true);
											editText.setText("");
											mStringOptionAttributeString = "";
											mProductDetailVO.setOptionstring(mStringOptionAttributeString);
											mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,mProductDetailVO.getEachPrice(), mADoubleCurrencyRate,"##,###,##0.00"));
											updateCartUI();
										}

									}

								}

							} else{
								// An empty option list clears the field, option string, JSON and
								// price.
								createCustomOptionJsonMultiple("","",true);
								editText.setText("");
								mStringOptionAttributeString = "";
								mProductDetailVO.setOptionstring(mStringOptionAttributeString);
								mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,mProductDetailVO.getEachPrice(), mADoubleCurrencyRate,"##,###,##0.00"));
								updateCartUI();
							}

						}
					});

					mTextViewDialogCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popupViewSingleSelection.dismiss();
						}
					});

				}
			}catch (Exception e) {
				e.printStackTrace();
			}		

		}
	}

	/**
	 * Always starts a new static array: with blankValue false it holds one attribute_id and value
	 * entry, otherwise it stays empty. The array is returned and also kept for
	 * customOptionMultipleSelection.
	 */
	public static JSONArray createCustomOptionJsonMultiple(String mCustomOptionVO, String mStringValue, boolean blankValue) {
		JSONObject productJson = new JSONObject();
		customOptionJSONArrayMultiple = new JSONArray();

		if (!blankValue) {
			try {
				JSONObject valueJSON = new JSONObject();
				valueJSON.put("attribute_id", mCustomOptionVO);
				valueJSON.put("value", mStringValue);

				customOptionJSONArrayMultiple.put(valueJSON);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				productJson.put("custom_option", customOptionJSONArrayMultiple);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				customOptionJSONArrayMultiple = new JSONArray();
				productJson.put("custom_option", customOptionJSONArrayMultiple);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return customOptionJSONArrayMultiple;
	}

	/**
	 * Unlike the multiple variant, this appends to the existing static array: two calls with false
	 * give two entries, and a call with true replaces it with an empty array.
	 */
	public static JSONArray createCustomOptionJsonSingleNew(String mCustomOptionVO, String mStringValue, boolean blankValue) {
		JSONObject productJson = new JSONObject();
		if (!blankValue) {
			try {
				JSONObject valueJSON = new JSONObject();
				valueJSON.put("attribute_id", mCustomOptionVO);
				valueJSON.put("value", mStringValue);

				customOptionJSONArraySingleNew.put(valueJSON);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				productJson.put("custom_option", customOptionJSONArraySingleNew);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				customOptionJSONArraySingleNew = new JSONArray();
				productJson.put("custom_option", customOptionJSONArraySingleNew);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return customOptionJSONArraySingleNew;
	}

	/**
	 * Returns the static single-selection array, creating an empty one only when it is null.
	 */
	public static JSONArray customOptionSingleSelection() {
		JSONObject productJson = new JSONObject();
		try {

			if (customOptionJSONArraySingleNew == null) {


				customOptionJSONArraySingleNew = new JSONArray();


				productJson.put("custom_option", customOptionJSONArraySingleNew);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return customOptionJSONArraySingleNew;
	}

	/**
	 * Returns the static multiple-selection array, creating an empty one only when it is null.
	 */
	public static JSONArray customOptionMultipleSelection() {
		JSONObject productJson = new JSONObject();
		try {


			if (customOptionJSONArrayMultiple == null) {


				customOptionJSONArrayMultiple = new JSONArray();


				productJson.put("custom_option", customOptionJSONArrayMultiple);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return customOptionJSONArrayMultiple;
	}

	/**
	 * Fills serverResponseVO for loader 0, from the product JSON argument when present and
	 * otherwise from the product service; either way it then starts
	 * FetchProductDetailIntentService with the product id and sku.
	 */
	public class GetProductDetails extends TaskExecutor {

		protected GetProductDetails(Context context, Bundle data2) {
			super(context, data2);
		}

		@Override
		protected Object executeTask() {

			final Bundle bundle;
			// Expects arguments to be set; with none, bundle is null and getString throws.
			bundle = getArguments();
			String jsonString = bundle.getString(Tags.Product_json, null);
			if (jsonString != null && !jsonString.equalsIgnoreCase("")) {
				JSONObject jsonObject = null;
				try {
					// Unparsable JSON is logged and a null object goes to the parser; a null
					// result becomes status "0", which the callback treats as no data.
					jsonObject = new JSONObject(jsonString);
				} catch (Exception e) {
					e.printStackTrace();
				}
				MultiAttributeProductService multiAttributeProductService = null;
				multiAttributeProductService = new MultiAttributeProductService();
				ProductDetailVO tempVO = multiAttributeProductService.parseDirectJSONObject(mainActivity, jsonObject);
				if (tempVO != null) {
					serverResponseVO = new ServerResponseVO();
					serverResponseVO.setStatus("1");
					serverResponseVO.setData(tempVO);
				} else {
					serverResponseVO = new ServerResponseVO();
					serverResponseVO.setStatus("0");
					serverResponseVO.setData(null);
				}

			} else {

				try {

					DBService dbService = new DBService();
					// Wishlist state is loaded from the local table only on the service path,
					// before the request.
					ProductVO productVO = dbService.getProductFromOrderList(mainActivity, mStringSku);
					if (productVO != null) {
						isAlreadyFavorite = true;
					} else {
						isAlreadyFavorite = false;

					}
					if (isFromOrder) {
						ResponseVO responseVO = new ResponseVO();
						responseVO.setPageId("12");
						responseVO.setRequestParams(mStringSupplierId + mStringSku);
						// The response id concatenates page id, supplier, sku and product id:
						// supplier "3", sku "AB" and id "77" give "123AB77".
						responseVO.setResponseId("12" + mStringSupplierId + mStringSku + mStringProductId);

						MultiAttributeProductService multiAttributeProductService = null;
						multiAttributeProductService = new MultiAttributeProductService();
						serverResponseVO = multiAttributeProductService.getProductDetailVONamePare(mainActivity, responseVO,
								mStringProductId, mGetLoginData.getData().getUser().getQes_app_user_id(),
								mGetLoginData.getData().getUser().getApp_user_email(), true);

					} else {
						ResponseVO responseVO = new ResponseVO();
						responseVO.setPageId("12");
						responseVO.setRequestParams(mStringSupplierId + mStringSku);
						responseVO.setResponseId("12" + mStringSupplierId + mStringSku + mStringProductId);

						MultiAttributeProductService multiAttributeProductService = null;
						multiAttributeProductService = new MultiAttributeProductService();
						serverResponseVO = multiAttributeProductService.getProductDetailVONamePare(mainActivity, responseVO,
								mStringProductId, mGetLoginData.getData().getUser().getQes_app_user_id(),
								mGetLoginData.getData().getUser().getApp_user_email(), true);

					}

				} catch (Exception e) {

					// Any exception is logged and leaves serverResponseVO as it was.
					e.printStackTrace();

				}
			}


			Intent intent1 = new Intent(mainActivity, FetchProductDetailIntentService.class);
			intent1.putExtra(Tags.INTENT_PARAM_PRODUCT_ID, mStringProductId);
			intent1.putExtra(Tags.INTENT_PARAM_SKU, mStringSku);
			mainActivity.startService(intent1);

			return null;
		}

	}

	class GetRelatedProduct extends TaskExecutor {
		protected GetRelatedProduct(Context context, Bundle data2) {
			super(context, data2);
		}

		@Override
		protected Object executeTask() {
			// Fills arrayListProductDetails with the related categories unless the response is
			// null or has status "0"; the list is cleared only when new data arrives, and
			// exceptions are logged.
			ServerResponseVO responseVO1 = null;
			try {
				// The request goes to the related-items endpoint with the product id and the
				// stored user's id and email.
				responseVO1 = mRelatedProductDetailService.getCategoryProduct(mainActivity, AllURL.NEW_CRM1_URL + Tags.RelatedItemsWebservice, mStringProductId, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email());
				if (responseVO1 != null) {
					if (responseVO1.getStatus() != null && !responseVO1.getStatus().equalsIgnoreCase("0")) {
						arrayListProductDetails.clear();
						arrayListProductDetails.addAll((Collection<? extends StoreCategoryVO>) responseVO1.getData());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

	}

	public class AddCartData extends TaskExecutor {

		protected AddCartData(Context context, Bundle data2) {
			super(context, data2);

		}

		@Override
		protected Object executeTask() {

			AddCartService addCartService = new AddCartService();

			// Sends productDetailVOArrayList, filled by the add-to-cart click, with the stored
			// user's email and id and the Tags.SUPPLIER_ID constant.
			serverResponseVOCart = addCartService.addCart(mainActivity, productDetailVOArrayList, mGetLoginData.getData()
					.getUser().getApp_user_email(), mGetLoginData.getData().getUser().getQes_app_user_id(), Tags.SUPPLIER_ID);
			return null;
		}
	}

	/**
	 * Deletes the wishlist entry for the product id taken from the constructor Bundle;
	 * resetFavorite supplies that Bundle, and a null one would throw here.
	 */
	public class DeleteWishlistExecutor extends TaskExecutor {

		String stringProductID;

		protected DeleteWishlistExecutor(Context context, Bundle data2) {
			super(context, data2);

			// The product id is passed in the bundle under the app name key
			stringProductID = data2.getString(getString(R.string.app_name));

		}

		@Override
		protected Object executeTask() {
			try {


				DeleteWishlistService deleteWishlistService = new DeleteWishlistService();
				mServerResponseVODelete = deleteWishlistService.deleteWishlist(mainActivity, AllURL.NEW_CRM1_URL + Tags.DeleteWishlistWebservice, mGetLoginData.getData().getUser().getApp_user_email(), mGetLoginData.getData().getUser().getQes_app_user_id(), stringProductID);

			} catch (Exception e) {
				// On failure the response is cleared, so the callback shows no message.
				mServerResponseVODelete = null;
				e.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * Checks cash-on-delivery for mStringZipcode behind a progress dialog; on status "1" it shows
	 * the message and closes the pincode dialog, otherwise it puts the message under the field.
	 */
	public class ZipCodeCheckProcess extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// onPreExecute runs on the main thread, so the progress dialog shows before the
			// request starts.
			mProgressDialog = new TransparentProgressDialog(mainActivity, 0, false);
			mProgressDialog.show();
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			FetchCODInfoService fetchCODInfoService = new FetchCODInfoService();
			// doInBackground runs off the main thread; the result is handed over through the
			// mServerResponseVOCOD field.
			mServerResponseVOCOD = fetchCODInfoService.fetchCODInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.PincodeCheckerWebservice, mStringZipcode);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Acts only while attached; a null response just closes the progress dialog and the
			// keyboard.
			if (isAdded()) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				mCommonHelper.hideKeyboard(mainActivity);

				if (mServerResponseVOCOD != null) {
					if (mServerResponseVOCOD.getStatus().equalsIgnoreCase("1")) {
						Snackbar.with(mainActivity)
								.text(mServerResponseVOCOD.getMsg()).show(mainActivity);
						if (mDialogZipcode != null) {
							mDialogZipcode.dismiss();
						}

					} else {
						mTextViewAlert.setVisibility(View.VISIBLE);
						mTextViewAlert.setText(mServerResponseVOCOD.getMsg());
					}
				}

			}
			super.onPostExecute(result);
		}

	}

	@Override
	public void onDestroy() {
		// Dismisses the pincode-check progress dialog if one was created, so it does not stay on
		// screen after the fragment is destroyed.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}
}
