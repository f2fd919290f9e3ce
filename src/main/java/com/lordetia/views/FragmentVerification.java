/*
 * Checks the code a user types after login or sign-up, or asks the server to send it again.
 * onCreate reads the e-mail and user id from the stored user, lets an e-mail argument under
 * Tags.KEY override it, and keeps any guest cart passed under the app_name key. The verify and
 * resend buttons check input, then restart loaders 0 and 1. Their executors write the reply into
 * the shared serverResponseVO field, which the callbacks read instead of the loader's data. A
 * status of "1" on verify stores the reply as the user and, on a later message, runs
 * enterApplication to clear the back stack and open home or the cart.
 */
package com.lordetia.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.comman.loaders.LoaderTask;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.FetchResendCodeService;
import com.lordetia.comman.services.webservice.FetchVerifyCodeService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.ServerResponseVO;

/**
 * Account verification after login or sign-up: the user types the code sent by the server, or
 * asks for a new one. A verified user enters the app the way the login screen does.
 */
public class FragmentVerification extends CartFragments {

    /**
     * Cast from the host in onCreate, so this fragment must live in MainActivity or onCreate
     * throws ClassCastException; every toast, request and navigation goes through it.
     */
    MainActivity mainActivity;
    private View fragmentView = null;

    private EditText mEditTextCode;
    private TextView mTextViewInfo, mTextViewVerify, mTextViewResend;

    CommonHelper mCommonHelper;
    PostParseGet mPostParseGet;
    /**
     * Read once in onCreate for the e-mail and id, and read again after a successful verify so it
     * holds the newly stored user.
     */
    GetLoginData mGetLoginData;
    /**
     * One result slot shared by both executors. Each request overwrites it, and both
     * onLoadFinished callbacks read it.
     */
    ServerResponseVO serverResponseVO;

    // Cart of the guest waiting for checkout (login screen's GUEST_INTENT), or null.
    private String mStringCartInfoData = null;
    /**
     * Start empty and stay empty when no stored user or argument fills them. mStringCode is set on
     * each verify tap, before the request reads it.
     */
    private String mStringEmail = "", mStringUserId = "", mStringCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();

