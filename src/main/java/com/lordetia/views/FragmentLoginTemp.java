/*
 * Runs a login screen and a signup screen inside one ViewFlipper, checks the form fields live as
 * the user types and again when a button is tapped, and offers Facebook and Google+ sign-in that
 * copy the social profile into string fields. onCreate builds the Google client that is kept in a
 * static field. onCreateView wires the views, reads several SharedPreferences stores, loads phone
 * codes from the local database for the country-code picker, and registers the Facebook login
 * callback. The host activity passes sign-in results back through the static myActivityResult and
 * fbActivityResult methods. The Google client connects in onStart and onResume and disconnects in
 * onPause and onStop, and the static fields it shares with the static helpers are only filled once
 * an instance has run onCreate and onCreateView.
 */
package com.lordetia.views;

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
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.gsonvo.GetPhoneCodeData;
import com.lordetia.comman.services.gsonvo.GetSignupData;
import com.lordetia.comman.services.webservice.PostParseGet;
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

/**
 * Login and signup screen with e-mail, Facebook and Google plus sign-in.
 */
public class FragmentLoginTemp extends Fragment implements BundleInterface, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks, ResultCallback<People.LoadPeopleResult> {
    public static final String FRAGMENT_ID = "5";
    /**
     * Read in onConnectionFailed only when it is non-null, to show the platform error dialog for a
     * failure that has no resolution.
     */
    public static GoogleApiAvailability google_api_availability;
    /**
     * Shared by the instance lifecycle methods and the static helpers gPlusSignOut and
     * myActivityResult; it is created in onCreate, so those helpers rely on an instance having
     * been created first.
     */
    public static GoogleApiClient google_api_client;
    static ProgressDialog progress_dialog;
    /**
     * Created in facebookLogin and fed by fbActivityResult, which does not forward results while
     * this is still null.
     */
    static CallbackManager callbackManager;
    /**
     * Request code given to startResolutionForResult and matched in myActivityResult to recognise
     * the Google resolution result.
     */
    public static int GOOGLE_SIGN_IN_CODE = 0;
    public static int FACEBOOK_SIGN_IN_CODE = 0;
    /**
     * Set to the Google request code in myActivityResult and reused as the request code of the
     * availability error dialog in onConnectionFailed.
     */
    private static int request_code;
    /**
     * True from a Google button tap until the client connects or the user cancels the resolution;
     * onConnectionFailed only launches a resolution while this is set, so the plain connects from
     * onStart and onResume never open a sign-in screen on their own.
     */
    private static boolean is_signInBtn_clicked;
    /**
     * Set while a resolution activity is running, so further connection failures are not stored or
     * resolved a second time; cleared when sending the intent fails or when myActivityResult
     * receives the Google result.
     */
    private static boolean is_intent_inprogress;
    /**
     * Captured in onCreateView; the static fbSignout and every instance method use it as their
     * Context.
     */
    private static MainActivity mainActivity;
    /**
     * Country names in database order, so the index picked in the phone-code dialog points at the
     * same row in mGetPhonecodeDetails.
     */
    ArrayList<String> mStringArrayList = new ArrayList<String>();
    TextInputLayout mTextInputLayoutLoginEmail,
            mTextInputLayoutPassword,
            mTextInputLayoutFirstName,
            mTextInputLayoutLastName,
            mTextInputLayoutSignUpEmail,
            mTextInputLayoutSignUpRetypePassword,
            mTextInputLayoutSignUpPassword,
            mTextInputLayoutPhoneNumber,
            mTextInputLayoutPhoneCode;
    ViewFlipper mViewFlipper;
    private LinearLayout mLinearLayoutEmail, mLinearLayoutSignup;
    private TextView mTextViewLoginButton,           // button for login
            mTextViewSignupButton,          // button for signup
            mTextViewLoginBottom,

    mTextViewForgotPasswordLogin, mTextViewForgotPasswordSignup, mTextViewLoginGuest; // text  forget password  in login screen
    private ImageView mTextViewGooglePlus, mTextViewFacebook, mTextViewGooglePlusSignup, mTextViewFacebookSignup;
    private TextView mTextViewErrorConfirmPasswordSignup, mTextViewErrorPasswordSignup;
    private TextView mTextViewSignupBottom;
    private EditText mEditTextPhoneNumber, mEditTextPhoneCode;
    private EditText mEditTextEmailIDLogin,
            mEditTextPasswordLogin,
            mEditTextFirstName,
            mEditTextLastName,
            mEditTextEmailIDSignup,
            mEditTextPasswordSignup,
            mEditTextConfirmPasswordSignup;          // text fields for login and signup
    private SharedPreferences mSharedPreferencesLoginID;
    private SharedPreferences.Editor mEditorLoginId;
    private SharedPreferences sharedPreferencesSlectedItem, mSharedPreferencesLoginEmail, mSharedPreferencesIntro;
    private SharedPreferences.Editor mEditorSlecetedItem, mEditorEmail, mEditorIntro;
    private View fragmentView = null;
    private SharedPreferences.Editor loginPrefsEditor;
    private Boolean saveLogin;
    private CommonHelper mCommonHelper;
    private GetLoginData mGetLoginData;
    private SharedPreferences mSharedPreferencesLoginEmailValue, mSharedPreferenceLogin;
    private GetSignupData mGetSignupData;
    private SharedPreferences mSharedPreferencesSupplierId;
    private SharedPreferences.Editor mEditorSupplierId;
    private CheckBox mImageViewEyes, mImageViewEyesLogin;
    String mStringPasswordDialog = "";


