/*
 * Drives checkout end to end through AppHost: each test logs in, adds the phone and reaches the
 * review with toReview(), then goes on with placeOrder() where it needs payment. Tests check
 * totals with shipping and coupons, address handling with region lists, the cases that block an
 * order, and each payment route to the confirmation screen. Web payment pages are fetched with
 * browse() as a browser would, and their body is handed to the app's HTMLOUT JavaScript interface.
 * Results are also checked in the store through host.store, which reports payment outcome and
 * order status by order number.
 */
package com.lordetia;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import com.lordetia.ccavenue.fragments.FragmentCCAvenuePayment;
import com.lordetia.comman.utils.Tags;
import com.lordetia.views.FragmentAddAddress;
import com.lordetia.views.FragmentChangeAddress;
import com.lordetia.views.FragmentConfirmOrder;
import com.lordetia.views.FragmentHome;
import com.lordetia.views.FragmentPaymentFinal;
import com.lordetia.views.FragmentPaymentWebview;
import com.lordetia.views.FragmentReview;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout: the review with addresses, shipping and promo; payment and the confirmation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowImagePipelineExperiments.class)
public class CheckoutOrderTest {

    /**
     * Set by toReview() in every test; stop() relies on it.
     */
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void reviewPricesTheCartWithShippingAndPromo() {
        toReview();
        see("Test User");
        see("San Francisco-94105, California, United States");
        see("Standard (3-5 days) - free");
        see("Express (1 day)");
        // With free Standard shipping, the $270 phone comes to $283.5 on the review.
        see("$283.5");
        host.find("Express (1 day)").performClick(); // its shipping tax counts once, and only while chosen
        host.settle();
        // Express raises the total by $15.75, to $299.25.
        see("$299.25");
        host.find("Standard (3-5 days) - free").performClick();
        host.settle();
        see("$283.5");

        host.type(R.id.fragment_review_edittext_promocode, "SAVE99");
        host.click(R.id.fragment_review_textview_apply);
        host.settle();
        see("The coupon SAVE99 is not valid.");
        // An invalid coupon leaves the total at $283.5.
        see("$283.5");

        // The lowercase code is accepted and reported in upper case.
        host.type(R.id.fragment_review_edittext_promocode, "save10");
        host.click(R.id.fragment_review_textview_apply);
        host.settle();
        see("The coupon SAVE10 was applied.");
        see("-$27");
        // The discount is 10% of $270, shown as -$27; the total drops by 27 × 1.05 = 28.35, the
        // same 283.5 / 270 factor as the rest, to $255.15.
        see("$255.15");
    }

    @Test
    public void addressesAreAddedWithTheRegionListSelectedEditedAndDeleted() {
        toReview();
        host.clickText(null, "Change");
        host.settle();
        assertTrue(host.top() instanceof FragmentChangeAddress);
        see("1 Market Street, Suite 5");

        host.click(R.id.fragment_change_address_textview_add);
        host.settle();
        // India has a region list, so the state is picked from a spinner.
        fillAddress("Asha", "2 Ring Road", "India", "Delhi", "New Delhi", "110001");
        host.click(R.id.fragment_add_address_textview_save);
        host.settle();
        assertTrue(host.top() instanceof FragmentChangeAddress);
        see("New Delhi-110001, Delhi, India");

        // Edits the row whose name is "Asha Rao", since fillAddress always sets the last name
        // "Rao".
        host.clickIn("Asha Rao", R.id.row_change_address_textview_edit);
        host.settle();
        host.type(R.id.fragment_add_address_edittext_address1, "3 Ring Road");
        host.click(R.id.fragment_add_address_textview_save);
        host.settle();
        // Picking an address in the list returns to the review with it as the delivery address.
        host.clickItem("Asha Rao");
        host.settle();
        assertTrue(host.top() instanceof FragmentReview);
        see("3 Ring Road");
        see("New Delhi-110001, Delhi, India");
        see("Standard (3-5 days) - free");
        assertFalse("express goes to the US only", host.shows("Express (1 day)"));

        host.clickText(null, "Change");
        host.settle();
        // Deletes the first address; the edited one stays.
        host.clickIn("Test User", R.id.row_change_address_textview_delete);
        host.settle();
        assertFalse(host.shows("1 Market Street"));
        see("3 Ring Road");
    }

