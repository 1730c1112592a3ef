/*
 * Holds a product id, quantity and unit price; it has no getters and is only built and passed on,
 * as inside OrderRequest.
 */
package com.dalrilix.kedaimaster.models;

/**
 * One line of a new order.
 */
public class OrderItem {
    private final String productId;
    private final int qty;
    private final int unitPrice;

    public OrderItem(String productId, int qty, int unitPrice) {
        this.productId = productId;
        this.qty = qty;
        this.unitPrice = unitPrice;
    }
}
