/*
 * Drives LoginActivity under Robolectric against the StubServer rule, through both tabs, the reset
 * dialogs and the phone verification dialog. Each test builds the screen and picks a tab with
 * page. It fills fields with type, clicks, and reads the result through answer, which waits for a
 * message dialog or for the screen to finish. The helpers all read the shared activity field, so a
 * test must assign it before calling them. Every click and button press idles the main looper so
 * queued UI work runs first; server replies arrive later and are awaited with waitUntil.
 */
package com.selroren.ui.login;

import static com.selroren.StubServer.waitUntil;
import static com.selroren.ui.cart.ShopCalls.front;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.selroren.MainActivity;
import com.selroren.R;
import com.selroren.StubServer;
import com.selroren.app.Preferences;
import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-up, login, the phone verification dialog and the password reset on LoginActivity's two tabs. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * A fresh server per test, supplying smsCode for the code a phone was sent and front for
     * failing chosen paths.
     */
    @Rule
    public StubServer server = new StubServer();

    /**
     * Assigned by each test before any helper runs; page, resetDialog, verifyPhone, logIn and
     * answer all read it.
     */
    private LoginActivity activity;

    @Test
    public void signUpThenLogInReturnsToAccount() {
        // Reaches LoginActivity the way the app does: the Account tab's login button starts it,
        // and the captured intent is replayed into a Robolectric-built LoginActivity.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.nav_account));
        click(main.get().findViewById(R.id.btn_login));
        activity = Robolectric.buildActivity(LoginActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // Paused so that main.resume() below runs MainActivity's resume step again after the
        // login; the final assertions on the account views rely on it.
        main.pause();

        View signUp = page(1);
        type(signUp, R.id.et_phone_number, "9811111111");
        click(signUp.findViewById(R.id.send_code));
        // The sign-up form appears only after the server answers the code request, so the test
        // waits for it instead of idling.
        waitUntil(() -> signUp.findViewById(R.id.ll_signup).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, signUp.findViewById(R.id.ll_signup_phone).getVisibility());
        assertEquals("9811111111", ((TextView) signUp.findViewById(R.id.et_phone_number2)).getText().toString());
        type(signUp, R.id.fname, "Asha");
        type(signUp, R.id.lname, "Rai");
        type(signUp, R.id.email, "asha@example.com");
        // smsCode returns the code the server recorded for this phone, so the sign-up succeeds
        // with matching passwords.
        assertEquals("Registered Successfully.", signUp(signUp, "9811111111", "secret9", "secret9", server.smsCode("9811111111")));

        View login = page(0);
        // A wrong password keeps the screen open, so logIn returns the dialog text rather than
        // null.
        assertEquals("Invalid credentials", logIn(login, "asha@example.com", "secret8"));
        assertFalse(activity.isFinishing());
        assertNull(logIn(login, "asha@example.com", "secret9"));
        assertTrue(activity.isFinishing());
        // On success the screen finishes with result code 101.
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals("Logged in successfully", ShadowToast.getTextOfLatestToast());

        main.resume();
        assertEquals(View.GONE, main.get().findViewById(R.id.ll_login).getVisibility());
        assertEquals("Asha Rai", ((TextView) main.get().findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("asha@example.com", ((TextView) main.get().findViewById(R.id.tv_user_email)).getText().toString());
    }

    @Test
    public void passwordResetSetsNewPasswordAndVerifyDialogShowsServerAnswer() {
        // Built with no intent, since the reset and verify flows need nothing from MainActivity.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View login = page(0);
        // resetDialog has already waited for the reset form, which follows the toast checked next.
        AlertDialog reset = resetDialog("buyer@example.com");
        assertEquals("Check your inbox or for reset verification code.", ShadowToast.getTextOfLatestToast());
        View form = reset.getWindow().getDecorView();
        type(form, R.id.et_phone_number, "9800000001");
        type(form, R.id.et_opt, server.smsCode("9800000001"));
        type(form, R.id.password, "newpass1");
        type(form, R.id.retype_password, "newpass1");
        press(reset, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Password changed successfully", answer());

        // The phone number works as the username here, and null means the screen finished.
        assertNull(logIn(login, "9800000001", "newpass1"));
        assertEquals(101, shadowOf(activity).getResultCode());
        // The saved token preference carries a "Bearer " prefix after a login.
        assertTrue(new Preferences(RuntimeEnvironment.getApplication()).getPreferences("token").startsWith("Bearer "));

        // The phone verification dialog sends the phone and the code the sign-up tab had sent to it.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A new screen, because the previous one is finishing and answer would return null at
        // once.
        View signUp = page(1);
        type(signUp, R.id.et_phone_number, "9811111112");
        click(signUp.findViewById(R.id.send_code));
        waitUntil(() -> signUp.findViewById(R.id.ll_signup).getVisibility() == View.VISIBLE);
        // "1" never matches a sent code, so the server's rejection is shown.
        assertEquals("The verification code is invalid.", verifyPhone("9811111112", "1"));
        assertEquals("Phone number verified successfully.", verifyPhone("9811111112", server.smsCode("9811111112")));
    }

    @Test
    public void loginAndSignUpFieldChecks() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View login = page(0);
        // Each call breaks one field and returns the dialog message for that check.
        assertEquals("Invalid email / phone .", logIn(login, "", "secret1"));
        assertEquals("Password must be at least of 6 character", logIn(login, "buyer@example.com", "12345"));

        View signUp = page(1);
        // Six digits; this check reports on the tl_phone layout's error instead of a dialog, so
        // the error is read directly.
        type(signUp, R.id.et_phone_number, "980000");
        click(signUp.findViewById(R.id.send_code));
        assertEquals("Please enter valid phone number.", ((TextInputLayout) signUp.findViewById(R.id.tl_phone)).getError().toString());
        // tv_already_got_code shows the registration form without requesting a code, so the cases
        // below can press sign_up straight away.
        click(signUp.findViewById(R.id.tv_already_got_code));
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.ll_signup).getVisibility());
        // In each case only one field is wrong and the others are valid, so the message identifies
        // that one check.
        assertEquals("Verification code is required.", signUp(signUp, "9811111111", "secret9", "secret9", ""));
        assertEquals("Mobile number should be 10 digit number.", signUp(signUp, "98111", "secret9", "secret9", "123456"));
        assertEquals("Password must be at least of 6 character", signUp(signUp, "9811111111", "12345", "12345", "123456"));
        assertEquals("Password didn't match please enter again.", signUp(signUp, "9811111111", "secret9", "secret8", "123456"));
    }

    @Test
    public void resetAndVerifyDialogFieldChecks() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        page(0);
        click(activity.findViewById(R.id.btn_forget_password));
        // The first dialog asks for an e-mail or phone; pressing its positive button with the
        // field empty gives a toast.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        press(ask, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Invalid email or phone number..", ShadowToast.getTextOfLatestToast());

        // Columns: phone, code, password, retyped password, expected message; each row breaks one
        // field.
        String[][] cases = {
                {"9800000001", "", "newpass1", "newpass1", "Verification code is required."},
                {"98000", "123456", "newpass1", "newpass1", "Mobile number should be 10 digit number."},
                {"9800000001", "123456", "12345", "12345", "Password must be at least of 6 character"},
                {"9800000001", "123456", "newpass1", "newpass2", "Password didn't match please enter again."}};
        for (String[] c : cases) {
            // A new reset form for every case, so no field is left over from the previous row.
            AlertDialog reset = resetDialog("9800000001");
            View form = reset.getWindow().getDecorView();
            type(form, R.id.et_phone_number, c[0]);
            type(form, R.id.et_opt, c[1]);
            type(form, R.id.password, c[2]);
            type(form, R.id.retype_password, c[3]);
            press(reset, DialogInterface.BUTTON_POSITIVE);
            assertEquals(c[4], answer());
        }

        // verifyPhone returns null for these inputs because they end in a toast, not a dialog.
        verifyPhone("98000", "123456");
        assertEquals("Phone number should be at least 10 digit", ShadowToast.getTextOfLatestToast());
        verifyPhone("9800000001", "");
        assertEquals("Pin is required", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerErrorsShownFromServerAnswer() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View signUp = page(1);
        type(signUp, R.id.et_phone_number, "9800000001");
        click(signUp.findViewById(R.id.send_code));
        // 9800000001 is already registered on the server, whose reply comes back as the dialog
        // message.
        waitUntil(() -> "The phone number has already been taken.".equals(dialogMessage()));
        dismiss();

        // Wrong code and a taken e-mail: the server names both fields, the screen shows one line for each.
        click(signUp.findViewById(R.id.tv_already_got_code));
        type(signUp, R.id.fname, "Asha");
        type(signUp, R.id.lname, "Rai");
        type(signUp, R.id.email, "seller@example.com");
        // "000000" is a wrong code and the e-mail is taken, so the server rejects two fields at
        // once.
        String shown = signUp(signUp, "9811111111", "secret9", "secret9", "000000");
        // Compared as sets because the order of the lines is not fixed.
        assertEquals(new HashSet<>(Arrays.asList("The verification code is invalid.", "The email has already been taken.")),
                new HashSet<>(Arrays.asList(shown.split("\n"))));
        // The form stays visible after a failed registration, so the user can correct it.
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.register_form).getVisibility());
    }

    /**
     * Selects the tab and idles so its fragment gets a view. Position 0 returns the LoginFragment;
     * any other position returns the first fragment that is not one, and the sign-up page is such
     * a fragment. Throws AssertionError when no fragment matches.
     */
    private View page(int position) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The comparison is true for a LoginFragment when position is 0, and for any other
            // fragment when position is not 0.
            if (f instanceof LoginFragment == (position == 0)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** Opens "Forgot Password?", asks a code for the given e-mail or phone and returns the dialog that follows. */
    private AlertDialog resetDialog(String identifier) {
        click(activity.findViewById(R.id.btn_forget_password));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        type(ask.getWindow().getDecorView(), R.id.et_email, identifier);
        press(ask, DialogInterface.BUTTON_POSITIVE);
        // The dialog must differ from ask and contain et_opt, so neither the ask dialog nor a
        // later dialog without the code field is taken for the reset form.
        waitUntil(() -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().findViewById(R.id.et_opt) != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Fills the "Phone Number Verification" dialog and presses Verify; returns the answer shown, if one comes. */
    private String verifyPhone(String phone, String pin) {
        click(activity.findViewById(R.id.btn_verify_phone));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.tl_phone, phone);
        type(dialog.getWindow().getDecorView(), R.id.tl_pin, pin);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Returns null without waiting when the phone has fewer than 10 characters or the pin is
        // empty, because those end in a toast and answer would wait for a dialog. For example,
        // "98000" has length 5 and returns null.
        return phone.length() < 10 || pin.isEmpty() ? null : answer();
    }

    /** Returns the message the login tab shows, or null when it logs in and closes. */
    private String logIn(View login, String user, String password) {
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        click(login.findViewById(R.id.login));
        // A finished screen returns null at once; otherwise the shown message is awaited.
        return activity.isFinishing() ? null : answer();
    }

    /**
     * Fills only the phone, passwords and code; the name and e-mail fields are typed by the caller
     * beforehand.
     */
    private String signUp(View signUp, String phone, String password, String confirm, String code) {
        type(signUp, R.id.et_phone_number2, phone);
        type(signUp, R.id.password, password);
        type(signUp, R.id.retype_password, confirm);
        type(signUp, R.id.et_opt, code);
        click(signUp.findViewById(R.id.sign_up));
        return answer();
    }

    /** Waits for the message dialog (or the login to close the screen), reads and dismisses it. */
    private String answer() {
        // Ends either when a message dialog shows or when the screen finishes; in the second case
        // message is null.
        waitUntil(() -> dialogMessage() != null || activity.isFinishing());
        String message = dialogMessage();
        if (message != null) {
            // Dismissed so that dialogMessage no longer returns this text on the next call.
            dismiss();
        }
        return message;
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed or missing dialog counts as no message.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        // A dialog whose built-in message view is absent or hidden, such as the reset form, also
        // gives null.
        return message == null || message.getVisibility() != View.VISIBLE ? null : message.getText().toString();
    }

    private static void dismiss() {
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(AlertDialog dialog, int which) {
        // getButton finds the button only on a dialog that has been shown.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * No looper idle, since setText changes the field immediately.
     */
    private static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signUpFailuresOfTheServerAreShown() throws Exception {
        AtomicInteger registers = new AtomicInteger();
        // Answers the pre-register path with a 500 JSON reply and the register path with a JSON
        // 500 the first time and an HTML 500 after that; other paths get null.
        HttpServer front = front(server, path -> path.equals("auth/pre-register") ? "500 {\"message\":\"Server Error\"}"
                : !path.equals("auth/register") ? null
                : registers.getAndIncrement() == 0 ? "500 {\"message\":\"Server Error\"}" : "500 <html><body>Server Error</body></html>");
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View signUp = page(1);
        type(signUp, R.id.et_phone_number, "9811111111");
        click(signUp.findViewById(R.id.send_code));
        // This message ends with a period; the one from register below does not.
        assertEquals("Connection failed.", answer());

        click(signUp.findViewById(R.id.tv_already_got_code));
        type(signUp, R.id.fname, "Asha");
        type(signUp, R.id.lname, "Rai");
        type(signUp, R.id.email, "asha@example.com");
        assertEquals("Connection failed", signUp(signUp, "9811111111", "secret9", "secret9", "123456"));
        // The second register call gets the HTML body, which is shown as a different message.
        assertEquals("Registration failed", signUp(signUp, "9811111111", "secret9", "secret9", "123456"));
        // Stops the wrapping server created for this test.
        front.stop(0);
    }

    @Test
    public void loginAnsweredAfterTheScreenClosedReachesNoScreen() throws Exception {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = screen.get();
        View login = page(0);
        type(login, R.id.username, "buyer@example.com");
        type(login, R.id.password, "secret1");
        // Clicked without idling, so the login reply has not been handed to the main thread yet.
        login.findViewById(R.id.login).performClick();
        // Closed before the answer is handed to the main thread.
        screen.pause().stop().destroy();
        // Gives the request time to finish and post its result; the idle below then runs that
        // result after the screen is gone.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // The late login reply left the app logged out.
        assertFalse(new Preferences(RuntimeEnvironment.getApplication()).getBoolPreferences("isLoggedIn"));
        // The form stays hidden, because the reply never reached the view.
        assertEquals(View.GONE, login.findViewById(R.id.login_form).getVisibility());
    }
}
