package com.lordetia.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lordetia.R;
import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.gsonvo.GetOrderDetailsData;
import com.lordetia.comman.services.webservice.FetchSocialURLIntentService;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.comman.utils.Snackbar;
import com.lordetia.comman.utils.Tags;
import com.lordetia.comman.utils.Utility;
import com.lordetia.ccavenue.fragments.FragmentCCAvenuePayment;
import com.lordetia.views.FragmentAboutPage;
import com.lordetia.views.FragmentCart;
import com.lordetia.views.FragmentCategoryList;
import com.lordetia.views.FragmentConfirmOrder;
import com.lordetia.views.FragmentHome;
import com.lordetia.views.FragmentLoginScreen;
import com.lordetia.views.FragmentMenu;
import com.lordetia.views.FragmentPaymentWebview;
import com.lordetia.views.FragmentProductListingNewDesign;
import com.lordetia.views.FragmentSearchScreen;
import com.lordetia.views.FragmentWishList;
import com.lordetia.views.FragmentYoutubeWebview;
import com.lordetia.views.ParentFragment;

import java.util.List;

/**
 * Host of every screen after the splash: toolbar with search, wishlist and cart, a drawer with
 * the main entries, and the fragment container R.id.activity_main_container.
 */
public class MainActivity extends AppCompatActivity {

    // Request code the search and listing screens use for the barcode camera.
    private static final int REQUEST_CODE_BARCODE = 999;

    // Views the fragments show and hide.
    public View toolbar;
    public View mRelativeLayoutOptions;
    public View mImageViewSearch;
    public TextView mTextViewWishlistBadge;

    private TextView mTextViewCartBadge, mTextViewNotificationBadge, mTextViewNav,
            mTextViewDrawerUser, mTextViewDrawerAccount;
    private View mRelativeLayoutCart;
    private DrawerLayout mDrawerLayout;
    private boolean isDrawerEnabled = false;

    // Set before the barcode camera is opened, cleared when its result comes back.
    private boolean isForStart = false;
    // Pending push-notification payload, cleared by the screen that consumed it.
    private Object mMsgObject;
    // Order picked in the order list, changed in place when it is cancelled.
    private GetOrderDetailsData.OrderDetails mSelectedOrder;

    private PostParseGet mPostParseGet;
    private DBService mDbService;

