/*
 * Shows the signed-in user's cart as fetched from the server, lets quantities be stepped up or
 * down and lines be deleted, and pushes quantity changes at checkout or when the fragment is
 * destroyed. onCreateView starts a GetCartData loader, whose executeTask stores the reply in
 * mServerResponseVO and mCartFetchFailed; the loader's onLoadFinished then binds
 * mProductDetailVOList to a MyBaseAdapter. Each row wires a CustomeClickListener for plus and
 * minus, which edits the row's ProductDetailVO and calls updateTotal. Delete goes through a
 * confirm dialog and DeleteCartExecutor. Checkout runs CheckoutExecutor and then opens the review
 * or login screen. Every loader shares ID 0, and the row list, the reply field and hasQtyChanged
 * are shared across these flows.
 */
package com.lordetia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.loaders.LoaderTask;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.DeleteCartService;
import com.lordetia.comman.services.webservice.FetchCartDataIntentService;
import com.lordetia.comman.services.webservice.FetchCountryData;
import com.lordetia.comman.services.webservice.FetchHomeScreenDataIntentService;
import com.lordetia.comman.services.webservice.FetchUserProfileData;
import com.lordetia.comman.services.webservice.FetchWishlistDataIntentService;
import com.lordetia.comman.services.webservice.GetAllCartService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.services.webservice.UpdateCartService;
import com.lordetia.comman.services.webservice.UpdatecartIntentService;
import com.lordetia.comman.services.webservice.requestutils.RequestFactory;
import com.lordetia.comman.services.webservice.requestutils.requestobjects.UpdateCartVO;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.ClickGuard;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.SweetAlertDialog;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.PackageVO;
import com.lordetia.vos.PaymentRequestVO;
import com.lordetia.vos.ProductDetailVO;
import com.lordetia.vos.ServerResponseVO;

import java.util.ArrayList;

/**
 * Cart screen. Lists all cart items with quantity and package. Delete,
 * increment and decrement actions are handled here.
 */
