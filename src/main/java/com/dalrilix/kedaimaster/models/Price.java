package com.dalrilix.kedaimaster.models;

import com.dalrilix.kedaimaster.utils.CommonsUtil;

/**
 * A product's price; the backend sends the unit price as text.
 */
public class Price {
    private String unitPrice;

    public String getUnitPrice() { return unitPrice; }
    public void setUnitPrice(String unitPrice) { this.unitPrice = unitPrice; }

    /**
     * The cast drops the fraction, so "15000.75" gives 15000.
     */
    public int getUnitPriceAsInt() {
        return (int) CommonsUtil.safeParseDouble(unitPrice);
    }
}
