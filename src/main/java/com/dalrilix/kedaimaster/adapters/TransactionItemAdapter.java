/*
 * Shows the line items of one history transaction, one row each with product name, quantity, unit
 * price and amount. Rows are filled straight from the list given to the constructor, and a null
 * list yields zero rows. Money values are formatted by CommonsUtil.formatCurrency, with an "Rp "
 * prefix added here.
 */
package com.dalrilix.kedaimaster.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrilix.kedaimaster.R;
import com.dalrilix.kedaimaster.models.HistoryTransaction;
import com.dalrilix.kedaimaster.utils.CommonsUtil;

import java.util.List;

public class TransactionItemAdapter extends RecyclerView.Adapter<TransactionItemAdapter.ItemViewHolder> {

    private final List<HistoryTransaction.TransactionDetail> items;

    public TransactionItemAdapter(List<HistoryTransaction.TransactionDetail> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_detail, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        HistoryTransaction.TransactionDetail item = items.get(position);

        // Ambil objek product dulu
        HistoryTransaction.TransactionDetail.Product product = item.getProduct();

        // Set nama produk dengan validasi
        if (product != null) {
            // A missing product and a product without a name both fall back to the same
            // placeholder text.
            holder.tvName.setText(item.getProduct().getName() != null
                    ? item.getProduct().getName()
                    : "Produk Tidak Diketahui");
        } else {
            holder.tvName.setText("Produk Tidak Diketahui");
        }

        // Set qty dan harga
        holder.tvQty.setText("x" + item.getQty());
        // Example: qty 2 shows "x2"; the unit price and the amount each go through formatCurrency
        // and then get the "Rp " prefix.
        holder.tvPrice.setText("Rp " + CommonsUtil.formatCurrency(item.getUnitPrice()));
        holder.tvTotal.setText("Rp " + CommonsUtil.formatCurrency(item.getAmount()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called against it.
        return items != null ? items.size() : 0;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvQty, tvPrice, tvTotal;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvQty = itemView.findViewById(R.id.tvQty);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            // The total column binds to the layout's tvSubtotal view, which shows the line amount.
            tvTotal = itemView.findViewById(R.id.tvSubtotal);
        }
    }
}
