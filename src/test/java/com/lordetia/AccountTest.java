package com.lordetia;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lordetia.comman.services.gsonvo.GetLoginData;
import com.lordetia.comman.services.webservice.PostParseGet;
import com.lordetia.views.FragmentHome;
import com.lordetia.views.FragmentLoginScreen;
import com.lordetia.views.FragmentMenu;
import com.lordetia.views.FragmentSettings;
import com.lordetia.views.FragmentUpdateProfileNew;
import com.lordetia.views.FragmentVerification;
import com.lordetia.views.FragmentVerificationForgotPassword;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs from the start: login, sign-up and verification, forgot password, social login, menu, profile, settings, logout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowImagePipelineExperiments.class)
public class AccountTest {

    private AppHost host;

    @After
    public void stop() {
        System.clearProperty("stub.signin.account");
        host.stop();
    }

    private GetLoginData.User user() {
        return new PostParseGet(host.activity).getUserDataObj(host.activity).getData().getUser();
    }

    private String drawerUser() {
        return host.<TextView>view(R.id.activity_main_drawer_textview_user).getText().toString();
    }

    private TextView badge() {
        return host.view(R.id.activity_main_textview_notification_badge);
    }

    private void open(int menuRow) {
        if (!(host.top() instanceof FragmentMenu)) {
            host.click(R.id.activity_main_drawer_textview_account);
            host.settle();
        }
        host.click(menuRow);
        host.settle();
    }

    private void back() {
        host.activity.onBackPressed();
        host.settle();
    }

    private void logOut() {
        open(R.id.fragment_menu_linear_logout);
        host.clickText(ShadowDialog.getLatestDialog(), "Yes");
        host.settle();
    }

