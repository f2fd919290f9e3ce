/*
 * Runs the checkout review screen. It shows the selected delivery address, then the cart products
 * followed by one price summary row, the shipping method choices, a promo code box and the button
 * that leads to payment. All work goes through loaders under id 0. onResumeData either calls
 * onFinishUpdateData, which re-reads the local cart, posts it to the server and appends the
 * returned summary, or first calls getAllAddresses to fetch the user's addresses. Loader tasks put
 * their replies into shared fields such as serverResponseVO and mProductDetailVOListTemp, and the
 * loader callbacks read those fields back. Shipping radio buttons change the summary row in place,
 * and paymentRequestVO gathers the values handed to the payment screen.
 */
package com.lordetia.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.loaders.LoaderTask;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.FetchCountryService;
import com.lordetia.comman.services.webservice.FetchLogoutInfoService;
import com.lordetia.comman.services.webservice.GetAllAddressService;
import com.lordetia.comman.services.webservice.GetAllCartService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.services.webservice.UploadCart;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.ClickGuard;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.SweetAlertDialogSingleButton;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.TransparentProgressDialog;
import com.lordetia.comman.utils.Utility;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.PackageVO;
import com.lordetia.vos.PaymentRequestVO;
import com.lordetia.vos.ProductDetailVO;
import com.lordetia.vos.ServerResponseVO;
import com.lordetia.vos.ShippingTypeVO;
import com.lordetia.vos.SubAttributeVO;
import com.lordetia.vos.TaxChargeVO;
import com.lordetia.vos.TaxChargeVO2;
import com.lordetia.vos.UserDetailsVO;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state lives in the fields below and is rebuilt by onResumeData, which doWork calls.
 */
public class FragmentReview extends CartFragments  implements BundleInterface {

	public static final String FRAGMENT_ID="24";

	private MainActivity mainActivity;

	/**
	 * fragmentView is the fragment_review root. headerView is the fragment_payment layout added as
	 * a list header, so the address, shipping and promo sections scroll together with the product
	 * rows.
	 */
	private View fragmentView = null;
	private ViewGroup headerView=null;

    private SharedPreferences mSharedPreferencesCCAvenue;

	private TextView mTextViewTotalPrice,mTextViewTotalItems,mTextViewProceedToPay,mTextViewAddAddress,
    mTextViewName, mTextViewMobile, mTextViewAdd1, mTextViewAdd2, mTextViewCountry,mTextViewOrderTitle;
    private TextView  mTextViewShippingTitle, mTextViewPromoCodeDetail;
	private TextView mTextViewShippingMessage,mTextViewApply;
	private ListView mListViewReview;
	LinearLayout mRelativeLayoutAddress;
    RelativeLayout mRelativeLayoutPromoCode;
    LinearLayout  mLinearLayoutShippingMethods,mLinearLayoutShippingMain;
	LinearLayout mLinearLayoutPromoCodeView;
	private RadioGroup mRadioGroup;
	LinearLayout mLinearLayoutAddTwo;
	RadioGroup.LayoutParams mRadioGroupLayoutParams;
	CommonHelper mCommonHelper;
	
	private GetLoginData mGetLoginData;

    ProductDetailVO mProductDetailVO;
	TaxChargeVO mTaxChargeVO;
	TaxChargeVO2 mTaxChargeVO2;
    /**
     * Backing list of the adapter. It holds the product rows and, once the server replies, one
     * TaxChargeVO2 summary row as its last element; every reader of the summary takes the element
     * at size - 1.
     */
    private ArrayList<ProductDetailVO>  mProductDetailVOList;
	/**
	 * Filled by GetCartData from the local cart and copied into mProductDetailVOList only in
	 * onLoadFinished, so the adapter's list changes only inside the loader callback.
	 */
	private ArrayList<ProductDetailVO>  mProductDetailVOListTemp;
	
	
	private PostParseGet mPostParseGet;
	PaymentRequestVO paymentRequestVO;


	ImageView mImageView;
    TransparentProgressDialog mProgressDialog;
    private SharedPreferences.Editor mEditorSupplierId;
    private SharedPreferences mPreferencesAppPlatform;

    private String mStringAppPlatform = "";
	private String mStringSupplierId = "";

	private MyBaseAdapter mBaseAdapter;
	ArrayList<UserDetailsVO> mArrayListUserDetailVO;
	UserDetailsVO mUserDetailsVO;
	RelativeLayout mRelativeLayoutPromoMain;
	DBService mDbService;
	/**
	 * grandTotal is the summary row's subtotal + discount + tax + shipment, recomputed after each
	 * server reply and each shipping choice. grandTotalCart comes from the fragment arguments and
	 * stays 0 when there are none.
	 */
	double  grandTotal=0,grandTotalCart=0;
	
	/**
	 * JSON built from the local cart in GetCartData and posted to the cart URL.
	 * GenerateRequestJson reads it back before payment.
	 */
	JSONObject reqestObject;
	private JSONObject requestJsonObject;

    Bundle mBundle;

    /*shared pref*/
	private SharedPreferences.Editor mEditorSelectedAdd;
	private SharedPreferences mSharedPreferencesSelectedAddress;

	private String mFirst="",mLast="";

	/**
	 * mStringPromocode is set only by the Apply button. mStringSelectedShipping stays empty until
	 * a shipping radio button is checked, and Proceed refuses to continue while it is empty.
	 */
	private String mStringPromocode="",mStringSelectedShipping="";
    private SharedPreferences mSharedPreferencesSupplier;
    /**
     * Local row id of the selected address, read from the selected-address preferences under the
     * Tags.USER_FIRST_NAME key; 0 when nothing is stored.
     */
    int mIntRawId =0;
    EditText mEditTextPromoCode;
	TextInputLayout mTextInputLayoutPromocode;
	/**
	 * serverResponseVO is written by the cart upload, the address fetch and the country fetch
	 * alike. Whichever of these tasks finished last decides what the Proceed checks and the loader
	 * callbacks see.
	 */
	private ServerResponseVO serverResponseVO,mServerResponseVO, mServerResponseVOUser;

	/**
	 * Package id given to the synthetic "Each" package that the adapter builds for products with
	 * no package list.
	 */
	public static final int DEFAULT_PACK_ID = -1111;
	/**
	 * Key names for the fields of the payment request JSON.
	 */
	public static final String PARAM_DATA = "data";
	public static final String PARAM_BILLING_ADDRESS = "billing_address";
	public static final String PARAM_SHIPPING_ADDRESS = "shipping_address";
	public static final String PARAM_CITY = "city";
	public static final String PARAM_COUNTRY_ID = "country_id";
	public static final String PARAM_REGION = "region";
	public static final String PARAM_REGION_ID = "region_id";
	public static final String PARAM_FIRST_NAME = "firstname";
	public static final String PARAM_LAST_NAME = "lastname";
	public static final String PARAM_TELEPHONE = "telephone";
	public static final String PARAM_POSTCODE = "postcode";
	public static final String PARAM_EMAIL = "email";
	public static final String PARAM_STREET = "street";
	public static final String PARAM_PAYMENT_METHOD = "payment_method";
	public static final String PARAM_SHIPPING_METHOD = "shipping_method";
	public static final String PARAM_PRODUCTS = "products";
	public static final String PARAM_PRODUCT_ID = "product_id";
	public static final String PARAM_PRODUCT_TYPE = "product_type";
	public static final String PARAM_QTY = "qty";
	public static final String PARAM_ATTRIBUTE_ID = "attribute_id";
	public static final String PARAM_ATTRIBUTE_VALUE = "attr_value";
	public static final String PARAM_COUPON_CODE = "coupon_code";

	/**
	 * mStringAndroidId is sent with the logout request. currentDateTime holds a year-month-day
	 * date with no time of day.
	 */
	private String mStringInfo = "";
	private String mStringAndroidId = "";
	private String currentDateTime = "";

    private SharedPreferences mSharedPreferencesCurrency;
    private SharedPreferences mSharedPreferencesCurrencyValue;
    private String mStringCurrency = "";
    /**
     * Rate passed to every price formatting call. It stays 0.0 when no rate has been stored.
     */
    double mADoubleCurrencyRate = 0.0;

    private ServerResponseVO serverResponseVOLogout;
    private SharedPreferences mSharedPreferencesLastSelectedAdd;
    /**
     * Shipping tax currently included in the summary row's tax amount. Switching methods subtracts
     * this value before adding the new method's tax, so the shipping tax is never counted twice.
     */
    private double mDoubleAppliedShippingTax = 0;

