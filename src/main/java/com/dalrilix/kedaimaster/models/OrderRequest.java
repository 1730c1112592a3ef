/*
 * Gathers the values for a new transaction in one immutable object: the header values as strings
 * plus a list of OrderItem lines. It has no getters, so only reflection, such as a JSON
 * serializer, can read its fields from outside.
 */
package com.dalrilix.kedaimaster.models;

import java.util.List;

/**
 * Body of a new transaction.
 */
public class OrderRequest {
    private final String createdOn;
    private final String paymentType;
    private final String servingType;
    private final String notes;
    private final String customerName;
    private final String customerPhone;
    /**
     * The caller's list is stored as given, so later changes to that list show in this request.
     */
    private final List<OrderItem> transactionDetails;

    public OrderRequest(String createdOn, String paymentType, String servingType, String notes,
                        String customerName, String customerPhone, List<OrderItem> transactionDetails) {
        this.createdOn = createdOn;
        this.paymentType = paymentType;
        this.servingType = servingType;
        this.notes = notes;
        this.customerName = customerName;
        this.customerPhone = customerPhone;
        this.transactionDetails = transactionDetails;
    }
}
