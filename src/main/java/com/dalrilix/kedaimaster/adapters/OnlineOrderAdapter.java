/*
 * Shows pending orders in a RecyclerView, keeping only the orders that shouldDisplay accepts and
 * stamping each one with a source tag that onBindViewHolder later turns into colors and status
 * text. Orders arrive in four ways: whole replacement (updateData), incremental sync
 * (mergeOrdersFromApi), single insert (addOrder) or single removal (removeOrder). Each path that
 * inserts orders also re-sorts the list newest first by its createdOn string and notifies the
 * view. shouldDisplay writes the tag onto the order object itself, while a list given to the
 * constructor is neither filtered nor tagged. LocalPayLaterManager, built from the same context,
 * reports whether an order id was marked pay-later on this device.
 */
package com.dalrilix.kedaimaster.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrilix.kedaimaster.R;
import com.dalrilix.kedaimaster.managers.LocalPayLaterManager;
import com.dalrilix.kedaimaster.models.OnlineOrder;
import com.dalrilix.kedaimaster.utils.CommonsUtil;
import com.dalrilix.kedaimaster.utils.CurrencyHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter untuk menampilkan daftar order online
 */
public class OnlineOrderAdapter extends RecyclerView.Adapter<OnlineOrderAdapter.OrderViewHolder> {

    private static final String TAG = "OnlineOrderAdapter";

    private final Context context;
    /**
     * Replaced by a new list in updateData and makeDistinct, but edited in place by addOrder,
     * removeOrder and mergeOrdersFromApi, so a non-null list passed to the constructor is itself
     * modified until the first replacement.
     */
    private List<OnlineOrder> orderList;
    private final OnOrderClickListener clickListener;
    private final LocalPayLaterManager localPayLaterManager;

    /**
     * Receives the order bound to a row when that row's container is tapped; with a null listener
     * a tap is only logged.
     */
    public interface OnOrderClickListener {
        void onOrderClick(OnlineOrder order);
    }

    public OnlineOrderAdapter(Context context,
                              List<OnlineOrder> orderList,
                              OnOrderClickListener listener) {
        this.context = context;
        // A null list becomes an empty one, so the add, remove and merge methods can index into it
        // without a null check.
        this.orderList = (orderList != null) ? orderList : new ArrayList<>();
        this.clickListener = listener;
        this.localPayLaterManager = new LocalPayLaterManager(context);
        Log.d(TAG, "🔧 Adapter created with " + this.orderList.size() + " orders");
    }

    /**
     * Update data dari API - hanya order yang lolos filter shouldDisplay yang disimpan
     */
    public void updateData(List<OnlineOrder> newOrders) {
        Log.d(TAG, "🔥 Received " + (newOrders != null ? newOrders.size() : 0) + " orders from API");
        // This loop only logs the raw input; the filtering happens in the loop below.
        if (newOrders != null) {
            for (OnlineOrder o : newOrders) {
                Log.d(TAG, "➡️ Order before filter: " + o.getRefNo()
                        + " | paid=" + o.isPaid()
                        + " | canceled=" + o.isCanceled()
                        + " | createdBy=" + o.getCreatedBy());
            }
        }

        // A null argument empties the list instead of keeping the current rows.
        if (newOrders == null) {
            orderList = new ArrayList<>();
        } else {
            List<OnlineOrder> filteredOrders = new ArrayList<>();

            for (OnlineOrder order : newOrders) {
                // shouldDisplay also sets the order's tag, so every order kept here carries the
                // tag that binding reads.
                if (shouldDisplay(order)) {
                    filteredOrders.add(order);
                    Log.d(TAG, "✅ Order passed filter: " + order.getRefNo()
                            + " | paid=" + order.isPaid()
                            + " | canceled=" + order.isCanceled()
                            + " | createdBy=" + order.getCreatedBy()
                            + " | tag=" + order.getTag());
                }
            }

            // Newest first by comparing createdOn as strings, so the order is chronological only
            // while every value shares one fixed-width format. Orders without createdOn go last.
            Collections.sort(filteredOrders, (o1, o2) -> {
                if (o1.getCreatedOn() == null || o2.getCreatedOn() == null) {
                    // Boolean.compare(false, true) is -1, so when only o2 lacks createdOn, o1
                    // sorts first; when both lack it they compare as equal.
                    return Boolean.compare(o1.getCreatedOn() == null, o2.getCreatedOn() == null);
                }
                // The operands are swapped (o2 before o1) so the larger string, the later time,
                // sorts first.
                return o2.getCreatedOn().compareTo(o1.getCreatedOn());
            });

            orderList = filteredOrders;
        }

        Log.d(TAG, "📊 Data updated: " + orderList.size() + " pending orders");
        // A full refresh is needed because filtering and sorting can move any row.
        notifyDataSetChanged();
    }

