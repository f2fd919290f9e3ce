/*
 * Builds a settings screen that keeps a push-notification flag, a chosen display currency and a
 * password-change form. onCreate sets up the helpers. onCreateView inflates the views, reads the
 * stored preferences, builds the currency list from the local database and wires the listeners.
 * The toggle writes "Y" or "N" at once, and the currency dialog saves each field of the picked
 * currency to its own preference file. The Save button validates the three password fields and
 * starts a loader whose ChangePasswordExecutor calls the change-password web service; its result
 * passes back through the serverResponseVO field. isViewOpen and isCloseOnSave together track
 * whether the password panel is expanded.
 */
package com.lordetia.views;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.loaders.LoaderTask;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetCurrencyData;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.FetchChangePasswordService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.ServerResponseVO;

import java.util.ArrayList;

import org.unbescape.html.HtmlEscape;

/**
 * Settings screen: push notifications, currency and password change.
 */
@SuppressLint("DefaultLocale")
public class FragmentSettings extends NonCartFragment implements
		BundleInterface {
	public static final String FRAGMENT_ID = "13";

	private MainActivity mainActivity;

	private View fragmentView = null;

	private ToggleButton mToggleButton;

	private EditText mEditTextOldPassword, mEditTextNewPassword,
			mEditTextConfirmPassword;

	private TextView mTextViewSave, mTextViewCurrency;

	private RelativeLayout mRelativeLayout;

	private PostParseGet mPostParseGet;

	private CommonHelper mCommonHelper;

	/**
	 * Written by ChangePasswordExecutor.executeTask on the loader's background thread and read
	 * afterwards in onLoadFinished; null means the call threw or returned nothing.
	 */
	private ServerResponseVO serverResponseVO;

	private SharedPreferences mSharedPreferences,
			mSharedPreferencesNotification;

	private SharedPreferences mPreferencesAppPlatform;

	/**
	 * True while the password panel is expanded; openCloseView flips it and closeView sets it to
	 * false.
	 */
	boolean isViewOpen = false;

	private LinearLayout mLinearLayoutChangePassword;

	LinearLayout mLinearLayoutChangeCurrency;

	private SharedPreferences.Editor mEditor, mEditorNotification;

	private ImageView mImageView;

	private Animation animation1;

	/**
	 * Set by closeView. The change-password click handler checks it, forces isViewOpen to false
	 * and clears it before toggling, so the next tap after a close always opens the panel.
	 */
	boolean isCloseOnSave;

	/**
	 * Trimmed field text captured when Save passes its checks; the executor sends these strings,
	 * and the new password is stored in preferences only on success.
	 */
	private String mStringOldPassword = "", mStringNewPassword = "",
			mStringConfirmPassword = "", mStringPasswordLoginPref = "";

	private GetLoginData mGetLoginData;

	private String mStringPushNotification = "", mStringCurrency = "",
			mStringCurrencyName = "", mStringCurrencyRate = "",
			mStringCurrencySymbol = "", mStringCurrencyBase = "",
			mStringAppPlatform = "";

	DBService mDbService;

	/**
	 * Filled from the local database in onCreateView. Entry i here matches label i in
	 * mStringArrayListCurrency, which DialogCurrency relies on to map a tapped row back to its
	 * currency data.
	 */
	ArrayList<GetCurrencyData.CurrencyDetail> mGetCurrencyDetails;

	ArrayList<String> mStringArrayListCurrency;
	View view;
	SharedPreferences sharedPreferencesCurrency,
			sharedPreferencesCurrencyName, sharedPreferencesCurrencyRate,
			sharedPreferencesCurrencySymbol, sharedPreferencesCurrencyBase,
			sharedPreferencesSlectedItem;

	SharedPreferences.Editor mEditorCurrency, mEditorCurrencyRate, mEditorCurrencyName,
			mEditorCurrencySymbol, mEditorCurrencyBase, mEditorSlecetedItem;

	/**
	 * Index of the checked row in the currency dialog; it is read from preferences with -1 as the
	 * default, which AlertDialog treats as no row checked.
	 */
	int selectedPosition = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the hosting activity to be a MainActivity; every later preference,
		// animation and Snackbar call goes through this reference.
		mainActivity = (MainActivity) getActivity();
		mPostParseGet = new PostParseGet(mainActivity);
		mGetCurrencyDetails = new ArrayList<>();
		mGetLoginData = new GetLoginData();
		mCommonHelper = new CommonHelper();
		mGetLoginData = new GetLoginData();
		mDbService = new DBService();
		mStringArrayListCurrency = new ArrayList<>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_setting, container,
				false);

		mToggleButton = (ToggleButton) fragmentView
				.findViewById(R.id.fragment_setting_togglebutton_promotional);

		mEditTextOldPassword = (EditText) fragmentView
				.findViewById(R.id.fragment_setting_edittext_old_password);
		mEditTextOldPassword
				.setTransformationMethod(new PasswordTransformationMethod());

		mEditTextNewPassword = (EditText) fragmentView
				.findViewById(R.id.fragment_setting_edittext_new_password);
		mEditTextNewPassword
				.setTransformationMethod(new PasswordTransformationMethod());

		mEditTextConfirmPassword = (EditText) fragmentView
				.findViewById(R.id.fragment_setting_edittext_confirm_password);
		mEditTextConfirmPassword
				.setTransformationMethod(new PasswordTransformationMethod());
		
		mTextViewCurrency = (TextView) fragmentView
				.findViewById(R.id.fragment_setting_textview_current_currency);

		view = (View) fragmentView
				.findViewById(R.id.fragment_setting_view_change_currency);
		mTextViewSave = (TextView) fragmentView
				.findViewById(R.id.fragment_setting_textview_save);
		mRelativeLayout = (RelativeLayout) fragmentView
				.findViewById(R.id.fragment_setting_linear_password);
		mLinearLayoutChangePassword = (LinearLayout) fragmentView
				.findViewById(R.id.fragment_setting_linear_change_password);
		mLinearLayoutChangeCurrency = (LinearLayout) fragmentView
				.findViewById(R.id.fragment_setting_linear_change_currency);
		mImageView = (ImageView) fragmentView
				.findViewById(R.id.fragment_setting_imageview_arrow);

		// The flag defaults to "Y" and is written straight back, so the key exists from the first
		// visit to this screen onward.
		mSharedPreferencesNotification = mainActivity.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION,
				Context.MODE_PRIVATE);
		mStringPushNotification = mSharedPreferencesNotification.getString(
				Tags.PUSH_NOTIFICATION_KEY, "Y");
		mEditorNotification = mSharedPreferencesNotification.edit();
		mEditorNotification.putString(Tags.PUSH_NOTIFICATION_KEY,
				mStringPushNotification);
		mEditorNotification.commit();

		// Each currency field (name, selected index, symbol, base, rate, code) lives in its own
		// preference file; the editors are kept so the dialog can overwrite them later.
		sharedPreferencesCurrencyName = mainActivity.getSharedPreferences(
				"SHARED_PREFRENCE_CURRENCY_NAME",
				Context.MODE_PRIVATE);
		mStringCurrencyName = sharedPreferencesCurrencyName.getString(
				"", "");
		mEditorCurrencyName = sharedPreferencesCurrencyName.edit();

		sharedPreferencesSlectedItem = mainActivity.getSharedPreferences(
				"SHARED_PREFRENCE_CURRENCY_SLECTED",
				Context.MODE_PRIVATE);
		selectedPosition = sharedPreferencesSlectedItem.getInt(
				"", -1);
		mEditorSlecetedItem = sharedPreferencesSlectedItem.edit();

		sharedPreferencesCurrencySymbol = mainActivity.getSharedPreferences(
				"SHARED_PREFRENCE_CURRENCY_SYMBOL",
				Context.MODE_PRIVATE);

		mEditorCurrencySymbol = sharedPreferencesCurrencySymbol.edit();

		sharedPreferencesCurrencyBase = mainActivity.getSharedPreferences(
				"SHARED_PREFRENCE_CURRENCY_BASE",
				Context.MODE_PRIVATE);
		mEditorCurrencyBase = sharedPreferencesCurrencyBase.edit();

		sharedPreferencesCurrencyRate = mainActivity.getSharedPreferences(
				"SHARED_PREFRENCE_CURRENCY_RATE",
				Context.MODE_PRIVATE);
		mEditorCurrencyRate = sharedPreferencesCurrencyRate.edit();

		sharedPreferencesCurrency = mainActivity.getSharedPreferences(
				"SHARED_PREFRENCE_CURRENCY", Context.MODE_PRIVATE);
		mStringCurrency = sharedPreferencesCurrency.getString("",
				"");
		mEditorCurrency = sharedPreferencesCurrency.edit();

		mPreferencesAppPlatform = mainActivity
				.getSharedPreferences(
						Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM,
						Context.MODE_PRIVATE);

		mStringAppPlatform = mPreferencesAppPlatform.getString(Tags.PLATFORMKEY,
				"");

		Utility.debugger("jvs curency name...." + mStringCurrencyName);
		Utility.debugger("jvs curency rate...." + mStringCurrencyRate);
		Utility.debugger("jvs curency symbol...." + mStringCurrencySymbol);
		Utility.debugger("jvs curency base...." + mStringCurrencyBase);
		Utility.debugger("jvs curency ...." + mStringCurrency);

		// Logged-in user's data; the executor later reads the account email from it when sending
		// the change request.
		mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

		// Runs after the toggle is found and the flag is read, since it sets the toggle from that
		// string. Because the listener is attached only further down, this initial setChecked does
		// not write anything back.
		getData();

		mGetCurrencyDetails = mDbService.getCurrencies(mainActivity);
		// Each label has the form name (code); for example, a record named Euro with code EUR
		// gives "Euro (EUR)".
		mStringArrayListCurrency.clear();

		if(mGetCurrencyDetails!=null && mGetCurrencyDetails.size()>0){
			for (int i = 0; i < mGetCurrencyDetails.size(); i++) {
				mStringArrayListCurrency.add(mGetCurrencyDetails.get(i).getCurrency_name()
						+ " ("
						+ mGetCurrencyDetails.get(i).getCurrency()
						+ ")");
			}
		}

		
		mSharedPreferences = mainActivity.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_EMAIL, Context.MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();

		mStringPasswordLoginPref = mSharedPreferences.getString(
				Tags.TAG_PASSWORD, "");

		// The stored name only decides the branch; when it is present, the label shows the stored
		// code in brackets.
		if (!mStringCurrencyName.equalsIgnoreCase("")) {
			mTextViewCurrency.setText("(" + mStringCurrency + ")");
		} else {
			// No currency chosen yet: show the base currency
			for (int i = 0; i < mGetCurrencyDetails.size(); i++) {
				// A row counts as base when its flag equals "1"; if several rows match, the last
				// one wins, because each match overwrites the text.
				if (mGetCurrencyDetails
						.get(i)
						.getBase_currency()
						.equalsIgnoreCase("1")) {
					mTextViewCurrency.setText("("
							+ mGetCurrencyDetails.get(i)
									.getCurrency() + ")");
				}
			}
		}
		
		Utility.debugger("jvs selectedPosition............" + selectedPosition);

		mToggleButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Each change is committed at once, so the notification choice needs no
						// Save tap.
						if (mToggleButton.isChecked()) {
							mStringPushNotification = "Y";
							mEditorNotification.putString(
									Tags.PUSH_NOTIFICATION_KEY,
									mStringPushNotification);
							mEditorNotification.commit();
						} else {
							mStringPushNotification = "N";
							mEditorNotification.putString(
									Tags.PUSH_NOTIFICATION_KEY,
									mStringPushNotification);
							mEditorNotification.commit();
						}
					}
				});

		mTextViewSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Connectivity is checked before any field validation, so with no connection none
				// of the field messages appear.
				if (!mCommonHelper.check_Internet(getActivity())) {
					Snackbar.with(mainActivity)
							.text(getString(R.string.error_internet))
							.show(mainActivity);
				} else {
					mStringOldPassword = mEditTextOldPassword.getText()
							.toString().trim();
					mStringNewPassword = mEditTextNewPassword.getText()
							.toString().trim();
					mStringConfirmPassword = mEditTextConfirmPassword.getText()
							.toString().trim();

					// Checks run in order and only the first failure is shown: old empty, new
					// empty, new shorter than 8, confirm empty, confirm not exactly equal. For
					// example, a new password "abc123" (6 characters) stops at the length message
					// even if the confirm field differs.
					if (mStringOldPassword.equalsIgnoreCase("")) {
						Snackbar.with(mainActivity)
								.text(getString(R.string.enter_old_password_setting))
								.show(mainActivity);
					} else if (mStringNewPassword.equalsIgnoreCase("")) {
						Snackbar.with(mainActivity)
								.text(getString(R.string.enter_new_password_setting))
								.show(mainActivity);
					} else if (mStringNewPassword.length() == 0
							|| mStringNewPassword.length() < 8) {
						Snackbar.with(mainActivity)
								.text(getString(R.string.min_character_setting))
								.show(mainActivity);

					} else if (mStringConfirmPassword.equalsIgnoreCase("")) {
						Snackbar.with(mainActivity)
								.text(getString(R.string.enter_re_type_password_setting))
								.show(mainActivity);
					} else if (!mStringConfirmPassword
							.equals(mStringNewPassword)) {
						Snackbar.with(mainActivity)
								.text(getString(R.string.password_not_match))
								.show(mainActivity);
					} else {

						changeUserPassword();
					}

				}
			}
		});

		mLinearLayoutChangeCurrency.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utility.debugger("jvs curr size...."
						+ mGetCurrencyDetails.size());
				// The dialog opens only with two or more currencies; with a single currency a tap
				// does nothing.
				if (mGetCurrencyDetails != null && mGetCurrencyDetails.size() > 1)
					DialogCurrency();
			}
		});

		mLinearLayoutChangePassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!mCommonHelper.check_Internet(getActivity())) {
					Snackbar.with(mainActivity)
							.text(getString(R.string.error_internet))
							.show(mainActivity);
				} else {
					if (isCloseOnSave) {
						isViewOpen = false;
						isCloseOnSave = false;
					}
					openCloseView();
				}
			}
		});

		return fragmentView;
	}

	/**
	 * Shows the currency picker and stores the chosen currency
	 */
	
	public void DialogCurrency() {
		// Rows come from mStringArrayListCurrency, in the same order as mGetCurrencyDetails, so
		// the tapped index addresses both lists.
		final CharSequence[] items = (CharSequence[]) mStringArrayListCurrency.toArray(new CharSequence[mStringArrayListCurrency.size()]);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		builder.setSingleChoiceItems(items,selectedPosition, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
				
		    	// Copies every field of the tapped currency, then commits each to its own
		    	// preference file before updating the label.
		    	mStringCurrency = mGetCurrencyDetails.get(item).getCurrency();
				mStringCurrencyName = mGetCurrencyDetails.get(item)
						.getCurrency_name();
				mStringCurrencyRate = mGetCurrencyDetails.get(item)
						.getCurrency_rate();
				mStringCurrencySymbol = mGetCurrencyDetails.get(item)
						.getCurrency_symbol();
				mStringCurrencyBase = mGetCurrencyDetails.get(item)
						.getBase_currency();
				
				mEditorCurrencyName.putString("",
						mStringCurrencyName);
				mEditorCurrencyName.commit();

				mEditorCurrency.putString("", mStringCurrency);
				mEditorCurrency.commit();

				mEditorCurrencySymbol.putString("",
						mStringCurrencySymbol);
				mEditorCurrencySymbol.commit();

				mEditorCurrencyRate.putString("",
						mStringCurrencyRate);
				mEditorCurrencyRate.commit();

				mEditorCurrencyBase.putString("",
						mStringCurrencyBase);
				mEditorCurrencyBase.commit();
				
				// Saving the index keeps the same row checked the next time the screen or dialog
				// opens.
				selectedPosition = item;
				mEditorSlecetedItem
						.putInt("", selectedPosition);
				mEditorSlecetedItem.commit();

				// The stored symbol may contain HTML entities, so it is unescaped before being
				// assigned to the static Tags.LABEL_DOLLAR_SIGN.
				String unescapedText = HtmlEscape
						.unescapeHtml(mStringCurrencySymbol);

				Tags.LABEL_DOLLAR_SIGN = unescapedText;

				mTextViewCurrency.setText("(" + mStringCurrency + ")");
				
				dialog.dismiss();
		    }
		});
		AlertDialog alert = builder.create();
		alert.show();

	}
	
	
	/**
	 * Opening shows the panel, points the arrow down and slides the panel in from the bottom;
	 * closing goes through closeView, which also empties the fields.
	 */
	public void openCloseView() {
		if (!isViewOpen) {
			mRelativeLayout.setVisibility(View.VISIBLE);
			mImageView.setImageResource(R.drawable.ic_down);
			animation1 = AnimationUtils.loadAnimation(mainActivity,
					R.anim.slide_bottom);
			mRelativeLayout.startAnimation(animation1);

		} else {
			closeView();
		}
		// Trace: when the panel is open, closeView sets the flag to false and this line then flips
		// it to true. The click handler's isCloseOnSave check resets it to false before the next
		// call, so that tap opens the panel again.
		isViewOpen = !isViewOpen ? true : false;
	}

	/**
	 * Also called after a successful password change. Besides hiding the panel and restoring the
	 * right arrow, it empties the typed passwords and sets isCloseOnSave for the click handler.
	 */
	public void closeView() {
		mImageView.setImageResource(R.drawable.ic_next);
		clearData();
		animation1 = AnimationUtils.loadAnimation(mainActivity, R.anim.slide_up);
		mRelativeLayout.startAnimation(animation1);
		mRelativeLayout.setVisibility(View.GONE);
		isViewOpen = false;
		isCloseOnSave = true;
	}

	/**
	 * An empty string leaves the toggle as inflated; any value other than "Y" (case-insensitive)
	 * unchecks it.
	 */
	public void getData() {
		if (!mStringPushNotification.equalsIgnoreCase("")) {
			if (mStringPushNotification.equalsIgnoreCase("Y")) {
				mToggleButton.setChecked(true);
			} else {
				mToggleButton.setChecked(false);
			}
		}
	}

	public void changeUserPassword() {
		// restartLoader with id 0 discards any earlier run, so each valid Save tap builds a fresh
		// executor that reads the current password strings.
		getLoaderManager().restartLoader(0, null,
				new LoaderManager.LoaderCallbacks<TaskExecutor>() {
					@Override
					public Loader<TaskExecutor> onCreateLoader(int arg0,
							Bundle arg1) {
						ChangePasswordExecutor mChangePasswordExecutor = new ChangePasswordExecutor(
								mainActivity, null);
						return new LoaderTask<>(mainActivity, mChangePasswordExecutor);
					}

					@Override
					public void onLoadFinished(Loader<TaskExecutor> arg0,
							TaskExecutor arg1) {
						// Skips all UI work if the fragment has been detached while the request
						// ran, since getString needs an attached fragment.
						if (isAdded()) {
							// The network and other-error flags on mPostParseGet take priority;
							// the server response is examined only when neither is set, and status
							// "1" means success.
							if (mPostParseGet.isNetError) {
								Snackbar.with(mainActivity)
										.text(getString(R.string.error_internet))
										.show(mainActivity);
							} else if (mPostParseGet.isOtherError) {
								Snackbar.with(mainActivity)
										.text(getString(R.string.error_response))
										.show(mainActivity);
							} else if (serverResponseVO != null
									&& serverResponseVO.getStatus() != null) {
								if (serverResponseVO.getStatus()
										.equalsIgnoreCase("1")) {
									closeView();

									// Only after the server confirms does the saved login password
									// change. closeView has already emptied the fields, but
									// mStringNewPassword still holds the value captured at Save.
									mEditor.putString(Tags.TAG_PASSWORD,
											mStringNewPassword);
									mEditor.commit();

									Snackbar.with(mainActivity)
											.text(serverResponseVO.getMsg())
											.show(mainActivity);
								} else {
									Snackbar.with(mainActivity)
											.text(serverResponseVO.getMsg())
											.show(mainActivity);
								}
							} else if (serverResponseVO == null) {
								Snackbar.with(mainActivity)
										.text(getString(R.string.error_response))
										.show(mainActivity);
							} else {
								Snackbar.with(mainActivity)
										.text(serverResponseVO.getMsg())
										.show(mainActivity);
							}
						}
					}

					@Override
					public void onLoaderReset(Loader<TaskExecutor> arg0) {
					}
				});
	}

	/**
	 * Executor that changes the password in background
	 */
	public class ChangePasswordExecutor extends TaskExecutor {

		protected ChangePasswordExecutor(Context context, Bundle bundle) {
			super(context, bundle);
		}

		@Override
		protected Object executeTask() {
			try {
				FetchChangePasswordService fetchChangePasswordService = new FetchChangePasswordService();
				serverResponseVO = fetchChangePasswordService.changePassword(
						mainActivity, AllURL.NEW_CRM1_URL
								+ Tags.ChangePasswordWebservice,
						mGetLoginData.getData().getUser().getApp_user_email(),
						mStringOldPassword, mStringNewPassword,
						mStringConfirmPassword);

			} catch (Exception e) {
				serverResponseVO = null;
				e.printStackTrace();
			}
			return null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Empties the password fields so typed passwords do not remain in the views.
		clearData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the password fields again when the view hierarchy is torn down, before the
		// fragment itself is destroyed.
		clearData();
	}

	/**
	 * Clears the password fields
	 */
	public void clearData() {
		mEditTextOldPassword.setText("");
		mEditTextNewPassword.setText("");
		mEditTextConfirmPassword.setText("");
	}

	@Override
	public void doWork() {
		super.doWork();

		onResumeData();

	}

	public void onResumeData() {
		
	}

	@Override
	public void onResume() {
		super.onResume();
		onResumeData();
	}

	@Override
	public Bundle getBundle(Object mObjects) {
		return null;
	}
}
