/*
 * Checks how an expired or refused session is handled against the backend that TestBackend runs.
 * Each test resets the shared singletons and signs in first, so real tokens are stored before
 * anything is sent. The first test plants an unusable access token, sends an authenticated GET
 * through the shared request queue and waits for the listener to record an answer. The second test
 * plants an unknown refresh token and watches the main screen close and open login.
 */
package com.dalrilix.kedaimaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.dalrilix.kedaimaster.activitys.LoginActivity;
import com.dalrilix.kedaimaster.activitys.MainActivity;
import com.dalrilix.kedaimaster.managers.AuthManager;
import com.dalrilix.kedaimaster.network.AuthenticatedStringRequest;
import com.dalrilix.kedaimaster.network.RequestQueueSingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A 401 refreshes the token once and sends the request again; a refused refresh ends at login. */
@RunWith(RobolectricTestRunner.class)
public class ExpiredSessionTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Resetting before signing in keeps AuthManager and the request queue from carrying tokens
        // or pending requests over from an earlier test.
        TestBackend.resetSingletons();
        context = RuntimeEnvironment.getApplication();
        TestBackend.signIn(context);
    }

    @Test
    public void aRequestWithAnExpiredTokenRefreshesItAndIsSentAgain() throws Exception {
        AuthManager auth = AuthManager.getInstance(context);
        String refresh = auth.getRefreshToken();
        // Only the access token is replaced. Keeping the real refresh token lets the 401 lead to a
        // refresh that the backend accepts.
        auth.saveTokens("expired.token.value", refresh);
        List<String> answers = new ArrayList<>();
        RequestQueueSingleton.getInstance(context).addToRequestQueue(new AuthenticatedStringRequest.Builder(context)
                .setMethod(Request.Method.GET).setUrl("https://api.example/api/v1/uoms")
                .setListener(answers::add)
                .setErrorListener(error -> answers.add("error " + error.networkResponse.statusCode))
                .build());
        // The first answer ends the wait, either the success body or "error <status>". An error
        // text fails the startsWith check below and is shown as its message.
        TestBackend.until(() -> !answers.isEmpty());
        assertTrue(answers.get(0), answers.get(0).startsWith("[{\"id\":\"1\",\"name\":\"kg\"}"));
        assertNotEquals("expired.token.value", auth.getAccessToken());
        assertNotEquals("the refresh token is replaced", refresh, auth.getRefreshToken());

        List<Boolean> again = new ArrayList<>();
        // Each outer callback starts a second refresh from inside the first refresh's result. Both
        // inner callbacks must report true, so a refresh begun while another is finishing still
        // gets its own outcome.
        auth.refreshToken(ok -> auth.refreshToken(again::add));
        auth.refreshToken(ok -> auth.refreshToken(again::add));
        TestBackend.until(() -> again.size() == 2);
        assertEquals("callers that refresh again get the next refresh's outcome", List.of(true, true), again);
    }

    @Test
    public void aRefusedRefreshSendsTheUserToLogin() throws Exception {
        AuthManager.getInstance(context).saveTokens("expired.token.value", "unknown-refresh-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.until(main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AuthManager.getInstance(context).isLoggedIn());
    }
}
