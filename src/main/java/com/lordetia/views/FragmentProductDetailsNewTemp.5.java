package com.lordetia.views;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.loaders.LoaderTaskWithoutProgressDialog;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.gsonvo.StoreCategoryVO;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.ui.AttributeSelectionManagerTemp;
import com.lordetia.comman.utils.ui.CenterLockHorizontalScrollview;
import com.lordetia.comman.utils.ui.HorizontalListAdapter;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.CustomOptionVO;
import com.lordetia.vos.PackageVO;
import com.lordetia.vos.ProductDetailVO;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Product detail screen. It tracks the chosen package, its price, discount and stock, shows
 * related-item rows and keeps the cart button label in step with the cart database.
 */
public class FragmentProductDetailsNewTemp extends NonCartFragment implements ViewPager.OnPageChangeListener, AttributeSelectionManagerTemp.OnAttributeChangeListener, View.OnClickListener {
    private TextView txtBottomItemTitle;
    private DBService mDbService;
    ArrayList<StoreCategoryVO> arrayListProductDetails;
    private LinearLayout linearLayoutRelatedContainer;
    private CenterLockHorizontalScrollview horizontalSrollViewOtherItems;
    private HorizontalListAdapter scrollAdapter;
    private GetLoginData mGetLoginData;
    boolean isAlreadyFavorite = false;
    private MainActivity mainActivity;
    private ImageView mImageViewFavorite, mImageViewAddToCart;
    private TextView mTextViewAddToCart;
    private ProductDetailVO mProductDetailVO;
    private TextView mTextViewMainPrice, mTextViewDiscountPrice,
            mTextViewDiscountPercentage, mTextViewMinimumQty,
            mTextViewMinimumQtyB2C, mTextViewInStock;
    RelativeLayout mRelativeLayoutRadio;
    private ProgressBar mProgressBarRelated;
    private PostParseGet mPostParseGet;
    private double totalPrice = 0;
    private double selectedPrice = 0;
    private double discountPrice = 0;
    private double discountTotalPrice = 0;
    private int mIntQty = 1;
    private int mIntAvailableQty = 1;
    private int mIntTotalQty = 1;
    private String mStringSupplierId = "";
    private String mStringProductId = "";
    private CommonHelper mCommonHelper;
    private Dialog popupViewSingleSelection;
    private RelativeLayout mRelativeLayoutMultipleMain;
    private EditText mEditTextTotalQty;
    /**
     * Package options keyed by the id passed to onAttributeChanged and onItemSelected. An id not
     * in this map is treated as no selection.
     */
    private HashMap<String, PackageVO> stringPackageVOHashMap = new HashMap<String, PackageVO>(0);
    private PackageVO tempPackageVO;
    boolean isPackageAvailable = false;
    String selectedPackageID = null;
    double mADoubleCurrencyRate = 0;

    private ImageView[] dots;
    private int dotsCount;


