package com.lordetia.views;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.loaders.LoaderTask;
import com.lordetia.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.ClickGuard;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.CustomViewPager;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.SweetAlertDialogSingleButton;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.ui.AttributeSelectionManagerTemp;
import com.lordetia.comman.utils.ui.CenterLockHorizontalScrollviewAttribute;
import com.lordetia.comman.utils.ui.HorizontalListAdapterAttribute;
import com.lordetia.comman.utils.ui.ProductDetailBannerAdapter;
import com.lordetia.comman.utils.ui.ZeroChildException;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.CustomOptionVO;
import com.lordetia.vos.OptionVO;
import com.lordetia.vos.PackageVO;
import com.lordetia.vos.ProductDetailVO;
import com.lordetia.vos.ServerResponseVO;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import org.unbescape.html.HtmlEscape;

/**
 * Product detail screen. It loads the product, builds custom option fields, keeps quantity within
 * the stock and maximum limits, and sends add-to-cart requests. Taps on selection-type options are
 * handled by this class's onClick.
 */
public class FragmentProductDetailsNewTemp extends NonCartFragment implements ViewPager.OnPageChangeListener, AttributeSelectionManagerTemp.OnAttributeChangeListener, View.OnClickListener

{
  /**
   * Static, so this list is shared by every instance of this fragment and outlives it.
   */
  static List<String> stringArrayList;
  ArrayList<String> mArrayListImageArray;
  private ProductDetailBannerAdapter mAdapter;
  private StickyScrollView mStickyScrollView;
  private ViewPager mViewPagerTop;
  private ServerResponseVO serverResponseVO;
  private ProductDetailVO mProductDetailVO;
  private ImageView mImageViewPlaceholder, mImageViewArrow;
  private TextView mTextViewProductName, mTextViewAvgRating, mTextViewTotalRating;
  private TextView mTextViewTotalReviews, mTextViewMainPrice, mTextViewProductDetail, mTextViewAttributeTitle;
  private TextView mTextViewProductDetailLable, mTextViewSkuNumber, mTextViewInStock, mTextViewAddToCart;
  private TextView mTextViewCODAvailibity, mTextViewCODButton, mTextViewPincodeApply, mTextViewDiscountPrice, mTextViewDiscountPercentage;
  private TextView mTextViewQtyPlus, mTextViewQtyMinus, mTextViewMaxnimumQty, mTextViewMinimumQty, mTextViewMinimumQtyB2C, mTextViewFormSize;
  private TextView mTextViewAttributeReset;
  private LinearLayout pager_indicator, linearLayoutRelatedContainer, mLinearLayoutDiscount, mLinearLayoutSpecialPrice;
  private LinearLayout mLinearLayoutUpdateQty, mLinearLayoutBottomButtons, mTextViewMainDesc, lnrAttributeContainer;
  private LinearLayout mLinearLayoutAttributeMain, mLinearLayoutForm, mLinearLayoutMainCustomViews, mLinearLayoutMainCustom;
  private LinearLayout mLinearLayoutMainCustomMain, mLinearMultipleMain;
  private ImageView mImageViewFavorite, mImageViewAddToCart, mImageViewShare;
  private ProgressBar mProgressBar, mProgressBarRelated;
  private PostParseGet mPostParseGet;
  private LinearLayout mLinearLayoutAddToCart, mLinearLayoutWishlist, mLinearLayoutPincode;
  private MainActivity mainActivity;
  private DBService mDbService;
  private CommonHelper mCommonHelper;
  private RelativeLayout mRelativeLayoutData, mRelativeLayoutDetail, mRelativeLayoutShortDesc;
  private RelativeLayout mLinearLayoutRatingReviews, mRelativeLayoutCOD, mRelativeLayoutMultipleMain;
  private ServerResponseVO serverResponseVOCart;
  private SharedPreferences.Editor mEditorSupplierId;
  private SharedPreferences mSharedPreferencesCurrencyValue, mSharedPreferencesAndroidLink;
  private SharedPreferences mSharedPreferencesiOSLink;
  SharedPreferences mSharedPreferencesCurrencyBase;
  private SharedPreferences mSharedPreferencesSupplier;
  private SharedPreferences mSharedPreferencesSku;
  boolean cartFlag;
  private EditText mEditTextTotalQty, mEdittextCustomTitle;
  EditText mTextViewClearOptions;
  private TextView mTextViewDialogOK, mTextViewDialogCancel, mTextViewDialogClearAll;
  private TextView mTextViewOptionsTitle, mTextViewOptionsTitleSingle;
  private RadioGroup mRadioGroup;
  RelativeLayout mRelativeLayoutRadio;
  private Dialog popupViewSingleSelection;
  private EditText mEditTextPincode;
  private GetLoginData mGetLoginData;
  private SharedPreferences mPreferencesNotification;
  private SharedPreferences mPreferencesAppType;
  private SharedPreferences mPreferencesAppPlatform;