     /**
      * Sets up helpers, value objects and empty lists before any view exists. It reads only the
      * cart total from the arguments, which are null when the fragment comes from newInstance.
      */
     @Override
     public void onCreate(Bundle savedInstanceState) {
     	super.onCreate(savedInstanceState);
     	// The host must be a MainActivity. The cast fails at once otherwise, and later code calls
     	// MainActivity-only members such as addFragment and mRelativeLayoutOptions.
     	mainActivity = (MainActivity) getActivity();
     	mPostParseGet = new PostParseGet(mainActivity);
    	
     	mGetLoginData=new GetLoginData();
     	paymentRequestVO=new PaymentRequestVO(mainActivity);

     	mDbService=new DBService();

    	mCommonHelper=new CommonHelper();
		mProductDetailVO=new ProductDetailVO();
		mTaxChargeVO = new TaxChargeVO();
		mTaxChargeVO2 = new TaxChargeVO2();
		mUserDetailsVO = new UserDetailsVO();
		serverResponseVO = new ServerResponseVO();
		mServerResponseVO = new ServerResponseVO();
		mProductDetailVOList =new ArrayList<ProductDetailVO>();
		mProductDetailVOListTemp =new ArrayList<ProductDetailVO>();
		mArrayListUserDetailVO = new ArrayList<UserDetailsVO>();
		// getArguments() is null for a fragment built without arguments; the null check then
		// leaves grandTotalCart at 0.
		mBundle=getArguments();
		if(mBundle!=null){
			grandTotalCart=mBundle.getDouble(Tags.CART_TOTAL);
		}
	}

   
	/**
	 * Builds the view, loads the selected address from the local database into the header, and
	 * wires the Apply, address and Proceed handlers. Cart data itself is loaded later by
	 * onResumeData.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to
		// container.
		fragmentView = inflater.inflate(R.layout.fragment_review, container, false);
		mListViewReview = (ListView) fragmentView.findViewById(R.id.fragment_review_listview);

		mTextViewTotalPrice = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_grand_total);
		mTextViewTotalItems = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_grand_total_items);
		mTextViewProceedToPay = (TextView) fragmentView.findViewById(R.id.fragment_review_textview_proceed);
	
		// The header is inflated with the list as parent only to get list layout params, and it is
		// added before setAdapter below, which older platform versions require.
		headerView = (ViewGroup)inflater.inflate(R.layout.fragment_payment, mListViewReview, false);
		mListViewReview.addHeaderView(headerView);

		mTextViewAddAddress = (TextView) headerView.findViewById(R.id.fragment_review_textview_add_address);
		mTextViewShippingTitle = (TextView) headerView.findViewById(R.id.fragment_review_textview_shipping_title);
		mTextViewOrderTitle = (TextView) headerView.findViewById(R.id.fragment_review_textview_title);
		mRelativeLayoutAddress = (LinearLayout) headerView.findViewById(R.id.fragment_review_relative_address_middle);
		mTextViewName = (TextView) headerView.findViewById(R.id.fragment_review_textview_name);
		mTextViewMobile = (TextView) headerView.findViewById(R.id.fragment_review_textview_mobile);
		mTextViewAdd1 = (TextView) headerView.findViewById(R.id.fragment_review_textview_address_one);
		mTextViewAdd2 = (TextView) headerView.findViewById(R.id.fragment_review_textview_address_two);
		mTextViewCountry = (TextView) headerView.findViewById(R.id.fragment_review_textview_country);
		mLinearLayoutAddTwo = (LinearLayout) headerView.findViewById(R.id.fragment_review_linear_add_two);
        mLinearLayoutShippingMethods =(LinearLayout) headerView.findViewById(R.id.fragment_review_linear_radiobutton);
		mLinearLayoutShippingMain =(LinearLayout) headerView.findViewById(R.id.fragment_review_linear_shipment_mthods);
		mLinearLayoutPromoCodeView =(LinearLayout) headerView.findViewById(R.id.fragment_review_linear_promo);
		mRelativeLayoutPromoCode =(RelativeLayout) headerView.findViewById(R.id.fragment_review_relative_promo);
		mRelativeLayoutPromoMain =(RelativeLayout) headerView.findViewById(R.id.fragment_review_relative_promo_main);
		mRadioGroup =(RadioGroup) headerView.findViewById(R.id.fragment_review_payment_radiogroup);
		mImageView = (ImageView) headerView.findViewById(R.id.fragment_review_imageview_arrow);
		mTextViewPromoCodeDetail = (TextView) headerView.findViewById(R.id.fragment_review_textview_promocode_detail);
		// These views are looked up on fragmentView, not headerView. The header is not yet
		// attached to the view tree, so these ids must exist in the fragment_review layout itself.
		mTextViewApply= (TextView) fragmentView.findViewById(R.id.fragment_review_textview_apply);
		mTextInputLayoutPromocode= (TextInputLayout) fragmentView.findViewById(R.id.fragment_review_textinput);

		mTextViewShippingMessage= (TextView) fragmentView.findViewById(R.id.fragment_review_textview_shipping_message);
		mEditTextPromoCode =(EditText) fragmentView.findViewById(R.id.fragment_review_edittext_promocode);
	
		// The adapter wraps mProductDetailVOList itself, so any in-place change to that list shows
		// after notifyDataSetChanged.
		mBaseAdapter= new MyBaseAdapter(mainActivity, R.layout.row_cart, mProductDetailVOList);
		mListViewReview.setAdapter(mBaseAdapter);




		// mSharedPreferencesLastSelectedAdd and mSharedPreferencesSelectedAddress open the same
		// preferences file. The editor made here writes the row id that is read back into
		// mIntRawId.
		mSharedPreferencesLastSelectedAdd = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE);
		mEditorSelectedAdd = mSharedPreferencesLastSelectedAdd.edit();


        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
	    // Supplier id with an empty default. It filters the local cart query and is put into the
	    // payment request.
	    mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");
	    mEditorSupplierId = mSharedPreferencesSupplier.edit();

	  	  // Login data stored by PostParseGet. The loader tasks read the user id and email from it
	  	  // through getData().getUser().
	  	  mGetLoginData=mPostParseGet.getUserDataObj(mainActivity);

	
	      mSharedPreferencesSelectedAddress = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE);
	      mIntRawId = mSharedPreferencesSelectedAddress.getInt(Tags.USER_FIRST_NAME, 0);


        mSharedPreferencesCCAvenue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CCAVENUE_DATA", Context.MODE_PRIVATE);
        mStringInfo = mSharedPreferencesCCAvenue.getString(Tags.PAYNETZ_INFO, "");


        mPreferencesAppPlatform = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, Context.MODE_PRIVATE);
        mStringAppPlatform = mPreferencesAppPlatform.getString(Tags.PLATFORMKEY, "");

        mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
        // The stored rate is parsed only when a value exists, so Double.parseDouble is not fed an
        // empty string and the rate otherwise stays 0.0.
        mSharedPreferencesCurrency = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY", Context.MODE_PRIVATE);
        mStringCurrency = mSharedPreferencesCurrency.getString("","");
        if(!mSharedPreferencesCurrencyValue.getString("", "").equalsIgnoreCase("")) {
            mADoubleCurrencyRate = Double.parseDouble(mSharedPreferencesCurrencyValue.getString("", ""));
        }


        mStringAndroidId = Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Formats the current date as year, month and day using the default locale.
        // generatePaymentRequest(list) puts it into the request through setCurentTime.
        Date today = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		currentDateTime = formatter.format(today);

	     mArrayListUserDetailVO=mDbService.getAddressData(mainActivity);

       if(mArrayListUserDetailVO!=null&&mArrayListUserDetailVO.size()==0) {
           
           if(mArrayListUserDetailVO!=null&&mArrayListUserDetailVO.size()> 0) {
               mUserDetailsVO.setQes_app_user_id(mArrayListUserDetailVO.get(0).getQes_app_user_id());
               mUserDetailsVO.setApp_user_firstname(mArrayListUserDetailVO.get(0).getApp_user_firstname());
               mUserDetailsVO.setApp_user_lastname(mArrayListUserDetailVO.get(0).getApp_user_lastname());
               mUserDetailsVO.setApp_user_company_name(mArrayListUserDetailVO.get(0).getApp_user_company_name());
               mUserDetailsVO.setApp_user_mobileno(mArrayListUserDetailVO.get(0).getApp_user_mobileno());
               mUserDetailsVO.setApp_user_contactno(mArrayListUserDetailVO.get(0).getApp_user_contactno());
               mUserDetailsVO.setApp_user_address1(mArrayListUserDetailVO.get(0).getApp_user_address1());
               mUserDetailsVO.setApp_user_address2(mArrayListUserDetailVO.get(0).getApp_user_address2());
               mUserDetailsVO.setCountry_name(mArrayListUserDetailVO.get(0).getCountry_name());
               mUserDetailsVO.setApp_user_state_name(mArrayListUserDetailVO.get(0).getApp_user_state_name());
               mUserDetailsVO.setApp_user_country_id(mArrayListUserDetailVO.get(0).getApp_user_country_id());
               mUserDetailsVO.setApp_user_city_id(mArrayListUserDetailVO.get(0).getApp_user_city_id());
               mUserDetailsVO.setApp_user_zip_id(mArrayListUserDetailVO.get(0).getApp_user_zip_id());
               mUserDetailsVO.setApp_user_state_id(mArrayListUserDetailVO.get(0).getApp_user_state_id());

               int mIntRaw = mDbService.insertAddress(mainActivity, mUserDetailsVO, mUserDetailsVO.getAddress_id());
               mEditorSelectedAdd.putInt(Tags.USER_FIRST_NAME, mIntRaw);
               mEditorSelectedAdd.commit();

           }
       }

	    // Replaces the list with the address stored under mIntRawId. From here on, the Add,
	    // address-block and Proceed handlers test this list for emptiness to decide whether an
	    // address exists.
	    mArrayListUserDetailVO=mDbService.getSingleAddressData(mainActivity, mIntRawId);
	     mFirst="";mLast="";
	    if(mArrayListUserDetailVO != null  && mArrayListUserDetailVO.size() > 0) {
            // An address with an empty mobile number is shown as no address: the labels are
            // cleared and the button offers "add address" instead of "change".
            if (!mArrayListUserDetailVO.get(0).getApp_user_mobileno().equalsIgnoreCase("")) {
                mTextViewAddAddress.setText(getString(R.string.change));
                if (!mArrayListUserDetailVO.get(0).getApp_user_firstname().equalsIgnoreCase("")) {
                    // Upper-cases only the first letter and keeps the rest, e.g. "aBc" becomes
                    // "ABc". The empty check above keeps substring(0, 1) from failing on "".
                    mFirst = mArrayListUserDetailVO.get(0).getApp_user_firstname().substring(0, 1).toUpperCase() + mArrayListUserDetailVO.get(0).getApp_user_firstname().substring(1);
                }
                if (!mArrayListUserDetailVO.get(0).getApp_user_lastname().equalsIgnoreCase("")) {
                    mLast = mArrayListUserDetailVO.get(0).getApp_user_lastname().substring(0, 1).toUpperCase() + mArrayListUserDetailVO.get(0).getApp_user_lastname().substring(1);
                }else{
                    mLast = "";
                }
                mTextViewName.setText(mFirst + " " + mLast);

                mTextViewMobile.setVisibility(View.VISIBLE);
                mTextViewMobile.setText(mArrayListUserDetailVO.get(0).getApp_user_mobileno());

                mTextViewAdd1.setVisibility(View.VISIBLE);
                mTextViewAdd1.setText(mArrayListUserDetailVO.get(0).getApp_user_address1());
                // The second address line is hidden completely when empty, so no blank row is
                // left.
                if(!mArrayListUserDetailVO.get(0).getApp_user_address2().equals("")){
                    mLinearLayoutAddTwo.setVisibility(View.VISIBLE);
                    mTextViewAdd2.setText(mArrayListUserDetailVO.get(0).getApp_user_address2());
                }else {
                    mLinearLayoutAddTwo.setVisibility(View.GONE);
                }
                Utility.debugger("jvs state name....." + mArrayListUserDetailVO.get(0).getApp_user_state_name());
                // Builds "city-zip, country" when there is no state name, and "city-zip, state,
                // country" otherwise, e.g. city C, zip 500, state S, country N gives "C-500, S,
                // N".
                if (mArrayListUserDetailVO.get(0).getApp_user_state_name().equalsIgnoreCase("")) {
                    mTextViewCountry.setText(mArrayListUserDetailVO.get(0).getApp_user_city_id() + "-" + mArrayListUserDetailVO.get(0).getApp_user_zip_id() + ", " + mArrayListUserDetailVO.get(0).getCountry_name());
                } else {
                    mTextViewCountry.setText(mArrayListUserDetailVO.get(0).getApp_user_city_id() + "-" + mArrayListUserDetailVO.get(0).getApp_user_zip_id() + ", " + mArrayListUserDetailVO.get(0).getApp_user_state_name() + ", " + mArrayListUserDetailVO.get(0).getCountry_name());

                }
            }else{

                mTextViewAddAddress.setText(getString(R.string.add_address));
                mTextViewName.setText("");
                mTextViewMobile.setText("");
                mTextViewMobile.setVisibility(View.INVISIBLE);
                mTextViewAdd1.setText("");
                mTextViewAdd1.setVisibility(View.INVISIBLE);
                mTextViewAdd2.setText("");
                mTextViewCountry.setText("");
            }
		}else{
            mTextViewAddAddress.setText(getString(R.string.add_address));
            mTextViewName.setText("");
            mTextViewMobile.setText("");
            mTextViewMobile.setVisibility(View.INVISIBLE);
            mTextViewAdd1.setText("");
            mTextViewAdd1.setVisibility(View.INVISIBLE);
            mTextViewAdd2.setText("");
            mTextViewCountry.setText("");
        }

        // Apply needs a network connection and a non-empty trimmed code. It stores the code in
        // paymentRequestVO and reruns the whole cart upload, so the coupon result comes back
        // inside the next summary row.
        mTextViewApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!mCommonHelper.check_Internet(getActivity())) {
					Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
				} else {
					mCommonHelper.hideKeyboard(mainActivity);
					mStringPromocode = mEditTextPromoCode.getText().toString().trim();
					if (mStringPromocode.equalsIgnoreCase("")) {
						Snackbar.with(mainActivity).text(getString(R.string.enter_promocode)).show(mainActivity);
					} else {
						if (!mStringPromocode.equalsIgnoreCase("")) {
							paymentRequestVO.setCouponCode(mStringPromocode);
							onFinishUpdateData();
						}
					}
				}
			}
		});

	    // Opens FragmentChangeAddress when a selected address is loaded, and otherwise
	    // FragmentAddAddress with isFromEdit false, so the user always lands on a screen that fits
	    // the current state.
	    mTextViewAddAddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!mCommonHelper.check_Internet(getActivity())) {
					Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
				} else {
					if (mArrayListUserDetailVO != null && mArrayListUserDetailVO.size() > 0) {
						FragmentChangeAddress mFragmentListData = new FragmentChangeAddress();
						mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
					} else {
						FragmentAddAddress mFragmentListData = new FragmentAddAddress();
						Bundle args = new Bundle();
						args.putBoolean(
								Tags.isFromEdit, false);
						mFragmentListData.setArguments(args);
						mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
					}
				}
			}
		});

		/*On Address Click*/
		mRelativeLayoutAddress.setOnClickListener(new View.OnClickListener() {

			// Tapping the address block only opens the add screen when no address is loaded; with
			// an address it does nothing, and the Change button handles that case.
			@Override
			public void onClick(View arg0) {
				if (!mCommonHelper.check_Internet(getActivity())) {
					Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
				} else {
					if (mArrayListUserDetailVO == null || mArrayListUserDetailVO.size() == 0) {
						FragmentAddAddress mFragmentListData = new FragmentAddAddress();
						Bundle args = new Bundle();
						args.putBoolean(Tags.isFromEdit, false);
						mFragmentListData.setArguments(args);
						mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
					}
				}
			}
		});

