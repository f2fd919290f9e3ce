/*
 * Checks the product details screen from the start of the app, mostly as a guest. It covers price,
 * stock and discount as variants and custom options are chosen, adding to cart or wishlist with
 * the badges that count them, the cash-on-delivery pin code dialog, sharing, the full description,
 * reviews, related products and the size chart form. One test adds items from the home strips and
 * the listing without opening them, and another logs in to see how a blocked account is handled.
 * Most tests begin with open(), which builds the host; the rest build it themselves, so host is
 * always set before stop() runs.
 */
package com.lordetia;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.support.design.widget.TextInputLayout;

import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.views.FragmentCart;
import com.lordetia.views.FragmentFormWebview;
import com.lordetia.views.FragmentHome;
import com.lordetia.views.FragmentProductDetailFullDescription;
import com.lordetia.views.FragmentProductDetailsNewTemp;
import com.lordetia.views.FragmentProductListingNewDesign;
import com.lordetia.views.FragmentRatingReviewsDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product screen from the start: details, options, cart, wishlist, pin code, related items, share, description, size chart, reviews. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowImagePipelineExperiments.class)
public class ProductTest {

    /**
     * Assigned in open() or at the start of a test; stop() needs it.
     */
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    /** From the start as a guest to the product opened from its home strip. */
    private void open(String product) {
        host = new AppHost().startToMain();
        host.click(R.id.fragment_signup_textview_guest);
        host.settle();
        // The product is picked by its name on the home strip, and the check that follows makes
        // every test start on the details screen.
        host.clickItem(product);
        host.settle();
        assertTrue(host.top() instanceof FragmentProductDetailsNewTemp);
    }

    private String text(int id) {
        // The cast fails at once if the id does not belong to a TextView, which makes a wrong id
        // show up early.
        return ((TextView) host.view(id)).getText().toString();
    }

    private int heart() {
        ImageView heart = host.view(R.id.fragment_product_details_new_design_imageview_wishlist);
        // Returns the resource id the heart drawable was built from, so the tests can tell the
        // blue outline from the red heart.
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }

    /** The option field whose floating label starts with the hint. */
    private static EditText field(View view, String hint) {
        // String.valueOf turns a missing hint into text instead of throwing, and startsWith lets
        // the label carry more text after the hint.
        if (view instanceof TextInputLayout && String.valueOf(((TextInputLayout) view).getHint()).startsWith(hint)) {
            return ((TextInputLayout) view).getEditText();
        }
        // Searches depth first in child order; the first match wins, and null comes back when no
        // option field has that hint.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void detailsWithAttributesFollowTheChosenVariant() throws Exception {
        open("Classic T-shirt");
        assertTrue(host.shows("Classic T-shirt # TS-CLS"));
        assertEquals(2, ((ViewGroup) host.view(R.id.fragment_product_details_new_design_indicator)).getChildCount());
        assertTrue(host.shows("Color") && host.shows("Size"));
        assertEquals("$20", text(R.id.fragment_product_details_new_design_textview_main_price));
        assertEquals("In stock", text(R.id.fragment_product_details_new_design_textview_stock));

        // Colour first, then size: Blue with M shows $19.8 as the main price against $22, which is
        // 10 percent off.
        host.clickItem("Blue");
        host.clickItem("M");
        assertEquals("$19.8", text(R.id.fragment_product_details_new_design_textview_main_price));
        assertEquals("$22", text(R.id.fragment_product_details_new_design_textview_discount_price));
        // Choosing a colour again starts the choice over.
        host.clickItem("Blue");
        // After that reset, L with Blue shows $22 as the main price.
        host.clickItem("L");
        assertEquals("$22", text(R.id.fragment_product_details_new_design_textview_main_price));

        // Red in L is out of stock, so add to cart is refused with a message; Red in M is in stock
        // and is added.
        host.clickItem("Red");
        host.clickItem("L");
        assertEquals("Out of stock", text(R.id.fragment_product_details_new_design_textview_stock));
        host.click(R.id.fragment_product_details_new_design_linear_add_to_cart);
        assertTrue(host.shows("This product is out of stock."));

        host.clickItem("Red");
        host.clickItem("M");
        assertEquals("In stock", text(R.id.fragment_product_details_new_design_textview_stock));
        host.click(R.id.fragment_product_details_new_design_linear_add_to_cart);
        // The added message is awaited through until with a named condition, not checked once.
        host.until("added", () -> host.shows("Classic T-shirt was added to your cart."));

        // The size chart: the store's form page, which the form view closes once it answers success=true.
        host.clickText(null, "Size chart");
        host.settle();
        assertTrue(host.top() instanceof FragmentFormWebview);
        // The form page loads in the web view that uses the payment web view id.
        WebView web = host.view(R.id.fragment_payment_webview_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // Fetches the loaded URL for real and checks that the page carries a success=true field,
        // the value the form view watches for.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("name=\"success\" value=\"true\""));
        }
        // Hands the web view client a finished page whose URL adds success=true and a size; the
        // appended & assumes the loaded URL already has a query. The form screen then closes back
        // to the product.
        shadowOf(web).getWebViewClient().onPageFinished(web, url + "&success=true&size=M");
        host.settle();
        assertTrue(host.top() instanceof FragmentProductDetailsNewTemp);
        assertTrue(host.shows("Back") && host.shows("Classic T-shirt # TS-CLS"));
    }

