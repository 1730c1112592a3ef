/*
 * Models a past transaction. Transaction supplies the header fields, and TransactionDetail is the
 * line type, giving the product's id and name with quantity, unit price and amount.
 * OnlineOrder.OrderDetail reuses this line type.
 */
package com.dalrilix.kedaimaster.models;

/**
 * A transaction of the history, with its lines.
 */
public class HistoryTransaction extends Transaction<HistoryTransaction.TransactionDetail> {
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
