/*
 * Keeps the signed-in user's access and refresh tokens in a Preferences store and renews the
 * access token through the backend's refresh endpoint. getInstance hands out one shared instance
 * built from the application context. saveTokens writes the tokens and reads them back,
 * getAuthHeaders turns the stored access token into a Bearer header, and refreshToken posts the
 * stored refresh token with Volley. While a refresh is in flight, further refreshToken calls only
 * join a queue, and each queued callback gets the same outcome as the caller that started it. A
 * 401 or 403 from the refresh endpoint wipes the stored tokens and user fields.
 */
package com.dalrilix.kedaimaster.managers;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.dalrilix.kedaimaster.network.RequestQueueSingleton;
import com.dalrilix.kedaimaster.utils.Preferences;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AuthManager {
    private static final String TAG = "AuthManager";
    /**
     * Created lazily by getInstance and then reused, so the Context passed on any later call is
     * ignored.
     */
    private static AuthManager instance;
    private final Context context;
    private final Preferences preferences;

    /**
     * Set when a refresh request is about to be sent and cleared on every outcome path; while it
     * is true, refreshToken queues callers instead of sending a second request.
     */
    private boolean isRefreshing = false;
    /**
     * Holds callers that arrived during an in-flight refresh until notifyPendingCallbacks drains
     * it.
     */
    private final List<TokenRefreshCallback> pendingCallbacks = new ArrayList<>();

    public interface TokenRefreshCallback {
        /**
         * Receives true only when a new access token was stored and read back equal to the one the
         * server sent.
         */
        void onTokenRefreshed(boolean success);
    }

    private AuthManager(Context context) {
        // The application context is kept so that the long-lived singleton does not hold on to the
        // caller's Activity.
        this.context = context.getApplicationContext();
        this.preferences = new Preferences(context);
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each build an instance.
     */
    public static synchronized AuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new AuthManager(context);
            Log.d(TAG, "\ud83c\udd95 AuthManager instance created");
        }
        return instance;
    }

    public void saveTokens(String accessToken, String refreshToken) {
        Log.d(TAG, "========================================");
        Log.d(TAG, "\ud83d\udcbe SAVING TOKENS");
        Log.d(TAG, "========================================");

        // A null, empty or literal "null" access token is rejected outright and leaves both stored
        // tokens untouched.
        if (accessToken == null || accessToken.isEmpty() || accessToken.equals("null")) {
            Log.e(TAG, "\u274c Invalid access token! Not saving.");
            return;
        }

        // Only the first 30 characters are logged. Math.min keeps substring in range, so a
        // 12-character token is logged whole.
        Log.d(TAG, "Access Token to save: " +
                accessToken.substring(0, Math.min(30, accessToken.length())) + "...");
        Log.d(TAG, "Refresh Token to save: " +
                (refreshToken != null && !refreshToken.isEmpty() ?
                        refreshToken.substring(0, Math.min(30, refreshToken.length())) + "..." : "EMPTY"));

        preferences.savePreferences("accessToken", accessToken);

        // The refresh token is written only when it is usable, so passing none keeps the refresh
        // token that was stored before.
        if (refreshToken != null && !refreshToken.isEmpty() && !refreshToken.equals("null")) {
            preferences.savePreferences("refreshToken", refreshToken);
        }

        String verifyAccess = preferences.getPreferencesString("accessToken");
        String verifyRefresh = preferences.getPreferencesString("refreshToken");

        Log.d(TAG, "Verification after save:");
        Log.d(TAG, "  Saved Access Token: " + (verifyAccess != null && !verifyAccess.equals("null") ?
                verifyAccess.substring(0, Math.min(30, verifyAccess.length())) + "..." : "NULL"));
        Log.d(TAG, "  Saved Refresh Token: " + (verifyRefresh != null && !verifyRefresh.equals("null") ?
                verifyRefresh.substring(0, Math.min(30, verifyRefresh.length())) + "..." : "NULL"));

        // The read-back comparison only reaches the log and is not returned, which is why
        // refreshToken checks the stored value again itself.
        if (verifyAccess != null && verifyAccess.equals(accessToken)) {
            Log.d(TAG, "\u2705 Tokens saved successfully!");
        } else {
            Log.e(TAG, "\u274c Token save FAILED! Saved token doesn't match!");
        }
        Log.d(TAG, "========================================");
    }

    /**
     * Returns the stored value as it is, including null, empty or "null". The warning is the only
     * check here, so callers needing a usable token must test it the way isLoggedIn does.
     */
    public String getAccessToken() {
        String token = preferences.getPreferencesString("accessToken");
        if (token == null || token.equals("null") || token.isEmpty()) {
            Log.w(TAG, "\u26a0\ufe0f getAccessToken() returned NULL or empty!");
        }
        return token;
    }

    public String getRefreshToken() {
        String token = preferences.getPreferencesString("refreshToken");
        if (token == null || token.equals("null") || token.isEmpty()) {
            Log.w(TAG, "\u26a0\ufe0f getRefreshToken() returned NULL or empty!");
        }
        return token;
    }

    /**
     * Treats null, empty and the text "null" alike as signed out, the same test saveTokens and
     * refreshToken apply.
     */
    public boolean isLoggedIn() {
        String token = getAccessToken();
        return token != null && !token.isEmpty() && !token.equals("null");
    }

    /**
     * Also removes the id, email and username entries. refreshToken calls this when the server
     * rejects the refresh token, after which isLoggedIn returns false.
     */
    public void clearTokens() {
        Log.d(TAG, "\ud83d\uddd1\ufe0f Clearing all tokens...");
        preferences.removePreferences("accessToken");
        preferences.removePreferences("refreshToken");
        preferences.removePreferences("id");
        preferences.removePreferences("email");
        preferences.removePreferences("username");
        Log.d(TAG, "\u2705 All tokens cleared");
    }

    /**
     * The monitor covers the isRefreshing check and set, so two callers cannot both start a
     * request. The response lambdas run after this method has returned and so run outside the
     * lock.
     */
    public synchronized void refreshToken(TokenRefreshCallback callback) {
        Log.d(TAG, "========================================");
        Log.d(TAG, "\ud83d\udd04 REFRESH TOKEN CALLED");
        Log.d(TAG, "========================================");

        // Kalau sedang proses refresh, tambahkan callback ke antrean
        if (isRefreshing) {
            Log.d(TAG, "Already refreshing, adding callback to queue");
            // The queued callback is answered later by notifyPendingCallbacks, with the result of
            // the request already running.
            pendingCallbacks.add(callback);
            return;
        }

        String refreshToken = getRefreshToken();
        Log.d(TAG, "Refresh Token: " + (refreshToken != null && !refreshToken.equals("null") ?
                refreshToken.substring(0, Math.min(30, refreshToken.length())) + "..." : "NULL/KOSONG"));

        // With no usable refresh token nothing is sent and isRefreshing stays false; the caller
        // and any queued callbacks all receive false.
        if (refreshToken == null || refreshToken.isEmpty() || refreshToken.equals("null")) {
            Log.e(TAG, "\u274c NO REFRESH TOKEN AVAILABLE!");
            callback.onTokenRefreshed(false);
            notifyPendingCallbacks(false);
            return;
        }

        // Set before the request is built so that calls arriving meanwhile are queued. The success
        // branches, the parse catch, the error listener and the outer catch all reset it.
        isRefreshing = true;
        Log.d(TAG, "Starting token refresh...");

        String url = "https://api.shop-backend.example/refreshToken";
        Log.d(TAG, "URL: " + url);

        try {
            RequestQueue queue = RequestQueueSingleton.getInstance(context).getRequestQueue();

            // Create JSON body
            JSONObject jsonBody = new JSONObject();
            // The body is {"refreshToken": <stored token>}. It is serialised once here, and
            // getBody sends it as UTF-8 bytes.
            jsonBody.put("refreshToken", refreshToken);
            final String requestBody = jsonBody.toString();

            Log.d(TAG, "Request Body length: " + requestBody.length());

            StringRequest refreshRequest = new StringRequest(
                    Request.Method.POST,
                    url,
                    response -> {
                        Log.d(TAG, "========================================");
                        Log.d(TAG, "\u2705 REFRESH TOKEN RESPONSE:");
                        Log.d(TAG, "Response length: " + response.length());
                        Log.d(TAG, "========================================");

                        try {
                            JSONObject json = new JSONObject(response);

                            // Try multiple possible token key names
                            String newAccessToken = json.optString("access_token", "");
                            if (newAccessToken.isEmpty()) {
                                newAccessToken = json.optString("accessToken", "");
                            }
                            if (newAccessToken.isEmpty()) {
                                newAccessToken = json.optString("token", "");
                            }

                            // The refresh token gets the same fallback, refresh_token before
                            // refreshToken, and both may be missing.
                            String newRefreshToken = json.optString("refresh_token", "");
                            if (newRefreshToken.isEmpty()) {
                                newRefreshToken = json.optString("refreshToken", "");
                            }

                            Log.d(TAG, "Extracted tokens:");
                            Log.d(TAG, "  New Access Token: " + (newAccessToken.isEmpty() ? "\u274c KOSONG!" :
                                    "\u2705 " + newAccessToken.substring(0, Math.min(30, newAccessToken.length())) + "..."));
                            Log.d(TAG, "  New Refresh Token: " + (newRefreshToken.isEmpty() ? "\u26a0\ufe0f KOSONG (akan pakai yang lama)" :
                                    "\u2705 " + newRefreshToken.substring(0, Math.min(30, newRefreshToken.length())) + "..."));

                            // Only a non-empty access token counts as success. A response carrying
                            // just a refresh token stores nothing and reports false.
                            if (!newAccessToken.isEmpty()) {
                                // Simpan token baru
                                String tokenToSave = newRefreshToken.isEmpty() ? refreshToken : newRefreshToken;
                                Log.d(TAG, "\ud83d\udd10 Saving new tokens...");
                                saveTokens(newAccessToken, tokenToSave);

                                // Verifikasi lagi
                                String verifyToken = getAccessToken();
                                if (verifyToken != null && verifyToken.equals(newAccessToken)) {
                                    Log.d(TAG, "\u2705\u2705\u2705 Token refresh & save SUCCESSFUL!");
                                    // The flag is cleared before any callback runs, so a callback
                                    // that calls refreshToken again starts a new request instead
                                    // of being queued forever.
                                    isRefreshing = false;
                                    callback.onTokenRefreshed(true);
                                    notifyPendingCallbacks(true);
                                } else {
                                    Log.e(TAG, "\u274c\u274c\u274c Token saved but verification FAILED!");
                                    Log.e(TAG, "Expected: " + newAccessToken.substring(0, 20));
                                    Log.e(TAG, "Got: " + (verifyToken != null ? verifyToken.substring(0, 20) : "NULL"));
                                    isRefreshing = false;
                                    callback.onTokenRefreshed(false);
                                    notifyPendingCallbacks(false);
                                }
                            } else {
                                Log.e(TAG, "\u274c No access token in refresh response!");
                                isRefreshing = false;
                                callback.onTokenRefreshed(false);
                                notifyPendingCallbacks(false);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "\u274c Error parsing refresh response: " + e.getMessage());
                            e.printStackTrace();
                            isRefreshing = false;
                            callback.onTokenRefreshed(false);
                            notifyPendingCallbacks(false);
                        }
                    },
                    error -> {
                        Log.d(TAG, "========================================");
                        Log.e(TAG, "\u274c REFRESH TOKEN FAILED!");
                        // networkResponse is null when no HTTP response arrived, as on a timeout
                        // or lost connection, so there is then no status or body to log.
                        if (error.networkResponse != null) {
                            Log.e(TAG, "Status code: " + error.networkResponse.statusCode);
                            try {
                                String errorResponse = new String(error.networkResponse.data, "utf-8");
                                Log.e(TAG, "Error response: " + errorResponse);
                            } catch (Exception e) {
                                Log.e(TAG, "Could not parse error response");
                            }
                        } else {
                            Log.e(TAG, "Network error: " + error.toString());
                        }
                        Log.d(TAG, "========================================");
                        isRefreshing = false;

                        // Kalau 401/403, hapus semua token
                        if (error.networkResponse != null &&
                                (error.networkResponse.statusCode == 401 || error.networkResponse.statusCode == 403)) {
                            // Other failures, including timeouts and server errors, leave the
                            // stored tokens in place for a later attempt.
                            clearTokens();
                        }

                        callback.onTokenRefreshed(false);
                        notifyPendingCallbacks(false);
                    }
            ) {
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    // No Authorization header for refresh token
                    return headers;
                }
            };

            // 10-second timeout with zero retries, so the backoff multiplier never applies and the
            // refresh is sent at most once.
            refreshRequest.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    0,
                    1f
            ));

            queue.add(refreshRequest);

        } catch (Exception e) {
            Log.e(TAG, "\u274c Exception during token refresh: " + e.getMessage());
            e.printStackTrace();
            isRefreshing = false;
            callback.onTokenRefreshed(false);
            notifyPendingCallbacks(false);
        }
    }

    /**
     * Empties the queue, then reports the shared outcome to every caller that was in it, so no
     * callback is ever called twice and one that queues again waits for the next outcome.
     */
    private void notifyPendingCallbacks(boolean success) {
        Log.d(TAG, "Notifying " + pendingCallbacks.size() + " pending callbacks");
        // Iterating over a copy lets a callback add itself to pendingCallbacks during the loop
        // without a ConcurrentModificationException.
        List<TokenRefreshCallback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (TokenRefreshCallback callback : callbacks) {
            callback.onTokenRefreshed(success);
        }
    }

    /**
     * Builds a new map on every call. A stored token abc yields "Bearer abc"; without a usable
     * token only Content-Type is present.
     */
    public Map<String, String> getAuthHeaders() {
        Map<String, String> headers = new HashMap<>();
        String token = getAccessToken();
        if (token != null && !token.isEmpty() && !token.equals("null")) {
            headers.put("Authorization", "Bearer " + token);
        }
        headers.put("Content-Type", "application/json");
        return headers;
    }
}