    @Test
    public void noAddressOrNoShippingForItBlocksTheOrder() {
        toReview();
        host.clickText(null, "Change");
        host.settle();
        // Deletes the only address there is.
        host.clickText(null, "Delete");
        host.settle();
        // Back returns to the review, which now offers "Add address".
        host.activity.onBackPressed();
        host.settle();
        see("Add address");
        host.click(R.id.fragment_review_textview_proceed);
        host.settle();
        // Without an address, proceed shows this message and stays on the review.
        see("Please add a delivery address");
        assertTrue(host.top() instanceof FragmentReview);

        host.clickText(null, "Add address");
        host.settle();
        assertTrue(host.top() instanceof FragmentAddAddress);
        // No region list for Germany, so the state is typed into the text field instead.
        fillAddress("Max", "Hauptstrasse 1", "Germany", null, "Berlin", "10115");
        host.type(R.id.fragment_add_address_edittext_state, "Berlin");
        host.click(R.id.fragment_add_address_textview_save);
        host.settle();
        assertTrue(host.top() instanceof FragmentReview);
        see("Hauptstrasse 1");
        // Shipping depends on the country, and with none available proceed stays on the review.
        see("We do not deliver to this country yet.");
        host.click(R.id.fragment_review_textview_proceed);
        host.settle();
        assertTrue(host.top() instanceof FragmentReview);
    }

    @Test
    public void cashOnDeliveryConfirmsTheOrderAndEmptiesTheCart() {
        toReview();
        placeOrder("Cash on delivery");
        assertTrue(host.top() instanceof FragmentConfirmOrder);
        see("#100000001");
        // Cash on delivery confirms the order with its payment due.
        assertEquals("due on delivery", host.store.paymentOutcome("100000001"));
        host.click(R.id.fragment_confirmation_continue);
        host.settle();
        assertTrue(host.top() instanceof FragmentHome);
        // A placed order empties the cart, and the badge is hidden.
        assertEquals(View.GONE, host.view(R.id.activity_main_textview_cart_badge).getVisibility());
        host.click(R.id.activity_main_relative_cart);
        host.settle();
        see("Your cart is empty.");
    }

