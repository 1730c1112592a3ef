/*
 * Fetches orders for a date range from a REST endpoint, parses the JSON off the main thread and
 * delivers results or errors back on the main thread. A fetch call builds the URL, shows the
 * optional progress bar and queues an authenticated Volley GET. The success listener hands the raw
 * string to a single-thread executor, which parses it with Gson into either filtered active online
 * orders or capped history. It then posts to the main looper to store the cache, hide the progress
 * bar and notify the listener. The isFetching flag is set before queueing and cleared in every
 * result or error post, so a call made while a fetch is in flight does nothing.
 */
package com.dalrilix.kedaimaster.managers;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalrilix.kedaimaster.models.HistoryTransaction;
import com.dalrilix.kedaimaster.models.OnlineOrder;
import com.dalrilix.kedaimaster.network.AuthenticatedStringRequest;
import com.dalrilix.kedaimaster.network.RequestQueueSingleton;
import com.dalrilix.kedaimaster.utils.Preferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

/**
 * Order Data Manager
 * Background threading untuk parsing
 * Update UI lewat Handler main thread
 */
public class OrderDataManager {

    private static final String TAG = "OrderDataManager";
    /**
     * Lifetime in milliseconds measured from lastFetchTime; a fetch finishing at t=1,000,000 keeps
     * isCacheValid true until t reaches 1,120,000.
     */
    private static final long CACHE_DURATION = 120000; // 2 menit
    /**
     * Used in two places: as the limit query parameter sent for history, and as the cap
     * parseHistory applies to whatever the server returns anyway.
     */
    private static final int MAX_ITEMS_PER_REQUEST = 500; // Batas maksimal data per request

    private final Context context;
    private final Preferences preferences;
    private final Gson gson;
    private final ExecutorService executorService;
    private final Handler mainHandler;

    // Cached data
    private List<OnlineOrder> cachedOnlineOrders = new ArrayList<>();
    /**
     * Both lists are replaced as whole objects on the main thread after a successful parse; the
     * getters hand out copies, so callers cannot change what is cached here.
     */
    private List<HistoryTransaction> cachedHistoryOrders = new ArrayList<>();
    /**
     * One timestamp for both kinds of data, so a history fetch also makes the online-order cache
     * count as valid. Zero means never fetched or cleared.
     */
    private long lastFetchTime = 0;
    /**
     * One flag for both kinds, so a history fetch requested while an online fetch is running is
     * dropped as well.
     */
    private boolean isFetching = false;

    // UI references
    private ProgressBar progressBar;

    // ================= CALLBACK INTERFACE =================
    public interface OnDataFetchedListener {
        void onOnlineOrdersFetched(List<OnlineOrder> orders);
        void onHistoryFetched(List<HistoryTransaction> history);
        void onError(String message);
    }

