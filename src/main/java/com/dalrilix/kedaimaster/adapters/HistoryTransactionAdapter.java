/*
 * Lists past transactions as cards showing a localized date, a rupiah total, a CASH/CASHLESS badge
 * and a coloured status. The status comes from four fields: paid, canceled, and whether the
 * creator and updater are missing or named "unknown". Each bind first derives those flags, then
 * sets the method badge, the status colours, the date and the total, and attaches a click that
 * hands the transaction to the listener. Formatted dates and amounts are kept in two LRU caches
 * shared across binds until clearCache empties them.
 */
package com.dalrilix.kedaimaster.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrilix.kedaimaster.R;
import com.dalrilix.kedaimaster.models.HistoryTransaction;
import com.dalrilix.kedaimaster.utils.CommonsUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryTransactionAdapter extends RecyclerView.Adapter<HistoryTransactionAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(HistoryTransaction history);
    }

    private final List<HistoryTransaction> historyList;
    private final OnItemClickListener listener;
    private final Context context;

    // Cache formatted dates dan currency
    private final SimpleDateFormat inputFormat;
    private final SimpleDateFormat outputFormat;
    /**
     * Each cache keeps the 200 most recently used entries and evicts the least recently used one
     * when a new key arrives at capacity. The date cache is keyed by the raw input string.
     */
    private final LruCache<String, String> dateCache = new LruCache<>(200);
    private final LruCache<Double, String> currencyCache = new LruCache<>(200);

    public HistoryTransactionAdapter(Context context, List<HistoryTransaction> historyList, OnItemClickListener listener) {
        this.context = context;
        this.historyList = historyList;
        this.listener = listener;
        this.inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        this.outputFormat = new SimpleDateFormat("EEEE, dd MMMM yyyy • HH:mm", new Locale("id", "ID"));
    }

    // Cached date formatting
    private String formatDate(String date) {
        // The fallback text is returned without being cached.
        if (date == null || date.isEmpty()) return "Tanggal tidak tersedia";

        String cached = dateCache.get(date);
        // A cache hit skips both parsing and formatting.
        if (cached != null) return cached;

        try {
            // The input must match "yyyy-MM-dd HH:mm:ss". The output uses Indonesian day and month
            // names with the pattern "EEEE, dd MMMM yyyy • HH:mm".
            Date parsedDate = inputFormat.parse(date);
            if (parsedDate != null) {
                String formatted = outputFormat.format(parsedDate);
                dateCache.put(date, formatted);
                return formatted;
            }
        } catch (Exception ignored) {
        }
        // On a parse failure the raw string is shown as it is and not cached, so the same bad
        // value is parsed again on every bind.
        return date;
    }

    // Cached currency formatting
    private String formatCurrency(double amount) {
        // The key is the boxed double, so equal amounts share one entry; 15000.0 is formatted once
        // and then reused.
        String cached = currencyCache.get(amount);
        if (cached != null) return cached;

        String formatted = "Rp " + CommonsUtil.formatCurrency(amount);
        currencyCache.put(amount, formatted);
        return formatted;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history_transaction, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HistoryTransaction history = historyList.get(position);

        // Ambil data yang diperlukan
        boolean isPaid = history.isPaid();
        boolean isCanceled = history.isCanceled();
        String createdBy = history.getCreatedBy();
        String updatedBy = history.getUpdatedBy();
        String paymentType = history.getPaymentType();

        // Logic mapping
        boolean isOnline = createdBy == null || createdBy.equalsIgnoreCase("unknown");
        boolean isDibatalkanCustomer = updatedBy == null || updatedBy.equalsIgnoreCase("unknown");

        // Setup payment method badge (CASH atau CASHLESS)
        setupPaymentMethodBadge(holder, paymentType);

        // Setup payment status berdasarkan kombinasi data
        setupPaymentStatus(holder, isPaid, isCanceled, isOnline, isDibatalkanCustomer);

        // Format tanggal
        holder.textDate.setText(formatDate(history.getCreatedOn()));

        // Format total harga
        holder.textTotal.setText(formatCurrency(history.getTotal()));

        // Klik item → teruskan ke listener
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(history);
            }
        });
    }

    /**
     * Setup payment method badge berdasarkan payment type
     * Tampilkan badge untuk CASH dan CASHLESS
     */
    private void setupPaymentMethodBadge(ViewHolder holder, String paymentType) {
        // Matching ignores case, so "CASH" and "Cash" both show the cash badge. Any value other
        // than cash or cashless hides the badge. Visibility is set on every path because recycled
        // holders may still show the previous row's badge.
        if (paymentType == null) {
            holder.badgePaymentMethod.setVisibility(View.GONE);
            return;
        }

        holder.badgePaymentMethod.setVisibility(View.VISIBLE);

        if (paymentType.equalsIgnoreCase("cash")) {
            // CASH - Badge Kuning
            holder.badgePaymentMethod.setCardBackgroundColor(Color.parseColor("#FFF9C4"));
            holder.textPaymentMethod.setText("💵 CASH");
            holder.textPaymentMethod.setTextColor(Color.parseColor("#F57C00"));

        } else if (paymentType.equalsIgnoreCase("cashless")) {
            // CASHLESS - Badge Biru
            holder.badgePaymentMethod.setCardBackgroundColor(Color.parseColor("#E1F5FE"));
            holder.textPaymentMethod.setText("💳 CASHLESS");
            holder.textPaymentMethod.setTextColor(Color.parseColor("#0277BD"));

        } else {
            // Payment type lain atau tidak dikenali - sembunyikan badge
            holder.badgePaymentMethod.setVisibility(View.GONE);
        }
    }

    /**
     * Setup payment status berdasarkan kombinasi 4 field:
     * is_paid, is_canceled, created_by, updated_by
     */
    private void setupPaymentStatus(ViewHolder holder, boolean isPaid, boolean isCanceled,
                                    boolean isOnline, boolean isDibatalkanCustomer) {

        // Tentukan warna berdasarkan status
        int backgroundColor;
        int iconColor;
        int badgeColor;
        int textColor;
        String statusText;

        // Seven of the sixteen flag combinations have a named status, and every other combination
        // falls to UNKNOWN. Example: paid, not canceled, creator "unknown" and updater with any
        // other name gives isOnline true and isDibatalkanCustomer false, so the row shows "ONLINE
        // ✓".
        if (isPaid && !isCanceled && !isOnline && !isDibatalkanCustomer) {
            // KASIR TRANSACTION - BERHASIL
            // Payment TYPE (CASH/CASHLESS) ditampilkan di badge atas
            statusText = "KASIR ✓";
            backgroundColor = Color.parseColor("#E8F5E9");
            iconColor = Color.parseColor("#4CAF50");
            badgeColor = Color.parseColor("#C8E6C9");
            textColor = Color.parseColor("#2E7D32");

        } else if (!isPaid && isCanceled && !isOnline && !isDibatalkanCustomer) {
            // KASIR DIBATALKAN
            statusText = "DIBATALKAN KASIR";
            backgroundColor = Color.parseColor("#FFEBEE");
            iconColor = Color.parseColor("#F44336");
            badgeColor = Color.parseColor("#FFCDD2");
            textColor = Color.parseColor("#C62828");

        } else if (!isPaid && !isCanceled && isOnline && isDibatalkanCustomer) {
            // ONLINE TRANSACTION - PENDING
            statusText = "PENDING ⏳";
            backgroundColor = Color.parseColor("#FFF3E0");
            iconColor = Color.parseColor("#FF9800");
            badgeColor = Color.parseColor("#FFE0B2");
            textColor = Color.parseColor("#E65100");

        } else if (isPaid && !isCanceled && isOnline && !isDibatalkanCustomer) {
            // ONLINE TRANSACTION - BERHASIL
            statusText = "ONLINE ✓";
            backgroundColor = Color.parseColor("#E8F5E9");
            iconColor = Color.parseColor("#4CAF50");
            badgeColor = Color.parseColor("#C8E6C9");
            textColor = Color.parseColor("#2E7D32");

        } else if (!isPaid && isCanceled && isOnline && !isDibatalkanCustomer) {
            // ONLINE TRANSACTION - DIBATALKAN KASIR
            statusText = "ONLINE DIBATALKAN KASIR";
            backgroundColor = Color.parseColor("#FFEBEE");
            iconColor = Color.parseColor("#F44336");
            badgeColor = Color.parseColor("#FFCDD2");
            textColor = Color.parseColor("#C62828");

        } else if (!isPaid && isCanceled && isOnline && isDibatalkanCustomer) {
            // ONLINE TRANSACTION - DIBATALKAN CUSTOMER
            statusText = "ONLINE DIBATALKAN CUSTOMER";
            backgroundColor = Color.parseColor("#FFEBEE");
            iconColor = Color.parseColor("#E53935");
            badgeColor = Color.parseColor("#FFCDD2");
            textColor = Color.parseColor("#B71C1C");

        } else if (!isPaid && !isCanceled && !isOnline && !isDibatalkanCustomer) {
            // KASIR - BAYAR NANTI
            statusText = "BAYAR NANTI 💸";
            backgroundColor = Color.parseColor("#EFEBE9");
            iconColor = Color.parseColor("#795548");
            badgeColor = Color.parseColor("#D7CCC8");
            textColor = Color.parseColor("#5D4037");

        } else {
            // This branch covers, for example, a transaction marked both paid and canceled, or one
            // that is paid online with a null updater.
            statusText = "UNKNOWN";
            backgroundColor = Color.parseColor("#ECEFF1");
            iconColor = Color.parseColor("#90A4AE");
            badgeColor = Color.parseColor("#CFD8DC");
            textColor = Color.parseColor("#455A64");
        }


        // All four colours and the text are set on every bind, so a recycled card never keeps the
        // previous row's status styling.
        holder.cardView.setCardBackgroundColor(backgroundColor);
        holder.iconContainer.setCardBackgroundColor(iconColor);
        holder.badgePayment.setCardBackgroundColor(badgeColor);
        holder.textPaymentType.setTextColor(textColor);
        holder.textPaymentType.setText(statusText);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return historyList != null ? historyList.size() : 0;
    }

    // Bersihkan cache tanggal dan currency
    public void clearCache() {
        dateCache.evictAll();
        currencyCache.evictAll();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView textDate, textPaymentType, textTotal;
        CardView iconContainer, badgePayment, badgePaymentMethod;
        TextView textPaymentMethod;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The root view of item_history_transaction must itself be a CardView, otherwise this
            // cast throws when a holder is created.
            cardView = (CardView) itemView;
            textDate = itemView.findViewById(R.id.textDate);
            textPaymentType = itemView.findViewById(R.id.textPaymentType);
            textTotal = itemView.findViewById(R.id.textTotal);
            iconContainer = itemView.findViewById(R.id.iconContainer);
            badgePayment = itemView.findViewById(R.id.badgePayment);
            badgePaymentMethod = itemView.findViewById(R.id.badgePaymentMethod);
            textPaymentMethod = itemView.findViewById(R.id.textPaymentMethod);
        }
    }
}