        // The login and sign-up replies were stored as the user before this screen opened.
        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        // Any missing level of the stored reply leaves the e-mail and id at their empty defaults.
        if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null) {
            mStringEmail = mGetLoginData.getData().getUser().getApp_user_email();
            mStringUserId = mGetLoginData.getData().getUser().getQes_app_user_id();
        }
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // The cart string is stored under the app_name string as key. When it is absent this
            // stays null, which enterApplication treats as "no guest cart".
            mStringCartInfoData = mBundle.getString(getString(R.string.app_name));
            // Only the login path passes the e-mail; sign-up relies on the stored user.
            if (mBundle.getString(Tags.KEY) != null) {
                mStringEmail = mBundle.getString(Tags.KEY);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_verification, container, false);
        mTextViewInfo = (TextView) fragmentView.findViewById(R.id.fragment_verification_textview_info);
        mEditTextCode = (EditText) fragmentView.findViewById(R.id.fragment_verification_edittext_code);
        mTextViewVerify = (TextView) fragmentView.findViewById(R.id.fragment_verification_textview_verify);
        mTextViewResend = (TextView) fragmentView.findViewById(R.id.fragment_verification_textview_resend);

        mTextViewInfo.setText(getString(R.string.screens_verification_info, mStringEmail));

        mTextViewVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a code of only spaces counts as empty.
                mStringCode = mEditTextCode.getText().toString().trim();
                // The internet check comes first, so an offline user gets the connection message
                // even with an empty code.
                if (!mCommonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                } else if (mStringCode.equalsIgnoreCase("")) {
                    Snackbar.with(mainActivity).text(getString(R.string.screens_enter_code)).show(mainActivity);
                } else {
                    mCommonHelper.hideKeyboard(mainActivity);
                    verifyExecute();
                }
            }
        });

        mTextViewResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCommonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                } else {
                    resendExecute();
                }
            }
        });
        return fragmentView;
    }

    /**
     * Sends the code; on "1" the reply is stored as the user and the app is entered.
     */
    public void verifyExecute() {
        // restartLoader with id 0 drops any earlier verify load and starts a fresh one, so each
        // tap sends the code again. Resend uses id 1, so the two loaders are separate, although
        // both write serverResponseVO.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                // The executor gets no bundle; it reads the e-mail, code and id straight from the
                // fragment's fields.
                return new LoaderTask<>(mainActivity, new VerifyExecutor(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                // The load can end after the fragment is detached. getString, the snackbar and the
                // later transaction all need it attached.
                if (!isAdded()) {
                    return;
                }
                // A missing reply or status shows the generic error. Any status other than "1"
                // shows the server's own message.
                if (serverResponseVO != null && serverResponseVO.getStatus() != null) {
                    if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                        // The reply's data is saved as the user first and then read back, so
                        // mGetLoginData matches what is stored.
                        mPostParseGet.setUserDataObjs(mainActivity, serverResponseVO.getData());
                        mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
                        // Fragment transactions run after the loader callback returns.
                        new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                // isAdded is checked again because the fragment can leave between
                                // posting the message and handling it.
                                if (msg.what == 1 && isAdded()) {
                                    enterApplication();
                                }
                            }
                        }.sendEmptyMessage(1);
                    } else {
                        Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                    }
                } else {
                    Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    /**
     * Asks the server to send the code again and shows its message.
     */
    public void resendExecute() {
        // Id 1 keeps resend apart from verify's loader 0; a second tap restarts only this one.
        getLoaderManager().restartLoader(1, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                return new LoaderTask<>(mainActivity, new ResendExecutor(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (!isAdded()) {
                    return;
                }
                // Resend shows the server's message whatever the status; only a missing reply or
                // message falls back to the generic error.
                if (serverResponseVO != null && serverResponseVO.getMsg() != null) {
                    Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                } else {
                    Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    /**
     * The same entry as the login screen's: supplier stored, back stack cleared, then home, or the
     * cart over home when a guest was on the way to checkout.
     */
    private void enterApplication() {
        // Both of the activity's back-stack clears run before any new screen is added.
        mainActivity.clearBackStack();
        mainActivity.clearBackStackZero();

        // The fixed supplier id and the app name are stored under the supplier preferences. commit
        // writes synchronously, so the values are in place before home or the cart opens.
        SharedPreferences.Editor mEditorSupplierId = mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE).edit();
        mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
        mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
        mEditorSupplierId.commit();

        // The guest path is taken only for a non-null, non-empty cart string; null or "" goes to
        // home.
        if (mStringCartInfoData != null && !mStringCartInfoData.equalsIgnoreCase("")) {
            mainActivity.enterLoginFromGuest();
            FragmentCart mFragmentListData = new FragmentCart();
            // The cart is added on the back stack, with its class name as tag, after
            // enterLoginFromGuest.
            mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
        } else {
            mainActivity.enterApplication();
        }
    }

    /**
     * Sends the e-mail, code and user id to the verify-code endpoint on NEW_CRM1_URL. It stores
     * the reply in serverResponseVO and returns null.
     */
    public class VerifyExecutor extends TaskExecutor {
        protected VerifyExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object executeTask() {
            serverResponseVO = new FetchVerifyCodeService().verifyCode(mainActivity,
                    AllURL.NEW_CRM1_URL + Tags.VerifyCodeWebservice, mStringEmail, mStringCode, mStringUserId);
            // The status is logged only when a reply came back; a null reply is left for
            // onLoadFinished to report.
            if (serverResponseVO != null) {
                Utility.debugger("jvs verify status......" + serverResponseVO.getStatus());
            }
            return null;
        }
    }

    /**
     * Asks the resend endpoint to send the code again, using only the e-mail, and stores its reply
     * in the shared field.
     */
    public class ResendExecutor extends TaskExecutor {
        protected ResendExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object executeTask() {
            serverResponseVO = new FetchResendCodeService().resendCode(mainActivity,
                    AllURL.NEW_CRM1_URL + Tags.RecentVerificationWebservice, mStringEmail);
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the toolbar stays hidden after coming back to this screen.
        onResumeData();
    }

    @Override
    public void doWork() {
        super.doWork();
        // doWork hides the toolbar the same way.
        onResumeData();
    }

    /**
     * mainActivity.toolbar must be non-null here.
     */
    public void onResumeData() {
        // Like the login screen, this page has no toolbar.
        mainActivity.toolbar.setVisibility(View.GONE);
    }
}
