package com.lordetia.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.loaders.LoaderTask;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.gsonvo.GetOrderData;
import com.lordetia.comman.services.webservice.AddWishlistService;
import com.lordetia.comman.services.webservice.FetchHomeScreenDataIntentService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.ui.AttributeSelectionManagerTemp;
import com.lordetia.comman.utils.ui.ProductDetailBannerAdapter;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.PackageVO;
import com.lordetia.vos.ProductDetailVO;
import com.lordetia.vos.ProductVO;
import com.lordetia.vos.ServerResponseVO;
import com.lordetia.vos.StoreProduct;
import java.util.ArrayList;

/**
 * Product detail screen with a banner pager, attribute selection, add-to-cart and wishlist
 * toggling. Cart and wishlist state are read back from the local database each time the screen is
 * shown.
 */
public class FragmentProductDetailsNewTemp extends NonCartFragment implements ViewPager.OnPageChangeListener,
		AttributeSelectionManagerTemp.OnAttributeChangeListener, View.OnClickListener {
	private ProductDetailBannerAdapter mAdapter;
	private TextView mTextViewAddToCart;
	private ProductDetailVO mProductDetailVO;
	private ImageView mImageViewAddToCart, mImageViewFavorite;
	private GetLoginData mGetLoginData;
	private CommonHelper mCommonHelper;
	private Bundle mBundle;
	private DBService mDbService;
	private PostParseGet mPostParseGet;
	private MainActivity mainActivity;
	ArrayList<ProductVO> productVOArrayList;
	private ServerResponseVO serverResponseVOWishlist, mServerResponseVODelete;
	boolean isAlreadyFavorite = false;
	private EditText mEditTextTotalQty;
	private SharedPreferences mPreferencesNotification;
	private int mIntQty = 1;
	private String mStringSku = "";
	private String mStringSupplierId = "";
	private String mStringProductId = "";
	boolean isAlreadyAddedToCart = false;
	int cartCount = 0;
	private LinearLayout pager_indicator;
	private int dotsCount;
	private ImageView[] dots;
	boolean cartFlag;

	/**
	 * Runs the wishlist add request off the main thread. It stores the reply in
	 * serverResponseVOWishlist, which onLoadFinished then reads. It sends whatever
	 * productVOArrayList holds at that moment, and it needs logged-in user data to be present.
	 */
	public class AddWishlistData extends TaskExecutor {

		protected AddWishlistData(Context mcontext, Bundle bundle) {
			super(mcontext, bundle);
		}

		@Override
		protected Object executeTask() {
			AddWishlistService addCartService = new AddWishlistService();
			serverResponseVOWishlist = addCartService.addWishlist(mainActivity, productVOArrayList, mGetLoginData.getData().getUser().getApp_user_email(), mGetLoginData.getData().getUser().getQes_app_user_id(), Tags.SUPPLIER_ID);
			return null;
		}
	}

	// Toggles the product's wishlist state: removes it when already favorited, adds it otherwise
	public void resetFavorite() {
		if (isAlreadyFavorite) {

			final Bundle mBundle = new Bundle();
			mBundle.putString(getString(R.string.app_name), mProductDetailVO.getProductId());
			// Both branches use loader id 0, so restartLoader drops any add or remove request
			// still pending. Only the latest request's callbacks are delivered.
			getLoaderManager().restartLoader(0, mBundle, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

				@Override
				public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
					DeleteWishlistExecutor mSearchOrderProductProcess = new DeleteWishlistExecutor(mainActivity, mBundle);
					return new LoaderTask<>(mainActivity, mSearchOrderProductProcess);
				}

				@Override
				public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
					// The loader can finish after the fragment is detached. In that state
					// getString would throw, so UI work is skipped.
					if (isAdded()) {
						if (mPostParseGet.isNetError) {
							Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
						} else if (mPostParseGet.isOtherError) {
							Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
						} else {
							if (mServerResponseVODelete != null && mServerResponseVODelete.getStatus() != null) {
								// Only status "1" counts as success. Any other status just shows
								// the server's message.
								if (mServerResponseVODelete.getStatus().equalsIgnoreCase("1")) {
									DBService dbService = new DBService();
									ProductVO tempVO = new ProductVO();
									tempVO.setSku(mProductDetailVO.getSku());
									tempVO.setProduct_id(mProductDetailVO.getProductId());
									tempVO.setProductdetailtype(mProductDetailVO.getProductdetailtype());
									tempVO.setIsAvailable(false);
									StoreProduct storeProduct = new StoreProduct();
									storeProduct.setInOrderList(false);
									dbService.deleteSingleItem(mainActivity, new GetOrderData.ProductList(tempVO));
									mImageViewFavorite.setImageResource(R.drawable.ic_wishilist_blue);
									// Refreshes home screen data so other screens reflect the
									// wishlist change.
									Intent intentService = new Intent(mainActivity, FetchHomeScreenDataIntentService.class);
									mainActivity.startService(intentService);
									Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
								} else {
									Snackbar.with(mainActivity).text(mServerResponseVODelete.getMsg()).show(mainActivity);
								}
							} else if (mServerResponseVODelete != null) {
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
			// Final so the callback can insert this same product into the local order list once
			// the server accepts it.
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
			// Cleared first so the request carries only this product.
			productVOArrayList.clear();
			productVOArrayList.add(tempVO);
			getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

				@Override
				public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
					AddWishlistData mSearchOrderProductProcess = new AddWishlistData(mainActivity, null);
					return new LoaderTask<>(mainActivity, mSearchOrderProductProcess);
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
									dbService.insertSingleOrderItem(mainActivity, tempVO, mGetLoginData.getData().getUser().getQes_app_user_id());
									mImageViewFavorite.setImageResource(R.drawable.ic_wish_list_red);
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
		// The flag flips as soon as a request is queued, not when the reply arrives. A second tap
		// before the reply therefore takes the other branch.
		isAlreadyFavorite = isAlreadyFavorite ? false : true;
	}

	/**
	 * Same as onResumeData, except that it computes cart state inline and leaves the search icon
	 * alone.
	 */
	public void listesumeData() {
		mCommonHelper.hideKeyboard(mainActivity);
		mPreferencesNotification = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, 0);
		// Drops all stored push notification data whenever the screen is shown. commit writes
		// synchronously.
		mPreferencesNotification.edit().clear().commit();

		if (mProductDetailVO != null) {

			if (mProductDetailVO.getOptionstring() != null && !mProductDetailVO.getOptionstring().equalsIgnoreCase("")) {

				isAlreadyAddedToCart = mDbService.isProductAvailableInCart(mainActivity, mProductDetailVO.getMagentoId(), mProductDetailVO.getSku(), mStringSupplierId,
						mProductDetailVO.getOptionstring()
						, mGetLoginData.getData().getUser().getQes_app_user_id(),
						mProductDetailVO.getTypeId());
			} else {
				// Products with no option string are looked up with a single space as the option
				// key.
				isAlreadyAddedToCart = mDbService.isProductAvailableInCart(mainActivity, mProductDetailVO.getMagentoId(), mProductDetailVO.getSku(), mStringSupplierId, " ", mGetLoginData.getData().getUser().getQes_app_user_id(),
						mProductDetailVO.getTypeId());
			}
		}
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
			// Favorite state is derived from whether the sku exists in the local order list.
			isAlreadyFavorite = true;
		} else {
			isAlreadyFavorite = false;
		}
		cartCount = mDbService.getTotalCartCount(mainActivity, mStringSupplierId, mGetLoginData.getData().getUser().getQes_app_user_id());
		mainActivity.updateCartCount(cartCount);
		displayFavorite();
		checkCart();
		if (mProductDetailVO != null) {
			// With package details present, the starting quantity is the first package's minimum.
			// This assumes the list is non-empty. If the details exist but the list is null,
			// mIntQty keeps its previous value, initially 1.
			if (mProductDetailVO.getPackageDetails() != null) {
				if (mProductDetailVO.getPackageList() != null) {
					mIntQty = ((PackageVO) mProductDetailVO.getPackageList().get(0)).getMinimumQuantity();
				}
			} else {
				// The minimum quantity must be a numeric string, otherwise parseInt throws
				// NumberFormatException.
				mIntQty = Integer.parseInt(mProductDetailVO.getMinimumQty());
			}
			mEditTextTotalQty.setText(Integer.toString(mIntQty));
		}
	}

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

	public void onResumeData() {
		mCommonHelper.hideKeyboard(mainActivity);
		mainActivity.mImageViewSearch.setVisibility(View.VISIBLE);
		mPreferencesNotification = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, 0);
		mPreferencesNotification.edit().clear().commit();
		if (mProductDetailVO != null) {
			updateCartUI();
		}
		DBService dbService = new DBService();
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
		// Frees Fresco's cached banner images when the view goes away. System.gc is only a hint to
		// the runtime.
		Fresco.getImagePipeline().clearCaches();
		System.gc();
		super.onDestroyView();
	}

	private void setUiPageViewController() {
		// One indicator dot per adapter page.
		dotsCount = mAdapter.getCount();
		dots = new ImageView[dotsCount];

		for (int i = 0; i < dotsCount; i++) {
			dots[i] = new ImageView(mainActivity);
			dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselection));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
			);

			// Margins are in pixels: 4 on each side gives 8 between neighbouring dots.
			params.setMargins(4, 0, 4, 0);

			pager_indicator.addView(dots[i], params);
		}

		// Marks the first dot to match the pager's initial page 0. This assumes the adapter has at
		// least one page.
		dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selection));
	}


}
