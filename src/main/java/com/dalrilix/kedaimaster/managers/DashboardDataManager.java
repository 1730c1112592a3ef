/*
 * Loads product categories and products from the shop REST API and deletes products and
 * categories, reporting each outcome through listener callbacks. Category and product list
 * responses go from the network callback to a single-thread executor for JSON parsing, and the
 * result or error is posted back through a main-looper Handler. Two flags block a second category
 * or product list fetch until the first finishes; they are cleared in the posted callback or in
 * the network error callback. Deleting a category first deletes its products one request at a
 * time, then the category itself. Call shutdown when done so the parse thread stops.
 */
package com.dalrilix.kedaimaster.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dalrilix.kedaimaster.models.CategoryItem;
import com.dalrilix.kedaimaster.models.ProductItem;
import com.dalrilix.kedaimaster.network.AuthenticatedStringRequest;
import com.dalrilix.kedaimaster.network.RequestQueueSingleton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardDataManager {

    private static final String TAG = "DashboardDataManager";

    private final Context context;
    private final Gson gson;
    private final ExecutorService executorService;
    private final Handler mainHandler;

    /**
     * True from the moment fetchCategories sends its request until its success, parse error or
     * network error callback runs; while true, further calls to fetchCategories return at once and
     * their listener is never called.
     */
    private boolean isCategoriesLoading = false;
    /**
     * Same rule as isCategoriesLoading, for fetchProducts only; fetchProductsByCategory neither
     * reads nor sets it.
     */
    private boolean isProductsLoading = false;

    /**
     * Callbacks for fetchCategories; onError receives either an Indonesian message for display or
     * the sentinel "SESSION_EXPIRED" when the server answered 401.
     */
    public interface OnCategoriesListener {
        void onCategoriesFetched(ArrayList<CategoryItem> categories);
        void onError(String message);
    }

    public interface OnProductsListener {
        void onProductsFetched(ArrayList<ProductItem> products);
        void onError(String message);
    }

    /**
     * Callbacks for deletion: onProgress reports each step of deleteCategoryWithProducts,
     * onProductDeleted fires once per product the server confirms, and onCategoryDeleted carries
     * the server's message or a default.
     */
    public interface OnDeleteListener {
        void onProductDeleted(String productId);
        void onCategoryDeleted(String categoryId, String message);
        void onError(String message);
        void onProgress(String message);
    }

    public DashboardDataManager(Context context) {
        this.context = context;
        this.gson = new GsonBuilder().create();
        // A single worker thread parses responses one at a time, in the order they arrive. After
        // shutdown, the parse task of a response still in flight is discarded.
        this.executorService = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<>(), new ThreadPoolExecutor.DiscardPolicy());
        // Results are posted to the main looper so listeners run and the loading flags are cleared
        // on the main thread, not on the parse worker.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public boolean isCategoriesLoading() { return isCategoriesLoading; }
    public boolean isProductsLoading() { return isProductsLoading; }
    // ==========================================
    // FETCH CATEGORIES
    // ==========================================
    public void fetchCategories(OnCategoriesListener listener) {
        // A call made while a fetch is pending is dropped, not queued, so the second caller's
        // listener gets no callback at all.
        if (isCategoriesLoading) {
            Log.d(TAG, "⚠️ Categories already loading, skip");
            return;
        }
        isCategoriesLoading = true;

        String url = "https://api.shop-demo.example/api/v1/productCategories";

        AuthenticatedStringRequest request = new AuthenticatedStringRequest.Builder(context)
                .setMethod(Request.Method.GET)
                .setUrl(url)
                .setListener(response -> executorService.execute(() -> {
                    try {
                        // Parsing into a JSONArray first makes any body that is not a JSON array
                        // throw, which lands in the catch and becomes onError; the array is then
                        // turned back into text for Gson.
                        JSONArray jsonArray = new JSONArray(response);

                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds CategoryItem objects rather than plain maps.
                        Type type = new TypeToken<ArrayList<CategoryItem>>(){}.getType();
                        ArrayList<CategoryItem> parsed = gson.fromJson(jsonArray.toString(), type);

// Sort ascending by createdAt, entries without createdAt go last
                        if (parsed != null) {
                            // A null createdAt always sorts after a non-null one; two nulls are
                            // equal.
                            parsed.sort((a, b) -> {
                                if (a.getCreatedAt() == null) return b.getCreatedAt() == null ? 0 : 1;
                                if (b.getCreatedAt() == null) return -1;
                                return a.getCreatedAt().compareTo(b.getCreatedAt());
                            });

                            // Tambahkan "Semua" di index 0
                            CategoryItem allCategory = new CategoryItem();
                            // The entry gets id "0" and is added after sorting so it stays first
                            // regardless of createdAt; three categories from the server give a
                            // list of four.
                            allCategory.setId("0");
                            allCategory.setName("Semua");
                            parsed.add(0, allCategory);
                        }

                        // The flag is cleared inside the posted runnable, so it only drops when
                        // the listener is about to receive the list.
                        mainHandler.post(() -> {
                            isCategoriesLoading = false;
                            // A null parse result becomes an empty list, which then lacks the
                            // "Semua" entry because that entry is only added to a non-null result.
                            if (listener != null) listener.onCategoriesFetched(parsed != null ? parsed : new ArrayList<>());
                        });
                    } catch (Exception e) {
                        Log.e(TAG, "Error parsing categories: " + e.getMessage());
                        mainHandler.post(() -> {
                            isCategoriesLoading = false;
                            if (listener != null) listener.onError("Gagal memproses data kategori");
                        });
                    }
                }))
                .setErrorListener(error -> {
                    // Network failures never reach the executor, so the flag is cleared directly
                    // in the error callback.
                    isCategoriesLoading = false;
                    Log.e(TAG, "Error loading categories: " + error.toString());
                    if (listener != null) {
                        // A 401 maps to the sentinel "SESSION_EXPIRED" instead of a display
                        // message, so callers can tell an expired login from other failures;
                        // errors with no HTTP response, such as timeouts, take the generic branch.
                        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            listener.onError("SESSION_EXPIRED");
                        } else {
                            listener.onError("Gagal memuat kategori");
                        }
                    }
                })
                .build();

        RequestQueueSingleton.getInstance(context).addToRequestQueue(request);
    }

    // ==========================================
    // FETCH PRODUCTS
    // ==========================================
    public void fetchProducts(OnProductsListener listener) {
        if (isProductsLoading) {
            Log.d(TAG, "⚠️ Products already loading, skip");
            return;
        }
        isProductsLoading = true;

        String url = "https://api.shop-demo.example/api/v1/products";

        AuthenticatedStringRequest request = new AuthenticatedStringRequest.Builder(context)
                .setMethod(Request.Method.GET)
                .setUrl(url)
                .setListener(response -> executorService.execute(() -> {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        Type type = new TypeToken<ArrayList<ProductItem>>(){}.getType();
                        // Products keep the server's order; unlike categories they are not sorted
                        // and get no extra entry.
                        ArrayList<ProductItem> parsed = gson.fromJson(jsonArray.toString(), type);

                        mainHandler.post(() -> {
                            isProductsLoading = false;
                            if (listener != null) listener.onProductsFetched(parsed != null ? parsed : new ArrayList<>());
                        });
                    } catch (Exception e) {
                        Log.e(TAG, "Error parsing products: " + e.getMessage());
                        mainHandler.post(() -> {
                            isProductsLoading = false;
                            if (listener != null) listener.onError("Gagal memproses data produk");
                        });
                    }
                }))
                .setErrorListener(error -> {
                    isProductsLoading = false;
                    Log.e(TAG, "Error loading products: " + error.toString());
                    if (listener != null) {
                        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            listener.onError("SESSION_EXPIRED");
                        } else {
                            listener.onError("Gagal memuat produk");
                        }
                    }
                })
                .build();

        // Allows a 30-second timeout with one retry; with a backoff multiplier of 1.0 Volley
        // doubles the timeout for the retry, so the second attempt may wait 60 seconds and the
        // whole fetch up to about 90.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000,1, 1.0f));
        RequestQueueSingleton.getInstance(context).addToRequestQueue(request);
    }

    // ==========================================
    // FETCH PRODUCTS BY CATEGORY
    // ==========================================
    public void fetchProductsByCategory(String categoryId, OnProductsListener listener) {
        // No loading flag guards this fetch, so overlapping calls each send a request and each
        // listener receives its own result; categoryId goes into the path as given.
        String url = "https://api.shop-demo.example/api/v1/productCategories/" + categoryId + "/products";

        AuthenticatedStringRequest request = new AuthenticatedStringRequest.Builder(context)
                .setMethod(Request.Method.GET)
                .setUrl(url)
                .setListener(response -> executorService.execute(() -> {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        Type type = new TypeToken<ArrayList<ProductItem>>(){}.getType();
                        ArrayList<ProductItem> parsed = gson.fromJson(jsonArray.toString(), type);

                        mainHandler.post(() -> {
                            if (listener != null) listener.onProductsFetched(parsed != null ? parsed : new ArrayList<>());
                        });
                    } catch (Exception e) {
                        Log.e(TAG, "Error parsing category products: " + e.getMessage());
                        mainHandler.post(() -> {
                            if (listener != null) listener.onError("Gagal memproses data produk");
                        });
                    }
                }))
                .setErrorListener(error -> {
                    Log.e(TAG, "Error loading category products: " + error.toString());
                    if (listener != null) {
                        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            listener.onError("SESSION_EXPIRED");
                        } else {
                            listener.onError("Gagal memuat produk kategori");
                        }
                    }
                })
                .build();

        RequestQueueSingleton.getInstance(context).addToRequestQueue(request);
    }

    // ==========================================
    // DELETE SINGLE PRODUCT
    // ==========================================
    public void deleteProduct(String productId, OnDeleteListener listener) {
        String url = "https://api.shop-demo.example/api/v1/products/" + productId;

        AuthenticatedStringRequest request = new AuthenticatedStringRequest.Builder(context)
                .setMethod(Request.Method.DELETE)
                .setUrl(url)
                .setListener(response -> {
                    // The response body is ignored; any success status counts as deleted.
                    Log.d(TAG, "Product deleted: " + productId);
                    if (listener != null) {
                        listener.onProductDeleted(productId);
                    }
                })
                .setErrorListener(error -> {
                    Log.e(TAG, "Error deleting product: " + productId);
                    // Every failure, 401 included, yields this same message here, whereas the
                    // fetch methods send "SESSION_EXPIRED" for a 401.
                    if (listener != null) listener.onError("Gagal menghapus produk");
                })
                .build();

        // Uses a 10-second timeout and zero retries, so the DELETE is sent once and a timeout is
        // reported as an error rather than resent.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, 0, 1.0f));
        RequestQueueSingleton.getInstance(context).addToRequestQueue(request);
    }

    // ==========================================
    // DELETE CATEGORY WITH ALL PRODUCTS (SEQUENTIAL)
    // ==========================================
    public void deleteCategoryWithProducts(String categoryId,
                                           ArrayList<String> productIds,
                                           OnDeleteListener listener) {
        // With no products to remove, the chain is skipped and only the category delete is sent.
        if (productIds == null || productIds.isEmpty()) {
            deleteCategoryFromServer(categoryId, listener);
            return;
        }
        // Starts the chain at index 0; each product's request is issued only after the previous
        // one completes, so the server sees at most one of these deletes at a time.
        deleteProductsRecursively(productIds, 0, categoryId, listener);
    }

    /**
     * Deletes the id at currentIndex, then calls itself with the next index from that request's
     * callback, whether the delete succeeded or failed, and deletes the category once the index
     * passes the end. For three ids the progress reads "Menghapus produk 1/3...", "2/3...",
     * "3/3...", then "Menghapus kategori...". The list is read at every step, so it must not
     * change until the chain ends.
     */
    private void deleteProductsRecursively(ArrayList<String> productIds,
                                           int currentIndex,
                                           String categoryId,
                                           OnDeleteListener listener) {
        // Also reached after the last product, so the category delete always follows, even when
        // every product delete failed.
        if (currentIndex >= productIds.size()) {
            deleteCategoryFromServer(categoryId, listener);
            return;
        }

        if (listener != null) {
            listener.onProgress("Menghapus produk " + (currentIndex + 1) + "/" + productIds.size() + "...");
        }

        String productId = productIds.get(currentIndex);
        String url = "https://api.shop-demo.example/api/v1/products/" + productId;

        AuthenticatedStringRequest deleteRequest = new AuthenticatedStringRequest.Builder(context)
                .setMethod(Request.Method.DELETE)
                .setUrl(url)
                .setListener(response -> {
                    Log.d(TAG, "Product deleted: " + productId);
                    if (listener != null) listener.onProductDeleted(productId);
                    deleteProductsRecursively(productIds, currentIndex + 1, categoryId, listener);
                })
                .setErrorListener(error -> {
                    // A failed product is logged and skipped, with neither onError nor
                    // onProductDeleted, so the caller can count onProductDeleted calls to see how
                    // many products went through.
                    Log.e(TAG, "Error deleting product: " + productId + ", skipping...");
                    deleteProductsRecursively(productIds, currentIndex + 1, categoryId, listener);
                })
                .build();

        deleteRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, 0, 1.0f));
        RequestQueueSingleton.getInstance(context).addToRequestQueue(deleteRequest);
    }

    /**
     * Sends the category DELETE and reports the server's message on success or failure; every
     * deleteCategoryWithProducts chain ends here.
     */
    private void deleteCategoryFromServer(String categoryId, OnDeleteListener listener) {
        if (listener != null) listener.onProgress("Menghapus kategori...");

        String url = "https://api.shop-demo.example/api/v1/productCategories/" + categoryId;

        AuthenticatedStringRequest deleteCatRequest = new AuthenticatedStringRequest.Builder(context)
                .setMethod(Request.Method.DELETE)
                .setUrl(url)
                .setListener(response -> {
                    String message = "Kategori berhasil dihapus";
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        // optString keeps the default when the key is missing, and a body that is
                        // not a JSON object is caught and also keeps the default.
                        message = jsonResponse.optString("message", message);
                    } catch (Exception e) {
                        // ignore
                    }
                    if (listener != null) listener.onCategoryDeleted(categoryId, message);
                })
                .setErrorListener(error -> {
                    String errorMessage = "Gagal menghapus kategori";
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        try {
                            // The error body is decoded with the platform default charset and read
                            // for a "message" field; if the field is absent or the body is not
                            // JSON, the generic text stays.
                            String errorBody = new String(error.networkResponse.data);
                            JSONObject jsonError = new JSONObject(errorBody);
                            errorMessage = jsonError.optString("message", errorMessage);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                    if (listener != null) {
                        // A 401 overrides any server message, so SESSION_EXPIRED reaches the
                        // caller even when the body carried one.
                        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                            listener.onError("SESSION_EXPIRED");
                        } else {
                            listener.onError(errorMessage);
                        }
                    }
                })
                .build();

        // Same single-attempt, 10-second policy as the product deletes.
        deleteCatRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, 0, 1.0f));
        RequestQueueSingleton.getInstance(context).addToRequestQueue(deleteCatRequest);
    }

    // ==========================================
    // CLEANUP
    // ==========================================
    public void shutdown() {
        // Parse tasks that are already queued still run; a response arriving after shutdown is
        // dropped.
        if (executorService != null && !executorService.isShutdown()) {
            // The isShutdown check makes repeated calls harmless; the executor is never recreated,
            // so this manager cannot parse fetch results again afterwards.
            executorService.shutdown();
        }
    }
}
