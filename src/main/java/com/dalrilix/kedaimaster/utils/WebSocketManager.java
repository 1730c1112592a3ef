/*
 * Keeps one STOMP-over-WebSocket connection per process, subscribes to the new-transaction topic
 * once the socket opens, and passes parsed messages, status changes and errors to registered
 * listeners. connect builds a fresh client and watches its lifecycle: OPENED posts a delayed
 * subscribe to the main-thread handler, while CLOSED or ERROR schedule a reconnect with growing
 * delay that calls connect again with the same token. The shared flags isConnected, isSubscribed
 * and manualDisconnect steer these paths. Each runnable field holds at most one pending reconnect
 * or subscribe so it can be cancelled. disconnect stops all of this, and cleanup also drops the
 * listeners.
 */
package com.dalrilix.kedaimaster.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

public class WebSocketManager {

    private static final String TAG = "WebSocketManager";
    /**
     * Created lazily by getInstance and never reset, so every caller shares the same client, flags
     * and listener list.
     */
    private static WebSocketManager instance;

    private StompClient stompClient;

    // CopyOnWriteArrayList: aman untuk iterasi + modifikasi bersamaan
    private final CopyOnWriteArrayList<OnMessageListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Set true only by the OPENED event, and set false by CLOSED, ERROR, a lifecycle stream error
     * or disconnect; the pending reconnect and subscribe runnables both check it.
     */
    private boolean isConnected = false;
    /**
     * Holds the message given to the most recent notifyError; it can become null when an exception
     * carries no message.
     */
    private String lastError = "";

    /**
     * Set by disconnect and cleared by connect; while it is true, CLOSED and ERROR schedule
     * nothing and a pending reconnect skips its connect call.
     */
    private boolean manualDisconnect = false;
    /**
     * Counts consecutive scheduled reconnects and is reset to 0 only on OPENED, so the delay keeps
     * growing across repeated failures.
     */
    private int reconnectAttempts = 0;
    private static final int MAX_RECONNECT_DELAY = 15000;

    /**
     * Not final because disconnect replaces it after disposing, since a disposed container cannot
     * be reused.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    // Subscribe state: hanya 1 subscription per connection
    private boolean isSubscribed = false;

    /**
     * Bound to the main looper, so the delayed reconnect and subscribe runnables always run on the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable reconnectRunnable = null;
    private Runnable subscribeRunnable = null;

    /**
     * Callbacks are invoked directly by the notify methods, on whichever thread triggered the
     * notification.
     */
    public interface OnMessageListener {
        void onNewTransaction(JSONObject transaction);
        void onConnectionStatusChanged(boolean isConnected);
        void onError(String error);
    }

    private WebSocketManager() {}

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized WebSocketManager getInstance() {
        if (instance == null) {
            instance = new WebSocketManager();
        }
        return instance;
    }

