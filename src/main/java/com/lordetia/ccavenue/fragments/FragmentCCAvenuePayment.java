/*
 * Takes the order and gateway settings from the fragment arguments. On view creation it restarts a
 * loader whose RsaKeyExecutor fetches the gateway key on a worker thread into mStringRsaKey. When
 * the loader finishes, the form is built and posted into the WebView. After every page load,
 * injected script hands the page text to WebAppInterface, which parses it and moves to the main
 * thread. There a paid verdict opens the confirmation screen, while any other verdict, or a failed
 * key or form, runs cancelOrder. isFinished, read and set only on the main thread, lets only the
 * first outcome act.
 */
package com.lordetia.ccavenue.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lordetia.R;
import com.lordetia.comman.loaders.LoaderTask;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.webservice.CancelOrderIntentService;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.controllers.MainActivity;
import com.lordetia.views.CartFragments;
import com.lordetia.views.FragmentConfirmOrder;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Card payment through the gateway's web page: the amount is encrypted with the gateway's RSA
 * key, posted to the payment page, and the page's JSON verdict
 * {"data":{"status","msg"}} leads to the confirmation screen, paid ("1") or not.
 */
public class FragmentCCAvenuePayment extends CartFragments {

    /**
     * Cast from getActivity, so the fragment must sit in a MainActivity; its addFragment, toolbar
     * and options bar are used below.
     */
    private MainActivity mainActivity;
    private View fragmentView = null;

    WebView webView;
    ProgressBar mProgressBar;

