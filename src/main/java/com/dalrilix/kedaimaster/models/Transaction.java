/*
 * Shared base for the transaction models. It holds the header fields of one transaction and a list
 * of lines whose type D each subclass chooses: TransactionDetail for HistoryTransaction and
 * OrderDetail for OnlineOrder. It is abstract and package-private, so only classes of this package
 * can extend it. Its fields have no setters, so they are filled from outside the class, such as by
 * reflection.
 */
package com.dalrilix.kedaimaster.models;

import java.util.List;

/**
 * A transaction as the backend lists it, with its lines of type D.
 */
abstract class Transaction<D> {
    private String id;
    private String refNo;
    private String createdOn;
    private String createdBy;
    private String updatedBy;
    private String customerName;
    private String customerPhone;
    private String notes;
    private String paymentType;
    private String servingType;
    /**
     * A whole number; the class does not check it against the lines.
     */
    private int total;
    /**
     * paid, canceled and complete are independent flags, and nothing here rules out any
     * combination of them.
     */
    private boolean paid;
    private boolean canceled;
    private boolean complete;
    private String instance;
    /**
     * Null until filled, so code that loops over it should check for null.
     */
    private List<D> transactionDetails;

    public String getId() { return id; }
    public String getRefNo() { return refNo; }
    public String getCreatedOn() { return createdOn; }
    public String getCreatedBy() { return createdBy; }
    public String getUpdatedBy() { return updatedBy; }
    public String getCustomerName() { return customerName; }
    public String getCustomerPhone() { return customerPhone; }
    public String getNotes() { return notes; }
    public String getPaymentType() { return paymentType; }
    public String getServingType() { return servingType; }
    public int getTotal() { return total; }
    public boolean isPaid() { return paid; }
    public boolean isCanceled() { return canceled; }
    public boolean isComplete() { return complete; }
    public String getInstance() { return instance; }
    public List<D> getTransactionDetails() { return transactionDetails; }
}
