/*
 * Drives the app's start through an AppHost under Robolectric. It checks what a first launch seeds
 * and shows, entering as a guest, and the update dialog for a version published to the host's
 * store before start. Every test assigns host, because the After method stops it after each test.
 */
package com.lordetia;

import android.app.Dialog;
import android.os.Environment;

import com.lordetia.comman.db.helpers.DBService;
import com.lordetia.controllers.ActivitySplashScreenNew;
import com.lordetia.controllers.IntroductionScreen;
import com.lordetia.controllers.MainActivity;
import com.lordetia.views.FragmentHome;
import com.lordetia.views.FragmentLoginScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Start-up: splash, version gate, help pages, the login screen, and continuing as guest. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowImagePipelineExperiments.class)
public class StartUpTest {

    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void firstLaunchShowsHelpThenLogin() {
        host = new AppHost().start();
        assertTrue(host.activity instanceof IntroductionScreen);
        // A first launch must already have filled the country and currency tables.
        assertTrue(new DBService().getCountryCount(host.activity) > 0);
        assertFalse(new DBService().getCurrencies(host.activity).isEmpty());
        // Banner files are expected in the external-storage folder named by the folder_name
        // string.
        File banners = new File(Environment.getExternalStorageDirectory(), host.activity.getString(R.string.folder_name));
        assertTrue(banners.list().length > 0);
        host.click(R.id.activity_introduction_textview_skip);
        host.settle();
        assertTrue(host.activity instanceof MainActivity);
        assertTrue(host.top() instanceof FragmentLoginScreen);
        assertTrue(host.shows("Continue as guest"));
    }

    @Test
    public void guestEntersHomeWithTheStoreProducts() {
        host = new AppHost().startToMain();
        host.click(R.id.fragment_signup_textview_guest);
        host.settle();
        assertTrue(host.top() instanceof FragmentHome);
        assertTrue(host.shows("Best sellers"));
        assertTrue(host.shows("Acme Phone X"));
    }

    @Test
    public void mandatoryUpdateBlocksTheStart() {
        host = new AppHost();
        // Published before start, so the version check on the splash screen sees it.
        host.store.publishVersion("9.0", "1", "Please update to 9.0");
        host.start();
        assertTrue(host.activity instanceof ActivitySplashScreenNew);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(host.dialogShows(dialog, "Please update to 9.0"));
        // A back press must leave the dialog showing, so the update cannot be dismissed.
        dialog.onBackPressed();
        assertTrue("not cancellable", dialog.isShowing());
    }

    @Test
    public void optionalUpdateCanBeSkippedAndIsAskedOnce() {
        host = new AppHost();
        host.store.publishVersion("9.0", "3", "Version 9.0 is out");
        host.start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(host.dialogShows(dialog, "Version 9.0 is out"));
        // Choosing Cancel skips the update and lets the start go on to the help pages.
        host.clickText(dialog, "Cancel");
        host.settle();
        assertTrue(host.activity instanceof IntroductionScreen);

        // Clears the dialog from the first run so the check below sees only what the second start
        // shows.
        ShadowDialog.reset();
        // The second start must pass the splash screen with no dialog, so the skipped version is
        // asked about only once.
        host.start();
        assertFalse(host.activity instanceof ActivitySplashScreenNew);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