    private boolean mBooleanVerification = false;

    /**
     * Working copies of the form input and of social profile values; the Fb fields are filled by
     * the Facebook Graph callback and the Social fields by setPersonalInfo after a Google
     * connection.
     */
    private String mStringEmailIDLogin = "", mStringPasswordLogin = "", mStringEmailIDLoginPref = "",
            mStringPasswordLoginPref = "", mStringDeviceIdPref = "", mStringFirstName = "", mStringLastName = "",
            mStringEmailIDSignup = "", mStringPasswordSignup = "", mStringConfirmPasswordSignup = "", mStringSocialFirstName = "", mStringSocialLastName = "", mStringSocialEmail = "", mStringSocialId = "",
            mStringFbSocialFirstName = "", mStringFbSocialLastName = "", mStringFbSocialEmail = "", mStringFbSocialId = "", mStringAndroidId = "", mStringGuestId = "", mStringCountryName = "", mStringPhoneCode = "", mStringMobile = "";
    boolean isAlreadyFavorite = false;
    TransparentProgressDialog mProgressDialog;

    /**
     * Index of the chosen country in the phone-code list; restored in onCreateView, where -1 means
     * no stored choice and leaves no item checked in the single-choice dialog.
     */
    int selectedPosition = 0;
    DBService mDbService;
    Bundle mBundle;
    private SharedPreferences mSharedPreferencesLogin;
    private PostParseGet mPostParseGet;
    /** True while a text watcher validates, so live validation leaves the keyboard up. */
    private boolean mBooleanTyping;
    AccessTokenTracker accessTokenTracker;
    ProfileTracker mprProfileTracker;
    Profile mProfile;
    private ConnectionResult connection_result;
    /**
     * Phone-code rows from the local database; when this is null or empty the picker list stays
     * empty.
     */
    ArrayList<GetPhoneCodeData.PhonecodeDetail> mGetPhonecodeDetails;
    Bundle parameters;
    JSONObject fbResJson;
    private ServerResponseVO serverResponseVOSocial, serverResponseVO, serverResponseVOSocialFB;
    Dialog mDialog, mDialogFacebook;
    /**
     * Receiving push messages
     */
    private BroadcastReceiver mBroadcastMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getExtras().getString("message");
            WakeLocker.acquire(getActivity());
            WakeLocker.release();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is built here because onStart, which connects it, always runs after onCreate.
        buidNewGoogleApiClient();

        // Permits all operations for the main thread, so disk or network work done on it is not
        // flagged by StrictMode.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in the static field as well, so static helpers such as fbSignout can reach the
        // activity.
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();
        mDbService = new DBService();
        fragmentView = inflater.inflate(R.layout.fragment_login_temp, container, false);
        /** VIEW Flipper**/
        mViewFlipper = (ViewFlipper) fragmentView.findViewById(R.id.fragment_login_temp_viewFlipper);
        mLinearLayoutEmail = (LinearLayout) fragmentView.findViewById(R.id.fragment_login_temp_linear_main);
        mLinearLayoutSignup = (LinearLayout) fragmentView.findViewById(R.id.fragment_signup_linear_main);

        // TextInputLayout
        mTextInputLayoutLoginEmail = (TextInputLayout) fragmentView.findViewById(R.id.input_layout_name);
        mTextInputLayoutPassword = (TextInputLayout) fragmentView.findViewById(R.id.input_layout_password);

