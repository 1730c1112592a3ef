/*
 * Holds one catalogue product with its category, Price, stock data and the count in the cart. Only
 * id, name, price and quantity have setters.
 */
package com.dalrilix.kedaimaster.models;

/**
 * A product of the catalogue; quantity is the count in the cart.
 */
public class ProductItem {
    private String id;
    private String name;
    private String imageUrl;
    private CategoryItem category;
    private Price price;
    private boolean stocking;
    private int stock;
    private Stock material;
    /**
     * Defaults to 0 until setQuantity is called; the class itself sets no bounds on it.
     */
    private int quantity;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImageUrl() { return imageUrl; }
    public CategoryItem getCategory() { return category; }
    public Price getPrice() { return price; }
    public void setPrice(Price price) { this.price = price; }
    public boolean isStocking() { return stocking; }
    public int getStock() { return stock; }
    public Stock getMaterial() { return material; }
    public int getQuantity() { return quantity; }
    public void setQuantity(int quantity) { this.quantity = quantity; }
}
