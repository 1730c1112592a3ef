/*
 * Remembers on the device which order ids are marked pay-later, as one string set in preferences;
 * mark and unmark each load the whole set, edit it and save it back.
 */
package com.dalrilix.kedaimaster.managers;

import android.content.Context;

import com.dalrilix.kedaimaster.utils.Preferences;

import java.util.HashSet;
import java.util.Set;

public class LocalPayLaterManager {

    private static final String KEY_LOCAL_PAY_LATER_IDS = "local_pay_later_ids";

    private final Preferences preferences;

    public LocalPayLaterManager(Context context) {
        this.preferences = new Preferences(context);
    }

    public void markAsPayLater(String orderId) {
        Set<String> ids = getIds();
        // Adding an id already present, or removing one that is absent, leaves the set unchanged,
        // though it is saved again.
        ids.add(orderId);
        saveIds(ids);
    }

    public void unmarkPayLater(String orderId) {
        Set<String> ids = getIds();
        ids.remove(orderId);
        saveIds(ids);
    }

    public boolean isLocalPayLater(String orderId) {
        if (orderId == null) {
            return false;
        }

        return getIds().contains(orderId);
    }

    private Set<String> getIds() {
        // Returns a fresh copy, so edits never touch the set the preference store handed out until
        // saveIds writes the new one back.
        return new HashSet<>(preferences.getPreferencesStringSet(KEY_LOCAL_PAY_LATER_IDS));
    }

    private void saveIds(Set<String> ids) {
        this.preferences.savePreferencesStringSet(KEY_LOCAL_PAY_LATER_IDS, ids);
    }
}
