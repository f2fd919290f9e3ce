/*
 * Binds each catalog product row. A row shows its name, SKU, a price converted with a stored
 * currency rate, an optional discount block and a Fresco image, all sized by an image-size
 * preference and by grid or list mode. Tapping the cart icon picks an in-stock package and writes
 * the product to the local cart database. Tapping the heart adds or removes a wishlist entry
 * through a loader with id 0: the executor stores the server reply in an adapter field, and
 * onLoadFinished reads it to update the database, the badge and the home data service.
 * showDetailPopup opens a package and quantity dialog that reuses adapter fields, and
 * mLastClickTime is a single click timestamp shared by every row.
 */
package com.lordetia.comman.utils.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.loaders.LoaderTaskAndroid;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.AddWishlistService;
import com.lordetia.comman.services.webservice.DeleteWishlistService;
import com.lordetia.comman.services.webservice.FetchHomeScreenDataIntentService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.services.webservice.ProductDetailService;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.ClickGuard;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.controllers.MainActivity;
import com.lordetia.views.FragmentProductDetailsNewTemp;
import com.lordetia.vos.PackageVO;
import com.lordetia.vos.ProductDetailVO;
import com.lordetia.vos.ProductVO;
import com.lordetia.vos.ServerResponseVO;

import java.util.ArrayList;


/**
 * Adapter that shows the products of a catalog.
 */
public class SingleCatlogProductAdapter extends ArrayAdapter<ProductDetailVO> {
    /**
     * Used once in the constructor to load the logged-in user's data.
     */
    PostParseGet mPostParseGet;
    final Activity context;
    ArrayList<ProductDetailVO> productDetailVOArrayList;

    /**
     * Fills a ProductDetailVO from its raw item JSON; see getProductData.
     */
    private ProductDetailService mProductDetailService;

    /**
     * Set in showDetailPopup to the list entry at the tapped position; the spinner listener reads
     * its package list later, so it must stay that entry while the popup is open.
     */
    private ProductDetailVO mProductDetailVO;
    /**
     * Both are reopened on every getView call, so a changed preference takes effect the next time
     * a row is bound.
     */
    private SharedPreferences mSharedPreferencesCurrencyValue, mSharedPreferencesImageSize;

    int layoutId;
    /**
     * totalPrice is always selectedPrice times mIntQty, recomputed by the spinner and quantity
     * handlers. Because these are fields, a new popup first shows whatever total was computed
     * last, 0.0 at first.
     */
    private double totalPrice = 0.0, selectedPrice = 0.0;
    private TextView mTextViewProductName, mTextViewProductDetail, mTextViewProductMinQty, mTextViewPrice, mTextViewPriceSRP, mTextViewInStock, mTextViewQtyPlus, mTextViewQtyMinus;
    private Spinner mSpinnerPackage;
    /**
     * Quantity in the popup. It starts at 1 and, as a field, carries over from one popup to the
     * next.
     */
    private int mIntQty = 1;
    private EditText mEditTextTotalQty;

    MainActivity mainActivity;
    private ImageView mImageViewAddToCart;
    /**
     * Holds the popup's packages in the same order as the spinner entries, so a spinner index
     * picks the price here. Cleared each time a popup opens.
     */
    ArrayList<PackageVO> packageVOs = new ArrayList<>(0);
    /**
     * Holds the single product for a wishlist add; AddWishlistData takes its own copy when it is
     * built.
     */
    ArrayList<ProductVO> productVOArrayList;
    /**
     * Written by AddWishlistData.executeTask and read afterwards in the add loader's
     * onLoadFinished.
     */
    private ServerResponseVO serverResponseVOWishlist;
    CommonHelper mCommonHelper;
    /**
     * One timestamp for all rows and buttons, so a heart tap on one row is debounced against a
     * click on any other row.
     */
    private long mLastClickTime = 0;
    GetLoginData mGetLoginData;
    /**
     * mStringUserid is read once in the constructor and stored with each wishlist row inserted
     * into the database. mStringSize is the image-size preference; the value "1" selects the
     * larger grid image and hides the name in grid mode.
     */
    String mStringUserid = "", mStringSize = "";
    boolean isGrid = false;
    /**
     * Written by DeleteWishlistExecutor.executeTask and read by the delete loader's
     * onLoadFinished; set to null when the call throws.
     */
    private ServerResponseVO mServerResponseVODelete;
    /**
     * Starts at 0.0 and is only overwritten when a non-empty rate is stored, so one row keeps the
     * rate read for an earlier row.
     */
    double mADoubleCurrencyRate = 0.0;


