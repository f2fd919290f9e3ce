/*
 * Runs the login screen, where a ViewFlipper switches between an email login form and a signup
 * form, with Facebook, Google+ and guest entry points beside them. Each path checks its input and
 * needs a device registration id in Tags.mStringGCMID. When no device id is saved, a GCMRegister*
 * AsyncTask runs first and calls the matching action once the id appears. Each action restarts
 * loader 0 with a TaskExecutor inner class that stores the web service reply in a shared
 * ServerResponseVO field, which onLoadFinished reads to save user data through PostParseGet and
 * route through loginProcess or signupProcess. Static fields hold the Google client, the Facebook
 * callback manager and the sign-in flags so the static activity-result hooks can reach them.
 */
package com.lordetia.views;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.People.LoadPeopleResult;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.loaders.LoaderTask;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.gsonvo.GetPhoneCodeData;
import com.lordetia.comman.services.gsonvo.GetSignupData;
import com.lordetia.comman.services.webservice.FetchForgotPasswordService;
import com.lordetia.comman.services.webservice.FetchGuestUserInfoService;
import com.lordetia.comman.services.webservice.FetchLoginUserInfoService;
import com.lordetia.comman.services.webservice.FetchSignupUserInfoService;
import com.lordetia.comman.services.webservice.FetchSocialLoginInfoService;
import com.lordetia.comman.services.webservice.FetchViewProfileService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.ClickGuard;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.ConnectionDetector;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.TransparentProgressDialog;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.WakeLocker;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.ServerResponseVO;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.unbescape.html.HtmlEscape;

/**
 * This FragmentLoginScreen displays email, social login and guest user.
 */
