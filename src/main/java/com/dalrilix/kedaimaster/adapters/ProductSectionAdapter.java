/*
 * Shows a flat list of section entries in a RecyclerView, where each entry becomes either a
 * category header row or a product row depending on its isHeader flag. getItemViewType picks the
 * row type, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it from
 * the same list position. Product rows format the unit price in rupiah and load the image with
 * Glide. They read and change cart quantities through the shared CartManager instance, swapping an
 * order button for a quantity label once the product is in the cart.
 */
package com.dalrilix.kedaimaster.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalrilix.kedaimaster.R;
import com.dalrilix.kedaimaster.models.ProductItem;
import com.dalrilix.kedaimaster.models.SectionItem;
import com.dalrilix.kedaimaster.utils.CartManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class ProductSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and tested in onCreateViewHolder; any value other
     * than TYPE_HEADER becomes a product row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PRODUCT = 1;

    private final Context context;
    /**
     * Held by reference, and each position maps one-to-one to an adapter row, so getItemCount and
     * both lookups read it directly.
     */
    private final List<SectionItem> sectionList;

    /**
     * Built once per adapter and reused for every product row's price.
     */
    private final DecimalFormat rupiahFormat;

    public ProductSectionAdapter(Context context, List<SectionItem> sectionList) {
        this.context = context;
        this.sectionList = sectionList;

        // Rupiah symbols with '.' for thousands and ',' for decimals, so a price of 15000 shows
        // its digits as 15.000.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("in", "ID"));
        symbols.setCurrencySymbol("Rp");
        symbols.setGroupingSeparator('.');
        symbols.setMonetaryDecimalSeparator(',');

        // Takes the locale's currency pattern and then swaps in the symbols above. Zero fraction
        // digits drops cents, so 12500.75 rounds to digits 12.501.
        rupiahFormat = (DecimalFormat) DecimalFormat.getCurrencyInstance(new Locale("in", "ID"));
        rupiahFormat.setDecimalFormatSymbols(symbols);
        rupiahFormat.setMaximumFractionDigits(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Every non-header entry is treated as a product, so such an entry must carry a product
        // for bind to read its name.
        return sectionList.get(position).isHeader() ? TYPE_HEADER : TYPE_PRODUCT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row RecyclerView layout
        // params, while leaving the attaching to RecyclerView.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            View headerView = inflater.inflate(R.layout.item_category_header, parent, false);
            return new HeaderViewHolder(headerView);
        } else {
            View productView = inflater.inflate(R.layout.item_product, parent, false);
            return new ProductViewHolder(productView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SectionItem section = sectionList.get(position);

        // The branch depends on the holder's type, which came from the same position's isHeader
        // flag, so header titles go only to header holders.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).txtHeader.setText(section.getHeaderTitle());
        } else if (holder instanceof ProductViewHolder) {
            ProductViewHolder productHolder = (ProductViewHolder) holder;
            productHolder.bind(section.getProduct());
        }
    }

    @Override
    public int getItemCount() {
        return sectionList.size();
    }

    // ---------------------- Header ViewHolder ----------------------
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txtHeader;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            txtHeader = itemView.findViewById(R.id.tvHeader);
        }
    }

    // ---------------------- Product ViewHolder ----------------------
    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView nameProduct, priceTV, categoryTV, tvQty;
        ImageView imgIcon;
        /**
         * The order button shows only while the cart quantity is zero; tvQty takes its place
         * otherwise.
         */
        CardView order;

        ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.imageUrl);
            nameProduct = itemView.findViewById(R.id.nameProduct);
            categoryTV = itemView.findViewById(R.id.categoryTV);
            priceTV = itemView.findViewById(R.id.priceTV);
            tvQty = itemView.findViewById(R.id.tvQty);
            order = itemView.findViewById(R.id.order);
        }

        @SuppressLint("SetTextI18n")
        void bind(ProductItem product) {
            nameProduct.setText(product.getName());
            // With no category the text is cleared, so a recycled row shows no other product's
            // category.
            if (product.getCategory() != null) {
                categoryTV.setText(product.getCategory().getName());
            } else {
                categoryTV.setText("");
            }
            // The unit price arrives as a string and is parsed to a double for formatting; a
            // missing price object or unit price shows N/A instead.
            if (product.getPrice() != null && product.getPrice().getUnitPrice() != null) {
                priceTV.setText(formatRupiah(Double.parseDouble(product.getPrice().getUnitPrice())));
            } else {
                priceTV.setText("N/A");
            }

            String imageUrl = product.getImageUrl();
            // thumbnail(0.25f) shows a quarter-size version while the full image loads, the logo
            // fills the wait, and DiskCacheStrategy.ALL keeps both original and transformed images
            // on disk.
            Glide.with(context)
                    .load(imageUrl)
                    .thumbnail(0.25f)
                    .placeholder(R.drawable.kedaimaster_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(imgIcon);

            // Update quantity display
            updateQuantityDisplay(CartManager.getInstance().getQuantity(product));

            // Each bind replaces both listeners, so a recycled row acts only on its current
            // product. After addToCart the quantity is read back from CartManager rather than
            // counted here, so the label matches the cart.
            order.setOnClickListener(v -> {
                CartManager.getInstance().addToCart(product);
                int qty = CartManager.getInstance().getQuantity(product);
                updateQuantityDisplay(qty);
            });

            // Tapping the quantity label calls decreaseFromCart; when the quantity read back is 0,
            // updateQuantityDisplay brings the order button back.
            tvQty.setOnClickListener(v -> {
                CartManager.getInstance().decreaseFromCart(product);
                int qty = CartManager.getInstance().getQuantity(product);
                updateQuantityDisplay(qty);
            });
        }

        /**
         * Example: qty 3 hides the order button and shows "3x"; qty 0 shows the order button and
         * hides the label without clearing its text.
         */
        private void updateQuantityDisplay(int qty) {
            if (qty > 0) {
                order.setVisibility(View.GONE);
                tvQty.setVisibility(View.VISIBLE);
                tvQty.setText(qty + "x");
            } else {
                order.setVisibility(View.VISIBLE);
                tvQty.setVisibility(View.GONE);
            }
        }

        private String formatRupiah(Double harga) {
            return rupiahFormat.format(harga);
        }
    }
}
