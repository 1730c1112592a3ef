/*
 * Shows the shopping cart as a list of rows with a name, a line total in rupiah and a quantity
 * with plus and minus buttons. Each row's line total is the parsed unit price times the quantity.
 * The buttons change the quantity through the shared CartManager singleton and then run the
 * optional onCartUpdated callback. The adapter never changes cartList itself, so rows show new
 * quantities only after a caller passes a fresh list to updateData.
 */
package com.dalrilix.kedaimaster.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrilix.kedaimaster.R;
import com.dalrilix.kedaimaster.models.ProductItem;
import com.dalrilix.kedaimaster.utils.CartManager;
import com.dalrilix.kedaimaster.utils.CommonsUtil;
import com.dalrilix.kedaimaster.utils.Preferences;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {

    private final Context context;
    private List<ProductItem> cartList;
    private final Preferences preferences;
    private final Runnable onCartUpdated;

    /**
     * A null cartItems becomes an empty list, so the first bind and count work. A null
     * onCartUpdated is allowed: taps still change CartManager but nothing is told to refresh.
     */
    public CartAdapter(Context context, List<ProductItem> cartItems, Runnable onCartUpdated) {
        this.context = context;
        this.cartList = cartItems != null ? cartItems : new ArrayList<>();
        this.onCartUpdated = onCartUpdated;
        this.preferences = new Preferences(context);
    }

    public CartAdapter(Context context, List<ProductItem> cartItems) {
        this(context, cartItems, null);
    }

    /**
     * Takes the given list reference as it is and redraws every row. A null list shows zero rows,
     * because getItemCount treats null as empty.
     */
    public void updateData(List<ProductItem> newItems) {
        this.cartList = newItems;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cart, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        // If the list shrank before this bind, the row keeps its old views and shows stale content
        // rather than throwing.
        if (position >= cartList.size()) return;

        ProductItem item = cartList.get(position);
        if (item == null) return;

        holder.tvName.setText(item.getName());

        // A missing price or unit price counts as 0. Example: unit price "15000" with quantity 2
        // gives 30000, and the id-ID grouping in the next lines displays it as "Rp 30.000".
        int price = (item.getPrice() != null && item.getPrice().getUnitPrice() != null)
                ? CommonsUtil.safeParseInt(item.getPrice().getUnitPrice()) : 0;
        int totalItemPrice = price * item.getQuantity();

        NumberFormat numberFormat = NumberFormat.getNumberInstance(new Locale("id", "ID"));
        holder.tvPrice.setText("Rp " + numberFormat.format(totalItemPrice));
        holder.qty.setText(String.valueOf(item.getQuantity()));

        // The lambda holds the item object from this bind, not its position, so the tap acts on
        // that product even if rows have moved since.
        holder.add.setOnClickListener(v -> {
            CartManager.getInstance().addToCart(item);
            if (onCartUpdated != null) onCartUpdated.run();
        });

        holder.min.setOnClickListener(v -> {
            CartManager.getInstance().decreaseFromCart(item);
            if (onCartUpdated != null) onCartUpdated.run();
        });
    }

    @Override
    public int getItemCount() {
        return cartList != null ? cartList.size() : 0;
    }

    public static class CartViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvPrice, qty;
        ImageView add, min;

        public CartViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.categoryName); // sesuai id di XML kamu
            tvPrice = itemView.findViewById(R.id.categoryPrice);
            qty = itemView.findViewById(R.id.qty);
            add = itemView.findViewById(R.id.addQty);
            min = itemView.findViewById(R.id.minQty);
        }
    }
}