    @Test
    public void addToCartThenGoToCart() {
        open("Acme Phone X");
        // $270 against $300 matches the 10% shown: 300 less 10 percent is 270.
        assertEquals("$270", text(R.id.fragment_product_details_new_design_textview_main_price));
        assertEquals("$300", text(R.id.fragment_product_details_new_design_textview_discount_price));
        assertTrue(host.shows("10%"));
        host.click(R.id.fragment_product_details_new_design_linear_add_to_cart);
        host.until("added", () -> host.shows("Acme Phone X was added to your cart."));
        assertEquals("1", text(R.id.activity_main_textview_cart_badge));
        assertEquals("Go to cart", text(R.id.fragment_product_details_new_design_textview_cart));

        // Once the product is in the cart, the same button reads Go to cart and opens the cart
        // instead of adding again.
        host.click(R.id.fragment_product_details_new_design_linear_add_to_cart);
        host.settle();
        assertTrue(host.top() instanceof FragmentCart);
        assertTrue(host.shows("Acme Phone X"));
    }

    @Test
    public void outOfStockProductIsNotAdded() {
        open("Acme Phone Mini");
        assertEquals("Out of stock", text(R.id.fragment_product_details_new_design_textview_stock));
        host.click(R.id.fragment_product_details_new_design_linear_add_to_cart);
        host.settle();
        assertTrue(host.shows("This product is out of stock."));
        // The button text stays Add to cart, which shows the refused add changed nothing.
        assertEquals("Add to cart", text(R.id.fragment_product_details_new_design_textview_cart));
    }

    @Test
    public void blockedAccountIsLoggedOutOnAddToCart() {
        host = new AppHost().startToMain();
        host.login("test@example.com", "password123");
        host.clickItem("Acme Phone X");
        host.settle();
        // The account is blocked after the product is open, so the screen loaded while the account
        // was active and only the add to cart request meets the block.
        host.store.block("test@example.com");
        host.click(R.id.fragment_product_details_new_design_linear_add_to_cart);
        host.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(host.dialogShows(dialog, "Your account is blocked."));
        host.clickText(dialog, "OK");
        host.settle();
        assertTrue(host.top() instanceof FragmentHome);
        // Reads the stored user back from the app's saved data: its active flag is now 2.
        assertEquals("2", new PostParseGet(host.activity).getUserDataObj(host.activity).getData().getUser().getIs_active());
    }

    @Test
    public void requiredCustomOptionMustBeChosen() {
        open("Name Print T-shirt");
        // Adding before the required option is set is refused with a message.
        host.click(R.id.fragment_product_details_new_design_linear_add_to_cart);
        assertTrue(host.shows("Please fill in all required options."));

        View root = host.view(R.id.fragment_product_details_new_design_linear_custom_view);
        // Tapping the Font field opens a dialog of choices; picking Script $2 fills the field and
        // the main price becomes $31.
        field(root, "Font").performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());
        host.clickText(options, "Script $2");
        assertEquals("Script $2", field(root, "Font").getText().toString());
        assertEquals("$31", text(R.id.fragment_product_details_new_design_textview_main_price));
        // Typing a name raises the price again, from $31 to $34, so the filled text option adds
        // $3.
        field(root, "Name to print").setText("Ada");
        assertEquals("$34", text(R.id.fragment_product_details_new_design_textview_main_price));

