/*
 * Sends a string request with authentication and retries it once after a token refresh. Builder
 * collects the method, URL, extra headers and listeners, and build makes the first attempt.
 * deliverError makes the second attempt from the same Builder with retried set, so the retry sees
 * any changes made to that Builder in the meantime.
 */
package com.dalrilix.kedaimaster.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dalrilix.kedaimaster.managers.AuthManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A StringRequest that sends AuthManager's auth headers. On a 401 it refreshes the token once
 * through AuthManager.refreshToken and sends itself again; any other error, a refused refresh or a
 * second 401 goes to the error listener.
 */
public class AuthenticatedStringRequest extends StringRequest {
    private final Context context;
    private final Builder builder;
    private final boolean retried;

    private AuthenticatedStringRequest(Builder builder, boolean retried) {
        // The error listener is not given to Volley; the overridden deliverError calls
        // builder.errorListener itself.
        super(builder.method, builder.url, builder.listener, null);
        this.context = builder.context;
        this.builder = builder;
        this.retried = retried;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Builder headers are put after the auth headers, so a header with the same name replaces
        // the auth one. putAll writes into the map that getAuthHeaders returned.
        Map<String, String> headers = AuthManager.getInstance(context).getAuthHeaders();
        headers.putAll(builder.headers);
        return headers;
    }

    @Override
    public void deliverError(VolleyError error) {
        // An error without a networkResponse, such as a timeout, counts as not unauthorized and
        // goes straight to the listener.
        boolean unauthorized = error.networkResponse != null && error.networkResponse.statusCode == 401;
        // retried prevents a loop: a 401 on the second attempt goes to the listener with no
        // further refresh.
        if (!unauthorized || retried) {
            if (builder.errorListener != null) builder.errorListener.onErrorResponse(error);
            return;
        }
        AuthManager.getInstance(context).refreshToken(success -> {
            if (success) {
                AuthenticatedStringRequest retry = new AuthenticatedStringRequest(builder, true);
                // The retry keeps this attempt's retry policy and gets new headers, because
                // getHeaders asks AuthManager again when the retry is sent.
                retry.setRetryPolicy(getRetryPolicy());
                RequestQueueSingleton.getInstance(context).addToRequestQueue(retry);
            } else if (builder.errorListener != null) {
                // A refused refresh reports the original 401 error.
                builder.errorListener.onErrorResponse(error);
            }
        });
    }

    public static class Builder {
        private final Context context;
        /**
         * GET unless setMethod is called.
         */
        private int method = Method.GET;
        private String url;
        /**
         * Extra headers from addHeader; a repeated name keeps the last value.
         */
        private final Map<String, String> headers = new HashMap<>();
        private Response.Listener<String> listener;
        private Response.ErrorListener errorListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder setListener(Response.Listener<String> listener) {
            this.listener = listener;
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public AuthenticatedStringRequest build() {
            return new AuthenticatedStringRequest(this, false);
        }
    }
}
