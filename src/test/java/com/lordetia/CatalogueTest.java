/*
 * Drives the catalogue screens as a guest through AppHost: home banners and strips, the category
 * drawer, brand grids, product listings with sort, filter, grid view and paging, then search and
 * barcode scan. Small helpers reach a guest home, open a strip's listing, read the first listed
 * product, pick a sort and submit a search, and each settles before returning. Checks read
 * on-screen texts in order through host.texts() and compare counts from the list and grid
 * adapters. The barcode test passes its code in a system property, which stop() clears after every
 * test together with the host.
 */
package com.lordetia;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordetia.controllers.MainActivity;
import com.lordetia.views.FragmentBrand;
import com.lordetia.views.FragmentHome;
import com.lordetia.views.FragmentProductDetailsNewTemp;
import com.lordetia.views.FragmentProductListingNewDesign;
import com.lordetia.views.FragmentSearchScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Catalogue: home strips and banners, category tree and brands, listing with sort, filter and paging, search, barcode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowImagePipelineExperiments.class)
public class CatalogueTest {

    private AppHost host;

    @After
    public void stop() {
        // Cleared so a code set by the scan test cannot reach a later test.
        System.clearProperty("stub.camera.barcode");
        host.stop();
    }

    private void guestHome() {
        host = new AppHost().startToMain();
        host.click(R.id.fragment_signup_textview_guest);
        host.settle();
        assertTrue(host.top() instanceof FragmentHome);
    }

    /** Taps "View all" in the row of the home strip with this title. */
    private void viewAll(String title) {
        // Finds the strip title, goes up to its row and clicks the "View all" inside that row, so
        // it picks the right strip when several rows have one.
        AppHost.find((View) host.find(title).getParent(), "View all").performClick();
        host.settle();
        assertTrue(host.top() instanceof FragmentProductListingNewDesign);
    }

    private void back() {
        host.click(R.id.activity_main_textview_nav);
        host.settle();
    }

    /** The name of the first product the listing shows. */
    private String firstProduct() {
        // Depends on the listing laying out the "Sort" label just before the first product's name
        // in host.texts(); a change to the header layout breaks it.
        return host.texts().get(host.texts().indexOf("Sort") + 1);
    }

    private void sortBy(String choice) {
        host.click(R.id.fragment_product_list_textview_sort);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Searches the dialog's own view tree, since the choices are not in the activity's views.
        host.tap(AppHost.find(dialog.getWindow().getDecorView(), choice));
        host.settle();
    }

    private void search(String term) {
        TextView field = host.view(R.id.fragment_search_screen_edittext_search);
        field.setText(term);
        // Setting the text and firing IME_ACTION_SEARCH acts like pressing the keyboard's search
        // key, which submits the term.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
    }

    @Test
    public void homeBannerScrollsAndOpensItsListingAndViewAllOpensTheStrip() {
        guestHome();
        ViewPager pager = host.view(R.id.fragment_home_viewpager_top);
        int first = pager.getCurrentItem();
        // Running 3200 ms of frames lets the banner move on by itself, exactly one page.
        host.frames(3200);
        assertEquals(first + 1, pager.getCurrentItem());

        // The second banner is the T-shirt's; it opens the T-shirts.
        host.tap(pager);
        host.settle();
        assertTrue(host.top() instanceof FragmentProductListingNewDesign);
        assertTrue(host.shows("3 products"));
        assertTrue(host.shows("Graphic T-shirt"));
        back();

        viewAll("Best sellers");
        assertTrue(host.shows("3 products"));
        assertTrue(host.shows("Acme Phone Mini"));
        // The strip's listing shows only its own products.
        assertFalse(host.shows("T-shirt"));
    }

    @Test
    public void categoryTreeExpandsALeafOpensItsListingAndATypedCategoryItsBrands() {
        guestHome();
        host.click(R.id.activity_main_textview_nav);
        // Gives the drawer time to open before "Categories" is tapped, and the list time to appear
        // after.
        host.frames(500);
        host.clickText(null, "Categories");
        host.frames(500);
        host.settle();
        assertTrue(host.shows("Electronics"));
        // Child categories stay hidden until their parent is expanded.
        assertFalse(host.shows("Audio"));

        // The arrow sits in the same row as the label, which is found through the label's parent.
        host.tap(((View) host.find("Electronics").getParent()).findViewById(R.id.arrow_icon));
        host.frames(500);
        assertTrue(host.shows("Phones"));
        host.clickText(null, "Audio");
        host.settle();
        assertTrue(host.top() instanceof FragmentProductListingNewDesign);
        assertTrue(host.shows("11 products"));
        assertTrue(host.shows("Nova Dock"));
        back();

        // Phones has a type: its brands, Acme and Zenith, then Acme's phones.
        host.clickText(null, "Phones");
        // A category that has a type opens its brand grid instead of a listing.
        host.settle();
        assertTrue(host.top() instanceof FragmentBrand);
        GridView brands = host.view(R.id.fragment_brand_gridview);
        assertEquals(2, brands.getCount());
        // The first cell is Acme, whose listing holds 2 products and no Zenith ones.
        host.tap(brands.getChildAt(0));
        host.settle();
        assertTrue(host.shows("2 products"));
        assertTrue(host.shows("Acme Phone Mini"));
        assertFalse(host.shows("Zenith"));
    }

