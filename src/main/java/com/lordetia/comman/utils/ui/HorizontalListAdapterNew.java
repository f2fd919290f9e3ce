/*
 * Fills a horizontal list of store products, as image-only banner rows or as full product rows
 * with title, description, price, cart and wishlist buttons. getView binds each row through a view
 * holder kept in the row's tag, then displayCart and displayFavorite set the button state from
 * local DB lookups. The cart and wishlist buttons restart a loader with id 0 whose task
 * (AddCartData, AddWishlistData or DeleteWishlistExecutor) calls a web service and stores the
 * reply in a shared response field. onLoadFinished reads that field, updates the local DB and the
 * activity's badges, and redraws the list. Tapping a full product row opens the product detail
 * fragment.
 */
package com.lordetia.comman.utils.ui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.like.LikeButton;
import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.loaders.LoaderTaskAndroid;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.AddCartServiceNew;
import com.lordetia.comman.services.webservice.AddWishlistService;
import com.lordetia.comman.services.webservice.DeleteWishlistService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.ClickGuard;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.controllers.MainActivity;
import com.lordetia.views.FragmentHome;
import com.lordetia.views.FragmentProductDetailsNewTemp;
import com.lordetia.vos.ProductVO;
import com.lordetia.vos.ServerResponseVO;
import com.lordetia.vos.StoreProduct;

import java.util.ArrayList;

/**
 * Every instance is tied to one MainActivity and one logged-in user, both resolved in the
 * constructor. Many fields below are scratch state shared by all rows, so each one holds the value
 * from the row bound last or the button tapped last.
 */
public class HorizontalListAdapterNew extends ArrayAdapter<StoreProduct> {


    /**
     * Total cart count read back from the DB after a successful add to cart, and passed straight
     * to the activity's cart badge.
     */
    int cartCount = 0;
    /**
     * Overwritten on every displayFavorite or displayCart call, so these flags describe only the
     * row bound last, not any particular position.
     */
    boolean isAlreadyFavorite = false, isAlreadyAddedCart = false;
    DBService dbService;
    public int currPosition = 0;
    PostParseGet mPostParseGet;
    Context context;
    /**
     * Staging list for the add-wishlist request: the favorite click clears it and adds one
     * ProductVO, then AddWishlistData copies it when the loader creates the task.
     */
    ArrayList<ProductVO> mProductVOs;
    /**
     * Backing list for every row. getCount and getView read it by position, and it is the same
     * list object passed to the constructor.
     */
    ArrayList<StoreProduct> storeProductList;
    /**
     * Staging list for add to cart, holding just the tapped product; AddCartData copies it in its
     * constructor.
     */
    ArrayList<StoreProduct> storeProductArrayList;
    MainActivity mainActivity;
    /**
     * Set only when getView reuses a recycled row, to that row's view; freshly inflated rows do
     * not update it.
     */
    public View view;
    /**
     * Row layout inflated in both banner and product mode, taken from the constructor's
     * textViewResourceId.
     */
    int layoutId = 0;
    /**
     * Each is written by the matching task's executeTask and read afterwards in that request's
     * onLoadFinished. A null value there means no result, and the callback then shows nothing.
     */
    ServerResponseVO serverResponseVOCart, mServerResponseVODelete, serverResponseVOWishlist;
    String mStringSize = "";
    String mStringUserid = "";
    SharedPreferences mSharedPreferences;
    SharedPreferences mSharedPreferencesCurrencyValue;

    /**
     * Holders of the row bound last. displayCart and displayFavorite write through holder, so they
     * must run only after getView has assigned it for the same row.
     */
    HolderBottom mHolderBottom;
    Holder holder;
    CommonHelper mCommonHelper;
    GetLoginData mGetLoginData;
    /**
     * Chosen once in the constructor and applied to every row: true gives image-only rows with no
     * click handling.
     */
    boolean isBanner;
    /**
     * Reused scratch product. displayFavorite and the favorite click overwrite it with the DB
     * lookup result, and a successful add to cart copies the tapped row's fields into it before
     * saving it to the cart table.
     */
    StoreProduct mStoreProduct;
    /**
     * Rate passed to every price formatting call in getView; it stays 1.0 unless the constructor
     * finds a stored value.
     */
    double mADoubleCurrencyRate = 1.0;