    // ================= CONSTRUCTOR =================
    public OrderDataManager(Context context, Preferences preferences, Gson gson) {
        this.context = context;
        this.preferences = preferences;
        this.gson = gson;
        // A single worker runs parse jobs one at a time in the order responses arrive.
        this.executorService = Executors.newSingleThreadExecutor();
        // All writes to the caches, isFetching and progressBar after a request go through this
        // main-looper handler.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * May stay null; every use checks for null first.
     */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    // ================= PUBLIC METHODS =================

    /**
     * Get cached online orders (copy)
     */
    public List<OnlineOrder> getCachedOnlineOrders() {
        return new ArrayList<>(cachedOnlineOrders);
    }

    /**
     * Get cached history orders (copy)
     */
    public List<HistoryTransaction> getCachedHistoryOrders() {
        return new ArrayList<>(cachedHistoryOrders);
    }

    /**
     * Check if cache is valid
     */
    public boolean isCacheValid() {
        // With lastFetchTime at 0 this is false, because the elapsed time is then the whole
        // current epoch time.
        return (System.currentTimeMillis() - lastFetchTime) < CACHE_DURATION;
    }

    /**
     * Clear cache
     */
    public void clearCache() {
        // Zeroing the timestamp makes isCacheValid false. The lists are cleared in place, which
        // leaves earlier copies from the getters untouched.
        lastFetchTime = 0;
        cachedOnlineOrders.clear();
        cachedHistoryOrders.clear();
        Log.d(TAG, "🗑️ Cache cleared");
    }

    /**
     * Fetch Online Orders dengan background threading
     */
    public void fetchOnlineOrders(String startDate, String endDate, OnDataFetchedListener listener) {
        fetchOnlineOrders(startDate, endDate, null, listener);
    }

    public void fetchOnlineOrders(String startDate, String endDate, String createdBy, OnDataFetchedListener listener) {
        // createdBy only reaches the URL for online orders; fetchHistory always passes null.
        fetchOrders(startDate, endDate, true, createdBy, listener);
    }

    /**
     * Fetch History Transactions dengan background threading
     */
    public void fetchHistory(String startDate, String endDate, OnDataFetchedListener listener) {
        fetchOrders(startDate, endDate, false, null, listener);
    }

    // ================= INTERNAL FETCH METHOD =================

    /**
     * CORE FETCH METHOD
     */
    private void fetchOrders(String startDate, String endDate, boolean isOnlineOrder, String createdBy, OnDataFetchedListener listener) {
        // Returns without calling the listener, so the caller gets no callback at all for a
        // skipped request.
        if (isFetching) {
            Log.d(TAG, "⚠️ Already fetching, skip");
            return;
        }

        // Validate dates
        if (startDate == null || startDate.isEmpty() || endDate == null || endDate.isEmpty()) {
            Log.e(TAG, "❌ Start or end date is empty!");
            if (listener != null) {
                // Posted rather than called directly so the listener always runs on the main
                // thread; isFetching has not been set yet and stays false.
                mainHandler.post(() -> listener.onError("Tanggal filter tidak valid"));
            }
            return;
        }

        // Must be set before the request is queued; only the success posts and handleError reset
        // it.
        isFetching = true;

        // Encode dates untuk URL safety
        String encodedStartDate = Uri.encode(startDate.trim());
        // Uri.encode also escapes '/', so a date such as "a/b" becomes "a%2Fb" and cannot add
        // extra path segments.
        String encodedEndDate = Uri.encode(endDate.trim());

        // Build URL
        StringBuilder urlBuilder = new StringBuilder("https://api.shop-backend.example/api/v1/transactions/");
        // Produces the path form .../transactions/{start}/{end}.
        urlBuilder.append(encodedStartDate).append("/");
        urlBuilder.append(encodedEndDate);

        if (isOnlineOrder) {
            // The server is asked for incomplete, non-canceled orders, and parseOnlineOrders
            // checks both conditions again on the client.
            urlBuilder.append("?complete=false&canceled=false");
            if (createdBy != null && !createdBy.isEmpty()) {
                urlBuilder.append("&createdBy=").append(Uri.encode(createdBy));
            }
        }

        // Add limit untuk History
        if (!isOnlineOrder) {
            // The history branch never adds a query string before this, so the result is always
            // "...?limit=500".
            urlBuilder.append(urlBuilder.toString().contains("?") ? "&" : "?");
            urlBuilder.append("limit=").append(MAX_ITEMS_PER_REQUEST);
        }

        String url = urlBuilder.toString();
        Log.d(TAG, "📡 Fetching URL: " + url);

        // Show progress on main thread
        mainHandler.post(() -> {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        AuthenticatedStringRequest request = new AuthenticatedStringRequest.Builder(context)
                .setMethod(Request.Method.GET)
                .setUrl(url)
                .addHeader("Accept", "application/json")
                .addHeader("Content-Type", "application/json")
                .setListener(response -> {
                    Log.d(TAG, "✅ Response received (length: " + response.length() + ")");

                    // Process response in background thread
                    executorService.execute(() -> {
                        try {
                            processResponseInBackground(response, isOnlineOrder, listener);
                        } catch (Exception e) {
                            Log.e(TAG, "❌ Background parsing error", e);
                            handleError(e.getMessage(), listener);
                        }
                    });
                })
                .setErrorListener(error -> {
                    Log.e(TAG, "❌ Network error: " + error);
                    // The error's toString text is passed on as the message.
                    handleError(error.toString(), listener);
                })
                .build();

        // Increase timeout untuk data besar (30 detik)
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(
                30000, // 30 detik timeout
                com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        // Sent with a 30-second timeout and Volley's default retry count and backoff.
        RequestQueueSingleton.getInstance(context).addToRequestQueue(request);
        Log.d(TAG, "🚀 Request added to queue");
    }
    /**
     * Parse response in background thread
     */
    private void processResponseInBackground(String responseString, boolean isOnlineOrder, OnDataFetchedListener listener) {
        try {
            Log.d(TAG, "🔄 Starting background parsing...");
            long startTime = System.currentTimeMillis();

            // The body must be a top-level JSON array; anything else throws here and ends in
            // handleError below.
            JSONArray jsonArray = new JSONArray(responseString);

            if (isOnlineOrder) {
                List<OnlineOrder> orders = parseOnlineOrders(jsonArray);

                long parseTime = System.currentTimeMillis() - startTime;
                Log.d(TAG, "✅ Parsing completed in " + parseTime + "ms");

                // Update UI on main thread
                mainHandler.post(() -> {
                    // Clearing the flag on the main thread, together with the result, lets the
                    // listener start another fetch from inside its callback.
                    isFetching = false;
                    if (progressBar != null) progressBar.setVisibility(View.GONE);

                    lastFetchTime = System.currentTimeMillis();
                    // The cache gets its own copy while the listener receives the parsed list, so
                    // changes the listener makes do not reach the cache.
                    cachedOnlineOrders = new ArrayList<>(orders);

                    if (listener != null) {
                        listener.onOnlineOrdersFetched(orders);
                    }
                });
            } else {
                List<HistoryTransaction> history = parseHistory(jsonArray);

                long parseTime = System.currentTimeMillis() - startTime;
                Log.d(TAG, "✅ Parsing completed in " + parseTime + "ms");

                // Update UI on main thread
                mainHandler.post(() -> {
                    isFetching = false;
                    if (progressBar != null) progressBar.setVisibility(View.GONE);

                    lastFetchTime = System.currentTimeMillis();
                    // The copy also detaches the cache from the backing list when parseHistory
                    // returned a subList view.
                    cachedHistoryOrders = new ArrayList<>(history);

                    if (listener != null) {
                        listener.onHistoryFetched(history);
                    }
                });
            }

        } catch (Exception e) {
            Log.e(TAG, "❌ Parse error", e);
            // Catches both JSON and Gson failures, so the flag and progress bar are reset through
            // handleError.
            handleError(e.getMessage(), listener);
        }
    }

    // Filter order yang masih aktif dan buang duplikat
    private List<OnlineOrder> parseOnlineOrders(JSONArray response) throws Exception {
        Type listType = new TypeToken<List<OnlineOrder>>() {}.getType();
        // The JSONArray is turned back into a string so that Gson can map it onto the model type.
        List<OnlineOrder> orders = gson.fromJson(response.toString(), listType);

        if (orders == null || orders.isEmpty()) {
            return new ArrayList<>();
        }

        // Filter dan deduplicate dengan HashSet
        Set<String> seenIds = new HashSet<>(orders.size());
        List<OnlineOrder> filteredOrders = new ArrayList<>(orders.size());

        for (OnlineOrder order : orders) {
            // Safe null check untuk createdBy
            String createdBy = order.getCreatedBy();
            // A null creator counts as not unknown; " Unknown " matches after trim and the
            // case-insensitive compare.
            boolean isUnknown = "unknown".equalsIgnoreCase(createdBy != null ? createdBy.trim() : "");
            // The condition below reduces to isUnknown || !isPaid: a paid order by "unknown" is
            // kept, while a paid order by any named creator is dropped.
            boolean isPaid = order.isPaid();

            // Only add if not complete, not canceled, and (unknown OR not paid)
            if (!order.isComplete() && !order.isCanceled() &&
                    (isUnknown || (!isUnknown && !isPaid))) {

                // Deduplicate by ID
                if (seenIds.add(order.getId())) {
                    // HashSet.add returns false for an id already seen, so only the first order
                    // with each id is kept, including a single null id.
                    filteredOrders.add(order);
                }
            }
        }

        // Logs kept versus received counts, for example 12 / 40.
        Log.d(TAG, "📊 Filtered orders: " + filteredOrders.size() + " / " + orders.size());
        return filteredOrders;
    }

    /**
     * Parse History (dibatasi maksimal 500 item)
     */
    private List<HistoryTransaction> parseHistory(JSONArray response) throws Exception {
        Type listType = new TypeToken<List<HistoryTransaction>>() {}.getType();
        List<HistoryTransaction> orders = gson.fromJson(response.toString(), listType);

        if (orders == null) {
            return new ArrayList<>();
        }

        // Jika data terlalu banyak, batasi ke 500 item pertama
        if (orders.size() > MAX_ITEMS_PER_REQUEST) {
            Log.w(TAG, "⚠️ History too large (" + orders.size() + "), truncating to " + MAX_ITEMS_PER_REQUEST);
            // subList returns a view over Gson's list; 750 parsed items become the first 500, in
            // server order.
            orders = orders.subList(0, MAX_ITEMS_PER_REQUEST);
        }

        Log.d(TAG, "📜 History count: " + orders.size());
        return orders;
    }

    /**
     * Helper untuk handle error di main thread
     */
    private void handleError(String errorMessage, OnDataFetchedListener listener) {
        mainHandler.post(() -> {
            // On error the cache and lastFetchTime keep their old values, so the last good data
            // stays available through the getters.
            isFetching = false;
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            if (listener != null) {
                listener.onError(errorMessage);
            }
        });
    }

    /**
     * Cleanup resources
     */
    public void shutdown() {
        if (executorService != null && !executorService.isShutdown()) {
            // Already queued parse jobs still run, and nothing waits for them to finish.
            executorService.shutdown();
            Log.d(TAG, "🛑 Executor service shutdown");
        }
    }
}
