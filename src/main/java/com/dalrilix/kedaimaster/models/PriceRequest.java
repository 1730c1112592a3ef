package com.dalrilix.kedaimaster.models;

/**
 * Body of a product's price update: the unit price as text and the date it takes effect.
 */
public class PriceRequest {
    /**
     * The price is kept as text, like Price.unitPrice.
     */
    private final String unitPrice;
    private final String effectiveDate;

    public PriceRequest(String unitPrice, String effectiveDate) {
        this.unitPrice = unitPrice;
        this.effectiveDate = effectiveDate;
    }

    /**
     * For example: PriceRequest{unitPrice=15000, effectiveDate=...}.
     */
    @Override
    public String toString() {
        return "PriceRequest{unitPrice=" + unitPrice + ", effectiveDate=" + effectiveDate + "}";
    }
}
