/*
 * Drives the main screen, its tabs, the profile and edit-profile screens and the day's transaction
 * history against the backend. Each test first resets the singletons and signs in, which also
 * yields a token. Tabs are switched through the bottom bar, and the shown fragment is found by its
 * visibility. Outcomes are read back from views, stored preferences, both session managers, toasts
 * and direct backend calls through TestBackend.
 */
package com.dalrilix.kedaimaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalrilix.kedaimaster.activitys.EditProfileActivity;
import com.dalrilix.kedaimaster.activitys.HistoryTransactionActivity;
import com.dalrilix.kedaimaster.activitys.LoginActivity;
import com.dalrilix.kedaimaster.activitys.MainActivity;
import com.dalrilix.kedaimaster.fragments.CartFragment;
import com.dalrilix.kedaimaster.fragments.DashboardFragment;
import com.dalrilix.kedaimaster.fragments.ProfileFragment;
import com.dalrilix.kedaimaster.fragments.StockFragment;
import com.dalrilix.kedaimaster.managers.AuthManager;
import com.dalrilix.kedaimaster.utils.Preferences;
import com.dalrilix.kedaimaster.utils.SessionManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainAndProfileTest {
    /**
     * Access token from signIn, used to create products directly on the backend.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        TestBackend.resetSingletons();
        token = TestBackend.signIn(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the first visible fragment, or null when none is visible. The tab checks rely on
     * hidden tabs reporting themselves as not visible.
     */
    private static Fragment visibleTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    @Test
    public void theBottomBarReachesEachTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView bar = main.findViewById(R.id.bottomBar);
        assertTrue(visibleTab(main) instanceof DashboardFragment);
        bar.setSelectedItemId(R.id.history_fragment);
        // The item ids don't match the fragments by name: history_fragment shows the cart and
        // history_stock shows the stock.
        assertTrue(visibleTab(main) instanceof CartFragment);
        bar.setSelectedItemId(R.id.history_stock);
        assertTrue(visibleTab(main) instanceof StockFragment);
        bar.setSelectedItemId(R.id.profile_fragment);
        assertTrue(visibleTab(main) instanceof ProfileFragment);
        bar.setSelectedItemId(R.id.channel_fragment);
        assertTrue(visibleTab(main) instanceof DashboardFragment);
        // Five switches, one of them back to the dashboard, still leave four fragments, so
        // revisited tabs are reused rather than added again.
        assertEquals("each tab is made once and kept", 4, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void answersArrivingAfterTheMainScreenClosesAreDropped() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BottomNavigationView bar = controller.get().findViewById(R.id.bottomBar);
        bar.setSelectedItemId(R.id.history_fragment);
        bar.setSelectedItemId(R.id.history_stock);
        TestBackend.answered();
        // Each tab is pulled to refresh, and the app is closed before the answers come.
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            // The listener is read from SwipeRefreshLayout's private mListener field, so the tab's
            // own refresh code runs without a swipe gesture.
            SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(tab.requireView().findViewById(R.id.swiper), "mListener");
            refresh.onRefresh();
        }
        controller.pause().stop().destroy();
        // The test has no assertion. It passes as long as nothing throws when the answers meet the
        // destroyed screen.
        TestBackend.answered();
    }

    @Test
    public void profileShowsTheUserAndLogoutClearsTheSession() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.profile_fragment);
        assertEquals("kasir", ((TextView) main.findViewById(R.id.username)).getText().toString());
        assertEquals("kasir@kedai.example", ((TextView) main.findViewById(R.id.email)).getText().toString());

        main.findViewById(R.id.logout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Login must be opened with FLAG_ACTIVITY_CLEAR_TASK, so going back cannot return to the
        // signed-out main screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Logout must clear both session stores, since either one alone would still report a
        // login.
        assertFalse(new SessionManager(main).isLoggedIn());
        assertFalse(AuthManager.getInstance(main).isLoggedIn());
    }

    private EditProfileActivity editProfile() {
        return Robolectric.buildActivity(EditProfileActivity.class).setup().get();
    }

    private static void setText(EditProfileActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void editProfileSavesTheUsername() {
        EditProfileActivity edit = editProfile();
        setText(edit, R.id.usernameET, "kasir pagi");
        edit.findViewById(R.id.btnSaveUsername).performClick();
        // The new name is checked in the Preferences store under "username", not on the backend.
        assertEquals("kasir pagi", new Preferences(edit).getPreferencesString("username"));
    }

    @Test
    public void aShortOrMismatchedPasswordIsRefused() {
        EditProfileActivity edit = editProfile();
        // Three characters with a matching confirmation, so the length rule alone must put an
        // error on the new-password field.
        setText(edit, R.id.newPasswordET, "abc");
        setText(edit, R.id.confirmPasswordET, "abc");
        edit.findViewById(R.id.btnChangePassword).performClick();
        assertNotNull(((EditText) edit.findViewById(R.id.newPasswordET)).getError());

        setText(edit, R.id.newPasswordET, "abcdef");
        // Six characters each that differ only in the last one, so just the mismatch check
        // applies, and its message lands on the confirmation field.
        setText(edit, R.id.confirmPasswordET, "abcdeg");
        edit.findViewById(R.id.btnChangePassword).performClick();
        assertEquals("Password tidak cocok", ((EditText) edit.findViewById(R.id.confirmPasswordET)).getError().toString());
    }

    @Test
    public void aChangedPasswordIsTheOneTheLoginTakes() throws Exception {
        // A second account is used, so the account that setUp signed in keeps its password.
        JsonObject owner = TestBackend.login("owner", "pemilik456");
        // Writing this account's id and access token to Preferences makes the edit screen act for
        // it.
        new Preferences(RuntimeEnvironment.getApplication()).savePreferences("id", owner.get("id").getAsString());
        new Preferences(RuntimeEnvironment.getApplication()).savePreferences("accessToken", owner.get("accessToken").getAsString());
        EditProfileActivity edit = editProfile();
        setText(edit, R.id.newPasswordET, "pemilik789");
        setText(edit, R.id.confirmPasswordET, "pemilik789");
        edit.findViewById(R.id.btnChangePassword).performClick();
        // The success toast shows that the backend accepted the change before the new password is
        // tried at login.
        TestBackend.until(() -> "Password berhasil diubah".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("owner", TestBackend.login("owner", "pemilik789").get("username").getAsString());
        // Sets the old password back through the API, so later logins with the old password still
        // work.
        TestBackend.call("PUT", "/user/password/" + owner.get("id").getAsString(), owner.get("accessToken").getAsString(),
                "{\"newPassword\":\"pemilik456\",\"confPassword\":\"pemilik456\"}");
    }

    @Test
    public void todaysTransactionsScreenListsATransactionMadeToday() throws Exception {
        String product = TestBackend.product(token, "Kopi Hari Ini", 7000);
        // Two units at 7000 total 14000, which the list shows with a dot as the thousands
        // separator.
        TestBackend.order(null, product, 2, "Hari Ini Test");
        HistoryTransactionActivity history = Robolectric.buildActivity(HistoryTransactionActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rvHistoryTransaction);
        TestBackend.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The extra idle lets the list bind and lay out its rows after the adapter fills, so their
        // texts can be read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(TestBackend.texts(list), TestBackend.texts(list).contains("14.000"));
    }
}
