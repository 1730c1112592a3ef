/*
 * Renders a flat list of mixed rows built by the caller and lets the user search, order and, in
 * edit mode, manage products. groupedData holds the full list and shownData holds what applyFilter
 * lets through; every position, view type and bind reads shownData. Cart changes reach cells in
 * two ways: a cell redraws its own badge after a tap, and onCartUpdated sends a quantity payload
 * so that only badges are rebound. A delete goes through DashboardDataManager and, on success,
 * removes the product from the caller's list, the grouped list and the cart before refiltering.
 */
package com.dalrilix.kedaimaster.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrilix.kedaimaster.R;
import com.dalrilix.kedaimaster.activitys.EditProductActivity;
import com.dalrilix.kedaimaster.databinding.ItemCategoryHeaderBinding;
import com.dalrilix.kedaimaster.databinding.ItemEmptyCategoryBinding;
import com.dalrilix.kedaimaster.managers.DashboardDataManager;
import com.dalrilix.kedaimaster.models.ProductItem;
import com.dalrilix.kedaimaster.utils.CartManager;
import com.dalrilix.kedaimaster.utils.CurrencyHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The dashboard's grouped catalogue: a String is a category header, a ProductItem a product cell
 * and the "EMPTY_STATE" marker a row saying the category is empty. Tapping a product adds it to the
 * cart and its quantity badge takes one off; in edit mode a product offers edit and delete, and a
 * header offers adding a product to its category.
 */
