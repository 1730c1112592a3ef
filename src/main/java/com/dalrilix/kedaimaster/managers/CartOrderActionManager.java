/*
 * Sends three order state changes (cancel, mark paid and mark complete) as authenticated requests
 * to the transactions API and reports each result through one listener. Each method builds the URL
 * from the order id, and Volley adds a Bearer header read from Preferences when it sends the
 * request through the shared RequestQueueSingleton. The manager keeps no state between calls.
 */
package com.dalrilix.kedaimaster.managers;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrilix.kedaimaster.utils.Preferences;
import com.dalrilix.kedaimaster.network.RequestQueueSingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CartOrderActionManager {

    private static final String TAG = "CartOrderActionManager";
    private final Context context;
    private final Preferences preferences;

    /**
     * Each request ends in exactly one of these calls. Only cancellation passes on the server's
     * response body, and onError's first argument is "cancel", "confirm" or "complete" to tell the
     * caller which action failed.
     */
    public interface OnOrderActionListener {
        void onOrderCanceled(String orderId, JSONObject response);
        void onPaymentConfirmed(String orderId);
        void onOrderCompleted(String orderId);
        void onError(String action, String message);
    }

    public CartOrderActionManager(Context context) {
        this.context = context;
        this.preferences = new Preferences(context);
    }

    // ========== BATALKAN PESANAN ==========
    public void cancelOrder(String orderId, OnOrderActionListener listener) {
        // The order id goes into the path as given, so id 42 sends a PUT to
        // /api/v1/transactions/42/cancel.
        String url = "https://api.shop-backend.example/api/v1/transactions/" + orderId + "/cancel";

        Log.d(TAG, "\ud83d\udd25 Canceling order: " + orderId);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.PUT,
                url,
                null,
                response -> {
                    Log.d(TAG, "\u2705 Order canceled: " + orderId);
                    // The listener may be null, in which case the request is still sent and its
                    // result is only logged.
                    if (listener != null) {
                        listener.onOrderCanceled(orderId, response);
                    }
                },
                error -> {
                    Log.e(TAG, "\u274c Cancel error: " + error.toString());
                    if (listener != null) {
                        listener.onError("cancel", "Gagal membatalkan pesanan");
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferences.getPreferencesString("accessToken"));
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        // Allows one retry. With multiplier 1 the retry's timeout grows to 10000 + 10000 × 1 =
        // 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1f
        ));

        RequestQueueSingleton.getInstance(context).addToRequestQueue(request);
    }

    // ========== KONFIRMASI PEMBAYARAN ==========
    public void confirmPayment(String orderId, OnOrderActionListener listener) {
        // Same flow as cancelOrder but against /set-paid; success reports only the order id and
        // drops the response body.
        String url = "https://api.shop-backend.example/api/v1/transactions/" + orderId + "/set-paid";

        Log.d(TAG, "\ud83d\udd25 Confirming payment: " + orderId);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.PUT,
                url,
                null,
                response -> {
                    Log.d(TAG, "\u2705 Payment confirmed: " + orderId);
                    if (listener != null) {
                        listener.onPaymentConfirmed(orderId);
                    }
                },
                error -> {
                    Log.e(TAG, "\u274c Confirm payment error: " + error.toString());
                    if (listener != null) {
                        listener.onError("confirm", "Gagal mengkonfirmasi pembayaran");
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferences.getPreferencesString("accessToken"));
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1f
        ));

        RequestQueueSingleton.getInstance(context).addToRequestQueue(request);
    }

    // ========== ORDER SELESAI/PICKUP ==========
    public void setOrderComplete(String orderId, OnOrderActionListener listener) {
        // Unlike the other two actions this one uses POST, against /set-complete.
        String url = "https://api.shop-backend.example/api/v1/transactions/" + orderId + "/set-complete";

        Log.d(TAG, "\ud83d\udd25 Setting complete: " + orderId);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                url,
                null,
                response -> {
                    Log.d(TAG, "\u2705 Order completed: " + orderId);
                    if (listener != null) {
                        listener.onOrderCompleted(orderId);
                    }
                },
                error -> {
                    Log.e(TAG, "\u274c Set complete error: " + error.toString());
                    // The status is logged only when the server actually answered, since
                    // networkResponse is null on timeouts and connection failures.
                    if (error.networkResponse != null) {
                        Log.e(TAG, "\u274c Status code: " + error.networkResponse.statusCode);
                    }
                    if (listener != null) {
                        listener.onError("complete", "Gagal menandai pesanan siap diambil");
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferences.getPreferencesString("accessToken"));
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1f
        ));

        RequestQueueSingleton.getInstance(context).addToRequestQueue(request);
    }
}