    /**
     * Each is read once in onCreate. The order id goes to the key request, the form and both
     * confirmation screens.
     */
    private String mStringPaymentUrl = "", mStringAccessCode = "", mStringMerchantId = "", mStringOrderId = "",
            mStringCurrency = "", mStringAmount = "", mStringRedirectUrl = "", mStringCancelUrl = "", mStringRsaKeyUrl = "";
    // Filled by the key loader; "" when the key could not be had.
    private String mStringRsaKey = "";
    // Set once the gateway's verdict was handled, so a later page does not handle it again.
    private boolean isFinished = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        Bundle mBundle = getArguments();
        // Without arguments every field keeps its "" default, and each key defaults to "" when
        // absent.
        if (mBundle != null) {
            mStringPaymentUrl = mBundle.getString(Tags.PAYMENT_URL, "");
            mStringAccessCode = mBundle.getString("access_code", "");
            mStringMerchantId = mBundle.getString("merchant_id", "");
            mStringOrderId = mBundle.getString("order_id", "");
            mStringCurrency = mBundle.getString("currency", "");
            mStringAmount = mBundle.getString("amount", "");
            mStringRedirectUrl = mBundle.getString("redirect_url", "");
            mStringCancelUrl = mBundle.getString("cancel_url", "");
            mStringRsaKeyUrl = mBundle.getString("rsa_key_url", "");
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_ccavenue_payment, container, false);
        mProgressBar = (ProgressBar) fragmentView.findViewById(R.id.fragment_ccavenue_payment_progressbar);
        webView = (WebView) fragmentView.findViewById(R.id.fragment_ccavenue_payment_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The name HTMLOUT must match the object that the script injected in onPageFinished calls.
        webView.addJavascriptInterface(new WebAppInterface(), "HTMLOUT");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // Every page is read; only the gateway's verdict is JSON.
                webView.loadUrl("javascript:window.HTMLOUT.processHTML(document.body.innerText);");
            }
        });
        // Started here rather than in onCreate because its result is posted into webView, which
        // exists only from this point.
        loadRsaKey();
        return fragmentView;
    }

    /**
     * Fetches the gateway's public key for this order, then posts the payment form.
     */
    private void loadRsaKey() {
        // restartLoader drops any earlier loader under id 0, whose cached executor LoaderTask
        // would otherwise hand straight back, so each new view fetches the key afresh; LoaderTask
        // shows its dialog while the request runs.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
            @Override
            public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                // The executor writes the key into this fragment's field and returns null, so the
                // delivered executor is not read.
                return new LoaderTask<>(mainActivity, new RsaKeyExecutor(mainActivity, null));
            }

            @Override
            public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                // The key can arrive after the fragment was removed; then webView and getString
                // must not be touched.
                if (!isAdded()) {
                    return;
                }
                try {
                    // The body goes as the UTF-8 bytes of the url-encoded form built below.
                    webView.postUrl(mStringPaymentUrl, generatePaymentForm().getBytes("UTF-8"));
                } catch (Exception e) {
                    // No key or no cipher: the payment cannot be made.
                    e.printStackTrace();
                    Snackbar.with(mainActivity).text(getString(R.string.error_response)).show(mainActivity);
                    // The cancel is posted to the main looper instead of run here, so the screen
                    // change happens after onLoadFinished has returned.
                    cancelOrderLater();
                }
            }

            @Override
            public void onLoaderReset(Loader<TaskExecutor> loader) {
            }
        });
    }

    /**
     * The form the gateway's payment page takes; amount and currency travel encrypted in enc_val.
     */
    private String generatePaymentForm() throws Exception {
        // The key text is Base64 of an X.509 public key; if the fetch failed or returned anything
        // else, decoding or generatePublic throws and the caller's catch cancels the order.
        PublicKey mPublicKey = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(mStringRsaKey, Base64.DEFAULT)));
        Cipher mCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        mCipher.init(Cipher.ENCRYPT_MODE, mPublicKey);
        // Example: amount "250.00" and currency "INR" give the plaintext
        // "amount=250.00&currency=INR", which is what gets encrypted.
        String mStringPlain = "amount=" + mStringAmount + "&currency=" + mStringCurrency;
        // PKCS#1 padding limits one RSA block, to 245 bytes for a 2048-bit key, far above this
        // short plaintext; NO_WRAP keeps the Base64 on one line.
        String mStringEncVal = Base64.encodeToString(mCipher.doFinal(mStringPlain.getBytes("UTF-8")), Base64.NO_WRAP);
        // Every value is URL-encoded; this matters most for enc_val, whose Base64 can hold '+',
        // '/' and '=', so "a+b=" goes out as "a%2Bb%3D".
        return "access_code=" + URLEncoder.encode(mStringAccessCode, "UTF-8")
                + "&merchant_id=" + URLEncoder.encode(mStringMerchantId, "UTF-8")
                + "&order_id=" + URLEncoder.encode(mStringOrderId, "UTF-8")
                + "&redirect_url=" + URLEncoder.encode(mStringRedirectUrl, "UTF-8")
                + "&cancel_url=" + URLEncoder.encode(mStringCancelUrl, "UTF-8")
                + "&enc_val=" + URLEncoder.encode(mStringEncVal, "UTF-8");
    }

    /**
     * Runs on the loader's worker thread and leaves its result in mStringRsaKey.
     */
    public class RsaKeyExecutor extends TaskExecutor {
        protected RsaKeyExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object executeTask() {
            // Cleared first so a failed request leaves "" rather than an older key.
            mStringRsaKey = "";
            HttpURLConnection mConnection = null;
            try {
                mConnection = (HttpURLConnection) new URL(mStringRsaKeyUrl).openConnection();
                // Ten seconds to connect; any failure, including a timeout or an error status
                // making getInputStream throw, ends in the catch with the key left empty.
                mConnection.setConnectTimeout(10000);
                mConnection.setDoOutput(true);
                mConnection.setRequestMethod("POST");
                mConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream mOutputStream = mConnection.getOutputStream();
                // The key is asked for per order, with the access code and order id as a form
                // body.
                mOutputStream.write(("access_code=" + URLEncoder.encode(mStringAccessCode, "UTF-8")
                        + "&order_id=" + URLEncoder.encode(mStringOrderId, "UTF-8")).getBytes("UTF-8"));
                mOutputStream.close();
                InputStream mInputStream = mConnection.getInputStream();
                ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
                // The reply is read in 1024-byte chunks until end of stream, then decoded as
                // UTF-8.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = mInputStream.read(buffer)) != -1) {
                    mByteArrayOutputStream.write(buffer, 0, read);
                }
                mInputStream.close();
                // trim drops surrounding whitespace such as a trailing newline before the text is
                // Base64-decoded.
                mStringRsaKey = mByteArrayOutputStream.toString("UTF-8").trim();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mConnection != null) {
                    mConnection.disconnect();
                }
            }
            Utility.debugger("jvs rsa key......" + mStringRsaKey);
            return null;
        }
    }

    /**
     * Receives the text of each loaded page from the WebView's script.
     */
    public class WebAppInterface {
        /**
         * The annotation exposes the method to page script; methods without it cannot be called
         * from the page.
         */
        @JavascriptInterface
        public void processHTML(String mStringPage) {
            // Final so the Handler below can read them; they are set only when the page parses,
            // since the catch returns.
            final String mStringStatus, mStringMsg;
            try {
                // Example: the page text {"data":{"status":"1","msg":"Success"}} parses, while
                // ordinary page text such as a waiting message throws and is ignored; getString
                // also turns a numeric status 1 into "1".
                JSONObject mJsonObject = new JSONObject(mStringPage.trim()).getJSONObject("data");
                mStringStatus = mJsonObject.getString("status");
                // msg is optional and becomes "" when absent, in which case no snackbar is shown.
                mStringMsg = mJsonObject.optString("msg", "");
            } catch (Exception e) {
                // Not the verdict page.
                return;
            }
            // Script callbacks come on another thread; the screens change on the main one.
            new Handler(mainActivity.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Running on the main thread, this check stops a reloaded verdict page or an
                    // earlier cancel from being handled twice, and does nothing once the fragment
                    // is detached.
                    if (isFinished || !isAdded()) {
                        return;
                    }
                    // Only status "1" counts as paid; any other value, such as "0", takes the
                    // cancel path.
                    if (mStringStatus.equalsIgnoreCase("1")) {
                        // Set before the screen change so a second verdict message is dropped at
                        // the check above.
                        isFinished = true;
                        FragmentConfirmOrder mFragmentListData = new FragmentConfirmOrder();
                        Bundle mBundle = new Bundle();
                        mBundle.putString(Tags.FINAL_ORDER_ID, mStringOrderId);
                        mBundle.putString("final_order_status_title", getString(R.string.order_confirmed));
                        mBundle.putBoolean("final_order_status_code", true);
                        mFragmentListData.setArguments(mBundle);
                        mainActivity.addFragment(mFragmentListData, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
                    } else {
                        if (!mStringMsg.equalsIgnoreCase("")) {
                            Snackbar.with(mainActivity).text(mStringMsg).show(mainActivity);
                        }
                        cancelOrder();
                    }
                }
            }.sendEmptyMessage(1);
        }
    }

    /**
     * Called from onLoadFinished on the main thread, so new Handler() binds to the main looper;
     * isAdded is checked again because the fragment may leave before the message runs.
     */
    private void cancelOrderLater() {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (isAdded()) {
                    cancelOrder();
                }
            }
        }.sendEmptyMessage(1);
    }

    /**
     * The payment was not made: the order is cancelled on the server and the confirmation screen
     * says so. The cart is kept.
     */
    public void cancelOrder() {
        // Stops the verdict path and cancelOrderLater from both sending the cancel request or
        // opening the screen twice.
        if (isFinished) {
            return;
        }
        isFinished = true;
        Intent mIntent = new Intent(mainActivity, CancelOrderIntentService.class);
        mIntent.putExtra(CancelOrderIntentService.EXTRA_REQUEST_STRING, mStringOrderId);
        mainActivity.startService(mIntent);

        FragmentConfirmOrder mFragmentDiscover = new FragmentConfirmOrder();
        Bundle mBundle = new Bundle();
        mBundle.putString("final_order_status_title", getString(R.string.paypal_payment_cancel));
        mBundle.putString(Tags.FINAL_ORDER_ID, mStringOrderId);
        mBundle.putString("final_order_status_msg", getString(R.string.ccavenue_abort_msg));
        mBundle.putBoolean("final_order_status_code", false);
        mFragmentDiscover.setArguments(mBundle);
        // The failure screen carries code false and the abort message, which the success screen
        // lacks.
        mainActivity.addFragment(mFragmentDiscover, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentDiscover.getClass().getName());
    }

    /**
     * The CartFragments hook does the same hiding as onResume.
     */
    @Override
    public void doWork() {
        onResumeData();
    }

    public void onResumeData() {
        // The payment page shows without the app's options bar and toolbar; INVISIBLE keeps their
        // space in the layout.
        mainActivity.mRelativeLayoutOptions.setVisibility(View.INVISIBLE);
        mainActivity.toolbar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeData();
    }
}
