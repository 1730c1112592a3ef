/*
 * Keeps the login state in the Preferences store. createLoginSession writes a logged-in flag plus
 * the user's id, tokens and username, isLoggedIn reads the flag, and logout wipes the store. The
 * keys come from Constants, so other code reading those keys sees what was stored here.
 */
package com.dalrilix.kedaimaster.utils;

import android.content.Context;

import com.dalrilix.kedaimaster.models.User;

public class SessionManager {
    private final Preferences preferences;

    public SessionManager(Context context) {
        preferences = new Preferences(context);
    }

    public void createLoginSession(User currentUser) {
        preferences.setPreferencesBoolean(Constants.IS_LOGGED_IN, true);
        preferences.savePreferences(Constants.USER_ID, currentUser.getId());
        preferences.savePreferences(Constants.USER_ACCESS_TOKEN, currentUser.getAccessToken());
        preferences.savePreferences(Constants.USER_TOKEN_TYPE, currentUser.getTokenType());
        preferences.savePreferences(Constants.USER_REFRESH_TOKEN, currentUser.getRefreshToken());
        preferences.savePreferences(Constants.USER_USERNAME, currentUser.getUsername());
        // The email is written only when it is non-empty, so a user without one leaves any earlier
        // stored email in place unless logout ran first.
        if(currentUser.getEmail() != null && !currentUser.getEmail().isEmpty()) {
            preferences.savePreferences(Constants.USER_EMAIL, currentUser.getEmail());
        }
    }

    /**
     * With no flag stored, as on first launch or after logout, this returns false.
     */
    public boolean isLoggedIn() {
        return preferences.getPreferencesBoolean(Constants.IS_LOGGED_IN, false);
    }

    /**
     * Clears the whole preferences file, not just the session keys, so every other value saved
     * through Preferences is lost too.
     */
    public void logout() {
        preferences.clearAllPreferences();
    }
}
