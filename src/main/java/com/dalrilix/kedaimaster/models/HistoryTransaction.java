package com.dalrilix.kedaimaster.models;

import java.util.List;

/**
 * A transaction as the backend lists it, with its lines.
 */
public class HistoryTransaction {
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
    private int total;
    private boolean paid;
    private boolean canceled;
    private boolean complete;
    private String instance;
    private List<TransactionDetail> transactionDetails;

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
    public List<TransactionDetail> getTransactionDetails() { return transactionDetails; }

    public static class TransactionDetail {
        private Product product;
        private int qty;
        private int unitPrice;
        private int amount;

        public Product getProduct() { return product; }
        public int getQty() { return qty; }
        public int getUnitPrice() { return unitPrice; }
        public int getAmount() { return amount; }

        public static class Product {
            private String id;
            private String name;

            public String getId() { return id; }
            public String getName() { return name; }
        }
    }
}