@SuppressLint("DefaultLocale")
public class FragmentCart extends ParentFragment implements BundleInterface,
		AdapterView.OnItemSelectedListener, View.OnClickListener {

	public static final String FRAGMENT_ID = "1";
	private View fragmentView = null;

	private CommonHelper mCommonHelper;
	private PostParseGet mPostParseGet;
	/**
	 * Holds the last server reply. GetCartData and DeleteCartExecutor write it in executeTask, and
	 * the matching onLoadFinished reads it, so only one request's result is held at a time.
	 */
	ServerResponseVO mServerResponseVO;
	/**
	 * Cart rows. After a successful fetch this is the same list object the adapter wraps as
	 * mArrayList, so adapter removals and quantity edits are seen by updateTotal, checkout and
	 * sendAndUpdateCart.
	 */
	private ArrayList<ProductDetailVO> mProductDetailVOList;
	private MainActivity mainActivity;

	private MyBaseAdapter mBaseAdapter;

	private ListView mListViewCart;
	private TextView mTextViewCheckout, mTextViewGrandTotal,
			mTextViewTotalItems;
	private RelativeLayout mRelativeLayoutTop;
	private TextView mTextViewCartEmpty;
	LinearLayout mLinearLayoutBottom;

	/**
	 * Starts true so the first onItemSelected call after rows are rebound is ignored; see
	 * onItemSelected.
	 */
	private boolean hasDataSetChanged = true;

	/**
	 * Package ID given to the synthetic "Each" package that getView builds for products without a
	 * package list.
	 */
	public static final int DEFAULT_PACK_ID = -1111;
	SharedPreferences mSharedPreferencesSupplier;
	String mStringSupplierId;
	private SharedPreferences mSharedPreferencesCurrencyValue;
	private DBService mDbService;

	/**
	 * Sum computed by updateTotal; passed to the review screen as Tags.CART_TOTAL at checkout.
	 */
	double grandTotal = 0;
	/**
	 * Scratch values for updateTotal. For each row, mDoubleQty holds quantity times custom-option
	 * price, mDoublePrice holds the discounted base price times quantity, and mDoubleFinalPrice
	 * holds their sum.
	 */
	double mDoubleQty = 0;
	double mDoublePrice = 0;
	double mDoubleFinalPrice = 0;

	/**
	 * Set by the plus and minus buttons; when true, onDestroy sends the flagged rows to
	 * UpdatecartIntentService.
	 */
	boolean hasQtyChanged = false;
	GetLoginData mGetLoginData;
	/**
	 * Rate passed to every price formatter; it stays 0 when no value is stored.
	 */
	double mADoubleCurrencyRate = 0;
	Bundle mBundle;
	/**
	 * Set by GetCartData.executeTask and read in the fetch loader's onLoadFinished; volatile, so a
	 * write from the thread running executeTask is visible to the reader.
	 */
	private volatile boolean mCartFetchFailed;

	/**
	 * Creates the helpers and an empty row list, so updateTotal and the checkout loop have a list
	 * before the first fetch completes.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = (MainActivity) getActivity();
		mPostParseGet = new PostParseGet(mainActivity);
		mCommonHelper = new CommonHelper();
		mProductDetailVOList = new ArrayList<ProductDetailVO>();
		mDbService = new DBService();
		mGetLoginData = new GetLoginData();
		mBundle = getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		fragmentView = inflater.inflate(R.layout.fragment_cart, container,
				false);
		mTextViewCheckout = (TextView) fragmentView
				.findViewById(R.id.fragment_cart_textview_save);

		mTextViewGrandTotal = (TextView) fragmentView
				.findViewById(R.id.fragment_cart_textview_grand_total);
		mTextViewTotalItems = (TextView) fragmentView
				.findViewById(R.id.fragment_cart_textview_grand_total_items);
		mTextViewCartEmpty = (TextView) fragmentView
				.findViewById(R.id.fragment_cart_textview_cart_empty);
		mRelativeLayoutTop = (RelativeLayout) fragmentView
				.findViewById(R.id.fragment_cart_relative_top);
		mLinearLayoutBottom = (LinearLayout) fragmentView
				.findViewById(R.id.fragment_cart_linear_bottom);
		// The bottom bar stays hidden until the fetch returns status "1".
		mLinearLayoutBottom.setVisibility(View.GONE);

		mListViewCart = (ListView) fragmentView
				.findViewById(R.id.fragment_cart_listview);

		// get supplier id from shared preference
		mSharedPreferencesSupplier = mainActivity.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
		// Falls back to Tags.SUPPLIER_ID when no supplier was saved. This value is used only for
		// local DB quantity updates; server requests and the badge count use Tags.SUPPLIER_ID
		// directly.
		mStringSupplierId = mSharedPreferencesSupplier.getString(
				Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);

		// get currency rate from shared preference
		mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences(
				"SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
		// The rate is parsed only when a non-empty string is stored.
		if (!mSharedPreferencesCurrencyValue.getString("", "")
				.equalsIgnoreCase("")) {
			mADoubleCurrencyRate = Double.parseDouble(mSharedPreferencesCurrencyValue
					.getString("", ""));
		}

		// An empty local country table triggers a background download through FetchCountryData.
		int mInt = mDbService.getCountryCount(mainActivity);
		Utility.debugger("jvs country count......." + mInt);
		if (mInt == 0) {
			Intent intentNotification = new Intent(mainActivity,
					FetchCountryData.class);
			mainActivity.startService(intentNotification);
		}

		// for user login data
		mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

		// Only a user whose is_active is "1" gets a profile refresh. The same flag later decides
		// at checkout whether the review screen or the login screen opens.
		if (mGetLoginData.getData().getUser().getIs_active()
				.equalsIgnoreCase("1")) {
			Intent intent = new Intent(mainActivity, FetchUserProfileData.class);
			mainActivity.startService(intent);
		}

		// listeners
		mTextViewCheckout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Checkout needs a connection and no unavailable rows. Any row with cart_status
				// "0" (the ones getView dims) stops it with a stock message before any request is
				// sent.
				if (mCommonHelper.check_Internet(getActivity())) {
					for (int i = 0; i < mProductDetailVOList.size(); i++) {
						if (mProductDetailVOList.get(i).getCart_status()
								.equalsIgnoreCase("0")) {
							Snackbar.with(mainActivity)
									.text(getString(R.string.remove_stock_message))
									.show(mainActivity);
							return;
						}
					}
					// Every loader in this fragment uses ID 0, so restartLoader here replaces
					// whichever fetch or delete loader is registered under that ID.
					getLoaderManager()
							.restartLoader(
									0,
									null,
									new LoaderManager.LoaderCallbacks<TaskExecutor>() {

										@Override
										public Loader<TaskExecutor> onCreateLoader(
												int id, Bundle args) {
											// CheckoutExecutor saves quantities to the DB and
											// posts the changed rows to the server before
											// onLoadFinished runs.
											CheckoutExecutor checkoutExecutor = new CheckoutExecutor(
													mainActivity, null);
											return new LoaderTask<TaskExecutor>(
													mainActivity,
													checkoutExecutor);
										}

										@Override
										public void onLoadFinished(
												Loader<TaskExecutor> loader,
												TaskExecutor result) {
											// open review screen, or login screen for guests
											final PaymentRequestVO paymentRequestVO = new PaymentRequestVO(
													mainActivity);
											// The PaymentRequestVO is built from the current rows.
											// Only the login branch uses it, serialized into
											// Tags.GUEST_INTENT.
											paymentRequestVO
													.setProductDetailVOs(mProductDetailVOList);
											// A Handler created here is tied to the thread running
											// onLoadFinished. Sending message 1 defers the
											// fragment transaction until this callback returns,
											// because the support FragmentManager rejects commits
											// made inside onLoadFinished.
											new Handler() {
												@Override
												public void handleMessage(
														Message msg) {
													if (msg.what == 1) {
														// An is_active value other than "2" or "0" opens the
														// review screen with the grand total. "2" and "0"
														// open the login screen with the guest payload and
														// with the user ID stored under the app-name key.
														if (!mGetLoginData
																.getData()
																.getUser()
																.getIs_active()
																.equalsIgnoreCase(
																		"2")
																&& !mGetLoginData
																		.getData()
																		.getUser()
																		.getIs_active()
																		.equalsIgnoreCase(
																				"0")) {
															FragmentReview mFragmentListData = new FragmentReview();
															Bundle mBundle = new Bundle();
															mBundle.putDouble(
																	Tags.CART_TOTAL,
																	grandTotal);
															mFragmentListData
																	.setArguments(mBundle);
															mainActivity.addFragment(
																	mFragmentListData,
																	true,
																	FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
																	mFragmentListData
																			.getClass()
																			.getName());

														} else {
															FragmentLoginScreen mFragmentProfile = new FragmentLoginScreen();
															Bundle bundle = new Bundle();
															bundle.putString(
																	Tags.GUEST_INTENT,
																	paymentRequestVO
																			.generateFinalObject()
																			.toString());
															bundle.putBoolean(
																	Tags.IS_FROM_MIDDLE,
																	true);
															bundle.putString(
																	getString(R.string.app_name),
																	mGetLoginData
																			.getData()
																			.getUser()
																			.getQes_app_user_id());
															mFragmentProfile
																	.setArguments(bundle);
															mainActivity.addFragment(
																	mFragmentProfile,
																	true,
																	FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
																	mFragmentProfile
																			.getClass()
																			.getName());
														}

													}
												}
											}.sendEmptyMessage(1);
										}

										@Override
										public void onLoaderReset(
												Loader<TaskExecutor> loader) {
										}
									});

				} else {
					Snackbar.with(mainActivity)
							.text(getString(R.string.error_internet))
							.show(mainActivity);

				}

			}
		});
		// get cart data
		getLoaderManager().restartLoader(0, null,
				new LoaderManager.LoaderCallbacks<TaskExecutor>() {

					@Override
					public Loader<TaskExecutor> onCreateLoader(int id,
							Bundle args) {
						// GetCartData leaves its outcome in mServerResponseVO and mCartFetchFailed
						// instead of returning it.
						GetCartData mGetCartData = new GetCartData(
								mainActivity, null);
						return new LoaderTask<TaskExecutor>(mainActivity,
								mGetCartData);
					}

					@Override
					public void onLoadFinished(Loader<TaskExecutor> loader,
							TaskExecutor data) {
						// The fetch can finish after the fragment is detached; isAdded skips
						// getString and the view updates in that case.
						if (isAdded()) {
							// Checks run in order: network error, then other error or fetch
							// failure, then the response status. Only this last branch starts the
							// wishlist and home-screen refresh services.
							if (mPostParseGet.isNetError) {

								Snackbar.with(mainActivity)
										.text(getString(R.string.error_internet))
										.show(mainActivity);
								mTextViewCartEmpty.setVisibility(View.VISIBLE);
								mRelativeLayoutTop.setVisibility(View.GONE);
							} else if (mPostParseGet.isOtherError || mCartFetchFailed) {

								Snackbar.with(mainActivity)
										.text(getString(R.string.error_response))
										.show(mainActivity);
							} else {

								if (mServerResponseVO != null
										&& mServerResponseVO.getStatus() != null) {

									// Status "1" with data replaces the rows and builds a new
									// adapter. A non-null but empty list shows the empty message
									// instead.
									if (mServerResponseVO.getStatus()
											.equalsIgnoreCase("1")) {
										mLinearLayoutBottom
												.setVisibility(View.VISIBLE);
										if (mServerResponseVO.getData() != null) {
											if (mProductDetailVOList != null)
												mProductDetailVOList.clear();
											mProductDetailVOList = (ArrayList<ProductDetailVO>) mServerResponseVO
													.getData();
											if ((mProductDetailVOList != null)
													&& (mProductDetailVOList
															.size() > 0)) {
												mTextViewCartEmpty
														.setVisibility(View.GONE);
												mRelativeLayoutTop
														.setVisibility(View.VISIBLE);
												mBaseAdapter = new MyBaseAdapter(
														mainActivity,
														R.layout.row_cart,
														mProductDetailVOList);
												mListViewCart
														.setAdapter(mBaseAdapter);
											} else {
												mTextViewCartEmpty
														.setVisibility(View.VISIBLE);
												mRelativeLayoutTop
														.setVisibility(View.GONE);
											}
											// updateTotal runs in both the filled and the empty
											// case, so the totals match the new rows. The cart
											// badge is then set from the local DB count.
											updateTotal();
											DBService dbService = new DBService();
											mainActivity.updateCartCount(dbService
													.getTotalCartCount(
															mainActivity,
															Tags.SUPPLIER_ID,
															mGetLoginData
																	.getData()
																	.getUser()
																	.getQes_app_user_id()));
										}
									} else {
										// Any status other than "1", or a missing reply, hides the
										// list header and the bottom bar and shows the empty
										// message.
										mLinearLayoutBottom
												.setVisibility(View.GONE);
										mTextViewCartEmpty
												.setVisibility(View.VISIBLE);
										mRelativeLayoutTop
												.setVisibility(View.GONE);
									}
								} else {
									mLinearLayoutBottom
											.setVisibility(View.GONE);
									mTextViewCartEmpty
											.setVisibility(View.VISIBLE);
									mRelativeLayoutTop.setVisibility(View.GONE);
								}

								// for wishlist service
								Intent intentCountry = new Intent(mainActivity,
										FetchWishlistDataIntentService.class);
								mainActivity.startService(intentCountry);

								// refresh home screen data in the background
								Intent intentService = new Intent(mainActivity,
										FetchHomeScreenDataIntentService.class);
								mainActivity.startService(intentService);
							}
						}
					}

					@Override
					public void onLoaderReset(Loader<TaskExecutor> arg0) {

					}

				});

		ClickGuard.guard(mTextViewCheckout);

		return fragmentView;
	}

	@Override
	public void onItemSelected(AdapterView<?> mAdapterView, View arg1,
			int position, long id) {

		// A spinner reports a selection when it is bound, so the first call after a refresh only
		// clears the flag. A real selection stores that package's ID on the row's ProductDetailVO,
		// taken from the AdapterView tag. Then, 50 ms later on the UI thread, it sets the flag
		// again and refreshes the list, so the selection caused by rebinding is skipped in turn.
		if (hasDataSetChanged) {

			hasDataSetChanged = false;
		} else {
			ProductDetailVO temProductDetailVO = (ProductDetailVO) mAdapterView
					.getTag();
			temProductDetailVO
					.setSelectedPakageId(((PackageVO) temProductDetailVO
							.getPackageList().get(position)).getPackageID());
			// The sleep runs on its own thread so the UI thread is not blocked; runOnUiThread
			// brings the flag change and notifyDataSetChanged back to it.
			Thread t = new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mainActivity.runOnUiThread(new Runnable() {
						public void run() {
							hasDataSetChanged = true;
							mBaseAdapter.notifyDataSetChanged();
						}
					});
				}
			});

			t.start();

		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Deletes one cart line on the server using the "productid" and "itemid" strings read from the
	 * Bundle in the constructor.
	 */
	public class DeleteCartExecutor extends TaskExecutor {
		String stringProductId, itemId;

		protected DeleteCartExecutor(Context context, Bundle data,
				ProductDetailVO tempVO) {
			super(context, data);
			stringProductId = data.getString("productid");
			itemId = data.getString("itemid");
			this.tempVO = tempVO;
		}

		ProductDetailVO tempVO;

		@Override
		protected Object executeTask() {
			try {
				DeleteCartService mDeleteCartService = new DeleteCartService();
				mServerResponseVO = mDeleteCartService.deleteCart(mainActivity,
						AllURL.NEW_CRM1_URL + Tags.DeleteCartWebservice,
						mGetLoginData.getData().getUser().getApp_user_email(),
						mGetLoginData.getData().getUser().getQes_app_user_id(),
						stringProductId, itemId);

			} catch (Exception e) {
				// A failed call leaves mServerResponseVO null, which the delete onLoadFinished
				// reports as error_response.
				mServerResponseVO = null;
				e.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * Adjusts the quantity of the row whose ProductDetailVO is the clicked view's tag. Minus looks
	 * up the selected package with indexOf on a probe PackageVO that carries only the selected ID,
	 * so it relies on PackageVO equality, and it stops at that package's minimum. Plus stops at
	 * available stock: with stock 4, quantity 3 becomes 4 and quantity 4 stays 4.
	 */
	@Override
	public void onClick(View v) {
		ProductDetailVO tempVO = (ProductDetailVO) v.getTag();
		int mIntQty = tempVO.getSelectedQuantity();

		switch (v.getId()) {
		case R.id.row_cart_textview_qty_minus:
			PackageVO packTemVO = new PackageVO();
			packTemVO.setPackageID(tempVO.getSelectedPakageId());
			int minimumQty = Integer
					.parseInt(((PackageVO) tempVO.getPackageList().get(
							tempVO.getPackageList().indexOf(packTemVO)))
							.getMinimumQty());
			if (mIntQty == minimumQty) {
				tempVO.setSelectedQuantity(minimumQty);
			} else {
				mIntQty--;

				tempVO.setSelectedQuantity(mIntQty);
			}

			break;
		case R.id.row_cart_textview_qty_plus:
			if (mIntQty >= tempVO.getAvailableStock())
				mIntQty = tempVO.getAvailableStock();
			else
				mIntQty++;
			tempVO.setSelectedQuantity(mIntQty);
			break;

		}

		// The list refresh waits 50 ms on a worker thread and then runs on the UI thread.
		Thread t = new Thread(new Runnable() {

			public void run() {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mainActivity.runOnUiThread(new Runnable() {
					public void run() {
						mBaseAdapter.notifyDataSetChanged();
					}
				});
			}
		});

		t.start();

	}

	public class GetCartData extends TaskExecutor {

		protected GetCartData(Context context, Bundle data) {
			super(context, data);
		}

		@Override
		protected Object executeTask() {
			GetAllCartService mGetAllCartService = new GetAllCartService();
			// Reset before each fetch so an earlier failure does not carry over.
			mCartFetchFailed = false;

			try {
				mServerResponseVO = mGetAllCartService.getAllCart(mainActivity,
						AllURL.NEW_CRM1_URL + Tags.GetAllCartWebservice,
						mGetLoginData.getData().getUser().getQes_app_user_id(),
						mGetLoginData.getData().getUser().getApp_user_email());
				// A reply without a status counts as a failure. A null reply throws inside the try
				// and is treated the same way.
				mCartFetchFailed = mServerResponseVO.getStatus() == null;
			} catch (Exception e) {
				mCartFetchFailed = true;
				e.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * Collects the rows flagged isUpdate and saves all row quantities to the local DB. It then
	 * sends the flagged rows to the server synchronously through UpdateCartService. The service's
	 * reply is not inspected, so onLoadFinished navigates whatever the outcome.
	 */
	public class CheckoutExecutor extends TaskExecutor {

		protected CheckoutExecutor(Context context, Bundle data) {
			super(context, data);
		}

		@Override
		protected Object executeTask() {
			ArrayList<ProductDetailVO> tempList = new ArrayList<ProductDetailVO>(
					0);
			for (ProductDetailVO vo : mProductDetailVOList) {
				if (vo.isUpdate())
					tempList.add(vo);
			}
			updateCartQuantity();

			UpdateCartService mUpdateCartService = new UpdateCartService();

			mUpdateCartService
					.updateCart(mainActivity,
							generateRequestJSON(
									tempList,
									mGetLoginData.getData().getUser()
											.getApp_user_email(),
									mGetLoginData.getData().getUser()
											.getQes_app_user_id(),
									Tags.SUPPLIER_ID));
			return null;
		}
	}

	/**
	 * Binds rows from mArrayList, the list passed in, which after a fetch is mProductDetailVOList
	 * itself.
	 */
	public class MyBaseAdapter extends ArrayAdapter<ProductDetailVO> {

		ArrayList<ProductDetailVO> mArrayList;

		public MyBaseAdapter(Context context, int resource,
				ArrayList<ProductDetailVO> objects) {
			super(context, resource, objects);
			mArrayList = objects;
		}

		@Override
		public int getCount() {
			return mArrayList.size();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final ViewHolder holder;
			PackageVO packageVO = new PackageVO();
			// ViewHolder caches the child views on a recycled row. The minus and plus tags are set
			// only when the row is first inflated.
			if (convertView == null) {
				convertView = mainActivity.getLayoutInflater().inflate(
						R.layout.row_cart, parent, false);
				holder = new ViewHolder();
				holder.mTextViewProductName = (TextView) convertView
						.findViewById(R.id.row_cart_textview_name);
				holder.mTextViewProductTotalPrice = (TextView) convertView
						.findViewById(R.id.row_cart_textview_item_total);
				holder.mTextViewMainPrice = (TextView) convertView
						.findViewById(R.id.row_cart_textview_item_price_main);
				holder.mTextViewDiscount = (TextView) convertView
						.findViewById(R.id.row_cart_textview_item_discount);
				holder.mTextViewProductUnitPrice = (TextView) convertView
						.findViewById(R.id.row_cart_textview_item_price);
				holder.mTextViewMinus = (TextView) convertView
						.findViewById(R.id.row_cart_textview_qty_minus);
				holder.mTextViewPlus = (TextView) convertView
						.findViewById(R.id.row_cart_textview_qty_plus);

				holder.mSpinnerPackage = (TextView) convertView
						.findViewById(R.id.row_cart_textview_product_type_name);
				holder.mEditTextQty = (EditText) convertView
						.findViewById(R.id.row_cart_textview_total_qty);
				holder.mImageViewProductImage = (SimpleDraweeView) convertView
						.findViewById(R.id.row_cart_imageview_main);
				holder.mImageViewDelete = (ImageView) convertView
						.findViewById(R.id.row_cart_imageview_delete);

				holder.mTextViewCartMsg = (TextView) convertView
						.findViewById(R.id.row_cart_textview_msg);
				holder.mRelativeLayout = (RelativeLayout) convertView
						.findViewById(R.id.row_cart_main_relative);

				holder.mTextViewMinus.setTag(mArrayList.get(position));
				holder.mTextViewPlus.setTag(mArrayList.get(position));

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The delete tag is rebound on every call because rows are recycled across positions.
			holder.mImageViewDelete.setTag(mArrayList.get(position));

			// cart_status "0" marks an unavailable row: it shows the cart message, dims the image
			// to half opacity and disables the row and its quantity buttons. Both branches set
			// every one of these properties because a recycled row may still carry the other
			// state.
			if (mArrayList.get(position).getCart_status()
					.equalsIgnoreCase("0")) {
				holder.mRelativeLayout.setVisibility(View.VISIBLE);
				holder.mTextViewCartMsg.setVisibility(View.VISIBLE);
				holder.mTextViewCartMsg.setText(mArrayList.get(position)
						.getCart_msg());

				convertView.setClickable(false);
				convertView.setEnabled(false);
				holder.mTextViewMinus.setClickable(false);
				holder.mTextViewPlus.setClickable(false);
				holder.mTextViewMinus.setEnabled(false);
				holder.mTextViewPlus.setEnabled(false);

				holder.mImageViewProductImage.setAlpha(0.5f);
			} else {
				holder.mRelativeLayout.setVisibility(View.GONE);
				holder.mTextViewCartMsg.setVisibility(View.GONE);
				holder.mTextViewCartMsg.setText("");
				convertView.setClickable(true);
				convertView.setEnabled(true);
				holder.mTextViewMinus.setClickable(true);
				holder.mTextViewPlus.setClickable(true);
				holder.mTextViewMinus.setEnabled(true);
				holder.mTextViewPlus.setEnabled(true);
				holder.mImageViewProductImage.setAlpha(1.0f);
			}

			// Tapping a row opens product details for its SKU and product ID, flagged as coming
			// from an order.
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					FragmentProductDetailsNewTemp mFragmentListData = new FragmentProductDetailsNewTemp();
					Bundle args = new Bundle();
					args.putString(Tags.Sku_id, mArrayList.get(position)
							.getSku());
					args.putString(Tags.Product_id, mArrayList.get(position)
							.getProductId());
					args.putBoolean(Tags.isFromOrder, true);
					args.putBoolean(Tags.isForSearchHide, false);
					mFragmentListData.setArguments(args);
					mainActivity.addFragment(mFragmentListData, true,
							FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
							mFragmentListData.getClass().getName());

				}
			});

			// Delete needs a connection and then a confirm dialog; only the Yes button starts
			// DeleteCartExecutor with the row's product and item IDs.
			holder.mImageViewDelete.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {

					if (!mCommonHelper.check_Internet(getActivity())) {
						Snackbar.with(mainActivity)
								.text(getString(R.string.error_internet))
								.show(mainActivity);
					} else {
						SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(
								mainActivity)
								.setContentText(
										getString(R.string.alert_delete_cart_item))
								.setConfirmText(getString(R.string.yes))
								.setCancelText(getString(R.string.no))
								.showCancelButton(true)
								.setConfirmClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sDialog) {

												// send request to server for
												// delete
												sDialog.dismiss();

												final Bundle mBundle = new Bundle();
												mBundle.putString(
														"productid",
														mArrayList.get(position)
																.getProductId());
												mBundle.putString(
														"itemid",
														mArrayList.get(position)
																.getItemId());

												// Loader ID 0 again, so this replaces any fetch or
												// checkout loader still registered under it.
												getLoaderManager()
														.restartLoader(
																0,
																mBundle,
																new LoaderManager.LoaderCallbacks<TaskExecutor>() {

																	@Override
																	public Loader<TaskExecutor> onCreateLoader(
																			int id,
																			Bundle args) {
																		DeleteCartExecutor mDeleteCartExecutor = new DeleteCartExecutor(
																				mainActivity,
																				mBundle,
																				mArrayList
																						.get(position));
																		return new LoaderTask<TaskExecutor>(
																				mainActivity,
																				mDeleteCartExecutor);
																	}

																	@Override
																	public void onLoadFinished(
																			Loader<TaskExecutor> arg0,
																			TaskExecutor arg1) {
																		if (isAdded()) {

																			if (mPostParseGet.isNetError) {

																				Snackbar.with(
																						mainActivity)
																						.text(getString(R.string.error_internet))
																						.show(mainActivity);
																			} else if (mPostParseGet.isOtherError) {

																				Snackbar.with(
																						mainActivity)
																						.text(getString(R.string.error_response))
																						.show(mainActivity);
																			} else {

																				if (mServerResponseVO != null
																						&& mServerResponseVO
																								.getStatus() != null) {

																					// On status "1" the row is removed from the shared
																					// list and totals are recomputed. The empty message
																					// appears when no rows remain. The server message is
																					// shown on both status paths.
																					if (mServerResponseVO
																							.getStatus()
																							.equalsIgnoreCase(
																									"1")) {
																						mArrayList
																								.remove(position);
																						mBaseAdapter
																								.notifyDataSetChanged();
																						updateTotal();
																						// The local cart follows the server's, and
																						// the badge with it.
																						mainActivity.startService(new Intent(mainActivity,
																								FetchCartDataIntentService.class));
																						if (mArrayList
																								.size() == 0) {
																							mTextViewCartEmpty
																									.setVisibility(View.VISIBLE);
																							mRelativeLayoutTop
																									.setVisibility(View.GONE);

																						}

																						Snackbar.with(
																								mainActivity)
																								.text(mServerResponseVO
																										.getMsg())
																								.show(mainActivity);
																					} else {
																						Snackbar.with(
																								mainActivity)
																								.text(mServerResponseVO
																										.getMsg())
																								.show(mainActivity);
																					}
																				} else {
																					Snackbar.with(
																							mainActivity)
																							.text(getString(R.string.error_response))
																							.show(mainActivity);
																				}
																			}
																		}
																	}

																	@Override
																	public void onLoaderReset(
																			Loader<TaskExecutor> arg0) {

																	}

																});
											}
										})
								.setCancelClickListener(
										new SweetAlertDialog.OnSweetClickListener() {
											@Override
											public void onClick(
													SweetAlertDialog sDialog) {
												sDialog.dismissWithAnimation();
											}
										});
						mSweetAlertDialog.show();

					}

				}
			});

			// product name
			holder.mTextViewProductName.setText(mArrayList.get(position)
					.getProduct_name());

			// The struck-through each price and the percentage appear only when the discount does
			// not print as "0.0". The else branch clears both texts and removes the strike flag,
			// so recycled rows are reset.
			if ((String.valueOf(mArrayList.get(position).getDiscount()) != null)
					&& (!String.valueOf(mArrayList.get(position).getDiscount())
							.equalsIgnoreCase(""))
					&& (!String.valueOf(mArrayList.get(position).getDiscount())
							.equalsIgnoreCase("0.0"))) {
				holder.mTextViewDiscount
						.setText(Utility.getDecimalFormateForCheckoutWithoutCurrency(
								mainActivity, Double.valueOf(mArrayList.get(
										position).getDiscount()), 0,
								"##,###,##0.00")
								+ "% OFF");

				holder.mTextViewMainPrice
						.setText(Utility.getDecimalFormateForCheckout(mainActivity,
								mArrayList.get(position).getEachPrice(),
								mADoubleCurrencyRate, "##,###,##0.00"));

				holder.mTextViewMainPrice.setPaintFlags(holder.mTextViewMainPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				holder.mTextViewDiscount.setText("");
				holder.mTextViewMainPrice.setText("");
				holder.mTextViewMainPrice.setPaintFlags(holder.mTextViewMainPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			}

			// Rows with packages use the first package in their list. Rows without get a synthetic
			// "Each" package carrying DEFAULT_PACK_ID, the each price and the minimum quantity.
			// The chosen package is handed to CustomeClickListener.
			PackageVO packageVO1 = null;
			if (mArrayList.get(position).getPackageList() != null
					&& mArrayList.get(position).getPackageList().size() > 0) {
				packageVO.setPackageID(mArrayList.get(position)
						.getSelectedPakageId());
				mArrayList.get(position).getPackageList().indexOf(packageVO);
				packageVO1 = (PackageVO) mArrayList.get(position)
						.getPackageList().get(0);
			} else {
				packageVO1 = new PackageVO();
				packageVO1.setPackageName("Each");
				packageVO1.setPackageID(String.valueOf(DEFAULT_PACK_ID));
				packageVO1.setPackagePrice(mArrayList.get(position)
						.getEachPrice());
				packageVO1.setMinimumQty(mArrayList.get(position)
						.getMinimumQty());

			}

			holder.mSpinnerPackage.setText(mArrayList.get(position)
					.getAttribute_string());

			if (mArrayList.get(position).isConfigurable()) {

			}
			// The unit price is the special price when it is non-zero, else the each price, plus
			// the custom-option price; the four branches reduce to this. Example: special 80, each
			// 100, custom option 5 and quantity 2 show unit 85 and total 170.
			int mIntQty = mArrayList.get(position).getSelectedQuantity();
			double totalPrice = 0;
			// Price
			if (mArrayList.get(position).getCustonoptionPrice() != 0) {
				if (mArrayList.get(position).getSpecialPrice() != 0) {
					holder.mTextViewProductUnitPrice
							.setText(Utility.getDecimalFormateForCheckout(

							mainActivity, mArrayList.get(position)
									.getSpecialPrice()
									+ mArrayList.get(position)
											.getCustonoptionPrice(),
									mADoubleCurrencyRate, "##,###,##0.00"));
					totalPrice = (mArrayList.get(position).getSpecialPrice() + mArrayList
							.get(position).getCustonoptionPrice()) * mIntQty;

				} else {
					holder.mTextViewProductUnitPrice
							.setText(Utility.getDecimalFormateForCheckout(
									mainActivity, mArrayList.get(position)
											.getEachPrice()
											+ mArrayList.get(position)
													.getCustonoptionPrice(),
									mADoubleCurrencyRate, "##,###,##0.00"));
					totalPrice = (mArrayList.get(position).getEachPrice() + mArrayList
							.get(position).getCustonoptionPrice()) * mIntQty;
				}

			} else if (mArrayList.get(position).getSpecialPrice() != 0) {
				holder.mTextViewProductUnitPrice
						.setText(Utility.getDecimalFormateForCheckout(

						mainActivity, mArrayList.get(position)
								.getSpecialPrice()
								+ mArrayList.get(position)
										.getCustonoptionPrice(),
								mADoubleCurrencyRate, "##,###,##0.00"));
				totalPrice = (mArrayList.get(position).getSpecialPrice() + mArrayList
						.get(position).getCustonoptionPrice()) * mIntQty;

			} else {
				holder.mTextViewProductUnitPrice
						.setText(Utility.getDecimalFormateForCheckout(mainActivity,
								mArrayList.get(position).getEachPrice()
										+ mArrayList.get(position)
												.getCustonoptionPrice(),
								mADoubleCurrencyRate, "##,###,##0.00"));
				totalPrice = (mArrayList.get(position).getEachPrice() + mArrayList
						.get(position).getCustonoptionPrice()) * mIntQty;
			}
			// A bad image URI or a builder failure is caught, so the rest of the row still binds.
			try {
				Uri uri = Uri.parse(mArrayList.get(position).getImage());
				ImageRequest request = ImageRequestBuilder
						.newBuilderWithSource(uri)
						.setProgressiveRenderingEnabled(true).build();
				DraweeController controller = Fresco.newDraweeControllerBuilder()
						.setImageRequest(request)
						.setOldController(holder.mImageViewProductImage.getController())
						.build();
				holder.mImageViewProductImage.setController(controller);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The quantity field is read-only; changes come from the minus and plus buttons.
			holder.mEditTextQty.setText(Integer.toString(mIntQty));
			holder.mEditTextQty.setEnabled(false);
			new CustomTextWatcher(holder.mEditTextQty,
					holder.mTextViewProductTotalPrice,
					mProductDetailVOList.get(position));

			holder.mTextViewProductTotalPrice
					.setText(Utility.getDecimalFormateForCheckout(mainActivity,
							totalPrice, mADoubleCurrencyRate, "##,###,##0.00"));
			// A new listener is created on each bind and captures the row's current quantity as
			// its starting point.
			CustomeClickListener customeClickListener = new CustomeClickListener(
					mArrayList.get(position), packageVO1, holder.mEditTextQty,
					holder.mTextViewProductTotalPrice);
			holder.mTextViewMinus.setOnClickListener(customeClickListener);
			holder.mTextViewPlus.setOnClickListener(customeClickListener);

			ClickGuard.guard(convertView);
			ClickGuard.guard(holder.mImageViewDelete);
			return convertView;
		}
	}

	/**
	 * Per-row quantity stepper. It keeps its own mIntQty, updates the row, the quantity field and
	 * the row total, then calls updateTotal. Both buttons flag the row for update before the
	 * connection check, so offline the row is flagged but its quantity is left unchanged.
	 */
	public class CustomeClickListener implements View.OnClickListener {
		ProductDetailVO productDetailVO;
		TextView txtTotalPrice;
		EditText edtQty;
		PackageVO packageVO;
		int mIntQty, minimumQty;

		CustomeClickListener(ProductDetailVO productDetailVO,
				PackageVO tempPackageVO, EditText edtQty, TextView txtTotalPrice) {
			this.productDetailVO = productDetailVO;
			this.edtQty = edtQty;
			this.txtTotalPrice = txtTotalPrice;
			packageVO = tempPackageVO;
			mIntQty = productDetailVO.getSelectedQuantity();

			try {
				// An unparseable minimum falls back to 1.
				minimumQty = Integer.parseInt(productDetailVO.getMinimumQty());
			} catch (Exception e) {
				minimumQty = 1;
				e.printStackTrace();
			}

		}

		@Override
		public void onClick(View v) {
			productDetailVO.setIsUpdate(true);
			switch (v.getId()) {

			case R.id.row_cart_textview_qty_minus:

				if (!mCommonHelper.check_Internet(getActivity())) {
					Snackbar.with(mainActivity)
							.text(getString(R.string.error_internet))
							.show(mainActivity);
					return;
				} else {
					hasQtyChanged = true;

					// Minus stops at the minimum: with minimum 2, a quantity of 3 goes to 2 and
					// then stays at 2.
					if (mIntQty > minimumQty) {
						mIntQty--;
					} else {
						mIntQty = minimumQty;
					}
					productDetailVO.setSelectedQuantity(mIntQty);
					edtQty.setText(String.valueOf(mIntQty));

					// The row total here is quantity times (each price minus the percentage
					// discount plus custom option): 2 × (100 − 10 + 5) = 190 for each price 100,
					// discount 10 and custom option 5.
					double totalPrice = (productDetailVO.getSelectedQuantity() * (productDetailVO
							.getEachPrice()
							- ((productDetailVO.getEachPrice() * productDetailVO
									.getDiscount()) / 100.0) + productDetailVO
							.getCustonoptionPrice()));
					txtTotalPrice.setText(Utility.getDecimalFormateForCheckout(
							mainActivity, totalPrice, mADoubleCurrencyRate,
							"##,###,##0.00"));
				}
				break;
			case R.id.row_cart_textview_qty_plus:

				if (!mCommonHelper.check_Internet(getActivity())) {
					Snackbar.with(mainActivity)
							.text(getString(R.string.error_internet))
							.show(mainActivity);
					return;
				} else {
					hasQtyChanged = true;
					// Plus does nothing when stock is 0 or less. Otherwise the cap is the smaller
					// of stock and a non-empty maximum quantity, or the stock alone when no
					// maximum is set. Example: maximum "5" with stock 8 caps at 5; maximum "5"
					// with stock 3 caps at 3.
					if (productDetailVO.getAvailableStock() > 0) {
						if (productDetailVO.getMaximumQty() != null) {
							if (!productDetailVO.getMaximumQty()
									.equalsIgnoreCase("")) {
								if (productDetailVO.getAvailableStock() >= Integer
										.parseInt(productDetailVO
												.getMaximumQty())) {
									if (mIntQty >= Integer
											.parseInt(productDetailVO
													.getMaximumQty())) {
										mIntQty = Integer
												.parseInt(productDetailVO
														.getMaximumQty());
									} else {
										mIntQty++;
									}
								} else if (productDetailVO.getAvailableStock() < Integer
										.parseInt(productDetailVO
												.getMaximumQty())) {

									if (mIntQty >= productDetailVO
											.getAvailableStock()) {
										mIntQty = productDetailVO
												.getAvailableStock();
									} else {
										mIntQty++;
									}
								}
							} else {
								if (mIntQty >= productDetailVO
										.getAvailableStock()) {
									mIntQty = productDetailVO
											.getAvailableStock();
								} else {
									mIntQty++;
								}
							}
						} else {
							if (mIntQty >= productDetailVO.getAvailableStock()) {
								mIntQty = productDetailVO.getAvailableStock();
							} else {
								mIntQty++;
							}
						}
					}
					productDetailVO.setSelectedQuantity(mIntQty);
					double totalPrice = (productDetailVO.getSelectedQuantity() * (productDetailVO
							.getEachPrice()
							- ((productDetailVO.getEachPrice() * productDetailVO
									.getDiscount()) / 100.0) + productDetailVO
							.getCustonoptionPrice()));
					edtQty.setText(String.valueOf(mIntQty));
					txtTotalPrice.setText(Utility.getDecimalFormateForCheckout(
							mainActivity, totalPrice, mADoubleCurrencyRate,
							"##,###,##0.00"));
				}
				break;
			}

			// After an online click the grand total is recomputed from all rows.
			updateTotal();

		}
	}

	/**
	 * Shows each PackageVO by its package name in the spinner_text layout.
	 */
	public class PackageSpinnerAdapter extends ArrayAdapter<PackageVO> {

		ArrayList<PackageVO> packageVOArrayList;

		public PackageSpinnerAdapter(Context context, int resource,
				ArrayList<PackageVO> packageVOList) {
			super(context, resource, packageVOList);
			packageVOArrayList = packageVOList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mainActivity.getLayoutInflater().inflate(
						R.layout.spinner_text, parent, false);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.text1);
			textView.setText(packageVOArrayList.get(position).getPackageName());
			return convertView;
		}
	}

	/**
	 * Child views of one row_cart row, cached on the row view's tag.
	 */
	static class ViewHolder {
		TextView mTextViewMainPrice;
		TextView mTextViewDiscount;
		TextView mTextViewProductUnitPrice, mTextViewProductName, mSpinnerPackage;
		EditText mEditTextQty;
		TextView mTextViewMinus, mTextViewPlus;
		TextView mTextViewProductTotalPrice;
		ImageView mImageViewDelete;
		SimpleDraweeView mImageViewProductImage;
		RelativeLayout mRelativeLayout;
		TextView mTextViewCartMsg;
	}

	class CustomEditorActionnListener implements TextView.OnEditorActionListener {
		EditText editText;
		TextView txtView;
		ProductDetailVO localProductDetailVO;

		public CustomEditorActionnListener(EditText editText, TextView txtView,
				ProductDetailVO localProductDetailVO) {
			this.editText = editText;
			this.localProductDetailVO = localProductDetailVO;
			this.txtView = txtView;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Returning false leaves the IME action to the default handling.
			if (actionId == EditorInfo.IME_ACTION_DONE) {

				v.getText().toString().trim();

			}
			return false;
		}

	}

	/**
	 * Normalizes a typed quantity. Unparseable text becomes 1, and values below the minimum are
	 * raised to it (the minimum is 1 when it cannot be parsed). The row is then updated, the row
	 * total is set to quantity times the selected package price, and updateTotal is called.
	 */
	class CustomTextWatcher implements TextWatcher {
		boolean isFromWatcher = false;
		EditText editText;
		TextView txtView;
		ProductDetailVO localProductDetailVO;

		public CustomTextWatcher(EditText editText, TextView txtView,
				ProductDetailVO localProductDetailVO) {
			this.editText = editText;
			this.localProductDetailVO = localProductDetailVO;
			this.txtView = txtView;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		public void afterTextChanged(Editable s) {
			if (!isFromWatcher) {
				int qtyValue = 0;
				try {
					qtyValue = Integer.parseInt(s.toString());
				} catch (Exception e) {
					e.printStackTrace();
					qtyValue = 1;
				}

				int minimumQty = 0;

				try {
					minimumQty = Integer.parseInt(localProductDetailVO
							.getMinimumQty());
				} catch (Exception e) {
					e.printStackTrace();
					minimumQty = 1;
				}

				if (qtyValue < minimumQty) {
					qtyValue = minimumQty;
				}
				localProductDetailVO.setSelectedQuantity(qtyValue);
				// setText fires text watchers again, and this flag turns that nested call into a
				// no-op.
				isFromWatcher = true;
				editText.setText(String.valueOf(qtyValue));
				isFromWatcher = false;
				txtView.setText(Utility.getDecimalFormateForCheckout(mainActivity,
						(qtyValue * (localProductDetailVO
								.getSelectedPackagePrice())),
						mADoubleCurrencyRate, "##,###,##0.00"));

				updateTotal();
			}
		}
	}

	@Override
	public Bundle getBundle(Object mObjects) {

		return null;
	}

	/**
	 * Runs from onDestroy. When a quantity was changed, the flagged rows go to
	 * UpdatecartIntentService as a request string, and local quantities are saved through
	 * updateCartQuantity.
	 */
	public void sendAndUpdateCart() {

		if (hasQtyChanged) {

			ArrayList<ProductDetailVO> tempList = new ArrayList<ProductDetailVO>(
					0);
			for (ProductDetailVO vo : mProductDetailVOList) {
				if (vo.isUpdate())
					tempList.add(vo);
			}
			Intent intent = new Intent(mainActivity,
					UpdatecartIntentService.class);
			intent.putExtra("request_string", generateRequestJSON(tempList,
					mGetLoginData.getData().getUser().getApp_user_email(),
					mGetLoginData.getData().getUser().getQes_app_user_id(),
					Tags.SUPPLIER_ID));
			mainActivity.startService(intent);

			updateCartQuantity();
			hasDataSetChanged = false;
		}
	}

	/**
	 * Writes row quantities to the local cart table, keyed by user ID, each row's attribute string
	 * and mStringSupplierId. It is skipped when the login data, its data or its user is null.
	 */
	public void updateCartQuantity() {
		mDbService = new DBService();
		if (mProductDetailVOList != null && mProductDetailVOList.size()>0){
			for (int i = 0; i < mProductDetailVOList.size(); i++) {
				if(mGetLoginData!=null
						&& mGetLoginData.getData()!=null
						&& mGetLoginData.getData().getUser()!=null)
				mDbService.updateCartQuantity(mainActivity,
						mProductDetailVOList,mGetLoginData.getData().getUser()
								.getQes_app_user_id(),
						mProductDetailVOList.get(i).getAttribute_string(), mStringSupplierId);

			}
		}


		super.onPause();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void doWork() {
		onResumeData();
	}

	/**
	 * Hides the activity's options bar and the keyboard; called from onResume and doWork.
	 */
	public void onResumeData() {
		mainActivity.mRelativeLayoutOptions.setVisibility(RelativeLayout.INVISIBLE);
		mCommonHelper.hideKeyboard(mainActivity);
	}

	@Override
	public void onResume() {
		super.onResume();
		onResumeData();
	}

	/**
	 * The grand total is the sum over rows of quantity × (each price − each price × discount / 100
	 * + custom-option price). Example: rows (qty 2, each 100, discount 10, custom 5) and (qty 1,
	 * each 50, no discount or custom) give 190 + 50 = 240. The items label counts rows, not units,
	 * so here it shows 2.
	 */
	public void updateTotal() {
		grandTotal = 0;
		for (ProductDetailVO vo : mProductDetailVOList) {
			mDoubleQty = vo.getSelectedQuantity()
					* vo.getCustonoptionPrice();
			mDoublePrice = vo.getSelectedQuantity()
					* (vo.getEachPrice() - ((vo.getEachPrice() * vo
							.getDiscount()) / 100.0));
			mDoubleFinalPrice = mDoubleQty + mDoublePrice;
			grandTotal += mDoubleFinalPrice;
		}
		mTextViewGrandTotal.setText(Utility.getDecimalFormateForCheckout(
				mainActivity, grandTotal,
				mADoubleCurrencyRate, "##,###,##0.00"));

		mTextViewTotalItems.setText(getString(R.string.total_qty,
				mProductDetailVOList.size()));

	}

	/**
	 * Pending quantity changes are sent after the superclass teardown.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		sendAndUpdateCart();
	}

	@Override
	public void onDetach() {
		super.onDetach();


	}

	/**
	 * Wraps the rows, email, user ID and seller ID in an UpdateCartVO and returns RequestFactory's
	 * final request object as a string. Both checkout and onDestroy use it.
	 */
	public String generateRequestJSON(
			ArrayList<ProductDetailVO> productDetailVOs, String mStringEmail,
			String mStringUserID, String mStringSellerId) {
		RequestFactory mRequestFactory = new RequestFactory();
		UpdateCartVO mUpdateCartVO;
		mUpdateCartVO = new UpdateCartVO(productDetailVOs, mStringEmail,
				mStringUserID, mStringSellerId);

		return mRequestFactory.getFinalRequestObject(mUpdateCartVO)
				.toString();
	}

}