    /**
     * The Activity must be a MainActivity, since it is cast to one below. The stored login data
     * must include a user, whose id and email are read here and by every web request.
     * textViewResourceId is used as the row layout, not as a text view id.
     */
    public HorizontalListAdapterNew(Activity mContext, int textViewResourceId,
                                    ArrayList<StoreProduct> objects, boolean isBanner) {
        // The layout given to the superclass is never inflated, because the overridden getView
        // always inflates layoutId instead.
        super(mContext, android.R.layout.simple_list_item_1, objects);
        this.context = mContext;
        // Kept by reference, so changes the caller makes to this list show up after
        // notifyDataSetChanged.
        this.storeProductList = objects;
        this.storeProductArrayList = new ArrayList<>();

        this.mainActivity = (MainActivity) context;
        this.isBanner = isBanner;
        mPostParseGet = new PostParseGet(mainActivity);
        dbService = new DBService();
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        mCommonHelper = new CommonHelper();
        mStoreProduct = new StoreProduct();
        this.layoutId = textViewResourceId;
        mProductVOs = new ArrayList<>();
        // Cached once. The add-wishlist success path stores its DB row under this id, while the
        // other paths read the id again from mGetLoginData.
        mStringUserid = mGetLoginData.getData().getUser().getQes_app_user_id();
        mSharedPreferences = mainActivity.getSharedPreferences("SHARED_PREFRENCE_IMAGE_SIZE", Context.MODE_PRIVATE);

        mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE",
                Context.MODE_PRIVATE);