    public void connect(String jwtToken) {
        // Returns early only after OPENED has been seen; a client that is still connecting is
        // replaced by the steps below.
        if (stompClient != null && isConnected) {
            Log.d(TAG, "\u2705 WebSocket sudah terhubung");
            return;
        }

        // Re-enables automatic reconnect, and drops any queued reconnect so it cannot start a
        // second connect over this one.
        manualDisconnect = false;
        cancelPendingReconnect();

        String wsBaseUrl = "wss://kedai-ws.example/ws";
        // The token travels in the query string as given, with no encoding applied here.
        String wsUrl = wsBaseUrl
                + "?accessToken=" + jwtToken;

        // Token tidak ikut ditulis ke log
        Log.d(TAG, "\ud83d\udd0c Mencoba koneksi STOMP ke: " + wsBaseUrl);

        try {
            // clear() disposes the old subscriptions but keeps the container usable for the new
            // client's disposables. The old client, not yet open, is then closed, so its socket
            // and heartbeats do not outlive it.
            if (!compositeDisposable.isDisposed()) {
                compositeDisposable.clear();
            }
            if (stompClient != null) stompClient.disconnect();

            stompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, wsUrl);
            stompClient.withServerHeartbeat(10000);
            stompClient.withClientHeartbeat(10000);

            // Lifecycle dengan error handling
            Disposable lifecycleDisposable = stompClient.lifecycle()
                    .subscribe(lifecycleEvent -> {
                        // Only these three event types act; any other lifecycle type is ignored.
                        switch (lifecycleEvent.getType()) {
                            case OPENED:
                                Log.d(TAG, "\u2705 WebSocket TERHUBUNG!");
                                isConnected = true;
                                isSubscribed = false; // Reset subscribe state
                                // Resetting here makes the next outage start again at a 3000 ms
                                // delay.
                                reconnectAttempts = 0;
                                notifyConnectionStatus(true);

                                // Subscribe setelah koneksi terbuka
                                cancelPendingSubscribe();
                                subscribeRunnable = () -> subscribeToNewTransactions();
                                // Waits 300 ms before subscribing; subscribeToNewTransactions
                                // rechecks the flags and retries if the connection is not ready.
                                mainHandler.postDelayed(subscribeRunnable, 300);
                                break;

                            case CLOSED:
                                Log.d(TAG, "\u274c WebSocket TERPUTUS");
                                isConnected = false;
                                isSubscribed = false;
                                notifyConnectionStatus(false);

                                if (!manualDisconnect) {
                                    // Reconnects reuse the token captured by this connect call.
                                    scheduleReconnect(jwtToken);
                                }
                                break;

                            case ERROR:
                                Log.e(TAG, "\u26a0\ufe0f WebSocket ERROR: " + lifecycleEvent.getException());
                                isConnected = false;
                                isSubscribed = false;
                                notifyError(lifecycleEvent.getException().getMessage());

                                if (!manualDisconnect) {
                                    scheduleReconnect(jwtToken);
                                }
                                break;
                        }
                    }, throwable -> {
                        // A failed lifecycle stream only marks the client disconnected and reports
                        // the error; no reconnect is scheduled from here.
                        Log.e(TAG, "\u274c Lifecycle subscription error", throwable);
                        isConnected = false;
                        notifyError(throwable.getMessage());
                    });

            // Registered so that the next connect's clear() or disconnect's dispose() stops this
            // client's lifecycle handling.
            compositeDisposable.add(lifecycleDisposable);
            // The lifecycle handler is attached before connect() starts the socket.
            stompClient.connect();
            Log.d(TAG, "\ud83d\udd04 Connecting...");

        } catch (Exception e) {
            Log.e(TAG, "\u274c Error membuat koneksi", e);
            notifyError(e.getMessage());
            // A failure while building the client goes straight to reconnect; manualDisconnect was
            // already cleared above.
            scheduleReconnect(jwtToken);
        }
    }

    /**
     * Cancel pending reconnect runnable (cegah double reconnect)
     */
    private void cancelPendingReconnect() {
        if (reconnectRunnable != null) {
            // removeCallbacks only affects posts that have not run yet; nulling the field turns
            // later calls into no-ops.
            mainHandler.removeCallbacks(reconnectRunnable);
            reconnectRunnable = null;
            Log.d(TAG, "\ud83d\udeab Cancelled pending reconnect");
        }
    }

    /**
     * Cancel pending subscribe runnable
     */
    private void cancelPendingSubscribe() {
        if (subscribeRunnable != null) {
            mainHandler.removeCallbacks(subscribeRunnable);
            subscribeRunnable = null;
            Log.d(TAG, "\ud83d\udeab Cancelled pending subscribe");
        }
    }

    private void scheduleReconnect(String jwtToken) {
        // Cancel reconnect sebelumnya sebelum schedule yang baru
        cancelPendingReconnect();

        reconnectAttempts++;
        // The delay grows linearly up to the cap: attempt 1 waits 3000 ms, attempt 2 waits 6000
        // ms, attempt 5 waits 15000 ms, and attempt 6 waits min(18000, 15000) = 15000 ms.
        int delay = Math.min(reconnectAttempts * 3000, MAX_RECONNECT_DELAY);
        Log.w(TAG, "\ud83d\udd01 Reconnecting attempt " + reconnectAttempts + " in " + delay + " ms");

        reconnectRunnable = () -> {
            // Rechecked at run time because the connection may have opened, or disconnect may have
            // been called, during the delay.
            if (!isConnected && !manualDisconnect) {
                connect(jwtToken);
            }
        };
        mainHandler.postDelayed(reconnectRunnable, delay);
    }

    /**
     * Subscribe hanya sekali + pastikan connection ready
     */
    private void subscribeToNewTransactions() {
        // The client is null after disconnect, so a late subscribe ends here.
        if (stompClient == null) {
            Log.e(TAG, "\u274c Cannot subscribe: client is null");
            return;
        }

        // Re-polls every 200 ms until the connection opens, or until OPENED or disconnect cancels
        // the pending runnable.
        if (!isConnected) {
            Log.w(TAG, "\u23f3 Client belum ready, tunggu 200ms...");
            // Cancel existing subscribe runnable sebelum schedule yang baru
            cancelPendingSubscribe();
            subscribeRunnable = () -> subscribeToNewTransactions();
            mainHandler.postDelayed(subscribeRunnable, 200);
            return;
        }

        // Prevents a second topic subscription on the same connection; the flag is cleared by
        // OPENED, CLOSED, ERROR and topic stream errors.
        if (isSubscribed) {
            Log.d(TAG, "\u2139\ufe0f Sudah subscribe sebelumnya");
            return;
        }

        try {
            Log.d(TAG, "\ud83d\udcec Subscribing ke /topic/newTransaction...");

            Disposable subscriptionDisposable = stompClient.topic("/topic/newTransaction")
                    .subscribe(stompMessage -> {
                        String payload = stompMessage.getPayload();
                        Log.d(TAG, "\ud83d\udce9 RAW MESSAGE: " + payload);

                        try {
                            // A payload that is not a JSON object throws here and is caught below,
                            // so a bad message is logged and dropped while the subscription stays
                            // active.
                            JSONObject transaction = new JSONObject(payload);

                            // Only messages with both "id" and "transactionDetails" reach
                            // listeners; an absent "total" logs as 0.
                            if (transaction.has("id") && transaction.has("transactionDetails")) {
                                Log.d(TAG, "\ud83c\udfaf Transaksi baru diterima!");
                                Log.d(TAG, "\ud83d\udce6 ID: " + transaction.getString("id"));
                                Log.d(TAG, "\ud83d\udcb0 Total: " + transaction.optInt("total"));

                                notifyNewTransaction(transaction);
                            } else {
                                Log.d(TAG, "\u2139\ufe0f Pesan lain (bukan transaksi): " + payload);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "\u274c Error parse message", e);
                            Log.e(TAG, "\ud83d\udcc4 Payload: " + payload);
                        }
                    }, throwable -> {
                        Log.e(TAG, "\u274c Subscribe error", throwable);
                        // The topic stream has ended; clearing the flag lets the subscribe posted
                        // by the next OPENED add a fresh subscription.
                        isSubscribed = false; // Reset flag on error
                        notifyError(throwable.getMessage());
                    });

            compositeDisposable.add(subscriptionDisposable);
            // Marked as soon as the local subscription is created; no server acknowledgement is
            // awaited.
            isSubscribed = true; // Mark as subscribed
            Log.d(TAG, "\u2705 Subscribe berhasil!");

        } catch (Exception e) {
            Log.e(TAG, "\u274c Error subscribing", e);
            isSubscribed = false;
            notifyError(e.getMessage());
        }
    }

    public void disconnect() {
        Log.d(TAG, "\ud83d\udd0c Disconnecting...");
        // Set first, so a CLOSED event caused by the teardown below does not schedule a reconnect.
        manualDisconnect = true;
        isConnected = false;
        isSubscribed = false;

        // Cancel all pending runnables
        cancelPendingReconnect();
        cancelPendingSubscribe();

        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            // A fresh container replaces the disposed one, so a later connect can add disposables
            // again.
            compositeDisposable = new CompositeDisposable();
        }

        if (stompClient != null) {
            try {
                stompClient.disconnect();
            } catch (Exception e) {
                Log.e(TAG, "Error during disconnect", e);
            }
            // Nulling makes subscribeToNewTransactions bail out and makes the next connect build a
            // new client.
            stompClient = null;
        }

        Log.d(TAG, "\u2705 Disconnected & cleaned up");
    }

    // ===== Listener Management =====
    public void addListener(OnMessageListener listener) {
        // Null and already-present listeners (compared with equals) are ignored, so each listener
        // is called once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            Log.d(TAG, "\ud83d\udc42 Listener ditambahkan, total: " + listeners.size());
        }
    }

    public void removeListener(OnMessageListener listener) {
        if (listener != null) {
            // Removing a listener that is not registered leaves the list unchanged.
            listeners.remove(listener);
            Log.d(TAG, "\ud83d\udd07 Listener dihapus, sisa: " + listeners.size());
        }
    }

    public void clearAllListeners() {
        int size = listeners.size();
        listeners.clear();
        Log.d(TAG, "\ud83e\uddf9 Cleared " + size + " listeners");
    }

    // ===== Notify Listeners =====
    private void notifyNewTransaction(JSONObject transaction) {
        // Only this notifier logs the empty case; the status and error loops simply run zero
        // times.
        if (listeners.isEmpty()) {
            Log.d(TAG, "\u26a0\ufe0f No listeners to notify");
            return;
        }

        Log.d(TAG, "\ud83d\udd14 Notifikasi transaksi ke " + listeners.size() + " listener");

        // CopyOnWriteArrayList aman untuk forEach saat modifikasi bersamaan
        for (OnMessageListener listener : listeners) {
            // Each call is wrapped separately so one throwing listener does not stop the others
            // from being notified.
            try {
                listener.onNewTransaction(transaction);
            } catch (Exception e) {
                Log.e(TAG, "\u274c Error notify listener", e);
            }
        }
    }

    private void notifyConnectionStatus(boolean connected) {
        Log.d(TAG, "\ud83d\udce1 Status koneksi: " + (connected ? "TERHUBUNG" : "TERPUTUS"));

        for (OnMessageListener listener : listeners) {
            try {
                listener.onConnectionStatusChanged(connected);
            } catch (Exception e) {
                Log.e(TAG, "\u274c Error notify status", e);
            }
        }
    }

    private void notifyError(String error) {
        Log.e(TAG, "\u26a0\ufe0f Error: " + error);
        // Stored before notifying, so getLastError already returns this message inside the onError
        // callbacks.
        lastError = error;

        for (OnMessageListener listener : listeners) {
            try {
                listener.onError(error);
            } catch (Exception e) {
                Log.e(TAG, "\u274c Error notify error", e);
            }
        }
    }

    // ===== Public Getters =====
    public boolean isConnected() {
        // Stays false while a connection is still being established, until OPENED arrives.
        return isConnected;
    }

    public String getLastError() {
        return lastError;
    }

    /**
     * Bersihkan semua: koneksi, listener dan callback yang tertunda
     */
    public void cleanup() {
        disconnect();
        clearAllListeners();
        // Removes every post still queued on this handler, beyond the two runnables that
        // disconnect already cancelled.
        mainHandler.removeCallbacksAndMessages(null);
        Log.d(TAG, "\ud83e\uddf9 Full cleanup completed");
    }
}
