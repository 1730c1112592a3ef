package com.dalrilix.kedaimaster.models;

/**
 * A material in stock with its unit of measure; the backend sends the stock as text.
 */
public class Stock {
    private String id;
    private String name;
    private String remarks;
    /**
     * Kept as text and never parsed here. setStock stores whatever text it is given.
     */
    private String stock;
    private Uom uom;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getRemarks() { return remarks; }
    public String getStock() { return stock; }
    public void setStock(String stock) { this.stock = stock; }
    public Uom getUom() { return uom; }

    /**
     * The unit of measure for the stock count.
     */
    public static class Uom {
        private String id;
        private String name;
        private String imageUrl;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getImageUrl() { return imageUrl; }
    }
}
