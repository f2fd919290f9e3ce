/*
 * Drives the app end to end through the shared AppHost helper, which starts it on its main screen,
 * clicks views by id or text and lets pending work finish with settle() before each check. Tests
 * go through the cart, checkout's first step and the wishlist the way a user would, and read what
 * is on screen and on the cart badge. Some tests first put data into the store over HTTP with
 * post(), so the cart or wishlist already holds lines when the user logs in. Each test builds its
 * own host, and stop() tears it down after every test.
 */
package com.lordetia;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lordetia.comman.utils.AllURL;
import com.lordetia.comman.utils.Tags;
import com.lordetia.views.FragmentCart;
import com.lordetia.views.FragmentLoginScreen;
import com.lordetia.views.FragmentProductDetailsNewTemp;
import com.lordetia.views.FragmentReview;
import com.lordetia.views.FragmentWishList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The cart (quantities, delete, total, badge), checkout's first step and the wishlist, from the start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowImagePipelineExperiments.class)
public class CartWishlistTest {

    /**
     * Assigned at the start of every test, so no state carries over from one test to the next;
     * stop() relies on it being set.
     */
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    /** A guest adds a phone on its page and opens the cart: + and the total, kept on leaving; delete empties it. */
    @Test
    public void cartChangesQuantityKeepsItAndDeletesTheLastItem() {
        // Choosing guest on the sign-up screen reaches home without an account; settle lets the
        // navigation finish before the next click.
        host = new AppHost().startToMain();
        host.click(R.id.fragment_signup_textview_guest);
        host.settle();
        addToCart("Acme Phone X");
        // One add from the product page leaves one line in the cart, so the badge reads 1.
        assertEquals("1", badge());
        host.click(R.id.activity_main_relative_cart);
        host.settle();
        assertTrue(host.top() instanceof FragmentCart);
        // $270 is the phone's price at quantity 1.
        assertTrue(host.shows("Acme Phone X") && host.shows("Items: 1") && host.shows("$270"));
        // The row image loads in the background, so the test polls until the drawee holds an image
        // instead of checking once.
        host.until("the product image", () -> host.<SimpleDraweeView>view(R.id.row_cart_imageview_main).getHierarchy().hasImage());

        // No settle is needed after the tap: the quantity goes from 1 to 2 at once, and both the
        // row total and the grand total become 2 × $270 = $540.
        host.click(R.id.row_cart_textview_qty_plus);
        assertEquals("2", host.<TextView>view(R.id.row_cart_textview_total_qty).getText().toString());
        assertEquals("$540", host.<TextView>view(R.id.fragment_cart_textview_grand_total).getText().toString());
        assertEquals("$540", host.<TextView>view(R.id.row_cart_textview_item_total).getText().toString());

        host.click(R.id.activity_main_textview_nav); // leaving sends the new quantity
        host.settle();
        // Reopening the cart loads it again, so seeing 2 proves the quantity sent on leaving was
        // kept.
        host.click(R.id.activity_main_relative_cart);
        host.settle();
        assertEquals("2", host.<TextView>view(R.id.row_cart_textview_total_qty).getText().toString());

        // Delete first asks for confirmation, and only Yes removes the line.
        host.click(R.id.row_cart_imageview_delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(host.dialogShows(dialog, "Remove this item from your cart?"));
        host.clickText(dialog, "Yes");
        host.settle();
        assertTrue(host.shows("Your cart is empty.") && host.shows("Items: 0"));
        assertEquals("$0", host.<TextView>view(R.id.fragment_cart_textview_grand_total).getText().toString());
        host.click(R.id.activity_main_textview_nav);
        host.settle();
        // After leaving the emptied cart the badge is not visible at all, which badge() reports as
        // "hidden" rather than "0".
        assertEquals("hidden", badge());

        host.click(R.id.activity_main_relative_cart); // an empty cart from the store
        host.settle();
        assertTrue(host.shows("Your cart is empty.") && host.shows("Items: 0"));
        assertFalse(host.shows("Acme Phone X"));
    }

    /** A cart line with options, kept from an earlier visit: - stops at the minimum, + at the stock. */
    @Test
    public void quantityStaysBetweenTheMinimumAndTheStock() {
        host = new AppHost().startToMain();
        // Puts a line with quantity 3 into the store's cart for user "1001" before login; the
        // login below shows it in that account's cart.
        post("addcart", "{\"userid\":\"1001\",\"products\":[{\"productid\":\"107\",\"uniqueid\":\"1073\",\"qty\":\"3\"}]}");
        host.login("test@example.com", "password123");
        host.click(R.id.activity_main_relative_cart);
        host.settle();
        assertTrue(host.shows("Classic T-shirt"));
        // $59.4 is 3 × $19.8, the seeded quantity at the line's unit price.
        assertTrue(host.shows("Blue - M") && host.shows("$59.4"));
        // Two taps from 3 end at 4, not 5, so + stops at the stock of 4.
        host.click(R.id.row_cart_textview_qty_plus);
        host.click(R.id.row_cart_textview_qty_plus);
        assertEquals("4", host.<TextView>view(R.id.row_cart_textview_total_qty).getText().toString());
        // From 4, three taps reach 1 and the fourth changes nothing, so the minimum is 1 and the
        // grand total is 1 × $19.8.
        for (int i = 0; i < 4; i++) {
            host.click(R.id.row_cart_textview_qty_minus);
        }
        assertEquals("1", host.<TextView>view(R.id.row_cart_textview_total_qty).getText().toString());
        assertEquals("$19.8", host.<TextView>view(R.id.fragment_cart_textview_grand_total).getText().toString());
    }

    /** Deleting a discounted line: the line moved into its row shows no discount of its own. */
    @Test
    public void aLineMovedIntoTheRowOfADeletedDiscountedOneShowsNoDiscount() {
        host = new AppHost().startToMain();
        // Two lines with no quantity given, the discounted phone and the speaker.
        post("addcart", "{\"userid\":\"1001\",\"products\":[{\"productid\":\"101\"},{\"productid\":\"105\"}]}");
        host.login("test@example.com", "password123");
        host.click(R.id.activity_main_relative_cart);
        host.settle();
        assertTrue(host.shows("% OFF") && host.shows("$300") && host.shows("Nova Speaker"));
        // Clicks the delete icon inside the row that shows "Acme Phone X", not the first delete
        // icon on screen.
        host.clickIn("Acme Phone X", R.id.row_cart_imageview_delete);
        host.clickText(ShadowDialog.getLatestDialog(), "Yes");
        host.settle();
        assertTrue(host.shows("Nova Speaker") && host.shows("Items: 1"));
        // After the phone goes, the speaker fills its row, and neither the percentage nor the $300
        // figure may remain there.
        assertFalse(host.shows("% OFF") || host.shows("$300"));
    }

    /** A registered user goes on to the review with the cart total. */
    @Test
    public void checkoutOpensTheReviewWithTheTotal() {
        host = new AppHost().startToMain();
        host.login("test@example.com", "password123");
        addToCart("Acme Phone X");
        host.click(R.id.activity_main_relative_cart);
        host.settle();
        // The quantity raised to 2 carries into checkout: the review gets 2 × $270 = 540 as its
        // CART_TOTAL argument and lists Qty: 2.
        host.click(R.id.row_cart_textview_qty_plus);
        host.click(R.id.fragment_cart_textview_save);
        host.settle();
        assertTrue(host.top() instanceof FragmentReview);
        assertEquals(540, host.top().getArguments().getDouble(Tags.CART_TOTAL), 0.001);
        assertTrue(host.shows("Qty: 2"));
    }

    /** A guest is sent to log in at checkout and comes back to the cart, which the account now holds. */
    @Test
    public void guestCheckoutLogsInAndReturnsToTheCart() {
        host = new AppHost().startToMain();
        host.click(R.id.fragment_signup_textview_guest);
        host.settle();
        addToCart("Acme Phone X");
        host.click(R.id.activity_main_relative_cart);
        host.settle();
        host.click(R.id.fragment_cart_textview_save);
        host.settle();
        assertTrue(host.top() instanceof FragmentLoginScreen);
        // IS_FROM_MIDDLE marks a login started from checkout and not from the start of the app.
        assertTrue(host.top().getArguments().getBoolean(Tags.IS_FROM_MIDDLE));
        host.login("test@example.com", "password123");
        // After that login the app returns to the cart instead of home, and the guest's line is
        // now in the account's cart.
        assertTrue(host.top() instanceof FragmentCart);
        assertTrue(host.shows("Items: 1") && host.shows("$270"));
    }

    /** The wishlist kept by the store is listed with its badge; a tap opens the product; delete empties both. */
    @Test
    public void wishlistListsOpensAndDeletes() {
        host = new AppHost().startToMain();
        // Puts the phone on the store's wishlist for user "1001" before login.
        post("add_to_wishlist", "{\"userid\":\"1001\",\"products\":[{\"productid\":\"101\"}]}");
        host.login("test@example.com", "password123");
        host.click(R.id.activity_main_relative_wishlist);
        host.settle();
        assertTrue(host.top() instanceof FragmentWishList);
        assertTrue(host.shows("SKU: PH-ACX"));
        assertEquals("1", host.<TextView>view(R.id.activity_main_textview_wishlist_badge).getText().toString());

        // Tapping the row opens the product; the nav click below leaves it and returns to the
        // wishlist.
        host.clickItem("SKU: PH-ACX");
        host.settle();
        assertTrue(host.top() instanceof FragmentProductDetailsNewTemp);
        assertTrue(host.shows("Acme Phone X # PH-ACX"));
        host.click(R.id.activity_main_textview_nav);
        host.settle();

        host.click(R.id.row_order_list_imageview_delete);
        host.clickText(ShadowDialog.getLatestDialog(), "Yes");
        host.settle();
        assertTrue(host.shows("Your wishlist is empty.") && host.shows("Removed from your wishlist."));
        // Once the last entry is gone, the badge is hidden (GONE), not left showing 0.
        assertEquals(View.GONE, host.view(R.id.activity_main_textview_wishlist_badge).getVisibility());
    }

    /** Opens the product from a home strip and adds it to the cart on its page. */
    private void addToCart(String name) {
        // The name must be on the home screen for clickItem to find it.
        host.clickItem(name);
        host.settle();
        host.click(R.id.fragment_product_details_new_design_linear_add_to_cart);
        host.settle();
        // Leaves the product page, so callers continue from the screen they were on before.
        host.click(R.id.activity_main_textview_nav);
        host.settle();
    }

    /**
     * Returns the cart badge text, or "hidden" when the badge is not VISIBLE, whether it is
     * INVISIBLE or GONE.
     */
    private String badge() {
        TextView b = host.view(R.id.activity_main_textview_cart_badge);
        return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "hidden";
    }

    /** Sends a request to the store as the app does from another device. */
    private void post(String service, String data) {
        try {
            // The service name is added to the end of AllURL.NEW_CRM1_URL, and the JSON is wrapped
            // as {"data": ...} before it is sent.
            HttpURLConnection c = (HttpURLConnection) new URL(AllURL.NEW_CRM1_URL + service).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("{\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8));
            }
            try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
                // The "\\A" delimiter makes next() return the whole response as one token; any
                // answer without "status":"1" fails the test.
                assertTrue(in.useDelimiter("\\A").next().contains("\"status\":\"1\""));
            }
        } catch (java.io.IOException e) {
            // Wrapped unchecked so that post() callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
