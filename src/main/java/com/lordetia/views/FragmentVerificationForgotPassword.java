/*
 * Runs a forgotten-password reset through three requests on one screen: check the code, set a new
 * password, or send the code again. onCreate takes the e-mail from the app_name argument, an
 * optional phone from Tags.PHONE_CODE, and the user id from the stored user. Each button checks
 * its fields, then calls execute with a loader id. CodeExecutor picks the service by that id and
 * writes the shared serverResponseVO, which the callback reads. A verify with status "1" swaps the
 * code panel for the password panel, and a reset with status "1" pops back. Every reply's message
 * is shown.
 */
package com.lordetia.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.comman.loaders.LoaderTask;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.FetchForgotPasswordService;
import com.lordetia.comman.services.webservice.FetchResetPasswordService;
import com.lordetia.comman.services.webservice.FetchVerifyCodeService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.ServerResponseVO;

/**
 * Forgotten password: the user types the code the server sent, then a new password twice.
 * A successful reset goes back to the login screen.
 */
public class FragmentVerificationForgotPassword extends CartFragments {

    /**
     * Each id is both the loader id and the choice of request in CodeExecutor. Restarting an id
     * replaces a running request of the same kind only.
     */
    private static final int LOADER_VERIFY = 0, LOADER_RESET = 1, LOADER_RESEND = 2;

    MainActivity mainActivity;
    private View fragmentView = null;

    private EditText mEditTextCode, mEditTextPassword, mEditTextConfirmPassword;
    private TextView mTextViewInfo;
    /**
     * Only one of the two panels is meant to show at a time. onLoadFinished hides the code panel
     * and shows the password panel after a good verify.
     */
    private LinearLayout mLinearLayoutCode, mLinearLayoutPassword;

    CommonHelper mCommonHelper;
    PostParseGet mPostParseGet;
    /**
     * Result slot shared by all three requests; the last request to finish decides what the
     * callback sees.
     */
    ServerResponseVO serverResponseVO;

