package com.lordetia.views;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.emilsjolander.components.StickyScrollViewItems.StickyScrollView;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.gsonvo.StoreCategoryVO;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.services.webservice.RelatedProductDetailService;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.TransparentProgressDialog;
import com.lordetia.comman.utils.ui.AttributeSelectionManagerTemp;
import com.lordetia.comman.utils.ui.CenterLockHorizontalScrollview;
import com.lordetia.comman.utils.ui.CenterLockHorizontalScrollviewAttribute;
import com.lordetia.comman.utils.ui.HorizontalListAdapter;
import com.lordetia.comman.utils.ui.HorizontalListAdapterAttribute;
import com.lordetia.comman.utils.ui.ProductDetailBannerAdapter;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.AttributeVO;
import com.lordetia.vos.CustomOptionVO;
import com.lordetia.vos.OptionVO;
import com.lordetia.vos.PackageVO;
import com.lordetia.vos.ProductDetailVO;
import com.lordetia.vos.ProductVO;
import com.lordetia.vos.ServerResponseVO;
import com.lordetia.vos.SubAttributeVO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Product detail screen. It listens for banner page changes, attribute selection changes from
 * AttributeSelectionManagerTemp, and clicks on its own views.
 */
public class FragmentProductDetailsNewTemp extends NonCartFragment implements ViewPager.OnPageChangeListener, AttributeSelectionManagerTemp.OnAttributeChangeListener, View.OnClickListener {

    public static final String FRAGMENT_ID = "12";
    private MainActivity mainActivity;
    ArrayList<ProductDetailVO> productDetailVOArrayList;
    ArrayList<ProductVO> productVOArrayList;
    ArrayList<StoreCategoryVO> arrayListProductDetails;
    ArrayList<String> mArrayListImageArray, mArrayListPackageData;
    boolean isFromOrder, isForSearchHide, isAlreadyFavorite, cartFlag, isAlreadyAddedToCart;
    public static final int EACH_PACK_ID = -1111;
    private double discountTotalPrice = 0.0;
    double mADoubleCurrencyRate = 0.0;
    private GetLoginData mGetLoginData;
    private CommonHelper mCommonHelper;
    private DBService mDbService;
    private Bundle mBundle;
    private SharedPreferences mSharedPreferencesCurrencyValue;
    SharedPreferences mSharedPreferencesCurrencyBase;
    EditText mTextViewClearOptions;
    TransparentProgressDialog mProgressDialog;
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
    private ArrayList<OptionVO> optionVOArrayListMultipleMain, optionVOArrayListSingleMain;
    private ArrayList<CustomOptionVO> customOptionVOArrayList;
    private ImageView[] dots;
    private int dotsCount;
    private ServerResponseVO mServerResponseVODelete;
    private ServerResponseVO serverResponseVOCart;
    private ServerResponseVO mServerResponseVOUser;
    private ServerResponseVO serverResponseVOLogout;
    private ServerResponseVO serverResponseVOWishlist;
    ServerResponseVO mServerResponseVOCOD;
    private HorizontalListAdapter scrollAdapter;
    List<String> stringArrayListPrice;

    /**
     * These three fields are static, so every instance of this fragment shares them. Creating a
     * new instance changes what an existing one sees.
     */
    static JSONArray customOptionJSONArrayMultiple;
    static JSONArray customOptionJSONArraySingleNew;
    /**
     * onCreate replaces this list and customOptionJSONArraySingleNew with empty ones.
     * customOptionJSONArrayMultiple and mStringOptionAttributeString are not reset there and keep
     * their values from earlier instances.
     */
    static List<String> stringArrayList;

    ArrayList<String> stringArrayListPriceMain;
    double mDoubleOptionTotal = 0;

    private AttributeSelectionManagerTemp manager;
    Dialog mDialogZipcode;
    private Dialog popupViewSingleSelection;
    private View fragmentView = null;

    /**
     * These collections start empty with capacity zero and grow on the first add, so they are
     * never null after construction.
     */
    private ArrayList<AttributeVO> attributeVOs = new ArrayList<>(0);
    private ArrayList<OptionVO> optionVOArrayList = new ArrayList<>(0);
    private HashMap<String, ArrayList<SubAttributeVO>> stringSubAttributeVOHashMap = new HashMap<>(0);
    private HashMap<String, PackageVO> stringPackageVOHashMap = new HashMap<>(0);
    private PackageVO tempPackageVO;

    private HashMap<CustomOptionVO, ArrayList<OptionVO>> optionHashMap = new HashMap<>(0);

    private ArrayList<CenterLockHorizontalScrollviewAttribute> attributeViewList = new ArrayList<>(0);
    private ArrayList<HorizontalListAdapterAttribute> attributeAdapterList = new ArrayList<>(0);
    boolean isPackageAvailable = false;
    int cartCount = 0;
    boolean isRequiredFilled = false;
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
    static String mStringOptionAttributeString = "";
    boolean isAnySelected = false;

    private double totalPrice = 0, selectedPrice = 0, discountPrice = 0;

    /**
     * Sets up helpers and empty collections, then reads the launch arguments. No views exist yet
     * at this point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        mainActivity = (MainActivity) getActivity();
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
        // The arguments are kept in mBundle, but the reads below call getArguments() again and get
        // the same Bundle.
        mBundle = getArguments();
        mDbService = new DBService();
        // This must run on every creation, because the array is static and would otherwise keep
        // options chosen on a previously shown product.
        customOptionJSONArraySingleNew = new JSONArray();

        stringArrayList = new ArrayList<>();
        stringArrayListPrice = new ArrayList<>();
        stringArrayListPriceMain = new ArrayList<>();

        // Without arguments, the sku, product id and JSON stay empty strings and both flags stay
        // false.
        if (mBundle != null) {
            // Bundle.getString returns null when a key is missing, so a Bundle that lacks one of
            // these keys turns that string from "" into null.
            mStringSku = getArguments().getString(Tags.Sku_id);
            mStringProductId = getArguments().getString(Tags.Product_id);
            mStringJson = getArguments().getString(Tags.Product_json);
            // Bundle.getBoolean returns false for a missing key, so omitting these behaves the
            // same as passing false.
            isFromOrder = getArguments().getBoolean(Tags.isFromOrder);
            isForSearchHide = getArguments().getBoolean(Tags.isForSearchHide);
        }
        // Allows network calls on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // The policy applies to the calling thread and stays in force after this fragment is
        // destroyed. Every other component running on the UI thread is therefore covered by it
        // too.
        StrictMode.setThreadPolicy(policy);
    }

}