    /**
     * Refreshes the cart badge from the database after the cart was synced.
     */
    private final BroadcastReceiver mCartCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkCartCount();
        }
    };

    /**
     * Shows the unread notification count. The extra is an int from the notification sync and the
     * String "" on logout, which hides the badge.
     */
    private final BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Object count = intent.getExtras() == null ? null
                    : intent.getExtras().get(getString(R.string.notification_count));
            if (count instanceof Integer && (Integer) count > 0) {
                mTextViewNotificationBadge.setText(String.valueOf(count));
                mTextViewNotificationBadge.setVisibility(View.VISIBLE);
            } else {
                mTextViewNotificationBadge.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco must be ready before any layout with a SimpleDraweeView is inflated.
        Fresco.initialize(this);
        setContentView(R.layout.activity_main);

        mPostParseGet = new PostParseGet(this);
        mDbService = new DBService();

        toolbar = findViewById(R.id.activity_main_toolbar);
        mRelativeLayoutOptions = findViewById(R.id.activity_main_relative_options);
        mImageViewSearch = findViewById(R.id.activity_main_imageview_search);
        mTextViewWishlistBadge = (TextView) findViewById(R.id.activity_main_textview_wishlist_badge);
        mTextViewCartBadge = (TextView) findViewById(R.id.activity_main_textview_cart_badge);
        mTextViewNotificationBadge = (TextView) findViewById(R.id.activity_main_textview_notification_badge);
        mTextViewNav = (TextView) findViewById(R.id.activity_main_textview_nav);
        mRelativeLayoutCart = findViewById(R.id.activity_main_relative_cart);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.activity_main_drawer_layout);
        mTextViewDrawerUser = (TextView) findViewById(R.id.activity_main_drawer_textview_user);
        mTextViewDrawerAccount = (TextView) findViewById(R.id.activity_main_drawer_textview_account);

        // The left button opens the drawer on the drawer screens and goes back on the others.
        mTextViewNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDrawerEnabled) {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                } else {
                    onBackPressed();
                }
            }
        });

        mImageViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentSearchScreen mFragment = new FragmentSearchScreen();
                Bundle args = new Bundle();
                args.putBoolean(Tags.FROM_SEARCH, true);
                mFragment.setArguments(args);
                addFragment(mFragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_SEARCH_SCREEN);
            }
        });
        findViewById(R.id.activity_main_relative_wishlist).setOnClickListener(mOpenWishlist);
        mRelativeLayoutCart.setOnClickListener(mOpenCart);

        setDrawerListeners();

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // The fragment now on top refreshes itself; several screens load only in doWork.
                Fragment mFragment = getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
                if (mFragment instanceof ParentFragment) {
                    ((ParentFragment) mFragment).setDrawerStatus();
                    ((ParentFragment) mFragment).doWork();
                }
            }
        });

        registerAppReceiver(mCartCountReceiver, getString(R.string.cart_count));
        registerAppReceiver(mNotificationReceiver, getString(R.string.notification_action));

        // Social links for the drawer are fetched into preferences.
        startService(new Intent(this, FetchSocialURLIntentService.class));

        setWishlistCount();
        setGuestData();

        if (savedInstanceState == null) {
            // A stored user (registered or guest) goes straight to the home screen.
            GetLoginData mGetLoginData = mPostParseGet.getUserDataObj(this);
            if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null) {
                enterApplication();
            } else {
                addFragment(new FragmentLoginScreen(), false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_LOGIN);
            }
        }
    }

    /**
     * Receivers for the app's own broadcasts; from API 33 they are registered as not exported.
     */
    private void registerAppReceiver(BroadcastReceiver mReceiver, String mStringAction) {
        IntentFilter mIntentFilter = new IntentFilter(mStringAction);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, mIntentFilter);
        }
    }

    private final View.OnClickListener mOpenWishlist = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mDrawerLayout.closeDrawers();
            FragmentWishList mFragment = new FragmentWishList();
            addFragment(mFragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_WISHLIST);
        }
    };

    private final View.OnClickListener mOpenCart = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mDrawerLayout.closeDrawers();
            FragmentCart mFragment = new FragmentCart();
            addFragment(mFragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_CART);
        }
    };

    /**
     * Drawer entries: home, categories, account (login for a guest), wishlist, cart, about and the
     * social pages.
     */
    private void setDrawerListeners() {
        findViewById(R.id.activity_main_drawer_textview_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                addFragment(new FragmentHome(), false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME);
            }
        });
        findViewById(R.id.activity_main_drawer_textview_categories).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                addFragment(new FragmentCategoryList(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_CATEGORY_LIST);
            }
        });
        mTextViewDrawerAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                GetLoginData mGetLoginData = mPostParseGet.getUserDataObj(MainActivity.this);
                if (isRegistered(mGetLoginData)) {
                    addFragment(new FragmentMenu(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_MENU);
                } else {
                    // A guest logs in from the middle of the app; the guest id lets the server
                    // carry the guest's cart over.
                    FragmentLoginScreen mFragment = new FragmentLoginScreen();
                    Bundle args = new Bundle();
                    args.putBoolean(Tags.IS_FROM_MIDDLE, true);
                    if (mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null) {
                        args.putString(getString(R.string.app_name), mGetLoginData.getData().getUser().getQes_app_user_id());
                    }
                    mFragment.setArguments(args);
                    addFragment(mFragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_LOGIN);
                }
            }
        });
        findViewById(R.id.activity_main_drawer_textview_wishlist).setOnClickListener(mOpenWishlist);
        findViewById(R.id.activity_main_drawer_textview_cart).setOnClickListener(mOpenCart);
        findViewById(R.id.activity_main_drawer_textview_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                FragmentAboutPage mFragment = new FragmentAboutPage();
                addFragment(mFragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragment.getClass().getName());
            }
        });
        setSocialListener(R.id.activity_main_drawer_textview_facebook, Tags.FACEBOOK_URL);
        setSocialListener(R.id.activity_main_drawer_textview_google, Tags.GOOGLE_URL);
        setSocialListener(R.id.activity_main_drawer_textview_twitter, Tags.TWITTER_URL);
        setSocialListener(R.id.activity_main_drawer_textview_youtube, Tags.YOUTUBE_URL);
    }

    /**
     * Opens the stored social link in the web view; without a stored link a snackbar tells so.
     */
    private void setSocialListener(int mIntId, final String mStringKey) {
        findViewById(mIntId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                String mStringUrl = getSharedPreferences(Tags.SHARED_PREFRENCE_SOCIAL_URL_DATA, Context.MODE_PRIVATE).getString(mStringKey, "");
                if (mStringUrl.equalsIgnoreCase("")) {
                    Snackbar.with(MainActivity.this).text(getString(R.string.no_data)).show(MainActivity.this);
                    return;
                }
                FragmentYoutubeWebview mFragment = new FragmentYoutubeWebview();
                Bundle args = new Bundle();
                args.putString(getString(R.string.app_name), mStringUrl);
                mFragment.setArguments(args);
                addFragment(mFragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_YOUTUBE_WEBVIEW);
            }
        });
    }

    /**
     * True for an active registered user; guests ("2") and unverified users ("0") are not.
     */
    private boolean isRegistered(GetLoginData mGetLoginData) {
        return mGetLoginData != null && mGetLoginData.getData() != null && mGetLoginData.getData().getUser() != null
                && "1".equals(mGetLoginData.getData().getUser().getIs_active());
    }

    /**
     * Puts a fragment in the main container. Fragments with a back-stack entry are added on top
     * of the current one; a fragment without one clears the back stack and replaces everything.
     * The enter animation is what starts the home and category loads.
     */
    public void addFragment(Fragment mFragment, boolean addToBackStack, int transition, String tag) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        if (!addToBackStack && !mFragmentManager.isStateSaved()) {
            mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        Fragment mFragmentTop = mFragmentManager.findFragmentById(R.id.activity_main_container);
        if (addToBackStack && mFragmentTop != null && mFragmentTop.isAdded() && !mFragmentTop.isRemoving()) {
            // The covered screen is hidden, so it neither shows through nor takes the touches; a
            // pop shows it again. Added before the animations are set, so it gets none.
            mFragmentTransaction.hide(mFragmentTop);
        }
        // Exit and pop animations stay 0.
        mFragmentTransaction.setCustomAnimations(R.anim.fragment_enter, 0, 0, 0);
        mFragmentTransaction.setTransition(transition);
        if (addToBackStack) {
            mFragmentTransaction.add(R.id.activity_main_container, mFragment, tag);
            mFragmentTransaction.addToBackStack(tag);
        } else {
            mFragmentTransaction.replace(R.id.activity_main_container, mFragment, tag);
        }
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Sets the cart badge; a count of 0 or less hides it.
     */
    public void updateCartCount(int count) {
        if (count > 0) {
            mTextViewCartBadge.setText(String.valueOf(count));
            mTextViewCartBadge.setVisibility(View.VISIBLE);
        } else {
            mTextViewCartBadge.setText("0");
            mTextViewCartBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the number of cart rows of the current supplier and user from the database.
     */
    public void checkCartCount() {
        GetLoginData mGetLoginData = mPostParseGet.getUserDataObj(this);
        if (mGetLoginData == null || mGetLoginData.getData() == null || mGetLoginData.getData().getUser() == null) {
            updateCartCount(0);
            return;
        }
        String mStringSupplierId = getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID, Context.MODE_PRIVATE).getString(Tags.TAG_SUP_ID, Tags.SUPPLIER_ID);
        updateCartCount(mDbService.getTotalCartCount(this, mStringSupplierId, mGetLoginData.getData().getUser().getQes_app_user_id()));
    }

    /**
     * Shows the cart icon and refreshes its badge.
     */
    public void showCart() {
        mRelativeLayoutCart.setVisibility(View.VISIBLE);
        checkCartCount();
    }

    /**
     * Sets the wishlist badge from the local wishlist; a count of 0 hides it.
     */
    public void setWishlistCount() {
        int count = mDbService.getWishListCount(this);
        mTextViewWishlistBadge.setText(String.valueOf(Math.max(count, 0)));
        mTextViewWishlistBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void enableDrawer() {
        isDrawerEnabled = true;
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mTextViewNav.setText(R.string.screens_menu);
    }

    public void disableDrawer() {
        isDrawerEnabled = false;
        mDrawerLayout.closeDrawers();
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mTextViewNav.setText(R.string.screens_back);
    }

    /**
     * Resets what belongs to the signed-out session: the user statics, the selected address and
     * the badges. The stored (guest) user and the supplier id are kept; callers write them first.
     */
    public void clearTagsSharedPrefData() {
        Tags.User_Id = "";
        Tags.Email_Id = "";
        Tags.User_name = "";
        getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SELECTED_ADDRESS, Context.MODE_PRIVATE).edit().clear().commit();
        updateCartCount(0);
        mTextViewWishlistBadge.setText("0");
        mTextViewWishlistBadge.setVisibility(View.GONE);
        mTextViewNotificationBadge.setVisibility(View.GONE);
        setGuestData();
    }

    /**
     * After login, signup or guest entry: toolbar and drawer for the user, home as the only screen.
     */
    public void enterApplication() {
        toolbar.setVisibility(View.VISIBLE);
        setGuestData();
        setWishlistCount();
        addFragment(new FragmentHome(), false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME);
    }

    /**
     * The same as enterApplication; the caller then opens the cart over the home screen.
     */
    public void enterLoginFromGuest() {
        enterApplication();
    }

    public void clearBackStack() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        if (!mFragmentManager.isStateSaved()) {
            mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Pops back to, and including, the first back-stack entry.
     */
    public void clearBackStackZero() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        if (mFragmentManager.getBackStackEntryCount() > 0 && !mFragmentManager.isStateSaved()) {
            mFragmentManager.popBackStack(mFragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Empties the back stack and removes every fragment left in the container.
     */
    public void removeAllBackFragments() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        if (mFragmentManager.isStateSaved()) {
            return;
        }
        mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        List<Fragment> mFragments = mFragmentManager.getFragments();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        for (Fragment mFragment : mFragments) {
            if (mFragment != null && mFragment.getId() == R.id.activity_main_container) {
                mFragmentTransaction.remove(mFragment);
            }
        }
        mFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Drawer header and account entry for a guest or a registered user.
     */
    public void setGuestData() {
        GetLoginData mGetLoginData = mPostParseGet.getUserDataObj(this);
        if (isRegistered(mGetLoginData)) {
            GetLoginData.User mUser = mGetLoginData.getData().getUser();
            mTextViewDrawerUser.setText(mUser.getApp_user_firstname() + " " + mUser.getApp_user_lastname());
            mTextViewDrawerAccount.setText(R.string.screens_my_account);
        } else {
            mTextViewDrawerUser.setText(Tags.GUEST_USER_NAME);
            mTextViewDrawerAccount.setText(R.string.screens_login);
        }
    }

    public void setIsForStart(boolean isForStart) {
        this.isForStart = isForStart;
    }

    public void setMsgObject(Object mMsgObject) {
        this.mMsgObject = mMsgObject;
    }

    public void changeOrderStatus(GetOrderDetailsData.OrderDetails mOrderDetails) {
        this.mSelectedOrder = mOrderDetails;
    }

    public GetOrderDetailsData.OrderDetails getSelectedOrder() {
        return mSelectedOrder;
    }

    /**
     * Google and Facebook sign-in results go to the login screen. A scanned barcode opens the
     * product listing searched by that code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode & 0xffff) == REQUEST_CODE_BARCODE) {
            isForStart = false;
            if (resultCode == RESULT_OK && data != null && data.getStringExtra(Tags.BARCODE_DATA) != null) {
                Utility.debugger("jvs barcode......" + data.getStringExtra(Tags.BARCODE_DATA));
                FragmentProductListingNewDesign mFragment = new FragmentProductListingNewDesign();
                Bundle args = new Bundle();
                args.putBoolean(Tags.FROM_SEARCH, false);
                args.putString(Tags.CATEGORY_KEY, "");
                args.putString(Tags.CATEGORY_SEARCH_WORD, data.getStringExtra(Tags.BARCODE_DATA));
                args.putBoolean(Tags.isForSearchHide, true);
                mFragment.setArguments(args);
                addFragment(mFragment, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragment.getClass().getName());
            }
        } else {
            // The Google result handler needs the client the login screen built.
            if (FragmentLoginScreen.google_api_client != null) {
                FragmentLoginScreen.myActivityResult(requestCode, resultCode, data);
            }
            FragmentLoginScreen.fbActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
            return;
        }
        FragmentManager mFragmentManager = getSupportFragmentManager();
        Fragment mFragment = mFragmentManager.findFragmentById(R.id.activity_main_container);
        if (mFragment instanceof FragmentPaymentWebview) {
            // Leaving the payment page cancels the order.
            ((FragmentPaymentWebview) mFragment).cancelOrder();
        } else if (mFragment instanceof FragmentCCAvenuePayment) {
            ((FragmentCCAvenuePayment) mFragment).cancelOrder();
        } else if (mFragment instanceof FragmentConfirmOrder) {
            // The same as the screen's Continue: a fresh home screen.
            removeAllBackFragments();
            FragmentHome mFragmentHome = new FragmentHome();
            Bundle mBundle = new Bundle();
            mBundle.putBoolean(getString(R.string.app_name), true);
            mFragmentHome.setArguments(mBundle);
            addFragment(mFragmentHome, false, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, Tags.TAG_FRAGMENT_HOME);
        } else if (mFragment instanceof FragmentLoginScreen && !((FragmentLoginScreen) mFragment).getInnerFlag()) {
            finish();
        } else if (mFragment instanceof FragmentHome || mFragmentManager.getBackStackEntryCount() == 0) {
            if (mFragment instanceof FragmentHome) {
                try {
                    FragmentHome.stopAllScroll();
                } catch (Exception e) {
                    // The banner pager does not exist before the first home load.
                    e.printStackTrace();
                }
            }
            finish();
        } else {
            mFragmentManager.popBackStack();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mCartCountReceiver);
        unregisterReceiver(mNotificationReceiver);
        super.onDestroy();
    }
}