    /**
     * Code, password and confirm are copied from the inputs on each tap, and the executor reads
     * whatever was set last.
     */
    private String mStringEmail = "", mStringPhone = "", mStringUserId = "", mStringCode = "",
            mStringPassword = "", mStringConfirmPassword = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        mPostParseGet = new PostParseGet(mainActivity);
        mCommonHelper = new CommonHelper();

        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // The default "" means a missing key gives an empty string, not null.
            mStringEmail = mBundle.getString(getString(R.string.app_name), "");
            mStringPhone = mBundle.getString(Tags.PHONE_CODE, "");
        }
        // The send_code reply was stored as the user by the login screen.
        GetLoginData mGetLoginData = mPostParseGet.getUserDataObj(mainActivity);
        // Without a full stored user the id stays "" and the verify request sends it empty.
        if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null) {
            mStringUserId = mGetLoginData.getData().getUser().getQes_app_user_id();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_verification_forgot_password, container, false);
        mTextViewInfo = (TextView) fragmentView.findViewById(R.id.fragment_verification_forgot_textview_info);
        mLinearLayoutCode = (LinearLayout) fragmentView.findViewById(R.id.fragment_verification_forgot_linear_code);
        mLinearLayoutPassword = (LinearLayout) fragmentView.findViewById(R.id.fragment_verification_forgot_linear_password);
        mEditTextCode = (EditText) fragmentView.findViewById(R.id.fragment_verification_forgot_edittext_code);
        mEditTextPassword = (EditText) fragmentView.findViewById(R.id.fragment_verification_forgot_edittext_password);
        mEditTextConfirmPassword = (EditText) fragmentView.findViewById(R.id.fragment_verification_forgot_edittext_confirm_password);

        // The phone is added only when present: with e-mail E and phone P the text gets "E / P";
        // with a null or empty phone it gets just E.
        mTextViewInfo.setText(getString(R.string.screens_verification_info,
                mStringPhone == null || mStringPhone.equalsIgnoreCase("") ? mStringEmail : mStringEmail + " / " + mStringPhone));

        fragmentView.findViewById(R.id.fragment_verification_forgot_textview_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mStringCode = mEditTextCode.getText().toString().trim();
                // Internet is checked before the code, so offline taps never reach the empty-code
                // message.
                if (!mCommonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                } else if (mStringCode.equalsIgnoreCase("")) {
                    Snackbar.with(mainActivity).text(getString(R.string.screens_enter_code)).show(mainActivity);
                } else {
                    mCommonHelper.hideKeyboard(mainActivity);
                    execute(LOADER_VERIFY);
                }
            }
        });

        fragmentView.findViewById(R.id.fragment_verification_forgot_textview_resend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCommonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                } else {
                    execute(LOADER_RESEND);
                }
            }
        });

        fragmentView.findViewById(R.id.fragment_verification_forgot_textview_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed before checking, so the length and equality rules apply
                // to the trimmed text.
                mStringPassword = mEditTextPassword.getText().toString().trim();
                mStringConfirmPassword = mEditTextConfirmPassword.getText().toString().trim();
                // The same rule as sign-up: at least 8 characters.
                if (!mCommonHelper.check_Internet(mainActivity)) {
                    Snackbar.with(mainActivity).text(getString(R.string.error_internet)).show(mainActivity);
                } else if (mStringPassword.length() < 8) {
                    Snackbar.with(mainActivity).text(getString(R.string.password_min_characters)).show(mainActivity);
                } else if (!mStringPassword.equals(mStringConfirmPassword)) {
                    Snackbar.with(mainActivity).text(getString(R.string.password_not_match)).show(mainActivity);
                } else {
                    mCommonHelper.hideKeyboard(mainActivity);
                    execute(LOADER_RESET);
                }
            }
        });
        return fragmentView;
    }

    /**
     * Runs one of the three requests and shows its outcome.
     */
    private void execute(final int mIntLoader) {
        // The id passed in is the loader id. The null args reach CodeExecutor as its bundle.
        getLoaderManager().restartLoader(mIntLoader, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                // The id here is mIntLoader, and the executor uses it to choose the service.
                return new LoaderTask<>(mainActivity, new CodeExecutor(mainActivity, args, id));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                if (!isAdded()) {
                    return;
                }
                // A missing reply or status stops here with the generic error, so the lines below
                // can use getStatus safely.
                if (serverResponseVO == null || serverResponseVO.getStatus() == null) {
                    Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
                    return;
                }
                // The server's message is shown before the status is checked, so failed and resend
                // replies show it too.
                Snackbar.with(mainActivity).text(serverResponseVO.getMsg()).show(mainActivity);
                if (serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                    // Resend has no follow-up step; only verify and reset act on status "1".
                    if (mIntLoader == LOADER_VERIFY) {
                        // The code is right: the new password can be entered.
                        mLinearLayoutCode.setVisibility(View.GONE);
                        mLinearLayoutPassword.setVisibility(View.VISIBLE);
                    } else if (mIntLoader == LOADER_RESET) {
                        // Pops this screen's back-stack entry.
                        mainActivity.getSupportFragmentManager().popBackStack();
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    /**
     * Runs the request chosen by its loader id. Verify and reset are matched directly, and any
     * other id, LOADER_RESEND here, asks the server to send the code again.
     */
    public class CodeExecutor extends TaskExecutor {
        private final int mIntLoader;

        protected CodeExecutor(Context context, Bundle bundle, int mIntLoader) {
            super(context, bundle);
            this.mIntLoader = mIntLoader;
        }

        @Override
        protected Object executeTask() {
            if (mIntLoader == LOADER_VERIFY) {
                // Sends the e-mail, code and stored user id to the same verify-code endpoint as
                // account verification, through verifyForgotCode.
                serverResponseVO = new FetchVerifyCodeService().verifyForgotCode(mainActivity,
                        AllURL.NEW_CRM1_URL + Tags.VerifyCodeWebservice, mStringEmail, mStringCode, mStringUserId);
            } else if (mIntLoader == LOADER_RESET) {
                // Sends the e-mail with both passwords; the screen has already checked that they
                // match and are at least 8 characters.
                serverResponseVO = new FetchResetPasswordService().resetPassword(mainActivity,
                        AllURL.NEW_CRM1_URL + Tags.ResetPasswordWebservice, mStringEmail, mStringPassword, mStringConfirmPassword);
            } else {
                // Only the e-mail goes with this request.
                serverResponseVO = new FetchForgotPasswordService().forgotPassword(mainActivity,
                        AllURL.NEW_CRM1_URL + Tags.SendCodePasswordWebservice, mStringEmail);
            }
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the toolbar again on every resume.
        onResumeData();
    }

    @Override
    public void doWork() {
        super.doWork();
        // doWork hides it the same way.
        onResumeData();
    }

    /**
     * Needs mainActivity.toolbar to be non-null.
     */
    public void onResumeData() {
        // Like the login screen, this page has no toolbar.
        mainActivity.toolbar.setVisibility(View.GONE);
    }
}
