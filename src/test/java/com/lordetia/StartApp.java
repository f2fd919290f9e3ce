package com.lordetia;

import com.lordetia.controllers.IntroductionScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example (README): starts the app as Android would, against the store replacement, skips the help
 * pages, prints the login screen, continues as guest and prints the home screen. Screenshots go to target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowImagePipelineExperiments.class)
public class StartApp {

    @Test
    public void start() {
        AppHost host = new AppHost().start();
        if (host.activity instanceof IntroductionScreen) {
            host.click(R.id.activity_introduction_textview_skip);
            host.settle();
        }
        show(host, "login");
        host.click(R.id.fragment_signup_textview_guest);
        host.settle();
        show(host, "home");
        host.stop();
    }

    private static void show(AppHost host, String name) {
        System.out.println("== " + host.activity.getClass().getSimpleName() + " (" + name + "): " + host.texts());
        System.out.println("   screenshot: " + host.screenshot(name));
    }
}