public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements CartManager.OnCartUpdatedListener {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PRODUCT = 1;
    private static final int TYPE_EMPTY = 2;
    private static final String EMPTY_STATE = "EMPTY_STATE";
    private static final String PAYLOAD_QUANTITY = "quantity";

    private final Context context;
    /**
     * This is the caller's list itself, kept by reference, so a delete removes the product from it
     * and not only from this adapter.
     */
    private final List<ProductItem> productList;
    private final OnProductClickListener listener;
    private final DashboardDataManager dataManager;
    /**
     * Copied in setGroupedData, so later changes to the caller's list do not show until the list
     * is passed in again.
     */
    private List<Object> groupedData = new ArrayList<>();
    /**
     * What the RecyclerView sees; every applyFilter call rebuilds it.
     */
    private List<Object> shownData = new ArrayList<>();
    /**
     * Already trimmed and lower-cased, so applyFilter compares against it directly.
     */
    private String query = "";
    private boolean editMode = false;
    /**
     * Set by attachToRecyclerView. Until it is set, onCartUpdated ignores cart changes.
     */
    private RecyclerView recyclerView;
    private OnAddProductClickListener addProductClickListener;

    public interface OnProductClickListener {
        void onProductClick(ProductItem product);
    }

    public interface OnAddProductClickListener {
        void onAddProductClick(String categoryName);
    }

    public ProductAdapter(Context context, List<ProductItem> productList, OnProductClickListener listener) {
        this.context = context;
        this.productList = productList;
        this.listener = listener;
        this.dataManager = new DashboardDataManager(context);
    }

    public void setGroupedData(List<Object> data) {
        groupedData = new ArrayList<>(data);
        applyFilter();
    }

    /**
     * A full redraw is needed because edit mode changes every kind of row: the header add buttons,
     * the product edit controls and the badges.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setOnAddProductClickListener(OnAddProductClickListener listener) {
        this.addProductClickListener = listener;
    }

    /** Keeps the products whose name holds the query, with their headers; empty shows all. */
    public void filter(String query) {
        // A null query counts as empty and shows everything. Locale.ROOT keeps the lower-casing
        // the same on every device language.
        this.query = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        applyFilter();
    }

    /**
     * Holds a header back as pending and writes it only before its first matching product, then
     * clears it so later matches in that category do not repeat it. Empty-state rows and
     * categories without a match drop out. For example, ["Drinks", Tea, Coffee, "Food",
     * EMPTY_STATE] with the query "tea" gives ["Drinks", Tea].
     */
    private void applyFilter() {
        if (query.isEmpty()) {
            shownData = new ArrayList<>(groupedData);
        } else {
            shownData = new ArrayList<>();
            String header = null;
            for (Object item : groupedData) {
                if (item instanceof ProductItem) {
                    String name = ((ProductItem) item).getName();
                    // A product with no name never matches a non-empty query.
                    if (name == null || !name.toLowerCase(Locale.ROOT).contains(query)) continue;
                    if (header != null) shownData.add(header);
                    header = null;
                    shownData.add(item);
                } else if (!EMPTY_STATE.equals(item)) {
                    // Any row that is neither a product nor the marker is taken to be a header
                    // string.
                    header = (String) item;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Registers with the CartManager singleton. Pair each call with detachCartListener so the
     * singleton stops calling this adapter once its list is gone.
     */
    public void attachCartListener() {
        CartManager.getInstance().addOnCartUpdatedListener(this);
    }

    public void detachCartListener() {
        CartManager.getInstance().removeOnCartUpdatedListener(this);
    }

    /**
     * A cart change refreshes the badge of every cell of that product, a cleared cart all of them,
     * while the list is on screen.
     */
    @Override
    public void onCartUpdated(ProductItem updatedProduct) {
        // Ignores updates when no RecyclerView is attached or another adapter has replaced this
        // one.
        if (recyclerView == null || recyclerView.getAdapter() != this) return;
        for (int i = 0; i < shownData.size(); i++) {
            Object item = shownData.get(i);
            // A null product means every product row. Otherwise rows are matched by id, so every
            // row showing that product updates.
            if (item instanceof ProductItem && (updatedProduct == null
                    || ((ProductItem) item).getId().equals(updatedProduct.getId()))) {
                // The payload routes the rebind to showQuantity alone, leaving the image and texts
                // as they are.
                notifyItemChanged(i, PAYLOAD_QUANTITY);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = shownData.get(position);
        if (item instanceof ProductItem) return TYPE_PRODUCT;
        // Any other value is a header.
        return EMPTY_STATE.equals(item) ? TYPE_EMPTY : TYPE_HEADER;
    }

    @Override
    public int getItemCount() {
        return shownData.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(ItemCategoryHeaderBinding.inflate(inflater, parent, false));
        }
        if (viewType == TYPE_EMPTY) {
            // The empty row has no data to bind, so a plain holder is enough.
            return new RecyclerView.ViewHolder(ItemEmptyCategoryBinding.inflate(inflater, parent, false).getRoot()) { };
        }
        return new ProductViewHolder(inflater.inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Any payload on a product row means only the badge changed. Other rows and binds without
        // a payload go through the full bind.
        if (!payloads.isEmpty() && holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).showQuantity();
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind((String) shownData.get(position), position);
        } else if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).bind((ProductItem) shownData.get(position));
        }
    }

    /**
     * Asks for confirmation first. On success the product leaves productList, groupedData and the
     * cart, and the filter is reapplied so the positions are rebuilt. On error only the manager's
     * message is shown; the category and progress callbacks are not used here.
     */
    private void confirmDelete(ProductItem product) {
        new AlertDialog.Builder(context)
                .setTitle("Hapus Produk")
                .setMessage("Yakin ingin menghapus " + product.getName() + "?")
                .setPositiveButton("Ya, Hapus", (dialog, which) -> dataManager.deleteProduct(product.getId(),
                        new DashboardDataManager.OnDeleteListener() {
                            @Override
                            public void onProductDeleted(String productId) {
                                productList.remove(product);
                                groupedData.remove(product);
                                // Also removed from the cart, so no order line for a deleted
                                // product remains.
                                CartManager.getInstance().removeItem(product);
                                applyFilter();
                                Toast.makeText(context, "Produk berhasil dihapus", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCategoryDeleted(String categoryId, String message) { }

                            @Override
                            public void onError(String message) {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onProgress(String message) { }
                        }))
                .setNegativeButton("Batal", null)
                .show();
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final ItemCategoryHeaderBinding binding;

        HeaderViewHolder(ItemCategoryHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Counts the product rows that follow the header up to the next non-product row, so in a
         * filtered list it counts only matches, and a header followed by the empty row shows 0.
         * For example, a header at 0 with products at 1 and 2 and the next header at 3 shows "2
         * produk".
         */
        void bind(String categoryName, int position) {
            int count = 0;
            for (int i = position + 1; i < shownData.size() && shownData.get(i) instanceof ProductItem; i++) count++;
            binding.tvHeader.setText(categoryName);
            binding.tvItemCount.setText(count + " produk");
            binding.btnAddProduct.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // The listener receives the category's name, not an id.
            binding.btnAddProduct.setOnClickListener(v -> {
                if (addProductClickListener != null) addProductClickListener.onAddProductClick(categoryName);
            });
        }
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageUrl;
        private final TextView nameProduct, categoryTV, priceTV, tvQty;
        private final CardView order;
        private final View layoutEditMode, btnEdit, btnDelete;
        private ProductItem product;

        ProductViewHolder(View itemView) {
            super(itemView);
            imageUrl = itemView.findViewById(R.id.imageUrl);
            nameProduct = itemView.findViewById(R.id.nameProduct);
            categoryTV = itemView.findViewById(R.id.categoryTV);
            priceTV = itemView.findViewById(R.id.priceTV);
            tvQty = itemView.findViewById(R.id.tvQty);
            order = itemView.findViewById(R.id.order);
            layoutEditMode = itemView.findViewById(R.id.layoutEditMode);
            btnEdit = itemView.findViewById(R.id.btnEdit);
            btnDelete = itemView.findViewById(R.id.btnDelete);
        }

        void bind(ProductItem product) {
            // Kept so that showQuantity, which the payload path calls without the item, knows
            // which product to ask the cart about.
            this.product = product;
            nameProduct.setText(product.getName());
            categoryTV.setText(product.getCategory() != null ? product.getCategory().getName() : "");
            // Without a price the cell shows N/A. Otherwise the unit price, as a whole number,
            // goes through formatRupiah.
            priceTV.setText(product.getPrice() != null
                    ? CurrencyHelper.formatRupiah(product.getPrice().getUnitPriceAsInt()) : "N/A");
            Glide.with(context).load(product.getImageUrl()).placeholder(R.drawable.kedaimaster_logo)
                    .centerCrop().into(imageUrl);
            layoutEditMode.setVisibility(editMode ? View.VISIBLE : View.GONE);
            btnEdit.setOnClickListener(v -> context.startActivity(
                    new Intent(context, EditProductActivity.class).putExtra("productId", product.getId())));
            btnDelete.setOnClickListener(v -> confirmDelete(product));
            // Ignored in edit mode, so managing products never changes the cart. Otherwise the tap
            // adds one to the cart, tells the listener, then redraws the badge at once.
            order.setOnClickListener(v -> {
                if (editMode) return;
                CartManager.getInstance().addToCart(product);
                if (listener != null) listener.onProductClick(product);
                showQuantity();
            });
            tvQty.setOnClickListener(v -> {
                // Tapping the badge takes one off the cart and redraws it.
                CartManager.getInstance().decreaseFromCart(product);
                showQuantity();
            });
            showQuantity();
        }

        /** The badge shows the cart's quantity; with none in the cart only the order button shows. */
        void showQuantity() {
            // Edit mode hides the badge even when the product is in the cart. A quantity of 2
            // shows "2x".
            int qty = CartManager.getInstance().getQuantity(product);
            boolean inCart = qty > 0 && !editMode;
            tvQty.setVisibility(inCart ? View.VISIBLE : View.GONE);
            tvQty.setText(qty + "x");
        }
    }
}