    /**
     * Cek apakah order harus ditampilkan:
     * 1. Bayar Nanti online (lokal - di HP ini) dan belum bayar
     * 2. Dari WhatsApp (createdBy = "unknown", instance tidak kosong)
     * 3. Online (createdBy = "unknown", instance kosong)
     * 4. Dari Kasir (createdBy != "unknown") dan belum bayar
     * JANGAN TAMPILKAN: orderan yang sudah selesai (complete = true)
     * JANGAN TAMPILKAN: orderan yang dibatalkan (canceled = true)
     */
    private boolean shouldDisplay(OnlineOrder order) {
        if (order == null) {
            Log.d(TAG, "❌ Order is null");
            return false;
        }

        // FILTER RETURN / CANCEL - TIDAK DITAMPILKAN
        boolean isCanceled = order.isCanceled();
        boolean isComplete = order.isComplete();

        // Cancellation is checked before any source rule, so a canceled order is rejected whether
        // or not it is paid and wherever it came from.
        if (isCanceled) {
            Log.d(TAG, "❌ Order " + order.getRefNo() + " REJECTED: canceled=true");
            return false;
        }

        // FILTER ORDERAN YANG SUDAH SELESAI - TIDAK DITAMPILKAN
        if (isComplete) {
            Log.d(TAG, "❌ Order " + order.getRefNo() + " REJECTED: complete=true (sudah selesai)");
            return false;
        }

        // Trimming means padded values still match "unknown". A null createdBy becomes the empty
        // string, which fails conditions 2 to 4, so such an order is shown only if it is locally
        // marked pay-later.
        String createdBy = (order.getCreatedBy() != null) ? order.getCreatedBy().trim() : "";
        String instance = (order.getInstance() != null) ? order.getInstance().trim() : "";
        boolean isPaid = order.isPaid();

        Log.d(TAG, "🔍 Checking order " + order.getRefNo()
                + " | createdBy='" + createdBy + "'"
                + " | instance='" + instance + "'"
                + " | paid=" + isPaid
                + " | complete=" + isComplete);

        // KONDISI 1: Bayar nanti online (lokal)
        if (localPayLaterManager.isLocalPayLater(order.getId()) && !isPaid) {
            // The local pay-later check runs first, so an unpaid order marked on this device is
            // tagged BAYAR_NANTI even when its createdBy is "unknown" and it would otherwise count
            // as WhatsApp or online.
            order.setTag("BAYAR_NANTI");
            Log.d(TAG, "🟢 Order " + order.getRefNo() + " tagged as BAYAR_NANTI (LOCAL)");
            return true;
        }

        // KONDISI 2: Dari WhatsApp (createdBy = "unknown" DAN instance TIDAK KOSONG)
        if (createdBy.equalsIgnoreCase("unknown") && !instance.isEmpty()) {
            // Conditions 2 and 3 do not look at isPaid, so paid WhatsApp and online orders stay
            // listed until they are complete or canceled; this is why binding has "SUDAH BAYAR"
            // texts for these tags.
            order.setTag("WHATSAPP");
            Log.d(TAG, "🔵 Order " + order.getRefNo() + " tagged as WHATSAPP");
            return true;
        }

        // KONDISI 3: Online via API (createdBy = "unknown" DAN instance KOSONG)
        if (createdBy.equalsIgnoreCase("unknown") && instance.isEmpty()) {
            order.setTag("ONLINE");
            Log.d(TAG, "🟠 Order " + order.getRefNo() + " tagged as ONLINE");
            return true;
        }

        // KONDISI 4: Kasir (createdBy TIDAK kosong DAN TIDAK "unknown")
        if (!createdBy.isEmpty() && !createdBy.equalsIgnoreCase("unknown") && !isPaid) {
            // Cashier orders are shown only while unpaid; a paid cashier order falls through and
            // is rejected.
            order.setTag("BAYAR_NANTI");
            Log.d(TAG, "🟢 Order " + order.getRefNo() + " tagged as BAYAR_NANTI (KASIR)");
            return true;
        }

        // Reached by a paid cashier order, or by an order with an empty createdBy that is not
        // marked locally.
        Log.d(TAG, "❌ Order " + order.getRefNo() + " REJECTED: doesn't match any criteria");
        return false;
    }

