/*
 * Shows cart lines, each with a name, a quantity and a line total in rupiah, plus buttons to raise
 * or lower the quantity. A button press first updates the CartManager singleton, then calls the
 * item listener, then the order-change listener, and finally rebinds its own row. The adapter
 * keeps the caller's list as given and never adds or removes entries itself, so any change in row
 * count has to be made and notified by the caller.
 */
package com.dalrilix.kedaimaster.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrilix.kedaimaster.R;
import com.dalrilix.kedaimaster.models.ProductItem;
import com.dalrilix.kedaimaster.utils.CartManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class OrderPanelAdapter extends RecyclerView.Adapter<OrderPanelAdapter.OrderViewHolder> {

    public interface OnItemActionListener {
        void onDecrease(ProductItem item);
        void onIncrease(ProductItem item);
    }

    public interface OnOrderChangeListener {
        void onOrderChanged();
    }

    /**
     * Optional second callback, set after construction, that fires after every increase or
     * decrease.
     */
    private OnOrderChangeListener orderChangeListener;

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.orderChangeListener = listener;
    }

    private final Context context;
    /**
     * This is the caller's list, not a copy; each row reads the current quantity from its item on
     * every bind.
     */
    private final ArrayList<ProductItem> orderList;
    private final OnItemActionListener listener;

    public OrderPanelAdapter(Context context, ArrayList<ProductItem> orderList, OnItemActionListener listener) {
        this.context = context;
        this.orderList = orderList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_simple, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        ProductItem item = orderList.get(position);

        holder.tvName.setText(item.getName());
        holder.tvQuantity.setText(String.valueOf(item.getQuantity()));

        double lineTotal = 0;
        if (item.getPrice() != null && item.getPrice().getUnitPrice() != null) {
            try {
                // The unit price is a string: "15000" with quantity 2 gives 30000. A missing or
                // unparsable price leaves the line total at 0.
                lineTotal = Double.parseDouble(item.getPrice().getUnitPrice()) * item.getQuantity();
            } catch (NumberFormatException e) {
                // fallback to 0
            }
        }
        NumberFormat rupiahFormat = NumberFormat.getNumberInstance(new Locale("id", "ID"));
        // The cast drops any fraction, and id-ID grouping uses periods, so 30000 shows as "Rp
        // 30.000".
        holder.tvPrice.setText("Rp " + rupiahFormat.format((int) lineTotal));

        holder.btnIncrease.setOnClickListener(v -> {
            Log.d("OrderPanelAdapter", "Tombol tambah ditekan");
            // The cart is updated before the listeners run, so they already see the new quantity.
            CartManager.getInstance().addToCart(item);
            if (listener != null) {
                listener.onIncrease(item);
            }
            if (orderChangeListener != null) {
                orderChangeListener.onOrderChanged();
            }
            // Takes the holder's position at click time rather than the bind-time position, which
            // can be stale after other rows change.
            notifyItemChanged(holder.getAdapterPosition());
        });

        // Tombol kurang dengan CartManager
        holder.btnDecrease.setOnClickListener(v -> {
            Log.d("OrderPanelAdapter", "Tombol kurang ditekan");
            // The same order of steps as the increase button: cart first, then the listeners, then
            // a rebind of this row.
            CartManager.getInstance().decreaseFromCart(item);
            if (listener != null) {
                listener.onDecrease(item);
            }
            if (orderChangeListener != null) {
                orderChangeListener.onOrderChanged();
            }
            notifyItemChanged(holder.getAdapterPosition());
        });



    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvPrice, tvQuantity;
        ImageButton btnIncrease, btnDecrease;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvOrderItemName);
            tvPrice = itemView.findViewById(R.id.tvOrderItemPrice);
            tvQuantity = itemView.findViewById(R.id.tvQuantity);

            btnIncrease = itemView.findViewById(R.id.btnIncrease);
            btnDecrease = itemView.findViewById(R.id.btnDecrease);
        }
    }
}