		/*Proceed to pay*/
		mTextViewProceedToPay.setOnClickListener(new View.OnClickListener() {

			// Checks run in this order: network, a loaded address, no visible shipping message, a
			// chosen shipping method, and finally the last server reply, which must have a status
			// other than "0". The first check that fails shows its message and stops.
			@Override
			public void onClick(View arg0) {
                mCommonHelper.hideKeyboard(mainActivity);
				if (!mCommonHelper.check_Internet(getActivity())) {
					Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
				} else {

					if (mArrayListUserDetailVO != null && mArrayListUserDetailVO.size() != 0) {
						if (mTextViewShippingMessage.getVisibility() == View.VISIBLE
								&&  !mTextViewShippingMessage.getText().toString().equalsIgnoreCase("")) {
							Snackbar.with(mainActivity).text(mTextViewShippingMessage.getText().toString()).show(mainActivity);
						} else if (mStringSelectedShipping.equalsIgnoreCase("")) {
							Snackbar.with(mainActivity).text(getString(R.string.msg_unable_to_place_order)).show(mainActivity);
						} else {
							// serverResponseVO holds the reply of whichever task ran last under
							// loader id 0, normally the cart upload triggered by onResumeData.
							if (serverResponseVO != null) {
								if (serverResponseVO.getStatus() == null) {
									Snackbar.with(mainActivity).text(mainActivity.getResources().getString(R.string.msg_failed_to_place_order)).show(mainActivity);
									return;
								} else if (serverResponseVO.getStatus().equalsIgnoreCase("0")) {
									Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
									return;
								}
							}
							// When no code was applied through Apply, any coupon left in
							// paymentRequestVO and any text in the promo box are cleared before
							// the final request is built.
							if (mStringPromocode.equalsIgnoreCase("")) {
								paymentRequestVO.setCouponCode("");
								mEditTextPromoCode.setText("");
							}
							// restartLoader with id 0 replaces whatever loader the cart, address,
							// logout or country methods last started under the same id. Only the
							// newest callbacks receive a result.
							getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

								@Override
								public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
									GenerateRequestJson mGenerateRequestJson = new GenerateRequestJson(mainActivity, null);
									return new LoaderTask<>(mainActivity, mGenerateRequestJson);
								}

								@Override
								public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
									// Posting an empty message to a Handler moves the fragment
									// transaction out of onLoadFinished, where committing one
									// directly is not allowed, and runs it on a later main-thread
									// turn.
									new Handler() {
										public void handleMessage(Message msg) {
											if (msg.what == 1) {
                                                FragmentPaymentFinal mFragmentListData = new FragmentPaymentFinal();

                                                Bundle args = new Bundle();
                                                // The payment screen receives grandTotal, the final
                                                // request JSON and the product count. The count
                                                // excludes the summary row, e.g. three products plus
                                                // the summary gives "3".
                                                args.putDouble(Tags.REVIEW_TOTAL,grandTotal);
                                                args.putString(Tags.FINAL_REQUEST_STRING, paymentRequestVO.generateFinalObject().toString());
                                                args.putString(Tags.FINAL_TOAL_PRODUCT,String.valueOf(mProductDetailVOList.size()-1));
                                                mFragmentListData.setArguments(args);
                                                mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PAYMENT_FINAL);

                                            }
										}
									}.sendEmptyMessage(1);
								}

								@Override
								public void onLoaderReset(Loader<TaskExecutor> arg0) {
								}
							});

						}
					} else {
						Snackbar.with(mainActivity).text(getString(R.string.alert_delivery_msg)).show(mainActivity);
					}
				}

			}

		});

        ClickGuard.guard(mTextViewProceedToPay);
        ClickGuard.guard(mTextViewAddAddress);
        ClickGuard.guard(mRelativeLayoutAddress);
		return fragmentView;
	}
	/**
	 * With methods present, it shows the radio list, hides the shipping message, enables Proceed,
	 * rebuilds one button per method and checks the first one. With none, it shows the summary
	 * row's shipping message prefixed by "* " and hides the list. Both paths need the summary row
	 * to already be the last element of mProductDetailVOList.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void createShippingMethods(final ArrayList<ShippingTypeVO> mShippingVO){

		if(mShippingVO !=null&& mShippingVO.size()>0){
            Utility.debugger("jvs createShippingMethodsssssssssssssssssssss callledddddddddddddddd");
			mLinearLayoutShippingMethods.setVisibility(View.VISIBLE);
			mTextViewShippingMessage.setVisibility(View.GONE);
			mTextViewProceedToPay.setEnabled(true);
			// The summary row from a new server reply replaces the old one, so the tracked
			// shipping tax restarts at 0 before the first button is checked.
			mDoubleAppliedShippingTax = 0;
		// Old buttons are removed first, so a second server reply does not append a duplicate set.
		mRadioGroup.removeAllViews(); // remove the RadioButtons
		 mRadioGroup.removeAllViewsInLayout();

	      for (int i = 0; i<mShippingVO.size(); i++){
	    		RadioButton radioButton = new RadioButton(mainActivity);
			 radioButton.setText(mShippingVO.get(i).getShippingTitle());
	         // The tag keeps the ShippingTypeVO on the button.
	         radioButton.setTag(mShippingVO.get(i));

		 		// setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds
		 		// are set to the resource size in both directions.
		 		Drawable drawable = getResources().getDrawable(R.drawable.radio_button_selector);
		 		drawable.setBounds(0, 0 , getResources().getInteger(R.integer.radiobutton), getResources().getInteger(R.integer.radiobutton));
		 		radioButton.setCompoundDrawables(null, null, drawable, null);

	             // The id equals the loop index starting at 0. The checked id can therefore serve
	             // as an index into both the group's children and mShippingVO.
	             radioButton.setId(i);
	             // Hides the default radio circle. The right-hand selector drawable shows the
	             // checked state instead.
	             radioButton.setButtonDrawable(android.R.color.transparent);
	             radioButton.setBackgroundDrawable(null);
	             radioButton.setTextSize(13);
		 		radioButton.setTextColor(Color.BLACK);
	             radioButton.setGravity(Gravity.LEFT);


		 		radioButton.setPadding(10, 12, 10, 12);
	             // setBackground exists only from JELLY_BEAN on, so older versions use
	             // setBackgroundDrawable. The TargetApi annotation covers the newer call.
	             if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
	            	 radioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_divider));
	             }else{
	            	 radioButton.setBackground(getResources().getDrawable(R.drawable.custom_divider));
	            	
	             }
	             
	             mRadioGroupLayoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

	             mRadioGroup.addView(radioButton, mRadioGroupLayoutParams);
	     }
	      
	      // On each selection, this copies the method's price into the summary row, swaps the
	      // shipping tax, recomputes grandTotal and pushes the values into paymentRequestVO.
	      // Checking the first button at the end of createShippingMethods runs it once right away.
	      mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
					((RadioButton)mRadioGroup.getChildAt(arg1)).setChecked(true);
		    mRadioGroup.getCheckedRadioButtonId();

            ShippingTypeVO tempShippingTypeVO = (ShippingTypeVO) mShippingVO.get(mRadioGroup.getCheckedRadioButtonId());
            int selectedId = mRadioGroup.getCheckedRadioButtonId();
			mStringSelectedShipping=mShippingVO.get(selectedId).getShippingCode();// For payment methods
            // The summary row is expected at the end of the list, where onFinishUpdateData
            // appended it just before calling createShippingMethods.
            TaxChargeVO2 tempTaxChargeVO2 = (TaxChargeVO2) mProductDetailVOList.get(mProductDetailVOList.size() - 1);

            tempTaxChargeVO2.setShipmentAmount(tempShippingTypeVO.getShippingPrice());
            // Example: the tax is 18 with nothing applied yet. Choosing a method with shipping tax
            // 2 gives 18 - 0 + 2 = 20. Switching to one with shipping tax 3 gives 20 - 2 + 3 = 21,
            // not 23.
            double baseTax = tempTaxChargeVO2.getTaxAmount() - mDoubleAppliedShippingTax;
            mDoubleAppliedShippingTax = tempShippingTypeVO.getShippingTaxAmount();
            tempTaxChargeVO2.setTaxAmount(baseTax + mDoubleAppliedShippingTax);
            // Example: subtotal 100, discount 0, tax 20, shipment 5 give a grand total of 125,
            // formatted with the stored currency rate.
            grandTotal = tempTaxChargeVO2.getSubTotal() + tempTaxChargeVO2.getDiscount() + tempTaxChargeVO2.getTaxAmount() + tempTaxChargeVO2.getShipmentAmount();
            mTextViewTotalPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,grandTotal,mADoubleCurrencyRate,"##,###,##0.00"));
            Utility.debugger("$$$ ONCheckChanged  " + tempShippingTypeVO.getShippingTaxAmount());


            // paymentRequestVO keeps the latest shipping choice and totals, and the Proceed
            // handler serialises them into the final request.
            paymentRequestVO.setTax(tempTaxChargeVO2.getTaxAmount());
            paymentRequestVO.setShippingAmount(tempTaxChargeVO2.getShipmentAmount());
            paymentRequestVO.setShippingMethod(tempShippingTypeVO.getShippingCode());
            paymentRequestVO.setSubTotal(tempTaxChargeVO2.getSubTotal());
            paymentRequestVO.setGrandTotal(grandTotal);
            mBaseAdapter.notifyDataSetChanged();
			}
		});
		 
			 ((RadioButton)mRadioGroup.getChildAt(0)).setChecked(true);
		}else{
            // No methods came back, so the server's shipping message is shown instead. The Proceed
            // handler refuses to continue while this message is visible and non-empty.
            TaxChargeVO2 tempTaxChargeVO2 = (TaxChargeVO2) mProductDetailVOList.get(mProductDetailVOList.size() - 1);
			mTextViewShippingMessage.setText("* "+tempTaxChargeVO2.getShippingMessage());
			mTextViewShippingMessage.setVisibility(View.VISIBLE);
            mLinearLayoutShippingMethods.setVisibility(View.GONE);
			Snackbar.with(mainActivity).text(tempTaxChargeVO2.getShippingMessage());
		}

	}

	/**
	 * Caches the row's views so that recycled rows skip the findViewById calls.
	 */
	static class ViewHolder {

		TextView mTextViewProductName, mTextViewQty,mTextViewPackageType,
				mTextViewProductTotalPrice, mTextViewShipping, mTextViewTax, mTextViewSubTotal, mTextViewTaxLabel;
		TextView mTextViewDiscount;
		ImageView mImageViewProductImage;
        RelativeLayout mRelativeLayoutPayment,mRelativeLayoutProduct;

	}

     /**
      * Shows product rows and the summary row in the same layout, switching which sub-layout is
      * visible by the element's type. getCount follows the backing list directly.
      */
     public class MyBaseAdapter extends ArrayAdapter<ProductDetailVO>  {
    	ArrayList<ProductDetailVO> mArrayList;
    	public MyBaseAdapter(Context context, int resource, ArrayList<ProductDetailVO> objects) {
    		super(context, resource, objects);
    		mArrayList=objects;
    	}

    	@Override
    	public int getCount() {
    		return mArrayList.size();
    	}

    	/**
    	 * Reuses convertView when possible. The element type decides between the payment block
    	 * with four amounts and the product block with image, name, quantity and line total.
    	 */
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
            PackageVO packageVO=new PackageVO();
    		ViewHolder holder;
    		if (convertView == null) {
    			convertView = mainActivity.getLayoutInflater().inflate(R.layout.row_review, parent, false);
                holder = new ViewHolder();
                holder.mTextViewProductTotalPrice = (TextView) convertView.findViewById(R.id.row_review_textview_item_total);
                holder.mTextViewProductName = (TextView) convertView.findViewById(R.id.row_review_textview_name);
                holder.mTextViewPackageType = (TextView) convertView.findViewById(R.id.row_review_textview_product_type);
                holder.mTextViewQty = (TextView) convertView.findViewById(R.id.row_review_textview_item_qty);
                holder.mImageViewProductImage = (ImageView) convertView.findViewById(R.id.row_review_imageview_main);

                holder.mTextViewTax = (TextView) convertView.findViewById(R.id.row_review_textview_item_tax_total);
                holder.mTextViewTaxLabel = (TextView) convertView.findViewById(R.id.row_review_textview_tax);
                holder.mTextViewShipping = (TextView) convertView.findViewById(R.id.row_review_textview_item_shipment_total);
                holder.mTextViewSubTotal = (TextView) convertView.findViewById(R.id.row_review_textview_item_subtotal_total);
                holder.mTextViewDiscount = (TextView) convertView.findViewById(R.id.row_review_textview_item_discount);
                holder.mRelativeLayoutPayment=(RelativeLayout) convertView.findViewById(R.id.row_review_linear_catalog_payment);
                holder.mRelativeLayoutProduct=(RelativeLayout) convertView.findViewById(R.id.row_review_linear_catalog_top);

                convertView.setTag(holder);
    		} else {
    			holder = (ViewHolder) convertView.getTag();
    		}

            // The summary row shows subtotal, discount, tax and shipment, each formatted with the
            // currency rate, and hides the product image and block.
            if(mArrayList.get(position) instanceof  TaxChargeVO2){

                holder.mRelativeLayoutProduct.setVisibility(View.GONE);
                holder.mRelativeLayoutPayment.setVisibility(View.VISIBLE);
                 holder.mImageViewProductImage.setVisibility(View.GONE);
                TaxChargeVO2 taxChargeVO2=(TaxChargeVO2) mArrayList.get(position);
                holder.mTextViewSubTotal.setText(""+Utility.getDecimalFormateForCheckout(mainActivity, taxChargeVO2.getSubTotal(),mADoubleCurrencyRate,"##,###,##0.00"));
                holder.mTextViewDiscount.setText(""+Utility.getDecimalFormateForCheckout(mainActivity, taxChargeVO2.getDiscount(),mADoubleCurrencyRate,"##,###,##0.00"));
                holder.mTextViewTax.setText(""+Utility.getDecimalFormateForCheckout(mainActivity, taxChargeVO2.getTaxAmount(),mADoubleCurrencyRate,"##,###,##0.00"));
                holder.mTextViewShipping.setText(""+Utility.getDecimalFormateForCheckout(mainActivity, taxChargeVO2.getShipmentAmount(),mADoubleCurrencyRate,"##,###,##0.00"));
            }else{

                holder.mImageViewProductImage.setVisibility(View.VISIBLE);

                holder.mRelativeLayoutProduct.setVisibility(View.VISIBLE);
                holder.mRelativeLayoutPayment.setVisibility(View.GONE);
            if(mArrayList.get(position).getPackageList()!=null&&mArrayList.get(position).getPackageList().size()>0){
                 String str = "";
                  for(String key: ((PackageVO)mArrayList.get(position).getPackageList().get(0)).getAttributeMap().keySet()) {
                      str=str+ ((SubAttributeVO) ((PackageVO) mArrayList.get(position).getPackageList().get(0)).getAttributeMap().get(key)).getTitle() + ", ";
                     }
                  if (!str.isEmpty()) {
                      str.substring(0, str.length() - 2);
                  }
           }
            }
                // These lines run for every row, including the summary row. For that row the
                // product layout is GONE, so the values written here are not visible.
                holder.mTextViewPackageType.setText(mArrayList.get(position).getAttribute_string());
                holder.mTextViewProductName.setText(mArrayList.get(position).getProduct_name());

              double selectedPrice=0.0;
                PackageVO vo;
                if(mArrayList.get(position).getPackageList()!=null&&mArrayList.get(position).getPackageList().size()>0) {

                    packageVO.setPackageID(mArrayList.get(position).getSelectedPakageId());
                   int index=mArrayList.get(position).getPackageList().indexOf(packageVO);
                    vo=(PackageVO) mArrayList.get(position).getPackageList().get(0);

                }else{
                    PackageVO packageVO1=new PackageVO();
                    packageVO1.setPackageName("Each");
                    packageVO1.setPackageID(String.valueOf(DEFAULT_PACK_ID));
                    packageVO1.setPackagePrice(mArrayList.get(position).getEachPrice());// Prod->base prce
                    packageVO1.setMinimumQty(mArrayList.get(position).getMinimumQty());
                }
                // Unit price is the base price less a percentage discount, plus the custom-option
                // price. Example: base 200, discount 10, option 20 give 200 - 20 + 20 = 200.
                selectedPrice =mArrayList.get(position).getEachPrice() - ((mArrayList.get(position).getEachPrice() * mArrayList.get(position).getDiscount()) / 100) + mArrayList.get(position).getCustonoptionPrice();
                int mIntQty = 	mArrayList.get(position).getSelectedQuantity();
                // On failure the pending request for this view is cancelled and the placeholder is
                // set directly, so a recycled row does not keep the previous product's image.
                try {
    			Picasso.with(mainActivity).load(mArrayList.get(position).getImage()).placeholder(R.drawable.bg_placeholder).into(holder.mImageViewProductImage);
    			} catch (Exception e) {
    				e.printStackTrace();
    				Picasso.with(mainActivity).cancelRequest(holder.mImageViewProductImage);
    				holder.mImageViewProductImage.setImageResource(R.drawable.bg_placeholder);
    			}

                // Line total is unit price times quantity, e.g. 200 x 3 = 600.
                double totalPrice = (selectedPrice * mIntQty);
                holder.mTextViewQty.setText(getString(R.string.qty_value,Integer.toString(mIntQty)));
                Utility.debugger("jvs review total price...."+totalPrice);
                Utility.debugger("jvs review mADoubleCurrencyRate...."+mADoubleCurrencyRate);
                holder.mTextViewProductTotalPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, totalPrice, mADoubleCurrencyRate, "##,###,##0.00"));
    		 
    		return convertView;

    	}
        
}

	/**
	 * Loader task of onFinishUpdateData. It fetches the server cart, reads the local cart into
	 * mProductDetailVOListTemp, builds reqestObject from it and posts it, leaving the reply in
	 * serverResponseVO.
	 */
	public class GetCartData extends TaskExecutor {

		protected GetCartData(Context context, Bundle args) {
			super(context, args);
		}

		@Override
		protected Object executeTask() {
			GetAllCartService mGetAllCartService = new GetAllCartService();
			try {
				// Failures here are caught and printed, so the local cart upload below still runs.
				mServerResponseVO = mGetAllCartService.getAllCart(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetAllCartWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(),mGetLoginData.getData().getUser().getApp_user_email());
			} catch (Exception e) {
				e.printStackTrace();
			}

			DBService mDbService = new DBService();
			// The temp list is cleared first, so repeated runs replace its contents instead of
			// adding to them.
			mProductDetailVOListTemp.clear();
			// The local cart is filtered by supplier id and user id. Without login data the temp
			// list stays empty and an empty cart is posted.
			if (mGetLoginData != null && mGetLoginData.getData() != null)
            {
                mProductDetailVOListTemp.addAll(mDbService.getAllCartItems(mainActivity, mStringSupplierId, mGetLoginData.getData().getUser().getQes_app_user_id()));
                Utility.debugger("jvs mProductDetailVOListTemp size......"+mProductDetailVOListTemp.size());
            }
			reqestObject=generatePaymentRequest(mProductDetailVOListTemp);
            System.out.println("jvs Review Reqest Object " + reqestObject);

			UploadCart uploadCart = new UploadCart();

			/**Shared Pref for URL Format */
			SharedPreferences getPreferencesInformation = mainActivity.getSharedPreferences("PREFRENCE_URLS", Context.MODE_PRIVATE);
			String getPrefcartUrl = getPreferencesInformation.getString("PREFRENCE_CART_URL","");
			getPrefcartUrl = getPrefcartUrl + AllURL.GET_INFO_METHOD_VERSION;
			Utility.debugger("jvs review URL....."+getPrefcartUrl);

			 // The reply lands in the shared serverResponseVO. onFinishUpdateData and the Proceed
			 // handler read its status afterwards.
			 serverResponseVO = uploadCart.uploadCartPhase1(mainActivity, reqestObject, getPrefcartUrl);
			return null;
		}
	}

	
	 /**
	  * Adds nothing to the base behaviour. Screen refresh goes through doWork and onResumeData
	  * instead.
	  */
	 @Override
	public void onResume() {
		 super.onResume();
	}

    /**
     * Creates the fragment without arguments, so grandTotalCart stays 0.
     */
    public static FragmentReview newInstance() {
        FragmentReview mFragmentLoginSearch = new FragmentReview();
        return mFragmentLoginSearch;
    }

    /**
     * Reloads the address and then the cart or address list through onResumeData, and redraws the
     * rows.
     */
    @Override
    public void doWork() {
        onResumeData();
        mBaseAdapter.notifyDataSetChanged();
    }


    /**
     * Calls the sign-out service and, on status "1", resets the app to a guest user. The steps
     * are: broadcast an empty notification count, restore the default supplier, clear the stored
     * phone code, sign out of Google and Facebook, store a guest login object, then clear local
     * data and open the home screen.
     */
    public void logoutUser() {
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                LogoutExecutor mLogoutExecutor = new LogoutExecutor(mainActivity, null);
                return new LoaderTask<>(mainActivity, mLogoutExecutor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                // isAdded() guards every UI step, because the result can arrive after the fragment
                // has been detached.
                if (isAdded() && serverResponseVOLogout != null && serverResponseVOLogout.getStatus() != null && serverResponseVOLogout.getStatus().equalsIgnoreCase("1")) {

                    Intent mIntent1 = new Intent();
                    mIntent1.putExtra(getString(R.string.notification_count), "");
                    mIntent1.setAction(getString(R.string.notification_action));
                    mainActivity.sendBroadcast(mIntent1);

                    // Restores the default supplier id and uses the app name as supplier name, so
                    // later cart queries run against that default.
                    mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
                    mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
                    mEditorSupplierId.commit();


                    mainActivity.getSharedPreferences("SHARED_PREFRENCE_PHONE_CODE_SLECTED", Context.MODE_PRIVATE).edit().clear().commit();


                    FragmentLoginScreen.gPlusSignOut();

                        /* logoout from fb*/
                    FacebookSdk.sdkInitialize(mainActivity);
                    LoginManager.getInstance().logOut();
                    AccessToken.setCurrentAccessToken(null);

                    // Replaces the stored login data with a guest user. The user id and active
                    // flag come from the logout reply, and the name and email are set to guest
                    // values. A JSON failure is only printed, and the clean-up below still runs.
                    try {
                        JSONObject mainObject = new JSONObject();
                        JSONObject dataObject = new JSONObject();
                        JSONObject userJson = new JSONObject();

                        userJson.put("qes_app_user_id", serverResponseVOLogout.getQes_app_user_id());
                        userJson.put("app_user_firstname", Tags.GUEST_USER_NAME);
                        userJson.put("app_user_email", "");
                        userJson.put("is_active", serverResponseVOLogout.getIs_active());
                        dataObject.put("user", userJson);
                        mainObject.put("data", dataObject);
                        mPostParseGet.setUserDataObj(mainActivity, mainObject);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Deletes local addresses, cart and wishlist and opens FragmentHome on a later
                    // main-thread turn, outside onLoadFinished.
                    new Handler() {
                        public void handleMessage(Message msg) {
                            if (msg.what == 1) {
                                mainActivity.clearTagsSharedPrefData();
                                mDbService.deleteAllAdressCartAndWishlistItem(mainActivity);

                                FragmentHome mFragmentListDataNew = new FragmentHome();
                                mainActivity.addFragment(mFragmentListDataNew, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME);

                            }
                        }
                    }.sendEmptyMessage(1);
                } else if (isAdded()) {
                    // Shows the server message when one came back, otherwise the generic network
                    // error, for example when the task threw and left serverResponseVOLogout null.
                    Snackbar.with(mainActivity).text(serverResponseVOLogout != null && serverResponseVOLogout.getMsg() != null ? serverResponseVOLogout.getMsg() : getString(R.string.error_internet)).show(mainActivity);
                }

            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });

    }

    /**
     * Posts the device id to the sign-out service. On an exception serverResponseVOLogout keeps
     * its earlier value, which is null if no logout has run before.
     */
    public class LogoutExecutor extends TaskExecutor {

        protected LogoutExecutor(Context context, Bundle args) {
            super(context, args);
        }

        @Override
        protected Object executeTask() {

            try {
                FetchLogoutInfoService fetchLogoutInfoService = new FetchLogoutInfoService();
                serverResponseVOLogout = fetchLogoutInfoService.fetchLogoutInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SignOutWebservice, mStringAndroidId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
	/**
	 * Refreshes the cart and totals. While the loader is created the summary row is dropped, so
	 * the list shows only products. When the result comes back, the list is refilled from the temp
	 * copy, the reply status is handled, the new summary row and shipping methods are added, and
	 * the totals, item count and coupon message are set.
	 */
	public void onFinishUpdateData() {
		getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

			@Override
			public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {

				for (int i = 0; i < mProductDetailVOList.size(); i++) {

                    // Removes the summary row so that a new one can be appended later without two
                    // ending up in the list.
                    if (mProductDetailVOList.get(i) instanceof TaxChargeVO2) {   mProductDetailVOList.remove(i);

                    }
                }
				mBaseAdapter.notifyDataSetChanged();
				GetCartData mGetCartData = new GetCartData(mainActivity, null);

                return new LoaderTask<>(mainActivity, mGetCartData);
			}

			@Override
			public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {

				// Checks the error flags on mPostParseGet before using any data, and only while
				// the fragment is still attached.
				if (isAdded()) {
					if (mPostParseGet.isNetError) {
						Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                    } else if (mPostParseGet.isOtherError) {
                        Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
                    } else {
						mCommonHelper.hideKeyboard(mainActivity);
						// The list is swapped on the callback side. The loader task fills only the
						// temp list.
						mProductDetailVOList.clear();
						mProductDetailVOList.addAll(mProductDetailVOListTemp);

						if (serverResponseVO != null) {
                            if (serverResponseVO.getStatus() != null) {
								// Status "5" shows a non-cancellable dialog whose OK does nothing
								// more, then returns. Totals, item count and shipping methods keep
								// their earlier values.
								if (serverResponseVO.getStatus().equalsIgnoreCase("5")) {
									SweetAlertDialogSingleButton mSweetAlertDialog = new SweetAlertDialogSingleButton(mainActivity).setContentText(serverResponseVO.getMsg()).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialogSingleButton.OnSweetClickListener() {

										@Override
										public void onClick(SweetAlertDialogSingleButton sweetAlertDialog) {
										}
									});
									mSweetAlertDialog.setCancelable(false);
									mSweetAlertDialog.show();
									mBaseAdapter.notifyDataSetChanged();
									return;
								} else if (serverResponseVO.getStatus().equalsIgnoreCase("0")) {
									Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
									mLinearLayoutShippingMethods.setVisibility(View.GONE);
								} else {
									mRelativeLayoutPromoMain.setVisibility(View.VISIBLE);
									mTextViewShippingTitle.setVisibility(View.VISIBLE);
									mTextViewOrderTitle.setVisibility(View.VISIBLE);
									mLinearLayoutShippingMain.setVisibility(View.VISIBLE);
									// The summary row is appended before createShippingMethods
									// runs, because that method and its radio listener read the
									// last list element as the summary.
									if (serverResponseVO.getData() instanceof TaxChargeVO2) {
										mTaxChargeVO2 = (TaxChargeVO2) serverResponseVO.getData();
                                        if (mTaxChargeVO2 != null) {
                                          mProductDetailVOList.add(mTaxChargeVO2);
                                          createShippingMethods(mTaxChargeVO2.getSippingTypeVOs());

                                        }
									}
								}
							}
						}
                        if (mProductDetailVOList != null && mProductDetailVOList.size() > 0) {
                            mBaseAdapter.notifyDataSetChanged();
                             // Checking the first radio button inside createShippingMethods has
                             // already updated the row's shipment and tax. grandTotal computed
                             // here from the same row therefore agrees with the listener's value.
                             if(mProductDetailVOList.get(mProductDetailVOList.size() - 1) instanceof TaxChargeVO2){
                                TaxChargeVO2 tempTaxChargeVO2 = (TaxChargeVO2) mProductDetailVOList.get(mProductDetailVOList.size() - 1);
                                paymentRequestVO.setCouponMessage(tempTaxChargeVO2.getCouponMessage());
                                paymentRequestVO.setShippingMessage(tempTaxChargeVO2.getShippingMessage());
                                paymentRequestVO.setDiscount(tempTaxChargeVO2.getDiscount());
                                paymentRequestVO.setTax(tempTaxChargeVO2.getTaxAmount());
                                paymentRequestVO.setShippingAmount(tempTaxChargeVO2.getShipmentAmount());
                                paymentRequestVO.setSubTotal(tempTaxChargeVO2.getSubTotal());
                                grandTotal = tempTaxChargeVO2.getSubTotal() + tempTaxChargeVO2.getDiscount() + tempTaxChargeVO2.getTaxAmount() + tempTaxChargeVO2.getShipmentAmount();
                                // The item count excludes the summary row, e.g. a list of four
                                // elements shows 3.
                                mTextViewTotalItems.setText(getString(R.string.total_qty, mProductDetailVOList.size() - 1));
                                mTextViewTotalPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, grandTotal, mADoubleCurrencyRate, "##,###,##0.00"));

                                // A non-empty coupon status shows the coupon message: blue for
                                // "1", red for "0". A rejected code is also cleared from the
                                // request and the input, so it is not sent again.
                                if (!tempTaxChargeVO2.getCouponStatus().equalsIgnoreCase("")) {
                                    mTextViewPromoCodeDetail.setVisibility(View.VISIBLE);
                                    mTextViewPromoCodeDetail.setText(tempTaxChargeVO2.getCouponMessage());
                                    if (tempTaxChargeVO2.getCouponStatus().equalsIgnoreCase("1")) {
                                        mTextViewPromoCodeDetail.setTextColor(getResources().getColor(R.color.blue_color));
                                    } else if (tempTaxChargeVO2.getCouponStatus().equalsIgnoreCase("0")) {
                                        mTextViewPromoCodeDetail.setTextColor(Color.RED);
                                        paymentRequestVO.setCouponCode("");
                                        mEditTextPromoCode.setText("");
                                    }
                                }
                            }else{
                                 mTextViewTotalPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, grandTotal, mADoubleCurrencyRate, "##,###,##0.00"));
                                 mTextViewTotalItems.setText(getString(R.string.total_qty, mProductDetailVOList.size()));
                             }

                            paymentRequestVO.setGrandTotal(grandTotal);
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
	 * Loader task of getAllAddresses. It fetches the user's addresses by id and email into
	 * serverResponseVO and prints any exception, leaving the previous reply in place.
	 */
	public class GetAddressList extends TaskExecutor {

		protected GetAddressList(Context context, Bundle args) {
			super(context, args);
		}
		@Override
		protected Object executeTask() {
			try {
				GetAllAddressService mGetAllAddressService = new GetAllAddressService();
				serverResponseVO = mGetAllAddressService.getAllAddress(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetAllAddressWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(),mGetLoginData.getData().getUser().getApp_user_email());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
	}

	/**
	 * Called from doWork. It hides the activity's options bar and the promo section, re-reads the
	 * selected address id and redraws the address header. It then either refreshes the cart, when
	 * an address is loaded, or fetches addresses from the server first.
	 */
	public void onResumeData(){


		mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
        mCommonHelper.hideKeyboard(mainActivity);
		mTextViewPromoCodeDetail.setVisibility(View.GONE);

		mRelativeLayoutPromoMain.setVisibility(View.GONE);
		mSharedPreferencesSelectedAddress = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE);
		// Re-read here so that an address selected on the add or change screens is picked up on
		// return.
		mIntRawId = mSharedPreferencesSelectedAddress.getInt(Tags.USER_FIRST_NAME, 0);
		// This test uses the list from the previous load. The new id is looked up only inside this
		// branch.
		if(mArrayListUserDetailVO != null && mArrayListUserDetailVO.size() > 0) {
			mTextViewAddAddress.setText(getString(R.string.change));


			mArrayListUserDetailVO = mDbService.getSingleAddressData(mainActivity, mIntRawId);
			mFirst = "";
			mLast = "";
			if (mArrayListUserDetailVO != null && mArrayListUserDetailVO.size() > 0) {
				if (!mArrayListUserDetailVO.get(0).getApp_user_firstname().equalsIgnoreCase("")) {
					mFirst = mArrayListUserDetailVO.get(0).getApp_user_firstname().substring(0, 1).toUpperCase() + mArrayListUserDetailVO.get(0).getApp_user_firstname().substring(1);
				}
				if (!mArrayListUserDetailVO.get(0).getApp_user_lastname().equalsIgnoreCase("")) {
					mLast = mArrayListUserDetailVO.get(0).getApp_user_lastname().substring(0, 1).toUpperCase() + mArrayListUserDetailVO.get(0).getApp_user_lastname().substring(1);
				}else{
					mLast = "";
				}
				mTextViewName.setText(mFirst + " " + mLast);
				mTextViewMobile.setVisibility(View.VISIBLE);
				mTextViewMobile.setText(mArrayListUserDetailVO.get(0).getApp_user_mobileno());
				mTextViewAdd1.setVisibility(View.VISIBLE);
				mTextViewAdd1.setText(mArrayListUserDetailVO.get(0).getApp_user_address1());
				if(!mArrayListUserDetailVO.get(0).getApp_user_address2().equals("")){
					mLinearLayoutAddTwo.setVisibility(View.VISIBLE);
					mTextViewAdd2.setText(mArrayListUserDetailVO.get(0).getApp_user_address2());
				} else {
					mLinearLayoutAddTwo.setVisibility(View.GONE);
				}
				Utility.debugger("jvs state name......" + mArrayListUserDetailVO.get(0).getApp_user_state_name());
				if(mArrayListUserDetailVO.get(0).getApp_user_state_name().equalsIgnoreCase("")) {
					mTextViewCountry.setText(mArrayListUserDetailVO.get(0).getApp_user_city_id() + "-" + mArrayListUserDetailVO.get(0).getApp_user_zip_id() + ", " + mArrayListUserDetailVO.get(0).getCountry_name());
				} else {
					mTextViewCountry.setText(mArrayListUserDetailVO.get(0).getApp_user_city_id() + "-" + mArrayListUserDetailVO.get(0).getApp_user_zip_id() + ", " + mArrayListUserDetailVO.get(0).getApp_user_state_name() + ", " + mArrayListUserDetailVO.get(0).getCountry_name());
				}


			} else {
				mTextViewAddAddress.setText(getString(R.string.add_address));
				mTextViewName.setText("");
				mTextViewMobile.setText("");
				mTextViewMobile.setVisibility(View.INVISIBLE);
				mTextViewAdd1.setText("");
				mTextViewAdd1.setVisibility(View.INVISIBLE);
				mTextViewAdd2.setText("");
				mTextViewCountry.setText("");
			}
		} else {
			mTextViewAddAddress.setText(getString(R.string.add_address));
			mTextViewName.setText("");
			mTextViewMobile.setText("");
			mTextViewMobile.setVisibility(View.INVISIBLE);
			mTextViewAdd1.setText("");
			mTextViewAdd1.setVisibility(View.INVISIBLE);
			mTextViewAdd2.setText("");
			mTextViewCountry.setText("");
		}
             // The cart is posted only once an address exists. Otherwise the addresses are
             // fetched, and getAllAddresses continues to the cart if it finds any.
             if(mArrayListUserDetailVO != null && mArrayListUserDetailVO.size() > 0) {

                 Utility.debugger("jvs onFinishUpdateDataaaaaaaa111111111111111111111111");
                 onFinishUpdateData();
             }else{
                 getAllAddresses();
             }


	}
	/** Fetches the user's addresses from the server, stores them locally and shows the first one. */
	public void getAllAddresses() {
		// Uses loader id 0, replacing any other loader running under that id.
		getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

			@Override
			public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
				GetAddressList mGetAddressList = new GetAddressList(mainActivity, null);
				return new LoaderTask<>(mainActivity, mGetAddressList);
			}

			@Override
			public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {

				if (isAdded()) {
					if (mPostParseGet.isNetError) {
						Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
					} else if (mPostParseGet.isOtherError) {
						Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
					} else {

						// Acts only on status "1" with non-null data. Any other reply changes
						// nothing on screen.
						if (serverResponseVO != null
								&& serverResponseVO.getStatus() != null
								&& serverResponseVO.getStatus().equalsIgnoreCase("1")) {
							if(serverResponseVO.getData()!=null) {
								// The reply's data is cast to a list of UserDetailsVO and stored
								// in the local database.
								mArrayListUserDetailVO = (ArrayList<UserDetailsVO>) serverResponseVO.getData();
								mDbService.insertAllAddress(mainActivity,mArrayListUserDetailVO);

							// Re-reads from the database, so the header shows the database's first
							// address rather than the raw server list.
							mArrayListUserDetailVO = mDbService.getAddressData(mainActivity);
							if (mArrayListUserDetailVO != null && mArrayListUserDetailVO.size() > 0) {
								mTextViewAddAddress.setText(getString(R.string.change));
								mFirst = "";
								mLast = "";
								if (!mArrayListUserDetailVO.get(0).getApp_user_firstname().equalsIgnoreCase("")) {
									mFirst = mArrayListUserDetailVO.get(0).getApp_user_firstname().substring(0, 1).toUpperCase() + mArrayListUserDetailVO.get(0).getApp_user_firstname().substring(1);
								}
								if (!mArrayListUserDetailVO.get(0).getApp_user_lastname().equalsIgnoreCase("")) {
									mLast = mArrayListUserDetailVO.get(0).getApp_user_lastname().substring(0, 1).toUpperCase() + mArrayListUserDetailVO.get(0).getApp_user_lastname().substring(1);
								} else {
									mLast = "";
								}
								mTextViewName.setText(mFirst + " " + mLast);
								mTextViewMobile.setVisibility(View.VISIBLE);
								mTextViewMobile.setText(mArrayListUserDetailVO.get(0).getApp_user_mobileno());
								mTextViewAdd1.setVisibility(View.VISIBLE);
								mTextViewAdd1.setText(mArrayListUserDetailVO.get(0).getApp_user_address1());
								if (!mArrayListUserDetailVO.get(0).getApp_user_address2().equals("")) {
									mLinearLayoutAddTwo.setVisibility(View.VISIBLE);
									mTextViewAdd2.setText(mArrayListUserDetailVO.get(0).getApp_user_address2());
								} else {
									mLinearLayoutAddTwo.setVisibility(View.GONE);

								}
								if (mArrayListUserDetailVO.get(0).getApp_user_state_name().equalsIgnoreCase("")) {
									mTextViewCountry.setText(mArrayListUserDetailVO.get(0).getApp_user_city_id() + "-" + mArrayListUserDetailVO.get(0).getApp_user_zip_id() + ", " + mArrayListUserDetailVO.get(0).getCountry_name());
								} else {
									mTextViewCountry.setText(mArrayListUserDetailVO.get(0).getApp_user_city_id() + "-" + mArrayListUserDetailVO.get(0).getApp_user_zip_id() + ", " + mArrayListUserDetailVO.get(0).getApp_user_state_name() + ", " + mArrayListUserDetailVO.get(0).getCountry_name());
								}
							} else {
								mTextViewAddAddress.setText(getString(R.string.add_address));
								mTextViewName.setText("");
								mTextViewMobile.setText("");
								mTextViewMobile.setVisibility(View.INVISIBLE);
								mTextViewAdd1.setText("");
								mTextViewAdd1.setVisibility(View.INVISIBLE);
								mTextViewAdd2.setText("");
								mTextViewCountry.setText("");
							}
							// With an address, the flow continues to the cart upload. Without one,
							// it shows the delivery alert and hides the shipping and order
							// sections, since nothing can be priced.
							if (mArrayListUserDetailVO != null && mArrayListUserDetailVO.size() > 0) {

								Utility.debugger("jvs onFinishUpdateDataaaaaaaa22222");
								onFinishUpdateData();
							}else {

								Snackbar.with(mainActivity).text(getString(R.string.alert_delivery_msg)).show(mainActivity);
								mTextViewShippingTitle.setVisibility(View.GONE);
								mTextViewOrderTitle.setVisibility(View.GONE);
								mLinearLayoutShippingMain.setVisibility(View.GONE);
							}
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
	  /**
	   * Fills the shared paymentRequestVO with user, products, addresses and supplier from the
	   * shown list and returns its JSON. It does not set currency, device id or date as the
	   * overload below does.
	   */
	  public JSONObject generatePaymentRequest() {
		                paymentRequestVO.setUserId(mGetLoginData.getData().getUser().getQes_app_user_id());
	                 	paymentRequestVO.seteMail(mGetLoginData.getData().getUser().getApp_user_email());
		                paymentRequestVO.setProductDetailVOs(mProductDetailVOList);
	                 	paymentRequestVO.setShippingAddressVos(mArrayListUserDetailVO);
	                 	paymentRequestVO.setSuppilierId(mStringSupplierId);
	                 	paymentRequestVO.setBillAddressVos(mArrayListUserDetailVO);
	                 	return paymentRequestVO.generateFinalObject();
	  }
	  
  /**
   * Fills the shared paymentRequestVO from the given list plus currency, device id and date, and
   * returns its JSON. Coupon, shipping and totals set elsewhere stay in the same object, so the
   * JSON built at Proceed includes them.
   */
  public JSONObject generatePaymentRequest(ArrayList<ProductDetailVO> voList) {
			paymentRequestVO.setUserId(mGetLoginData.getData().getUser().getQes_app_user_id());
			paymentRequestVO.seteMail(mGetLoginData.getData().getUser().getApp_user_email());
            paymentRequestVO.setCurrency(mStringCurrency);
            paymentRequestVO.setDeviceId(Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID));
			paymentRequestVO.setProductDetailVOs(voList);
			// The same address list serves as both shipping and billing address.
			paymentRequestVO.setShippingAddressVos(mArrayListUserDetailVO);/*As single address we are using*/
			paymentRequestVO.setSuppilierId(mStringSupplierId);
            paymentRequestVO.setCurentTime(currentDateTime);
			paymentRequestVO.setBillAddressVos(mArrayListUserDetailVO);
			return paymentRequestVO.generateFinalObject();
	  }
  
  /**
   * Proceed's loader task. It reads the data array of the last cart request and the summary row.
   * Any exception, such as a missing key or a null request, is caught, so the task returns and the
   * Proceed callback goes on to the payment screen.
   */
  public class GenerateRequestJson extends TaskExecutor {

		protected GenerateRequestJson(Context context, Bundle args) {
			super(context, args);
		}
		@Override
		protected Object executeTask() {
			try {
                JSONArray data = reqestObject.getJSONArray("data");
                if (mProductDetailVOList.get(mProductDetailVOList.size() - 1) instanceof TaxChargeVO2) {
                    TaxChargeVO2 vo = (TaxChargeVO2) mProductDetailVOList.get(mProductDetailVOList.size() - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
			return null;
		}
	}

	/**
	 * Returns null for any input.
	 */
	@Override
	public Bundle getBundle(Object mObjects) {
		return null;
	}

	/**
	 * Fetches the country list and, on status "1", stores each entry's country id, two- and
	 * three-letter codes and name in the local database. This callback has no isAdded() check.
	 */
	public void countryDataExecute() {
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                CountryDataExecutor countryDataExecutor = new CountryDataExecutor(mainActivity, null);
                return new LoaderTask<>(mainActivity, countryDataExecutor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
             if (serverResponseVO != null && serverResponseVO.getStatus() != null && serverResponseVO.getStatus().equalsIgnoreCase("1"))  {
                   try {
                       // The reply data is turned into a string and parsed as JSON, with the list
                       // expected under "data" then "detail". A missing key in any entry throws
                       // and skips the whole insert, because the try block wraps the loop.
                       JSONObject jsonObject=new JSONObject(String.valueOf((Object) serverResponseVO.getData()));
                       JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                       JSONArray m_jArry = jsonObject1.getJSONArray("detail");
                       ArrayList<HashMap<String, String>> formList = new ArrayList<HashMap<String, String>>();
                       HashMap<String, String> m_li;

                       for (int i = 0; i < m_jArry.length(); i++) {
                           JSONObject jo_inside = m_jArry.getJSONObject(i);

                           String country_id = jo_inside.getString("country_id");
                           String iso2_code = jo_inside.getString("iso2_code");
                           String iso3_code = jo_inside.getString("iso3_code");
                           String name = jo_inside.getString("name");

                           m_li = new HashMap<String, String>();

                           m_li.put("country_id", country_id);
                           m_li.put("iso2_code", iso2_code);
                           m_li.put("iso3_code", iso3_code);
                           m_li.put("name", name);

                           formList.add(m_li);

                       }
                       mDbService.insertCountryNew(mainActivity, formList);
                   } catch (Exception e) {
                       e.printStackTrace();
                   }

               }

            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {

            }
        });
}

    /**
     * Loader task for countryDataExecute. It writes the reply into the shared serverResponseVO, so
     * it replaces whatever the cart or address task left there.
     */
    public class CountryDataExecutor extends TaskExecutor {

        protected CountryDataExecutor(Context context, Bundle args) {
            super(context, args);
        }

        @Override
        protected Object executeTask() {

            try {
                FetchCountryService fetchCountryService = new FetchCountryService();
                serverResponseVO = fetchCountryService.fetchCountryInfo(mainActivity, AllURL.NEW_CRM1_URL + Tags.GetAllCountriesWebservice);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