    @Override
    public void onAttributeChanged(String id) {
        // An unknown id only clears availability. Price and stock texts keep their previous
        // values.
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
            selectedPackageID = id;
            // The package's sub-product id becomes the product's Magento id. updateCartUI looks
            // the cart up by this id, so changing package can change the cart button.
            mProductDetailVO.setMagentoId(stringPackageVOHashMap.get(id).getSubProductId());
            mProductDetailVO.setSelectedPakageId(selectedPackageID);
            mProductDetailVO.setMinimumQty(String.valueOf(stringPackageVOHashMap.get(selectedPackageID).getMinimumQuantity()));
            mProductDetailVO.setMaximumQty(String.valueOf(stringPackageVOHashMap.get(selectedPackageID).getMaximumQuantity()));
            try {
                // The minimum quantity comes back through a string. If it cannot be parsed, both
                // quantities fall back to 1.
                mIntQty = Integer.parseInt(mProductDetailVO.getMinimumQty());
                mIntTotalQty = Integer.parseInt(mProductDetailVO.getMinimumQty());
            } catch (Exception e) {
                mIntQty = 1;
                mIntTotalQty = 1;
                e.printStackTrace();
            }
            selectedPrice = stringPackageVOHashMap.get(selectedPackageID).getPackagePrice();
            discountPrice = stringPackageVOHashMap.get(selectedPackageID).getSpecialPrice();

            // Selecting a package resets the totals to one unit's package and special price.
            totalPrice = selectedPrice;
            discountTotalPrice = discountPrice;
            // The percentage comes from tempPackageVO, which only onItemSelected assigns. It must
            // be set before this runs. Example: price 200 at 15% gives dis 30, so 170.00 is shown.
            double dis = (tempPackageVO.getPackagePrice() * tempPackageVO.getDiscount()) / 100;
            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, totalPrice - dis, mADoubleCurrencyRate, "##,###,##0.00"));
            // The full price goes into the discount field, which onItemSelected draws struck
            // through.
            mTextViewDiscountPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, totalPrice,mADoubleCurrencyRate , "##,###,##0.00"));

        }
        else{
            isPackageAvailable = false;
        }
        // This runs on both branches so the cart button always matches the current Magento id.
        updateCartUI();
    }

    public void updateCartUI() {
        // The cart match needs every field to agree: Magento id, SKU, supplier, option string,
        // logged-in user and type id. Login data must hold a user here.
        boolean flag = mDbService.isProductAvailableInCart(mainActivity, mProductDetailVO.getMagentoId(), mProductDetailVO.getSku(), mStringSupplierId, mProductDetailVO.getOptionstring(), mGetLoginData.getData().getUser().getQes_app_user_id(), mProductDetailVO.getTypeId());
        Utility.debugger("jvs update cart flag..." + flag);
        // When the product is already in the cart, the button becomes "go to cart" rather than
        // "add to cart".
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
        // Option views must carry a CustomOptionVO tag and be EditTexts, because of the cast
        // below.
        CustomOptionVO customOptionVO = (CustomOptionVO) view.getTag();
        if (customOptionVO.getType().equalsIgnoreCase(Tags.CUSTOM_SINGLESELECTION_VIEW)) {
            // One dialog serves both selection kinds. The layout not in use is hidden before
            // show(). Other option types open nothing.
            mRelativeLayoutRadio.setVisibility(View.VISIBLE);
            mRelativeLayoutMultipleMain.setVisibility(View.GONE);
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
        // Loader id 0 is restarted, so an earlier related-items load is discarded rather than
        // reused.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                GetRelatedProduct mSearchOrderProductProcess = new GetRelatedProduct(mainActivity, null);
                return new LoaderTaskWithoutProgressDialog<TaskExecutor>(mainActivity, mSearchOrderProductProcess);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                // The result can arrive after the fragment is detached. getString would then fail,
                // so nothing is touched.
                if (!isAdded()) return;
                if (mPostParseGet.isNetError) {
                    Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                } else if (mPostParseGet.isOtherError) {
                    Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
                } else if (mProductDetailVO != null) {
                    if (arrayListProductDetails != null
                            && arrayListProductDetails.size() > 0) {
                        for (int i = 0; i < arrayListProductDetails.size(); i++) {
                            // Inflated without attaching, then added explicitly at the end of the
                            // loop. These fields end up pointing at the last row.
                            View view = mainActivity.getLayoutInflater().inflate(R.layout.product_detail_related_item, linearLayoutRelatedContainer, false);
                            horizontalSrollViewOtherItems = (CenterLockHorizontalScrollview) view.findViewById(R.id.horizontalSrollViewOtherItems);
                            txtBottomItemTitle = (TextView) view.findViewById(R.id.txtBottomItemTitle);
                            final TextView txtTitleViewAll = (TextView) view.findViewWithTag("horizontalViewTxtviewAll");
                            // The tag is read back in the click handler as the CATEGORY_KEY
                            // argument.
                            txtTitleViewAll.setTag(mStringProductId);
                            // A category id of "0" means the row has no category to list, so "view
                            // all" is hidden.
                            if (!arrayListProductDetails.get(i).getCategory_id().equalsIgnoreCase("0")) {
                                txtTitleViewAll.setVisibility(View.VISIBLE);
                            } else {
                                txtTitleViewAll.setVisibility(View.GONE);
                            }
                            txtTitleViewAll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A listing screen is only opened when a connection is
                                    // available.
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
                            scrollAdapter = new HorizontalListAdapter(mainActivity, R.layout.row_product, arrayListProductDetails.get(i).getProductList(), false);
                            horizontalSrollViewOtherItems.setAdapter(mainActivity, scrollAdapter);
                            horizontalSrollViewOtherItems.setVisibility(View.VISIBLE);
                            // The spinner is hidden once the first row is added. The empty case
                            // hides both it and the container.
                            mProgressBarRelated.setVisibility(View.GONE);
                            linearLayoutRelatedContainer.setVisibility(View.VISIBLE);
                            linearLayoutRelatedContainer.addView(view);
                        }

                    } else {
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
        // Every dot is reset before the selected one is highlighted. position must be below the
        // dots array length.
        for (int px = 0; px < dotsCount; px++) {
            dots[px].setImageDrawable(getResources().getDrawable(R.drawable.nonselection));
        }
        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selection));
    }

    /**
     * Picking a package sets quantity to its minimum, records its available stock and refreshes
     * prices and discount labels. Unknown ids are ignored.
     */
    public void onItemSelected(String mStringUniqueID) {
        if (stringPackageVOHashMap.get(mStringUniqueID) != null) {
            tempPackageVO = stringPackageVOHashMap.get(mStringUniqueID);
            mIntQty = tempPackageVO.getMinimumQuantity();
            mIntAvailableQty = tempPackageVO.getAvailableStock();
            selectedPrice = tempPackageVO.getPackagePrice();
            discountPrice = tempPackageVO.getSpecialPrice();

            mEditTextTotalQty.setText(Integer.toString(mIntQty));
            mTextViewMinimumQty.setText(getString(R.string.min_qty, tempPackageVO.getMinimumQuantity()));
            mTextViewMinimumQtyB2C.setText(getString(R.string.min_qty, tempPackageVO.getMinimumQuantity()));

            // The check truncates, so a discount under 1%, e.g. 0.5, hides the discount views.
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

                mTextViewDiscountPercentage.setText(new DecimalFormat("##.##").format(tempPackageVO.getDiscount()) + "%\nOff");
            }

            // OR keeps existing paint flags, and repeated calls leave strike-through on.
            mTextViewDiscountPrice.setPaintFlags(mTextViewDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            double dis = (tempPackageVO.getPackagePrice() * tempPackageVO.getDiscount()) / 100;
            mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, tempPackageVO.getPackagePrice() - dis, mADoubleCurrencyRate, "##,###,##0.00"));
        }
    }

    /**
     * Adds addItem to the number shown on the wishlist badge and makes the badge visible first.
     */
    public void setBadge(int addItem) {
        mainActivity.mTextViewWishlistBadge.setVisibility(View.VISIBLE);
        int itemNumber = 0;
        try {
            // Empty badge text counts as 0. Non-numeric text is caught and the badge text is left
            // unchanged.
            if (mainActivity.mTextViewWishlistBadge.getText().toString() != null && !mainActivity.mTextViewWishlistBadge.getText().toString().equalsIgnoreCase("")) {
                itemNumber = Integer.parseInt(mainActivity.mTextViewWishlistBadge.getText().toString());
            }
            itemNumber = itemNumber + addItem;
            mainActivity.mTextViewWishlistBadge.setText(String.valueOf(itemNumber));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