    @Test
    public void listingSortsSwitchesToGridAndLoadsTheNextPageAtTheEnd() {
        guestHome();
        viewAll("Offers");
        assertTrue(host.shows("11 products"));
        // The default order puts Nova Dock first, and "Newest first" brings it back there.
        assertEquals("Nova Dock", firstProduct());
        sortBy("Price: low to high");
        assertEquals("Nova Neckband", firstProduct());
        sortBy("Price: high to low");
        assertEquals("Nova Amplifier", firstProduct());
        sortBy("Newest first");
        assertEquals("Nova Dock", firstProduct());

        ListView list = host.view(R.id.fragment_product_list_listview);
        GridView grid = host.view(R.id.fragment_product_list_gridview);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Only the first page of 10 of the 11 products is loaded.
        assertEquals(10, list.getCount());
        // Scrolling to the last loaded row, index 9, asks for the next page, which brings the
        // count to 11.
        list.smoothScrollToPosition(9);
        host.frames(3000);
        host.settle();
        assertEquals(11, list.getCount());

        // The last page is in: the end asks for nothing more.
        list.smoothScrollToPosition(10);
        host.frames(3000);
        host.settle();
        assertEquals(11, list.getCount());
        // With all 11 in, no request is made and the footer progress bar stays hidden.
        assertEquals(View.GONE, host.view(R.id.fragment_product_list_footer_progressbar).getVisibility());

        host.click(R.id.fragment_product_list_imageview_type);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // The toggle swaps which view is visible, and the grid shows all 11 loaded products.
        assertEquals(11, grid.getCount());
    }

    @Test
    public void filterByPriceOrAttributeNarrowsTheListingAndMayLeaveNothing() {
        guestHome();
        viewAll("Offers");
        host.click(R.id.fragment_product_list_linear_filtertab);
        host.settle();
        // The low end of $29-$259 dragged half way: from $144.
        host.drag(host.view(R.id.fragment_filter_new_category_seekbar_price), 0f, .5f, .5f, .5f);
        assertTrue(host.shows("$144"));
        host.click(R.id.fragment_filter_new_category_imageview_done);
        host.settle();
        assertTrue(host.top() instanceof FragmentProductListingNewDesign);
        // Only 4 of the 11 "Offers" products stay at $144 and above.
        assertTrue(host.shows("4 products"));
        assertTrue(host.shows("Nova Soundbar"));
        assertFalse(host.shows("Nova Radio"));
        back();

        viewAll("New arrivals");
        host.click(R.id.fragment_product_list_linear_filtertab);
        host.settle();
        // Opens the Color attribute, then picks Blue, before applying with done.
        host.tap(host.find("Color"));
        host.tap(host.find("Blue"));
        host.click(R.id.fragment_filter_new_category_imageview_done);
        host.settle();
        assertTrue(host.shows("1 product"));
        assertTrue(host.shows("Classic T-shirt"));

        // Blue from $29 up: no such T-shirt.
        host.click(R.id.fragment_product_list_linear_filtertab);
        host.settle();
        host.tap(host.find("Price"));
        // The drag runs across the whole width of the price bar, which leaves no blue T-shirt in
        // range.
        host.drag(host.view(R.id.fragment_filter_new_category_seekbar_price), 0f, .5f, 1f, .5f);
        host.click(R.id.fragment_filter_new_category_imageview_done);
        host.settle();
        // An empty result shows the message instead of rows.
        assertTrue(host.shows("No products found."));
        assertFalse(host.shows("Classic T-shirt"));
    }

    @Test
    public void searchSuggestsFromThreeLettersOpensProductsAndListingsAndKeepsTheTerms() {
        guestHome();
        host.click(R.id.activity_main_imageview_search);
        host.settle();
        assertTrue(host.top() instanceof FragmentSearchScreen);
        host.type(R.id.fragment_search_screen_edittext_search, "ra");
        host.settle();
        // Two letters bring no suggestions.
        assertFalse(host.shows("Nova Radio"));
        // From the third letter, suggestions appear and can be tapped to open the product.
        host.type(R.id.fragment_search_screen_edittext_search, "rad");
        host.settle();
        host.tap(host.find("Nova Radio"));
        host.settle();
        assertTrue(host.top() instanceof FragmentProductDetailsNewTemp);
        assertTrue(host.shows("Table radio"));
        back();

        // Submitting a term opens a listing of the matches, not a product page.
        search("speaker");
        assertTrue(host.top() instanceof FragmentProductListingNewDesign);
        assertTrue(host.shows("2 products"));
        assertTrue(host.shows("Nova Dock"));
        back();
        search("zzz");
        assertTrue(host.shows("No products found."));
        back();
        // The first back leaves the listing, the second the search screen.
        back();

        host.click(R.id.activity_main_imageview_search);
        host.settle();
        // Past terms are listed newest first, with "zzz" right after "Scan"; "speaker" and the
        // opened product stay listed too.
        assertEquals(host.texts().indexOf("Scan") + 1, host.texts().indexOf("zzz"));
        assertTrue(host.shows("speaker"));
        assertTrue(host.shows("Nova Radio"));
    }

    @Test
    public void scannedBarcodeOpensTheListingSearchedByTheCode() {
        guestHome();
        host.click(R.id.activity_main_imageview_search);
        host.settle();
        // The camera permission is granted before the scan, so no permission prompt stops the
        // flow.
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The scan reads its code from this property.
        System.setProperty("stub.camera.barcode", "AU-NRD");
        host.click(R.id.fragment_search_screen_imageview_barcode);
        host.settle();
        // After the scan the app is back in MainActivity, showing a listing searched by the code.
        assertTrue(host.activity instanceof MainActivity);
        assertTrue(host.top() instanceof FragmentProductListingNewDesign);
        assertTrue(host.shows("1 product"));
        assertTrue(host.shows("Nova Radio"));
    }
}