public class FragmentLoginScreen extends CartFragments implements BundleInterface,
		OnConnectionFailedListener, ConnectionCallbacks,
		ResultCallback<People.LoadPeopleResult> {
	
	public static final String FRAGMENT_ID = "5";

	@SuppressWarnings("static-access")
	public static int FACEBOOK_SIGN_IN_CODE = 0;

	/**
	 * Request code given to startResolutionForResult and matched in myActivityResult. It is 0 and
	 * nothing here reassigns it, so any activity result forwarded with request code 0 is handled
	 * as the Google resolution result.
	 */
	public static int GOOGLE_SIGN_IN_CODE = 0;
	/**
	 * Nothing here assigns it, so it keeps the int default of 0. The GET_ACCOUNTS request in
	 * setPersonalInfo and the check in onRequestPermissionsResult both read this one field, which
	 * keeps the two matched.
	 */
	public static int REQUEST_CODE_ASK_PERMISSIONS;
	public static GoogleApiAvailability google_api_availability;
	/**
	 * Created in facebookLogin and read by the static fbActivityResult, which does nothing while
	 * it is still null. It is replaced each time the view is created, because onCreateView calls
	 * facebookLogin.
	 */
	static CallbackManager callbackManager;
	/**
	 * Built in onCreate, connected in onStart and onResumeData, and disconnected in onStop. It is
	 * static so the static gPlusSignOut and myActivityResult can reach it. A newer fragment
	 * instance replaces the client of an older one.
	 */
	public static GoogleApiClient google_api_client;
	/**
	 * Google account name read in setPersonalInfo or onRequestPermissionsResult.
	 * GoogleLoginExecutor sends it as the login email and skips the request when it is empty.
	 */
	public static String mStringSocialEmail = "";
	/**
	 * Assigned in onCreate. The static methods fbSignout and myActivityResult depend on it, so
	 * they only work after some instance has been created.
	 */
	private static MainActivity mainActivity;
	/**
	 * Last request code seen by myActivityResult. It is passed back to the Play services error
	 * dialog in onConnectionFailed.
	 */
	private static int request_code;
	/**
	 * Set by gPlusSignIn when a Google button is tapped. It is cleared in onConnected or on a
	 * cancelled resolution. onConnectionFailed starts a resolution only while this is true.
	 */
	private static boolean is_signInBtn_clicked;
	/**
	 * True while a resolution activity is running. It stops onConnectionFailed from replacing
	 * connection_result or starting a second resolution until myActivityResult or a failed send
	 * clears it.
	 */
	private static boolean is_intent_inprogress;
	/**
	 * Static "Signing in" dialog, recreated in onCreate. gPlusSignIn shows it; the profile,
	 * permission and cancelled-result paths dismiss it.
	 */
	static ProgressDialog progress_dialog;
	/**
	 * Graph API /me reply, parsed for id, names and email before the password popup opens.
	 */
	JSONObject fbResJson;
	/**
	 * Password popup for the Facebook path. A successful submit dismisses it and then calls
	 * loginFacebook.
	 */
	Dialog mDialogFacebook;
	/**
	 * Password popup for the Google path. A successful submit dismisses it and then calls
	 * loginGoogle.
	 */
	Dialog mDialog;
	private EditText mEditTextFirstName, mEditTextLastName, mEditTextEmailIDSignup,
			mEditTextEmailIDLogin, mEditTextPasswordSignup, mEditTextPasswordLogin,
			mEditTextConfirmPasswordSignup, mEditTextPhoneCode,mEditTextPhoneNumber;
	private LinearLayout mLinearLayoutEmail, mLinearLayoutSignup;

	/**
	 * Checkbox used as the show-password toggle for the signup password. Its checked state chooses
	 * the eye icon and the transformation method.
	 */
	private CheckBox mImageViewEyes;
	private CheckBox mImageViewEyesLogin;

	private TextView mTextViewLoginGuest, mTextViewForgotPasswordLogin, mTextViewForgotPasswordSignup;
	private ImageView mTextViewFacebook, mTextViewGooglePlus,mTextViewFacebookSignup,
			mTextViewGooglePlusSignup;
	private SharedPreferences.Editor loginPrefsEditor;
	private SharedPreferences mSharedPreferenceLogin;
	private TextView mTextViewLoginButton, mTextViewSignupButton, mTextViewLoginBottom,
			mTextViewSignupBottom;
	ViewFlipper mViewFlipper;
	private View fragmentView = null;
	/**
	 * Trimmed password from whichever social password popup was submitted last.
	 * GoogleLoginExecutor and FacebookLoginExecutor both send it.
	 */
	String mStringPasswordDialog = "";
	/**
	 * serverResponseVO is shared by the guest, login, signup, forgot-password and profile
	 * executors. The two social paths have their own fields. Every call restarts loader 0, so a
	 * new request replaces the loader of the previous one.
	 */
	private ServerResponseVO serverResponseVO, serverResponseVOSocial, serverResponseVOSocialFB;
	private GetLoginData mGetLoginData;
	private GetSignupData mGetSignupData;
	/**
	 * Comes from the IS_FROM_MIDDLE argument. It hides the guest option, is returned by
	 * getInnerFlag and is forwarded to the verification screens.
	 */
	private boolean mBooleanVerification = false;
	private SharedPreferences.Editor mEditorIntro, mEditorSlecetedItem,mEditorLoginId,
			mEditorEmail,mEditorSupplierId;

	AccessTokenTracker accessTokenTracker;
	private ConnectionResult connection_result;
	Bundle parameters;
	Bundle mBundle;
	Profile mProfile;
	ProfileTracker mprProfileTracker;
	TransparentProgressDialog mProgressDialog;

	private PostParseGet mPostParseGet;

	/**
	 * Starting these at "" lets the equalsIgnoreCase checks run before any input. Values read from
	 * the arguments can still be null, so mStringGuestId and mStringCartInfoData get null checks
	 * before use.
	 */
	private String mStringNotificationKey = "",mStringCartInfoData = "",mStringEmailIDLogin = "",mStringPasswordLogin = "",
			mStringEmailIDLoginPref = "",mStringPasswordLoginPref = "",mStringDeviceIdPref = "",
			mStringFirstName = "",mStringLastName = "",mStringEmailIDSignup = "",mStringPasswordSignup = "",
			mStringConfirmPasswordSignup = "",mStringSocialFirstName = "",mStringSocialLastName = "",
			mStringSocialId = "",mStringFbSocialFirstName = "",mStringFbSocialLastName = "",mStringFbSocialEmail = "",
			mStringFbSocialId = "",mStringAndroidId = "",mStringGuestId = "",mStringCountryName="",mStringPhoneCode="",
			mStringMobile="";

	private SharedPreferences mSharedPreferencesIntro,mSharedPreferencesLoginID,
			sharedPreferencesSlectedItem,mSharedPreferencesLoginEmail,mSharedPreferencesLoginEmailValue,
			mSharedPreferencesLogin,mSharedPreferencesSupplierId;
	private CommonHelper mCommonHelper;

	TextInputLayout mTextInputLayoutLoginEmail, mTextInputLayoutPassword,
			mTextInputLayoutFirstName, mTextInputLayoutLastName, mTextInputLayoutSignUpEmail,
			mTextInputLayoutSignUpPassword, mTextInputLayoutSignUpRetypePassword,mTextInputLayoutPhoneNumber,mTextInputLayoutPhoneCode;
	private Boolean saveLogin;
	/**
	 * Index of the last picked phone code, restored in onCreateView. It is -1 when none was saved,
	 * which leaves no row checked in DialogPhoneCode.
	 */
	int selectedPosition = 0;
	private TextView mTextViewErrorPasswordSignup, mTextViewErrorConfirmPasswordSignup;

	/**
	 * Phone code rows loaded from DBService. mStringArrayList holds their names in the same order,
	 * and DialogPhoneCode maps a picked list index straight back into this list.
	 */
	ArrayList<GetPhoneCodeData.PhonecodeDetail> mGetPhonecodeDetails;
	DBService mDbService;
	ArrayList<String> mStringArrayList;
	/** True while a text watcher validates, so live validation leaves the keyboard up. */
	private boolean mBooleanTyping;
	/**
	 * Registered for "display_message" broadcasts by each GCMRegister task and unregistered in
	 * onDestroy. Each broadcast it receives takes the wake lock through WakeLocker and releases it
	 * at once.
	 */
	private BroadcastReceiver mBroadcastMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString("message");
			WakeLocker.acquire(getActivity());
			WakeLocker.release();
		}
	};

	/**
	 * Returns true only when the trimmed login email is non-empty and passes isValidEmail. For
	 * example, "a@b" fails if isValidEmail rejects it, and "" fails before isValidEmail is even
	 * called.
	 */
	private boolean validateEmail() {
		boolean valid = false;
		String email = mEditTextEmailIDLogin.getText().toString().trim();
		if (email.isEmpty() || !mCommonHelper.isValidEmail(email)) {
			mTextInputLayoutLoginEmail.setError(getString(R.string.enter_valid_emailid));
			// requestFocus sets the window to keep the keyboard visible. The next line then hides
			// it on a button press, but not during live typing, where mBooleanTyping is true.
			requestFocus(mEditTextEmailIDLogin);
			if (!mBooleanTyping) mCommonHelper.hideKeyboard(mainActivity);
		} else {
			// Turning the error off, rather than setting empty text, removes the space
			// TextInputLayout reserves for the message.
			mTextInputLayoutLoginEmail.setErrorEnabled(false);
			valid = true;
		}
		return valid;
	}

	private boolean validateSignUpEmail() {
		boolean valid = false;
		String email = mEditTextEmailIDSignup.getText().toString().trim();
		if (email.isEmpty() || !mCommonHelper.isValidEmail(email)) {
			mTextInputLayoutSignUpEmail.setError(getString(R.string.enter_valid_emailid));
			requestFocus(mEditTextEmailIDSignup);
			if (!mBooleanTyping) mCommonHelper.hideKeyboard(mainActivity);
		} else {
			mTextInputLayoutSignUpEmail.setErrorEnabled(false);
			valid = true;
		}
		return valid;
	}

	/**
	 * Only rejects an empty trimmed first name; a name of spaces alone fails, since trim leaves
	 * "".
	 */
	private boolean validateFirstName() {
		boolean valid = false;
		String email = mEditTextFirstName.getText().toString().trim();
		if (email.isEmpty()) {
			mTextInputLayoutFirstName.setError(getString(R.string.enter_first_name));
			requestFocus(mEditTextFirstName);
			if (!mBooleanTyping) mCommonHelper.hideKeyboard(mainActivity);
		} else {
			// Clears the text before disabling, so stale text cannot return if error display is
			// turned on again.
			mTextInputLayoutFirstName.setError(null);
			mTextInputLayoutFirstName.setErrorEnabled(false);
			valid = true;
		}
		return valid;
	}

	private boolean validateLastName() {
		boolean valid = false;
		String email = mEditTextLastName.getText().toString().trim();
		if (email.isEmpty()) {
			mTextInputLayoutLastName.setError(getString(R.string.enter_last_name));
			requestFocus(mEditTextLastName);
			if (!mBooleanTyping) mCommonHelper.hideKeyboard(mainActivity);
		} else {
			mTextInputLayoutLastName.setErrorEnabled(false);
			valid = true;
		}
		return valid;
	}

	/**
	 * Checks only that the login password is non-empty; no length rule applies at login, unlike
	 * signup, which needs eight characters.
	 */
	private boolean validateLoginPassword() {
		boolean valid = false;
		if (mEditTextPasswordLogin.getText().toString().trim().isEmpty()) {
			mTextInputLayoutPassword.setError(getString(R.string.enter_new_password));
			requestFocus(mEditTextPasswordLogin);
			if (!mBooleanTyping) mCommonHelper.hideKeyboard(mainActivity);
		} else {
			mTextInputLayoutPassword.setErrorEnabled(false);
			valid = true;
		}
		return valid;
	}

	/**
	 * Checks only for an empty signup password. The eight-character minimum is checked separately
	 * in the signup button handler after this returns true.
	 */
	private boolean validateSignupPassword() {
		boolean valid = false;
		if (mEditTextPasswordSignup.getText().toString().trim().isEmpty()) {
			// Paints the helper text under the password red as well as setting the layout error,
			// so the same message shows in both places.
			mTextViewErrorPasswordSignup.setTextColor(Color.RED);
			mCommonHelper.showError(mTextViewErrorPasswordSignup, View.VISIBLE,
					getString(R.string.password_min_characters));
			mTextInputLayoutSignUpPassword.setError(getString(R.string.enter_new_password));
			requestFocus(mEditTextPasswordSignup);
			if (!mBooleanTyping) mCommonHelper.hideKeyboard(mainActivity);

		} else {
			mTextInputLayoutSignUpPassword.setErrorEnabled(false);
			valid = true;
		}
		return valid;
	}

	/**
	 * Field-agnostic version of the empty check. On success it hides the keyboard before clearing
	 * the error, without checking mBooleanTyping.
	 */
	private boolean validateSignupDialogPassword(EditText mEditText,
			TextInputLayout mTextInputLayout) {
		boolean valid = false;
		if (mEditText.getText().toString().trim().isEmpty()) {
			mTextInputLayout.setError(getString(R.string.min_character_setting));
			requestFocus(mEditText);
		} else {
			mCommonHelper.hideKeyboard(mainActivity);
			mTextInputLayout.setErrorEnabled(false);
			valid = true;
		}
		return valid;
	}

	/**
	 * Fails when the trimmed number has fewer than 10 characters. For example, "98765" (5) fails
	 * and "9876543210" (10) passes. It hides the keyboard whether or not the user is typing.
	 */
	private boolean validatePhoneNumber() {
		boolean valid = false;
		if (mEditTextPhoneNumber.getText().toString().trim().length() < 10) {
			mTextInputLayoutPhoneNumber.setError(getString(R.string.elert_10_digit_number));
			requestFocus(mEditTextPhoneNumber);
			mCommonHelper.hideKeyboard(mainActivity);
		} else {
			mTextInputLayoutPhoneNumber.setErrorEnabled(false);
			valid = true;
		}
		return valid;
	}

	private boolean validatePhoneCode() {
		boolean valid = false;
		if (mEditTextPhoneCode.getText().toString().trim().isEmpty()) {
			// The error text here is a literal rather than a string resource.
			mTextInputLayoutPhoneCode.setError("Code");
			requestFocus(mEditTextPhoneCode);
			mCommonHelper.hideKeyboard(mainActivity);
		} else {
			mTextInputLayoutPhoneCode.setErrorEnabled(false);
			valid = true;
		}
		
		return valid;
	}

	/**
	 * Sets the soft input mode only when the view actually takes focus. That mode stays on the
	 * window until something else changes it.
	 */
	private void requestFocus(View view) {
		if (view.requestFocus()) {
			mainActivity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	/**
	 * Checking the fragment is inner fragment.
	 */
	public boolean getInnerFlag() {
		// Gives back the IS_FROM_MIDDLE argument read in onCreate, or false when the fragment was
		// created without arguments.
		return mBooleanVerification;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run first, because PostParseGet, the Google client, the progress dialog and every
		// static helper use this activity reference.
		mainActivity = (MainActivity) getActivity();
		mPostParseGet = new PostParseGet(mainActivity);
		mCommonHelper = new CommonHelper();
		mGetLoginData = new GetLoginData();
		mGetSignupData = new GetSignupData();
		mDbService=new DBService();
		mGetPhonecodeDetails=new ArrayList<>();
		mStringArrayList=new ArrayList<>();
		mBundle = getArguments();

		// Bundle.getString returns null for a missing key. A bundle without the guest key
		// therefore sets mStringGuestId to null, and every social or login executor then skips its
		// request.
		if (mBundle != null) {
			mStringNotificationKey = getArguments().getString("notificationkey");
			mStringCartInfoData = getArguments().getString(Tags.GUEST_INTENT);
			mBooleanVerification = getArguments().getBoolean(Tags.IS_FROM_MIDDLE);
			// The guest id is stored under the app_name string resource as its key, so the caller
			// must use the same resource when building the arguments.
			mStringGuestId = getArguments().getString(getString(R.string.app_name));
		}
		// Builds the client without connecting it; onStart makes the first connect call.
		buidNewGoogleApiClient();
		// Fills the shared registration id from GCMRegistrar only when no earlier screen has set
		// it.
		if (Tags.mStringGCMID.equalsIgnoreCase("")) {
			Tags.mStringGCMID = GCMRegistrar.getRegistrationId(mainActivity);
		}
		// The dialog is static, so each new instance of this fragment replaces the one shown by
		// earlier Google sign-in attempts.
		progress_dialog = new ProgressDialog(mainActivity);
		progress_dialog.setMessage("Signing in....");
		/**
		 * Allows the webservice calls on the main thread.
		 */
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}

	/**
	 * This method is used to facebook login
	 */
	public void facebookLogin() {
		// This block only writes a debug line when stored user data is already loaded.
		if (mGetLoginData != null && mGetLoginData.getData() != null
				&& mGetLoginData.getData().getUser() != null) {
			Utility.debugger("jvs facebookLogin called is active value..."
					+ mGetLoginData.getData().getUser().getIs_active());
		}
		// Initialises the SDK and registers a fresh CallbackManager. Results arrive only after
		// fbActivityResult forwards the login activity's result to it.
		FacebookSdk.sdkInitialize(mainActivity);
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {

						// Waits for the profile to change after login, then stops itself and reads
						// the current profile.
						mprProfileTracker = new ProfileTracker() {
							@Override
							protected void onCurrentProfileChanged(Profile oldProfile,
									Profile currentProfile) {
								if (currentProfile != null && oldProfile != null) {
									mProfile = currentProfile;
								}
								mprProfileTracker.stopTracking();
								mProfile = Profile.getCurrentProfile();
							}
						};
						mprProfileTracker.startTracking();
						// Asks the Graph API for the user's own record with the access token just
						// granted. The reply is handled in onCompleted.
						GraphRequest request = GraphRequest.newMeRequest(
								loginResult.getAccessToken(),
								new GraphRequest.GraphJSONObjectCallback() {
									public void onCompleted(JSONObject jsonObject,
											GraphResponse graphResponse) {
										Utility.debugger("jvs LoginActivity FACEBOOK............"
												+ graphResponse.getRawResponse());
										String jsonFacebook = graphResponse.getRawResponse();
										Utility.debugger("jvs Response getRawResponse object::::::"
												+ jsonFacebook);
										Utility.debugger("jvs FACEBOOOKKK JSSSOOONNN"
												+ jsonFacebook);
										// A null raw response leaves the screen unchanged: no
										// popup and no message.
										if (jsonFacebook != null) {
											try {
												// JSONObject.getString throws when a key is absent,
												// for example when the user refused the email
												// permission. The catch then shows error_response
												// and no password popup opens.
												fbResJson = new JSONObject(
														jsonFacebook);
												mStringFbSocialId = fbResJson
														.getString("id");
												mStringFbSocialFirstName = fbResJson
														.getString("first_name");
												mStringFbSocialLastName = fbResJson
														.getString("last_name");
												mStringFbSocialEmail = fbResJson
														.getString("email");
												// The password popup is the last step before the
												// server call; loginFacebook runs only from its
												// submit button.
												passwordDialogFacebook();
											} catch (JSONException e) {
												e.printStackTrace();
												Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
											}
										}
									}
								});
						parameters = new Bundle();
						// Without an explicit fields list the Graph API returns only a few default
						// fields, so first_name, last_name and email must be requested here.
						parameters.putString("fields",
								"id,first_name,last_name,email,gender");
						request.setParameters(parameters);
						// Runs the request in the background and calls onCompleted on the main
						// thread when done.
						request.executeAsync();
					}

					@Override
					public void onCancel() {
					}

					@Override
					public void onError(FacebookException e) {
						// Errors are only printed, and onCancel is empty, so a cancelled or failed
						// Facebook login shows nothing on screen.
						System.out.println("ERROR FACEBOOK" + e);
					}
				});

	}

	/**
	 * passwordDialogFacebook method shows the password dialog before the facebook login.
	 */
	public void passwordDialogFacebook() {
		// Builds the password popup. Submit is enabled only once the field holds at least eight
		// characters, and it calls loginFacebook only if the trimmed text is also eight or more.
		mDialogFacebook = new Dialog(mainActivity);
		mDialogFacebook.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		// Must precede setContentView, because Dialog throws when a window feature is requested
		// after content has been added.
		mDialogFacebook.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialogFacebook.setContentView(R.layout.popup_password);
		mDialogFacebook.setCanceledOnTouchOutside(false);
		final TextView mTextViewSubmit, mTextViewAlert;
		final TextInputLayout layout;
		mTextViewSubmit = (TextView) mDialogFacebook
				.findViewById(R.id.popup_password_textview_submit);
		mTextViewAlert = (TextView) mDialogFacebook
				.findViewById(R.id.popup_password_textview_error_password);
		layout = (TextInputLayout) mDialogFacebook
				.findViewById(R.id.popup_password_input_layout_password);
		final EditText mEditTextPassword = (EditText) mDialogFacebook
				.findViewById(R.id.popup_password_edittext_password);
		ImageView mImageView = (ImageView) mDialogFacebook
				.findViewById(R.id.popup_password_imageview_close);
		final CheckBox mImageViewEyesPassword = (CheckBox) mDialogFacebook
				.findViewById(R.id.popup_password_imageview_eye_login);

		mImageViewEyesPassword.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

				if (arg1) {
					// setBackground needs API 16, which the TargetApi annotation declares.
					// Swapping the transformation method shows or masks the text.
					mImageViewEyesPassword.setBackground(getResources().getDrawable(
							R.drawable.ic_password_eye_blue));
					mEditTextPassword.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
					// Moves the cursor back to the end after the transformation swap, so typing
					// continues after the last character.
					mEditTextPassword.setSelection(mEditTextPassword.getText().length());
				} else {
					mImageViewEyesPassword.setBackground(getResources().getDrawable(
							R.drawable.ic_password_eye));
					mEditTextPassword.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					mEditTextPassword.setSelection(mEditTextPassword.getText().length());
				}
			}
		});

		mEditTextPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Length 0 or 1 to 7 greys out and disables submit, and 8 or more enables it. The
				// count is untrimmed, so "abcdefg " (eight with the trailing space) enables the
				// button.
				if (s.length() == 0) {
					mTextViewSubmit.setTextColor(getResources().getColor(
							R.color.text_grey_disable));
					mTextViewSubmit.setEnabled(false);
					mTextViewSubmit.setClickable(false);
				} else if (s.length() >= 8) {
					mTextViewSubmit.setTextColor(getResources().getColor(
							R.color.blue_color));
					mTextViewSubmit.setEnabled(true);
					mTextViewSubmit.setClickable(true);
				} else {
					mTextViewSubmit.setTextColor(getResources().getColor(
							R.color.text_grey_disable));
					mTextViewSubmit.setEnabled(false);
					mTextViewSubmit.setClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Sees the text before the edit, so a field that was empty just before the change
				// also disables submit.
				if (s.length() == 0) {
					mTextViewSubmit.setTextColor(getResources().getColor(
							R.color.text_grey_disable));
					mTextViewSubmit.setEnabled(false);
					mTextViewSubmit.setClickable(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mTextViewSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed here, unlike the watcher's count. For "abcdefg " the button is enabled,
				// but the trimmed length is 7, so only the alert text is recoloured.
				mStringPasswordDialog = mEditTextPassword.getText().toString().trim();
				if (mStringPasswordDialog.equalsIgnoreCase("")) {
					mTextViewAlert.setTextColor(getResources().getColor(R.color.blue_color));
				} else if (mStringPasswordDialog.length() < 8) {
					mTextViewAlert.setTextColor(getResources().getColor(R.color.blue_color));
				} else {
					// Dismisses before starting the login so the popup is gone while the loader
					// runs.
					mDialogFacebook.dismiss();
					loginFacebook();
				}

			}
		});

		// Closing the popup drops the Facebook details without calling the server.
		mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				mDialogFacebook.dismiss();

			}
		});

		mDialogFacebook.show();
	}

	/**
	 * BuidNewGoogleApiClient for google sigin.
	 */
	private void buidNewGoogleApiClient() {

		// Registers this fragment for both connection callbacks and asks for the Plus login and
		// profile scopes. The result arrives in onConnected or onConnectionFailed.
		google_api_client = new GoogleApiClient.Builder(getActivity())
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Plus.API, Plus.PlusOptions.builder().build())
				.addScope(Plus.SCOPE_PLUS_LOGIN)
				.addScope(Plus.SCOPE_PLUS_PROFILE).build();

	}

	/**
	 * Runs after any successful connect, including the automatic one from onStart, so a previously
	 * chosen account can open the password popup without a tap.
	 */
	@Override
	public void onConnected(Bundle arg0) {
		is_signInBtn_clicked = false;
		getProfileInfo();
	}

	/**
	 * Skips taps while a connection attempt is running. Otherwise it marks the tap, shows progress
	 * and resolves the last stored failure if there is one. If there is none, the next
	 * onConnectionFailed sees the flag and resolves it.
	 */
	private void gPlusSignIn() {
		if (!google_api_client.isConnecting()) {
			is_signInBtn_clicked = true;
			progress_dialog.show();
			resolveSignInError();
		}
	}

	/**
	 * Reconnects at once when the connection drops.
	 */
	@Override
	public void onConnectionSuspended(int arg0) {
		google_api_client.connect();
	}

	/**
	 * onConnectionFailed shows the error dialog or keeps the result to resolve the google sign in.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Without a resolution and with an availability helper present, it shows the Play services
		// error dialog. In every other case it stores the result, unless a resolution is already
		// running.
		if (!result.hasResolution() && google_api_availability != null) {
			google_api_availability.getErrorDialog(mainActivity, result.getErrorCode(), request_code)
					.show();
		} else if (!is_intent_inprogress) {
			// Kept so a later tap through gPlusSignIn can resolve it even if the failure arrived
			// before the tap.
			connection_result = result;

			if (is_signInBtn_clicked) {
				resolveSignInError();
			}
		}
	}

	/**
	 * Acts only on a stored result that has a resolution. With none stored it does nothing and
	 * waits for onConnectionFailed.
	 */
	private void resolveSignInError() {
		if (connection_result != null && connection_result.hasResolution()) {
			try {
				// Set before starting the intent, so a failure report that arrives meanwhile
				// cannot start a second resolution.
				is_intent_inprogress = true;
				connection_result.startResolutionForResult(getActivity(), GOOGLE_SIGN_IN_CODE);
			} catch (IntentSender.SendIntentException e) {
				// If the intent cannot be sent, the flag is cleared and the client reconnects. The
				// outcome then comes back through onConnected or onConnectionFailed.
				is_intent_inprogress = false;
				google_api_client.connect();
			}
		}
	}

	/**
	 * gPlusSignOut method used to sign out the gooogle account in app.
	 */
	public static void gPlusSignOut() {
		// Does nothing unless connected. Otherwise it clears the default account so the next
		// sign-in asks the user to pick an account, then reconnects.
		if (google_api_client != null && google_api_client.isConnected()) {
			Plus.AccountApi.clearDefaultAccount(google_api_client);
			google_api_client.disconnect();
			google_api_client.connect();
		}
	}

	/**
	 * fbSignout method used to sign out the facebook account in app.
	 */
	public static void fbSignout() {
		// Initialises the SDK with the static activity first, then logs out and clears the current
		// token.
		FacebookSdk.sdkInitialize(mainActivity);
		LoginManager.getInstance().logOut();
		AccessToken.setCurrentAccessToken(null);
	}
	/**
	 * method used to get the  google account information.
	 */
	private void getProfileInfo() {

		// Any exception is only printed, which leaves the progress dialog showing.
		try {
			// With no person available it hides progress, signs out of Google and shows a message
			// instead of continuing.
			if (Plus.PeopleApi.getCurrentPerson(google_api_client) != null) {
				Person currentPerson = Plus.PeopleApi.getCurrentPerson(google_api_client);
				setPersonalInfo(currentPerson);
			} else {
				progress_dialog.dismiss();
				gPlusSignOut();
				Snackbar.with(mainActivity).text(getString(R.string.google_no_personal_info_available)).show(mainActivity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the names and id, then the email, which needs GET_ACCOUNTS at runtime on API 23 and
	 * later.
	 */
	private void setPersonalInfo(Person currentPerson) {

		if (mGetLoginData != null && mGetLoginData.getData() != null
				&& mGetLoginData.getData().getUser() != null) {
		}
		mStringSocialFirstName = currentPerson.getName().getGivenName();
		mStringSocialLastName = currentPerson.getName().getFamilyName();
		mStringSocialId = currentPerson.getId();

		// Below API 23 the permission is granted at install, so the account name is read directly.
		if (Build.VERSION.SDK_INT >= 23) {
			int hasWriteContactsPermission = mainActivity.checkSelfPermission(Manifest.permission.GET_ACCOUNTS);
			if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
				mStringSocialEmail = Plus.AccountApi.getAccountName(google_api_client);
			} else {
				// Requests the permission and returns with the progress dialog still shown.
				// onRequestPermissionsResult finishes the flow.
				requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
						REQUEST_CODE_ASK_PERMISSIONS);
				return;
			}

		} else {

			mStringSocialEmail = Plus.AccountApi.getAccountName(google_api_client);
		}

		// The popup opens only with a non-empty email. An empty or null account name shows
		// google_login_error instead.
		progress_dialog.dismiss();
		if (mStringSocialEmail != null && !mStringSocialEmail.equalsIgnoreCase("")) {
			passwordDialogGoogle();
		} else {
			Snackbar.with(mainActivity).text(getString(R.string.google_login_error)).show(mainActivity);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Handles only this fragment's request code. It returns early on every branch for that
		// code and passes other codes to super.
		if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {

			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Utility.debugger("jvs version MMM Percmission granted....");
				// Permission granted: reads the account name now and continues exactly as
				// setPersonalInfo would.
				mStringSocialEmail = Plus.AccountApi.getAccountName(google_api_client);
				progress_dialog.dismiss();
				if (mStringSocialEmail != null && !mStringSocialEmail.equalsIgnoreCase("")) {
					passwordDialogGoogle();
				} else {
					Snackbar.with(mainActivity).text(getString(R.string.google_login_error)).show(mainActivity);
					return;
				}

			} else {
				// Cancelled or denied: grantResults is empty or holds a denial, so progress is
				// hidden and the error shown.
				if (progress_dialog != null) {
					progress_dialog.dismiss();
				}
				Snackbar.with(mainActivity).text(getString(R.string.google_login_error)).show(mainActivity);
				return;
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	/**
	 * passwordDialogGoogle method shows the password dialog before the google login.
	 */
	public void passwordDialogGoogle() {
		// Same popup as passwordDialogFacebook, with the same eight-character rules. A valid
		// submit calls loginGoogle.
		mDialog = new Dialog(mainActivity);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.popup_password);
		mDialog.setCanceledOnTouchOutside(false);
		final TextView mTextViewSubmit, mTextViewAlert;
		final TextInputLayout layout;
		mTextViewSubmit = (TextView) mDialog.findViewById(R.id.popup_password_textview_submit);
		mTextViewAlert = (TextView) mDialog.findViewById(R.id.popup_password_textview_error_password);
		layout = (TextInputLayout) mDialog.findViewById(R.id.popup_password_input_layout_password);
		final EditText mEditTextPassword = (EditText) mDialog.findViewById(R.id.popup_password_edittext_password);
		ImageView mImageView = (ImageView) mDialog.findViewById(R.id.popup_password_imageview_close);
		final CheckBox mImageViewEyesPassword = (CheckBox) mDialog
				.findViewById(R.id.popup_password_imageview_eye_login);

		mImageViewEyesPassword.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

				if (arg1) {
					mImageViewEyesPassword.setBackground(getResources().getDrawable(
							R.drawable.ic_password_eye_blue));
					mEditTextPassword.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
					mEditTextPassword.setSelection(mEditTextPassword.getText().length());
				} else {
					mImageViewEyesPassword.setBackground(getResources().getDrawable(
							R.drawable.ic_password_eye));
					mEditTextPassword.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					mEditTextPassword.setSelection(mEditTextPassword.getText().length());
				}
			}
		});

		mEditTextPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (s.length() == 0) {
					mTextViewSubmit.setTextColor(getResources().getColor(
							R.color.text_grey_disable));
					mTextViewSubmit.setEnabled(false);
					mTextViewSubmit.setClickable(false);
				} else if (s.length() >= 8) {
					mTextViewSubmit.setTextColor(getResources().getColor(
							R.color.blue_color));
					mTextViewSubmit.setEnabled(true);
					mTextViewSubmit.setClickable(true);
				} else {
					mTextViewSubmit.setTextColor(getResources().getColor(
							R.color.text_grey_disable));
					mTextViewSubmit.setEnabled(false);
					mTextViewSubmit.setClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (s.length() == 0) {
					mTextViewSubmit.setTextColor(getResources().getColor(
							R.color.text_grey_disable));
					mTextViewSubmit.setEnabled(false);
					mTextViewSubmit.setClickable(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mTextViewSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mStringPasswordDialog = mEditTextPassword.getText().toString().trim();
				if (mStringPasswordDialog.equalsIgnoreCase("")) {
					mTextViewAlert.setTextColor(getResources().getColor(R.color.blue_color));
				} else if (mStringPasswordDialog.length() < 8) {
					mTextViewAlert.setTextColor(getResources().getColor(R.color.blue_color));
				} else {
					mDialog.dismiss();
					loginGoogle();
				}
			}
		});

		mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				mDialog.dismiss();
			}
		});

		mDialog.show();
	}

	/**
	 * myActivityResult method used to get the result code from google signin.
	 * 
	 * @param requestcode
	 * @param responsecode
	 * @param intent
	 */
	public static void myActivityResult(int requestcode, int responsecode,
			Intent intent) {
		// Handles only the Google resolution code. It records the code, resets the sign-in flags
		// on a cancelled result, and reconnects so a successful pick ends in onConnected.
		if (requestcode == GOOGLE_SIGN_IN_CODE) {
			request_code = requestcode;

			// Any result other than RESULT_OK counts as a cancel, so the tap flag is cleared and
			// the progress hidden.
			if (responsecode != mainActivity.RESULT_OK) {
				is_signInBtn_clicked = false;
				progress_dialog.dismiss();
			}
			// Cleared for every result, so the next connection failure may start a new resolution.
			is_intent_inprogress = false;

			if (!google_api_client.isConnecting()) {
				google_api_client.connect();
			}
		}
	}

	/**
	 * fbActivityResult method used to get the result code from facebook signin.
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public static void fbActivityResult(int requestCode, int resultCode,
			Intent data) {
		// This forward is what triggers the FacebookCallback registered in facebookLogin. Before
		// facebookLogin has run it does nothing.
		if (callbackManager != null) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onResult(LoadPeopleResult peopleData) {
		// On success it copies each person's display name and image URL into local lists; on
		// failure it only logs the status.
		if (peopleData.getStatus().getStatusCode() == CommonStatusCodes.SUCCESS) {
			PersonBuffer personBuffer = peopleData.getPersonBuffer();
			ArrayList<String> list = new ArrayList<String>();
			ArrayList<String> img_list = new ArrayList<String>();
			try {
				int count = personBuffer.getCount();
				for (int i = 0; i < count; i++) {
					list.add(personBuffer.get(i).getDisplayName());
					img_list.add(personBuffer.get(i).getImage().getUrl());
				}
			} finally {
				// Releasing in finally frees the buffer even if reading an entry throws partway
				// through.
				personBuffer.release();
			}
		} else {
			Utility.debugger("jvs Error requesting visible circles: "
					+ peopleData.getStatus());
		}
	}

	/**
	 * This method is used to guest login
	 */
	public void guestExecute() {

		// Restarting loader 0 throws away any earlier loader with that id, so this request
		// replaces a login or signup that may still be running.
		getLoaderManager().restartLoader(0, null,
				new LoaderCallbacks<TaskExecutor>() {

					@Override
					public Loader<TaskExecutor> onCreateLoader(int id,
							Bundle args) {
						TaskExecutor mGuestUserExecutor = new GuestUserExecutor(
								mainActivity, null);
						return new LoaderTask(mainActivity, mGuestUserExecutor);
					}

					@Override
					public void onLoaderReset(Loader<TaskExecutor> arg0) {
					}

					@Override
					public void onLoadFinished(Loader<TaskExecutor> taskexcecutor,
							TaskExecutor mGuestUserExecutor) {
						// Skips all handling once the fragment has left its activity, because
						// getString and the fragment transactions need an attached fragment.
						if (isAdded()) {

							// Reads the error flags on mPostParseGet before the response. A
							// network or other error shows a generic message and ignores
							// serverResponseVO.
							if (mPostParseGet.isNetError) {
								 Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
								 
							} else if (mPostParseGet.isOtherError) {
								Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
								 
							} else {
								if (serverResponseVO != null
										&& serverResponseVO.getStatus() != null) {

									if (serverResponseVO.getStatus()
											.equalsIgnoreCase("1")) {
										try {
										// Builds the user record {data:{user:{...}}} for the
										// guest, with is_active set to 2. The guest button later
										// reads that value to recognise a stored guest.
										JSONObject mainObject=new JSONObject();
										JSONObject dataObject=new JSONObject();
										JSONObject userJson=new JSONObject();
										userJson.put("qes_app_user_id", serverResponseVO.getQes_app_user_id());
										userJson.put("app_user_firstname", Tags.GUEST_USER_NAME);
										userJson.put("app_user_email", "");
										userJson.put("is_active", 2);
										dataObject.put("user", userJson);
										mainObject.put("data", dataObject);
										// Saves the record through PostParseGet, so getUserDataObj
										// returns this guest on later screens.
										mPostParseGet.setUserDataObj(mainActivity,mainObject);
										} catch (Exception e) {
											e.printStackTrace();
										}
										
										// Fragment transactions are not allowed inside
										// onLoadFinished, so the work is posted to the main
										// thread's Handler and runs after the callback returns.
										new Handler() {
											public void handleMessage(
													Message msg) {
												switch (msg.what) {
												case 1:

													
													// Saves the supplier id and the app name before
													// entering the app.
													mEditorSupplierId.putString(
															Tags.TAG_SUP_ID,Tags.SUPPLIER_ID);
													mEditorSupplierId.putString(
															Tags.TAG_SUP_NAME,
															getString(R.string.app_name));
													mEditorSupplierId.commit();

													mainActivity
															.removeAllBackFragments();
													mainActivity
															.enterApplication();
													// Ends any Google or Facebook session, so a later
													// social login starts fresh.
													gPlusSignOut();
													fbSignout();
													break;
												}
											};
										}.sendEmptyMessage(1);
									} else {
										// A status other than "1" shows the server's message and
										// leaves the user on this screen.
										Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
									}
								}
							}

						}
					}
				});
	}

	/**
	 * This method is used to login
	 */
	public void loginExecute() {

		// Same loader pattern as guestExecute. Success stores the returned user data and posts
		// loginProcess; failure shows the server message.
		getLoaderManager().restartLoader(0, null,
				new LoaderCallbacks<TaskExecutor>() {

					@Override
					public Loader<TaskExecutor> onCreateLoader(int id,
							Bundle args) {
						TaskExecutor mLoginUserExecutor = new LoginUserExecutor(
								mainActivity, null);
						return new LoaderTask(mainActivity, mLoginUserExecutor);
					}

					@Override
					public void onLoaderReset(Loader<TaskExecutor> arg0) {
					}

					@Override
					public void onLoadFinished(Loader<TaskExecutor> taskexcecutor,
							TaskExecutor mLoginUserExecutor) {
						if (isAdded()) {

							if (mPostParseGet.isNetError) {
								Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
							} else if (mPostParseGet.isOtherError) {
								Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
							} else {
								if (serverResponseVO != null
										&& serverResponseVO.getStatus() != null) {

									// Status "1" is the only success value this screen checks for,
									// and every other value takes the failure branch.
									if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
										
										mCommonHelper.hideKeyboard(mainActivity);
										// Stores the data and reads it straight back, so
										// loginProcess sees the record as PostParseGet keeps it.
										mPostParseGet.setUserDataObjs(mainActivity,serverResponseVO.getData());
										mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

										// Posted for the same reason as in guestExecute:
										// loginProcess adds or clears fragments, which
										// onLoadFinished does not allow.
										new Handler() {
											public void handleMessage(Message msg) {
												switch (msg.what) {
												case 1:
													loginProcess();
													break;
												}
											};
										}.sendEmptyMessage(1);

									} else {
										mCommonHelper.hideKeyboard(mainActivity);
										Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
										// Saves the current registration id as the device id even
										// when login fails, so the next tap can skip the GCM
										// registration step.
										mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, Tags.mStringGCMID);
										mEditorEmail.commit();
										gPlusSignOut();
										fbSignout();
									}
								}
							}
						}
					}
				});
	}

	/**
	 * This method is used to signup 
	 */
	public void signupExecute() {

		// Success saves the user data, then chains a profile load. The final routing waits until
		// signupProcess runs after that second request.
		getLoaderManager().restartLoader(0, null,
				new LoaderCallbacks<TaskExecutor>() {

					@Override
					public Loader<TaskExecutor> onCreateLoader(int id,
							Bundle args) {
						TaskExecutor mSignupUserExecutor = new SignupUserExecutor(
								mainActivity, null);
						return new LoaderTask(mainActivity, mSignupUserExecutor);
					}

					@Override
					public void onLoaderReset(Loader<TaskExecutor> arg0) {
					}

					@Override
					public void onLoadFinished(Loader<TaskExecutor> taskexcecutor,
							TaskExecutor mSignupUserExecutor) {
						if (isAdded()) {

							if (mPostParseGet.isNetError) {
								Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
							} else if (mPostParseGet.isOtherError) {
								Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
							} else {
								if (serverResponseVO != null
										&& serverResponseVO.getStatus() != null) {

									if (serverResponseVO.getStatus()
											.equalsIgnoreCase("1")) {
										mCommonHelper.hideKeyboard(mainActivity);
										mPostParseGet.setUserDataObjs(mainActivity,serverResponseVO.getData());

										new Handler() {
											public void handleMessage(Message msg) {
												switch (msg.what) {
												case 1:
													// Copies the new user id and email into Tags before
													// loadUserProfileData, because
													// ViewUserProfileExecutor reads Tags.User_Id.
													Tags.User_Id=serverResponseVO.getQes_app_user_id();
													Tags.Email_Id=serverResponseVO.getEmail();
													loadUserProfileData();

													break;
												}
											};
										}.sendEmptyMessage(1);

									} else {

										mCommonHelper.hideKeyboard(mainActivity);
										Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
									}
								}
							}

						}
					}
				});
	}

	/**
	 * This method is used to forgot password from login
	 */
	public void forgotPasswordLoginExecute() {

		// Sends the login email to the send-code service. Success opens
		// FragmentVerificationForgotPassword with that email and the user's mobile number.
		getLoaderManager().restartLoader(0, null,
				new LoaderCallbacks<TaskExecutor>() {

					@Override
					public Loader<TaskExecutor> onCreateLoader(int id,
							Bundle args) {
						TaskExecutor mForgotPasswordLoginExecutor = new ForgotPasswordLoginExecutor(
								mainActivity, null);
						return new LoaderTask(mainActivity, mForgotPasswordLoginExecutor);
					}

					@Override
					public void onLoaderReset(Loader<TaskExecutor> arg0) {
					}

					@Override
					public void onLoadFinished(Loader<TaskExecutor> taskexcecutor,
							TaskExecutor mForgotPasswordLoginExecutor) {
						if (isAdded()) {

							if (mPostParseGet.isNetError) {
								Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
							} else if (mPostParseGet.isOtherError) {
								Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
							} else {
								if (serverResponseVO != null
										&& serverResponseVO.getStatus() != null) {

									if (serverResponseVO.getStatus()
											.equalsIgnoreCase("1")) {
										// The service reply is stored as user data so the mobile
										// number can be read from mGetLoginData below.
										mPostParseGet.setUserDataObjs(mainActivity,serverResponseVO.getData());
										mGetLoginData=mPostParseGet.getUserDataObj(mainActivity);
										new Handler() {
											public void handleMessage(Message msg) {
												switch (msg.what) {
												case 1:
													// Runs through the Handler because adding a fragment
													// inside onLoadFinished is not allowed.
													FragmentVerificationForgotPassword mFragmentListData = new FragmentVerificationForgotPassword();

													Bundle bundle = new Bundle();
													bundle.putString(
															getString(R.string.app_name),
															mStringEmailIDLogin);
													// The mobile number goes under the PHONE_CODE key,
													// and the email under the app_name key set just
													// above.
													bundle.putString(Tags.PHONE_CODE,mGetLoginData.getData().getUser().getApp_user_mobileno());
													mFragmentListData.setArguments(bundle);
													mainActivity.addFragment(
															mFragmentListData, true,
															FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
															mFragmentListData
																	.getClass()
																	.getName());
													break;
												}
											};
										}.sendEmptyMessage(1);

									} else {

										mCommonHelper.hideKeyboard(mainActivity);
										Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
									}
								}
							}

						}
					}
				});
	}

	/**
	 * This method is used to forgot password from signup
	 */
	public void forgetPasswordSignupExecute() {

		// Same flow as forgotPasswordLoginExecute, but uses the email typed in the signup form.
		getLoaderManager().restartLoader(0, null,
				new LoaderCallbacks<TaskExecutor>() {

					@Override
					public Loader<TaskExecutor> onCreateLoader(int id,
							Bundle args) {
						TaskExecutor mForgotPasswordSignupExecutor = new ForgotPasswordSignupExecutor(	mainActivity, null);
						return new LoaderTask(mainActivity, mForgotPasswordSignupExecutor);
					}

					@Override
					public void onLoaderReset(Loader<TaskExecutor> arg0) {
					}

					@Override
					public void onLoadFinished(Loader<TaskExecutor> taskexcecutor,
							TaskExecutor mForgotPasswordSignupExecutor) {
						if (isAdded()) {

							if (mPostParseGet.isNetError) {
								Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
							} else if (mPostParseGet.isOtherError) {
								Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
							} else {
								if (serverResponseVO != null
										&& serverResponseVO.getStatus() != null) {

									if (serverResponseVO.getStatus()
											.equalsIgnoreCase("1")) {
										mPostParseGet.setUserDataObjs(mainActivity,serverResponseVO.getData());
										mGetLoginData=mPostParseGet.getUserDataObj(mainActivity);
										new Handler() {
											public void handleMessage(Message msg) {
												switch (msg.what) {
												case 1:
													FragmentVerificationForgotPassword mFragmentListData = new FragmentVerificationForgotPassword();

													Bundle bundle = new Bundle();
													bundle.putString(
															getString(R.string.app_name),
															mStringEmailIDSignup);
													// Throws if the reply carries no user object,
													// because getUser() is dereferenced without a check.
													bundle.putString(Tags.PHONE_CODE,mGetLoginData.getData().getUser().getApp_user_mobileno());
													mFragmentListData.setArguments(bundle);
													mainActivity.addFragment(
															mFragmentListData, true,
															FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
															mFragmentListData
																	.getClass()
																	.getName());
													break;
												}
											};
										}.sendEmptyMessage(1);

									} else {

										mCommonHelper.hideKeyboard(mainActivity);
										Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
									}
								}
							}

						}
					}
				}); 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Builds every view, reads the stored preferences and wires all listeners each time the
		// view is created. This includes re-registering the Facebook callback.
		fragmentView = inflater.inflate(R.layout.fragment_login_temp, container,
				false);

		mViewFlipper = (ViewFlipper) fragmentView
				.findViewById(R.id.fragment_login_temp_viewFlipper);

		mLinearLayoutEmail = (LinearLayout) fragmentView
				.findViewById(R.id.fragment_login_temp_linear_main);
		mLinearLayoutSignup = (LinearLayout) fragmentView
				.findViewById(R.id.fragment_signup_linear_main);

		/**
		 * Text input layout
		 */
		mTextInputLayoutLoginEmail = (TextInputLayout) fragmentView
				.findViewById(R.id.input_layout_name);
		mTextInputLayoutPassword = (TextInputLayout) fragmentView
				.findViewById(R.id.input_layout_password);
		mTextInputLayoutFirstName = (TextInputLayout) fragmentView
				.findViewById(R.id.fragment_signup_input_first_name);
		mTextInputLayoutLastName = (TextInputLayout) fragmentView
				.findViewById(R.id.fragment_signup_input_last_name);
		mTextInputLayoutSignUpEmail = (TextInputLayout) fragmentView
				.findViewById(R.id.fragment_signup_input_email_id);
		mTextInputLayoutSignUpPassword = (TextInputLayout) fragmentView
				.findViewById(R.id.fragment_signup_input_password);
		mTextInputLayoutSignUpRetypePassword = (TextInputLayout) fragmentView
				.findViewById(R.id.fragment_signup_input_re_type_password);
		mTextInputLayoutPhoneNumber = (TextInputLayout) fragmentView
				.findViewById(R.id.fragment_signup_input_phone_number);
		mTextInputLayoutPhoneCode = (TextInputLayout) fragmentView
				.findViewById(R.id.fragment_signup_input_phone_code);

		/**
		 * EditText
		 */
		mEditTextEmailIDLogin = (EditText) fragmentView
				.findViewById(R.id.fragment_login_temp_edittext_username);
		mEditTextPasswordLogin = (EditText) fragmentView
				.findViewById(R.id.fragment_login_temp_edittext_password);
		// Masks the login password from the start; the eye checkbox swaps this method later.
		mEditTextPasswordLogin.setTransformationMethod(new PasswordTransformationMethod());

		mEditTextFirstName = (EditText) fragmentView
				.findViewById(R.id.fragment_signup_edittext_firstname);
		mEditTextLastName = (EditText) fragmentView
				.findViewById(R.id.fragment_signup_edittext_lastname);
		mEditTextEmailIDSignup = (EditText) fragmentView
				.findViewById(R.id.fragment_signup_edittext_email_id);
		mEditTextPasswordSignup = (EditText) fragmentView
				.findViewById(R.id.fragment_signup_edittext_password);
		mEditTextPhoneCode = (EditText) fragmentView
				.findViewById(R.id.fragment_signup_edittext_phone_code);
		mEditTextPhoneNumber = (EditText) fragmentView
				.findViewById(R.id.fragment_signup_edittext_phone_number);
		mEditTextPasswordSignup.setTransformationMethod(new PasswordTransformationMethod());
		mEditTextConfirmPasswordSignup = (EditText) fragmentView
				.findViewById(R.id.fragment_signup_edittext_re_type_password);
		mEditTextConfirmPasswordSignup.setTransformationMethod(new PasswordTransformationMethod());

		/**
		 * TextView
		 */
		mTextViewLoginButton = (TextView) fragmentView
				.findViewById(R.id.fragment_login_temp_textview_login);
		mTextViewSignupButton = (TextView) fragmentView
				.findViewById(R.id.fragment_signup_textview_signup);
		mTextViewForgotPasswordLogin = (TextView) fragmentView
				.findViewById(R.id.fragment_login_temp_textview_forgotpassword);
		mTextViewForgotPasswordSignup = (TextView) fragmentView
				.findViewById(R.id.fragment_signup_textview_forgotpassword);
		mTextViewGooglePlus = (ImageView) fragmentView
				.findViewById(R.id.fragment_login_temp_textview_google_plus);
		mTextViewFacebook = (ImageView) fragmentView
				.findViewById(R.id.fragment_login_temp_textview_facebook);
		mTextViewGooglePlusSignup = (ImageView) fragmentView
				.findViewById(R.id.fragment_signup_imageview_google_plus);
		mTextViewFacebookSignup = (ImageView) fragmentView
				.findViewById(R.id.fragment_signup_imageview_facebook);
		mTextViewSignupBottom = (TextView) fragmentView
				.findViewById(R.id.fragment_login_temp_textview_signup);
		mTextViewLoginBottom = (TextView) fragmentView
				.findViewById(R.id.fragment_signup_textview_login);
		mTextViewErrorPasswordSignup = (TextView) fragmentView
				.findViewById(R.id.fragment_signup_textview_error_password);
		mTextViewErrorConfirmPasswordSignup = (TextView) fragmentView
				.findViewById(R.id.fragment_signup_textview_error_retype_password);

		
		mTextViewLoginGuest = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_guest);
		mImageViewEyes = (CheckBox) fragmentView
				.findViewById(R.id.fragment_signup_imageview_eye);
		mImageViewEyesLogin = (CheckBox) fragmentView
				.findViewById(R.id.fragment_signup_imageview_eye_login);
		
		mSharedPreferencesIntro = mainActivity.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_INTRO, Context.MODE_PRIVATE);
		mEditorIntro = mSharedPreferencesIntro.edit();
		// Sets FROM_SPLASH to false each time this view is created.
		mEditorIntro.putBoolean("FROM_SPLASH", false);
		mEditorIntro.commit();

		mSharedPreferencesLoginID = mainActivity
				.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_LOGIN, Context.MODE_PRIVATE);
		mEditorLoginId = mSharedPreferencesLoginID.edit();
		// Replaces the id onCreate read from GCMRegistrar. If no REG_ID is saved it becomes empty,
		// and onResumeData, which runs later in onResume, fetches it from GCMRegistrar again.
		Tags.mStringGCMID = mSharedPreferencesLoginID.getString(Tags.REG_ID, "");
		
		sharedPreferencesSlectedItem=mainActivity.getSharedPreferences("SHARED_PREFRENCE_PHONE_CODE_SLECTED", Context.MODE_PRIVATE);
		// -1 when nothing was saved. DialogPhoneCode passes this index as the checked row, and -1
		// checks none.
		selectedPosition=sharedPreferencesSlectedItem.getInt("", -1);
		mEditorSlecetedItem=sharedPreferencesSlectedItem.edit();
		
		mSharedPreferencesLoginEmail = mainActivity
				.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_EMAIL, Context.MODE_PRIVATE);
		mEditorEmail=mSharedPreferencesLoginEmail.edit();
		mSharedPreferenceLogin=mainActivity.getSharedPreferences(Tags.TAG_SHARED_LOGIN_PREF, Context.MODE_PRIVATE);
		loginPrefsEditor = mSharedPreferenceLogin.edit();
		mSharedPreferencesSupplierId=mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
		mEditorSupplierId=mSharedPreferencesSupplierId.edit();
		
		saveLogin = mSharedPreferenceLogin.getBoolean(getString(R.string.save_login), false);
		
		// The stored user decides the guest button's action: a stored guest (is_active "2") pops
		// the back stack and no stored user creates a guest.
		mGetLoginData=mPostParseGet.getUserDataObj(mainActivity);
		
		// Device identifier sent with the login, signup, guest and social requests.
		mStringAndroidId = Settings.Secure.getString(mainActivity.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		mSharedPreferencesLoginEmailValue = mainActivity.getSharedPreferences(
				Tags.TAG_SHARED_PREFERENCE_EMAIL, Context.MODE_PRIVATE);
		// Saved email and password, compared case-insensitively with the typed values when Login
		// is tapped.
		mStringEmailIDLoginPref=mSharedPreferencesLoginEmailValue.getString(Tags.TAG_EMAIL_ID, "");
		mStringPasswordLoginPref=mSharedPreferencesLoginEmailValue.getString(Tags.TAG_PASSWORD, "");
		// Empty until some path saves a device id. While it is empty, taps run a GCMRegister task
		// before the real request.
		mStringDeviceIdPref=mSharedPreferencesLoginEmailValue.getString(Tags.TAG_DEVICE_ID_PREF, "");
		mSharedPreferencesLogin = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		mSharedPreferencesLogin.edit().putBoolean(Tags.BACK_FLAG_NEW, true).commit();
		// Copies each row's name in order, so list position i in the picker matches
		// mGetPhonecodeDetails.get(i).
		mGetPhonecodeDetails=mDbService.getPhonecodes(mainActivity);
		if(mGetPhonecodeDetails!=null &&mGetPhonecodeDetails.size()>0){
			for(int i=0;i<mGetPhonecodeDetails.size();i++){
				mStringArrayList.add(mGetPhonecodeDetails.get(i).getName());
			}
		}
		// Registering here means the Facebook buttons set up below always have a callback waiting
		// for their result.
		facebookLogin();
		String mStringSymbol = mainActivity.getSharedPreferences(
				"SHARED_PREFRENCE_CURRENCY_SYMBOL", Context.MODE_PRIVATE).getString("", "");
		// The stored symbol is HTML-escaped, so it is unescaped before use; for example "&amp;"
		// becomes "&".
		mStringSymbol = HtmlEscape.unescapeHtml(mStringSymbol);
		Tags.LABEL_DOLLAR_SIGN = mStringSymbol;
		// Slide animations used by showNext and showPrevious when switching between the login and
		// signup forms.
		mViewFlipper.setInAnimation(mainActivity, android.R.anim.slide_in_left);
		mViewFlipper.setOutAnimation(mainActivity, android.R.anim.slide_out_right);

		/**
		 * Eye click event for Signup
		 */
		mImageViewEyes.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

				if (arg1) {
					mImageViewEyes.setBackground(getResources().getDrawable(
							R.drawable.ic_password_eye_blue));
					mEditTextPasswordSignup.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
					mEditTextPasswordSignup.setSelection(mEditTextPasswordSignup.getText().length());
				} else {
					mImageViewEyes.setBackground(getResources().getDrawable(
							R.drawable.ic_password_eye));
					mEditTextPasswordSignup.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					mEditTextPasswordSignup.setSelection(mEditTextPasswordSignup.getText().length());
				}
			}
		});

		/**
		 * Eye click event for Login
		 */
		mImageViewEyesLogin.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

				if (arg1) {
					mImageViewEyesLogin.setBackground(getResources().getDrawable(
							R.drawable.ic_password_eye_blue));
					mEditTextPasswordLogin.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
					mEditTextPasswordLogin.setSelection(mEditTextPasswordLogin.getText().length());
				} else {
					mImageViewEyesLogin.setBackground(getResources().getDrawable(
							R.drawable.ic_password_eye));
					mEditTextPasswordLogin.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					mEditTextPasswordLogin.setSelection(mEditTextPasswordLogin.getText().length());
				}
			}
		});

		/**
		 * Click event for New User(Signup)
		 */
		mTextViewSignupBottom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Flips the ViewFlipper and also swaps the visibility of the two inner layouts, so
				// only the signup form shows.
				mViewFlipper.showNext();
				mLinearLayoutSignup.setVisibility(View.VISIBLE);
				mLinearLayoutEmail.setVisibility(View.GONE);
			}
		});

		/**
		 * Click event for Existing user(Login)
		 */
		mTextViewLoginBottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reverses the signup switch: flips back and shows only the login layout.
				mViewFlipper.showPrevious();
				mLinearLayoutSignup.setVisibility(View.GONE);
				mLinearLayoutEmail.setVisibility(View.VISIBLE);

			}
		});
		// A tap on the phone code field opens the country picker.
		mEditTextPhoneCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DialogPhoneCode();
			}
		});
		// Each field's watcher runs its validator after every edit, with mBooleanTyping set so the
		// keyboard stays up.
		mEditTextEmailIDLogin.addTextChangedListener(new MyTextWatcher(mEditTextEmailIDLogin));
		mEditTextPasswordLogin.addTextChangedListener(new MyTextWatcher(mEditTextPasswordLogin));
		mEditTextFirstName.addTextChangedListener(new MyTextWatcher(mEditTextFirstName));
		mEditTextLastName.addTextChangedListener(new MyTextWatcher(mEditTextLastName));
		mEditTextEmailIDSignup.addTextChangedListener(new MyTextWatcher(mEditTextEmailIDSignup));
		// The signup password uses its own watcher, which sets helper text colour and mismatch
		// messages instead of calling validateSignupPassword.
		mEditTextPasswordSignup.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				mStringEmailIDSignup=mEditTextEmailIDSignup.getText().toString().trim();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				mStringEmailIDSignup=mEditTextEmailIDSignup.getText().toString().trim();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reads the confirm field so the mismatch check below compares against its current
				// trimmed text.
				mStringConfirmPasswordSignup=mEditTextConfirmPasswordSignup.getText().toString().trim();
				if (s.length()>0) {
					// Lengths 1 to 7 make the helper text red; 8 or more turn it grey. For
					// example, "pass123" (7) is red and "pass1234" (8) is grey.
					if(s.length()< 8){
						mTextViewErrorPasswordSignup.setText(getString(R.string.password_min_characters));
						mTextViewErrorPasswordSignup.setTextColor(Color.RED);
					}else{
						mTextViewErrorPasswordSignup.setText(getString(R.string.password_min_characters));
						mTextViewErrorPasswordSignup.setTextColor(getResources().getColor(R.color.text_grey_color));
						
					}
					// Only shows the mismatch message, and only once the confirm field has text.
					// The confirm field's own watcher recolours it when the two match.
					if(!mStringConfirmPasswordSignup.equalsIgnoreCase("") && !s.toString().equals(mStringConfirmPasswordSignup)){
						mCommonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.VISIBLE, getString(R.string.password_not_match));
					}
				} else {
					mTextViewErrorPasswordSignup.setTextColor(getResources().getColor(R.color.text_grey_color));
				}
			
			}
		});
		// On the keyboard's Done action, a non-empty confirm field hides the mismatch message.
		mEditTextConfirmPasswordSignup.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {

				mStringConfirmPasswordSignup=mEditTextConfirmPasswordSignup.getText().toString().trim();
				if(!mStringConfirmPasswordSignup.equalsIgnoreCase("")){
					mCommonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.GONE, "");

				}
				}
				// Returning false lets the system still run its default Done handling.
				return false;
			}
		});
		// Recolours or hides the mismatch message after each edit to the confirm field.
		mEditTextConfirmPasswordSignup.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Compares the untrimmed confirm text with the trimmed password, so password
				// "secret12" and confirm "secret12 " count as different.
				mStringPasswordSignup=mEditTextPasswordSignup.getText().toString().trim();
				if (s.length()>0) {
					if (s.toString().equals(mStringPasswordSignup)) {
						mTextViewErrorConfirmPasswordSignup.setTextColor(Color.BLACK);
							} else {
						mCommonHelper.showError(mTextViewErrorConfirmPasswordSignup,View.VISIBLE,getString(R.string.password_not_match));
						mTextViewErrorConfirmPasswordSignup.setTextColor(Color.RED);
					}
				}
				else{
					// An empty confirm field hides the mismatch message entirely.
					mCommonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.GONE, "");
				}
			
			}
		});
		/**
		 * Click event for GooglePlus
		 */
		mTextViewGooglePlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both Google buttons check connectivity first. With no device id saved,
				// GCMRegisterGoogle runs and calls gPlusSignIn once an id is available.
				if (!mCommonHelper.check_Internet(getActivity())) {
					Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
				} else if (mStringDeviceIdPref.equalsIgnoreCase("")) {
					new GCMRegisterGoogle().execute();
				} else {
					gPlusSignIn();
				}
			}
		});

		mTextViewGooglePlusSignup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mCommonHelper.check_Internet(getActivity())) {
					Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
				} else if (mStringDeviceIdPref.equalsIgnoreCase("")) {
					new GCMRegisterGoogle().execute();
				} else {
					gPlusSignIn();
				}
			}
		});

		/**
		 * Click event for FaceBook
		 **/
		mTextViewFacebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Facebook buttons skip the connectivity check. The login result comes back
				// through fbActivityResult into the callback registered in facebookLogin.
				if (mStringDeviceIdPref.equalsIgnoreCase("")) {
					new GCMRegisterFacebook().execute();
				} else {
					// Asks for three read permissions. The email field parsed later requires the
					// "email" permission.
					LoginManager.getInstance().logInWithReadPermissions(
							mainActivity,
							Arrays.asList("public_profile", "user_friends",
									"email"));
				}

			}
		});

		mTextViewFacebookSignup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mStringDeviceIdPref.equalsIgnoreCase("")) {
					new GCMRegisterFacebook().execute();
				} else {
					LoginManager.getInstance().logInWithReadPermissions(
							mainActivity,
							Arrays.asList("public_profile", "user_friends",
									"email"));
				}

			}
		});

		/**
		 * Click event for Login
		 */
		mTextViewLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Re-read on each tap, because failed login paths write the device id to
				// preferences after onCreateView loaded it.
				mStringDeviceIdPref=mSharedPreferencesLoginEmailValue.getString(Tags.TAG_DEVICE_ID_PREF,"");
				if (!mCommonHelper.check_Internet(getActivity())) {
					Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
				} else {
					mStringEmailIDLogin = mEditTextEmailIDLogin.getText().toString()
							.trim();
					mStringPasswordLogin = mEditTextPasswordLogin.getText().toString()
							.trim();

					// The && stops at the first failure, so the password error is not shown while
					// the email is invalid.
					if (validateEmail()&&validateLoginPassword()) {
						// When email, password and registration id all match the saved values
						// (case-insensitive), stored tag data is cleared before logging in again.
						if (mStringEmailIDLogin.equalsIgnoreCase(mStringEmailIDLoginPref)
								&& mStringPasswordLogin.equalsIgnoreCase(mStringPasswordLoginPref)
								&& Tags.mStringGCMID.equalsIgnoreCase(mStringDeviceIdPref)) {
							mainActivity.clearTagsSharedPrefData();
							loginExecute();
							
						} else {
							// Both branches end in loginExecute. With no device id saved, a
							// registration task runs first and calls it afterwards.
							if (mStringDeviceIdPref.equalsIgnoreCase("")) {
								new GCMRegisterLogin().execute();
							} else {
								loginExecute();
							}
						}
					}
				}
			}
		});

		/**
		 * Click event for Sign up
		 */
		mTextViewSignupButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mCommonHelper.check_Internet(getActivity())) {
					Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
				} else {
					mStringFirstName = mEditTextFirstName.getText().toString().trim();
					mStringLastName = mEditTextLastName.getText().toString().trim();
					mStringEmailIDSignup = mEditTextEmailIDSignup.getText().toString().trim();
					mStringPasswordSignup = mEditTextPasswordSignup.getText().toString().trim();
					mStringConfirmPasswordSignup = mEditTextConfirmPasswordSignup.getText().toString().trim();
					mStringMobile = mEditTextPhoneNumber.getText().toString().trim();
					// Reads the code back from the field. After a pick it carries the leading plus
					// DialogPhoneCode added, for example "+44" rather than "44".
					mStringPhoneCode = mEditTextPhoneCode.getText().toString().trim();

					// Checks first name, last name, email and password in that order, stopping at
					// the first failure.
					if (validateFirstName() && validateLastName()
							&& validateSignUpEmail() && validateSignupPassword()) {

						// Enforces the eight-character minimum, so "abc12" (5) fails here with
						// both the red helper text and the layout error.
						if (mStringPasswordSignup.length() < 8 ) {
							mTextViewErrorPasswordSignup.setTextColor(Color.RED);
							mCommonHelper.showError(mTextViewErrorPasswordSignup, View.VISIBLE,getString(R.string.password_min_characters));
							mTextInputLayoutSignUpPassword.setError(getString(R.string.enter_new_password));
							requestFocus(mEditTextPasswordSignup);

						}else if(!mStringMobile.equalsIgnoreCase("") && mStringPhoneCode.equalsIgnoreCase("")){
							// A mobile number without a country code fails here. A code without a
							// number is allowed, and SignupUserExecutor then blanks the code.
							validatePhoneCode();
						} else {
							// With a saved device id the request goes at once; otherwise
							// GCMRegisterSignUp runs and calls signupExecute when done.
							if (!mStringDeviceIdPref.equalsIgnoreCase("")) {
								signupExecute();
							} else {
								new GCMRegisterSignUp().execute();

							}
						}

					}

				}
			}
		});

		/**
		 * Click event for Forgot password(Login)
		 */

		mTextViewForgotPasswordLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mCommonHelper.check_Internet(getActivity())) {
					Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
				} else {
					mStringEmailIDLogin = mEditTextEmailIDLogin.getText().toString()
							.trim();
					// The email must pass validation before the send-code request starts.
					if (validateEmail()) {
						forgotPasswordLoginExecute();
					}
				}
			}
		});
		/**
		 * Click event for Forgot password(SignUp)
		 */

		mTextViewForgotPasswordSignup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mCommonHelper.check_Internet(getActivity())) {
					Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
				} else {
					mStringEmailIDSignup = mEditTextEmailIDSignup.getText().toString()
							.trim();
					// Same check as the login form's forgot link, applied to the signup email.
					if (validateSignUpEmail()) {
						forgetPasswordSignupExecute();
					}
				}
				
			}
		});
		
		// When opened in the middle of a flow, the guest option is hidden.
		if(mBooleanVerification){
			mTextViewLoginGuest.setVisibility(View.GONE);
		}
		
		/**
		 * Click event for Guest
		 */
		mTextViewLoginGuest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mCommonHelper.check_Internet(getActivity())) {
					Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
				} else {
					// With no device id saved, GCMRegisterGuest stores one and then calls
					// guestExecute.
					if (mStringDeviceIdPref.equalsIgnoreCase("")) {
						new GCMRegisterGuest().execute();
					} else {
						// A stored user with is_active "2" makes the tap pop the back stack. A
						// stored user with any other is_active does nothing. With no stored user,
						// a guest account is created.
						if(mGetLoginData!= null 
						 		&& mGetLoginData.getData()!=null 
						 		 && mGetLoginData.getData().getUser()!=null){
							 
							 if (mGetLoginData.getData().getUser().getIs_active()
										.equalsIgnoreCase("2")) {
								 
								 	FragmentManager fm = mainActivity.getSupportFragmentManager();
								 	fm.popBackStack();

								} 
							 
						 }else{
						 
							 guestExecute();
						 
						 }
						
					}

				}
			}
		});

		// ClickGuard wraps these five controls. The social icons and the phone code field are not
		// wrapped.
		ClickGuard.guard(mTextViewLoginButton);
		ClickGuard.guard(mTextViewSignupButton);
		ClickGuard.guard(mTextViewForgotPasswordLogin);
		ClickGuard.guard(mTextViewForgotPasswordSignup);
		ClickGuard.guard(mTextViewLoginGuest);
		

		return fragmentView;

	}

	/**
	 * This method used view user profie information.
	 */
	public void loadUserProfileData() {

		// Runs after a successful signup to fetch the profile for Tags.User_Id. A status other
		// than "1" shows nothing.
		getLoaderManager().restartLoader(0, null,
				new LoaderCallbacks<TaskExecutor>() {

					@Override
					public Loader<TaskExecutor> onCreateLoader(int id,
							Bundle args) {
						TaskExecutor mViewUserProfileExecutor = new ViewUserProfileExecutor(
								mainActivity, null);
						return new LoaderTask(mainActivity, mViewUserProfileExecutor);
					}

					@Override
					public void onLoaderReset(Loader<TaskExecutor> arg0) {
					}

					@Override
					public void onLoadFinished(Loader<TaskExecutor> taskexcecutor,
							TaskExecutor mViewUserProfileExecutor) {
						if (isAdded()) {

							if (mPostParseGet.isNetError) {
								 Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
								 
							} else if (mPostParseGet.isOtherError) {
								Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
								 
							} else {
								if (serverResponseVO != null
										&& serverResponseVO.getStatus() != null) {

									if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
										
										new Handler() {
											public void handleMessage(Message msg) {
												switch (msg.what) {
												case 1:
													// Stores and re-reads the profile inside the Handler
													// so mGetLoginData is current when signupProcess and
													// getUserDataSignup read it.
													mPostParseGet.setUserDataObjs(mainActivity,serverResponseVO.getData());
													mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
													
													signupProcess();
													break;
												}
											};
										}.sendEmptyMessage(1);
									}
								}
							}

						}
					}
				});
	}

	/**
	 * loginGoogle method used to login google account in app
	 * 
	 * */
	public void loginGoogle() {
		// Hides the keyboard the popup may have left open before the request starts.
		mCommonHelper.hideKeyboard(mainActivity);
		// Same loader pattern as loginExecute, but reads serverResponseVOSocial, which only
		// GoogleLoginExecutor writes.
		getLoaderManager().restartLoader(0, null,
				new LoaderCallbacks<TaskExecutor>() {

					@Override
					public Loader<TaskExecutor> onCreateLoader(int id,
							Bundle args) {
						TaskExecutor mGoogleLoginExecutor = new GoogleLoginExecutor(
								mainActivity, null);
						return new LoaderTask(mainActivity, mGoogleLoginExecutor);
					}

					@Override
					public void onLoaderReset(Loader<TaskExecutor> arg0) {
					}

					@Override
					public void onLoadFinished(Loader<TaskExecutor> taskexcecutor,
							TaskExecutor mGoogleLoginExecutor) {
						if (isAdded()) {

							if (mPostParseGet.isNetError) {
								 Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
								 
							} else if (mPostParseGet.isOtherError) {
								Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
								 
							} else {

								// Stays null when GoogleLoginExecutor skipped the request, and
								// then no branch below runs.
								if (serverResponseVOSocial != null
										&& serverResponseVOSocial.getStatus() != null) {

									if (serverResponseVOSocial.getStatus()
											.equalsIgnoreCase("1")) {

										mCommonHelper.hideKeyboard(mainActivity);
										mPostParseGet.setUserDataObjs(mainActivity,serverResponseVOSocial.getData());
										mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

										new Handler() {
											public void handleMessage(Message msg) {
												switch (msg.what) {
												case 1:
													loginProcess();
													break;
												}
											};
										}.sendEmptyMessage(1);

									} else {
										mCommonHelper.hideKeyboard(mainActivity);
										Snackbar.with(mainActivity).text(serverResponseVOSocial.getMsg()).show(mainActivity);
										// On a rejected social login the current registration id
										// is still saved as the device id.
										mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF,
												Tags.mStringGCMID);
										mEditorEmail.commit();
									}
								}
							}
						}

					}
				});
	}
	
	/**
	 * loginFacebook method used to login facebook account in app
	 * 
	 * */
	public void loginFacebook() {
		// Mirrors loginGoogle but reads serverResponseVOSocialFB, which FacebookLoginExecutor
		// writes.
		getLoaderManager().restartLoader(0, null,
				new LoaderCallbacks<TaskExecutor>() {

					@Override
					public Loader<TaskExecutor> onCreateLoader(int id,
							Bundle args) {
						TaskExecutor mFacebookLoginExecutor = new FacebookLoginExecutor(
								mainActivity, null);
						return new LoaderTask(mainActivity, mFacebookLoginExecutor);
					}

					@Override
					public void onLoaderReset(Loader<TaskExecutor> arg0) {
					}

					@Override
					public void onLoadFinished(Loader<TaskExecutor> taskexcecutor,
							TaskExecutor mFacebookLoginExecutor) {
						if (isAdded()) {

							if (mPostParseGet.isNetError) {
								 Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
								 
							} else if (mPostParseGet.isOtherError) {
								Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
								 
							} else {

								// Null when FacebookLoginExecutor made no call because the guest
								// id was null, and nothing is then shown.
								if (serverResponseVOSocialFB != null
										&& serverResponseVOSocialFB.getStatus() != null) {

									if (serverResponseVOSocialFB.getStatus()
											.equalsIgnoreCase("1")) {

										mCommonHelper.hideKeyboard(mainActivity);
										mPostParseGet.setUserDataObjs(mainActivity,serverResponseVOSocialFB.getData());
										mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

										new Handler() {
											public void handleMessage(Message msg) {
												switch (msg.what) {
												case 1:
													loginProcess();
													break;
												}
											};
										}.sendEmptyMessage(1);

									} else {
										mCommonHelper.hideKeyboard(mainActivity);
										Snackbar.with(mainActivity).text(serverResponseVOSocialFB.getMsg()).show(mainActivity);
										mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF,
												Tags.mStringGCMID);
										mEditorEmail.commit();
									}
								}
							}
						}

					}
				});
	}

	/**
	 * Class of forgot password
	 *
	 */
	public class ForgotPasswordLoginExecutor extends TaskExecutor {

		protected ForgotPasswordLoginExecutor(Context context, Bundle bundle) {
			super(context, bundle);
		}

		@Override
		protected Object executeTask() {
			try {
				FetchForgotPasswordService fetchForgotPasswordService = new FetchForgotPasswordService();
				// Sends the login email to the send-code service and leaves the reply in
				// serverResponseVO for onLoadFinished. executeTask itself returns null.
				serverResponseVO = fetchForgotPasswordService
						.forgotPassword(mainActivity, AllURL.NEW_CRM1_URL
								+ Tags.SendCodePasswordWebservice,
								mStringEmailIDLogin);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	
	/**
	 * Class of forgot password
	 *
	 */
	public class ForgotPasswordSignupExecutor extends TaskExecutor {

		protected ForgotPasswordSignupExecutor(Context context, Bundle bundle) {
			super(context, bundle);
		}

		@Override
		protected Object executeTask() {
			try {
				FetchForgotPasswordService fetchForgotPasswordService = new FetchForgotPasswordService();
				// Same request as the login variant, sent with the signup form's email.
				serverResponseVO = fetchForgotPasswordService
						.forgotPassword(mainActivity, AllURL.NEW_CRM1_URL
								+ Tags.SendCodePasswordWebservice,
								mStringEmailIDSignup);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Class of signup the user
	 *
	 */
	public class SignupUserExecutor extends TaskExecutor {

		protected SignupUserExecutor(Context context, Bundle bundle) {
			super(context, bundle);
		}

		@Override
		protected Object executeTask() {
			// Without a mobile number the country code is cleared, so a picked code is not sent
			// alone.
			if(mStringMobile.equalsIgnoreCase("")){
				mStringPhoneCode="";
			}
			try {
				// Sends the trimmed form values with the device identifier and registration id;
				// the reply goes to serverResponseVO.
				FetchSignupUserInfoService fetchSignupUserInfoService = new FetchSignupUserInfoService();
				serverResponseVO = fetchSignupUserInfoService
						.fetchSignupUserInformation(
								mainActivity,
								AllURL.NEW_CRM1_URL + Tags.SignupWebservice,
								mStringEmailIDSignup,
								mStringPasswordSignup,
								mStringAndroidId,
								Tags.mStringGCMID,
								mStringFirstName,
								mStringLastName,
								mStringPhoneCode,
								mStringMobile);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Class of login the user
	 *
	 */
	public class LoginUserExecutor extends TaskExecutor {

		protected LoginUserExecutor(Context context, Bundle bundle) {
			super(context, bundle);
		}

		@Override
		protected Object executeTask() {
			try {
				FetchLoginUserInfoService fetchLoginUserInfoService = new FetchLoginUserInfoService();
				// Cleared first, so a thrown exception leaves it null and onLoadFinished skips its
				// status handling.
				serverResponseVO = null;
				
				// A null guest id, possible when the argument key was missing, means no request is
				// made.
				if(mStringGuestId != null){
				// An empty guest id sends a single space in that parameter; otherwise the guest id
				// is passed through.
				if (mStringGuestId.equalsIgnoreCase("")) {
					Utility.debugger("jvs login URL........"
							+ AllURL.NEW_CRM1_URL + Tags.SigninWebservice);
					serverResponseVO = fetchLoginUserInfoService
							.fetchLoginUserInformation(
									mainActivity,
									AllURL.NEW_CRM1_URL
											+ Tags.SigninWebservice,
									mStringEmailIDLogin, " ",
									mStringPasswordLogin, mStringAndroidId,
									Tags.mStringGCMID);
				} else {
					Utility.debugger("jvs login URL........"
							+ AllURL.NEW_CRM1_URL + Tags.SigninWebservice);
					serverResponseVO = fetchLoginUserInfoService
							.fetchLoginUserInformation(
									mainActivity,
									AllURL.NEW_CRM1_URL
											+ Tags.SigninWebservice,
									mStringEmailIDLogin, mStringGuestId,
									mStringPasswordLogin, mStringAndroidId,
									Tags.mStringGCMID);

				}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Class of guest user
	 *
	 */
	public class GuestUserExecutor extends TaskExecutor {

		protected GuestUserExecutor(Context context, Bundle bundle) {
			super(context, bundle);
		}

		@Override
		protected Object executeTask() {
			try {
				FetchGuestUserInfoService fetchGuestUserInfoService = new FetchGuestUserInfoService();
				// Asks the guest service for an account tied to this device; guestExecute then
				// builds the stored record from the reply.
				serverResponseVO = fetchGuestUserInfoService
						.fetchGuestUserInformation(
								mainActivity,
								AllURL.NEW_CRM1_URL+Tags.GuestUserWebservice,
								mStringAndroidId,
								Tags.mStringGCMID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Class of google login the user
	 *
	 */
	public class GoogleLoginExecutor extends TaskExecutor {

		protected GoogleLoginExecutor(Context context, Bundle bundle) {
			super(context, bundle);
		}

		@Override
		protected Object executeTask() {
			
			FetchSocialLoginInfoService fetchSocialLoginInfoService = new FetchSocialLoginInfoService();
			try {
				// Cleared first so loginGoogle never handles a reply left over from an earlier
				// attempt.
				serverResponseVOSocial = null;
				
				if(mStringGuestId != null){
				// Skips the request when the Google account name is empty, showing the same error
				// as setPersonalInfo.
				if (mStringSocialEmail != null && !mStringSocialEmail.equalsIgnoreCase("")) {

					if (mStringGuestId.equalsIgnoreCase("")) {
						serverResponseVOSocial = fetchSocialLoginInfoService.fetchSocialLoginInformation(
												mainActivity,
												AllURL.NEW_CRM1_URL
														+ Tags.SocialLoginWebservice,
												mStringSocialEmail,
												mStringPasswordDialog,
												mStringAndroidId,
												Tags.mStringGCMID,
												mStringSocialFirstName,
												mStringSocialLastName,
												"",
												mStringSocialId,
												Tags.SOCIAL_GOOGLE,
												"");
					} else {
						serverResponseVOSocial = fetchSocialLoginInfoService
								.fetchSocialLoginInformation(mainActivity,
										AllURL.NEW_CRM1_URL+ Tags.SocialLoginWebservice,
										mStringSocialEmail,
										mStringPasswordDialog,
										mStringAndroidId,
										Tags.mStringGCMID, mStringSocialFirstName,
										mStringSocialLastName, "",
										mStringSocialId,Tags.SOCIAL_GOOGLE,
										mStringGuestId);

					}

				} else {
					Snackbar.with(mainActivity).text(getString(R.string.google_login_error)).show(mainActivity);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	
	/**
	 * Class of facebook login the user
	 *
	 */
	public class FacebookLoginExecutor extends TaskExecutor {

		protected FacebookLoginExecutor(Context context, Bundle bundle) {
			super(context, bundle);
		}

		@Override
		protected Object executeTask() {
			
			FetchSocialLoginInfoService fetchSocialLoginInfoService = new FetchSocialLoginInfoService();
			try {
				// Cleared first for the same reason as the Google path. This path sends whatever
				// email the Graph reply held.
				serverResponseVOSocialFB = null;
				
				if(mStringGuestId != null){
				if (mStringGuestId.equalsIgnoreCase("")) {
					serverResponseVOSocialFB = fetchSocialLoginInfoService
							.fetchSocialLoginInformation(
									mainActivity,
									AllURL.NEW_CRM1_URL
											+ Tags.SocialLoginWebservice,
									mStringFbSocialEmail,
									mStringPasswordDialog,
									mStringAndroidId,
									Tags.mStringGCMID,
									mStringFbSocialFirstName,
									mStringFbSocialLastName,
									"",
									mStringFbSocialId,
									Tags.SOCIAL_FACEBOOK,
									"");
				} else {
					serverResponseVOSocialFB = fetchSocialLoginInfoService
							.fetchSocialLoginInformation(mainActivity,
									AllURL.NEW_CRM1_URL+ Tags.SocialLoginWebservice,
									mStringFbSocialEmail,
									mStringPasswordDialog,
									mStringAndroidId,
									Tags.mStringGCMID, mStringFbSocialFirstName,
									mStringFbSocialLastName, "",
									mStringFbSocialId,Tags.SOCIAL_FACEBOOK,
									mStringGuestId);

				}
				
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Class of view user profile
	 *
	 */
	public class ViewUserProfileExecutor extends TaskExecutor {

		protected ViewUserProfileExecutor(Context context, Bundle bundle) {
			super(context, bundle);
		}

		@Override
		protected Object executeTask() {
			try {
				FetchViewProfileService fetchViewProfileService = new FetchViewProfileService();
				// Fetches the profile for the user id signupExecute copied into Tags just before.
				serverResponseVO = fetchViewProfileService
						.fetchViewProfileInfo(
								mainActivity,
								AllURL.NEW_CRM1_URL+Tags.ViewUserProfileWebservice,
								Tags.User_Id);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Gets a GCM registration id before Google sign-in. It shows a blocking progress dialog,
	 * registers the broadcast receiver and asks GCMRegistrar to register when no id is known yet.
	 */
	public class GCMRegisterGoogle extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Created fresh for each run; onPostExecute dismisses the same field.
			mProgressDialog = new TransparentProgressDialog(mainActivity,
					0, false);
			mProgressDialog.show();
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			ConnectionDetector cd = new ConnectionDetector(getActivity());
			// Offline, the background step does nothing, and onPostExecute then decides from the
			// current id alone.
			if (cd.isConnectingToInternet()) {
				GCMRegistrar.checkDevice(getActivity());

				GCMRegistrar.checkManifest(getActivity());

				// Registered on every run, including each relaunch below.
				mainActivity.registerReceiver(mBroadcastMessageReceiver,
						new IntentFilter("display_message"));

				// Check if regid already presents
				if (Tags.mStringGCMID.equalsIgnoreCase("")) {

					// Register with GCM
					GCMRegistrar.register(getActivity(), Tags.SENDER_ID);
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			if (isAdded()) {
				// This task never writes Tags.mStringGCMID. While it is empty, onPostExecute
				// relaunches the task, so the loop ends only when other code stores an id or the
				// fragment detaches.
				if (!Tags.mStringGCMID.equalsIgnoreCase("")) {

					gPlusSignIn();
				} else {
					new GCMRegisterGoogle().execute();
				}
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Same registration loop as GCMRegisterGoogle; once an id exists it starts the Facebook login
	 * with the same three permissions.
	 */
	public class GCMRegisterFacebook extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			mProgressDialog = new TransparentProgressDialog(mainActivity,
					0, false);
			mProgressDialog.show();
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			ConnectionDetector cd = new ConnectionDetector(getActivity());
			if (cd.isConnectingToInternet()) {
				GCMRegistrar.checkDevice(getActivity());

				GCMRegistrar.checkManifest(getActivity());

				mainActivity.registerReceiver(mBroadcastMessageReceiver,
						new IntentFilter("display_message"));

				// Check if regid already presents
				if (Tags.mStringGCMID.equalsIgnoreCase("")) {

					// Register with GCM
					GCMRegistrar.register(getActivity(), Tags.SENDER_ID);
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			if (isAdded()) {
				if (!Tags.mStringGCMID.equalsIgnoreCase("")) {

					LoginManager.getInstance().logInWithReadPermissions(mainActivity,
									Arrays.asList("public_profile", "user_friends",
											"email"));
				} else {
					new GCMRegisterFacebook().execute();
				}
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Same registration loop. On success it saves the id as the device id before guestExecute, so
	 * later guest taps skip this task.
	 */
	public class GCMRegisterGuest extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			mProgressDialog = new TransparentProgressDialog(mainActivity,
					0, false);
			mProgressDialog.show();
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			ConnectionDetector cd = new ConnectionDetector(getActivity());
			if (cd.isConnectingToInternet()) {
				GCMRegistrar.checkDevice(getActivity());

				GCMRegistrar.checkManifest(getActivity());

				mainActivity.registerReceiver(mBroadcastMessageReceiver,
						new IntentFilter("display_message"));

				// Check if regid already presents
				if (Tags.mStringGCMID.equalsIgnoreCase("")) {

					// Register with GCM
					GCMRegistrar.register(getActivity(), Tags.SENDER_ID);
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			if (isAdded()) {
				if (!Tags.mStringGCMID.equalsIgnoreCase("")) {
					mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF,Tags.mStringGCMID);
					mEditorEmail.commit();
					guestExecute();
				} else {
					new GCMRegisterGuest().execute();
				}
			}
			super.onPostExecute(result);
		}

	}
	/**
	 * Same registration loop; on success it calls signupExecute with the form values already read
	 * by the signup handler.
	 */
	public class GCMRegisterSignUp extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			mProgressDialog = new TransparentProgressDialog(mainActivity,
					0, false);
			mProgressDialog.show();
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			ConnectionDetector cd = new ConnectionDetector(getActivity());
			if (cd.isConnectingToInternet()) {
				GCMRegistrar.checkDevice(getActivity());

				GCMRegistrar.checkManifest(getActivity());

				mainActivity.registerReceiver(mBroadcastMessageReceiver,
						new IntentFilter("display_message"));

				// Check if regid already presents
				if (Tags.mStringGCMID.equalsIgnoreCase("")) {

					// Register with GCM
					GCMRegistrar.register(getActivity(), Tags.SENDER_ID);
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			if (isAdded()) {
				if (!Tags.mStringGCMID.equalsIgnoreCase("")) {
					signupExecute();
				} else {
					new GCMRegisterSignUp().execute();
				}
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Same registration loop as the others, with a null check on the receiver before registering
	 * it.
	 */
	public class GCMRegisterLogin extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			mProgressDialog = new TransparentProgressDialog(mainActivity,
					0, false);
			mProgressDialog.show();
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			ConnectionDetector cd = new ConnectionDetector(getActivity());
			if (cd.isConnectingToInternet()) {
				GCMRegistrar.checkDevice(getActivity());

				GCMRegistrar.checkManifest(getActivity());
				
				if(mBroadcastMessageReceiver!= null ){

				mainActivity.registerReceiver(mBroadcastMessageReceiver,
						new IntentFilter("display_message"));
				}

				// Check if regid already presents
				if (Tags.mStringGCMID.equalsIgnoreCase("")) {

					// Register with GCM
					GCMRegistrar.register(getActivity(), Tags.SENDER_ID);
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			if (isAdded()) {
				if (!Tags.mStringGCMID.equalsIgnoreCase("")) {
					loginExecute();
				} else {
					new GCMRegisterLogin().execute();
				}
			}
			super.onPostExecute(result);
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Starts the first connection. The result arrives in onConnected or onConnectionFailed.
		google_api_client.connect();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Disconnects only an active connection; onStart or onResumeData connects again.
		if (google_api_client.isConnected()) {
			google_api_client.disconnect();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shares the resume steps with doWork through onResumeData.
		onResumeData();
	}

	/**
	 * Hides the toolbar, refreshes the notification key and the registration id, and reconnects
	 * Google if needed.
	 */
	public void onResumeData() {
		mainActivity.toolbar.setVisibility(View.GONE);
		if (mBundle != null) {
			mStringNotificationKey = getArguments().getString("notificationkey");
		}
		// Fills an empty registration id from GCMRegistrar. This matters after onCreateView sets
		// it from an empty saved REG_ID.
		if (Tags.mStringGCMID.equalsIgnoreCase("")) {
			Tags.mStringGCMID = GCMRegistrar.getRegistrationId(mainActivity);
		}
		if (!google_api_client.isConnected()) {
			google_api_client.connect();
		}

	}

	/**
	 * Hides the toolbar and requests garbage collection before reapplying the resume steps.
	 * System.gc is only a request to the runtime.
	 */
	@Override
	public void doWork() {
		mainActivity.toolbar.setVisibility(View.GONE);
		System.gc();
		onResumeData();
	}

	/**
	 * Returns null, so callers of getBundle receive no bundle from this screen.
	 */
	@Override
	public Bundle getBundle(Object mObjects) {

		return null;
	}

	/**
	 * One watcher per field; afterTextChanged picks the validator from the watched view's id.
	 */
	private class MyTextWatcher implements TextWatcher {
		private View view;

		private MyTextWatcher(View view) {
			this.view = view;
		}

		public void beforeTextChanged(CharSequence charSequence, int start,
				int count, int after) {
		}

		public void onTextChanged(CharSequence charSequence, int start,
				int before, int count) {
		}

		public void afterTextChanged(Editable editable) {
			// Set around the validator call so a failing field keeps the keyboard open while the
			// user types.
			mBooleanTyping = true;
			switch (view.getId()) {
			case R.id.fragment_login_temp_edittext_username:
				validateEmail();
				break;
			case R.id.fragment_login_temp_edittext_password:
				validateLoginPassword();
				break;
			case R.id.fragment_signup_edittext_firstname:
				validateFirstName();
				break;
			case R.id.fragment_signup_edittext_lastname:
				validateLastName();
				break;
			case R.id.fragment_signup_edittext_email_id:
				validateSignUpEmail();
				break;
			case R.id.fragment_signup_edittext_password:
				validateSignupPassword();
				break;
			}
			// Reset after each dispatch, so a later button tap that fails validation hides the
			// keyboard again.
			mBooleanTyping = false;

		}
	}

	@SuppressWarnings("deprecation")
	public void signupProcess() {
		// Ends any Google and Facebook sessions, saves the login flag and signup email, then
		// routes through getUserDataSignup.
		gPlusSignOut();
		fbSignout();

		loginPrefsEditor.putBoolean(getString(R.string.save_login), true);
		loginPrefsEditor.putString(getString(R.string.username),
				mStringEmailIDSignup);

		loginPrefsEditor.commit();
		getUserDataSignup();
	}

	@SuppressWarnings("deprecation")
	public void loginProcess() {
		gPlusSignOut();
		fbSignout();
		// Assumes the caller just loaded mGetLoginData with a user object. loginExecute,
		// loginGoogle and loginFacebook each do this before posting.
		Tags.User_Id=mGetLoginData.getData().getUser().getQes_app_user_id();
		Tags.User_name=mGetLoginData.getData().getUser().getApp_user_firstname();
		Tags.Email_Id=mGetLoginData.getData().getUser().getApp_user_email();
		loginPrefsEditor.putBoolean(getString(R.string.save_login), true);
		loginPrefsEditor.putString(getString(R.string.username), mStringEmailIDLogin);
		loginPrefsEditor.commit();
		// Saves the user id and the registration id under the login preferences.
		mEditorLoginId.putString(Tags.TAG_USER_ID, mGetLoginData.getData().getUser().getQes_app_user_id());
		mEditorLoginId.putString(Tags.REG_ID, Tags.mStringGCMID);
		mEditorLoginId.commit();
		// Saves the typed login email and password with the device id. The Login button compares
		// against these to take its first branch.
		mEditorEmail.putString(Tags.TAG_EMAIL_ID, mStringEmailIDLogin);
		mEditorEmail.putString(Tags.TAG_PASSWORD,mStringPasswordLogin);
		mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, Tags.mStringGCMID);
		mEditorEmail.commit();
		getUserLoginData();
	}
	
	public void getUserLoginData() {
		
		// is_active "0" opens verification, "3" shows the user's error message, and any other
		// value enters the app.
		if(mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("0")){
			FragmentVerification mFragmentListData = new FragmentVerification();
			Bundle args=new Bundle();
			args.putString(Tags.KEY, mGetLoginData.getData().getUser().getApp_user_email());
			args.putString(getString(R.string.app_name), mStringCartInfoData);
			args.putString(Tags.GUEST_ACTIVE,mStringGuestId);
			args.putBoolean(Tags.IS_FROM_MIDDLE, mBooleanVerification);
			mFragmentListData.setArguments(args);
			mainActivity.addFragment(mFragmentListData, true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,mFragmentListData.getClass().getName());

		}else if(mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("3")){
			
			// The server's error text for this account is shown, and navigation stays on this
			// screen.
			Snackbar.with(mainActivity).text(mGetLoginData.getData().getUser().getError_msg()).show(mainActivity);
			
		}else{
			
			// Clears both back stacks before the saved supplier id and the next screen are set up.
			mainActivity.clearBackStack();
			mainActivity.clearBackStackZero();
			
			mEditorSupplierId.putString(Tags.TAG_SUP_ID,Tags.SUPPLIER_ID);
			mEditorSupplierId.putString(Tags.TAG_SUP_NAME,getString(R.string.app_name));
			mEditorSupplierId.commit();
			
			// A null or empty cart argument enters the app normally. A non-empty one calls
			// enterLoginFromGuest and opens the cart.
			if (mStringCartInfoData != null ) {
				if(mStringCartInfoData.equalsIgnoreCase("")){
					mainActivity.clearBackStack();
					mainActivity.enterApplication();
				}else{
					// The cart fragment is added on top after enterLoginFromGuest.
					mainActivity.enterLoginFromGuest();
					FragmentCart mFragmentListData = new FragmentCart();
					mainActivity.addFragment(mFragmentListData, true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,mFragmentListData.getClass().getName());
				}
				
			} else {
				mainActivity.enterApplication();
				 
			}
		}
		
	}

	public void DialogPhoneCode(){

		// Builds the picker from the name list, so item positions line up with
		// mGetPhonecodeDetails.
		final CharSequence[] items = mStringArrayList.toArray(new CharSequence[mStringArrayList.size()]);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// selectedPosition marks the previous pick; -1 leaves no row checked.
		builder.setSingleChoiceItems(items, selectedPosition, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				mStringCountryName=mGetPhonecodeDetails.get(item).getName();
				mStringPhoneCode= mGetPhonecodeDetails.get(item).getPhone_code();
				// Adds the plus sign for display. For code "44" the field shows "+44", and that is
				// the text the signup handler later reads.
				mEditTextPhoneCode.setText("+"+mStringPhoneCode);
				selectedPosition = item;
				// Saves the picked index so the next dialog opens with it checked.
				mEditorSlecetedItem.putInt("", selectedPosition);
				mEditorSlecetedItem.commit();
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * getUserDataSignup method used to move to the next screen after signup.
	 * 
	 * */

	public void getUserDataSignup() {

		// Saves the registration id and the signup email and password before routing, whatever the
		// outcome.
		mEditorLoginId.putString(Tags.REG_ID, Tags.mStringGCMID);
		mEditorLoginId.commit();
		mEditorEmail.putString(Tags.TAG_EMAIL_ID, mStringEmailIDSignup);
		mEditorEmail.putString(Tags.TAG_PASSWORD,mStringPasswordSignup);
		mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, Tags.mStringGCMID);
		mEditorEmail.commit();
		// Routing depends first on the data-level status, then on the user's is_active value.
		if (mGetLoginData.getData().getStatus().equalsIgnoreCase("1")) {

			// With status "1", is_active "0" opens verification with the picked phone code. Any
			// other value enters the app the same way as getUserLoginData.
			if (mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("0")) {
				FragmentVerification mFragmentListData = new FragmentVerification();
				Bundle mBundle = new Bundle();
				mBundle.putString(getString(R.string.app_name),mStringCartInfoData);
				mBundle.putString(Tags.GUEST_ACTIVE, mStringGuestId);
				mBundle.putString(Tags.PHONE_CODE,mStringPhoneCode);
				mBundle.putBoolean(Tags.IS_FROM_MIDDLE, mBooleanVerification);
				mFragmentListData.setArguments(mBundle);
				mainActivity.addFragment(mFragmentListData, true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,mFragmentListData.getClass().getName());

			} else{
				
				mainActivity.clearBackStack();
				mainActivity.clearBackStackZero();
				
				mEditorSupplierId.putString(Tags.TAG_SUP_ID,Tags.SUPPLIER_ID);
				mEditorSupplierId.putString(Tags.TAG_SUP_NAME,getString(R.string.app_name));
				mEditorSupplierId.commit();
				
				if (mStringCartInfoData != null ) {
					if(mStringCartInfoData.equalsIgnoreCase("")){
						mainActivity.clearBackStack();
						mainActivity.enterApplication();
					}else{
						mainActivity.enterLoginFromGuest();
						FragmentCart mFragmentListData = new FragmentCart();
						mainActivity.addFragment(mFragmentListData, true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,mFragmentListData.getClass().getName());
					}
					
				} else {
					mainActivity.enterApplication();

					 
				}
			}
		} else if(mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("3")){
			
			// Status not "1" and is_active "3": the account's error message is shown.
			Snackbar.with(mainActivity).text(mGetLoginData.getData().getUser().getError_msg()).show(mainActivity);
			
		} else if(mGetLoginData.getData().getUser().getIs_active().equalsIgnoreCase("1")){
			// Status not "1" and is_active "1": the data-level message is shown instead of moving
			// on.
			Snackbar.with(mainActivity).text(mGetLoginData.getData().getMsg()).show(mainActivity);
		}else {
			
			// Any other is_active value when status is not "1" opens verification with the same
			// arguments as above.
			FragmentVerification mFragmentListData = new FragmentVerification();
			Bundle mBundle = new Bundle();
			mBundle.putString(getString(R.string.app_name),mStringCartInfoData);
			mBundle.putString(Tags.GUEST_ACTIVE, mStringGuestId);
			mBundle.putString(Tags.PHONE_CODE,mStringPhoneCode);
			mBundle.putBoolean(Tags.IS_FROM_MIDDLE, mBooleanVerification);
			mFragmentListData.setArguments(mBundle);
			mainActivity.addFragment(mFragmentListData, true,FragmentTransaction.TRANSIT_FRAGMENT_OPEN,mFragmentListData.getClass().getName());
			
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Hides the keyboard when the view goes away so it does not stay over the next screen.
		mCommonHelper.hideKeyboard(mainActivity);
	}

	@Override
	public void onDestroy() {
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that was never
			// registered, which is the case when no GCMRegister task ran; the catch absorbs that.
			mainActivity.unregisterReceiver(mBroadcastMessageReceiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

}