  private View fragmentView = null;
  private PackageVO tempPackageVO;
  /**
   * These hold per-unit prices. None of the handlers multiplies them by the quantity.
   */
  private double totalPrice = 0.0, selectedPrice = 0.0, discountPrice = 0.0, discountTotalPrice = 0.0;
  RelativeLayout mRelativeLayoutLink;
  private TextView mTextViewFormLink;
  RelativeLayout mRelativeLayoutSize;
  private AttributeSelectionManagerTemp manager;
  private ArrayList<EditText> mEditTextArrayList;
  ArrayList<ProductDetailVO> productDetailVOArrayList;
  /**
   * Static, so the option string persists across instances. It is read when a simple product is
   * added to the cart.
   */
  static String mStringOptionAttributeString = "";

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    fragmentView = inflater.inflate(R.layout.fragment_product_details_new_design, container, false);
    mStickyScrollView = fragmentView.findViewById(R.id.fragment_product_details_new_design_new_scrollview);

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
    // mainActivity and mPostParseGet must be set before this view is created; both are used right
    // away.
    DisplayMetrics displayMetrics = mainActivity.getResources().getDisplayMetrics();
    int GAP = 150;
    int width = displayMetrics.widthPixels;
    int height = displayMetrics.heightPixels;

    //Create Dialogue Instance for Single Selection

    popupViewSingleSelection = new Dialog(mainActivity);
    // The title feature has to be requested before setContentView, otherwise Android throws.
    popupViewSingleSelection.requestWindowFeature(Window.FEATURE_NO_TITLE);
    popupViewSingleSelection.setContentView(R.layout.dialog_singleselection);
    // The transparent window background lets the dialog layout's own background show.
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

    mStringAndroidId = Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    // The dialog area is screen size minus fixed pixel gaps, not dp. Example: on a 1080 x 1920
    // screen it becomes 930 x 1420.
    RelativeLayout.LayoutParams layout_description = new RelativeLayout.LayoutParams(width - GAP, height - 500);
    mRelativeLayoutMultipleMain.setLayoutParams(layout_description);

