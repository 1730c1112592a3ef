/*
 * Keeps one shared cart of ProductItem objects keyed by product id and tells registered listeners
 * on the main thread after each change. Mutators set the quantity on the stored item, copy it onto
 * the caller's object, record it as the last changed product, then notify either at once or
 * through a 100 ms throttle that merges bursts into one callback. All public methods and the
 * posted callback take the same instance lock.
 */
package com.dalrilix.kedaimaster.utils;

import android.os.Handler;
import android.os.Looper;

import com.dalrilix.kedaimaster.models.ProductItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CartManager {
    private static CartManager instance;
    /**
     * Maps product id to the first ProductItem stored for it; a later call with another object of
     * the same id changes this stored instance rather than replacing it.
     */
    private final ConcurrentHashMap<String, ProductItem> cartItems = new ConcurrentHashMap<>();
    private final List<OnCartUpdatedListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProductItem lastChangedProduct;
    /**
     * The delayed Runnable queued on mainHandler, kept so a newer change or an immediate notify
     * can cancel it; null when none is queued.
     */
    private Runnable pendingNotify;
    /**
     * Time of the last notify; starting at 0 lets the first change notify at once.
     */
    private long lastUpdateTime = 0;
    private static final long UPDATE_DELAY = 100; // milliseconds

    public interface OnCartUpdatedListener {
        void onCartUpdated(ProductItem updatedProduct);
    }

    private CartManager() {}

    public static synchronized CartManager getInstance() {
        if (instance == null) {
            instance = new CartManager();
        }
        return instance;
    }

    /**
     * Null and duplicate listeners are ignored, so each listener is called at most once per
     * notify.
     */
    public synchronized void addOnCartUpdatedListener(OnCartUpdatedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeOnCartUpdatedListener(OnCartUpdatedListener listener) {
        listeners.remove(listener);
    }

    public synchronized void addToCart(ProductItem product) {
        if (product == null || product.getId() == null) return;

        // A stored item is incremented and its count copied to the caller's object; otherwise the
        // caller's object itself becomes the stored item with quantity 1.
        ProductItem existing = cartItems.get(product.getId());
        if (existing != null) {
            existing.setQuantity(existing.getQuantity() + 1);
            product.setQuantity(existing.getQuantity());
        } else {
            product.setQuantity(1);
            cartItems.put(product.getId(), product);
        }

        lastChangedProduct = product;
        scheduleNotify();
    }

    public synchronized void decreaseFromCart(ProductItem product) {
        if (product == null || product.getId() == null) return;

        ProductItem existing = cartItems.get(product.getId());
        if (existing != null) {
            int currentQty = existing.getQuantity();
            // At quantity 1 the item is removed and set to 0; an id not in the cart changes
            // nothing and notifies no one.
            if (currentQty > 1) {
                existing.setQuantity(currentQty - 1);
            } else {
                cartItems.remove(product.getId());
                existing.setQuantity(0);
            }
            product.setQuantity(existing.getQuantity());
            lastChangedProduct = product;
            scheduleNotify();
        }
    }

    public synchronized void updateQty(ProductItem product, int qty) {
        if (product == null || product.getId() == null) return;

        // Zero or negative quantities remove the item like removeItem does, but still go through
        // the throttle.
        if (qty <= 0) {
            cartItems.remove(product.getId());
            product.setQuantity(0);
        } else {
            ProductItem existing = cartItems.get(product.getId());
            if (existing != null) {
                existing.setQuantity(qty);
            } else {
                product.setQuantity(qty);
                cartItems.put(product.getId(), product);
            }
            product.setQuantity(qty);
        }

        lastChangedProduct = product;
        scheduleNotify();
    }

    public synchronized void removeItem(ProductItem product) {
        if (product == null || product.getId() == null) return;

        cartItems.remove(product.getId());
        product.setQuantity(0);

        lastChangedProduct = product;
        // Removal skips the throttle: it notifies directly and cancels any pending delayed notify.
        notifyListeners();
    }

    public void removeFromCart(ProductItem product) {
        removeItem(product);
    }

    public synchronized void clearCart() {
        // Stored items are zeroed before the map is cleared, so references kept by callers show 0;
        // listeners then receive null.
        for (ProductItem product : cartItems.values()) {
            product.setQuantity(0);
        }
        cartItems.clear();
        lastChangedProduct = null;
        notifyListeners();
    }

    /**
     * A new list each call, so changing it leaves the map alone, but its elements are the stored
     * items themselves.
     */
    public synchronized List<ProductItem> getCartItems() {
        return new ArrayList<>(cartItems.values());
    }

    public synchronized ArrayList<ProductItem> getCartProducts() {
        return new ArrayList<>(cartItems.values());
    }

    public synchronized boolean isCartEmpty() {
        return cartItems.isEmpty();
    }

    public synchronized double getTotalPrice() {
        double total = 0.0;
        for (ProductItem product : cartItems.values()) {
            try {
                double price = 0.0;
                // A missing price counts as 0; unit price "12500" with quantity 2 adds 25000. An
                // item whose read throws is skipped.
                if (product.getPrice() != null && product.getPrice().getUnitPrice() != null) {
                    price = CommonsUtil.safeParseDouble(product.getPrice().getUnitPrice());
                }
                total += price * product.getQuantity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return total;
    }

    public synchronized int getQuantity(ProductItem product) {
        if (product == null || product.getId() == null) return 0;
        ProductItem existing = cartItems.get(product.getId());
        return existing != null ? existing.getQuantity() : 0;
    }

    public synchronized ProductItem getLastChangedProduct() {
        return lastChangedProduct;
    }

    // ===== PRIVATE METHODS =====

    private void scheduleNotify() {
        // Runs only from methods holding the lock. Within 100 ms of the last notify the pending
        // callback is replaced by one due 100 ms from now: changes at 0, 30 and 60 ms notify at 0,
        // then once at 160 ms with the product changed at 60.
        long currentTime = System.currentTimeMillis();

        // Remove pending notify
        if (pendingNotify != null) {
            mainHandler.removeCallbacks(pendingNotify);
        }

        // Check if we should delay the update
        if (currentTime - lastUpdateTime < UPDATE_DELAY) {
            pendingNotify = this::notifyListeners;
            mainHandler.postDelayed(pendingNotify, UPDATE_DELAY);
        } else {
            notifyListeners();
        }
    }

    private synchronized void notifyListeners() {
        lastUpdateTime = System.currentTimeMillis();

        if (pendingNotify != null) {
            mainHandler.removeCallbacks(pendingNotify);
            pendingNotify = null;
        }

        // Read now, not when the posted callback runs, so listeners get the product as of this
        // notify.
        final ProductItem updated = lastChangedProduct;
        mainHandler.post(() -> {
            synchronized (CartManager.this) {
                // Iterates a copy so a listener that adds or removes listeners does not disturb
                // the loop; each listener's exception is caught so later ones still run.
                List<OnCartUpdatedListener> listenerCopy = new ArrayList<>(listeners);
                for (OnCartUpdatedListener listener : listenerCopy) {
                    if (listener != null) {
                        try {
                            listener.onCartUpdated(updated);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
