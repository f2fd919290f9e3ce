/*
 * Runs the last checkout step: it loads the payment types stored for the current supplier, shows
 * them as radio buttons beside the grand total and item count from the arguments, and places the
 * order when the user taps the place-order view. A tap checks connectivity and then runs
 * CheckUserActiveProcess, which asks the server whether the user is still active. Status "5" leads
 * through a dialog to logoutUser; any other status leads to placeOrder. placeOrder runs
 * PlaceOrderOnServer through loader 0. On success it opens the CC_AVENUE_URL flow, a payment web
 * view or the order confirmation, depending on the chosen method and the returned URL. The
 * background tasks and their callbacks pass results through shared fields such as
 * serverResponseVO, mRadioGroup and mPaymentVO, not through return values, so the order of calls
 * matters.
 */
package com.lordetia.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.lordetia.R;
import com.lordetia.ccavenue.fragments.FragmentCCAvenuePayment;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.loaders.LoaderTask;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.FetchCustomerCheckService;
import com.lordetia.comman.services.webservice.FetchLogoutInfoService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.services.webservice.UploadCart;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.ClickGuard;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.SweetAlertDialogSingleButton;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.TransparentProgressDialog;
import com.lordetia.comman.utils.Utility;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.PaymentRequestVO;
import com.lordetia.vos.PaymentVO;
import com.lordetia.vos.ServerResponseVO;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class FragmentPaymentFinal extends CartFragments {

    private View fragmentView = null;
    private MainActivity mainActivity;
    Bundle mBundle;
    /**
     * Grand total read from the arguments under Tags.REVIEW_TOTAL. It is formatted together with
     * mADoubleCurrencyRate both for the on-screen total and for the amount sent to
     * getCCAvenueResponse.
     */
    double mADoubleGrandTotal;
    /**
     * Trimmed text of the note field. It is captured on the main thread at each place-order tap so
     * that PlaceOrderOnServer reads a value fixed before the background work starts.
     */
    String mStringAdditionalNotes = "";
    private SharedPreferences mSharedPreferencesSelectedAddress;
    private SharedPreferences mSharedPreferencesSupplier;
    /**
     * Supplier id from preferences. It selects which payment types DBService returns, and
     * logoutUser resets it to the guest supplier.
     */
    private String mStringSupplierId = "";
    int mIntRawId=0;
    private String mStringTotalProducts = "";
    /**
     * Request JSON passed in the arguments. It is never reassigned here; each order path builds a
     * fresh PaymentRequestVO from this same string and adds its own method, info and note.
     */
    private String mStringFinalRequest = "";
    /**
     * Payment types for the supplier. The item at list index i belongs to the radio button with id
     * i, and every order path relies on that match when it turns the checked id into a payment
     * value.
     */
    PaymentVO mPaymentVO;

    /*COMMON*/
    SharedPreferences mSharedPreferencesCommon;
    /**
     * Device ANDROID_ID, which LogoutExecutor sends with the sign-out request.
     */
    private String mStringAndroidId="";
    /*COMMON*/

    private String mStringMerchantId = "";
    /**
     * The access code, merchant id and working key below come from the CC avenue preferences. An
     * empty string is used when nothing is stored.
     */
    private String mStringWorkingKey = "";
    private String mStringAccessCode = "";
    private String mStringCurrencySymbol = "";
    private String mStringCurrency = "";
    /**
     * Payment info JSON string from the common payment preferences. Both order tasks attach it
     * through setPaymentInfoObj.
     */
    private String mStringInfo = "";
    private SharedPreferences mSharedPreferencesCCAvenue;
    SharedPreferences mSharedPreferencesCurrency;
    /**
     * Editor used only by logoutUser to switch the stored supplier back to the guest defaults.
     */
    private SharedPreferences.Editor mEditorSupplierId;
    SharedPreferences mSharedPreferencesCurrencyValue;

    TextView mTextViewTotalPrice, mTextViewTotalItems, mTextViewPlaceOrder;
    TextView mTextViewTax, mTextViewShipping, mTextViewDiscount;
    TextView mTextViewTaxLabel, mTextViewSubTotal;
    private RadioGroup mRadioGroup;
    RadioGroup.LayoutParams mRadioGroupLayoutParams;
    LinearLayout mLinearLayout;
    TextView mTextView;
    ScrollView mScrollView;
    /**
     * Currency conversion rate. It stays 0.0 unless a non-empty rate string is stored.
     */
    double mADoubleCurrencyRate=0.0;

    /**
     * Result of the most recent order call. PlaceOrderOnServer sets it; PlaceOrderCCAvenue first
     * reads its data and then overwrites it with its own result, so the two calls must run in that
     * order.
     */
    ServerResponseVO serverResponseVO;
    /**
     * Result of the active-user check, written in the background and read in onPostExecute.
     */
    ServerResponseVO mServerResponseVOUser;
    /**
     * Result of the sign-out call, written by LogoutExecutor and read in logoutUser's
     * onLoadFinished.
     */
    ServerResponseVO serverResponseVOLogout;
    private GetLoginData mGetLoginData;
    private PostParseGet mPostParseGet;
    /**
     * Progress dialog for the active-user check. It is dismissed in onPostExecute or, if the
     * fragment goes away first, in onDestroy.
     */
    TransparentProgressDialog mProgressDialog;
    DBService mDbService;
    CommonHelper mCommonHelper;
    EditText mEditTextAdditionalNote;
    public static final String FRAGMENT_ID = "26";

    public FragmentPaymentFinal() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the hosting activity to be MainActivity; any other host throws
        // ClassCastException here.
        mainActivity = (MainActivity) getActivity();
        mPostParseGet=new PostParseGet(mainActivity);
        mGetLoginData=new GetLoginData();
        mCommonHelper=new CommonHelper();
        mPaymentVO=new PaymentVO();
        mDbService=new DBService();
        mBundle = getArguments();
        // Without arguments the total stays 0.0 and both strings stay empty.
        if (mBundle != null) {
            mADoubleGrandTotal = mBundle.getDouble(Tags.REVIEW_TOTAL);
            mStringTotalProducts = mBundle.getString(Tags.FINAL_TOAL_PRODUCT);
            mStringFinalRequest = mBundle.getString(Tags.FINAL_REQUEST_STRING);
            Utility.debugger("jvs final req before payment........" + mStringFinalRequest);
        }
    }

    /**
     * Builds the views, reads the supplier, currency and payment settings, and creates one radio
     * button per stored payment type. setBackground inside the loop needs API 16, which is why the
     * annotation is there.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_payment_final, container, false);
        mScrollView = (ScrollView) fragmentView.findViewById(R.id.fragment_payment_final_scrollview);
        mTextView = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_no_data);
        mLinearLayout = (LinearLayout) fragmentView.findViewById(R.id.fragment_payment_final_linear_bottom);
        mRadioGroup = (RadioGroup) fragmentView.findViewById(R.id.fragment_payment_final_radiogroup);
        mEditTextAdditionalNote = (EditText) fragmentView.findViewById(R.id.fragment_review_edittext_note);
        mTextViewTotalPrice = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_grand_total);
        mTextViewTotalItems = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_grand_total_items);
        mTextViewPlaceOrder = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_place_order);
        mTextViewTax = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_item_tax_total);
        mTextViewTaxLabel = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_tax);
        mTextViewShipping = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_item_shipment_total);
        mTextViewSubTotal = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_item_subtotal_total);
        mTextViewDiscount = (TextView) fragmentView.findViewById(R.id.fragment_payment_final_textview_item_discount);

        /*COMMON*/
        mStringAndroidId = Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The supplier id is read before getPaymentTypes below, because that lookup is keyed by
        // it.
        mSharedPreferencesSupplier = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
        mStringSupplierId = mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");
        mEditorSupplierId = mSharedPreferencesSupplier.edit();
        /*COMMON*/

        mSharedPreferencesCurrencyValue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY_RATE", Context.MODE_PRIVATE);
        // Only a non-empty stored rate is parsed. When the entry is missing, the default "" keeps
        // the rate at 0.0.
        if(!mSharedPreferencesCurrencyValue.getString("", "").equalsIgnoreCase(""))
        {
            mADoubleCurrencyRate= Double.parseDouble(mSharedPreferencesCurrencyValue.getString("", ""));
        }

        mSharedPreferencesCurrency = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY", Context.MODE_PRIVATE);
        mStringCurrency = mSharedPreferencesCurrency.getString("", "");

        mSharedPreferencesCCAvenue = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CCAVENUE_DATA", Context.MODE_PRIVATE);
        mSharedPreferencesCommon = mainActivity.getSharedPreferences("SHARED_PREFRENCE_COMMON_PAYMENT", Context.MODE_PRIVATE);
        // These credentials are only forwarded to FragmentCCAvenuePayment and into the
        // PlaceOrderCCAvenue request.
        mStringAccessCode = mSharedPreferencesCCAvenue.getString(Tags.ACCESS_CODE, "");
        mStringMerchantId = mSharedPreferencesCCAvenue.getString(Tags.MERCHANT_ID, "");
        mStringWorkingKey = mSharedPreferencesCCAvenue.getString(Tags.WORKING_KEY, "");
        mStringInfo = mSharedPreferencesCommon.getString(Tags.PAYNETZ_INFO, "");

        Utility.debugger("jvs merchant id....." + mStringMerchantId);
        Utility.debugger("jvs info json....." + mStringInfo);
        mStringCurrencySymbol = mainActivity.getSharedPreferences("SHARED_PREFRENCE_CURRENCY", Context.MODE_PRIVATE).getString("", "");
        Utility.debugger("jvs currency symbol......." + mStringCurrencySymbol);


        // Stored user data. CheckUserActiveProcess reads the user id and email from data.user, so
        // this must hold a user before the first tap.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        mSharedPreferencesSelectedAddress = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE);
        mIntRawId = mSharedPreferencesSelectedAddress.getInt(Tags.USER_FIRST_NAME, 0);

        // The on-screen total uses the grouped pattern. The CC_AVENUE_URL amount later uses the
        // plain "0.00" pattern with the same rate.
        mTextViewTotalPrice.setText("" + Utility.getDecimalFormateForCheckout(mainActivity,mADoubleGrandTotal,mADoubleCurrencyRate,"##,###,##0.00"));
        mTextViewTotalItems.setText(getString(R.string.total_qty, mStringTotalProducts));

        mTextViewPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, a tap only shows a snackbar. The note is captured and the check
                // started only when connected.
                if(!mCommonHelper.check_Internet(getActivity()))
                {
                    Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                }
                else
                {
                    // The note is read before execute so that the background request never reads
                    // the EditText itself.
                    mStringAdditionalNotes = mEditTextAdditionalNote.getText().toString().trim();
                    new CheckUserActiveProcess().execute();
                }
            }
        });

        // A null result and an empty type list are handled alike: the bottom bar and the list are
        // hidden and the no-data text is shown.
        mPaymentVO=mDbService.getPaymentTypes(mainActivity,mStringSupplierId);
        if (mPaymentVO==null)
        {
            mLinearLayout.setVisibility(View.GONE);
            mScrollView.setVisibility(View.GONE);
            mTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            if(mPaymentVO.getPaymentTypeVOs().size()==0)
            {
                mLinearLayout.setVisibility(View.GONE);
                mScrollView.setVisibility(View.GONE);
                mTextView.setVisibility(View.VISIBLE);
            }
            else
            {
                mLinearLayout.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.VISIBLE);
                mTextView.setVisibility(View.GONE);
            }
        }



        try
        {
            if(mPaymentVO!=null)
            {
                // The place-order view is enabled only when at least one payment type exists;
                // otherwise it keeps its state from the layout.
                if(mPaymentVO.getPaymentTypeVOs().size()>0)
                {
                    mTextViewPlaceOrder.setEnabled(true);
                    mTextViewPlaceOrder.setClickable(true);
                    mTextViewPlaceOrder.setAlpha(1f);
                    for(int count=0;count<mPaymentVO.getPaymentTypeVOs().size();count++)
                    {
                        RadioButton radioButton = new RadioButton(mainActivity);
                        radioButton.setText(mPaymentVO.getPaymentTypeVOs().get(count).getPaymentLbl());
                        // setCompoundDrawables does not size the drawable, so setBounds must give
                        // it a square of the radiobutton integer size, or it draws with zero
                        // bounds.
                        Drawable drawable = getResources().getDrawable(R.drawable.radio_button_selector);
                        drawable.setBounds(0, 0, getResources().getInteger(R.integer.radiobutton), getResources().getInteger(R.integer.radiobutton));
                        radioButton.setCompoundDrawables(null, null, drawable, null);
                        // The id is the list index. For example, with three types the buttons get
                        // ids 0, 1 and 2, and picking the second makes getCheckedRadioButtonId
                        // return 1, which selects get(1).getPaymentValue() in placeOrder.
                        radioButton.setId(count);
                        // The transparent button drawable hides the standard circle, so the
                        // selector drawable placed on the right is the only checked indicator.
                        radioButton.setButtonDrawable(android.R.color.transparent);
                        radioButton.setBackgroundDrawable(null);
                        radioButton.setTextSize(13);
                        radioButton.setTextColor(Color.BLACK);
                        radioButton.setGravity(Gravity.LEFT);
                        radioButton.setPadding(10, 12, 10, 12);
                        // Devices below API 16 lack setBackground and use the older setter.
                        if (Build.VERSION.SDK_INT < 16) {
                            radioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_divider));
                        } else {
                            radioButton.setBackground(getResources().getDrawable(R.drawable.custom_divider));
                        }
                        mRadioGroupLayoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
                        mRadioGroup.addView(radioButton, mRadioGroupLayoutParams);
                    }
                    // The first method is preselected, so a checked id exists whenever this loop
                    // has added buttons.
                    RadioButton mRadioButton = (RadioButton) mRadioGroup.getChildAt(0);
                    mRadioButton.setChecked(true);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // If anything fails while building the list, the place-order view is disabled and
            // dimmed to half opacity, so no order can start without a valid selection.
            mTextViewPlaceOrder.setEnabled(false);
            mTextViewPlaceOrder.setClickable(false);
            mTextViewPlaceOrder.setAlpha(0.5f);
        }
        ClickGuard.guard(mTextViewPlaceOrder);
        return fragmentView;
    }


    //  logOut user if needed......
    public void logoutUser() {
        // Uses loader id 0, the same id as placeOrder and getCCAvenueResponse, so restarting it
        // replaces whichever of those last used that id. On status "1" the app is reset to a guest
        // state; otherwise the server message is shown, or the internet error text when there is
        // none.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                LogoutExecutor mLogoutExecutor = new LogoutExecutor( mainActivity, null);
                return new LoaderTask(mainActivity, mLogoutExecutor);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                // The callback can arrive after the fragment is detached. getString and resource
                // access would fail then, so all work is skipped.
                if (FragmentPaymentFinal.this.isAdded()) {

                    if (serverResponseVOLogout != null && serverResponseVOLogout.getStatus() != null && serverResponseVOLogout.getStatus().equalsIgnoreCase("1")) {
                        /*UPDATE NTOIFICATION COUNT*/
                        Intent mIntent1 = new Intent();
                        // Broadcasts an empty notification count so that listeners clear their
                        // badge.
                        mIntent1.putExtra(getString(R.string.notification_count), "");
                        mIntent1.setAction(getString(R.string.notification_action));
                        mainActivity.sendBroadcast(mIntent1);

                        /* now user is guest user*/
                        mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
                        // The supplier falls back to Tags.SUPPLIER_ID under the app name. commit
                        // writes synchronously, so the next screen reads the guest supplier.
                        mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
                        mEditorSupplierId.commit();

                        //  Clear the selected phone code
                        SharedPreferences mSharedPreferences = mainActivity.getSharedPreferences("SHARED_PREFRENCE_PHONE_CODE_SLECTED", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mSharedPreferences.edit();
                        editor.clear().commit();

                        /* sign out of Google and Facebook */
                        FragmentLoginScreen.gPlusSignOut();
                        // The Facebook SDK is initialized before LoginManager is used, because the
                        // SDK must be set up before its login classes are touched.
                        FacebookSdk.sdkInitialize(mainActivity);
                        LoginManager.getInstance().logOut();
                        AccessToken.setCurrentAccessToken(null);

                        try {

                            // Stores a guest user record as {"data":{"user":{...}}}. It keeps the
                            // server's user id and is_active values but uses the guest name and an
                            // empty email.
                            JSONObject mainObject = new JSONObject();
                            JSONObject dataObject = new JSONObject();
                            JSONObject userJson = new JSONObject();
                            userJson.put("qes_app_user_id", serverResponseVOLogout.getQes_app_user_id());
                            userJson.put("app_user_firstname", Tags.GUEST_USER_NAME);
                            userJson.put("app_user_email", "");
                            userJson.put("is_active", serverResponseVOLogout.getIs_active());
                            dataObject.put("user", userJson);
                            mainObject.put("data", dataObject);
                            mPostParseGet.setUserDataObj(mainActivity,mainObject);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        // The clearing and the move to home are posted through a Handler, so the
                        // fragment transaction runs after onLoadFinished returns and not inside
                        // the loader callback.
                        Handler mHandler=new Handler()
                        {

                            @Override
                            public void handleMessage(Message msg) {
                                if(msg.what==1)
                                {
                                    // Shared tag data and the local address, cart and wishlist
                                    // rows are removed before home is shown, so home does not load
                                    // the old user's items.
                                    mainActivity.clearTagsSharedPrefData();
                                    /* delete saved addresses, cart and wishlist items*/
                                    mDbService.deleteAllAdressCartAndWishlistItem(mainActivity);
                                    FragmentHome mFragmentListDataNew=new FragmentHome();
                                    mainActivity.addFragment(mFragmentListDataNew, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME);
                                }

                            }
                        };
                        mHandler.sendEmptyMessage(1);
                    } else {
                        Snackbar.with(mainActivity).text(serverResponseVOLogout != null && serverResponseVOLogout.getMsg() != null ? serverResponseVOLogout.getMsg() : getString(R.string.error_internet)).show(mainActivity);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {

            }
        });
    }
    /**
     * Runs inside LoaderTask off the main thread. Its result goes into serverResponseVOLogout, not
     * into the return value. When an exception occurs, the field keeps its previous value, which
     * is null on a first attempt and leads to the error snackbar.
     */
    public class LogoutExecutor extends TaskExecutor {

        protected LogoutExecutor(Context mContext, Bundle mBundle) {
            super(mContext, mBundle);
        }

        @Override
        protected Object executeTask() {


            try {

                FetchLogoutInfoService fetchLogoutInfoService = new FetchLogoutInfoService();
                // Posts to the SignOutWebservice path under NEW_CRM1_URL, sending this device's
                // id.
                serverResponseVOLogout = fetchLogoutInfoService.fetchLogoutInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.SignOutWebservice, mStringAndroidId);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }
    /**
     * Checks on a background thread whether the stored user may still order, with a progress
     * dialog around the request.
     */
    public class CheckUserActiveProcess extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected void onPreExecute() {
            mProgressDialog = new TransparentProgressDialog( mainActivity, 0,false);
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            FetchCustomerCheckService fetchCustomerCheckService = new FetchCustomerCheckService();
            // Sends the stored user id and email; the response lands in mServerResponseVOUser for
            // onPostExecute.
            mServerResponseVOUser = fetchCustomerCheckService.fetchCustomerCheckInformation(mainActivity, AllURL.NEW_CRM1_URL + Tags.CheckCustomerStatusWebservice, mGetLoginData.getData().getUser().getQes_app_user_id(), mGetLoginData.getData().getUser().getApp_user_email());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            // The dialog is dismissed before the isAdded check, so it closes even when the
            // fragment has been detached.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if(isAdded())
            {
                mCommonHelper.hideKeyboard(mainActivity);
                // A null response ends the flow after the progress dialog closes, with no message.
                // Status "5" shows the server message in a dialog whose OK button logs the user
                // out. Any other status, for example "1", goes straight to placeOrder.
                if(mServerResponseVOUser!=null)
                {
                    if(mServerResponseVOUser.getStatus().equalsIgnoreCase("5"))
                    {
                        SweetAlertDialogSingleButton mSweetAlertDialog=new SweetAlertDialogSingleButton(mainActivity).setContentText(mServerResponseVOUser.getMsg()).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialogSingleButton.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialogSingleButton sDialog) {
                                sDialog.dismiss();
                                logoutUser();
                            }
                        });
                        // Because the dialog cannot be cancelled, OK and the logout it triggers
                        // are the only way forward.
                        mSweetAlertDialog.setCancelable(false);
                        mSweetAlertDialog.show();
                    }
                    else
                    {
                        placeOrder();
                    }

                }

            }

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Reads the chosen method on the main thread, then runs PlaceOrderOnServer on loader 0.
     * Success with the CC_AVENUE_URL value goes to getCCAvenueResponse. Success with a non-empty
     * URL opens the payment web view. Success without a URL opens the order confirmation. A null
     * result, a missing status or any status other than "1" shows a snackbar.
     */
    public void placeOrder() {

        int id = mRadioGroup.getCheckedRadioButtonId();
        final String paymentMethod = mPaymentVO.getPaymentTypeVOs().get(id).getPaymentValue();
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                PlaceOrderOnServer placeOrderOnServer = new PlaceOrderOnServer(mainActivity, null);
                return new LoaderTask(mainActivity, placeOrderOnServer);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                // A null response, for example after an exception in PlaceOrderOnServer, or one
                // with no status gets the generic failure text.
                if(serverResponseVO!=null && serverResponseVO.getStatus()!=null)
                {
                    if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                        // Navigation is posted to the main-thread Handler so that the fragment
                        // change runs outside onLoadFinished.
                        Handler mHandler=new Handler()
                        {

                            @Override
                            public void handleMessage(Message msg) {
                                if(msg.what==1)
                                {
                                    // The payment value is compared against the CC_AVENUE_URL
                                    // constant ignoring case. When it matches, a second server
                                    // call is made with the order id and an amount formatted as
                                    // "0.00" at the current rate.
                                    if(paymentMethod.equalsIgnoreCase(AllURL.CC_AVENUE_URL))
                                    {
                                        getCCAvenueResponse(serverResponseVO.getOrder_id(), Utility.getDecimalFormateForCheckoutWithoutCurrency(mainActivity, mADoubleGrandTotal, mADoubleCurrencyRate, "0.00"));
                                    }
                                    else if(serverResponseVO.getUrl()!=null && !serverResponseVO.getUrl().equalsIgnoreCase(""))
                                    {
                                        // Any other method with a non-empty URL opens
                                        // FragmentPaymentWebview. It receives the order data id,
                                        // the order number, the method and a rebuilt request
                                        // string.
                                        FragmentPaymentWebview mFragmentListData = new FragmentPaymentWebview();
                                        Bundle b1 = new Bundle();
                                        // getData must hold a String here; any other type throws
                                        // ClassCastException at this cast.
                                        b1.putString(Tags.FINAL_ORDER_ID, (String) serverResponseVO.getData());
                                        b1.putString(Tags.FINAL_ORDER_NUMBER, serverResponseVO.getOrder_id());
                                        b1.putString(Tags.PAYMENT_METHOD, paymentMethod);
                                        try
                                        {
                                            // This rebuilt request sets only the payment method;
                                            // the note and payment info added in
                                            // PlaceOrderOnServer are not included. If building it
                                            // fails, FINAL_REQUEST_STRING is simply left out of
                                            // the bundle.
                                            PaymentRequestVO paymentRequestVO = new PaymentRequestVO(mStringFinalRequest);
                                            paymentRequestVO.setPaymentMethod(paymentMethod);
                                            JSONObject mJsonObject = paymentRequestVO.generateFinalObject();
                                            b1.putString(Tags.FINAL_REQUEST_STRING, mJsonObject.toString());
                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                        }

                                        mFragmentListData.setArguments(b1);
                                        mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,Tags.TAG_FRAGMENT_PAYMENTWEBVIEW);
                                    }
                                    else
                                    {
                                        // With no URL, the order needs no online payment step and
                                        // goes straight to the confirmation screen, flagged true.
                                        FragmentConfirmOrder mFragmentListData = new FragmentConfirmOrder();
                                        Bundle b1 = new Bundle();
                                        b1.putString(Tags.FINAL_ORDER_ID, (String) serverResponseVO.getData());
                                        b1.putBoolean("final_order_status_code", true);
                                        mFragmentListData.setArguments(b1);
                                        mainActivity.addFragment(mFragmentListData, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_PAYMENT_FINAL);
                                    }
                                }

                            }
                        };
                        mHandler.sendEmptyMessage(1);
                    } else {
                        // For a non-"1" status the server's own message is shown as it is.
                        Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                    }
                }
                else
                {
                    Snackbar.with(mainActivity).text("Failed to place order").show(mainActivity);
                }


            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {

            }
        });


    }

    /**
     * Uploads the order in the background. It reads the checked radio id again, builds the request
     * from mStringFinalRequest with the method, the payment info and the note, and posts it to
     * PAYMENT_METHOD_URL under NEW_CRM1_URL.
     */
    public class PlaceOrderOnServer extends TaskExecutor {
        protected PlaceOrderOnServer(Context mContext, Bundle mBundle) {
            super(mContext, mBundle);
        }

        @Override
        protected Object executeTask() {

            int id = mRadioGroup.getCheckedRadioButtonId();
            String paymentMethod = mPaymentVO.getPaymentTypeVOs().get(id).getPaymentValue();
            try {
                System.out.println("jvs  paymentMethod "+paymentMethod);
                PaymentRequestVO paymentRequestVO = new PaymentRequestVO(mStringFinalRequest);
                paymentRequestVO.setPaymentMethod(paymentMethod);
                paymentRequestVO.setPaymentInfoObj(mStringInfo);
                // An empty note is still passed on, as "", so the note is set on every request.
                if (!mStringAdditionalNotes.equalsIgnoreCase("")) {
                    paymentRequestVO.setOrderNote(mStringAdditionalNotes);
                } else {
                    paymentRequestVO.setOrderNote("");
                }
                JSONObject requestObject = paymentRequestVO.generateFinalObject();
                System.out.println("jvs  mStringFinalRequest "+mStringFinalRequest);
                UploadCart uploadCart = new UploadCart();
                mainActivity.getSharedPreferences("PREFRENCE_URLS", Context.MODE_PRIVATE).getString("PREFRENCE_CART_URL", "");

                String url1 = AllURL.NEW_CRM1_URL + AllURL.PAYMENT_METHOD_URL;
                // The values COD, cashondelivery, cash_carry and checkmo, compared ignoring case,
                // use uploadCart. Every other value, including the CC_AVENUE_URL one, uses
                // uploadCartNewPaymentMethod. Both post to the same URL.
                if (paymentMethod.equalsIgnoreCase("COD") || paymentMethod.equalsIgnoreCase("cashondelivery") || paymentMethod.equalsIgnoreCase("cash_carry") || paymentMethod.equalsIgnoreCase("checkmo")) {
                    Utility.debugger("jvs if in other.......2");
                    serverResponseVO = uploadCart.uploadCart(mainActivity, requestObject, url1);
                } else {
                    Utility.debugger("jvs if in new else.......3");
                    serverResponseVO = uploadCart.uploadCartNewPaymentMethod(mainActivity, requestObject, url1);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception clears the result, so placeOrder's callback takes its "Failed to
                // place order" branch and does not act on a stale response.
                serverResponseVO = null;
            }
            return null;

        }
    }

    /**
     * The soft keyboard is forced visible for the window only when the view actually takes focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            mainActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * CartFragments hook; it performs the same refresh as onResume.
     */
    @Override
    public void doWork() {
        onResumeData();
    }

    /**
     * Hides the activity's options bar and the keyboard, then reads the selected-address value
     * again so that it reflects changes saved while this screen was in the background.
     */
    public void onResumeData() {
        mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
        mCommonHelper.hideKeyboard(mainActivity);
        mSharedPreferencesSelectedAddress = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE);
        mIntRawId = mSharedPreferencesSelectedAddress.getInt(Tags.USER_FIRST_NAME, 0);
    }

    /**
     * Second step for the CC_AVENUE_URL method. PlaceOrderCCAvenue posts the order with its id and
     * access code. On status "1", FragmentCCAvenuePayment opens with the returned URL, the stored
     * credentials, the order id, the currency symbol, the amount, the redirect and cancel URLs
     * under NEW_CRM1_URL, and the RSA key URL under BASE_URL.
     */
    public void getCCAvenueResponse(final String orderId, final String amount) {

        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {

            @Override
            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                PlaceOrderCCAvenue placeOrderOnServer = new PlaceOrderCCAvenue(mainActivity, null);
                return new LoaderTask(mainActivity, placeOrderOnServer);
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                Handler mHandler=new Handler ()
                {

                    @Override
                    public void handleMessage(Message msg) {
                        if(msg.what==1)
                        {
                            // Unlike placeOrder, the status check happens inside the posted
                            // message. A null response, for example after an exception in
                            // PlaceOrderCCAvenue, or any status other than "1" stops here with the
                            // failure snackbar.
                            if(serverResponseVO==null || !"1".equalsIgnoreCase(serverResponseVO.getStatus()))
                            {
                                Snackbar.with(mainActivity).text("Failed to place order").show(mainActivity);
                                return;
                            }
                            FragmentCCAvenuePayment mFragmentListData = new FragmentCCAvenuePayment();
                            Bundle b = new Bundle();
                            // The URL comes from the second response, because PlaceOrderCCAvenue
                            // has replaced serverResponseVO by this point.
                            b.putString(Tags.PAYMENT_URL, serverResponseVO.getUrl());
                            b.putString("access_code", mStringAccessCode);
                            b.putString("merchant_id", mStringMerchantId);
                            b.putString("order_id", orderId);
                            b.putString("currency", mStringCurrencySymbol);
                            b.putString("amount", amount);
                            b.putString("redirect_url", AllURL.NEW_CRM1_URL + "ccavenuepaid/");
                            b.putString("cancel_url", AllURL.NEW_CRM1_URL + "ccavenuepaid/");
                            b.putString("rsa_key_url", AllURL.BASE_URL + "GetRSA.php");

                            // The checked id is read again from the view to rebuild a request that
                            // carries only the payment method.
                            int id = mRadioGroup.getCheckedRadioButtonId();
                            String paymentMethod = mPaymentVO.getPaymentTypeVOs().get(id).getPaymentValue();
                            PaymentRequestVO paymentRequestVO = new PaymentRequestVO(mStringFinalRequest);
                            paymentRequestVO.setPaymentMethod(paymentMethod);
                            JSONObject mJsonObject = paymentRequestVO.generateFinalObject();
                            b.putString(Tags.FINAL_REQUEST_STRING, mJsonObject.toString());
                            Utility.debugger("jvs passssss....." + mJsonObject.toString());
                            mFragmentListData.setArguments(b);
                            mainActivity.addFragment(mFragmentListData, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_CCAVENUE);
                        }
                    }
                };
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> arg0) {

            }
        });
    }

    /**
     * Must run only after a successful PlaceOrderOnServer. It takes the order data from that first
     * response and then overwrites serverResponseVO with this call's result.
     */
    public class PlaceOrderCCAvenue extends TaskExecutor {
        protected PlaceOrderCCAvenue(Context mContext, Bundle mBundle) {
            super(mContext, mBundle);
        }

        @Override
        protected Object executeTask() {
            try {

                int id = mRadioGroup.getCheckedRadioButtonId();
                String paymentMethod = mPaymentVO.getPaymentTypeVOs().get(id).getPaymentValue();

                PaymentRequestVO paymentRequestVO = new PaymentRequestVO(mStringFinalRequest);
                paymentRequestVO.setPaymentMethod(paymentMethod);
                paymentRequestVO.setPaymentInfoObj(mStringInfo);
                JSONObject mJsonObject = paymentRequestVO.generateFinalObject();

                // The built request must contain a "data" array with at least one object.
                // Otherwise getJSONArray or getJSONObject throws JSONException, which the catch
                // turns into a null response.
                JSONArray responseObj = mJsonObject.getJSONArray("data");
                // order_id here is the data value of the first response, while
                // getCCAvenueResponse's orderId argument is that response's getOrder_id. The two
                // are different fields.
                responseObj.getJSONObject(0).put("order_id", serverResponseVO.getData());
                responseObj.getJSONObject(0).put("access_code", mStringAccessCode);

                UploadCart uploadCart = new UploadCart();
                // Posts to the CC_AVENUE_URL path under NEW_CRM1_URL.
                serverResponseVO = uploadCart.uploadCartCCAvenue(mainActivity, mJsonObject, AllURL.NEW_CRM1_URL + AllURL.CC_AVENUE_URL);
            } catch (Exception e) {
                e.printStackTrace();
                // A failure nulls the result, so getCCAvenueResponse reports "Failed to place
                // order".
                serverResponseVO = null;
            }
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs on every resume, including the first one right after onCreateView.
        onResumeData();
    }

    @Override
    public void onDestroy() {
        // Closes the progress dialog if the fragment is destroyed while CheckUserActiveProcess is
        // still running, so the dialog does not stay open over the next screen.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

}
