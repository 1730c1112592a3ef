package com.dalrilix.kedaimaster.models;

/**
 * An order that is not complete yet, with its lines and the tag OnlineOrderAdapter gives it.
 */
public class OnlineOrder extends Transaction<OnlineOrder.OrderDetail> {
    /** WHATSAPP, ONLINE or BAYAR_NANTI, given on the device by OnlineOrderAdapter. */
    private transient String tag;

    /**
     * The field is transient, so serialization skips it; it must be set again after loading.
     */
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }

    public static class OrderDetail extends HistoryTransaction.TransactionDetail {
    }
}