        mTextInputLayoutFirstName = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_first_name);
        mTextInputLayoutLastName = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_last_name);
        mTextInputLayoutSignUpEmail = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_email_id);
        mTextInputLayoutSignUpPassword = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_password);
        mTextInputLayoutSignUpRetypePassword = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_re_type_password);
        mTextInputLayoutPhoneNumber = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_phone_number);
        mTextInputLayoutPhoneCode = (TextInputLayout) fragmentView.findViewById(R.id.fragment_signup_input_phone_code);

        // EditText
        mEditTextEmailIDLogin = (EditText) fragmentView.findViewById(R.id.fragment_login_temp_edittext_username);
        mEditTextPasswordLogin = (EditText) fragmentView.findViewById(R.id.fragment_login_temp_edittext_password);
        // Masks the login password from the start; the eye check boxes below swap the
        // transformation to reveal the text.
        mEditTextPasswordLogin.setTransformationMethod(new PasswordTransformationMethod());

        mEditTextFirstName = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_firstname);
        mEditTextLastName = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_lastname);
        mEditTextEmailIDSignup = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_email_id);
        mEditTextPasswordSignup = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_password);
        mEditTextPhoneCode = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_phone_code);
        mEditTextPhoneNumber = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_phone_number);
        mEditTextPasswordSignup.setTransformationMethod(new PasswordTransformationMethod());
        mEditTextConfirmPasswordSignup = (EditText) fragmentView.findViewById(R.id.fragment_signup_edittext_re_type_password);
        mEditTextConfirmPasswordSignup.setTransformationMethod(new PasswordTransformationMethod());

        //TextView
        mTextViewLoginButton = (TextView) fragmentView.findViewById(R.id.fragment_login_temp_textview_login);
        mTextViewSignupButton = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_signup);
        mTextViewForgotPasswordLogin = (TextView) fragmentView.findViewById(R.id.fragment_login_temp_textview_forgotpassword);
        mTextViewForgotPasswordSignup = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_forgotpassword);
        mTextViewGooglePlus = (ImageView) fragmentView.findViewById(R.id.fragment_login_temp_textview_google_plus);
        mTextViewFacebook = (ImageView) fragmentView.findViewById(R.id.fragment_login_temp_textview_facebook);
        mTextViewGooglePlusSignup = (ImageView) fragmentView.findViewById(R.id.fragment_signup_imageview_google_plus);
        mTextViewFacebookSignup = (ImageView) fragmentView.findViewById(R.id.fragment_signup_imageview_facebook);
        mTextViewSignupBottom = (TextView) fragmentView.findViewById(R.id.fragment_login_temp_textview_signup);
        mTextViewLoginBottom = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_login);
        mTextViewErrorPasswordSignup = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_error_password);
        mTextViewErrorConfirmPasswordSignup = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_error_retype_password);
        mTextViewLoginGuest = (TextView) fragmentView.findViewById(R.id.fragment_signup_textview_guest);

        mImageViewEyes = (CheckBox) fragmentView.findViewById(R.id.fragment_signup_imageview_eye);
        mImageViewEyesLogin = (CheckBox) fragmentView.findViewById(R.id.fragment_signup_imageview_eye_login);

        mSharedPreferencesIntro = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_INTRO, Context.MODE_PRIVATE);
        mEditorIntro = mSharedPreferencesIntro.edit();
        // Clears the FROM_SPLASH flag in the intro preferences; commit writes it synchronously
        // before the view is built.
        mEditorIntro.putBoolean("FROM_SPLASH", false);
        mEditorIntro.commit();

        mSharedPreferencesLoginID = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_LOGIN, Context.MODE_PRIVATE);
        mEditorLoginId = mSharedPreferencesLoginID.edit();

        // Seeds the process-wide GCM id from the stored value; onResumeData and GCMRegisterGuest
        // only fetch or register an id while this is still empty.
        Tags.mStringGCMID = mSharedPreferencesLoginID.getString(Tags.REG_ID, "");

        sharedPreferencesSlectedItem = mainActivity.getSharedPreferences("SHARED_PREFRENCE_PHONE_CODE_SLECTED", Context.MODE_PRIVATE);
        // Restores the last picked country index, or -1 when none has been stored; DialogPhoneCode
        // uses it as the preselected item.
        selectedPosition = sharedPreferencesSlectedItem.getInt("", -1);
        mEditorSlecetedItem = sharedPreferencesSlectedItem.edit();

        mSharedPreferencesLoginEmail = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_EMAIL, Context.MODE_PRIVATE);
        mEditorEmail = mSharedPreferencesLoginEmail.edit();

        mSharedPreferenceLogin = mainActivity.getSharedPreferences(Tags.TAG_SHARED_LOGIN_PREF, Context.MODE_PRIVATE);
        loginPrefsEditor = mSharedPreferenceLogin.edit();


        mSharedPreferencesSupplierId = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
        mEditorSupplierId = mSharedPreferencesSupplierId.edit();

        saveLogin = mSharedPreferenceLogin.getBoolean(getString(R.string.save_login), false);
        // Loads the stored user data through PostParseGet; setPersonalInfo later reads it only for
        // a debug log, checking each level for null.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);

        mStringAndroidId = Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

        mSharedPreferencesLoginEmailValue = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_EMAIL,
                Context.MODE_PRIVATE);
        // Remembered login email, password and device id; the device id is read again on every
        // login tap, because GCMRegisterGuest may store it after this point.
        mStringEmailIDLoginPref = mSharedPreferencesLoginEmailValue.getString(Tags.TAG_EMAIL_ID, "");
        mStringPasswordLoginPref = mSharedPreferencesLoginEmailValue.getString(Tags.TAG_PASSWORD, "");
        mStringDeviceIdPref = mSharedPreferencesLoginEmailValue.getString(Tags.TAG_DEVICE_ID_PREF, "");

        mSharedPreferencesLogin = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Sets BACK_FLAG_NEW in the default preferences each time the view is created.
        mSharedPreferencesLogin.edit().putBoolean(Tags.BACK_FLAG_NEW, true).commit();

        mGetPhonecodeDetails = mDbService.getPhonecodes(mainActivity);

        // Copies only the names into the picker list, keeping their order; a null or empty result
        // leaves the picker with no items.
        if (mGetPhonecodeDetails != null && mGetPhonecodeDetails.size() > 0) {
            for (int i = 0; i < mGetPhonecodeDetails.size(); i++) {
                mStringArrayList.add(mGetPhonecodeDetails.get(i).getName());
            }
        }

        // Registers the Facebook callback before any button can be tapped, so a login started from
        // either Facebook button has a callback manager to report to.
        facebookLogin();

        // Slide animations played when the bottom links flip between the login page and the signup
        // page.
        mViewFlipper.setInAnimation(mainActivity,
                android.R.anim.slide_in_left);
        mViewFlipper.setOutAnimation(mainActivity,
                android.R.anim.slide_out_right);

        // Show and hide password
        mImageViewEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // View.setBackground exists only from API 16, hence the target annotation.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mImageViewEyes.setBackground(getResources().getDrawable(R.drawable.ic_password_eye_blue));
                    mEditTextPasswordSignup.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEditTextPasswordSignup.setSelection(mEditTextPasswordSignup.getText().length());
                } else {
                    mImageViewEyes.setBackground(getResources().getDrawable(R.drawable.ic_password_eye));
                    mEditTextPasswordSignup.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEditTextPasswordSignup.setSelection(mEditTextPasswordSignup.getText().length());
                }
            }
        });

        // Same show and hide toggle as above, applied to the login password field.
        mImageViewEyesLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mImageViewEyesLogin.setBackground(getResources().getDrawable(R.drawable.ic_password_eye_blue));
                    mEditTextPasswordLogin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEditTextPasswordLogin.setSelection(mEditTextPasswordLogin.getText().length());
                } else {
                    mImageViewEyesLogin.setBackground(getResources().getDrawable(R.drawable.ic_password_eye));
                    mEditTextPasswordLogin.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEditTextPasswordLogin.setSelection(mEditTextPasswordLogin.getText().length());
                }
            }
        });

        // Flips to the signup page and also swaps the visibility of the two layouts, so only the
        // signup form is shown.
        mTextViewSignupBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.showNext();
                mLinearLayoutSignup.setVisibility(View.VISIBLE);
                mLinearLayoutEmail.setVisibility(View.GONE);
            }
        });

        // Reverse of the signup link: flips back and shows only the login layout.
        mTextViewLoginBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewFlipper.showPrevious();
                mLinearLayoutSignup.setVisibility(View.GONE);
                mLinearLayoutEmail.setVisibility(View.VISIBLE);
            }
        });

        // The phone-code field is filled only through the country picker, which opens on click.
        mEditTextPhoneCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogPhoneCode();
            }
        });

        // Each watcher re-runs the validator of its field after every edit; MyTextWatcher chooses
        // the validator from the view id.
        mEditTextEmailIDLogin.addTextChangedListener(new MyTextWatcher(mEditTextEmailIDLogin));
        mEditTextPasswordLogin.addTextChangedListener(new MyTextWatcher(mEditTextPasswordLogin));
        mEditTextFirstName.addTextChangedListener(new MyTextWatcher(mEditTextFirstName));
        mEditTextLastName.addTextChangedListener(new MyTextWatcher(mEditTextLastName));
        mEditTextEmailIDSignup.addTextChangedListener(new MyTextWatcher(mEditTextEmailIDSignup));

        // The signup password gets its own watcher instead of MyTextWatcher, so it can compare
        // against the confirm field as well as check length.
        mEditTextPasswordSignup.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mStringEmailIDSignup = mEditTextEmailIDSignup.getText().toString().trim();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mStringEmailIDSignup = mEditTextEmailIDSignup.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
                mStringConfirmPasswordSignup = mEditTextConfirmPasswordSignup.getText().toString().trim();
                // Example: "abc12" (5 characters) turns the minimum-length hint red, and
                // "abcd1234" (8 characters) turns it grey. The hint text stays the same in both
                // cases; only its colour marks the state.
                if (s.length() > 0) {
                    if (s.length() < 8) {
                        mTextViewErrorPasswordSignup.setText(getString(R.string.password_min_characters));
                        mTextViewErrorPasswordSignup.setTextColor(Color.RED);
                    } else {
                        mTextViewErrorPasswordSignup.setText(getString(R.string.password_min_characters));
                        mTextViewErrorPasswordSignup.setTextColor(getResources().getColor(R.color.text_grey_color));
                    }

                    // The mismatch error is shown only once the confirm field has content, and
                    // this watcher never hides it; hiding is done by the confirm field's own
                    // watcher or by its Done action.
                    if (!mStringConfirmPasswordSignup.equalsIgnoreCase("")) {
                        if (!s.toString().equals(mStringConfirmPasswordSignup)) {
                            mCommonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.VISIBLE, getString(R.string.password_not_match));
                        }
                    }

                } else {
                    // An emptied password field resets the hint to grey and leaves the confirm
                    // error as it was.
                    mTextViewErrorPasswordSignup.setTextColor(getResources().getColor(R.color.text_grey_color));
                }

            }
        });

        // On the keyboard Done action, hides the confirm-password error if the field is non-empty;
        // returning false leaves the event unconsumed, so the default Done handling still runs.
        mEditTextConfirmPasswordSignup.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mStringConfirmPasswordSignup = mEditTextConfirmPasswordSignup.getText().toString().trim();
                    if (!mStringConfirmPasswordSignup.equalsIgnoreCase("")) {
                        mCommonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.GONE, "");
                    }
                }
                return false;
            }
        });

        // The new text is compared untrimmed against the trimmed signup password, so "pass1234 "
        // against "pass1234" counts as a mismatch.
        mEditTextConfirmPasswordSignup.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                mStringPasswordSignup = mEditTextPasswordSignup.getText().toString().trim();
                if (s.length() > 0) {
                    if (s.toString().equals(mStringPasswordSignup)) {

                        // A match only recolours the message to black and leaves it visible; only
                        // an empty confirm field hides it.
                        mTextViewErrorConfirmPasswordSignup.setTextColor(Color.BLACK);
                    } else {
                        mCommonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.VISIBLE, getString(R.string.password_not_match));
                        mTextViewErrorConfirmPasswordSignup.setTextColor(Color.RED);
                    }
                } else {
                    // Clearing the confirm field hides the message and passes an empty text.
                    mCommonHelper.showError(mTextViewErrorConfirmPasswordSignup, View.GONE, "");
                }
            }
        });

        /**
         * Button Google plus login
         */

        mTextViewGooglePlus.setOnClickListener(new View.OnClickListener() {
            // Checks connectivity first and shows a snackbar when offline; otherwise the tap
            // starts the Google sign-in flow.
            @Override
            public void onClick(View v) {
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                } else {
                    gPlusSignIn();
                }
            }
        });
        /**
         * Button Google plus signup
         */
        mTextViewGooglePlusSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                } else {
                    gPlusSignIn();
                }
            }
        });

        // Starts the Facebook login asking for profile, friends and email read permissions; the
        // result comes back through fbActivityResult into the callback registered in
        // facebookLogin.
        mTextViewFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().logInWithReadPermissions(
                        mainActivity,
                        Arrays.asList("public_profile", "user_friends", "email"));
            }
        });

        // The signup-page Facebook button asks for the same permissions as the login-page one.
        mTextViewFacebookSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().logInWithReadPermissions(
                        mainActivity,
                        Arrays.asList("public_profile", "user_friends", "email"));
            }
        });


        /**
         * Read the login fields and validate them.
         */
        mTextViewLoginButton.setOnClickListener(new View.OnClickListener() {
            // Re-reads the stored device id, checks connectivity, copies the trimmed input, and
            // then runs the validators; && stops at the first failure, so the password is checked
            // only after the email passes.
            @Override
            public void onClick(View v) {
                mStringDeviceIdPref = mSharedPreferencesLoginEmailValue.getString(Tags.TAG_DEVICE_ID_PREF, "");
                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                } else {
                    mStringEmailIDLogin = mEditTextEmailIDLogin.getText().toString().trim();
                    mStringPasswordLogin = mEditTextPasswordLogin.getText().toString().trim();
                    // Check for a valid email address.

                    if (validateEmail() && validateLoginPassword()) {


                    }
                }
            }
        });

        // Validators run in the order first name, last name, email, password, and && stops at the
        // first one that fails, so only that field gets focus and its error.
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
                    mStringPhoneCode = mEditTextPhoneCode.getText().toString().trim();
                    // Check for a valid email address.

                    if (validateFirstName() && validateLastName() && validateSignUpEmail() && validateSignupPassword()) {
                        // Example: "abc1234" (7 characters) passes validateSignupPassword, which
                        // only rejects empty input, but is caught here, where the hint turns red
                        // and the layout error is set.
                        if (mStringPasswordSignup.length() < 8) {
                            mTextViewErrorPasswordSignup.setTextColor(Color.RED);
                            mCommonHelper.showError(mTextViewErrorPasswordSignup, 0, getString(R.string.password_min_characters));
                            mTextInputLayoutSignUpPassword.setError(getString(R.string.enter_new_password));
                            requestFocus(mEditTextPasswordSignup);

                        } else if (!mStringMobile.equalsIgnoreCase("") && mStringPhoneCode.equalsIgnoreCase("")) {
                            validatePhoneCode();
                        }
                    }
                }
            }
        });

        // Only the login email is validated, and its error is shown on the login email layout.
        mTextViewForgotPasswordLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                } else {
                    mStringEmailIDLogin = mEditTextEmailIDLogin.getText().toString().trim();

                    // Check for a valid email address.
                    if (validateEmail()) {

                    }
                }
            }
        });

        /** forget password*/
        mTextViewForgotPasswordSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!mCommonHelper.check_Internet(getActivity())) {
                    Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                } else {
                    mStringEmailIDSignup = mEditTextEmailIDSignup.getText().toString().trim();

                    // Check for a valid email address.
                    if (validateSignUpEmail()) {

                    }
                }
            }
        });


        ClickGuard.guard(mTextViewLoginButton);
        ClickGuard.guard(mTextViewSignupButton);
        ClickGuard.guard(mTextViewForgotPasswordLogin);
        ClickGuard.guard(mTextViewForgotPasswordSignup);
        ClickGuard.guard(mTextViewLoginGuest);

        return fragmentView;
    }

    /**
     * Initialises the Facebook SDK, creates the static callback manager and registers the login
     * callback. On success it starts a profile tracker and asks the Graph API for id, names, email
     * and gender, then copies the first four into the Fb fields. Calling this again replaces the
     * static callback manager.
     */
    public void facebookLogin() {
        FacebookSdk.sdkInitialize(mainActivity);
        callbackManager = CallbackManager.Factory.create();

        // Callback registration
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                // The tracker stops itself on the first profile change and then takes the current
                // profile, so mProfile ends up as Profile.getCurrentProfile() whatever the old and
                // new values were.
                mprProfileTracker = new ProfileTracker() {
                    @Override
                    protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                        if (currentProfile != null) {
                            if (oldProfile != null) {
                                mProfile = currentProfile;
                            }
                        }
                        mprProfileTracker.stopTracking();
                        mProfile = Profile.getCurrentProfile();
                    }
                };
                mprProfileTracker.startTracking();
                //Set Profile Details
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject jsonObject, GraphResponse graphResponse) {
                        Utility.debugger("jvs LoginActivity FACEBOOK....." + graphResponse.getRawResponse());
                        final String json_facebook;
                        json_facebook = graphResponse.getRawResponse();
                        Utility.debugger("jvs Response getRawResponse object:::" + json_facebook);

                        Utility.debugger("jvs FACEBOOOKKK JSSSOOONNN" + json_facebook);

                        // A null raw response leaves the Fb fields as they were. Keys are read in
                        // the order id, first_name, last_name, email, and the first missing key
                        // throws; for example, if email was not granted, the id and names are
                        // still set.
                        if (json_facebook != null) {
                            try {
                                fbResJson = new JSONObject(json_facebook);
                                mStringFbSocialId = fbResJson.getString("id");
                                mStringFbSocialFirstName = fbResJson.getString("first_name");
                                mStringFbSocialLastName = fbResJson.getString("last_name");
                                mStringFbSocialEmail = fbResJson.getString("email");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }


                    }
                });
                // The fields parameter limits the Graph response to these properties; gender is
                // requested but not copied.
                parameters = new Bundle();
                parameters.putString("fields", "id,first_name,last_name,email,gender");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                System.out.println("ERROR FACEBOOK" + exception);
            }
        });

    }

    /**
     * Google plus login initialised in this method
     */
    private void buidNewGoogleApiClient() {

        google_api_client = new GoogleApiClient.Builder(getActivity()).addConnectionCallbacks(this).addOnConnectionFailedListener(this)
                .addApi(Plus.API, Plus.PlusOptions.builder().build()).addScope(Plus.SCOPE_PLUS_LOGIN).addScope(Plus.SCOPE_PLUS_PROFILE).build();
    }

    /**
     * Runs after any connect, including the plain ones from onStart and onResume, so a signed-in
     * account fills the Google fields even without a tap.
     */
    @Override
    public void onConnected(Bundle bundle) {
        is_signInBtn_clicked = false;
        getProfileInfo();
    }

    /**
     * Does nothing while a connect is in flight. Otherwise it records the tap and resolves the
     * last stored failure; if no failure is stored yet, the next onConnectionFailed resolves it
     * because the flag is now set.
     */
    private void gPlusSignIn() {
        if (!google_api_client.isConnecting()) {
            is_signInBtn_clicked = true;
            progress_dialog.show();
            resolveSignInError();
        }
    }

    /**
     * Reconnects at once after a suspension, whatever the cause code.
     */
    @Override
    public void onConnectionSuspended(int i) {
        google_api_client.connect();
    }

    /**
     * A failure without a resolution shows the availability error dialog when
     * google_api_availability is set. Otherwise, unless a resolution is already running, the
     * result is stored and resolved at once if a Google button was tapped.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {

        if (!result.hasResolution() && google_api_availability != null) {
            google_api_availability.getErrorDialog(mainActivity, result.getErrorCode(), request_code).show();
        } else {

            if (!is_intent_inprogress) {

                connection_result = result;

                if (is_signInBtn_clicked) {

                    resolveSignInError();
                }
            }
        }
    }

    /**
     * Starts the resolution activity for the stored failure with GOOGLE_SIGN_IN_CODE. If the
     * intent cannot be sent, it clears the in-progress flag and reconnects, so the next success or
     * failure is reported through the callbacks again. A stored failure without a resolution is
     * ignored.
     */
    private void resolveSignInError() {

        if (connection_result != null) {

            if (connection_result.hasResolution()) {

                try {


                    is_intent_inprogress = true;
                    connection_result.startResolutionForResult(getActivity(), GOOGLE_SIGN_IN_CODE);
                } catch (IntentSender.SendIntentException e) {

                    is_intent_inprogress = false;
                    google_api_client.connect();
                }
            }
        }
    }

    /**
     * Acts only while connected: it clears the default account so the next connection is no longer
     * tied to it, then disconnects and reconnects the client.
     */
    public static void gPlusSignOut() {

        if (google_api_client != null) {

            if (google_api_client.isConnected()) {
                Plus.AccountApi.clearDefaultAccount(google_api_client);
                google_api_client.disconnect();
                google_api_client.connect();
            }
        }
    }

    /**
     * Initialises the SDK through the static activity before logging out, then clears the current
     * access token as well.
     */
    public static void fbSignout() {
        FacebookSdk.sdkInitialize(mainActivity);
        LoginManager.getInstance().logOut();
        AccessToken.setCurrentAccessToken(null);

    }

    /**
     * Asks for the current person twice, once to test for null and once to use it. A null person
     * shows a snackbar, and any exception is printed and swallowed.
     */
    private void getProfileInfo() {
        try {

            if (Plus.PeopleApi.getCurrentPerson(google_api_client) != null) {
                /***getting personal information form g+ ***/

                Person currentPerson = Plus.PeopleApi.getCurrentPerson(google_api_client);
                setPersonalInfo(currentPerson);
            } else {
                Snackbar.with(mainActivity).text(getString(R.string.google_no_personal_info_available)).show(mainActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the given name, family name, account email and person id into the Social fields, then
     * dismisses the progress dialog shown by gPlusSignIn.
     */
    private void setPersonalInfo(Person currentPerson) {
        if (mGetLoginData != null) {
            if (mGetLoginData.getData() != null) {
                if (mGetLoginData.getData().getUser() != null) {
                    Utility.debugger("jvs google called is active value..." + mGetLoginData.getData().getUser().getIs_active());
                }
            }
        }

        mStringSocialFirstName = currentPerson.getName().getGivenName();

        mStringSocialLastName = currentPerson.getName().getFamilyName();

        // The email comes from the connected account name rather than from the Person object.
        mStringSocialEmail = Plus.AccountApi.getAccountName(google_api_client);

        mStringSocialId = currentPerson.getId();

        progress_dialog.dismiss();
    }

    /**
     * The host activity calls this with each result, and it acts only on GOOGLE_SIGN_IN_CODE.
     * Because that code is 0, any other request using 0 lands here too. A cancelled or failed
     * resolution clears the tap flag and dismisses the dialog. In every case the resolution is
     * marked finished and the client reconnects unless it is already connecting, so a successful
     * resolution ends in onConnected.
     */
    public static void myActivityResult(int req_code, int resp_code, Intent intent) {
        if (req_code == GOOGLE_SIGN_IN_CODE) {
            request_code = req_code;

            if (resp_code != MainActivity.RESULT_OK) {
                is_signInBtn_clicked = false;
                progress_dialog.dismiss();
            }

            is_intent_inprogress = false;
            if (!google_api_client.isConnecting()) {
                google_api_client.connect();
            }
        }
    }

    /**
     * Forwards every result to the Facebook callback manager, which works out for itself whether
     * the result belongs to it.
     */
    public static void fbActivityResult(int requestCode, int responseCode, Intent intent) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, responseCode, intent);
        }
    }

    /**
     * The buffer is released in finally, so its data is freed even if reading a person throws.
     */
    @Override
    public void onResult(People.LoadPeopleResult peopleData) {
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
                personBuffer.release();
            }
        } else {
            Utility.debugger("jvs Error requesting visible circles: " + peopleData.getStatus());
        }
    }

    /**
     * Validating form
     */
    private boolean validateEmail() {
        String email = mEditTextEmailIDLogin.getText().toString().trim();

        if (email.isEmpty() || !mCommonHelper.isValidEmail(email)) {
            mTextInputLayoutLoginEmail.setError(getString(R.string.enter_valid_emailid));
            requestFocus(mEditTextEmailIDLogin);
            if (!mBooleanTyping) mCommonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            mTextInputLayoutLoginEmail.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Same rule as validateEmail, applied to the signup email field and layout.
     */
    private boolean validateSignUpEmail() {
        String email = mEditTextEmailIDSignup.getText().toString().trim();

        if (email.isEmpty() || !mCommonHelper.isValidEmail(email)) {
            mTextInputLayoutSignUpEmail.setError(getString(R.string.enter_valid_emailid));
            requestFocus(mEditTextEmailIDSignup);
            if (!mBooleanTyping) mCommonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            mTextInputLayoutSignUpEmail.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Checks only for emptiness after trimming, so "   " fails while any visible character passes;
     * the error text is cleared before the error is disabled.
     */
    private boolean validateFirstName() {
        String email = mEditTextFirstName.getText().toString().trim();
        boolean valid = true;
        if (email.isEmpty()) {
            mTextInputLayoutFirstName.setError(getString(R.string.enter_first_name));
            requestFocus(mEditTextFirstName);
            if (!mBooleanTyping) mCommonHelper.hideKeyboard(mainActivity);
            valid = false;
        } else {
            mTextInputLayoutFirstName.setError(null);
            mTextInputLayoutFirstName.setErrorEnabled(false);
        }
        return valid;
    }

    /**
     * Same emptiness rule as the first name, applied to the last name.
     */
    private boolean validateLastName() {
        String email = mEditTextLastName.getText().toString().trim();
        boolean valid = true;
        if (email.isEmpty()) {
            mTextInputLayoutLastName.setError(getString(R.string.enter_last_name));
            requestFocus(mEditTextLastName);
            if (!mBooleanTyping) mCommonHelper.hideKeyboard(mainActivity);
            valid = false;
        } else {
            mTextInputLayoutLastName.setErrorEnabled(false);
        }
        return valid;
    }

    /**
     * Checks only that the trimmed login password is non-empty; no length rule applies to login.
     */
    private boolean validateLoginPassword() {
        if (mEditTextPasswordLogin.getText().toString().trim().isEmpty()) {
            mTextInputLayoutPassword.setError(getString(R.string.enter_new_password));
            requestFocus(mEditTextPasswordLogin);
            if (!mBooleanTyping) mCommonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            mTextInputLayoutPassword.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Rejects only an empty trimmed password; the 0 passed to showError equals View.VISIBLE, so
     * the minimum-length hint is shown in red next to the layout error. The 8-character minimum is
     * enforced by the signup button.
     */
    private boolean validateSignupPassword() {
        if (mEditTextPasswordSignup.getText().toString().trim().isEmpty()) {
            mTextViewErrorPasswordSignup.setTextColor(Color.RED);
            mCommonHelper.showError(mTextViewErrorPasswordSignup, 0, getString(R.string.password_min_characters));
            mTextInputLayoutSignUpPassword.setError(getString(R.string.enter_new_password));
            requestFocus(mEditTextPasswordSignup);
            if (!mBooleanTyping) mCommonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            mTextInputLayoutSignUpPassword.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Hides the keyboard on every failure without checking mBooleanTyping, since no text watcher
     * calls this validator.
     */
    private boolean validatePhoneCode() {
        if (mEditTextPhoneCode.getText().toString().trim().isEmpty()) {
            mTextInputLayoutPhoneCode.setError("Code");
            requestFocus(mEditTextPhoneCode);
            mCommonHelper.hideKeyboard(mainActivity);
            return false;
        } else {
            mTextInputLayoutPhoneCode.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Forces the soft keyboard visible for the window only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            mainActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Connects on each start; the callbacks decide whether a connection leads to profile loading
     * or a sign-in resolution.
     */
    @Override
    public void onStart() {
        super.onStart();
        google_api_client.connect();
    }

    /**
     * Disconnects only a connected client.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (google_api_client.isConnected()) {
            google_api_client.disconnect();
        }
    }

    /**
     * Disconnects whenever the client exists; onResumeData reconnects it when the fragment
     * resumes.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (google_api_client != null) {
            google_api_client.disconnect();
        }
    }

    /**
     * Hides the activity toolbar and, while no GCM id is known, takes it from GCMRegistrar. It
     * then reconnects the Google client if it is not connected, undoing the disconnect from
     * onPause.
     */
    public void onResumeData() {

        mainActivity.toolbar.setVisibility(View.GONE);

        // Get GCM registration id
        if (Tags.mStringGCMID.equalsIgnoreCase("")) {
            final String regId = GCMRegistrar.getRegistrationId(mainActivity);
            Tags.mStringGCMID = regId;
        }
        if (!google_api_client.isConnected()) {
            google_api_client.connect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }

    /**
     * Returns no bundle for any input object.
     */
    @Override
    public Bundle getBundle(Object mObjects) {

        return null;
    }

    /**
     * Builds a single-choice list from the country names, with the stored index preselected. A
     * pick stores the country name and code and shows the code with a plus sign (code "44" shows
     * "+44"). It also saves the index to preferences with commit and then closes the dialog.
     */
    public void DialogPhoneCode() {

        final CharSequence[] items = mStringArrayList.toArray(new CharSequence[mStringArrayList.size()]);


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setSingleChoiceItems(items, selectedPosition, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                mStringCountryName = mGetPhonecodeDetails.get(item).getName();
                mStringPhoneCode = mGetPhonecodeDetails.get(item).getPhone_code();
                mEditTextPhoneCode.setText("+" + mStringPhoneCode);
                selectedPosition = item;
                mEditorSlecetedItem.putInt("", selectedPosition);
                mEditorSlecetedItem.commit();
                dialog.dismiss();
            }


        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onDestroyView() {

        // Hides the keyboard when the view is torn down, so it does not stay open over the next
        // screen.
        super.onDestroyView();
        mCommonHelper.hideKeyboard(mainActivity);
    }

    /**
     * Asyntask class used for registering device in gcm server..
     */
    public class GCMRegisterGuest extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            mProgressDialog = new TransparentProgressDialog(mainActivity, 0, false);
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Check if Internet present
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            // Without a connection the background step does nothing, and onPostExecute still
            // decides between saving the id and retrying.
            if (cd.isConnectingToInternet()) {
                // Make sure the we are on a device supports GCM
                GCMRegistrar.checkDevice(getActivity());
                // Make sure the manifest was properly set
                GCMRegistrar.checkManifest(getActivity());
                // Register custom Broadcast receiver to show messages on activity
                mainActivity.registerReceiver(mBroadcastMessageReceiver, new IntentFilter("display_message"));
                // Get GCM registration id
                if (Tags.mStringGCMID.equalsIgnoreCase("")) {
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

            // isAdded stops the retry chain, and the preference write, once the fragment has left
            // its activity.
            if (isAdded()) {
                if (!Tags.mStringGCMID.equalsIgnoreCase("")) {
                    mEditorEmail.putString(Tags.TAG_DEVICE_ID_PREF, Tags.mStringGCMID);
                    mEditorEmail.commit();
                } else {
                    new GCMRegisterGuest().execute();
                }
            }
            super.onPostExecute(result);
        }
    }


    /**
     * Routes afterTextChanged to the validator that matches the watched view's id; ids without a
     * case do nothing. mBooleanTyping is set around the call and reset afterwards, so validation
     * triggered by typing keeps the keyboard open.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void afterTextChanged(Editable editable) {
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
            // Reset after the switch, so a button-triggered validation that runs later sees false
            // and hides the keyboard.
            mBooleanTyping = false;
        }
    }


}