        // Only a non-empty stored string replaces the 1.0 default. The value goes through
        // Double.parseDouble, so it must be a plain decimal such as 0.27.
        if (!mSharedPreferencesCurrencyValue.getString("", "").equalsIgnoreCase("")) {
            this.mADoubleCurrencyRate = Double.parseDouble(mSharedPreferencesCurrencyValue.getString("", ""));

        }
        // Read once here, so later changes to the stored size are not seen by this adapter.
        mStringSize = mSharedPreferences.getString(Tags.TAG_SHARED_IMAGE_SIZE, "");

    }

    /**
     * Counts storeProductList directly; an empty list gives zero rows, and getView is then never
     * called.
     */
    @Override
    public int getCount() {
        return this.storeProductList.size();
    }

    /**
     * Builds or recycles a row, choosing banner or product binding by isBanner. The row layout's
     * root must be a RelativeLayout, because both branches cast to it. Product rows rebind every
     * piece of state on each call, including layout rules, paint flags, tags and listeners,
     * because a recycled view still carries the previous row's settings.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        RelativeLayout layout;
        if (isBanner) {
            if (convertView == null) {
                // Inflated with no parent. The holder is attached to the new row's tag just below,
                // so later binds of this view get its children from the tag instead of searching
                // again.
                layout = (RelativeLayout) View.inflate(context, layoutId, null);

                mHolderBottom = new HolderBottom();

                mHolderBottom.mSimpleDraweeView = (SimpleDraweeView) layout
                        .findViewById(R.id.row_product_bottom_banner_imageview_main);

                layout.setTag(mHolderBottom);
            } else {
                layout = (RelativeLayout) convertView;
                view = layout;
                mHolderBottom = (HolderBottom) layout.getTag();
            }


            // Points the drawee at the product image URL with progressive rendering; passing the
            // old controller lets Fresco reuse it for a recycled row. A bad or null URL only
            // prints the stack trace, and setController is not reached.
            try {
                Uri uri = Uri.parse(storeProductList.get(position).getImgUrl());
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setProgressiveRenderingEnabled(true)
                        .build();
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(mHolderBottom.mSimpleDraweeView.getController())
                        .build();
                mHolderBottom.mSimpleDraweeView.setController(controller);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            if (convertView == null) {
                // Same inflate-and-tag pattern as the banner branch, with a larger holder for all
                // the product views.
                layout = (RelativeLayout) View.inflate(context, layoutId, null);


                holder = new Holder();

                holder.mSimpleDraweeView = (SimpleDraweeView) layout
                        .findViewById(R.id.row_product_imageview_main);
                holder.mTextViewTitle = (TextView) layout.findViewById(R.id.row_product_textview_name_new);
                holder.mTextViewDiscount = (TextView) layout.findViewById(R.id.row_product_textview_item_price);
                holder.mTextViewSpecialPrice = (TextView) layout.findViewById(R.id.row_product_textview_item_price_main);
                holder.mTextViewTotalPrice = (TextView) layout.findViewById(R.id.row_product_textview_item_main);
                holder.mRelativeMain = (RelativeLayout) layout.findViewById(R.id.row_product_relative_main);
                holder.mTextViewAddCart = (ImageView) layout.findViewById(R.id.row_product_imageview_add_cart);
                holder.mTextViewDescription = (TextView) layout.findViewById(R.id.row_product_textview_item_description);

                holder.mImageViewFavorite = (LikeButton) layout
                        .findViewById(R.id.row_product_imageview_favorite_new);

                holder.mLinearLayoutDiscount = (RelativeLayout) layout.findViewById(R.id.row_product_linear_discount);


                layout.setTag(holder);
            } else {
                layout = (RelativeLayout) convertView;
                view = layout;
                holder = (Holder) layout.getTag();
            }
            currPosition = getCurrentPosition();

            // Tags carry the product itself so the cart and favorite click handlers can read it
            // from the clicked view. They must be reset on each bind, because a recycled button
            // still holds the previous row's product.
            holder.mImageViewFavorite.setTag(storeProductList.get(position));
            holder.mTextViewAddCart.setTag(storeProductList.get(position));


            try {
                Uri uri = Uri.parse(storeProductList.get(position).getImgUrl());
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setProgressiveRenderingEnabled(true)
                        .build();
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(holder.mSimpleDraweeView.getController())
                        .build();
                holder.mSimpleDraweeView.setController(controller);


            } catch (Exception e) {
                e.printStackTrace();
            }

            // The title is shown only for a non-null name that is neither empty nor the literal
            // text null, compared ignoring case. A name of "NULL" hides the view just like a
            // missing name.
            if (storeProductList.get(position).getName() != null) {
                if (!storeProductList.get(position).getName()
                        .equalsIgnoreCase("")
                        && !storeProductList.get(position).getName()
                        .equalsIgnoreCase("null")) {
                    holder.mTextViewTitle.setText(storeProductList.get(position).getName());
                    holder.mTextViewTitle.setVisibility(View.VISIBLE);
                } else {
                    holder.mTextViewTitle.setVisibility(View.GONE);
                }
            } else {
                holder.mTextViewTitle.setVisibility(View.GONE);
            }

            // The description is rendered as HTML, so tags in the server text become styling
            // instead of showing as markup.
            holder.mTextViewDescription.setText(Html.fromHtml(storeProductList.get(position).getDiscription()));

            // Three price layouts follow. With discount "15" and special price "799", the badge
            // shows the discount, the special price moves to the top and the full price is struck
            // through. With discount "15" but an empty special price, or a discount of "0", empty
            // or null, the special-price view shows the full price centred, the badge is hidden
            // and no strikethrough is drawn.
            if (storeProductList.get(position).getDiscount() != null) {
                if (!storeProductList.get(position).getDiscount().equalsIgnoreCase("") && !storeProductList.get(position).getDiscount().equalsIgnoreCase("0")) {
                    if (storeProductList.get(position).getSpecialprice() != null && !storeProductList.get(position).getSpecialprice().equalsIgnoreCase("")) {
                        holder.mLinearLayoutDiscount.setVisibility(View.VISIBLE);
                        // The discount string is parsed with Double.valueOf, so it must be numeric
                        // once past the empty and "0" checks. The formatter gets 0 where the price
                        // calls pass the currency rate, and "% OFF" is appended.
                        holder.mTextViewDiscount.setText(Utility.
                                getDecimalFormateForCheckoutWithoutCurrency(mainActivity, Double.valueOf(storeProductList.get(position).getDiscount()),
                                        0, "##,###,##0.00") + "% OFF");

                        // Rules are switched on the existing params object: ALIGN_PARENT_TOP is
                        // set and CENTER_VERTICAL is cleared with 0, so a recycled row that was
                        // centred by another branch does not keep that rule.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mTextViewSpecialPrice
                                .getLayoutParams();

                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);

                        // setLayoutParams is needed after addRule so that the view is laid out
                        // again with the changed rules.
                        holder.mTextViewSpecialPrice.setLayoutParams(layoutParams);
                        holder.mTextViewSpecialPrice
                                .setText(Utility.getDecimalFormateForCheckout (mainActivity, Double.parseDouble(storeProductList
                                                .get(position).getSpecialprice())
                                        ,mADoubleCurrencyRate,"##,###,##0.00"));
                        holder.mTextViewTotalPrice
                                .setText(Utility.getDecimalFormateForCheckout (mainActivity, (storeProductList
                                                .get(position).getPrice())
                                        ,mADoubleCurrencyRate,"##,###,##0.00"));
                        // Strikethrough is OR-ed into the existing paint flags so the other flags
                        // stay. The other branches clear just this bit with & ~ for the same
                        // reason.
                        holder.mTextViewTotalPrice
                                .setPaintFlags(holder.mTextViewTotalPrice
                                        .getPaintFlags()
                                        | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        // Discount is present but there is no special price, so this branch is
                        // laid out the same way as the no-discount case.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mTextViewSpecialPrice
                                .getLayoutParams();
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                        holder.mTextViewSpecialPrice.setLayoutParams(layoutParams);
                        holder.mTextViewTotalPrice.setPaintFlags(holder.mTextViewTotalPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

                        // INVISIBLE rather than GONE keeps the badge's space in the layout.
                        holder.mLinearLayoutDiscount.setVisibility(View.INVISIBLE);
                        holder.mTextViewSpecialPrice
                                .setText(Utility.getDecimalFormateForCheckout (mainActivity, (storeProductList
                                                .get(position).getPrice())
                                        ,mADoubleCurrencyRate,"##,###,##0.00"));

                    }
                } else {
                    // Discount is empty or "0": bound the same way as no discount at all.
                    holder.mLinearLayoutDiscount.setVisibility(View.INVISIBLE);
                    holder.mTextViewSpecialPrice
                            .setText(Utility.getDecimalFormateForCheckout (mainActivity, (storeProductList
                                            .get(position).getPrice())
                                    ,mADoubleCurrencyRate,"##,###,##0.00"));

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mTextViewSpecialPrice
                            .getLayoutParams();

                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);

                    holder.mTextViewSpecialPrice.setLayoutParams(layoutParams);
                    holder.mTextViewTotalPrice.setPaintFlags(holder.mTextViewTotalPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }

            } else {
                // Discount is null: the same no-discount binding as above.
                holder.mLinearLayoutDiscount.setVisibility(View.INVISIBLE);
                holder.mTextViewSpecialPrice
                        .setText(Utility.getDecimalFormateForCheckout (mainActivity, (storeProductList
                                        .get(position).getPrice()),
                                mADoubleCurrencyRate,"##,###,##0.00"));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mTextViewSpecialPrice
                        .getLayoutParams();

                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);

                holder.mTextViewSpecialPrice.setLayoutParams(layoutParams);
                holder.mTextViewTotalPrice.setPaintFlags(holder.mTextViewTotalPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Must stay after holder is assigned above, since displayCart writes to holder's cart
            // button.
            displayCart(position);
            // A new listener is set on each bind. It captures this call's position, and its
            // success path copies fields from the product at that position.
            holder.mTextViewAddCart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tapped product comes from the button's tag and becomes the only item of
                    // the staging list that AddCartData copies.
                    StoreProduct mStoreProduct = (StoreProduct) v.getTag();
                    storeProductArrayList.clear();
                    storeProductArrayList.add(mStoreProduct);
                    // All three button actions use loader id 0, so restarting here replaces any
                    // loader with that id still running from an earlier tap. No args are passed,
                    // so AddCartData gets a null Bundle.
                    mainActivity.getLoaderManager().restartLoader(0, null,
                            new LoaderManager.LoaderCallbacks<TaskExecutor>() {

                                @Override
                                public Loader<TaskExecutor> onCreateLoader(int id,
                                                                           final Bundle args) {
                                    AddCartData mAddCartData = new AddCartData(
                                            mainActivity, args);
                                    return new LoaderTaskAndroid<TaskExecutor>(
                                            mainActivity,
                                            mAddCartData);
                                }

                                @Override
                                public void onLoaderReset(Loader<TaskExecutor> loader) {

                                }

                                @Override
                                public void onLoadFinished(Loader<TaskExecutor> loader,
                                                           TaskExecutor process) {
                                    try {
                                        // The loader is destroyed first so LoaderManager does not
                                        // keep it and hand the same finished result back later.
                                        mainActivity.getLoaderManager().destroyLoader(0);
                                        // The network and response error flags read from
                                        // mPostParseGet are checked before the reply, and each
                                        // shows its own snackbar.
                                        if (mPostParseGet.isNetError) {
                                            Snackbar.with(mainActivity)
                                                    .text(mainActivity
                                                            .getString(R.string.error_internet))
                                                    .show(mainActivity);
                                        } else if (mPostParseGet.isOtherError) {
                                            Snackbar.with(mainActivity)
                                                    .text(mainActivity
                                                            .getString(R.string.error_response))
                                                    .show(mainActivity);

                                        } else {
                                            if (serverResponseVOCart != null
                                                    && serverResponseVOCart
                                                    .getStatus() != null) {
                                                // Status "1" counts as success; any other status
                                                // only shows the server's message.
                                                if (serverResponseVOCart.getStatus()
                                                        .equalsIgnoreCase("1")) {
                                                    // Copies the product at the captured position into
                                                    // the reused mStoreProduct. product_id is written
                                                    // both through setProduct_id and through
                                                    // setMagentoId.
                                                    mStoreProduct.setImgUrl(storeProductList.get(position).getImgUrl());
                                                    mStoreProduct.setAvailable_stock(storeProductList.get(position).getAvailable_stock());
                                                    mStoreProduct.setProductDetailType(storeProductList.get(position).getProductDetailType());
                                                    mStoreProduct.setMinimum_qty(storeProductList.get(position).getMinimum_qty());
                                                    mStoreProduct.setSku(storeProductList.get(position).getSku());
                                                    mStoreProduct.setProduct_id(storeProductList.get(position).getProduct_id());
                                                    mStoreProduct.setName(storeProductList.get(position).getName());
                                                    mStoreProduct.setMagentoId(storeProductList.get(position).getProduct_id());
                                                    mStoreProduct.setTypeId(storeProductList.get(position).getTypeId());
                                                    DBService mDbService = new DBService();
                                                    // Saves the item to the local cart table for the
                                                    // current user.
                                                    mDbService
                                                            .addOrUpdateSingleItemToCartHomeScreen(
                                                                    mainActivity,
                                                                    mStoreProduct,
                                                                    mGetLoginData.getData().getUser().getQes_app_user_id()
                                                            );

                                                    // Redraws so that displayCart reads the cart table
                                                    // again. The supplier's total cart count is then
                                                    // read back for the activity's badge.
                                                    notifyDataSetChanged();
                                                    cartCount = mDbService
                                                            .getTotalCartCount(
                                                                    mainActivity,
                                                                    Tags.SUPPLIER_ID,
                                                                    mGetLoginData
                                                                            .getData()
                                                                            .getUser()
                                                                            .getQes_app_user_id()
                                                            );
                                                    mainActivity.updateCartCount(cartCount);
                                                    Snackbar.with(mainActivity)
                                                            .text(serverResponseVOCart.getMsg())
                                                            .show(mainActivity);
                                                } else {
                                                    Snackbar.with(mainActivity)
                                                            .text(serverResponseVOCart.getMsg())
                                                            .show(mainActivity);
                                                }

                                            }
                                        }


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                }
            });


            // Same ordering rule as displayCart: it writes to holder's favorite button.
            displayFavorite(position);

            holder.mImageViewFavorite.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Without a connection the tap stops here with a snackbar, and no loader
                    // starts.
                    if (!mCommonHelper.check_Internet(mainActivity)) {
                        Snackbar.with(mainActivity)
                                .text(mainActivity
                                        .getString(R.string.error_internet))
                                .show(mainActivity);
                        return;
                    }

                    // Whether the tap removes or adds is decided by the local order-list table
                    // looked up by sku, not by the button's liked state. A found row means the
                    // product is already a favorite.
                    mStoreProduct = dbService.getProductFromOrderListHome(mainActivity, storeProductList.get(position).getSku());

                    boolean isFavorite = mStoreProduct != null ? true : false;

                    if (isFavorite) {
                        Utility.debugger("jvs isFavorite yes in if...................." + isFavorite);
                        // Held as final so that onLoadFinished can mark this same tagged product
                        // as no longer in the order list.
                        final StoreProduct mTappedProduct = (StoreProduct) v.getTag();
                        Bundle bundle = new Bundle();
                        // The product id goes into the Bundle under the app_name string as its
                        // key, which is the key DeleteWishlistExecutor reads back.
                        bundle.putString(context.getString(R.string.app_name), storeProductList.get(position).getProduct_id());
                        mainActivity.getLoaderManager().restartLoader(0, bundle,
                                new LoaderManager.LoaderCallbacks<TaskExecutor>() {

                                    @Override
                                    public Loader<TaskExecutor> onCreateLoader(int id,
                                                                               final Bundle args) {
                                        // args is the Bundle passed to restartLoader above.
                                        DeleteWishlistExecutor deleteWishlistExecutor = new DeleteWishlistExecutor(mainActivity, args);
                                        return new LoaderTaskAndroid<TaskExecutor>(mainActivity, deleteWishlistExecutor);
                                    }

                                    @Override
                                    public void onLoaderReset(Loader<TaskExecutor> loader) {

                                    }

                                    @Override
                                    public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor process) {
                                        try {
                                            mainActivity.getLoaderManager().destroyLoader(0);
                                            if (mServerResponseVODelete != null
                                                    && mServerResponseVODelete.getStatus() != null) {
                                                if (mServerResponseVODelete.getStatus()
                                                        .equalsIgnoreCase("1")) {
                                                    // On success the tagged product, the local
                                                    // order-list row (matched by product id and detail
                                                    // type) and the activity's wishlist count are all
                                                    // updated before the list redraws.
                                                    mTappedProduct.setInOrderList(false);

                                                    ProductVO productVO1 = new ProductVO();
                                                    productVO1.setProduct_id(mTappedProduct
                                                            .getProduct_id());
                                                    productVO1.setProductdetailtype(mTappedProduct
                                                            .getProductDetailType());
                                                    DBService dbService = new DBService();
                                                    dbService.deleteSingleOrderItem(mainActivity,
                                                            productVO1);
                                                    mainActivity.setWishlistCount();

                                                    // The redraw runs displayFavorite again, which no
                                                    // longer finds the sku and shows the unliked icon.
                                                    notifyDataSetChanged();

                                                    // The home fragment is looked up by
                                                    // Tags.TAG_FRAGMENT_HOME, and its notifyScroll runs
                                                    // on the UI thread.
                                                    mainActivity.runOnUiThread(
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    FragmentHome mFragmentHome = ((FragmentHome) mainActivity.getSupportFragmentManager().findFragmentByTag(Tags.TAG_FRAGMENT_HOME));
                                                                    mFragmentHome.notifyScroll();
                                                                }
                                                            }
                                                    );


                                                    Snackbar.with(mainActivity)
                                                            .text(mServerResponseVODelete
                                                                    .getMsg())
                                                            .show(mainActivity);

                                                } else {
                                                    Snackbar.with(mainActivity)
                                                            .text(mServerResponseVODelete
                                                                    .getMsg())
                                                            .show(mainActivity);
                                                }

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                    } else {
                        // Builds the one wishlist entry from the tapped product's tag, marked
                        // available and tied to Tags.SUPPLIER_ID. The same object is inserted into
                        // the local table on success.
                        ProductVO productVO = new ProductVO();
                        productVO.setIsAvailable(true);
                        productVO.setProduct_id(((StoreProduct) v.getTag())
                                .getProduct_id());
                        productVO.setSupplier_id(Tags.SUPPLIER_ID);
                        productVO.setProductdetailtype(((StoreProduct) v
                                .getTag()).getProductDetailType());
                        productVO.setImage(((StoreProduct) v.getTag())
                                .getImgUrl());
                        productVO.setSku(((StoreProduct) v.getTag()).getSku());
                        productVO.setName(((StoreProduct) v.getTag()).getName());

                        // The staging list is reset before each request, so the copy
                        // AddWishlistData takes holds only this product.
                        mProductVOs.clear();
                        mProductVOs.add(productVO);
                        mainActivity.getLoaderManager().restartLoader(0, null,
                                new LoaderManager.LoaderCallbacks<TaskExecutor>() {

                                    @Override
                                    public Loader<TaskExecutor> onCreateLoader(int id,
                                                                               final Bundle args) {
                                        // No Bundle is needed, because AddWishlistData reads its
                                        // products from its copy of mProductVOs.
                                        AddWishlistData addWishlistData = new AddWishlistData(
                                                mainActivity, null);
                                        return new LoaderTaskAndroid<TaskExecutor>(
                                                mainActivity,
                                                addWishlistData);
                                    }

                                    @Override
                                    public void onLoaderReset(Loader<TaskExecutor> loader) {

                                    }

                                    @Override
                                    public void onLoadFinished(Loader<TaskExecutor> loader,
                                                               TaskExecutor process) {
                                        try {
                                            mainActivity.getLoaderManager().destroyLoader(0);

                                            // Same success rule as the cart: status "1"; any other
                                            // status only shows the message.
                                            if (serverResponseVOWishlist != null
                                                    && serverResponseVOWishlist
                                                    .getStatus() != null) {
                                                if (serverResponseVOWishlist.getStatus()
                                                        .equalsIgnoreCase("1")) {
                                                    ((StoreProduct) v.getTag()).setInOrderList(true);

                                                    DBService dbService = new DBService();
                                                    // Stored under the cached mStringUserid rather than
                                                    // a fresh read from the login data.
                                                    dbService.insertSingleOrderItem(mainActivity, productVO, mStringUserid);
                                                    mainActivity.setWishlistCount();
                                                    // The redraw makes displayFavorite find the new row
                                                    // and show the liked icon.
                                                    notifyDataSetChanged();

                                                    mainActivity.runOnUiThread(
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    FragmentHome mFragmentHome = ((FragmentHome) mainActivity.getSupportFragmentManager().findFragmentByTag(Tags.TAG_FRAGMENT_HOME));
                                                                    mFragmentHome.notifyScroll();
                                                                }
                                                            }
                                                    );

                                                    Snackbar.with(mainActivity)
                                                            .text(serverResponseVOWishlist
                                                                    .getMsg())
                                                            .show(mainActivity);
                                                } else {
                                                    Snackbar.with(mainActivity)
                                                            .text(serverResponseVOWishlist
                                                                    .getMsg())
                                                            .show(mainActivity);
                                                }

                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }

                    // This redraws all rows right after the request starts, before any response.
                    // The icon that matches the server result is set later by the redraw in
                    // onLoadFinished.
                    mainActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }
            });


            // A row tap opens the product detail fragment only when the row's sku is non-empty.
            // The sku and product id are passed as arguments.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (storeProductList != null && storeProductList.get(position).getSku() != null && !storeProductList.get(position).getSku().equalsIgnoreCase("")) {

                        FragmentProductDetailsNewTemp mFragmentListData = new FragmentProductDetailsNewTemp();
                        Utility.debugger("jvs ProductDetailVO #@ " + storeProductList.get(position).getProductDetailsJson().toString());


                        Bundle mBundle = new Bundle();
                        mBundle.putString(Tags.Sku_id, storeProductList.get(position).getSku());
                        mBundle.putString(Tags.Product_id, storeProductList.get(position).getProduct_id());
                        // Fixed flags passed to the detail fragment for every row tap from this
                        // list.
                        mBundle.putBoolean(Tags.isFromOrder, true);
                        mBundle.putBoolean(Tags.isForSearchHide, false);
                        mFragmentListData.setArguments(mBundle);
                        mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
                    }
                }
            });
            // ClickGuard wraps the row and the favorite button; the cart button is not passed to
            // it.
            ClickGuard.guard(layout);
            ClickGuard.guard(holder.mImageViewFavorite);
        }


        // Both modes return the same inflated or recycled RelativeLayout.
        return layout;
    }

    /**
     * Checks whether this row's product id, sku, supplier and type id are in the local cart for
     * the current user, with an empty string passed for one criterion. The result goes to
     * isAlreadyAddedCart, then the cart button icon is set. It writes to holder, so call it only
     * after getView has set holder for this position.
     */
    public void displayCart(int position) {
        Utility.debugger("jvs displaycart calleddd.............");

        DBService dbService = new DBService();
        isAlreadyAddedCart = dbService.isProductAvailableInCart(mainActivity,
                storeProductList.get(position).getProduct_id(),
                storeProductList.get(position).getSku(), Tags.SUPPLIER_ID, "",
                mGetLoginData.getData().getUser().getQes_app_user_id(),
                storeProductList.get(position).getTypeId());

        if (isAlreadyAddedCart) {
            holder.mTextViewAddCart
                    .setImageResource(R.drawable.ic_add_cart_red);

        } else {
            holder.mTextViewAddCart
                    .setImageResource(R.drawable.ic_add_cart_red);
        }
    }

    /**
     * Sets the favorite button from the local order-list table. A row found by the product's sku
     * makes the button liked with the filled drawable; no row makes it unliked with the other
     * drawable. The lookup also overwrites the shared mStoreProduct and isAlreadyFavorite, and
     * like displayCart it needs holder set for this row first.
     */
    public void displayFavorite(int position) {
        Utility.debugger("jvs displayFavorite calleddd.............");
        mStoreProduct = dbService.getProductFromOrderListHome(mainActivity, storeProductList.get(position).getSku());

        if (mStoreProduct != null) {
            Utility.debugger("jvs displayFavorite calleddd in ifffffffffffffffffffff.............");
            isAlreadyFavorite = true;
        } else {
            Utility.debugger("jvs displayFavorite calleddd in elseeeeeeeeeeeeeeeeeee.............");
            isAlreadyFavorite = false;
        }

        if (isAlreadyFavorite) {
            holder.mImageViewFavorite
                    .setLiked(true);
            holder.mImageViewFavorite
                    .setLikeDrawableRes(R.drawable.ic_wish_list_white_filled);

        } else {
            holder.mImageViewFavorite
                    .setLiked(false);
            holder.mImageViewFavorite
                    .setLikeDrawableRes(R.drawable.ic_wish_list_white);
        }
    }

    /**
     * Returns currPosition; getView copies the value back into the same field.
     */
    public int getCurrentPosition() {
        return currPosition;
    }

    /**
     * Holder for banner rows, which need only the image view.
     */
    private class HolderBottom {
        SimpleDraweeView mSimpleDraweeView;
    }

    /**
     * Holder for product rows, filled once per inflated view and reused while that view is
     * recycled.
     */
    private class Holder {
        TextView mTextViewTitle, mTextViewTotalPrice,
                mTextViewDiscount, mTextViewSpecialPrice, mTextViewDescription;
        SimpleDraweeView mSimpleDraweeView;
        RelativeLayout mRelativeMain, mLinearLayoutDiscount, relativeLayoutOffer;

        ImageView mTextViewAddCart;
        LikeButton mImageViewFavorite;
    }


    /**
     * The response is left in serverResponseVOCart and executeTask returns null; onLoadFinished
     * reads the field, not the process argument. The request body is a copy of
     * storeProductArrayList taken when the task is created.
     */
    public class AddCartData extends TaskExecutor {

        /**
         * Snapshot of storeProductArrayList, so a later tap that clears that list does not change
         * a request already set up.
         */
        ArrayList<StoreProduct> mCartProducts;

        protected AddCartData(Context context, Bundle bundle) {
            super(context, bundle);
            mCartProducts = new ArrayList<>(storeProductArrayList);
        }

        @Override
        protected Object executeTask() {
            // Sends the snapshot with the user's email and id and Tags.SUPPLIER_ID.
            AddCartServiceNew addCartServiceNew = new AddCartServiceNew();

            serverResponseVOCart = addCartServiceNew.addCart(mainActivity,
                    mCartProducts, mGetLoginData.getData().getUser().getApp_user_email(),
                    mGetLoginData.getData().getUser().getQes_app_user_id(),
                    Tags.SUPPLIER_ID
            );

            return null;
        }
    }

    /**
     * Removes one product from the server wishlist. The product id comes from the Bundle built by
     * the favorite click, and the reply goes to mServerResponseVODelete for onLoadFinished to
     * read.
     */
    public class DeleteWishlistExecutor extends TaskExecutor {

        String stringProductID;

        protected DeleteWishlistExecutor(Context context, final Bundle bundle) {
            super(context, bundle);

            // The Bundle must be non-null; the product id is read under the app_name string key,
            // matching what the favorite click puts in.
            stringProductID = bundle.getString(context.getString(R.string.app_name));

        }

        @Override
        protected Object executeTask() {
            // On any exception mServerResponseVODelete is cleared to null, and the error is only
            // printed.
            try {

                DeleteWishlistService deleteWishlistService = new DeleteWishlistService();
                // The endpoint is NEW_CRM1_URL joined with the DeleteWishlistWebservice path, sent
                // with the user's email and id.
                mServerResponseVODelete = deleteWishlistService.deleteWishlist(mainActivity, AllURL.NEW_CRM1_URL + Tags.DeleteWishlistWebservice,
                        mGetLoginData.getData().getUser().getApp_user_email(),
                        mGetLoginData.getData().getUser().getQes_app_user_id(),
                        stringProductID
                );

            } catch (Exception e) {
                mServerResponseVODelete = null;
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Sends a copy of mProductVOs, which the click handler clears and refills with exactly one
     * ProductVO before restarting the loader. The result goes to serverResponseVOWishlist; the
     * Bundle is unused and is null.
     */
    public class AddWishlistData extends TaskExecutor {

        /**
         * Snapshot of mProductVOs, taken when the loader builds this task.
         */
        ArrayList<ProductVO> mWishlistProducts;

        protected AddWishlistData(Context context, Bundle bundle) {
            super(context, bundle);
            mWishlistProducts = new ArrayList<>(mProductVOs);
        }

        @Override
        protected Object executeTask() {
            // Sends the snapshot with the user's email and id and Tags.SUPPLIER_ID. Returning null
            // is enough, since onLoadFinished reads serverResponseVOWishlist.
            AddWishlistService addWishlistService = new AddWishlistService();
            serverResponseVOWishlist = addWishlistService.addWishlist(mainActivity,
                    mWishlistProducts, mGetLoginData.getData().getUser().getApp_user_email(),
                    mGetLoginData.getData().getUser().getQes_app_user_id(),
                    Tags.SUPPLIER_ID
            );

            return null;
        }
    }
}
