/*
 * Checks order handling from end to end: an order is placed through the real cart and payment
 * screens, then viewed in my orders, tracked, cancelled, or reordered and reviewed. The store
 * behind host.store is changed between steps, by shipping the order or setting the platform, to
 * steer which branch the app takes. Tests create AppHost without starting it, so store settings
 * can be made first; orderThePhone then starts the app, logs in and places the single order
 * 100000001 that the other helpers open. Assertions go through see(), which lists the visible
 * texts whenever one is missing.
 */
package com.lordetia;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lordetia.views.FragmentConfirmOrder;
import com.lordetia.views.FragmentMyOrderDetails;
import com.lordetia.views.FragmentRatingReviews;
import com.lordetia.views.FragmentRatingReviewsDetails;
import com.lordetia.views.FragmentTrackOrder;
import com.lordetia.views.FragmentWebviewGeneral;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Orders: my orders and their details, tracking, cancel, reorder and a review of an ordered item. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowImagePipelineExperiments.class)
public class OrderTest {

    /**
     * Each test assigns this before calling any helper, and every helper uses it.
     */
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void myOrdersShowTheOrderWithItsItemsAndTracking() {
        host = new AppHost();
        // This store setting is made before startToMain, which orderThePhone calls.
        host.store.platform("Free");
        orderThePhone();
        // Marks the order shipped with a carrier, a tracking number and a tracking URL on the
        // store's own address, so the tracking screen has a link to open.
        host.store.ship("100000001", "Fast Post", "FP123", host.store.url() + "track/FP123");
        openMyOrders();
        // Passes null where other calls pass a dialog; the Processing entry is tapped before the
        // order row is picked from the list.
        host.clickText(null, "Processing");
        host.settle();
        host.clickItem("#100000001");
        host.settle();
        assertTrue(host.top() instanceof FragmentMyOrderDetails);
        see("Acme Phone X #PH-ACX");
        see("$283.5");
        host.clickText(null, "Track");
        host.settle();
        assertTrue(host.top() instanceof FragmentTrackOrder);
        see("Shipped");
        see("Fast Post");
        see("FP123");
        // The tracking detail opens the tracking URL in the general web view.
        host.click(R.id.fragment_track_order_relative_tracking_detail);
        host.settle();
        assertTrue(host.top() instanceof FragmentWebviewGeneral);
    }

    @Test
    public void cancelAsksThePasswordAndTakesOnlyAPendingOrder() {
        host = new AppHost();
        orderThePhone();
        openOrder();
        // A wrong password is refused with a message and the order stays open, so the second
        // attempt with the account password goes through.
        cancel("wrong-password");
        see("The password is not correct.");
        cancel("password123");
        see("Your order 100000001 was cancelled.");
        assertEquals("Canceled", ((TextView) host.view(R.id.fragment_my_order_details_textview_status)).getText().toString());
        // Going back to the list checks that the list shows the new status as well, not only the
        // details screen.
        host.activity.onBackPressed();
        host.settle();
        see("Canceled");
    }

    @Test
    public void aShippedOrderIsNotCancelledButReorderedAndReviewed() {
        host = new AppHost();
        orderThePhone();
        openOrder();
        // The order is shipped after its details are already open, so the refusal comes from the
        // store's current status and not from what the screen loaded.
        host.store.ship("100000001", "Fast Post", "FP123", "");
        cancel("password123");
        see("Only pending orders can be cancelled.");

        host.click(R.id.fragment_my_order_details_textview_reorder);
        // The reorder confirmation is the latest dialog; after Yes the cart badge reads 1, which
        // is the phone from this order.
        host.clickText(ShadowDialog.getLatestDialog(), "Yes");
        host.settle();
        assertEquals("1", ((TextView) host.view(R.id.activity_main_textview_cart_badge)).getText().toString());

        host.clickText(null, "Write a review");
        host.settle();
        assertTrue(host.top() instanceof FragmentRatingReviews);
        // Four stars are set through touch events, as a user would set them; see rate().
        rate(R.id.fragment_rating_reviews_ratingbar, 4);
        host.type(R.id.fragment_rating_reviews_edittext_review_title, "Works well");
        host.type(R.id.fragment_rating_reviews_edittext_review, "Good screen and battery.");
        host.click(R.id.fragment_rating_reviews_textview_submit);
        host.settle();
        assertTrue(host.top() instanceof FragmentMyOrderDetails);

        // The review submitted above must then appear under the product's reviews, reached from
        // home.
        host.click(R.id.activity_main_drawer_textview_home);
        host.settle();
        host.clickItem("Acme Phone X");
        host.settle();
        host.click(R.id.fragment_product_details_new_design_relative_rating_review_average);
        host.settle();
        assertTrue(host.top() instanceof FragmentRatingReviewsDetails);
        see("Works well");
    }

    // ------------------------------------------------------------------ steps

    /** From the start: log in, order the phone, cash on delivery, and continue shopping. */
    private void orderThePhone() {
        // Walks the phone through cart, review and payment; cash on delivery is picked before the
        // order is placed, and the confirmation screen must show before continue is tapped.
        host.startToMain();
        host.login("test@example.com", "password123");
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
        host.clickText(null, "Cash on delivery");
        host.click(R.id.fragment_payment_final_textview_place_order);
        host.settle();
        assertTrue(host.top() instanceof FragmentConfirmOrder);
        host.click(R.id.fragment_confirmation_continue);
        host.settle();
    }

    private void openMyOrders() {
        host.click(R.id.activity_main_drawer_textview_account);
        host.settle();
        host.click(R.id.fragment_menu_linear_my_orders);
        host.settle();
    }

    private void openOrder() {
        openMyOrders();
        host.clickItem("#100000001");
        host.settle();
        assertTrue(host.top() instanceof FragmentMyOrderDetails);
    }

    private void cancel(String password) {
        host.click(R.id.fragment_my_order_details_textview_cancel);
        // The password dialog is the latest dialog right after the cancel tap; its field is filled
        // and its button clicked directly, and then settle lets the result show.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.popup_order_password_edittext_password)).setText(password);
        dialog.findViewById(R.id.popup_order_password_textview_cancel_order).performClick();
        host.settle();
    }

    /** A finger lifted on the star that gives the rating. */
    private void rate(int id, int stars) {
        RatingBar bar = host.view(id);
        // Gives the middle of the chosen star across the padded width. Example: width 500, no
        // padding, 5 stars and stars 4 give x = 500 × 3.5 / 5 = 350, the centre of the fourth
        // star.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (stars - 0.5f) / bar.getNumStars();
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point on the bar's vertical middle, 50 ms apart, make one
        // tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        // Steps the host once so the rating is read after the touch has been handled; it must
        // equal the star count within 0.01.
        host.step();
        assertEquals(stars, bar.getRating(), 0.01);
    }

    private void see(String text) {
        // On failure the message lists every text the host sees, which shows what screen was up
        // instead.
        assertTrue("no \"" + text + "\" on " + host.texts(), host.shows(text));
    }
}
