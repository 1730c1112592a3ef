/*
 * Loads the material stock list from a REST API and records stock-in and stock-out changes for
 * single items, all through the shared Volley request queue. Fetch responses are parsed with Gson
 * on a single background thread and handed back to the listener on the main thread through
 * mainHandler. The stock change methods send a PUT with a JSON body. On success they update the
 * passed Stock object in place and report it with its list position. Every request reads the
 * bearer token from Preferences when its headers are built. shutdown only affects the parsing
 * thread.
 */
package com.dalrilix.kedaimaster.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalrilix.kedaimaster.models.Stock;
import com.dalrilix.kedaimaster.network.RequestQueueSingleton;
import com.dalrilix.kedaimaster.utils.Preferences;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class StockDataManager {
    private static final String TAG = "StockDataManager";

    private final Context context;
    private final Preferences preferences;
    private final Gson gson;
    private final ExecutorService executorService;
    private final Handler mainHandler;

    /**
     * Callers receive results through these three callbacks. onStockUpdated passes back the same
     * Stock instance and position the caller supplied, so a list adapter can refresh that row.
     */
    public interface OnStockDataListener {
        void onStocksFetched(ArrayList<Stock> stockList);
        void onStockUpdated(Stock updatedStock, int position, String message);
        void onError(String error);
    }

    public StockDataManager(Context context) {
        this.context = context;
        this.preferences = new Preferences(context);
        this.gson = new Gson();
        // This is a single background thread used only to parse fetched JSON off the main thread.
        // After shutdown, the parsing work of a later fetch response is discarded.
        this.executorService = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(), new ThreadPoolExecutor.DiscardPolicy());
        // Used to bring parse results from the background thread back to the main thread before
        // the listener is called.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public void fetchStocks(OnStockDataListener listener) {
        String url = "https://api.example/api/v1/materials";

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                response -> executorService.execute(() -> {
                    // Volley delivers the response on the main thread, so the Gson parsing is
                    // handed to the single executor to keep large lists off the UI thread.
                    try {
                        Log.d(TAG, "Response Stock: " + response.toString());

                        Type listType = new TypeToken<List<Stock>>(){}.getType();
                        // Parsing the array's string form through TypeToken keeps the generic
                        // element type, so each element becomes a Stock instead of a map.
                        ArrayList<Stock> list = gson.fromJson(response.toString(), listType);

                        mainHandler.post(() -> {
                            if (listener != null) {
                                // A null parse result is replaced with an empty list, so the
                                // listener never receives null.
                                listener.onStocksFetched(list != null ? list : new ArrayList<>());
                            }
                        });
                    } catch (Exception e) {
                        Log.e(TAG, "Parse error: " + e.getMessage());
                        mainHandler.post(() -> {
                            if (listener != null) {
                                listener.onError("Gagal memproses data stock");
                            }
                        });
                    }
                }),
                error -> {
                    // Network and HTTP errors skip the executor and reach the listener directly on
                    // Volley's delivery thread. The message tells them apart from parse errors.
                    Log.e(TAG, "Error: " + error.getMessage());

                    if (listener != null) {
                        listener.onError("Gagal memuat data stock");
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                // The token is read when Volley asks for headers, so a token saved after this
                // method is called is still used.
                headers.put("Authorization", "Bearer " + preferences.getPreferencesString("accessToken"));
                return headers;
            }
        };

        RequestQueue queue = RequestQueueSingleton.getInstance(context).getRequestQueue();
        queue.add(jsonArrayRequest);
    }

    /**
     * Sends the added quantity and unit price. The expected new stock is worked out before sending
     * from the current stock string, so a null or non-numeric stock throws NumberFormatException
     * right away and nothing is sent.
     */
    public void stockIn(Stock stock, int qty, double unitPrice, int position, OnStockDataListener listener) {
        String url = "https://api.example/api/v1/materials/" + stock.getId() + "/stockIn";

        // Hitung stok baru (jika berhasil)
        int newStock = Integer.parseInt(stock.getStock()) + qty;

        // Example: stock "10" and qty 5 give newStock 15, which is written into the Stock object
        // only after the server accepts the change.
        StringRequest stringRequest = new StringRequest(
                Request.Method.PUT,
                url,
                response -> {
                    Log.d(TAG, "StockIn Response: " + response);
                    stock.setStock(String.valueOf(newStock));
                    if (listener != null) {
                        listener.onStockUpdated(stock, position, "Stok berhasil ditambah +" + qty);
                    }
                },
                error -> {
                    // Handle error
                    if (error.networkResponse != null) {
                        // The error branch also treats a 2xx status as success and applies the
                        // same local update and message as a normal response.
                        int statusCode = error.networkResponse.statusCode;

                        // Jika status 200-299, dianggap berhasil
                        if (statusCode >= 200 && statusCode < 300) {
                            stock.setStock(String.valueOf(newStock));
                            if (listener != null) {
                                listener.onStockUpdated(stock, position, "Stok berhasil ditambah +" + qty);
                            }
                        } else {
                            // Status error beneran
                            if (listener != null) {
                                listener.onError("Gagal menambah stok (Error " + statusCode + ")");
                            }
                        }
                    } else {
                        // Tidak ada response = error koneksi
                        if (listener != null) {
                            // Any error without a network response is reported as no connection,
                            // and with the policy below that includes a timeout after 10 seconds.
                            listener.onError("Tidak ada koneksi internet");
                        }
                    }
                }
        ) {
            @Override
            public byte[] getBody() {
                try {
                    // Example body: {"qty":5,"unitPrice":12500.0}. unitPrice is a double, so it is
                    // sent with a decimal part.
                    JSONObject jsonBody = new JSONObject();
                    jsonBody.put("qty", qty);
                    jsonBody.put("unitPrice", unitPrice);
                    return jsonBody.toString().getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + preferences.getPreferencesString("accessToken"));
                return headers;
            }
        };
        // Zero retries means one attempt only. A PUT that timed out is not sent again, which could
        // otherwise apply the same stock change twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000, // 10 detik timeout
                0,     // 0 retry (tidak retry)
                1.0f
        ));
        // The tag lets callers cancel pending stock-in requests with
        // RequestQueue.cancelAll("stock_in").
        stringRequest.setTag("stock_in");
        RequestQueueSingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Mirrors stockIn but sends only qty. The new stock is the current value minus qty, with no
     * lower bound here: stock "3" and qty 5 give -2.
     */
    public void stockOut(Stock stock, int qty, int position, OnStockDataListener listener) {
        String url = "https://api.example/api/v1/materials/" + stock.getId() + "/stockOut";

        // Hitung stok baru (jika berhasil)
        int newStock = Integer.parseInt(stock.getStock()) - qty;

        StringRequest stringRequest = new StringRequest(
                Request.Method.PUT,
                url,
                response -> {
                    Log.d(TAG, "StockOut Response: " + response);

                    stock.setStock(String.valueOf(newStock));
                    if (listener != null) {
                        listener.onStockUpdated(stock, position, "Stok berhasil dikurangi -" + qty);
                    }
                },
                error -> {
                    // Same outcome rules as stockIn: a 2xx status counts as success, another
                    // status is reported with its code, and no response is reported as no
                    // connection.
                    if (error.networkResponse != null) {
                        int statusCode = error.networkResponse.statusCode;

                        // Jika status 200-299, sebenarnya berhasil
                        if (statusCode >= 200 && statusCode < 300) {
                            stock.setStock(String.valueOf(newStock));
                            if (listener != null) {
                                listener.onStockUpdated(stock, position, "Stok berhasil dikurangi -" + qty);
                            }
                        } else {
                            // Status error beneran
                            if (listener != null) {
                                listener.onError("Gagal mengurangi stok (Error " + statusCode + ")");
                            }
                        }
                    } else {
                        // Tidak ada response = error koneksi
                        if (listener != null) {
                            listener.onError("Tidak ada koneksi internet");
                        }
                    }
                }
        ) {
            @Override
            public byte[] getBody() {
                try {
                    JSONObject jsonBody = new JSONObject();
                    jsonBody.put("qty", qty);
                    return jsonBody.toString().getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer " + preferences.getPreferencesString("accessToken"));
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                1.0f
        ));
        // Tagged separately from stock-in, so each kind can be cancelled on its own.
        stringRequest.setTag("stock_out");
        RequestQueueSingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Stops only the parsing thread, so a fetch answered later is dropped. Stock-in and stock-out
     * requests already queued continue and can still deliver results.
     */
    public void shutdown() {
        // The isShutdown check makes repeated calls harmless. Volley requests are not cancelled
        // here.
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
    }
}
