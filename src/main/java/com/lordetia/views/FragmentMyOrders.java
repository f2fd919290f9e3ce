/*
 * Shows the signed-in user's orders in a tabbed pager with one tab per order status that the
 * server sends. onCreateView reads the supplier id and platform from shared preferences and loads
 * the user data, then starts GetMyOrderDataProcess, which fetches orders off the main thread. If
 * the response status is "1", the task fills the shared status and order lists and installs
 * MyPagerAdapter. The adapter reads both lists: the status list gives the tab count and titles,
 * and each page is a FragmentMyOrderList whose arguments carry its status and the full order list.
 * Once an adapter exists, onResume and doWork rebuild it from the same lists.
 */
package com.lordetia.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.gsonvo.GetOrderDetailsData;
import com.lordetia.comman.services.webservice.FetchMyOrderService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.PagerSlidingTabStrip;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.TransparentProgressDialog;
import com.lordetia.controllers.MainActivity;

import java.util.ArrayList;

public class FragmentMyOrders extends NonCartFragment implements ViewPager.OnPageChangeListener,BundleInterface {

	public static final String FRAGMENT_ID = "32";

	private View fragmentView = null;


	private FragmentMyOrderList mFragmentNotificationsType;

	private PagerSlidingTabStrip mPagerTabStrip;
	private ViewPager mViewPager;

	/**
	 * Status names in the server's order; each entry becomes one tab, and the list size is the
	 * page count.
	 */
	private ArrayList<String> mArrayListStatus;
	/**
	 * Every returned order; the whole list goes to every page and is not split by status here.
	 */
	private ArrayList<GetOrderDetailsData.OrderDetails> mArrayListMyOrders;

	private SharedPreferences mSharedPreferencesSupplier;
	private SharedPreferences mPreferencesAppPlatform;

	/**
	 * Stays empty if the preference is missing, and is then sent to the order service as an empty
	 * supplier id.
	 */
	private String mStringSupplierId = "";
	private String mStringAppPlatform="";

	private MainActivity mainActivity;

	private GetLoginData mGetLoginData;
	private FragmentManager mFragmentManager;
	private TextView mTextViewNoData;
	private RelativeLayout mRelativeLayout;

	private CommonHelper mCommonHelper;
	private TransparentProgressDialog mProgressDialog;
	private GetOrderDetailsData mGetOrderData;
	private MyPagerAdapter adapter;

	private PostParseGet mPostParseGet;

	public static final String FREE_ORDER_STATUS_PROCESSED = "Processed";
	public static final String FREE_ORDER_STATUS_SHIPPED = "Shipped";
	public static final String FREE_ORDER_STATUS_CANCELLED = "Cancelled";


	public  static final String ORDER_STATUS_COMPLETED = "Complete";
	public  static final String TITLE_ORDER_STATUS_COMPLETED = "Completed";

	public  static final String ORDER_STATUS_CANCELED = "Canceled";
	public  static final String ORDER_STATUS_PENDING = "Pending";
	public  static final String ORDER_STATUS_PROCESSING = "Processing";

	public static final String ORDER_STATUS = "order_status";

	public static final String ORDER_STATUS_ID = "order_status_id";

