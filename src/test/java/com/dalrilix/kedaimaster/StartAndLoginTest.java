/*
 * Checks how the app starts and signs in against the backend started in setUp. startSplash runs
 * the splash screen, advances the main looper by two seconds and reports which activity it opened.
 * typeCredentials opens the login screen, fills the sign-in dialog and submits it, and callers
 * then wait on or check the outcome.
 */
package com.dalrilix.kedaimaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dalrilix.kedaimaster.activitys.LoginActivity;
import com.dalrilix.kedaimaster.activitys.MainActivity;
import com.dalrilix.kedaimaster.activitys.SplashActivity;
import com.dalrilix.kedaimaster.managers.AuthManager;
import com.dalrilix.kedaimaster.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    @Before
    public void setUp() throws Exception {
        TestBackend.resetSingletons();
        TestBackend.start();
    }

    /**
     * Returns the class name of the next activity the screen started, or null if it started none.
     */
    private static String nextActivity(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing two seconds of looper time runs the splash's delayed work without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return nextActivity(splash);
    }

    @Test
    public void startWithoutSessionOpensLogin() {
        assertEquals(LoginActivity.class.getName(), startSplash());
    }

    @Test
    public void startWithStoredSessionOpensMain() throws Exception {
        // A stored session alone, with nothing typed, must send the splash to main.
        TestBackend.signIn(RuntimeEnvironment.getApplication());
        assertEquals(MainActivity.class.getName(), startSplash());
    }

    private LoginActivity typeCredentials(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnSignIn).performClick();
        // The sign-in button opens a dialog, and the latest dialog is the one that holds the
        // fields.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialogUsernameET)).setText(username);
        ((EditText) dialog.findViewById(R.id.dialogPasswordET)).setText(password);
        dialog.findViewById(R.id.dialogBtnSubmit).performClick();
        return login;
    }

    @Test
    public void rightCredentialsStoreTheSessionAndOpenMain() throws Exception {
        LoginActivity login = typeCredentials("kasir", "rahasia123");
        // The screen finishing marks that the login reply arrived.
        TestBackend.until(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextActivity(login));
        // A successful login must fill both the SessionManager and the AuthManager session.
        assertTrue(new SessionManager(login).isLoggedIn());
        assertTrue(AuthManager.getInstance(login).isLoggedIn());
    }

    @Test
    public void anEmptyFieldShowsItsErrorAndSendsNothing() {
        LoginActivity login = typeCredentials("kasir", "");
        EditText password = ShadowDialog.getLatestDialog().findViewById(R.id.dialogPasswordET);
        assertNotNull(password.getError());
        // An empty password is caught before sending, so even after a second of looper time no
        // activity has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(nextActivity(login));
    }

    @Test
    public void aWrongPasswordStaysWithAMessage() throws Exception {
        LoginActivity login = typeCredentials("kasir", "salah");
        TestBackend.until(() -> ShadowToast.getLatestToast() != null);
        // A wrong password keeps the login screen, shows this message and stores no session.
        assertEquals("Username atau password salah", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity(login));
        assertTrue(!new SessionManager(login).isLoggedIn());
    }
}
