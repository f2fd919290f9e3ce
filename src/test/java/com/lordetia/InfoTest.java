/*
 * Drives the running app through AppHost to check the information screens: the about page and its
 * app text, the contact form, a drawer social entry, the rate and share actions, and the rate
 * prompt shown on home after orders. Each test builds its own host, either as a guest or logged in
 * as the test account, and stop() shuts it down afterwards. Every click is followed by settle()
 * before anything is asserted about the top fragment or the shown text. Launches that leave the
 * app are read back from Robolectric's record of started activities, and stored state such as
 * contact messages is read through host.store.
 */
package com.lordetia;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.lordetia.views.FragmentAboutNova;
import com.lordetia.views.FragmentAboutPage;
import com.lordetia.views.FragmentContactUs;
import com.lordetia.views.FragmentHome;
import com.lordetia.views.FragmentMenu;
import com.lordetia.views.FragmentYoutubeWebview;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Info jobs: about, contact us, the social links, rating and sharing the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowImagePipelineExperiments.class)
public class InfoTest {

    /**
     * The Play Store page that the rate and share actions must point to; the menu test and the
     * rate prompt test both compare against it.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.lordetia";

    /**
     * Every test sets this before anything else, either directly or through startAsGuest; stop()
     * relies on that.
     */
    private AppHost host;

    /**
     * Runs after each test, including a failing one, so the host is shut down before the next test
     * builds a new one.
     */
    @After
    public void stop() {
        host.stop();
    }

    private void startAsGuest() {
        // Starts fresh at the main screen and then taps the guest option, so no account is logged
        // in.
        host = new AppHost().startToMain();
        host.click(R.id.fragment_signup_textview_guest);
        host.settle();
    }

    private void openAbout() {
        host.click(R.id.activity_main_drawer_textview_about);
        host.settle();
        // Fails here if the drawer entry led somewhere else, so the later checks always run on the
        // about page.
        assertTrue(host.top() instanceof FragmentAboutPage);
    }

    /** The next activity the app asked for outside itself (the store, a chooser). */
    private static Intent nextOutside() {
        // Robolectric removes the intent it returns, so each call gives the next launch in order
        // and null once none are left; the menu test depends on that order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aboutShowsTheVersionAndTheStoreTextAndAGuestCannotWrite() {
        startAsGuest();
        openAbout();
        assertTrue(host.shows("Version 1.0"));

        // A guest who taps contact us stays on the about page and only sees a prompt to log in;
        // the form itself opens only in the logged-in test.
        host.click(R.id.fragment_about_linear_contact_us);
        host.settle();
        assertTrue(host.top() instanceof FragmentAboutPage);
        assertTrue(host.shows("Please log in to send feedback."));

        host.click(R.id.fragment_about_textview_about_app);
        host.settle();
        assertTrue(host.top() instanceof FragmentAboutNova);
        WebView web = host.view(R.id.webview_page_webview);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The app text is handed to the web view as data with a base URL rather than loaded from
        // an address, so the check reads the last such data.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("A small demo shop"));
    }

    @Test
    public void contactUsSendsTheUsersMessageOnceTheFormIsFull() {
        host = new AppHost().startToMain();
        host.login("test@example.com", "password123");
        openAbout();
        host.click(R.id.fragment_about_linear_contact_us);
        host.settle();
        assertTrue(host.top() instanceof FragmentContactUs);
        assertTrue(host.shows("test@example.com"));

        // Submitting with the message field still empty must show the prompt and store nothing.
        host.click(R.id.fragment_contact_us_textview_submit);
        host.settle();
        assertTrue(host.shows("Please write your review."));
        assertTrue(host.store.messages().isEmpty());

        host.type(R.id.fragment_contact_us_edittext_suggestion, "Do you ship abroad?");
        host.click(R.id.fragment_contact_us_textview_submit);
        host.settle();
        assertTrue(host.top() instanceof FragmentAboutPage);
        assertTrue(host.shows("Thank you. We will get back to you soon."));
        // Exactly one message is stored, and it carries the typed text, the account's email and
        // the user id 1001 expected for the test account.
        List<JSONObject> messages = host.store.messages();
        assertEquals(1, messages.size());
        assertEquals("Do you ship abroad?", messages.get(0).optString("message"));
        assertEquals("test@example.com", messages.get(0).optString("email"));
        assertEquals("1001", messages.get(0).optString("userid"));
    }

    @Test
    public void drawerSocialEntryOpensTheStoredLink() {
        startAsGuest();
        host.click(R.id.activity_main_drawer_textview_youtube);
        host.settle();
        assertTrue(host.top() instanceof FragmentYoutubeWebview);
        WebView web = host.view(R.id.fragment_payment_webview_webview);
        // The social entry loads the stored link inside the app's own web view instead of starting
        // an outside activity.
        assertEquals("https://social.example.com/youtube", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void menuRatesAndSharesTheApp() {
        host = new AppHost().startToMain();
        host.login("test@example.com", "password123");
        host.click(R.id.activity_main_drawer_textview_account);
        host.settle();
        assertTrue(host.top() instanceof FragmentMenu);

        // performClick is called on the view directly and no settle follows, because the result is
        // read from the started-activity record and not from the screen.
        host.view(R.id.fragment_menu_linear_rate_app).performClick();
        Intent store = nextOutside();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_LINK, store.getDataString());

        // Sharing goes through a chooser; the wrapped send intent sits in EXTRA_INTENT, and its
        // text must contain the store link.
        host.view(R.id.fragment_menu_linear_share_app).performClick();
        Intent chooser = nextOutside();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE_LINK));
    }

    @Test
    public void homeOffersToRateFromTheThirdOrder() {
        host = new AppHost().startToMain();
        host.login("test@example.com", "password123");
        for (int order = 1; order <= 3; order++) {
            // Cleared before each order, so a null latest dialog means this order showed no
            // dialog: orders 1 and 2 must show none, and order 3 must show Rate this app.
            ShadowAlertDialog.reset();
            placeOrder();
            assertTrue(host.top() instanceof FragmentHome);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (order < 3) {
                assertNull(dialog);
            } else {
                assertTrue(host.dialogShows(dialog, "Rate this app"));
            }
        }
        // The third order's dialog is still the latest one. Its positive button's work runs only
        // once the main looper is idled, and it then opens the store link.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STORE_LINK, nextOutside().getDataString());
    }

    /** One product, cash on delivery, through the real screens; ends on the home screen the confirmation opens. */
    private void placeOrder() {
        // Each pass repeats the whole path from the home strip through cart, review, payment and
        // confirmation, settling after every tap.
        host.clickItem("Acme Phone X");
        host.settle();
        host.click(R.id.fragment_product_details_new_design_linear_add_to_cart);
        host.settle();
        host.click(R.id.activity_main_relative_cart);
        host.settle();
        host.click(R.id.fragment_cart_textview_save);
        host.settle();
        host.click(R.id.fragment_review_textview_proceed);
        host.settle();
        host.click(R.id.fragment_payment_final_textview_place_order);
        host.settle();
        host.click(R.id.fragment_confirmation_continue);
        host.settle();
    }
}
