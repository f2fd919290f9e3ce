/*
 * Runs the app's launch screen and decides which screen opens next. onCreate resets stored
 * preferences when the installed version name changes, records launch flags, and starts a loader
 * that fetches version info from the server. That response rewrites the shared endpoint URLs in
 * AllURL with a version suffix. It then shows a mandatory or optional update dialog, or starts
 * fetchHomeData on a new thread. That thread loads phone codes from assets into the database,
 * fetches banner metadata and queues image downloads, then starts the currency loader on the UI
 * thread, whose completion opens the introduction or main screen. Both loaders use id 0, and the
 * version loader destroys itself before any path can start fetchHomeData.
 */
package com.lordetia.controllers;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.LoaderManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.db.helpers.DataBaseHelper;
import com.lordetia.comman.loaders.LoaderTaskAndroidWithoutProgressDialog;
import com.lordetia.comman.loaders.TaskExecutor;
import com.lordetia.comman.services.gsonvo.StoreCategoryVO;
import com.lordetia.comman.services.webservice.FetchCountryData;
import com.lordetia.comman.services.webservice.FetchCurrencyService;
import com.lordetia.comman.services.webservice.FetchVersionInfoService;
import com.lordetia.comman.services.webservice.GetBannerServiceNew;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.CommonHelper;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.SweetAlertDialog;
import com.lordetia.comman.utils.SweetAlertDialogSingleButton;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.vos.AppVersionVO;
import com.lordetia.vos.ServerResponseVO;
import com.lordetia.vos.StoreProduct;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds state shared between loader callbacks, a background thread and the UI thread. The two
 * executors write serverResponseVOAppVersion and serverResponseVOCurrency, and the onLoadFinished
 * callbacks read those fields instead of the loader's data argument.
 */
public class ActivitySplashScreenNew extends Activity {

    DBService mDbService;
    ImageView mImageView;
    RelativeLayout mLinearLayout;
    Intent mIntent;
    TextView mTextViewMessage;
    /**
     * Assigned only by GetVersionInfoExecutor.executeTask. It stays null if the request throws,
     * and onLoadFinished then shows the exit dialog.
     */
    ServerResponseVO serverResponseVOAppVersion;
    private SharedPreferences mSharedPreferencesAppVersion;
    private SharedPreferences.Editor mEditorAppVersion;
    private SharedPreferences mSharedPreferences;
    /**
     * Read back from the app-version preference right after onCreate writes R.string.app_version
     * into it, so it holds that resource string. It is compared with the server's device version
     * to decide whether an update dialog applies.
     */
    private String mStringAppVersion = "";
    private SharedPreferences mSharedPreferenceRegId;
    private SharedPreferences mSharedPreferencesDialogValue;

    /**
     * Assigned only by CurrencyDataExecutor.executeTask. It stays null on failure, in which case
     * nothing is inserted but navigation still happens.
     */
    ServerResponseVO serverResponseVOCurrency;

    private SharedPreferences mSharedPreferencesSupplierId;
    private SharedPreferences.Editor mEditorSupplierId;
    private SharedPreferences.Editor mEditorBanner;
    SharedPreferences.Editor editor;
    /**
     * Starts empty in onCreate and is replaced by the banner service result inside fetchHomeData.
     */
    ArrayList<StoreProduct> categoryList;
    ArrayList<StoreCategoryVO> mStoreCategoryVOs;
    private SharedPreferences mSharedPreferenceBannerTime;
    CommonHelper mCommonHelper;
    AppVersionVO appVersionVO;
    PostParseGet mPostParseGet;
    ServerResponseVO mServerResponseForAppDialog;
    /**
     * Loaded from the intro preference key "FROM_SPLASH" with default true. True routes to
     * IntroductionScreen and false routes to MainActivity, so a first launch or a reset intro file
     * shows the introduction.
     */
    boolean isShowHelp = true;
    /**
     * Time stamp of the last banner batch, written by fetchHomeData as yyyy-MM-dd HH:mm:ss. It is
     * empty on a first launch and is passed to the banner service with each request.
     */
    private String mStringBannerTime = "";
    /**
     * Today's date formatted as yyyy-MM-dd, sent with the version request.
     */
    private String mStringCurrentDate = "";
    private ArrayList<String> stringArrayList;

    /**
     * Created during construction on the main thread, so every runnable posted to it runs on the
     * main looper and may touch views.
     */
    Handler handler = new Handler();
    int count = 0;
    private SharedPreferences.Editor mEditorDialog;
    private SharedPreferences mSharedPreferencesDialog;
    private SharedPreferences mSharedPreferencesLoginFirst;