    mArrayListImageArray = new ArrayList<String>();
    mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
    mAdapter = new ProductDetailBannerAdapter(mainActivity, mArrayListImageArray);
    mViewPagerTop.setAdapter(mAdapter);
    mViewPagerTop.setOnPageChangeListener(this);
    // Returning false leaves touch handling to the ViewPager, so swiping still works.
    mViewPagerTop.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View arg0, MotionEvent arg1) {
        return false;
      }
    });
    // CURRENCY
    SharedPreferences mSharedPreferencesCurrencySymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL",
        Activity.MODE_PRIVATE);
    mStringCurrencySymbol = mSharedPreferencesCurrencySymbol.getString("", "");
    mStringCurrencySymbolFinal = HtmlEscape.unescapeHtml(mStringCurrencySymbol);
    mSharedPreferencesCurrencyBase = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_BASE",
        Activity.MODE_PRIVATE);
    mStringCurrencyBase = mSharedPreferencesCurrencyBase.getString("", "");
    mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE",
        Activity.MODE_PRIVATE);
    // A stored rate, when present, overrides the default of 1. If neither is set,
    // mADoubleCurrencyRate keeps its previous value. A non-numeric stored rate throws.
    if (mStringCurrencyBase.equalsIgnoreCase(""))
    {
      mADoubleCurrencyRate = 1;
    }
    if (!mSharedPreferencesCurrencyValue.getString("", "").equalsIgnoreCase(""))
    {
      mADoubleCurrencyRate = Double.parseDouble(mSharedPreferencesCurrencyValue.getString("", ""));
    }
    // Symbols that are missing or the text "null" become an empty string, so prices are shown
    // without a symbol.
    if (mStringCurrencySymbolFinal == null || mStringCurrencySymbolFinal.equalsIgnoreCase("") || mStringCurrencySymbolFinal
        .equalsIgnoreCase("null"))
    {
      mStringCurrencySymbolFinal = "";
    }
    mSharedPreferencesSku = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SKU, Activity.MODE_PRIVATE);

    mSharedPreferencesAndroidLink = mainActivity.getSharedPreferences("SHARED_PREFRENCE_ANDROID_APP", Activity.MODE_PRIVATE);
    mStringAndroidLink = mSharedPreferencesAndroidLink.getString(Tags.TAG_ANDROID_APP, "");
    mSharedPreferencesiOSLink = mainActivity.getSharedPreferences("SHARED_PREFRENCE_IOS_APP", Activity.MODE_PRIVATE);
    mStringiOSLink = mSharedPreferencesiOSLink.getString(Tags.TAG_IOS_APP, "");

    mPreferencesAppType = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_TYPE, Activity.MODE_PRIVATE);
    mStringAppType = mPreferencesAppType.getString(Tags.APPKEY, "");

    mPreferencesNotification = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA,
        Activity.MODE_PRIVATE);
    // Stored push-notification data is cleared synchronously every time this view is created.
    mPreferencesNotification.edit().clear().commit();

    mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Activity.MODE_PRIVATE);
    mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");
    mEditorSupplierId = mSharedPreferencesSupplier.edit();
    mPreferencesAppPlatform = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, Activity.MODE_PRIVATE);
    mStringAppPlatform = mPreferencesAppPlatform.getString(Tags.PLATFORMKEY, "");

    // B2C apps hide the quantity controls. Other app types show them.
    if (mStringAppType.equalsIgnoreCase("B2C"))
    {
      mLinearLayoutUpdateQty.setVisibility(View.GONE);
    }
    else
    {
      mLinearLayoutUpdateQty.setVisibility(View.VISIBLE);
    }
    // restartLoader discards any earlier result under id 0, so each new view issues a fresh
    // details request instead of reusing a cached one.
    getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>()
    {
      @Override
      public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
        GetProductDetails mSearchOrderProductProcess = new GetProductDetails(mainActivity, null);
        return new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, mSearchOrderProductProcess);
      }

      @Override
      public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
        mProgressBar.setVisibility(View.VISIBLE);
        // The outcome is read from mPostParseGet's error flags and serverResponseVO, not from the
        // loader result argument. A network error takes precedence over other errors, and only
        // status "1" fills the screen.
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
          mProductDetailVO = (ProductDetailVO) serverResponseVO.getData();
          if (mProductDetailVO != null)
          {
            // Product_Type
            if (mProductDetailVO.getProductdetailtype() != null)
            {
              // Only the first two form entries are ever used. With one entry, only the first row
              // is filled. With two, both rows are filled.
              if (mProductDetailVO.getFormURLList() != null && mProductDetailVO.getFormURLList().size() > 0)
              {
                mLinearLayoutForm.setVisibility(View.VISIBLE);
                View child = mainActivity.getLayoutInflater().inflate(R.layout.form_link, null);
                mTextViewFormLink = (TextView) child.findViewById(R.id.form_link_textview_measurement);
                mTextViewFormSize = (TextView) child.findViewById(R.id.form_link_textview_size);
                mRelativeLayoutLink = (RelativeLayout) child.findViewById(R.id.form_link_relative_measurement);
                mRelativeLayoutSize = (RelativeLayout) child.findViewById(R.id.form_link_relative_size);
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
                    mBundleProdList.putString(getString(R.string.app_name), mProductDetailVO.getFormURLList().get(0).getUrl());
                    mFragmentListData.setArguments(mBundleProdList);
                    mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData
                        .getClass().getName());
                  }
                });
                // This row reads the entry at index 1, so it depends on the list holding at least
                // two forms.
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
                mLinearLayoutForm.addView(child);
              }
              else
              {
                mLinearLayoutForm.setVisibility(View.GONE);
              }
              // Non-custom product types hide the custom option sections. The custom option check
              // that follows runs afterwards, so a non-empty option list shows them again.
              if (!mProductDetailVO.getProductdetailtype().equalsIgnoreCase(Tags.SIMPLE_CUSTOM_TYPE))
              {
                mLinearLayoutMainCustomMain.setVisibility(View.GONE);
                mLinearLayoutMainCustom.setVisibility(View.GONE);
              }
            }
            // CUstom Option
            if (mProductDetailVO.getCustomOptionList() != null && mProductDetailVO.getCustomOptionList().size() > 0)
            {
              mLinearLayoutMainCustomMain.setVisibility(View.VISIBLE);
              mLinearLayoutMainCustom.setVisibility(View.VISIBLE);
              for (int i = 0; i < mProductDetailVO.getCustomOptionList().size(); i++)
              {
                if (mProductDetailVO.getCustomOptionList().get(i).getType().equalsIgnoreCase(Tags.CUSTOM_TEXT_FIELD))
                {
                  ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                      ViewGroup.LayoutParams.WRAP_CONTENT);
                  TextInputLayout mTextInputLayout = new TextInputLayout(mainActivity);
                  EditText mEdittextCustomTitle = new EditText(mainActivity);
                  mEdittextCustomTitle.setLayoutParams(lparams);
                  mEdittextCustomTitle.setId(i);
                  mEdittextCustomTitle.setClickable(true);
                  mEdittextCustomTitle.setTextSize(getResources().getDimension(R.dimen.text_7));
                  mEdittextCustomTitle.setPadding(20, 0, 20, 0);
                  mEdittextCustomTitle.setSingleLine(true);
                  mEdittextCustomTitle.setLines(1);
                  mEdittextCustomTitle.setMaxLines(1);
                  mEdittextCustomTitle.setGravity(Gravity.TOP | Gravity.LEFT);
                  int mPadding1 = getResources().getDimensionPixelOffset(R.dimen.padding_5);
                  mTextInputLayout.setPadding(mPadding1, mPadding1, mPadding1, mPadding1);
                  mEdittextCustomTitle.setHint(mProductDetailVO.getCustomOptionList().get(i).getName());
                  final int finalI = i;
                  // Every option built in this loop overwrites isRequiredFilled, so its value
                  // after the loop comes from the last option built.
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
                      // The price is recomputed from the base price on every edit. Only the option
                      // being edited adds its surcharge, not the sum of all filled options.
                      if (pEditable.length() > 0)
                      {
                        if (mProductDetailVO.getCustomOptionList().get(finalI).getIs_required().equalsIgnoreCase("1"))
                        {
                          isRequiredFilled = true;
                        }
                        // The option's surcharge is added to the base price, but the discount
                        // applies to the base price only. Example: base 200, option 30, discount
                        // 10 percent gives 200 + 30 - 20 = 210.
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
                        // Clearing the field restores the discounted base price and clears the
                        // recorded custom option value.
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
                else if (mProductDetailVO.getCustomOptionList().get(i).getType().equalsIgnoreCase(Tags.CUSTOM_TEXT_AREA))
                {
                  ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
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
                        // Same pricing as the single-line text field: the surcharge is added, and
                        // the discount applies to the base price only.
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
                  ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                      ViewGroup.LayoutParams.WRAP_CONTENT);
                  TextInputLayout mTextInputLayout = new TextInputLayout(mainActivity);
                  mTextInputLayout.setHintAnimationEnabled(true);
                  mEdittextCustomTitle = new EditText(mainActivity);
                  mEdittextCustomTitle.setLayoutParams(lparams);
                  // Selection fields take ids offset by 10 from the option index. Text fields and
                  // areas use the plain index.
                  mEdittextCustomTitle.setId(i + 10);
                  // The field cannot take focus by touch, so a tap reaches this fragment's onClick
                  // instead of opening the keyboard. The value is chosen there.
                  mEdittextCustomTitle.setFocusableInTouchMode(false);
                  mEdittextCustomTitle.setClickable(true);
                  mEdittextCustomTitle.setTextSize(getResources().getDimension(R.dimen.text_7));
                  mEdittextCustomTitle.setSingleLine(true);
                  mEdittextCustomTitle.setEllipsize(TextUtils.TruncateAt.END);
                  mEdittextCustomTitle.setHintTextColor(getResources().getColor(R.color.blue_color));
                  int mPadding = getResources().getDimensionPixelOffset(R.dimen.padding_5);
                  mTextInputLayout.setPadding(mPadding, mPadding, mPadding, mPadding);
                  // The tag must remain the CustomOptionVO. Add-to-cart uses it as the
                  // optionHashMap key and casts it back.
                  mEdittextCustomTitle.setTag(mProductDetailVO.getCustomOptionList().get(i));
                  // Only selection fields are collected in this list. Text fields and text areas
                  // are never added.
                  mEditTextArrayList.add(mEdittextCustomTitle);
                  if (mProductDetailVO.getCustomOptionList().get(i).getIs_required().equalsIgnoreCase("1"))
                  {
                    // Required options are marked with an asterisk after their name.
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
              mArrayListImageArray.addAll(mProductDetailVO.getImageUrls());
              mAdapter.notifyDataSetChanged();
              setUiPageViewController();
              mViewPagerTop.setCurrentItem(0);
              mViewPagerTop.setOnPageChangeListener(FragmentProductDetailsNewTemp.this);
              mImageViewPlaceholder.setVisibility(View.GONE);
            }
            else
            {
              mViewPagerTop.setVisibility(View.GONE);
              mImageViewPlaceholder.setVisibility(View.VISIBLE);
            }
            if (mProductDetailVO.getShortdescription() != null && !mProductDetailVO.getShortdescription().equalsIgnoreCase(""))
            {
              mRelativeLayoutShortDesc.setVisibility(View.VISIBLE);
              mTextViewProductDetail.setText(Html.fromHtml(mProductDetailVO.getShortdescription()));
            }
            else
            {
              mRelativeLayoutShortDesc.setVisibility(View.GONE);
            }
            if (mProductDetailVO.getDescription().equalsIgnoreCase("") && mProductDetailVO.getShortdescription()
                .equalsIgnoreCase(""))
            {
              mTextViewMainDesc.setVisibility(View.GONE);
            }
            else
            {
              mTextViewMainDesc.setVisibility(View.VISIBLE);
            }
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
            // The title shows the name and SKU joined by " # ".
            mTextViewProductName.setText(mProductDetailVO.getProduct_name() + " # " + mProductDetailVO.getSku());
            mTextViewSkuNumber.setText(getString(R.string.sku_number_detail, mProductDetailVO.getSku()));
            mTextViewAttributeTitle.setText(mProductDetailVO.getMain_title());
            if (mProductDetailVO.getTotal_rating() != null)
            {
              // Ratings are shown only when the total is neither empty nor "0". The average must
              // then parse as a number; Double.valueOf throws otherwise.
              if (!mProductDetailVO.getTotal_rating().equalsIgnoreCase("") && !mProductDetailVO.getTotal_rating()
                  .equalsIgnoreCase("0"))
              {
                mLinearLayoutRatingReviews.setVisibility(View.VISIBLE);
                Double mDoubleRating = Double.valueOf(mProductDetailVO.getAvg_rating());
                // One decimal place is kept, with half-even rounding. Example: 4.25 shows "4.2"
                // and 4.0 shows "4".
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
            loadRelatedItems();
            // Type ID
            Utility.debugger("jvs typeeee...." + mProductDetailVO.getTypeId());
            if (mProductDetailVO.getTypeId() != null)
            {
              if (mProductDetailVO.getTypeId().equalsIgnoreCase("configurable"))
              {
                mLinearLayoutAttributeMain.setVisibility(View.VISIBLE);
                // Quantity
                mIntQty = mProductDetailVO.getPackageList().get(0).getMinimumQuantity();
                mIntAvailableQty = mProductDetailVO.getPackageList().get(0).getAvailableStock();
                // A maximum of 0 means no limit, and mIntMaxQty then keeps its previous value.
                if (mProductDetailVO.getPackageList().get(0).getMaximumQuantity() != 0)
                {
                  mIntMaxQty = mProductDetailVO.getPackageList().get(0).getMaximumQuantity();
                }
                selectedPrice = mProductDetailVO.getPackageList().get(0).getPackagePrice();
                discountPrice = mProductDetailVO.getPackageList().get(0).getSpecialPrice();
                // Calculations
                mEditTextTotalQty.setText(Integer.toString(mIntQty));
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
                // The strike-through flag is OR-ed in so the TextView's other paint flags are
                // kept.
                mTextViewDiscountPrice.setPaintFlags(mTextViewDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Attributes
                if (mProductDetailVO.getAttributeList() != null)
                {
                  // Attributes and sub-attributes are appended to the existing collections rather
                  // than replacing them.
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
                    // Packages are keyed by unique id. A later package with the same id replaces
                    // the earlier one.
                    stringPackageVOHashMap.put(tempVO.getUniqueID(), tempVO);
                  }
                }
                manager = new AttributeSelectionManagerTemp(FragmentProductDetailsNewTemp.this, mProductDetailVO.getPackageList(), mProductDetailVO.getAttributeList(),
                    mProductDetailVO);
                // lnrAttributeContainer must already hold at least one prepared row per attribute.
                // Each row's first child is the title TextView, and it contains a view tagged
                // "horizontalViewScrlView".
                for (int i = 0; i < attributeVOs.size(); i++)
                {
                  final LinearLayout lnrTemp = (LinearLayout) lnrAttributeContainer.getChildAt(i);
                  lnrTemp.setVisibility(View.VISIBLE);
                  CenterLockHorizontalScrollviewAttribute centerLockHorizontalScrollviewAttribute = lnrTemp.findViewWithTag("horizontalViewScrlView");
                  HorizontalListAdapterAttribute horizontalListAdapterAttribute = new HorizontalListAdapterAttribute(mainActivity, R.layout.row_product_detail_attribute, stringSubAttributeVOHashMap
                      .get(attributeVOs.get(i).getKey()), attributeVOs.get(i).getKey(), manager, centerLockHorizontalScrollviewAttribute);
                  ((TextView) lnrTemp.getChildAt(0)).setText("" + attributeVOs.get(i).getTitle());
                  centerLockHorizontalScrollviewAttribute.setAdapter(mainActivity, horizontalListAdapterAttribute);
                  // Every row adapter is registered with the manager before the initial package is
                  // applied, so that call can update all rows.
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
                // The first package's attribute map sets the initial selection, which is why the
                // first package also supplied the quantity and price above.
                manager.setInitialPackage(mProductDetailVO.getPackageList().get(0).getAttributeMap());
              }
              else
              {
                mLinearLayoutAttributeMain.setVisibility(View.GONE);
                mIntAvailableQty = mProductDetailVO.getAvailableStock();
                // An empty or missing maximum leaves mIntMaxQty unchanged. A non-numeric value
                // throws.
                if (mProductDetailVO.getMaximumQty() != null && !mProductDetailVO.getMaximumQty().equalsIgnoreCase(""))
                {
                  mIntMaxQty = Integer.parseInt(mProductDetailVO.getMaximumQty());
                }
                // Main Price
                mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(),
                    mADoubleCurrencyRate, "##,###,##0.00"));
                mTextViewDiscountPrice.setPaintFlags(mTextViewDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The int cast truncates, so any discount below 1 percent hides the strike-through
                // price and the percentage here.
                if ((int) mProductDetailVO.getDiscount() == 0)
                {
                  mTextViewDiscountPrice.setVisibility(View.GONE);
                  mTextViewDiscountPercentage.setVisibility(View.GONE);
                  // With the discount views hidden, a weight of 100 lets the special price block
                  // fill the row.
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
                  mTextViewDiscountPercentage.setText(String.valueOf((int) mProductDetailVO.getDiscount()) + "%" + "\n" + "Off");
                }
                else
                {
                  mTextViewDiscountPercentage.setText(new DecimalFormat("##.##").format(mProductDetailVO.getDiscount()) + "%" + "\n" + "Off");
                }
                // The discount is taken as a percentage of the unit price. Example: unit price 250
                // at 20 percent deducts 50, so 200 is shown before the currency rate is applied.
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
                discountPrice = mProductDetailVO.getSpecialPrice();
                totalPrice = selectedPrice;
                discountTotalPrice = discountPrice;
                // The starting quantity is the product's minimum when one is given; otherwise
                // mIntQty keeps its current value.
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
            // A non-configurable product uses its own id as the selected package id, so later cart
            // handling always has an id to use.
            if (!mProductDetailVO.isConfigurable())
            {
              mProductDetailVO.setSelectedPakageId(mProductDetailVO.getProductId());
            }
            updateCartUI();
          }
        }
      }

      @Override
      public void onLoaderReset(Loader<TaskExecutor> arg0) {
      }
    });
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
          // The field must hold a plain integer here; Integer.valueOf throws NumberFormatException
          // otherwise.
          mIntQty = Integer.valueOf(mEditTextTotalQty.getText().toString().trim());
          // mIntTotalQty is the floor: the quantity only decrements while above it, and anything
          // at or below it snaps to it. Example: with floor 2, quantity 5 becomes 4, 2 stays 2,
          // and 1 becomes 2.
          if (mIntQty > mIntTotalQty)
          {
            mIntQty--;
          }
          else
          {
            mIntQty = mIntTotalQty;
          }
          // The shown prices are per unit: totalPrice is reset to the unit price, not multiplied
          // by the quantity.
          totalPrice = selectedPrice;
          discountTotalPrice = discountPrice;
          mEditTextTotalQty.setText(Integer.toString(mIntQty));
          mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, totalPrice, mADoubleCurrencyRate,
              "##,###,##0.00"));
          if (mProductDetailVO.getTypeId() != null)
          {
            if (mProductDetailVO.getTypeId().equalsIgnoreCase("configurable"))
            {
              // For configurable products tempPackageVO must already be set before any quantity
              // change. Its own price and discount give the deduction. Example: package price 200
              // at 15 percent deducts 30, so 170 is shown.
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
          // The field must hold a plain integer here; Integer.valueOf throws NumberFormatException
          // otherwise.
          mIntQty = Integer.valueOf(mEditTextTotalQty.getText().toString().trim());
          // The quantity only changes while stock is above zero. A mIntMaxQty of 0 means no
          // maximum, and stock is then the only cap. Example: stock 10, maximum 4, quantity 3
          // becomes 4, and at 4 it stays 4. With stock 3 and maximum 4, the quantity jumps
          // straight to 3.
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
              // For configurable products tempPackageVO must already be set here. The discount
              // comes from the selected package, not from the product.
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
        if (pI == EditorInfo.IME_ACTION_DONE)
        {
          String mString = mEditTextTotalQty.getText().toString().trim();
          int enternedQty = 0;
          // A blank or non-numeric entry is treated as a quantity of 1 before the limits are
          // applied.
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
          // A missing or non-numeric minimum on the product counts as 1.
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
            reqMinQty = 1;
          }
          // Entries below the minimum are raised to it. Example: with minimum 3, an entry of 1
          // becomes 3.
          if (enternedQty < reqMinQty)
          {
            enternedQty = reqMinQty;
          }
          // Entries above available stock are clamped to the smaller of the two limits. Example:
          // with stock 8 and maximum 5, an entry of 12 becomes 5. With stock 8 and maximum 20, it
          // becomes 8.
          if (enternedQty > mIntAvailableQty)
          {
            if (reqMaxQty > mIntAvailableQty)
            {
              enternedQty = mIntAvailableQty;
            }
            else if (reqMaxQty < mIntAvailableQty)
            {
              enternedQty = reqMaxQty;
            }
          }
          totalPrice = selectedPrice;
          discountTotalPrice = discountPrice;
          mEditTextTotalQty.setText(String.valueOf(enternedQty));
          mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, totalPrice, mADoubleCurrencyRate,
              "##,###,##0.00"));
          if (mProductDetailVO.getTypeId() != null)
          {
            if (mProductDetailVO.getTypeId().equalsIgnoreCase("configurable"))
            {
              // For configurable products tempPackageVO must already be set before the done action
              // is handled.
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
        // Returning false leaves the done action unconsumed, so the keyboard's default handling
        // still runs after the quantity is corrected.
        return false;
      }
    });
    mEditTextTotalQty.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
      }

      @Override
      public void onTextChanged(CharSequence pCharSequence, int pI, int pI1, int pI2) {
        // This also runs for every programmatic setText on the quantity field, including the
        // initial quantity and the minus, plus and done handlers. The shown prices are therefore
        // recomputed from the selected package each time. A blank or non-numeric field, or a
        // lookup that yields no package for selectedPackageID, throws, and the catch below
        // swallows it. The price texts then keep their previous values.
        if (mProductDetailVO != null)
        {
          try
          {
            if (mStringAppType.equalsIgnoreCase("B2C"))
            {
              mIntQty = Integer.valueOf(mEditTextTotalQty.getText().toString().trim());
              // In the B2C branch discountPrice holds the package's discount percentage, and the
              // price is reduced as selectedPrice * discountPrice / 100. Example: price 200 with
              // discount 10 gives discountPrice 10 and shows 180.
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
              // In this branch discountPrice holds the discount amount, not the percentage.
              // Example: price 200 with discount 10 gives discountPrice 20 and shows 200 - 20 =
              // 180. The minus, plus and done handlers copy discountPrice into discountTotalPrice,
              // so they see whichever meaning was written last.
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
              // Only options flagged "1" are required. The first required field left blank stops
              // the add and shows the mandatory message.
              if (mProductDetailVO.getCustomOptionList().get(i).getIs_required().equalsIgnoreCase("1"))
              {
                //If is required
                if (!mEditTextArrayList.get(i).getText().toString().trim().equalsIgnoreCase(""))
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
            // The type of the first custom option decides how all options are handled, whether as
            // single selection or multiple selection.
            if ((mProductDetailVO.getCustomOptionList().get(0).getType().equalsIgnoreCase(Tags.CUSTOM_SINGLESELECTION_VIEW)))
            {
              Utility.debugger("jvs in single view.........");
              // The list is static and would otherwise still hold names from an earlier tap or
              // another product page.
              stringArrayList.clear();
              for (int i = 0; i < mEditTextArrayList.size(); i++)
              {

                // Each selection field's tag is its CustomOptionVO, and that object is the key
                // into optionHashMap. The cast on the next use depends on the tag staying a
                // CustomOptionVO.
                ArrayList<OptionVO> optionList = optionHashMap.get(mEditTextArrayList.get(i).getTag());

                if (optionList != null && optionList.size() > 0)
                {
                  for (int j = 0; j < optionList.size(); j++)
                  {
                    createCustomOptionJsonSingleNew(((CustomOptionVO) mEditTextArrayList.get(i).getTag()).getId(), optionList.get(j).getValue(), false);
                    stringArrayList.add(optionList.get(j).getName());
                    for (int k = 0; k < stringArrayList.size(); k++)
                    {
                      // Chosen option names are joined with " - ". Example: Red and Large give
                      // "Red - Large". The cart lookup compares this string, so the same product
                      // with different options counts as a different cart line.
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
              // If this exact product and option combination is already in the cart, the cart
              // opens instead of a second add.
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
              // Any selection field with no chosen options clears the whole option string and sets
              // the option total to 0, even if other fields have selections.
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
          if (cartFlag)
          {
            FragmentCart mFragmentProfile = new FragmentCart();
            mainActivity.addFragment(mFragmentProfile, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentProfile.getClass()
                .getName());
            return;
          }
          else if (!cartFlag)
          {
            mProductDetailVO.setSelectedQuantity(mIntQty);
            mProductDetailVO.setUid(mGetLoginData.getData().getUser().getQes_app_user_id());
            mProductDetailVO.setSupplierId(mStringSupplierId);
            // Any type other than "simple" takes its stock, limits, price and discount from the
            // selected package. selectedPackageID must therefore map to a package here.
            if (!mProductDetailVO.getTypeId().equalsIgnoreCase("simple"))
            {
              int qty = stringPackageVOHashMap.get(selectedPackageID).getAvailableStock();
              // A package with zero stock is never sent to the cart.
              if (qty == 0)
              {
                Snackbar.with(mainActivity).text(getString(R.string.product_out_of_stock_msg)).show(mainActivity);
                return;
              }
              // Calculation
              if (isPackageAvailable)
              {
                mProductDetailVO.setMinimumQty(String.valueOf(stringPackageVOHashMap.get(selectedPackageID).getMinimumQuantity()));
                mProductDetailVO.setMaximumQty(String.valueOf(stringPackageVOHashMap.get(selectedPackageID).getMaximumQuantity()));
                mProductDetailVO.setAvailableStock(stringPackageVOHashMap.get(selectedPackageID).getAvailableStock());
                mProductDetailVO.setPackageDetails(stringPackageVOHashMap.get(selectedPackageID).getPackageDetialJSON());
                mProductDetailVO.setEachPrice(stringPackageVOHashMap.get(selectedPackageID).getPackagePrice());
                mProductDetailVO.setDiscount(stringPackageVOHashMap.get(selectedPackageID).getDiscount());
                mProductDetailVO.setSelectedPakageId(selectedPackageID);
                mProductDetailVO.setMagentoId(stringPackageVOHashMap.get(selectedPackageID).getSubProductId());
                productDetailVOArrayList.clear();
                productDetailVOArrayList.add(mProductDetailVO);
              }
            }
            else
            {
              // Simple Product
              if (mProductDetailVO.getStockStatus().equalsIgnoreCase("0"))
              {
                Snackbar.with(mainActivity).text(getString(R.string.product_out_of_stock_msg)).show(mainActivity);
                return;
              }
              else
              {
                try
                {
                  // A simple product uses its own product id as both the package id and the id
                  // sent to the cart.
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
                  // The accumulated custom option surcharge is stored with the product so the cart
                  // can use it.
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
            // Loader id 0 is the same id the product-details request uses. restartLoader replaces
            // that loader, so after an add-to-cart its callbacks no longer run for this fragment.
            getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>()
            {
              @Override
              public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                AddCartData mSearchOrderProductProcess = new AddCartData(mainActivity, null);
                return new LoaderTask<TaskExecutor>(mainActivity, mSearchOrderProductProcess);
              }

              @Override
              public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                // The cart request can finish after the fragment has been detached. getString and
                // the Snackbar are only used while it is still added.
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
                    // Status "5" shows a dialog that cannot be cancelled and logs the user out
                    // when confirmed. Status "1" stores the item locally. Any other status only
                    // shows the server message.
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
                      cartCount = mDbService.getTotalCartCount(mainActivity, mStringSupplierId, mGetLoginData.getData().getUser()
                          .getQes_app_user_id());
                      mainActivity.updateCartCount(cartCount);
                      Utility.debugger("jvs cart count after...." + cartCount);
                      updateCartUI();
                      Snackbar.with(mainActivity).text(serverResponseVOCart.getMsg()).show(mainActivity);
                    }
                    else
                    {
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

}
