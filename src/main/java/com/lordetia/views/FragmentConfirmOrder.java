/*
 * Shows the result of a placed order and, when it succeeded, empties the stored cart. onCreate
 * reads the order id, message, title and success flag from the fragment arguments. onCreateView
 * puts them on screen. If the flag is set, it deletes the cart rows for the stored user and for
 * the supplier id kept in shared preferences, and sets the cart badge to zero. The continue button
 * clears the back stack and image caches, then opens the home fragment. onResume and doWork both
 * run onResumeData.
 */
package com.lordetia.views;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Tags;
import com.lordetia.controllers.MainActivity;

/**
 * Order confirmation fragment
 */

@SuppressLint("DefaultLocale")
public class FragmentConfirmOrder extends CartFragments {

	public static final String FRAGMENT_ID = "28";

	private MainActivity mainActivity;
	private View fragmentView = null;

	SharedPreferences mSharedPreferencesSupplier;

	TextView mTextViewConfirmEmail, mTextViewThankYou, mTextViewContinue, mTextViewOrderId;
	String mStringSupplierId = "";
	// CommonHelper
	CommonHelper mCommonHelper;

	// Post Parse Get
	private PostParseGet mPostParseGet;

	Bundle mBundle;
	String mStringOrderId = "", mStringMsg = "", mStringTitle = "";
	/**
	 * Defaults to false, so without arguments the cart is never cleared.
	 */
	boolean wasSuccesful;
	private GetLoginData mGetLoginData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mainActivity = (MainActivity) getActivity();

		// Common Helper
		mCommonHelper = new CommonHelper();
		// PostParseGet
		mPostParseGet = new PostParseGet(mainActivity);
		mGetLoginData= new GetLoginData();
		mBundle = this.getArguments();

		// Arguments are optional; when they are absent, the empty-string defaults above stay in
		// place.
		if (mBundle != null) {

			mStringOrderId = mBundle.getString(Tags.FINAL_ORDER_ID);
			mStringMsg = mBundle.getString("final_order_status_msg");
			mStringTitle = mBundle.getString("final_order_status_title");
			// Bundle.getBoolean returns the false default when the key is missing.
			wasSuccesful = mBundle.getBoolean("final_order_status_code",
					false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		fragmentView = inflater.inflate(R.layout.fragment_confirmation,
				container, false);

		mTextViewConfirmEmail = (TextView) fragmentView
				.findViewById(R.id.fragment_confirmation_email);
		mTextViewThankYou = (TextView) fragmentView
				.findViewById(R.id.fragment_confirmation_thankyou);
		mTextViewContinue = (TextView) fragmentView
				.findViewById(R.id.fragment_confirmation_continue);

		mTextViewOrderId = (TextView) fragmentView
				.findViewById(R.id.fragment_confirmation_order_id);

		// Mode 0 is Context.MODE_PRIVATE; an unset supplier id reads back as "", and that empty id
		// is passed on to the cart deletion.
		mSharedPreferencesSupplier = mainActivity.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, 0);
		mStringSupplierId = mSharedPreferencesSupplier.getString(
				Tags.TAG_SUP_ID, "");

		mTextViewThankYou.setText(mStringTitle);

		// Replaces the empty GetLoginData built in onCreate with the stored user data, which the
		// cart deletion below needs.
		mGetLoginData=mPostParseGet.getUserDataObj(mainActivity);
		
		
		// Bundle.getString gives null for a missing key, and string concatenation would then print
		// "null" before the email text.
		if (mStringMsg == null) {
			mStringMsg = "";
		}
		mTextViewConfirmEmail.setText(mStringMsg
				+ " "
				+ mainActivity.getResources().getString(
						R.string.confirm_order_email_msg));
		

		// The order_id string resource is formatted with "#" plus the id; for example, id 1052
		// becomes "#1052" inside that text.
		mTextViewOrderId.setText(getString(R.string.order_id, "#"+ mStringOrderId));

		// Only a successful order clears the cart, so a failed order leaves the items for another
		// try.
		if (wasSuccesful) {
			DBService mDbService = new DBService();

			// Deleting all cart items of this user and supplier
			mDbService.deleteAllCartItem(mainActivity,
					mGetLoginData.getData().getUser().qes_app_user_id, mStringSupplierId);
			// Keeps the cart badge in step with the rows just deleted.
			mainActivity.updateCartCount(0);
		}

		mTextViewContinue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The back stack is emptied before home is added, so Back cannot return to this
				// confirmation.
				mainActivity.removeAllBackFragments();

				mainActivity.clearBackStackZero();
				
				// Drops Fresco's in-memory image caches before the home screen reloads its images.
				Fresco.getImagePipeline().clearCaches();
				System.gc();
				
				// Launching the FragmentHome Class........
				FragmentHome mFragmentListData = new FragmentHome();
				// Creating the Bundle object
				Bundle mBundle = new Bundle();
				// Storing the flag into Bundle object
				mBundle.putBoolean(getString(R.string.app_name), true);
				// Setting the Bundle object to fragment
				mFragmentListData.setArguments(mBundle);

				// Adds the home fragment with an open transition, tagged by its class name.
				mainActivity.addFragment(mFragmentListData, true,
						FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
						mFragmentListData.getClass().getName());

			}

		});

		return fragmentView;
	}

	/**
	 * 
	 * @return ConfirmOrder fragment
	 */
	public static FragmentConfirmOrder newInstance() {

		// No arguments are set here, so an instance made this way shows empty text and never
		// clears the cart.
		FragmentConfirmOrder mFragmentLoginSearch = new FragmentConfirmOrder();

		return mFragmentLoginSearch;
	}

	@Override
	public void doWork() {
		onResumeData();
	}

	@Override
	public void onResume() {
		super.onResume();
		onResumeData();

	}

	public void onResumeData() {

		// Runs on every resume and from doWork, so the options layout stays hidden while this
		// screen is shown.
		mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);

		mCommonHelper.hideKeyboard(mainActivity);

	}
}