    /**
     * Tambah order baru
     */
    public void addOrder(OnlineOrder order) {
        // Does not look for an existing entry with the same id, so adding the same id twice gives
        // two rows; containsOrder can be checked first, or makeDistinct run afterwards.
        if (shouldDisplay(order)) {
            orderList.add(0, order);
            Collections.sort(orderList, (o1, o2) -> {
                // Treats any pair with a missing createdOn as equal, instead of moving it last as
                // updateData does.
                if (o1.getCreatedOn() == null || o2.getCreatedOn() == null) return 0;
                return o2.getCreatedOn().compareTo(o1.getCreatedOn());
            });
            notifyDataSetChanged();
            Log.d(TAG, "➕ Order added: " + order.getRefNo());
        }
    }

    /**
     * Hapus order berdasarkan ID
     */
    public void removeOrder(String orderId) {
        for (int i = 0; i < orderList.size(); i++) {
            // Only the first match is removed, and only its position is notified, so the other
            // rows keep their current bindings.
            if (orderList.get(i).getId().equals(orderId)) {
                orderList.remove(i);
                notifyItemRemoved(i);
                Log.d(TAG, "➖ Order removed: " + orderId);
                break;
            }
        }
    }

    /**
     * Cek apakah order sudah ada di list
     */
    public boolean containsOrder(String orderId) {
        // A null id is reported as absent rather than compared.
        if (orderId == null) return false;
        for (OnlineOrder o : orderList) {
            if (orderId.equals(o.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pastikan tidak ada orderId duplikat
     */
    public void makeDistinct() {
        // Keeps the first position of each id but holds the last object seen for it: for instance,
        // the list [A(old), B, A(new)] becomes [A(new), B]. Null orders and orders with a null id
        // are dropped.
        List<OnlineOrder> distinct = new ArrayList<>();
        for (OnlineOrder order : orderList) {
            if (order == null || order.getId() == null) continue;
            boolean exists = false;
            for (int i = 0; i < distinct.size(); i++) {
                if (order.getId().equals(distinct.get(i).getId())) {
                    distinct.set(i, order);
                    exists = true;
                    break;
                }
            }
            if (!exists) distinct.add(order);
        }
        orderList = distinct;
        // Uses the same null-as-equal comparator as addOrder, then rebinds every row.
        Collections.sort(orderList, (o1, o2) -> {
            if (o1.getCreatedOn() == null || o2.getCreatedOn() == null) return 0;
            return o2.getCreatedOn().compareTo(o1.getCreatedOn());
        });
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_online_order, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {

        // Returns without binding if the position is past the end of the list, leaving the holder
        // as it was.
        if (position >= orderList.size()) {
            return;
        }

        OnlineOrder order = orderList.get(position);
        if (order == null) {
            return;
        }

        holder.tvRefNo.setText(order.getRefNo());
        holder.tvCustomerName.setText(order.getCustomerName());
        holder.tvCustomerPhone.setText(order.getCustomerPhone());
        holder.tvPaymentType.setText(order.getPaymentType());
        holder.tvTotal.setText(CurrencyHelper.formatRupiah(order.getTotal()));

        String originalDate = order.getCreatedOn();
        // Without a createdOn the time view is cleared, so a recycled holder shows no other time.
        holder.tvTime.setText("");
        if (originalDate != null && !originalDate.isEmpty()) {
            try {
                // Keeps only the time part: a value whose time is 14:05:30 is shown as 14:05.
                String formattedDate = CommonsUtil.reformatDate(
                        originalDate,
                        "yyyy-MM-dd HH:mm:ss",
                        "HH:mm"
                );
                holder.tvTime.setText(formattedDate);
            } catch (Exception e) {
                // If reformatDate throws, the unformatted string is shown.
                holder.tvTime.setText(originalDate);
            }
        }

        // Sums quantities rather than counting lines: details with qty 2 and 3 show "5 item". A
        // null details list shows "0 item".
        int itemCount = 0;
        if (order.getTransactionDetails() != null) {
            for (OnlineOrder.OrderDetail d : order.getTransactionDetails()) {
                itemCount += d.getQty();
            }
        }
        holder.tvItemCount.setText(itemCount + " item");

        // The tag is the one shouldDisplay set; an order that never went through it has no
        // recognised tag and falls to the online styling below.
        String tag = order.getTag();
        boolean isComplete = order.isComplete();
        boolean isPaid = order.isPaid();

        // ==================== SETUP WARNA BERDASARKAN SUMBER ORDER ====================
        if ("WHATSAPP".equals(tag)) {
            // Each branch sets the same views (card, total area, labels, status background and
            // text), so a recycled holder never keeps another branch's styling.
            holder.cardOrder.setCardBackgroundColor(context.getResources().getColor(android.R.color.white));
            holder.totalContainer.setBackgroundColor(android.graphics.Color.parseColor("#E3F2FD"));
            holder.tvTotalLabel.setTextColor(android.graphics.Color.parseColor("#1976D2"));
            holder.tvTotal.setTextColor(android.graphics.Color.parseColor("#1976D2"));
            holder.tvStatus.setBackgroundColor(android.graphics.Color.parseColor("#1976D2"));

            // shouldDisplay turns complete orders away, so this text shows only for a complete
            // order that reached the list without passing it, such as one given to the
            // constructor.
            if (isComplete) {
                holder.tvStatus.setText("✅ WHATSAPP - SIAP DIAMBIL");
            } else if (isPaid) {
                holder.tvStatus.setText("💵 WHATSAPP - SUDAH BAYAR");
            } else {
                holder.tvStatus.setText("📱 WHATSAPP");
            }
        }
        else if ("BAYAR_NANTI".equals(tag)) {
            holder.cardOrder.setCardBackgroundColor(context.getResources().getColor(android.R.color.white));
            holder.totalContainer.setBackgroundColor(android.graphics.Color.parseColor("#E8F5E9"));
            holder.tvTotalLabel.setTextColor(android.graphics.Color.parseColor("#388E3C"));
            holder.tvTotal.setTextColor(android.graphics.Color.parseColor("#388E3C"));
            holder.tvStatus.setBackgroundColor(android.graphics.Color.parseColor("#388E3C"));

            // This branch has no separate text for complete orders; a complete order with this tag
            // shows one of the two texts below.
            if (isPaid) {
                holder.tvStatus.setText("💵 SUDAH BAYAR - MENUNGGU SELESAI");
            } else {
                holder.tvStatus.setText("🕐 BAYAR NANTI");
            }
        }
        else {
            // ONLINE
            holder.cardOrder.setCardBackgroundColor(context.getResources().getColor(android.R.color.white));
            // Covers the ONLINE tag and also any other or missing tag.
            holder.totalContainer.setBackgroundColor(android.graphics.Color.parseColor("#FFF3E0"));
            holder.tvTotalLabel.setTextColor(android.graphics.Color.parseColor("#F57C00"));
            holder.tvTotal.setTextColor(android.graphics.Color.parseColor("#F57C00"));
            holder.tvStatus.setBackgroundColor(android.graphics.Color.parseColor("#F57C00"));

            if (isComplete) {
                holder.tvStatus.setText("✅ ONLINE - SIAP DIAMBIL");
            } else if (isPaid) {
                holder.tvStatus.setText("💵 ONLINE - SUDAH BAYAR");
            } else {
                holder.tvStatus.setText("🌐 ONLINE BELUM KONFIRMASI");
            }
        }

        // The lambda captures this bind's order; a later bind of the holder replaces the listener,
        // so a tap always reports the order currently shown.
        holder.containerOrderItem.setOnClickListener(v -> {
            Log.d(TAG, "🖱️ Item clicked: " + order.getRefNo());
            if (clickListener != null) {
                clickListener.onOrderClick(order);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The null check is extra safety, since every path that sets orderList assigns a non-null
        // list.
        return (orderList != null) ? orderList.size() : 0;
    }

    /**
     * MERGE: load data awal atau sync berkala dari API
     */
    public void mergeOrdersFromApi(List<OnlineOrder> apiOrders) {
        // Null or empty input leaves the current rows as they are, unlike updateData, which clears
        // the list on null.
        if (apiOrders == null || apiOrders.isEmpty()) {
            return;
        }

        boolean anyChanged = false;

        for (OnlineOrder apiOrder : apiOrders) {

            if (apiOrder == null) continue;

            boolean updated = false;
            for (int i = 0; i < orderList.size(); i++) {
                // Orders are matched by id, and a matching entry is replaced with the API's
                // object, so later binds show the fresh fields.
                if (orderList.get(i).getId().equals(apiOrder.getId())) {
                    if (!shouldDisplay(apiOrder)) {
                        orderList.remove(i);
                        Log.d(TAG, "♻️ Order removed during merge (status changed): " + apiOrder.getRefNo());
                        anyChanged = true;
                    } else {
                        orderList.set(i, apiOrder);
                    }
                    // Set even when the entry was removed, so the check below does not re-add an
                    // order that has just stopped qualifying.
                    updated = true;
                    break;
                }
            }

            // Orders not yet in the list are added only if they qualify; putting them at the front
            // has no lasting effect because the sort below reorders everything.
            if (!updated && shouldDisplay(apiOrder)) {
                orderList.add(0, apiOrder);
                anyChanged = true;
            }
        }

        Collections.sort(orderList, (o1, o2) -> {
            if (o1.getCreatedOn() == null || o2.getCreatedOn() == null) return 0;
            return o2.getCreatedOn().compareTo(o1.getCreatedOn());
        });

        // anyChanged is set only by adds and removals. When entries were only replaced, a range
        // change over all rows rebinds them without a full reset.
        if (anyChanged) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(0, orderList.size());
        }
    }

    /**
     * Looks up every row view once per holder, so binding only sets values.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        CardView cardOrder;
        LinearLayout containerOrderItem;
        LinearLayout totalContainer;
        TextView tvRefNo;
        TextView tvCustomerName;
        TextView tvCustomerPhone;
        TextView tvPaymentType;
        TextView tvTotal;
        TextView tvTotalLabel;
        TextView tvTime;
        TextView tvItemCount;
        TextView tvStatus;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            cardOrder = itemView.findViewById(R.id.cardOrder);
            containerOrderItem = itemView.findViewById(R.id.containerOrderItem);
            totalContainer = itemView.findViewById(R.id.totalContainer);
            tvRefNo = itemView.findViewById(R.id.tvRefNo);
            tvCustomerName = itemView.findViewById(R.id.tvCustomerName);
            tvCustomerPhone = itemView.findViewById(R.id.tvCustomerPhone);
            tvPaymentType = itemView.findViewById(R.id.tvPaymentType);
            tvTotal = itemView.findViewById(R.id.tvTotal);
            tvTotalLabel = itemView.findViewById(R.id.tvTotalLabel);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvItemCount = itemView.findViewById(R.id.tvItemCount);
            tvStatus = itemView.findViewById(R.id.tvStatus);
        }
    }
}