	public static final String ORDER_LIST = "order_list";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = (MainActivity) getActivity();
		mPostParseGet = new PostParseGet(mainActivity);
		mGetLoginData = new GetLoginData();
		mCommonHelper=new CommonHelper();
		// Created once per fragment instance; onPostExecute adds to these lists with addAll and
		// never clears them.
		mArrayListMyOrders =new ArrayList<GetOrderDetailsData.OrderDetails>();
	    mArrayListStatus = new ArrayList<String>();
		mGetOrderData=new GetOrderDetailsData();
		// The child manager is used because the pages live inside this fragment; MyPagerAdapter is
		// always built with it.
		mFragmentManager = getChildFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_myorder, container, false);

		mPagerTabStrip = (PagerSlidingTabStrip) fragmentView.findViewById(R.id.fragment_notifications_tab_strip);
		mViewPager = (ViewPager) fragmentView.findViewById(R.id.fragment_notifications_pager);
		mTextViewNoData = (TextView) fragmentView.findViewById(R.id.fragment_notifications_textview_no_data);
		mRelativeLayout = (RelativeLayout) fragmentView.findViewById(R.id.fragment_notifications_relativelayout_top);
		mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
		mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");
		mPreferencesAppPlatform = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, Context.MODE_PRIVATE);
		mStringAppPlatform = mPreferencesAppPlatform.getString(Tags.PLATFORMKEY, "");
		// Must happen before the task starts, because doInBackground reads the user id through
		// this object.
		mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
		// Runs on every view creation, so each return to this screen shows the progress dialog and
		// fetches again.
		new GetMyOrderDataProcess().execute();
	    return fragmentView;
	}
	public void onResumeData(){
		// The adapter is rebuilt only after a successful fetch has created one; a fresh adapter
		// makes the ViewPager read the count and pages again.
		if(adapter!=null){
			adapter = new MyPagerAdapter(mFragmentManager);
			mViewPager.setAdapter(adapter);
		}
	}
	@Override
	public void doWork() {
		super.doWork();
		onResumeData();
	}
	@Override
	public void onResume() {
		super.onResume();
		onResumeData();

	}

	public class GetMyOrderDataProcess extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute() {
			// Kept in a field so that onPostExecute and onDestroy can both dismiss it.
			mProgressDialog = new TransparentProgressDialog(mainActivity, 0,false);
			mProgressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			FetchMyOrderService fetchMyOrderService=new FetchMyOrderService();
			// Runs on the background thread; the result goes into a field that onPostExecute reads
			// on the main thread.
			mGetOrderData=fetchMyOrderService.fetchMyOrders(mainActivity, mStringSupplierId,mGetLoginData.getData().getUser().getQes_app_user_id());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// If the fragment was detached during the request, no views or resources are touched
			// and the dialog is left for onDestroy to dismiss.
			if (isAdded()) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				// A null response or null data leaves the screen unchanged, with no tabs and no
				// message.
				if(mGetOrderData!=null&&mGetOrderData.getData()!=null){
					// Success is a status of "1", compared ignoring case.
					if(mGetOrderData.getData().getStatus().equalsIgnoreCase("1")){
						mRelativeLayout.setVisibility(View.VISIBLE);
						mTextViewNoData.setVisibility(View.GONE);
						mArrayListMyOrders.addAll(mGetOrderData.getData().getDetails());
						mArrayListStatus.addAll(mGetOrderData.getData().getOrder_status());
						adapter = new MyPagerAdapter(mFragmentManager);
						mViewPager.setAdapter(adapter);
						// Converts 4 dp to pixels for the current density, e.g. 4 × 2.0 = 8 px;
						// the cast truncates fractions such as 4 × 1.33 = 5.32 to 5.
						final int pageMargin = (int) TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
						mViewPager.setPageMargin(pageMargin);
						// Bound after the adapter is set so that the strip can read the titles and
						// page count.
						mPagerTabStrip.setViewPager(mViewPager);
					}else{
						// On any other status the pager area is hidden, the no-data text is shown,
						// and the server's message is displayed.
						mRelativeLayout.setVisibility(View.GONE);
						mTextViewNoData.setVisibility(View.VISIBLE);
						Snackbar.with(mainActivity).text(mGetOrderData.getData().getMsg()).show(mainActivity);
					}
				}
			}
			super.onPostExecute(result);
		}
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Hides the keyboard on every scroll step and on each scroll-state change.
		mCommonHelper.hideKeyboard(mainActivity);
	}

	@Override
	public void onPageSelected(int position) {
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		mCommonHelper.hideKeyboard(mainActivity);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		final String[] FREE_TITLES = { ORDER_STATUS_PENDING, FREE_ORDER_STATUS_PROCESSED, FREE_ORDER_STATUS_SHIPPED, TITLE_ORDER_STATUS_COMPLETED, FREE_ORDER_STATUS_CANCELLED };
		final String[] TITLES = { ORDER_STATUS_PENDING, ORDER_STATUS_PROCESSING, TITLE_ORDER_STATUS_COMPLETED, ORDER_STATUS_CANCELED };


		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The title is the status string at that index, so a list ["Pending", "Complete"]
			// gives a second tab titled "Complete".
			return mArrayListStatus.get(position);
		}

		public int getCount() {
			return mArrayListStatus.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Each call builds a new page, and this field keeps only the page created most
			// recently.
			mFragmentNotificationsType = new FragmentMyOrderList();
				Bundle args = new Bundle();
				// Each pass writes the same keys with the same values, so the page ends up with
				// its position's status under both ORDER_STATUS and ORDER_STATUS_ID, plus the
				// order list.
				for (int i = 0; i < mArrayListStatus.size(); i++) {
				args.putString(ORDER_STATUS,mArrayListStatus.get(position));
				// The full order list is attached unfiltered; only the status argument tells the
				// page apart.
				args.putParcelableArrayList(ORDER_LIST, mArrayListMyOrders);
				args.putString(ORDER_STATUS_ID, mArrayListStatus.get(position));
				mFragmentNotificationsType.setArguments(args);
				}
			return mFragmentNotificationsType;
		}
	}

	@Override
	public Bundle getBundle(Object mObjects) {

		return null;
	}

	@Override
	public void onDestroy() {
		// Covers destruction while the task is running, since onPostExecute skips the dismissal
		// once the fragment is no longer added.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}
}