    private void submitPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(host.dialogShows(dialog, "Enter your password"));
        ((EditText) dialog.findViewById(R.id.popup_password_edittext_password)).setText(password);
        host.clickText(dialog, "Submit");
        host.settle();
    }

    @Test
    public void loginEntersHomeWithTheNotificationCount() {
        host = new AppHost().startToMain();
        host.login("test@example.com", "password123");
        assertTrue(host.top() instanceof FragmentHome);
        assertEquals("1001", user().getQes_app_user_id());
        assertEquals("1", user().getIs_active());
        assertEquals("Test User", drawerUser());
        assertEquals(View.VISIBLE, badge().getVisibility());
        assertEquals("2", badge().getText().toString());
    }

    @Test
    public void loginRefusesWrongPasswordBlockedAndEmptyFields() {
        host = new AppHost().startToMain();
        host.login("", "password123");
        assertTrue(host.shows("Please enter a valid e-mail address."));
        host.login("test@example.com", "wrongpass1");
        assertTrue(host.shows("The e-mail or password is not correct."));
        host.login("blocked@example.com", "password123");
        assertTrue(host.shows("Your account is blocked."));
        assertTrue(host.top() instanceof FragmentLoginScreen);
    }

    @Test
    public void unverifiedLoginIsVerifiedByCode() {
        host = new AppHost().startToMain();
        host.login("unverified@example.com", "password123");
        assertTrue(host.top() instanceof FragmentVerification);
        assertTrue(host.shows("unverified@example.com"));
        host.type(R.id.fragment_verification_edittext_code, "000000x");
        host.click(R.id.fragment_verification_textview_verify);
        host.settle();
        assertTrue(host.shows("The verification code is not correct."));
        host.type(R.id.fragment_verification_edittext_code, host.store.verificationCode("unverified@example.com"));
        host.click(R.id.fragment_verification_textview_verify);
        host.settle();
        assertTrue(host.top() instanceof FragmentHome);
        assertEquals("1", user().getIs_active());
    }

    @Test
    public void signUpWithPhoneCodeThenVerifyAfterResend() {
        host = new AppHost().startToMain();
        host.click(R.id.fragment_login_temp_textview_signup);
        host.type(R.id.fragment_signup_edittext_firstname, "Ann");
        host.type(R.id.fragment_signup_edittext_lastname, "Lee");
        host.type(R.id.fragment_signup_edittext_email_id, "ann@example.com");
        host.type(R.id.fragment_signup_edittext_password, "secret123");
        host.type(R.id.fragment_signup_edittext_re_type_password, "secret123");
        host.type(R.id.fragment_signup_edittext_phone_number, "5551234");
        host.click(R.id.fragment_signup_edittext_phone_code);
        host.clickItem(ShadowDialog.getLatestDialog(), "Canada");
        assertEquals("+1", host.<TextView>view(R.id.fragment_signup_edittext_phone_code).getText().toString());
        host.click(R.id.fragment_signup_textview_signup);
        host.settle();
        assertTrue(host.top() instanceof FragmentVerification);
        assertTrue(host.shows("ann@example.com"));

        String first = host.store.verificationCode("ann@example.com");
        host.click(R.id.fragment_verification_textview_resend);
        host.settle();
        assertTrue(host.shows("A verification code was sent to ann@example.com."));
        assertNotEquals(first, host.store.verificationCode("ann@example.com"));
        host.type(R.id.fragment_verification_edittext_code, host.store.verificationCode("ann@example.com"));
        host.click(R.id.fragment_verification_textview_verify);
        host.settle();
        assertTrue(host.top() instanceof FragmentHome);
        assertEquals("ann@example.com", user().getApp_user_email());
        assertEquals("+1", user().getPhone_code());
        assertEquals("Ann Lee", drawerUser());
    }

    @Test
    public void signUpRefusesShortPasswordAndEmptyName() {
        host = new AppHost().startToMain();
        host.click(R.id.fragment_login_temp_textview_signup);
        host.type(R.id.fragment_signup_edittext_lastname, "Lee");
        host.type(R.id.fragment_signup_edittext_email_id, "ann@example.com");
        host.type(R.id.fragment_signup_edittext_password, "short1");
        host.type(R.id.fragment_signup_edittext_re_type_password, "short1");
        host.click(R.id.fragment_signup_textview_signup);
        assertTrue(host.shows("Please enter your first name."));
        host.type(R.id.fragment_signup_edittext_firstname, "Ann");
        host.click(R.id.fragment_signup_textview_signup);
        host.settle();
        assertEquals(Color.RED, host.<TextView>view(R.id.fragment_signup_textview_error_password).getCurrentTextColor());
        assertTrue(host.top() instanceof FragmentLoginScreen);
        assertNull("no account was made", host.store.verificationCode("ann@example.com"));
    }

    @Test
    public void forgotPasswordSetsANewPassword() {
        host = new AppHost().startToMain();
        host.type(R.id.fragment_login_temp_edittext_username, "test@example.com");
        host.click(R.id.fragment_login_temp_textview_forgotpassword);
        host.settle();
        assertTrue(host.top() instanceof FragmentVerificationForgotPassword);
        host.type(R.id.fragment_verification_forgot_edittext_code, host.store.verificationCode("test@example.com"));
        host.click(R.id.fragment_verification_forgot_textview_verify);
        host.settle();
        host.type(R.id.fragment_verification_forgot_edittext_password, "newpass123");
        host.type(R.id.fragment_verification_forgot_edittext_confirm_password, "newpass123");
        host.click(R.id.fragment_verification_forgot_textview_submit);
        host.settle();
        assertTrue(host.shows("Your password was changed."));
        host.login("test@example.com", "password123");
        assertTrue(host.shows("The e-mail or password is not correct."));
        host.login("test@example.com", "newpass123");
        assertTrue(host.top() instanceof FragmentHome);
    }

    @Test
    public void googleSignInAsksForTheAccountThenEntersHome() {
        System.setProperty("stub.signin.account", "g-77,Gina,Gale,gina@example.com");
        host = new AppHost().startToMain();
        host.click(R.id.fragment_login_temp_textview_google_plus);
        host.settle();
        host.allowPermissions();
        submitPassword("gpass1234");
        assertTrue(host.top() instanceof FragmentHome);
        assertEquals("gina@example.com", user().getApp_user_email());
        assertEquals("Gina Gale", drawerUser());
    }

    @Test
    public void googleSignInWithAccountsAlreadyAllowed() {
        System.setProperty("stub.signin.account", "g-78,Gus,Gray,gus@example.com");
        host = new AppHost().startToMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.GET_ACCOUNTS);
        host.click(R.id.fragment_login_temp_textview_google_plus);
        host.settle();
        submitPassword("gpass1234");
        assertTrue(host.top() instanceof FragmentHome);
        assertEquals("gus@example.com", user().getApp_user_email());
    }

    @Test
    public void facebookSignInEntersHome() {
        System.setProperty("stub.signin.account", "f-88,Fred,Fox,fred@example.com");
        host = new AppHost().startToMain();
        host.click(R.id.fragment_login_temp_textview_facebook);
        host.settle();
        submitPassword("fpass1234");
        assertTrue(host.top() instanceof FragmentHome);
        assertEquals("fred@example.com", user().getApp_user_email());
        assertEquals("Fred Fox", drawerUser());
    }

    @Test
    public void logoutLeavesAGuestOnHomeWithoutTheBadge() {
        host = new AppHost().startToMain();
        host.login("test@example.com", "password123");
        assertEquals(View.VISIBLE, badge().getVisibility());
        logOut();
        assertTrue(host.top() instanceof FragmentHome);
        assertEquals("2", user().getIs_active());
        assertEquals(View.GONE, badge().getVisibility());
        assertEquals("Log in", host.<TextView>view(R.id.activity_main_drawer_textview_account).getText().toString());
    }

    @Test
    public void profileChangeIsStoredAndShownAgain() {
        host = new AppHost().startToMain();
        host.login("test@example.com", "password123");
        open(R.id.fragment_menu_linear_profile);
        assertTrue(host.top() instanceof FragmentUpdateProfileNew);
        host.type(R.id.fragment_update_profile_edittext_first_name, "Tessa");
        host.type(R.id.fragment_update_profile_edittext_mobile, "5550000");
        host.click(R.id.fragment_update_profile_textview_save);
        host.settle();
        assertTrue(host.shows("Your profile was updated."));
        back();
        open(R.id.fragment_menu_linear_profile);
        assertEquals("Tessa", host.<TextView>view(R.id.fragment_update_profile_edittext_first_name).getText().toString());
        assertEquals("5550000", host.<TextView>view(R.id.fragment_update_profile_edittext_mobile).getText().toString());
    }

    @Test
    public void changedPasswordLogsIn() {
        host = new AppHost().startToMain();
        host.login("test@example.com", "password123");
        open(R.id.fragment_menu_linear_settings);
        assertTrue(host.top() instanceof FragmentSettings);
        host.click(R.id.fragment_setting_linear_change_password);
        host.type(R.id.fragment_setting_edittext_old_password, "password123");
        host.type(R.id.fragment_setting_edittext_new_password, "changed123");
        host.type(R.id.fragment_setting_edittext_confirm_password, "changed123");
        host.click(R.id.fragment_setting_textview_save);
        host.settle();
        assertTrue(host.shows("Your password was changed."));
        back();
        logOut();
        host.click(R.id.activity_main_drawer_textview_account);
        host.settle();
        host.login("test@example.com", "changed123");
        assertTrue(host.top() instanceof FragmentHome);
        assertEquals("1001", user().getQes_app_user_id());
    }

    @Test
    public void currencyAndPushTogglePersist() {
        host = new AppHost().startToMain();
        host.login("test@example.com", "password123");
        assertTrue(host.shows("$499"));
        open(R.id.fragment_menu_linear_settings);
        host.click(R.id.fragment_setting_togglebutton_promotional);
        host.click(R.id.fragment_setting_linear_change_currency);
        host.clickItem(ShadowDialog.getLatestDialog(), "Euro (EUR)");
        assertTrue(host.shows("(EUR)"));
        back();
        open(R.id.fragment_menu_linear_settings);
        assertFalse(host.<ToggleButton>view(R.id.fragment_setting_togglebutton_promotional).isChecked());
        assertTrue(host.shows("(EUR)"));
        host.click(R.id.activity_main_drawer_textview_home);
        host.settle();
        assertTrue(host.shows("€449.1"));
        assertTrue("special price converted too", host.shows("€243"));
    }
}
