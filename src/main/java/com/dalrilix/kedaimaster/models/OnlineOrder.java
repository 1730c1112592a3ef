package com.dalrilix.kedaimaster.models;

import java.util.List;

/**
 * An order that is not complete yet, as the backend lists it, with its lines.
 */
public class OnlineOrder {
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
    private List<OrderDetail> transactionDetails;
    /** WHATSAPP, ONLINE or BAYAR_NANTI, given on the device by OnlineOrderAdapter. */
    private transient String tag;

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
    public List<OrderDetail> getTransactionDetails() { return transactionDetails; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }

    public static class OrderDetail {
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