    // Rotates the splash message text, repeating every 3 seconds.
    Runnable updateTextRunnable = new Runnable() {

        @Override
        public void run() {

            // Shuffles the quotes and then writes each one to the TextView in turn, so the text
            // left visible is the last entry of the new order, a random quote each tick. The
            // runnable then reposts itself 3000 ms later and keeps doing so until onDestroy
            // removes it.
            count++;
            Collections.shuffle(stringArrayList);
            for (int i = 0; i < stringArrayList.size(); i++) {
                mTextViewMessage.setText(stringArrayList.get(i));
            }
            handler.postDelayed(this, 3000);
        }
    };


    //FETCH THE DATA OF CATEGORIES
    public Runnable fetchHomeData = new Runnable() {

        @Override
        public void run() {
            // checkAndModify on the database file is called before savePhoneAssets writes phone
            // codes into the database on this same background thread.
            DataBaseHelper dataBaseHelper = new DataBaseHelper(ActivitySplashScreenNew.this, "Lordetia.sqlite", getPackageName());
            dataBaseHelper.checkAndModify();

            savePhoneAssets();

            // The country service is started and left to run on its own; nothing in this class
            // waits for it.
            Intent intentNotification = new Intent(ActivitySplashScreenNew.this, FetchCountryData.class);
            startService(intentNotification);

            // This local PostParseGet shadows the field of the same name created in onCreate.
            PostParseGet mPostParseGet = new PostParseGet(ActivitySplashScreenNew.this);
            mPostParseGet.getUserDataObj(ActivitySplashScreenNew.this);

            // deleteOldPreferences may clear this file on a version change, so the supplier id and
            // app name are written again on every launch that reaches this thread.
            mSharedPreferencesSupplierId = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
            mEditorSupplierId = mSharedPreferencesSupplierId.edit();
            mEditorSupplierId.putString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
            mEditorSupplierId.putString(Tags.TAG_SUP_NAME, getString(R.string.app_name));
            mEditorSupplierId.commit();

            GetBannerServiceNew storeHomePageService = new GetBannerServiceNew();
            Utility.debugger("jvs get banner time in splash......" + mStringBannerTime);
            try {
                // AllURL.NEW_CRM1_URL has already been rewritten to the versioned base by the
                // version callback, because this thread is only started after that rewrite.
                categoryList = storeHomePageService.getStoreDataNew(ActivitySplashScreenNew.this, AllURL.NEW_CRM1_URL + Tags.GetBannersWebservice,
                        mStringBannerTime);
                Utility.debugger("jvs category size......." + categoryList.size());
                // An empty result leaves the old image files and the old time stamp untouched, so
                // the previous banners stay on disk.
                if (categoryList != null && categoryList.size() > 0) {
                    // Deletes every file in the banner folder so that only the batch queued below
                    // remains. This runs only when the folder exists; downloadFile creates it
                    // otherwise.
                    File direct = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.folder_name));
                    if (direct.exists()) {
                        for (File file : direct.listFiles())
                            file.delete();
                    }

                    for (int i = 0; i < categoryList.size(); i++) {
                        Utility.debugger("jvs cat idsss....." + categoryList.get(i).getCategoryId());
                        String fileName;
                        // The file name is the category id, or "0" when the id is empty, then "+"
                        // and the last path segment of the image URL. For example, id "12" with an
                        // image path ending "/img/a.jpg" gives "12+a.jpg", and an empty id gives
                        // "0+a.jpg".
                        if (!categoryList.get(i).getCategoryId().equalsIgnoreCase("")) {
                            fileName = categoryList.get(i).getCategoryId() + "+" + categoryList.get(i).getImgUrl().substring(categoryList.get(i).getImgUrl().lastIndexOf('/') + 1, categoryList.get(i).getImgUrl().length());
                        } else {
                            fileName = "0" + "+" + categoryList.get(i).getImgUrl().substring(categoryList.get(i).getImgUrl().lastIndexOf('/') + 1, categoryList.get(i).getImgUrl().length());
                        }
                        downloadFile(categoryList.get(i).getImgUrl(), fileName);
                    }

                    // Stamped once all downloads are enqueued, not when they finish, because
                    // DownloadManager works asynchronously. "HH" writes the hour as 00 to 23.
                    Date today = Calendar.getInstance().getTime();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String currentDateTime = formatter.format(today);

                    // mEditorBanner was created in onCreate from the banner time-stamp file, and
                    // this stamp becomes mStringBannerTime on the next launch.
                    mEditorBanner.putString(Tags.TAG_DATE_STAMP_BANNER, currentDateTime);
                    mEditorBanner.commit();

                }
            } catch (Exception e) {
                // Any failure in the banner step is only printed, and control still reaches the
                // currency fetch below.
                e.printStackTrace();
            }
            // The currency fetch starts on the UI thread at the end of this runnable, whether or not
            // the banners were fetched, and navigation follows once its loader has finished.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currencyDataExecute();
                }
            });
        }
    };

    /**
     * Despite its name, this is a plain Runnable that currencyDataExecute calls directly with
     * run() from its loader callback. It picks the target screen from isShowHelp, reuses the empty
     * mIntent built in onCreate, and finishes the splash so it leaves the back stack.
     */
    public Runnable runOnUIThread = new Runnable() {
        @Override
        public void run() {

            if (!isShowHelp)
                mIntent.setClass(ActivitySplashScreenNew.this, MainActivity.class);
            else
                mIntent.setClass(ActivitySplashScreenNew.this, IntroductionScreen.class);
            startActivity(mIntent);
            finish();
        }
    };
    /**
     * Loaded from the dialog preference key APP_DIALOG with default false. It becomes true once
     * the optional update dialog has been answered either way, so that dialog appears at most once
     * until the mandatory-update path clears the file.
     */
    boolean isToshow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_eselling);
        mDbService = new DBService();

        categoryList = new ArrayList<StoreProduct>();
        mStoreCategoryVOs = new ArrayList<StoreCategoryVO>();
        mCommonHelper = new CommonHelper();

        // Runs before the preference reads below because it may clear the intro, login and
        // supplier files. After a version change, isShowHelp therefore reads its default of true
        // and the introduction shows again.
        deleteOldPreferences();
        mIntent = new Intent();
        mPostParseGet = new PostParseGet(ActivitySplashScreenNew.this);
        appVersionVO = new AppVersionVO();
        stringArrayList = new ArrayList<String>();
        mLinearLayout = (RelativeLayout) findViewById(R.id.quick_eselling_linear);
        mImageView = (ImageView) findViewById(R.id.quick_eselling_imageview_logo);
        mTextViewMessage = (TextView) findViewById(R.id.quick_eselling_textview_powered_by);

        // These static values are read later by launchPlaystore and by GetVersionInfoExecutor for
        // the version request.
        Tags.PACKAGENAME = getApplicationContext().getPackageName();
        Tags.ANDROID_ID = Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        Date today = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        mStringCurrentDate = formatter.format(today);
        mSharedPreferences = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_INTRO, Context.MODE_PRIVATE);
        isShowHelp = mSharedPreferences.getBoolean("FROM_SPLASH", true);

        mSharedPreferenceRegId = PreferenceManager.getDefaultSharedPreferences(ActivitySplashScreenNew.this);

        mSharedPreferenceBannerTime = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_TIME_STAMP_BANNER, Context.MODE_PRIVATE);
        mEditorBanner = mSharedPreferenceBannerTime.edit();
        mStringBannerTime = mSharedPreferenceBannerTime.getString(Tags.TAG_DATE_STAMP_BANNER, "");

        mSharedPreferencesAppVersion = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_App_VERSION, Context.MODE_PRIVATE);
        mEditorAppVersion = mSharedPreferencesAppVersion.edit();
        // Writes the app_version resource on every launch into the same file where
        // deleteOldPreferences keeps "VERSION_ID"; the two keys sit side by side.
        mEditorAppVersion.putString(Tags.APP_VERSION_KEY, getString(R.string.app_version));
        mEditorAppVersion.commit();

        // The same file backs mSharedPreferencesDialog below, so isToshow is read here and the
        // dialog listeners write to it through mEditorDialog.
        mSharedPreferencesDialogValue = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DIALOG, Context.MODE_PRIVATE);
        if (mSharedPreferencesDialogValue != null) {
            isToshow = mSharedPreferencesDialogValue.getBoolean(Tags.APP_DIALOG, false);
            Utility.debugger("jvs isToshow in shared..." + isToshow);
        }
        mSharedPreferencesDialog = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DIALOG, Context.MODE_PRIVATE);

        mEditorDialog = mSharedPreferencesDialog.edit();
        mStringAppVersion = mSharedPreferencesAppVersion.getString(Tags.APP_VERSION_KEY, "");

        // GET LOGIN FIRST PREFERENCE
        mSharedPreferencesLoginFirst = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // Sets "hasLoggedIn" to true on every launch, in a file that deleteOldPreferences may have
        // cleared moments earlier.
        editor = mSharedPreferencesLoginFirst.edit();
        editor.putBoolean("hasLoggedIn", true);
        editor.commit();

        // ADD STRINGS FOR THE SPLASH MESSAGE
        stringArrayList.add("Fashion is the armor to survive the reality of everyday life!");
        stringArrayList.add("Fashions fade, style is eternal!");
        stringArrayList.add("When you love fashion, there is no weekend. Everything just blends together!");
        stringArrayList.add("Fashion is only the attempt to realize art in living forms and social intercouse!");
        stringArrayList.add("Style is a reflection of your attitude and your personality!");

        // SHUFFLE THEM RANDOMLY
        Collections.shuffle(stringArrayList);

        // Copies the stored registration id into Tags.mStringGCMID only when it is non-empty, so
        // an empty preference leaves the static value as it was.
        if (!mSharedPreferenceRegId.getString(Tags.REG_ID, "").equalsIgnoreCase("")) {
            Tags.mStringGCMID = mSharedPreferenceRegId.getString(Tags.REG_ID, "");
        }

        try {
            // For each signing certificate, takes a SHA digest, Base64-encodes it and passes it to
            // Utility.debugger. Any failure is logged and onCreate carries on.
            PackageInfo info = getPackageManager().getPackageInfo(Tags.PACKAGENAME, PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String something = new String(Base64.encode(md.digest(), 0));
                Utility.debugger("jvs hash key.." + something);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("name not found", e1.toString());
        } catch (NoSuchAlgorithmException e1) {
            Log.e("no such an algorithm", e1.toString());
        } catch (Exception e1) {
            Log.e("exception", e1.toString());
        }
        // SHOW THE MESSAGE TEXT IN SPLASH SCREEN ONLY FOR SUPPLIER 1003
        if (Tags.SUPPLIER_ID.equalsIgnoreCase("1003")) {
            mTextViewMessage.setVisibility(View.VISIBLE);
        } else {
            mTextViewMessage.setVisibility(View.GONE);
        }
        // The first quote rotation runs after 5000 ms; after that, updateTextRunnable reposts
        // itself every 3000 ms.
        handler.postDelayed(updateTextRunnable, 5000);
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                        // The executor is wrapped in the loader task; its executeTask fills
                        // serverResponseVOAppVersion, which onLoadFinished reads.
                        GetVersionInfoExecutor getVersionInfoExecutor = new GetVersionInfoExecutor(ActivitySplashScreenNew.this, null);
                        return new LoaderTaskAndroidWithoutProgressDialog<TaskExecutor>
                                (ActivitySplashScreenNew.this, getVersionInfoExecutor);
                    }

                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                        try {
                            // Frees id 0 first, before any branch below can start fetchHomeData
                            // and, through it, the currency loader on the same id.
                            getLoaderManager().destroyLoader(0);
                            // A null response or status shows the exit dialog. Status "1" with a
                            // non-empty base URL continues, while status "1" without one shows the
                            // exit dialog. Any other status shows the server message in a snackbar
                            // and takes no further step, so the splash stays open.
                            if (serverResponseVOAppVersion != null && serverResponseVOAppVersion.getStatus() != null) {
                                if (serverResponseVOAppVersion.getStatus().equalsIgnoreCase("1")) {

                                    appVersionVO = (AppVersionVO) serverResponseVOAppVersion.getData();
                                    if (appVersionVO != null && appVersionVO.getBaseurl() != null && !appVersionVO.getBaseurl().equalsIgnoreCase("")) {

                                        // Drops the last character of the base URL and appends
                                        // "_", the app version with dots turned into underscores,
                                        // and "/". For example, base "host/api/" with version
                                        // "2.1" becomes "host/api_2_1/", the base later used for
                                        // the banner and currency requests.
                                        String mStringVersion = appVersionVO.getBaseurl().substring(0, appVersionVO.getBaseurl().length() - 1) + "_"
                                                + getString(R.string.app_version).replace(".", "_") + "/";
                                        AllURL.NEW_CRM1_URL = mStringVersion;

                                        // For example, a method name "info.php" with version "2.1"
                                        // becomes "info_2_1.php". The order-method name below is
                                        // rewritten the same way.
                                        AllURL.GET_INFO_METHOD_VERSION = AllURL.GET_INFO_METHOD.replace(".php", "_" + getString(R.string.app_version).replace(".", "_") + ".php");

                                        AllURL.ORDER_METHOD_VERSION = AllURL.ORDER_METHOD.replace(".php", "_" + getString(R.string.app_version).replace(".", "_") + ".php");

                                        Tags.AppTheme = appVersionVO.getApp_theme();
                                        Utility.debugger("jvs isToshow...." + isToshow);
                                        // Matching versions go straight to fetchHomeData. When
                                        // they differ, status "1" is a mandatory update, "3" is an
                                        // optional update, and any other status continues loading
                                        // as normal.
                                        if (!mStringAppVersion.equalsIgnoreCase(appVersionVO.getDevice_version())) {

                                            if (appVersionVO.getUpdate_status().equalsIgnoreCase("1")) {
                                                // MANDATORY UPDATE: RESET THE SKIPPED-DIALOG FLAG AND SEND THE USER TO THE PLAYSTORE
                                                try {
                                                    // Clearing the dialog file resets APP_DIALOG, so a
                                                    // later optional update shows its dialog again.
                                                    getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DIALOG, Context.MODE_PRIVATE).edit().clear().commit();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // The dialog cannot be cancelled, and this path
                                                // never starts fetchHomeData. Opening the store
                                                // pauses the activity, and onPause then finishes it.
                                                SweetAlertDialogSingleButton mSweetAlertDialog = new SweetAlertDialogSingleButton(ActivitySplashScreenNew.this).setContentText(appVersionVO.getUpdate_message())
                                                        .setConfirmText(getString(R.string.update))
                                                        .setConfirmClickListener(new SweetAlertDialogSingleButton.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialogSingleButton sDialog) {
                                                                sDialog.dismissWithAnimation();
                                                                launchPlaystore();

                                                            }
                                                        });
                                                mSweetAlertDialog.setCancelable(false);
                                                mSweetAlertDialog.show();

                                            } else if (appVersionVO.getUpdate_status().equalsIgnoreCase("3")) {
                                                // OPTIONAL UPDATE
                                                // IN THIS DIALOG USER CAN SKIP THE UPDATE; IT IS SHOWN ONLY ONCE
                                                if (isToshow) {
                                                    // The optional dialog was already answered at an
                                                    // earlier launch, so loading continues without
                                                    // asking.
                                                    Thread timerThread = new Thread(fetchHomeData);
                                                    timerThread.start();
                                                } else {
                                                    SweetAlertDialog mSweetAlertDialog = new SweetAlertDialog(ActivitySplashScreenNew.this).setContentText(appVersionVO.getUpdate_message())
                                                            .setConfirmText(getString(R.string.update))
                                                            .setCancelText(getString(R.string.dialog_cancel))
                                                            .showCancelButton(true)
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    sDialog.dismissWithAnimation();
                                                                    launchPlaystore();
                                                                    // Records the answer so the optional dialog is
                                                                    // skipped at later launches. This branch opens the
                                                                    // store instead of continuing to load.
                                                                    isToshow = true;
                                                                    mEditorDialog.putBoolean(Tags.APP_DIALOG, isToshow);
                                                                    mEditorDialog.commit();
                                                                }
                                                            }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    sDialog.dismissWithAnimation();

                                                                    Thread timerThread = new Thread(fetchHomeData);
                                                                    timerThread.start();
                                                                    // Skipping the update continues loading and records
                                                                    // the answer, so the dialog does not return.
                                                                    isToshow = true;
                                                                    mEditorDialog.putBoolean(Tags.APP_DIALOG, isToshow);
                                                                    mEditorDialog.commit();
                                                                }
                                                            });
                                                    mSweetAlertDialog.setCancelable(false);
                                                    mSweetAlertDialog.show();
                                                }
                                            } else {
                                                Thread timerThread = new Thread(fetchHomeData);
                                                timerThread.start();
                                            }
                                        } else {
                                            Thread timerThread = new Thread(fetchHomeData);
                                            timerThread.start();
                                        }
                                    } else {
                                        callExitAppSweetAlertDialog();
                                    }
                                } else {
                                    Snackbar.with(ActivitySplashScreenNew.this).text(serverResponseVOAppVersion.getMsg()).show(ActivitySplashScreenNew.this);
                                }
                            } else {
                                callExitAppSweetAlertDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<TaskExecutor> loader) {
                    }
                }
        );

    }


    // STOP THE HANDLER FOR TEXT SHIFTING IN SPLASH
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending repost; without this the handler would keep rescheduling the quote
        // rotation and writing to the TextView after the activity is gone.
        handler.removeCallbacks(updateTextRunnable);
    }

    // IF THE WEB SERVICE FAILS THEN SHOW AN ERROR DIALOG AND EXIT THE APP
    public void callExitAppSweetAlertDialog() {
        // Confirming the dialog only finishes this activity; nothing is retried.
        SweetAlertDialogSingleButton mSweetAlertDialog = new SweetAlertDialogSingleButton(this).setContentText(getString(R.string.error_response))
                .setConfirmText(getString(R.string.dialog_ok))
                .setConfirmClickListener(new SweetAlertDialogSingleButton.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogSingleButton sDialog) {
                        sDialog.dismissWithAnimation();
                        finish();
                    }
                });
        mSweetAlertDialog.show();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause ends the splash, including leaving for the store page or for the screen that
        // runOnUIThread opens. The splash is therefore never resumed.
        finish();
    }


    public void downloadFile(String uRl, String filename) {
        Utility.debugger("jvs fileName........." + filename);
        // Creates the banner folder on external storage if it is missing, then queues the file
        // under that name. fetchHomeData relies on this call for the folder's first creation.
        File direct = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.folder_name));

        if (!direct.exists()) {
            direct.mkdirs();
        }

        DownloadManager mgr = (DownloadManager) getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(uRl);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);

        // Downloads may use Wi-Fi or mobile data but not roaming. Each one shows a notification
        // titled and described with the app name.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setVisibleInDownloadsUi(true)
                .setAllowedNetworkTypes(
                        DownloadManager.Request.NETWORK_WIFI
                                | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle(getString(R.string.app_name))
                .setDescription(getString(R.string.app_name))
                .setDestinationUri(Uri.fromFile(new File(direct, filename)));

        // enqueue returns at once and the download proceeds in the system DownloadManager; the
        // returned id is not kept.
        mgr.enqueue(request);


    }

    /*
    * To read the country from the countrylist json file in asset folder
    * */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("countrylist.json");
            // Sizes the buffer from available() and reads it in one call, then decodes the bytes
            // as UTF-8. An IOException returns null instead of text.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /*
        * To read the phone codes from the phone.json file in asset folder
        * */
    public String loadPhoneJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("phone.json");
            // Uses the same single-read pattern as loadJSONFromAsset, and returns null when
            // phone.json cannot be read.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    //GET CURRENCY INFORMATION
    public void currencyDataExecute() {
        // Called on the UI thread from fetchHomeData and reuses loader id 0, which the version
        // callback freed.
        getLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<TaskExecutor>() {
                    @Override
                    public Loader<TaskExecutor> onCreateLoader(int id, Bundle args) {
                        CurrencyDataExecutor currencyDataExecutor = new CurrencyDataExecutor(ActivitySplashScreenNew.this, null);
                        return new LoaderTaskAndroidWithoutProgressDialog<TaskExecutor>
                                (ActivitySplashScreenNew.this, currencyDataExecutor);
                    }

                    @Override
                    public void onLoadFinished(Loader<TaskExecutor> loader, TaskExecutor data) {
                        try {
                            getLoaderManager().destroyLoader(0);
                            // Continues only for status "1". The data object's string form must be
                            // JSON shaped as {"data":{"details":[...]}}, where each entry has
                            // currency, currency_name, currency_rate, currency_symbol and
                            // base_currency.
                            if (serverResponseVOCurrency != null && serverResponseVOCurrency.getStatus() != null && serverResponseVOCurrency.getStatus().equalsIgnoreCase("1")) {
                                try {
                                    JSONArray m_jArry = new JSONObject(String.valueOf(serverResponseVOCurrency.getData())).getJSONObject("data").getJSONArray("details");
                                    ArrayList<HashMap<String, String>> formList = new ArrayList<HashMap<String, String>>();
                                    HashMap<String, String> m_li;

                                    for (int i = 0; i < m_jArry.length(); i++) {
                                        // A missing key in any entry throws JSONException, which
                                        // is caught below and skips the whole insert, not just
                                        // that entry.
                                        JSONObject jo_inside = m_jArry.getJSONObject(i);
                                        String currency = jo_inside.getString("currency");
                                        String currency_name = jo_inside.getString("currency_name");
                                        String currency_rate = jo_inside.getString("currency_rate");
                                        String currency_symbol = jo_inside.getString("currency_symbol");
                                        String base_currency = jo_inside.getString("base_currency");

                                        m_li = new HashMap<String, String>();
                                        m_li.put("currency", currency);
                                        m_li.put("currency_name", currency_name);
                                        m_li.put("currency_rate", currency_rate);
                                        m_li.put("currency_symbol", currency_symbol);
                                        m_li.put("base_currency", base_currency);

                                        formList.add(m_li);
                                    }

                                    // INSERT THE CURRENCY LIST IN DB AFTER FETCHING THIS DATA
                                    mDbService.insertCurrencyNew(ActivitySplashScreenNew.this, formList);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached after both try blocks, whether the currency data was stored or
                        // not, so navigation to the next screen always follows this loader.
                        runOnUIThread.run();
                    }

                    @Override
                    public void onLoaderReset(Loader<TaskExecutor> loader) {
                    }
                }
        );

    }

    /*
         * To save the countries from the countrylist json file in asset folder into the DB
         * */
    public void saveCountryFromAssets() {
        try {

            // Expects {"data":{"detail":[...]}} in countrylist.json, with country_id, iso2_code,
            // iso3_code and name in each entry. A JSONException on any entry aborts the insert.
            JSONArray m_jArry = new JSONObject(loadJSONFromAsset()).getJSONObject("data").getJSONArray("detail");
            ArrayList<HashMap<String, String>> formList = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> m_li;

            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                String country_id = jo_inside.getString("country_id");
                String iso2_code = jo_inside.getString("iso2_code");
                String iso3_code = jo_inside.getString("iso3_code");
                String name = jo_inside.getString("name");

                m_li = new HashMap<String, String>();
                m_li.put("country_id", country_id);
                m_li.put("iso2_code", iso2_code);
                m_li.put("iso3_code", iso3_code);
                m_li.put("name", name);

                formList.add(m_li);
            }

            // INSERT THE COUNTRY LIST IN DB AFTER FETCHING THIS FROM THE FILE OF COUNTRYLIST KEPT IN ASSET FOLDER
            mDbService.insertCountryNew(ActivitySplashScreenNew.this, formList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void savePhoneAssets() {
        try {

            // Uses the same {"data":{"detail":[...]}} shape as the country file. Each entry needs
            // id, code, code3, name and phone_code, and the keys are kept unchanged in each map.
            JSONArray m_jArry = new JSONObject(loadPhoneJSONFromAsset()).getJSONObject("data").getJSONArray("detail");
            ArrayList<HashMap<String, String>> formList = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> m_li;

            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                String phone_id = jo_inside.getString("id");
                String code2 = jo_inside.getString("code");
                String code3 = jo_inside.getString("code3");
                String name = jo_inside.getString("name");
                String phone_code = jo_inside.getString("phone_code");

                m_li = new HashMap<String, String>();
                m_li.put("id", phone_id);
                m_li.put("code", code2);
                m_li.put("code3", code3);
                m_li.put("phone_code", phone_code);
                m_li.put("name", name);

                formList.add(m_li);
            }

            // INSERT THE PHONE CODE LIST IN DB AFTER READING IT FROM THE PHONE FILE KEPT IN ASSET FOLDER
            DBService dbService = new DBService();
            dbService.insertPhoneCode(ActivitySplashScreenNew.this, formList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // OPEN THE PLAYSTORE TO UPDATE AS THE VERSION AVAILABLE ON PLAYSTORE IS NEWER THAN THE APP INSTALLED ON YOUR PHONE
    private void launchPlaystore() {
        // Builds the store details page address for Tags.PACKAGENAME, which onCreate set. If no
        // app can open it, a snackbar is shown instead.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + Tags.PACKAGENAME);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Snackbar.with(ActivitySplashScreenNew.this).text("Sorry, Unable to find application").show(ActivitySplashScreenNew.this);
        }
    }

    /**
     * executeTask sends the version request with the device id and today's date, and stores the
     * response in the outer field. It returns null, so results flow only through
     * serverResponseVOAppVersion.
     */
    public class GetVersionInfoExecutor extends TaskExecutor {
        protected GetVersionInfoExecutor(Context context, Bundle bundleArgs) {
            super(context, bundleArgs);
        }

        @Override
        protected Object executeTask() {
            try {
                FetchVersionInfoService fetchVersionInfoService = new FetchVersionInfoService();
                serverResponseVOAppVersion = fetchVersionInfoService.fetchVersionInformation(ActivitySplashScreenNew.this, AllURL.GET_VERSION_URL, Tags.ANDROID_ID, mStringCurrentDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /*
    * TASK EXECUTOR FOR FETCHING THE CURRENCY LIST
    * */

    public class CurrencyDataExecutor extends TaskExecutor {
        protected CurrencyDataExecutor(Context context, Bundle bundleArgs) {
            super(context, bundleArgs);
        }

        @Override
        protected Object executeTask() {
            try {
                FetchCurrencyService fetchCurrencyService = new FetchCurrencyService();
                // The URL is built when the task runs, so it uses the versioned
                // AllURL.NEW_CRM1_URL set by the version callback; the last argument is an empty
                // string.
                serverResponseVOCurrency = fetchCurrencyService.fetchCurrencyInfo(ActivitySplashScreenNew.this, AllURL.NEW_CRM1_URL + Tags.GetAllCurrenicesWebservice, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Compares "VERSION_ID" in the app-version file with the installed version name. A mismatch
     * clears the user, login, intro, supplier, currency and other listed preference files and then
     * records the new name. For example, stored "1.4" and installed "1.5" clears everything once,
     * and the next launch sees "1.5" match and clears nothing.
     */
    public void deleteOldPreferences() {
        PackageManager manager = getPackageManager();

        String version = "";

        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);

            // If the lookup fails, version stays empty, which matches a missing stored value, so
            // nothing is cleared then.
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SharedPreferences versionPrefernce = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_App_VERSION, Context.MODE_PRIVATE);


        if (versionPrefernce != null) {
            // The installed version differs from the one stored at the last launch: clear the stored preferences
            if (!versionPrefernce.getString("VERSION_ID", "").equalsIgnoreCase(version)) {

                try {
                    SharedPreferences userPrefernce = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_MYID, Context.MODE_PRIVATE);
                    userPrefernce.edit().clear().commit();

                    SharedPreferences userPrefernceEmail = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_EMAIL, Context.MODE_PRIVATE);
                    userPrefernceEmail.edit().clear().commit();

                    SharedPreferences userPrefernceLogin = getSharedPreferences(Tags.TAG_SHARED_LOGIN_PREF, Context.MODE_PRIVATE);
                    userPrefernceLogin.edit().clear().commit();

                    SharedPreferences userPrefference = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
                    userPrefference.edit().clear().commit();

                    SharedPreferences userPrefferenceProducts = getSharedPreferences("productFetchPrefrence", Context.MODE_PRIVATE);
                    userPrefferenceProducts.edit().clear().commit();

                    SharedPreferences userPrefferenceSelectedAddress = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE);
                    userPrefferenceSelectedAddress.edit().clear().commit();

                    SharedPreferences userPrefferenceIntro = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_INTRO, Context.MODE_PRIVATE);
                    userPrefferenceIntro.edit().clear().commit();

                    SharedPreferences userPrefferenceSignIn = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_LOGIN, Context.MODE_PRIVATE);
                    userPrefferenceSignIn.edit().clear().commit();

                    SharedPreferences userPrefferencePushNotification = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION, Context.MODE_PRIVATE);
                    userPrefferencePushNotification.edit().clear().commit();

                    SharedPreferences userPrefferenceSkuID = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SKU, Context.MODE_PRIVATE);
                    userPrefferenceSkuID.edit().clear().commit();

                    SharedPreferences userPrefferenceSupplierID = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE);
                    userPrefferenceSupplierID.edit().clear().commit();

                    SharedPreferences userPrefferenceAppType = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_TYPE, Context.MODE_PRIVATE);
                    userPrefferenceAppType.edit().clear().commit();

                    SharedPreferences userPrefferenceAppPlatform = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_APP_PLATFORM, Context.MODE_PRIVATE);
                    userPrefferenceAppPlatform.edit().clear().commit();

                    SharedPreferences userPrefferencePushNotificationData = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA, Context.MODE_PRIVATE);
                    userPrefferencePushNotificationData.edit().clear().commit();

                    SharedPreferences userPrefferenceURLS = getSharedPreferences("PREFRENCE_URLS", Context.MODE_PRIVATE);
                    userPrefferenceURLS.edit().clear().commit();

                    SharedPreferences userPrefferenceCurrency = getSharedPreferences("SHARED_PREFRENCE_CURRENCY", Context.MODE_PRIVATE);
                    userPrefferenceCurrency.edit().clear().commit();

                    SharedPreferences userPrefferenceCurrencySymbol = getSharedPreferences("SHARED_PREFRENCE_CURRENCY_SYMBOL", Context.MODE_PRIVATE);
                    userPrefferenceCurrencySymbol.edit().clear().commit();

                    SharedPreferences userPrefferenceCCAavenuePref = getSharedPreferences("SHARED_PREFRENCE_CCAVENUE_DATA", Context.MODE_PRIVATE);
                    userPrefferenceCCAavenuePref.edit().clear().commit();

                    SharedPreferences userPrefferenceCurrencyName = getSharedPreferences("SHARED_PREFRENCE_CURRENCY_NAME", Context.MODE_PRIVATE);
                    userPrefferenceCurrencyName.edit().clear().commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The version is recorded after the try block even if a clear threw, so the reset
                // runs at most once for each version change. The app-version file itself is not in
                // the cleared list, so this key survives.
                SharedPreferences.Editor versionEditor = versionPrefernce.edit();
                versionEditor.putString("VERSION_ID", version);
                versionEditor.commit();
            }
        } else {

            SharedPreferences versionPrefernce1 = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_App_VERSION, Context.MODE_PRIVATE);
            SharedPreferences userPrefernce = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_MYID, Context.MODE_PRIVATE);
            if (userPrefernce != null) {
                userPrefernce.edit().clear().commit();

            }

            SharedPreferences.Editor versionEditor = versionPrefernce1.edit();
            versionEditor.putString("VERSION_ID", version);
            versionEditor.commit();
        }
    }
}