        host.click(R.id.fragment_product_details_new_design_linear_add_to_cart);
        host.until("added", () -> host.shows("Name Print T-shirt was added to your cart."));
    }

    @Test
    public void wishlistToggleOnTheProductScreen() {
        open("Acme Phone X");
        // The heart is the blue outline before, red after adding and blue again after removal,
        // while the wishlist badge goes to 1 and then back to 0.
        assertEquals(R.drawable.ic_wishilist_blue, heart());
        host.click(R.id.fragment_product_details_new_design_linear_add_to_wishlist);
        host.until("added", () -> host.shows("Added to your wishlist."));
        assertEquals(R.drawable.ic_wish_list_red, heart());
        assertEquals("1", text(R.id.activity_main_textview_wishlist_badge));

        host.click(R.id.fragment_product_details_new_design_linear_add_to_wishlist);
        host.until("removed", () -> host.shows("Removed from your wishlist."));
        assertEquals(R.drawable.ic_wishilist_blue, heart());
        assertEquals("0", text(R.id.activity_main_textview_wishlist_badge));
    }

    @Test
    public void cartAndWishlistFromTheHomeStripsAndTheListing() {
        host = new AppHost();
        // The theme is set before startToMain, so the app starts with it.
        host.store.setTheme("4");
        host.startToMain();
        host.click(R.id.fragment_signup_textview_guest);
        host.settle();
        // clickIn taps the given button inside the row that shows the product name, without
        // opening the product.
        host.clickIn("Acme Phone X", R.id.row_product_imageview_add_cart);
        host.until("added", () -> host.shows("Acme Phone X was added to your cart."));
        assertEquals("1", text(R.id.activity_main_textview_cart_badge));
        host.clickIn("Zenith Phone Pro", R.id.row_product_imageview_favorite_new);
        host.until("wished", () -> host.shows("Added to your wishlist."));
        assertEquals("1", text(R.id.activity_main_textview_wishlist_badge));

        // More than the stock: the store refuses the fourth pair of boots.
        for (int i = 0; i < 4; i++) {
            host.clickIn("Leather Boots", R.id.row_product_imageview_add_cart);
            host.settle();
        }
        assertTrue(host.shows("Only 3 of Leather Boots left in stock."));

        host.clickText(null, "View all");
        host.settle();
        assertTrue(host.top() instanceof FragmentProductListingNewDesign);
        host.clickIn("Zenith Phone Pro", R.id.row_catlog_imageview_cart);
        // The listing's own added message is checked right away, with no wait.
        assertTrue(host.shows("The product was added to your cart."));
        // The badge reads 3 for the phone, the boots and the Zenith phone, so the repeated boot
        // adds do not raise it by one per tap.
        assertEquals("3", text(R.id.activity_main_textview_cart_badge));
        host.clickIn("Acme Phone Mini", R.id.row_catlog_imageview_favorite);
        host.until("wished", () -> host.shows("Added to your wishlist."));
        // The wishlist now holds Zenith Phone Pro and Acme Phone Mini.
        assertEquals("2", text(R.id.activity_main_textview_wishlist_badge));
    }

    @Test
    public void pinCodeCheck() {
        open("Acme Phone X");
        host.click(R.id.fragment_product_details_new_design_textview_check_cod);
        // The pin code dialog stays open after a refused code, so the same dialog object is used
        // again for the second try.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.popup_zipcode_edittext_password)).setText("999999");
        dialog.findViewById(R.id.popup_zipcode_textview_submit).performClick();
        host.settle();
        assertTrue(host.dialogShows(dialog, "Cash on delivery is not available for 999999."));

        ((TextView) dialog.findViewById(R.id.popup_zipcode_edittext_password)).setText("110001");
        dialog.findViewById(R.id.popup_zipcode_textview_submit).performClick();
        host.settle();
        // An accepted code closes the dialog, and the answer then shows on the product screen.
        assertFalse(dialog.isShowing());
        assertTrue(host.shows("Cash on delivery is available for 110001."));
    }

    @Test
    public void shareDescriptionReviewsAndRelatedItems() {
        open("Acme Phone X");
        host.view(R.id.fragment_product_details_new_design_imageview_share).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the store's product URL, with id 101 for this phone.
        assertEquals(host.store.url() + "product/101", share.getStringExtra(Intent.EXTRA_TEXT));

        host.click(R.id.fragment_product_details_new_design_relative_product_detail_lable);
        host.settle();
        assertTrue(host.top() instanceof FragmentProductDetailFullDescription);
        WebView web = host.view(R.id.fragment_full_description_webview);
        // The full description is handed to the web view as data with a base URL, not as a page
        // address.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("6.1 inch screen and 128 GB"));
        // Going back returns to the product screen for the next checks.
        host.activity.onBackPressed();
        host.settle();

        assertTrue(host.shows("2 Reviews"));
        host.click(R.id.fragment_product_details_new_design_relative_rating_review_average);
        host.settle();
        assertTrue(host.top() instanceof FragmentRatingReviewsDetails);
        // Both reviews are listed with their titles and authors, matching the 2 Reviews count.
        assertTrue(host.shows("Great phone") && host.shows("By Alex") && host.shows("Good value") && host.shows("By Sam"));
        host.activity.onBackPressed();
        host.settle();

        assertTrue(host.shows("Related products"));
        // Opening a related product brings up another details screen, this time for that item.
        host.clickItem("Zenith Phone Pro");
        host.settle();
        assertTrue(host.top() instanceof FragmentProductDetailsNewTemp);
        assertTrue(host.shows("Zenith Phone Pro # PH-ZNP"));
    }
}