    /**
     * Initialization the all the resource.
     *
     * @param context                  the Calling activity Context
     * @param productDetailVOArrayList the products to show
     */
    public SingleCatlogProductAdapter(Activity context, ArrayList<ProductDetailVO> productDetailVOArrayList, int resource_layout_file, boolean isGrid) {
        // ArrayAdapter keeps this same list, so the item count and productDetailVOArrayList always
        // refer to the same entries.
        super(context, resource_layout_file, productDetailVOArrayList);
        this.context = context;
        this.layoutId = resource_layout_file;
        this.isGrid = isGrid;
        this.productDetailVOArrayList = productDetailVOArrayList;
        // The cast requires the caller to be a MainActivity; any other Activity throws
        // ClassCastException here.
        mainActivity = (MainActivity) context;
        mCommonHelper = new CommonHelper();

        mPostParseGet = new PostParseGet(mainActivity);
        mProductDetailService = new ProductDetailService();
        mProductDetailVO = new ProductDetailVO();
        productVOArrayList = new ArrayList<ProductVO>();
        // The user id is taken through getData().getUser(), so the constructor throws if no login
        // data is stored.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        mStringUserid = mGetLoginData.getData().getUser().getQes_app_user_id();

    }

    /**
     * Reuses a recycled row when possible, then redraws every part of it for the item at position.
     * It also attaches fresh click listeners that capture this position and item.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // InflatorHolder to hold the header Items.
        final ProductCatelogItemHolder holder;

        // A null view means nothing can be recycled, so the layout is inflated and its child views
        // are looked up once and kept in the holder tag.
        if (view == null) {
            //To cache the xml
            view = mainActivity.getLayoutInflater().inflate(layoutId, parent, false);
            holder = new ProductCatelogItemHolder();
            holder.textViewItemName = (TextView) view.findViewById(R.id.row_catlog_textview_name);
            holder.textViewItemSku = (TextView) view.findViewById(R.id.row_catlog_textview_item_sku);
            holder.textViewItemPrice = (TextView) view.findViewById(R.id.row_catlog_textview_item_each);
            holder.textViewMainPrice = (TextView) view.findViewById(R.id.row_catlog_textview_item_price_main);
            holder.textViewDiscount = (TextView) view.findViewById(R.id.row_catlog_textview_item_each_cancel);
            holder.imageViewMain = (SimpleDraweeView) view.findViewById(R.id.row_catlog_imageview_main);
            holder.imageViewDetails = (ImageView) view.findViewById(R.id.row_catlog_imageview_detail);
            holder.imageViewCart = (ImageView) view.findViewById(R.id.row_catlog_imageview_cart);
            holder.imageViewFavorite = (ImageView) view.findViewById(R.id.row_catlog_imageview_favorite);
            holder.linearLayoutDiscount = (RelativeLayout) view.findViewById(R.id.row_catlog_linear_discount);
            holder.mRelativeLayoutGridMain = (RelativeLayout) view.findViewById(R.id.row_product_grid_relative_top);

            //To store catlog items
            view.setTag(holder);
        } else {
            // A recycled row already carries its holder, which saves repeating the view lookups.
            holder = (ProductCatelogItemHolder) view.getTag();
        }

        mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);


        mSharedPreferencesImageSize = mainActivity.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SIZE", Context.MODE_PRIVATE);
        mStringSize = mSharedPreferencesImageSize.getString(Tags.TAG_SHARED_IMAGE_SIZE, "");

        // The name is hidden only when the size preference is "1" and the adapter is in grid mode.
        // Every other case sets it visible again, which is needed because a recycled row may have
        // been hidden before.
        if (mStringSize != null && !mStringSize.equalsIgnoreCase("")) {
            if (mStringSize.equalsIgnoreCase("1")) {
                if (isGrid) {
                    holder.textViewItemName.setVisibility(View.GONE);
                } else {
                    holder.textViewItemName.setVisibility(View.VISIBLE);
                }

            } else {
                holder.textViewItemName.setVisibility(View.VISIBLE);
            }
        } else {
            holder.textViewItemName.setVisibility(View.VISIBLE);
        }

        // A non-empty stored rate string is parsed into mADoubleCurrencyRate; otherwise the
        // earlier value is kept.
        if (!mSharedPreferencesCurrencyValue.getString("", "").equalsIgnoreCase("")) {
            mADoubleCurrencyRate = Double.parseDouble(mSharedPreferencesCurrencyValue.getString("", ""));
        }


        // The icon must be set in both branches, because a recycled view may still show another
        // item's state.
        if (productDetailVOArrayList.get(position).isInCart()) {
            holder.imageViewCart.setImageResource(R.drawable.ic_cart_add_blue);
        } else {
            holder.imageViewCart.setImageResource(R.drawable.ic_cart_add);
        }
        // The heart listener reads the product back from this tag instead of from the position.
        holder.imageViewFavorite.setTag(productDetailVOArrayList.get(position));

        holder.textViewItemName.setText(productDetailVOArrayList.get(position).getProduct_name());
        holder.textViewItemSku.setText(mainActivity.getString(R.string.sku_number_detail, productDetailVOArrayList.get(position).getSku()));

        // A discount of 0 shows only the each price. A non-zero discount with a non-zero special
        // price shows the special price, the percentage and the struck-through each price. The
        // percentage passes 0 as the rate argument, while the prices pass mADoubleCurrencyRate.
        if (productDetailVOArrayList.get(position).getDiscount() == 0) {
            holder.textViewItemPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, productDetailVOArrayList.get(position).getEachPrice(), mADoubleCurrencyRate, "##,###,##0.00"));
            holder.linearLayoutDiscount.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.textViewItemPrice.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            holder.textViewItemPrice.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.textViewItemPrice.getLayoutParams();
            // Passing 0 removes the vertical-centering rule that the no-discount branch may have
            // added to this recycled view.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            holder.textViewItemPrice.setLayoutParams(layoutParams);
            if (productDetailVOArrayList.get(position).getSpecialPrice() != 0) {
                holder.textViewItemPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, productDetailVOArrayList.get(position).getSpecialPrice(), mADoubleCurrencyRate, "##,###,##0.00"));

                // For example, a discount of 15 gives "15.00% OFF".
                holder.textViewDiscount.setText(Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, Double.valueOf(productDetailVOArrayList.get(position).getDiscount()), 0, "##,###,##0.00") + "% OFF");

                holder.linearLayoutDiscount.setVisibility(View.VISIBLE);
                holder.textViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, productDetailVOArrayList.get(position).getEachPrice(), mADoubleCurrencyRate, "##,###,##0.00"));
                holder.textViewMainPrice.setPaintFlags(holder.textViewMainPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            } else {
                holder.textViewItemPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity, productDetailVOArrayList.get(position).getEachPrice(), mADoubleCurrencyRate, "##,###,##0.00"));

                holder.linearLayoutDiscount.setVisibility(View.INVISIBLE);
            }
        }

        // The image box depends on size and mode: grid uses padding_150 by padding_160 when the
        // size is "1", and padding_120 by padding_135 otherwise. List mode always uses padding_105
        // by padding_120. The rule is added after setLayoutParams, but it still applies because
        // the same params object is attached.
        if (mStringSize.equalsIgnoreCase("1")) {

            Utility.debugger("jvs isGrid..." + isGrid);
            if (isGrid) {
                int width = (int) mainActivity.getResources().getDimension(R.dimen.padding_150);
                int height = (int) mainActivity.getResources().getDimension(R.dimen.padding_160);

                RelativeLayout.LayoutParams layoutParamsImage = new RelativeLayout.LayoutParams(width, height);
                holder.imageViewMain.setLayoutParams(layoutParamsImage);

                layoutParamsImage.addRule(RelativeLayout.CENTER_HORIZONTAL);

            } else {
                int width = (int) mainActivity.getResources().getDimension(R.dimen.padding_105);
                int height = (int) mainActivity.getResources().getDimension(R.dimen.padding_120);

                RelativeLayout.LayoutParams layoutParamsImage = new RelativeLayout.LayoutParams(width, height);
                holder.imageViewMain.setLayoutParams(layoutParamsImage);

                layoutParamsImage.addRule(RelativeLayout.CENTER_VERTICAL);
            }
        } else {
            if (isGrid) {
                int width = (int) mainActivity.getResources().getDimension(R.dimen.padding_120);
                int height = (int) mainActivity.getResources().getDimension(R.dimen.padding_135);

                RelativeLayout.LayoutParams layoutParamsImage = new RelativeLayout.LayoutParams(width, height);
                holder.imageViewMain.setLayoutParams(layoutParamsImage);

                layoutParamsImage.addRule(RelativeLayout.CENTER_HORIZONTAL);

            } else {
                int width = (int) mainActivity.getResources().getDimension(R.dimen.padding_105);
                int height = (int) mainActivity.getResources().getDimension(R.dimen.padding_120);

                RelativeLayout.LayoutParams layoutParamsImage = new RelativeLayout.LayoutParams(width, height);
                holder.imageViewMain.setLayoutParams(layoutParamsImage);

                layoutParamsImage.addRule(RelativeLayout.CENTER_VERTICAL);
            }
        }

        // A null or unparsable image URI lands in the catch, which clears the view's image.
        // Passing the old controller lets Fresco reuse it for recycled rows.
        try {
            Uri uri = Uri.parse(productDetailVOArrayList.get(position).getImageMain());
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setProgressiveRenderingEnabled(true)
                    .build();

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(holder.imageViewMain.getController())
                    .build();
            holder.imageViewMain.setController(controller);

        } catch (Exception e) {
            e.printStackTrace();
            holder.imageViewMain.setImageURI((Uri) null);
        }

        // Refills this item's fields from its item JSON on every bind; any failure is swallowed
        // inside getProductData.
        getProductData(position);

        holder.imageViewCart.setTag(productDetailVOArrayList.get(position));
        // A new listener per bind captures the item shown now, so a recycled view never acts on
        // the item it showed before.
        CartClickListener cartClickListener = new CartClickListener(productDetailVOArrayList.get(position));
        holder.imageViewCart.setOnClickListener(cartClickListener);

        // A red heart marks an item already in the wishlist; both branches reset the icon for
        // recycled views.
        if (productDetailVOArrayList.get(position).isInOrderList()) {
            holder.imageViewFavorite.setImageResource(R.drawable.ic_wish_list_red);
        } else {
            holder.imageViewFavorite.setImageResource(R.drawable.ic_wish_list_grey);
        }

        holder.imageViewFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The offline check comes before the debounce, so offline taps only show the
                // message and do not touch mLastClickTime.
                if (!mCommonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(mainActivity.getString(R.string.error_internet)).show(mainActivity);
                } else {
                    // Ignores taps less than a second after the last recorded click. For example,
                    // with the last click at 5000 ms, a tap at 5600 gives 600 and returns, while a
                    // tap at 6200 gives 1200 and goes on.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    preventContinuousClick();
                    final ProductDetailVO mTappedVO = (ProductDetailVO) v.getTag();
                    // An item already in the wishlist is removed; otherwise it is added.
                    boolean isFavorite = mTappedVO.isInOrderList();
                    if (isFavorite) {
                        // The product id is stored under the app-name string, the same key
                        // DeleteWishlistExecutor reads back.
                        Bundle mBundle = new Bundle();
                        mBundle.putString(context.getString(R.string.app_name), productDetailVOArrayList.get(position).getProductId());
                        // Loader id 0 is shared with the add path, so restartLoader replaces any
                        // wishlist request still pending with this one.
                        mainActivity.getLoaderManager().restartLoader(0, mBundle, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

                            @Override
                            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                                SingleCatlogProductAdapter.DeleteWishlistExecutor deleteWishlistExecutor = new SingleCatlogProductAdapter.DeleteWishlistExecutor(mainActivity, args);
                                return new LoaderTaskAndroid(mainActivity, deleteWishlistExecutor);
                            }

                            @Override
                            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                                try {
                                    // Destroying loader 0 here lets the next tap start a fresh
                                    // request instead of getting this finished result again.
                                    mainActivity.getLoaderManager().destroyLoader(0);

                                    if (mServerResponseVODelete != null && mServerResponseVODelete.getStatus() != null) {

                                        // Status "1" means the server removed the entry; for any
                                        // other status only the server's message is shown.
                                        if (mServerResponseVODelete.getStatus().equalsIgnoreCase("1")) {

                                            mTappedVO.setIsInOrderList(false);
                                            // Both the tapped object and the list entry are
                                            // cleared; they are normally the same object, taken
                                            // from the tag set in getView.
                                            productDetailVOArrayList.get(position).setIs_in_wishlist("0");
                                            DBService dbService = new DBService();

                                            ProductVO vo = new ProductVO();
                                            vo.setProduct_id(mTappedVO.getProductId());
                                            vo.setProductdetailtype(mTappedVO.getProductdetailtype());
                                            // The local wishlist row is matched by product id and
                                            // detail type.
                                            dbService.deleteSingleOrderItem(mainActivity, vo);
                                            setBadge(-1);

                                            notifyDataSetChanged();
                                            // Starts the home-screen data service after the
                                            // change, the same as the add path.
                                            Intent intentService = new Intent(mainActivity, FetchHomeScreenDataIntentService.class);
                                            mainActivity.startService(intentService);

                                            Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
                                        } else {
                                            Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onLoaderReset(Loader<TaskExecutor> loader) {

                            }
                        });


                    } else {
                        ((ProductDetailVO) v.getTag()).setIsInOrderList(true);

                        // The item was marked as in the wishlist just above, before the server
                        // answers, so the heart turns red at once. The failure branches below undo
                        // this.
                        final ProductVO vo = new ProductVO();
                        vo.setIsAvailable(true);
                        vo.setProduct_id(((ProductDetailVO) v.getTag()).getProductId());
                        vo.setSupplier_id(((ProductDetailVO) v.getTag()).getSupplierId());

                        vo.setProductdetailtype(((ProductDetailVO) v.getTag()).getProductdetailtype());
                        vo.setImage(((ProductDetailVO) v.getTag()).getImage());
                        vo.setSku(((ProductDetailVO) v.getTag()).getSku());
                        vo.setName(((ProductDetailVO) v.getTag()).getProduct_name());
                        vo.setUpc(((ProductDetailVO) v.getTag()).getUpcNumber());
                        // The list is cleared first so that the request carries only this one
                        // product.
                        productVOArrayList.clear();
                        productVOArrayList.add(vo);
                        mainActivity.getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

                            @Override
                            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                                // AddWishlistData copies productVOArrayList when it is built, so a
                                // later tap that clears the list does not change this request.
                                AddWishlistData addWishlistData = new AddWishlistData(mainActivity, null);
                                return new LoaderTaskAndroid(mainActivity, addWishlistData);
                            }

                            @Override
                            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                                try {
                                    mainActivity.getLoaderManager().destroyLoader(0);
                                    if (serverResponseVOWishlist != null && serverResponseVOWishlist.getStatus() != null) {
                                        // On status "1" the item is stored locally, the badge
                                        // grows by one and the home data service is restarted.
                                        if (serverResponseVOWishlist.getStatus().equalsIgnoreCase("1")) {
                                            //SUCCESS Wishlist data
                                            DBService dbService = new DBService();
                                            // The stored row carries the user id read in the
                                            // constructor.
                                            dbService.insertSingleOrderItem(mainActivity, vo, mStringUserid);
                                            setBadge(1);
                                            Intent intentService = new Intent(mainActivity, FetchHomeScreenDataIntentService.class);
                                            mainActivity.startService(intentService);
                                            Snackbar.with(mainActivity).text(serverResponseVOWishlist.getMsg()).show(mainActivity);
                                        } else {
                                            // Wishlist not added, show the fail message
                                            mTappedVO.setIsInOrderList(false);
                                            // On a refusal the early red heart is undone and the
                                            // row redrawn before the server's message is shown.
                                            notifyDataSetChanged();
                                            Snackbar.with(mainActivity).text(serverResponseVOWishlist.getMsg()).show(mainActivity);
                                        }
                                    } else {
                                        // A missing response or status reverts the heart without
                                        // any message.
                                        mTappedVO.setIsInOrderList(false);
                                        notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onLoaderReset(Loader<TaskExecutor> loader) {

                            }
                        });
                    }

                    // Redraws the list at once, so the early change made by the add path shows
                    // before the request finishes.
                    notifyDataSetChanged();
                }
            }
        });

        holder.imageViewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This records a click time but does not check it, unlike the heart button.
                preventContinuousClick();
                // Details open only for items with a non-empty SKU; the fragment gets the SKU, the
                // product id and fixed flags.
                if (productDetailVOArrayList != null && productDetailVOArrayList.get(position).getSku() != null && !productDetailVOArrayList.get(position).getSku().equalsIgnoreCase("")) {
                    FragmentProductDetailsNewTemp mFragmentListData = new FragmentProductDetailsNewTemp();
                    Bundle args = new Bundle();
                    args.putString(Tags.Sku_id, productDetailVOArrayList.get(position).getSku());
                    args.putString(Tags.Product_id, productDetailVOArrayList.get(position).getProductId());
                    args.putBoolean(Tags.isFromOrder, true);
                    args.putString(Tags.Product_json, "");
                    args.putBoolean(Tags.isForSearchHide, false);
                    mFragmentListData.setArguments(args);
                    mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
                }
            }
        });

        // A tap anywhere on the row opens the same details fragment, with the same arguments as
        // the details icon.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preventContinuousClick();
                if (productDetailVOArrayList != null && productDetailVOArrayList.get(position).getSku() != null && !productDetailVOArrayList.get(position).getSku().equalsIgnoreCase("")) {
                    FragmentProductDetailsNewTemp mFragmentListData = new FragmentProductDetailsNewTemp();
                    Bundle args = new Bundle();
                    args.putString(Tags.Sku_id, productDetailVOArrayList.get(position).getSku());
                    args.putString(Tags.Product_id, productDetailVOArrayList.get(position).getProductId());
                    args.putBoolean(Tags.isFromOrder, true);
                    args.putString(Tags.Product_json, "");
                    args.putBoolean(Tags.isForSearchHide, false);
                    mFragmentListData.setArguments(args);
                    mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
                }

            }
        });

        ClickGuard.guard(view);

        return view;
    }

    /**
     * Get Product data value
     *
     * @param position
     */
    public void getProductData(int position) {
        // Errors from parsing the item JSON are printed and ignored, so the item keeps whatever
        // fields it had before.
        try {
            mProductDetailService.setProductDetailVOValues(mainActivity, productDetailVOArrayList.get(position).getItemJson(), productDetailVOArrayList.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show change package popup
     *
     * @param position<br/>Position of the current item
     */
    public void showDetailPopup(int position) {
        // Builds a borderless dialog with a transparent background, fills it from the item at
        // position and shows it. The views are stored in adapter fields that its listeners share.
        final Dialog popupView = new Dialog(mainActivity);
        // Hide title bar
        popupView.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupView.setContentView(R.layout.popup_details);
        popupView.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mEditTextTotalQty = (EditText) popupView.findViewById(R.id.popup_details_textview_total_qty);
        mTextViewProductName = (TextView) popupView.findViewById(R.id.popup_details_textview_product_name);
        mTextViewProductDetail = (TextView) popupView.findViewById(R.id.popup_details_textview_product_detail);
        mTextViewProductMinQty = (TextView) popupView.findViewById(R.id.popup_details_textview_product_min_qty);
        mTextViewPrice = (TextView) popupView.findViewById(R.id.popup_details_textview_product_price);
        mTextViewPriceSRP = (TextView) popupView.findViewById(R.id.popup_details_textview_product_srp);
        mTextViewInStock = (TextView) popupView.findViewById(R.id.popup_details_textview_in_stock);
        mTextViewQtyPlus = (TextView) popupView.findViewById(R.id.popup_details_textview_qty_plus);
        mTextViewQtyMinus = (TextView) popupView.findViewById(R.id.popup_details_textview_qty_minus);
        mImageViewAddToCart = (ImageView) popupView.findViewById(R.id.popup_details_imageview_cart);
        mSpinnerPackage = (Spinner) popupView.findViewById(R.id.popup_details_spinner_box);
        // Backing list for the spinner adapter; new names reach the spinner through
        // notifyDataSetChanged.
        ArrayList<String> mArrayListPackageData = new ArrayList<String>();

        try {
            // The popup text and prices below come from mProductDetailVO, which holds the list
            // entry refilled here.
            getProductData(position);
            mProductDetailVO = productDetailVOArrayList.get(position);
            // Clearing keeps packageVOs aligned index by index with this popup's spinner entries.
            packageVOs.clear();

            ArrayAdapter<String> adapter_state = new ArrayAdapter<String>(mainActivity, R.layout.spinner_text, mArrayListPackageData);
            adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinnerPackage.setAdapter(adapter_state);
            String detailString = "";
            // The text starts with "Each For" and the each price, then adds one line per package
            // with its name and price.
            detailString = detailString + "Each For " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getEachPrice(), mADoubleCurrencyRate, "##,###,##0.00");

            if (mProductDetailVO.getPackageList() != null && mProductDetailVO.getPackageList().size() > 0) {
                for (int i = 0; i < mProductDetailVO.getPackageList().size(); i++) {
                    detailString = detailString + "\n" + mProductDetailVO.getPackageList().get(i).getPackageName() + " For " + Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getPackageList().get(i).getPackagePrice(), mADoubleCurrencyRate, "##,###,##0.00");
                    packageVOs.add(mProductDetailVO.getPackageList().get(i));
                    mArrayListPackageData.add(mProductDetailVO.getPackageList().get(i).getPackageName());
                    adapter_state.notifyDataSetChanged();
                }
            } else {

                // A product without packages gets one made-up "Each" package at the each price, so
                // the spinner and packageVOs always hold at least one entry.
                PackageVO mPackageVO = new PackageVO();
                mPackageVO.setPackageName("Each");
                // The minimum quantity is copied only when it is non-empty.
                if (mProductDetailVO != null && mProductDetailVO.getMinimumQty() != null && !mProductDetailVO.getMinimumQty().equalsIgnoreCase("")) {
                    mPackageVO.setMinimumQty(mProductDetailVO.getMinimumQty());
                }

                mPackageVO.setPackagePrice(mProductDetailVO.getEachPrice());
                packageVOs.add(mPackageVO);
                mArrayListPackageData.add(mPackageVO.getPackageName());
                adapter_state.notifyDataSetChanged();
            }

            // Selects the first package; the listener below sets selectedPrice and the total from
            // it.
            mSpinnerPackage.setSelection(0);
            mTextViewProductDetail.setText(detailString);
            mTextViewProductName.setText(mProductDetailVO.getProduct_name());

            // Without real packages, the minimum-quantity label shows the product's own minimum.
            if (mProductDetailVO != null && (mProductDetailVO.getPackageList() == null || mProductDetailVO.getPackageList().size() <= 0)) {
                mTextViewProductMinQty.setVisibility(View.VISIBLE);
                mTextViewProductMinQty.setText(mainActivity.getString(R.string.min_qty, mProductDetailVO.getMinimumQty()));
            }

            mTextViewPriceSRP.setText(mainActivity.getString(R.string.price_srp, Utility.getDecimalFormateForCheckout(mainActivity, mProductDetailVO.getSrp(), mADoubleCurrencyRate, "##,###,##0.00")));
            // Shows the total left over from earlier, 0.0 at first, until a package is selected.
            mTextViewPrice.setText(mainActivity.getString(R.string.total_price, Utility.getDecimalFormateForCheckout(mainActivity, totalPrice, mADoubleCurrencyRate, "##,###,##0.00")));

            // Only a stock status of "1" counts as in stock; null or any other value shows out of
            // stock.
            if (mProductDetailVO.getStockStatus() != null && mProductDetailVO.getStockStatus().equalsIgnoreCase("1")) {
                mTextViewInStock.setText(mainActivity.getString(R.string.in_stock));
                mTextViewInStock.setTextColor(mainActivity.getResources().getColor(R.color.dark_green));
            } else {
                mTextViewInStock.setText(mainActivity.getString(R.string.out_of_stock));
                mTextViewInStock.setTextColor(mainActivity.getResources().getColor(R.color.red_color));
            }

            mSpinnerPackage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // This position is the spinner index and hides the row position of the outer
                    // method.
                    if (mProductDetailVO.getPackageList() != null && mProductDetailVO.getPackageList().size() > 0) {
                        // With real packages, the minimum-quantity label shows only for a package
                        // named "Each" that has a non-empty minimum; otherwise it is hidden.
                        if (mProductDetailVO.getPackageList().get(position).getPackageName() != null && mProductDetailVO.getPackageList().get(position).getPackageName().equalsIgnoreCase("Each")) {
                            if (!mProductDetailVO.getPackageList().get(position).getMinimumQty().equalsIgnoreCase("")) {
                                mTextViewProductMinQty.setVisibility(View.VISIBLE);
                                mTextViewProductMinQty.setText(mainActivity.getString(R.string.min_qty, mProductDetailVO.getPackageList().get(position).getMinimumQty()));
                            } else {
                                mTextViewProductMinQty.setVisibility(View.GONE);
                            }
                        } else {
                            mTextViewProductMinQty.setVisibility(View.GONE);
                        }
                    }

                    mSpinnerPackage.setSelection(position);
                    // The total uses the current quantity; for example, a package at 12.50 with
                    // mIntQty 3 gives 37.50.
                    selectedPrice = packageVOs.get(position).getPackagePrice();

                    totalPrice = selectedPrice * mIntQty;
                    mEditTextTotalQty.setText(Integer.toString(mIntQty));
                    mTextViewPrice.setText(mainActivity.getString(R.string.total_price, Utility.getDecimalFormateForCheckout(mainActivity, totalPrice, mADoubleCurrencyRate, "##,###,##0.00")));

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            /**
             * Decrease Qty button Click event
             **/
            mTextViewQtyMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quantity is read back from the field, so a value the user typed is used.
                    // Empty or non-numeric text leaves the last quantity in place.
                    try {
                        mIntQty = Integer.valueOf(mEditTextTotalQty.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // A quantity of exactly 1 is not lowered; for example, 3 becomes 2 and 1 stays
                    // 1.
                    if (mIntQty != 1) {
                        mIntQty = mIntQty - 1;
                    }
                    totalPrice = selectedPrice * mIntQty;
                    mEditTextTotalQty.setText(Integer.toString(mIntQty));
                    mTextViewPrice.setText(mainActivity.getString(R.string.total_price, Utility.getDecimalFormateForCheckout(mainActivity, totalPrice, mADoubleCurrencyRate, "##,###,##0.00")));
                }
            });

            /**
             * increase Qty button Click event
             **/
            mTextViewQtyPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mIntQty = Integer.valueOf(mEditTextTotalQty.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // For example, a typed 3 becomes 4, and at a price of 12.50 the total becomes
                    // 50.00.
                    mIntQty = mIntQty + 1;
                    totalPrice = selectedPrice * mIntQty;
                    mEditTextTotalQty.setText(Integer.toString(mIntQty));
                    mTextViewPrice.setText(mainActivity.getString(R.string.total_price, Utility.getDecimalFormateForCheckout(mainActivity, totalPrice, mADoubleCurrencyRate, "##,###,##0.00")));
                }
            });

            mImageViewAddToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cart button only closes the dialog; no cart entry is written here.
                    popupView.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is shown even if filling it threw, with whatever views were set before the
        // error.
        popupView.show();
    }

    /**
     * Set notification number
     *
     * @param addItem
     */
    public void setBadge(int addItem) {

        // The badge is made visible before counting, so it shows even if the count cannot be
        // parsed.
        mainActivity.mTextViewWishlistBadge.setVisibility(View.VISIBLE);

        try {
            int item = 0;
            // Empty badge text counts as 0, and non-numeric text is caught below, leaving the text
            // unchanged.
            if (mainActivity.mTextViewWishlistBadge.getText().toString() != null && !mainActivity.mTextViewWishlistBadge.getText().toString().equalsIgnoreCase("")) {
                item = Integer.parseInt(mainActivity.mTextViewWishlistBadge.getText().toString());
            }
            // For example, a badge of "3" with addItem -1 becomes "2"; an empty badge with addItem
            // 1 becomes "1".
            item = item + addItem;
            mainActivity.mTextViewWishlistBadge.setText(String.valueOf(item));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remembers the time of the last click that came at least a second after the previous one
     */
    public void preventContinuousClick() {
        // The time is updated only after a full second has passed, so the heart button's
        // one-second check is measured from the first click of a burst.
        if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
            mLastClickTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Adds the selected product to the wish list
     */
    public class AddWishlistData extends TaskExecutor {

        /**
         * A private copy, so the request is not affected when the adapter's list is cleared for a
         * later tap.
         */
        ArrayList<ProductVO> mWishlistProducts;

        protected AddWishlistData(Context context, Bundle bundle) {
            super(context, bundle);
            mWishlistProducts = new ArrayList<>(productVOArrayList);
        }

        @Override
        protected Object executeTask() {
            AddWishlistService addWishlistService = new AddWishlistService();
            // The result is not returned; it is stored in serverResponseVOWishlist for
            // onLoadFinished to read.
            serverResponseVOWishlist = addWishlistService.addWishlist(mainActivity, mWishlistProducts, mGetLoginData.getData().getUser().getApp_user_email(), mGetLoginData.getData().getUser().getQes_app_user_id(), Tags.SUPPLIER_ID);
            return null;
        }
    }

    public class DeleteWishlistExecutor extends TaskExecutor {
        String stringProductID;

        protected DeleteWishlistExecutor(Context context, Bundle bundle) {
            super(context, bundle);
            // Reads the product id under the same app-name key that the heart listener used to
            // store it.
            stringProductID = bundle.getString(context.getString(R.string.app_name));
        }

        @Override
        protected Object executeTask() {
            // If the call throws, mServerResponseVODelete is cleared, so onLoadFinished changes
            // nothing.
            try {
                DeleteWishlistService deleteWishlistService = new DeleteWishlistService();
                // The delete URL is NEW_CRM1_URL followed by the DeleteWishlistWebservice path.
                mServerResponseVODelete = deleteWishlistService.deleteWishlist(mainActivity, AllURL.NEW_CRM1_URL + Tags.DeleteWishlistWebservice, mGetLoginData.getData().getUser().getApp_user_email(), mGetLoginData.getData().getUser().getQes_app_user_id(), stringProductID);
            } catch (Exception e) {
                e.printStackTrace();
                mServerResponseVODelete = null;
            }
            return null;
        }
    }

    /**
     * Add to cart one item
     */

    public class CartClickListener implements View.OnClickListener {
        /**
         * The item captured when the row was bound; onClick changes this object directly.
         */
        ProductDetailVO tempProductDetailVO;

        public CartClickListener(ProductDetailVO productDetailVO) {
            tempProductDetailVO = productDetailVO;
        }

        @Override
        public void onClick(View v) {
            // Stays 0, which means out of stock, unless a package or the product's own status
            // shows stock.
            int stockStatus = 0;
            GetLoginData mGetLoginData = new GetLoginData();
            PostParseGet mPostParseGet = new PostParseGet(mainActivity);
            // Login data is read again on each tap for the user id stored with the cart row and
            // used for the count.
            mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

            tempProductDetailVO.setUid(mGetLoginData.getData().getUser().getQes_app_user_id());

            // The supplier id from preferences is stored on the item and used again for the cart
            // count.
            SharedPreferences mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
            String mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");

            tempProductDetailVO.setSupplierId(mStringSupplierId);
            // Picks the first package whose stock status is 1. For example, with a Box at status 0
            // and a Case at status 1 with minimum "6" and price 30, the Case is picked with
            // quantity 6 and price 30. If no package has stock, nothing is selected and
            // stockStatus stays 0.
            if (tempProductDetailVO.getPackageList() != null && tempProductDetailVO.getPackageList().size() > 0) {
                for (int i = 0; i < tempProductDetailVO.getPackageList().size(); i++) {
                    if (tempProductDetailVO.getPackageList().get(i).getStockStatus() == 1) {
                        tempProductDetailVO.setSelectedPakageId(tempProductDetailVO.getPackageList().get(i).getPackageID());
                        try {
                            // A minimum quantity that cannot be parsed falls back to 1.
                            tempProductDetailVO.setSelectedQuantity(Integer.parseInt(tempProductDetailVO.getPackageList().get(i).getMinimumQty()));
                        } catch (Exception e) {
                            tempProductDetailVO.setSelectedQuantity(1);
                            e.printStackTrace();
                        }

                        try {
                            tempProductDetailVO.setSelectedPackagePrice(tempProductDetailVO.getPackageList().get(i).getPackagePrice());
                        } catch (Exception e) {
                            e.printStackTrace();
                            tempProductDetailVO.setSelectedPackagePrice(0.0);
                        }
                        stockStatus = 1;
                        break;
                    }
                }

            } else {
                try {
                    // Without packages, stock comes from the product's own status string; a null
                    // or non-numeric value counts as 0.
                    stockStatus = Integer.parseInt(tempProductDetailVO.getStockStatus());
                } catch (Exception e) {
                    e.printStackTrace();
                    stockStatus = 0;
                }
                // Without packages, the fixed id -1111 is stored as the selected package, and the
                // price and quantity come from the product itself.
                tempProductDetailVO.setSelectedPakageId(String.valueOf(-1111));
                try {
                    tempProductDetailVO.setSelectedQuantity(Integer.parseInt(tempProductDetailVO.getMinimumQty()));
                } catch (Exception e) {
                    e.printStackTrace();
                    tempProductDetailVO.setSelectedQuantity(1);
                }

                tempProductDetailVO.setMinimumQty(tempProductDetailVO.getMinimumQty());
                tempProductDetailVO.setSelectedPackagePrice(tempProductDetailVO.getEachPrice());
            }


            DBService mDBDbService = new DBService();
            if (stockStatus == 1) {
                // Result codes 1, 2 and any other value all show the same "added" message; the
                // icon turns blue and the item is flagged as in the cart either way.
                int result = mDBDbService.addOrUpdateSingleItemToCart(mainActivity, tempProductDetailVO, false);
                ((ImageView) v).setImageResource(R.drawable.ic_cart_add_blue);
                tempProductDetailVO.setIsInCart(true);
                if (result == 1) {
                    // insertion successful
                    Snackbar.with(mainActivity).text(mainActivity.getString(R.string.product_added_to_cart_msg)).show(mainActivity);
                } else if (result == 2) {

                    Snackbar.with(mainActivity).text(mainActivity.getString(R.string.product_added_to_cart_msg)).show(mainActivity);
                } else {
                    //insertion failed
                    Snackbar.with(mainActivity).text(mainActivity.getString(R.string.product_added_to_cart_msg)).show(mainActivity);
                }

            } else {
                // Out of stock
                Snackbar.with(mainActivity).text(mainActivity.getString(R.string.product_out_of_stock_msg)).show(mainActivity);
            }

            // The cart count is read and pushed to the activity whether or not the item was added.
            int count = mDBDbService.getTotalCartCount(mainActivity, mStringSupplierId, mGetLoginData.getData().getUser().getQes_app_user_id());
            mainActivity.updateCartCount(count);

        }
    }

    /**
     * Inflator holder to cache all the row views.
     */
    static class ProductCatelogItemHolder {
        /**
         * Filled once when a row is inflated and kept as the row's tag, so recycled rows skip
         * findViewById.
         */
        TextView textViewItemName;
        TextView textViewItemSku;
        TextView textViewItemPrice;
        TextView textViewMainPrice;
        TextView textViewDiscount;
        SimpleDraweeView imageViewMain;
        RelativeLayout mRelativeLayoutGridMain;
        ImageView imageViewDetails;
        ImageView imageViewCart;
        ImageView imageViewFavorite;
        RelativeLayout linearLayoutDiscount;
    }
}
