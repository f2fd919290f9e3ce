/*
 * Groups small UI and validation helpers: a one-button alert dialog, regex checks for phone
 * numbers and emails, logging of the app's signing-key hashes, opening the Play Store page, a
 * connectivity check, hiding the soft keyboard and filling an error label. Most methods take the
 * Activity or Context they need as a parameter, so an instance built with the no-argument
 * constructor can use them. Both regex checks also store their last result in the shared
 * matchFound field.
 */
package com.lordetia.comman.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lordetia.controllers.MainActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonHelper {
    MainActivity mainActivity;
    /**
     * Overwritten by every checkPhoneNumber and checkEmail call on this instance, so it reflects
     * only the latest check.
     */
    boolean matchFound = false;

    public CommonHelper() {
    }

    public CommonHelper(Activity mActivity) {
        // Throws ClassCastException unless the activity is a MainActivity.
        this.mainActivity = (MainActivity) mActivity;
    }

    /**
     * The dialog's only button is the cancel button, labelled buttonMessage; tapping it dismisses
     * the dialog with its animation.
     */
    public void showAlertWithTitle(Activity mActivity, String title, final String message, String buttonMessage) {
        // Built on the passed activity, so either constructor works.
        final SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(mActivity)
                .setTitleText(title)
                .setContentText(message)
                .setCancelText(buttonMessage)
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                });
        mSweetAlertDialog.show();
    }

    public boolean checkPhoneNumber(String email) {
        Pattern pattern;
        // matches() must cover the whole string: an optional "+digits" prefix, an optional
        // parenthesised group, then a body that starts and ends with a digit. For "+1 (555)
        // 123-4567", "+1 " fills the first group, "(555) " the second and "123-4567" the body.
        // "12" fails because the body needs at least three characters. A null argument makes
        // Pattern.matcher throw NullPointerException.
        String EMAIL_PATTERN = "(\\+[0-9]+[\\- \\.\\+ ]*)?(\\([0-9]+\\)[\\- \\.\\+ ]*)?([0-9][0-9\\- \\.\\+ ]+[0-9])";
        pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        matchFound = matcher.matches();
        return matchFound;
    }

    public boolean checkEmail(String email) {
        Pattern pattern;
        String EMAIL_PATTERN = "[a-z0-9A-Z\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-z0-9][a-z0-9\\-]{0,64}"
                + "(\\.[a-z0-9][a-z0-9\\-]{0,25})+";
        pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        matchFound = matcher.matches();
        return matchFound;
    }

    /**
     * For each signature of the installed Tags.PACKAGENAME package, prints the Base64 of its SHA-1
     * digest to standard output. A missing package or digest algorithm is swallowed, so nothing is
     * printed.
     */
    public void getHashKey(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(Tags.PACKAGENAME,
                            PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                System.out.println("jvs KeyHash:"
                        + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
    }

    public void launchPlaystore(Activity activity) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                + Tags.PACKAGENAME);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            // Shown when no installed app can handle the ACTION_VIEW intent, instead of letting
            // the exception end the activity.
            Snackbar.with(activity)
                    .text("Sorry, Unable to find application")
                    .show(activity);
        }
    }

    public boolean check_Internet(Context mContext) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // A null active network means no connection, so the result is false.
        if (mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting()) {
            return true;
        } else
            return false;
    }

    public void hideKeyboard(Activity mActivity) {
        // Check if no view has focus:
        View view = mActivity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so the method does nothing.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) mActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Relies on Android's built-in email pattern rather than checkEmail's own regex, so the two
     * can disagree. Null returns false instead of throwing.
     */
    public boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public void showError(TextView mTextView, int mVisibility, String mString) {
        // mVisibility is one of the View visibility constants, for example View.VISIBLE to show
        // the message or View.GONE to hide the label.
        mTextView.setVisibility(mVisibility);
        mTextView.setText(mString);
    }
}