    @Test
    public void webPaymentEndsUnpaidAndLeavingItCancelsTheOrder() throws Exception {
        toReview();
        placeOrder("Card (web payment)");
        assertTrue(host.top() instanceof FragmentPaymentWebview);
        WebView page = host.view(R.id.fragment_payment_webview_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        // The payment page is loaded for this order number.
        assertTrue(url, url.endsWith("/pay/100000001"));
        ((FragmentPaymentWebview.WebAppInterface) shadowOf(page).getJavascriptInterface("HTMLOUT"))
                .processHTML(body(browse(url, null)));
        // The page is fetched as a browser would, and its body is handed to the HTMLOUT interface
        // as the page's script would hand it; the answer is read as unpaid.
        host.settle();
        assertTrue(host.top() instanceof FragmentConfirmOrder);
        see("Payment cancelled");
        assertEquals("not paid", host.store.paymentOutcome("100000001"));

        host.click(R.id.fragment_confirmation_continue);
        host.settle();
        host.click(R.id.activity_main_relative_cart);
        host.settle();
        host.click(R.id.fragment_cart_textview_save);
        host.settle();
        // Checks out again from the cart, which still holds the phone; the new order is 100000002.
        placeOrder("Card (web payment)");
        assertTrue(host.top() instanceof FragmentPaymentWebview);
        // Leaving the payment page with back cancels the order in the store.
        host.activity.onBackPressed();
        host.settle();
        see("Payment cancelled");
        assertEquals("Canceled", host.store.orderStatus("100000002"));
    }

    @Test
    public void ccAvenueGatewayAnswersNotPaid() throws Exception {
        toReview();
        placeOrder("CCAvenue");
        assertTrue("the gateway key was had", host.top() instanceof FragmentCCAvenuePayment);
        FragmentCCAvenuePayment gateway = host.top();
        WebView page = host.view(R.id.fragment_ccavenue_payment_webview);
        // Posts the order id to the gateway's payment URL, and the body of the answer is the
        // verdict handed to the app.
        String verdict = body(browse(gateway.getArguments().getString(Tags.PAYMENT_URL), "order_id=100000001"));
        ((FragmentCCAvenuePayment.WebAppInterface) shadowOf(page).getJavascriptInterface("HTMLOUT")).processHTML(verdict);
        host.settle();
        assertTrue(host.top() instanceof FragmentConfirmOrder);
        see("Payment cancelled");
        assertEquals("not paid", host.store.paymentOutcome("100000001"));
    }

    @Test
    public void ccAvenueGetsTheAmountInTheChosenCurrencyAndNoWorkingKey() {
        toReview();
        host.click(R.id.activity_main_drawer_textview_account);
        host.settle();
        host.click(R.id.fragment_menu_linear_settings);
        host.settle();
        host.click(R.id.fragment_setting_linear_change_currency);
        // Switches the currency to euro before checking out again.
        host.clickItem(ShadowDialog.getLatestDialog(), "Euro (EUR)");
        host.click(R.id.activity_main_relative_cart);
        host.settle();
        host.click(R.id.fragment_cart_textview_save);
        host.settle();
        placeOrder("CCAvenue");
        FragmentCCAvenuePayment gateway = host.top();
        // The gateway gets the converted figure, not the $283.5 shown in dollars.
        assertEquals("255.15", gateway.getArguments().getString("amount"));
        // The redirect and cancel URLs must not carry "TEST-KEY".
        assertFalse(gateway.getArguments().getString("redirect_url").contains("TEST-KEY"));
        assertFalse(gateway.getArguments().getString("cancel_url").contains("TEST-KEY"));
    }

    @Test
    public void blockedCustomerIsLoggedOutAtPlaceOrder() {
        toReview();
        host.click(R.id.fragment_review_textview_proceed);
        host.settle();
        // The block happens after proceed and before place order, so it is the place-order call
        // that meets it.
        host.store.block("test@example.com");
        host.click(R.id.fragment_payment_final_textview_place_order);
        host.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(host.dialogShows(dialog, "Your account is blocked"));
        host.clickText(dialog, "OK");
        host.settle();
        assertTrue(host.top() instanceof FragmentHome);
        // No order was created for the blocked customer.
        assertEquals(null, host.store.orderStatus("100000001"));
    }

    // ------------------------------------------------------------------ steps

    private void see(String text) {
        // The failure message lists every text on screen, which shows what was there instead.
        assertTrue("no \"" + text + "\" on " + host.texts(), host.shows(text));
    }

    /** From the start: log in, put the phone in the cart and check out. */
    private void toReview() {
        host = new AppHost().startToMain();
        host.login("test@example.com", "password123");
        host.clickItem("Acme Phone X");
        host.settle();
        host.click(R.id.fragment_product_details_new_design_linear_add_to_cart);
        host.settle();
        host.click(R.id.activity_main_relative_cart);
        host.settle();
        host.click(R.id.fragment_cart_textview_save);
        host.settle();
        // Every test starts from here, with one phone at $270 in the cart.
        assertTrue(host.top() instanceof FragmentReview);
    }

    /** From the review: proceed, choose the payment method and place the order. */
    private void placeOrder(String method) {
        host.click(R.id.fragment_review_textview_proceed);
        host.settle();
        assertTrue(host.top() instanceof FragmentPaymentFinal);
        // Picks the payment method by its label before placing the order.
        host.clickText(null, method);
        host.click(R.id.fragment_payment_final_textview_place_order);
        host.settle();
    }

    /**
     * Last name and mobile are always the same, so rows read "<first> Rao".
     */
    private void fillAddress(String first, String street, String country, String state, String city, String zip) {
        host.type(R.id.fragment_add_address_edittext_first_name, first);
        host.type(R.id.fragment_add_address_edittext_last_name, "Rao");
        host.type(R.id.fragment_add_address_edittext_mobile, "5550001111");
        host.type(R.id.fragment_add_address_edittext_address1, street);
        host.type(R.id.fragment_add_address_edittext_city, city);
        host.type(R.id.fragment_add_address_edittext_zip, zip);
        // The country is chosen last, after the text fields.
        select(R.id.fragment_add_address_spinner_country, country);
        if (state != null) {
            // The region list appears only some time after the country is chosen, so the test
            // polls for it.
            host.until("the region list", () -> host.view(R.id.fragment_add_address_spinner_state).getVisibility() == View.VISIBLE);
            select(R.id.fragment_add_address_spinner_state, state);
        } else {
            // Lets the country choice finish even when there is no region list.
            host.settle();
        }
    }

    private void select(int spinnerId, String item) {
        Spinner spinner = host.view(spinnerId);
        // Compares each item with equals, so the item must match the spinner's entry exactly.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                host.settle();
                return;
            }
        }
        // Fails the test when the item is not offered.
        throw new AssertionError("no " + item + " in the list");
    }

    /** What a person's browser gets from the page: a GET, or a POST of the form. */
    private static String browse(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // A form makes this a POST of the form; with no form it is a plain GET.
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    private static String body(String html) {
        // 6 is the length of "<body>", so the text starts just after the tag and stops before
        // "</body>".
        return html.substring(html.indexOf("<body>") + 6, html.indexOf("</body>"));
    }
}
