/*
 * Builds the account menu screen and wires each of its six rows to an action. Every row except
 * Share first checks connectivity and shows an error snackbar when offline. The others push a
 * fragment through MainActivity, open a share chooser, hand off to CommonHelper.launchPlaystore,
 * or sign out. Sign-out goes from a confirmation dialog to a loader whose LogoutExecutor stores
 * the server reply in serverResponseVO, which onLoadFinished reads to decide between clearing the
 * session and showing an error. onCreate must run before onCreateView, since the view code uses
 * mainActivity, mPostParseGet and the helpers created there.
 */
package com.lordetia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.loaders.LoaderTask;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.FetchLogoutInfoService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.SweetAlertDialog;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.TransparentProgressDialog;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.ServerResponseVO;

import org.json.JSONObject;

/**
 * State shared between the click handlers and the logout loader lives in fields: the preference
 * editor, the android_id and serverResponseVO.
 */
@SuppressLint({"DefaultLocale"})
public class FragmentMenu extends NonCartFragment implements BundleInterface {
    public static final String FRAGMENT_ID = "6";
    CommonHelper mCommonHelper;
    DBService mDbService;
    // Editor over the supplier preference file, opened in onCreateView and used only when sign-out
    // succeeds, to reset the supplier id and name.
    private SharedPreferences.Editor mEditorSupplierId;
    private GetLoginData mGetLoginData;
    private LinearLayout mLinearLayoutLogout;
    private LinearLayout mLinearLayoutMyOrders;
    private LinearLayout mLinearLayoutProfile;
    private LinearLayout mLinearLayoutRateApp;
    private LinearLayout mLinearLayoutSettings;
    private LinearLayout mLinearLayoutShareApp;
    private PostParseGet mPostParseGet;
    TransparentProgressDialog mProgressDialog;
    private SharedPreferences mSharedPreferencesSupplier;
    private MainActivity mainActivity;
    // Reply of the latest sign-out request, written by LogoutExecutor.executeTask and read in
    // onLoadFinished; null when no reply was obtained.
    private ServerResponseVO serverResponseVO;
    private View fragmentView = null;
    private String mStringSupplierId = "";
    // Device android_id, read on each view creation and sent with the sign-out request.
    private String mStringAndroidId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MainActivity; any other activity makes this cast throw a
        // ClassCastException.
        this.mainActivity = (MainActivity) getActivity();
        this.mPostParseGet = new PostParseGet(this.mainActivity);
        this.mGetLoginData = new GetLoginData();
        this.mDbService = new DBService();
        this.mCommonHelper = new CommonHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.fragmentView = inflater.inflate(R.layout.fragment_menu, container, false);
        this.mLinearLayoutMyOrders = (LinearLayout) this.fragmentView.findViewById(R.id.fragment_menu_linear_my_orders);
        this.mLinearLayoutProfile = (LinearLayout) this.fragmentView.findViewById(R.id.fragment_menu_linear_profile);
        this.mLinearLayoutRateApp = (LinearLayout) this.fragmentView.findViewById(R.id.fragment_menu_linear_rate_app);
        this.mLinearLayoutShareApp = (LinearLayout) this.fragmentView.findViewById(R.id.fragment_menu_linear_share_app);
        this.mLinearLayoutSettings = (LinearLayout) this.fragmentView.findViewById(R.id.fragment_menu_linear_settings);
        this.mLinearLayoutLogout = (LinearLayout) this.fragmentView.findViewById(R.id.fragment_menu_linear_logout);
        this.mSharedPreferencesSupplier = this.mainActivity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
        this.mStringSupplierId = this.mSharedPreferencesSupplier.getString(Tags.TAG_SUP_ID, "");
        this.mEditorSupplierId = this.mSharedPreferencesSupplier.edit();
        // Loads the stored user data; onResumeData re-reads it later from the same source.
        this.mGetLoginData = this.mPostParseGet.getUserDataObj(this.mainActivity);
        this.mStringAndroidId = Settings.Secure.getString(this.mainActivity.getContentResolver(), "android_id");
        this.mLinearLayoutMyOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps stop here with a snackbar, and no fragment is created.
                if (!FragmentMenu.this.mCommonHelper.check_Internet(FragmentMenu.this.getActivity())) {
                    Snackbar.with(FragmentMenu.this.mainActivity).text(FragmentMenu.this.getString(R.string.error_internet)).show(FragmentMenu.this.mainActivity);
                    return;
                }
                FragmentMyOrders mFragmentListData = new FragmentMyOrders();
                // Pushes FragmentMyOrders, using its class name as the transaction tag.
                FragmentMenu.this.mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
            }
        });
        this.mLinearLayoutShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Builds a plain-text send intent. The app name is the subject, and the body
                    // is a recommendation plus the store listing link for Tags.PACKAGENAME. A
                    // chooser lets the user pick the target. This row has no connectivity check.
                    Intent i = new Intent("android.intent.action.SEND");
                    i.setType("text/plain");
                    i.putExtra("android.intent.extra.SUBJECT", FragmentMenu.this.getString(R.string.app_name));
                    String sAux = "\nLet me recommend you this application\n\n";
                    String sAux2 = sAux + "https://play.google.com/store/apps/details?id=" + Tags.PACKAGENAME;
                    i.putExtra("android.intent.extra.TEXT", sAux2);
                    FragmentMenu.this.startActivity(Intent.createChooser(i, "Share via"));
                } catch (Exception e) {
                    e.toString();
                }
            }
        });
        this.mLinearLayoutProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FragmentMenu.this.mCommonHelper.check_Internet(FragmentMenu.this.getActivity())) {
                    Snackbar.with(FragmentMenu.this.mainActivity).text(FragmentMenu.this.getString(R.string.error_internet)).show(FragmentMenu.this.mainActivity);
                    return;
                }
                FragmentUpdateProfileNew mFragmentListData = new FragmentUpdateProfileNew();
                FragmentMenu.this.mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
            }
        });
        this.mLinearLayoutRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline this only shows the snackbar; online it hands off to
                // CommonHelper.launchPlaystore.
                if (!FragmentMenu.this.mCommonHelper.check_Internet(FragmentMenu.this.getActivity())) {
                    Snackbar.with(FragmentMenu.this.mainActivity).text(FragmentMenu.this.getString(R.string.error_internet)).show(FragmentMenu.this.mainActivity);
                } else {
                    FragmentMenu.this.mCommonHelper.launchPlaystore(FragmentMenu.this.mainActivity);
                }
            }
        });
        this.mLinearLayoutSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FragmentMenu.this.mCommonHelper.check_Internet(FragmentMenu.this.getActivity())) {
                    Snackbar.with(FragmentMenu.this.mainActivity).text(FragmentMenu.this.getString(R.string.error_internet)).show(FragmentMenu.this.mainActivity);
                    return;
                }
                FragmentSettings mFragmentListData = new FragmentSettings();
                FragmentMenu.this.mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
            }
        });
        this.mLinearLayoutLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FragmentMenu.this.mCommonHelper.check_Internet(FragmentMenu.this.getActivity())) {
                    Snackbar.with(FragmentMenu.this.mainActivity).text(FragmentMenu.this.getString(R.string.error_internet)).show(FragmentMenu.this.mainActivity);
                    return;
                }
                // Asks for confirmation first: only the confirm button starts the sign-out, while
                // cancel just dismisses the dialog with an animation.
                SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(FragmentMenu.this.mainActivity).setContentText(FragmentMenu.this.getString(R.string.msg_sign_app)).setConfirmText(FragmentMenu.this.getString(R.string.yes)).setCancelText(FragmentMenu.this.getString(R.string.no)).showCancelButton(true).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The dialog is closed before the request starts, so it does not stay open
                        // while the reply is awaited.
                        sDialog.dismiss();
                        // restartLoader with id 0 discards any earlier loader under that id, so
                        // each confirmed sign-out sends a fresh request instead of redelivering an
                        // old result.
                        FragmentMenu.this.getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                            @Override
                            public Loader<TaskExecutor> onCreateLoader(int arg0, Bundle arg1) {
                                // LogoutExecutor gets no bundle; the android_id it sends is read
                                // from the fragment field.
                                LogoutExecutor mLogoutExecutor = new LogoutExecutor(FragmentMenu.this.mainActivity, null);
                                return new LoaderTask(FragmentMenu.this.mainActivity, mLogoutExecutor);
                            }

                            @Override
                            public void onLoadFinished(Loader<TaskExecutor> arg0, TaskExecutor arg1) {
                                // Only a status of "1" (any case) on a fragment still attached
                                // goes on to clear the session. Any other result, a null response
                                // or a failed request leaves the user signed in and shows an
                                // error snackbar so the user can try again.
                                if (FragmentMenu.this.isAdded() && FragmentMenu.this.serverResponseVO != null && FragmentMenu.this.serverResponseVO.getStatus() != null && FragmentMenu.this.serverResponseVO.getStatus().equalsIgnoreCase("1")) {
                                    // Broadcasts the notification action carrying an empty string
                                    // under the notification-count key.
                                    Intent mIntent1 = new Intent();
                                    mIntent1.putExtra(FragmentMenu.this.getString(R.string.notification_count), "");
                                    mIntent1.setAction(FragmentMenu.this.getString(R.string.notification_action));
                                    FragmentMenu.this.mainActivity.sendBroadcast(mIntent1);
                                    // Resets the supplier selection to Tags.SUPPLIER_ID, named
                                    // after the app, rather than removing the keys; commit writes
                                    // synchronously before the next steps.
                                    FragmentMenu.this.mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
                                    FragmentMenu.this.mEditorSupplierId.putString(Tags.TAG_SUP_NAME, FragmentMenu.this.getString(R.string.app_name));
                                    FragmentMenu.this.mEditorSupplierId.commit();
                                    // Empties the separate phone-code preference file entirely.
                                    FragmentMenu.this.mainActivity.getSharedPreferences("SHARED_PREFRENCE_PHONE_CODE_SLECTED", Context.MODE_PRIVATE).edit().clear().commit();
                                    // Signs out of the social logins. It calls the static Google
                                    // sign-out on FragmentLoginScreen, then Facebook: the SDK is
                                    // initialised before LoginManager is used, and the current
                                    // access token is cleared.
                                    FragmentLoginScreen.gPlusSignOut();
                                    FacebookSdk.sdkInitialize(FragmentMenu.this.mainActivity);
                                    LoginManager.getInstance().logOut();
                                    AccessToken.setCurrentAccessToken(null);
                                    try {
                                        // Replaces the stored user with a guest by building
                                        // {"data":{"user":{...}}}. It keeps the user id and
                                        // is_active from the sign-out reply, with
                                        // Tags.GUEST_USER_NAME as first name and an empty email.
                                        // If building or saving throws, the stack trace is printed
                                        // and the remaining steps still run.
                                        JSONObject mainObject = new JSONObject();
                                        JSONObject dataObject = new JSONObject();
                                        JSONObject userJson = new JSONObject();
                                        userJson.put("qes_app_user_id", FragmentMenu.this.serverResponseVO.getQes_app_user_id());
                                        userJson.put("app_user_firstname", Tags.GUEST_USER_NAME);
                                        userJson.put("app_user_email", "");
                                        userJson.put("is_active", FragmentMenu.this.serverResponseVO.getIs_active());
                                        dataObject.put("user", userJson);
                                        mainObject.put("data", dataObject);
                                        FragmentMenu.this.mPostParseGet.setUserDataObj(FragmentMenu.this.mainActivity, mainObject);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Handler() binds to the looper of the calling thread, so
                                    // message 1 is handled on a later pass of that queue after
                                    // onLoadFinished has returned. The remaining cleanup and the
                                    // switch to FragmentHome happen then, not inside the loader
                                    // callback.
                                    new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            // Only message code 1 is handled, which is the one
                                            // sent right after the handler is created.
                                            if (msg.what == 1) {
                                                // Clears MainActivity's tag preference data and runs
                                                // deleteAllAdressCartAndWishlistItem on the local
                                                // database before showing home.
                                                FragmentMenu.this.mainActivity.clearTagsSharedPrefData();
                                                FragmentMenu.this.mDbService.deleteAllAdressCartAndWishlistItem(FragmentMenu.this.mainActivity);
                                                FragmentHome mFragmentListData = new FragmentHome();
                                                // Home is added under Tags.TAG_FRAGMENT_HOME with
                                                // false as the second argument, whereas every other
                                                // navigation in this file passes true.
                                                FragmentMenu.this.mainActivity.addFragment(mFragmentListData, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME);
                                            }
                                        }
                                    }.sendEmptyMessage(1);
                                } else if (FragmentMenu.this.isAdded()) {
                                    Snackbar.with(FragmentMenu.this.mainActivity).text(FragmentMenu.this.serverResponseVO != null && FragmentMenu.this.serverResponseVO.getMsg() != null ? FragmentMenu.this.serverResponseVO.getMsg() : FragmentMenu.this.getString(R.string.error_internet)).show(FragmentMenu.this.mainActivity);
                                }
                            }

                            @Override
                            public void onLoaderReset(Loader<TaskExecutor> arg0) {
                            }
                        });
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                });
                mSweetAlertDialog.show();
            }
        });
        return this.fragmentView;
    }

    @Override
    public Bundle getBundle(Object mObjects) {
        // Supplies no bundle to BundleInterface callers.
        return null;
    }

    // Re-reads the stored user data into mGetLoginData; both onResume and doWork call it.
    public void onResumeData() {
        this.mGetLoginData = this.mPostParseGet.getUserDataObj(this.mainActivity);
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

    // Inner class so it can read mStringAndroidId and write serverResponseVO on the enclosing
    // fragment. Its outcome reaches onLoadFinished through that field, not through the return
    // value, which is null in every path.
    public class LogoutExecutor extends TaskExecutor {
        protected LogoutExecutor(Context context, Bundle bundle) {
            super(context, bundle);
        }

        @Override
        protected Object executeTask() {
            // Cleared first so a reply from an earlier attempt is never mistaken for this one's.
            FragmentMenu.this.serverResponseVO = null;
            try {
                FetchLogoutInfoService fetchLogoutInfoService = new FetchLogoutInfoService();
                // The device's android_id is sent with the sign-out request. If anything throws,
                // serverResponseVO stays null and null is still returned.
                FragmentMenu.this.serverResponseVO = fetchLogoutInfoService.fetchLogoutInformation(FragmentMenu.this.mainActivity, AllURL.NEW_CRM1_URL + Tags.SignOutWebservice, FragmentMenu.this.mStringAndroidId);
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
