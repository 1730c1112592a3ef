package com.dalrilix.kedaimaster.models;

/**
 * One row of a sectioned product list: a category header or a product.
 */
public class SectionItem {
    private final String headerTitle;
    private final ProductItem product;

    public SectionItem(String headerTitle, ProductItem product) {
        this.headerTitle = headerTitle;
        this.product = product;
    }

    /**
     * A row is a header exactly when product is null, so product rows need a non-null product.
     */
    public boolean isHeader() { return product == null; }
    public String getHeaderTitle() { return headerTitle; }
    public ProductItem getProduct() { return product; }
}
