/*
 * Shows a product catalogue grouped by category next to an order panel that mirrors the shared
 * CartManager cart. onCreateView builds the adapters before the first category and product
 * fetches, so every fetch callback can regroup productList into header-plus-product rows for
 * ProductAdapter. Cart changes come back through onCartUpdated and the order adapter's change
 * listener, which keep orderList, the product cells and the total in step. The edit-mode switch
 * unlocks category and product editing and offers to empty the cart. Checkout sends orderList as
 * JSON to OrdersActivity, and the cart listener registered in onCreateView is removed in
 * onDestroyView.
 */
package com.dalrilix.kedaimaster.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalrilix.kedaimaster.R;
import com.dalrilix.kedaimaster.activitys.AddMenuActivity;
import com.dalrilix.kedaimaster.activitys.AddNewProductActivity;
import com.dalrilix.kedaimaster.activitys.LoginActivity;
import com.dalrilix.kedaimaster.activitys.OrdersActivity;
import com.dalrilix.kedaimaster.adapters.CategoryAdapter;
import com.dalrilix.kedaimaster.adapters.OrderPanelAdapter;
import com.dalrilix.kedaimaster.adapters.ProductAdapter;
import com.dalrilix.kedaimaster.databinding.FragmentDashboardBinding;
import com.dalrilix.kedaimaster.managers.AuthManager;
import com.dalrilix.kedaimaster.managers.DashboardDataManager;
import com.dalrilix.kedaimaster.models.CategoryItem;
import com.dalrilix.kedaimaster.models.ProductItem;
import com.dalrilix.kedaimaster.utils.CartManager;
import com.dalrilix.kedaimaster.utils.Preferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the product adapter's click listener, where clicks do nothing, and as a CartManager
 * listener, which is how quantity changes made anywhere reach the order panel.
 */
public class DashboardFragment extends Fragment implements ProductAdapter.OnProductClickListener,
        CartManager.OnCartUpdatedListener {

    /**
     * Set to null in onDestroyView; the error callbacks check it because fetch results can arrive
     * after the view is gone.
     */
    private FragmentDashboardBinding binding;
    private AuthManager authManager;
    /**
     * Handed to OrderPanelAdapter at construction and afterwards only changed in place (clear,
     * addAll, add, remove), never reassigned.
     */
    private ArrayList<ProductItem> orderList = new ArrayList<>();
    private OrderPanelAdapter orderAdapter;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    private ConstraintLayout orderPanelContainer;
    private SwitchCompat switchEditMode;

    private CategoryAdapter categoryAdapter;
    private ProductAdapter productAdapter;

    /**
     * Replaced by each category fetch result, after which a fresh CategoryAdapter is built around
     * the new list.
     */
    private ArrayList<CategoryItem> categoryList = new ArrayList<>();
    /**
     * Given to ProductAdapter at construction and refilled in place by loadProducts, so the same
     * list object stays shared.
     */
    private ArrayList<ProductItem> productList = new ArrayList<>();

    /**
     * Written by the switch listener, but most code reads switchEditMode.isChecked() directly
     * instead.
     */
    private boolean isEditMode = false;
    private DashboardDataManager dataManager;
    /**
     * Used by both the add-menu and add-product screens; handleEditMenuResult treats it the same
     * as EDIT_MENU_REQUEST_CODE.
     */
    private static final int ADD_MENU_REQUEST_CODE = 101;
    public static final int EDIT_MENU_REQUEST_CODE = 102;

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDashboardBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        // The managers are created before any setup step because the fetches and the
        // session-expiry path use them.
        authManager = AuthManager.getInstance(requireContext());
        dataManager = new DashboardDataManager(requireContext());

        // Setup components
        setupStatusBar();
        // setupRecyclerViews must run before updateCartPanel, which notifies orderAdapter, and
        // before the loads, so their callbacks find a productAdapter to fill.
        setupEditModeSwitch(view);
        setupButtons();
        setupRecyclerViews();
        setupSearchView();
        setupSwipeRefresh();
        setupClearAllButton(view);

        // Load data
        loadCategories();
        loadProducts();

        // The add buttons and their label start hidden and only the edit-mode switch reveals
        // addMenu and the label.
        binding.addNewProduct.setVisibility(View.GONE);
        binding.addMenu.setVisibility(View.GONE);
        binding.textView7.setVisibility(View.GONE);

        // Copies whatever the shared cart already holds into orderList so the panel is correct on
        // first display.
        updateCartPanel();

        // Paired with removeOnCartUpdatedListener in onDestroyView, since onCartUpdated writes
        // through binding.
        CartManager.getInstance().addOnCartUpdatedListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume checks for a cancelled-order flag and for saved cart items.
        handleCancelledOrderReturn();
        restoreCancelledOrderItems();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not trigger onResume, so the saved cart items are checked
        // here as well.
        if (!hidden) restoreCancelledOrderItems();
    }

    // Items of an online order cancelled on the cart tab are added to the cart once.
    private void restoreCancelledOrderItems() {
        // The key is removed before the items are added, so onResume and onHiddenChanged firing
        // one after the other cannot add the same items twice; the string "null" is treated as no
        // saved items.
        Preferences preferences = new Preferences(requireContext());
        String json = preferences.getPreferencesString("restored_cart");
        if ("null".equals(json)) return;
        preferences.removePreferences("restored_cart");
        List<ProductItem> items = new Gson().fromJson(json, new TypeToken<List<ProductItem>>() {}.getType());
        for (ProductItem item : items) {
            // Adds the saved quantity on top of what is already in the cart, e.g. 2 in the cart
            // plus 3 saved gives updateQty(item, 5).
            CartManager.getInstance().updateQty(item, CartManager.getInstance().getQuantity(item) + item.getQuantity());
        }
        updateCartPanel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleEditMenuResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // Everything that calls back into this view is detached before binding is cleared, so a
        // later cart change or fetch result does not hit a null binding through these paths.
        if (productAdapter != null) {
            productAdapter.detachCartListener();
        }
        CartManager.getInstance().removeOnCartUpdatedListener(this);
        if (dataManager != null) {
            dataManager.shutdown();
        }
        binding = null;
        super.onDestroyView();
    }

    /**
     * Setup status bar agar edge-to-edge
     */
    private void setupStatusBar() {
        // Changes the host activity's window, so the transparent status bar and layout flags
        // remain after this fragment leaves.
        Window window = requireActivity().getWindow();

        // Set status bar transparent
        window.setStatusBarColor(Color.TRANSPARENT);

        // Layout digambar di belakang status bar
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
    }

    private void setupButtons() {

        // Both buttons use ADD_MENU_REQUEST_CODE, so a refreshMenu result from either screen
        // reloads the whole menu.
        if (binding.addMenu != null) {
            binding.addMenu.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), AddMenuActivity.class);
                startActivityForResult(intent, ADD_MENU_REQUEST_CODE);
            });
        }

        if (binding.addNewProduct != null) {
            binding.addNewProduct.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), AddNewProductActivity.class);
                startActivityForResult(intent, ADD_MENU_REQUEST_CODE);
            });
        }
    }

    private void setupSwipeRefresh() {
        // Refresh reloads both lists; checkAndStopRefresh in each callback ends the spinner after
        // the second one finishes.
        binding.swiper.setOnRefreshListener(() -> {
            Log.d("DashboardFragment", "\ud83d\udd04 Swipe refresh triggered");
            loadCategories();
            loadProducts();
        });
    }

    private void setupSearchView() {
        // Filtering runs on every keystroke as well as on submit; returning true marks the event
        // as handled.
        binding.searchViewProduct.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (productAdapter != null) {
                    productAdapter.filter(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (productAdapter != null) {
                    productAdapter.filter(newText);
                }
                return true;
            }
        });

        // Reaches the SearchView's internal text field to set a 14sp font; if that id is not found
        // the default size is kept.
        TextView searchText = binding.searchViewProduct.findViewById(androidx.appcompat.R.id.search_src_text);
        if (searchText != null) {
            searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }

    private void setupEditModeSwitch(View view) {
        switchEditMode = view.findViewById(R.id.switchEditMode);
        // Pushes the mode to both adapters, keeps addNewProduct hidden in either mode and shows
        // addMenu and its label only in edit mode. Entering edit mode with items in the order asks
        // before emptying the cart.
        switchEditMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isEditMode = isChecked;
            if (productAdapter != null) {
                productAdapter.setEditMode(isChecked);
            }
            if (categoryAdapter != null) {
                categoryAdapter.setEditMode(isChecked);
            }

            binding.addNewProduct.setVisibility(View.GONE);

            if (isEditMode) {
                binding.addMenu.setVisibility(View.VISIBLE);
                binding.textView7.setVisibility(View.VISIBLE);
                if (!orderList.isEmpty()) {
                    showClearCartWarningDialog();
                }
            } else {
                binding.addMenu.setVisibility(View.GONE);
                binding.textView7.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Confirming empties the cart; cancelling unchecks the switch, which runs the switch listener
     * again with false and hides the edit controls.
     */
    private void showClearCartWarningDialog() {
        new AlertDialog.Builder(requireContext())
                .setTitle("Hapus Semua Pesanan")
                .setMessage("Masuk ke mode edit akan menghapus semua item di pesanan. Lanjutkan?")
                .setPositiveButton("Ya", (dialog, which) -> clearAllCartItems())
                .setNegativeButton("Batal", (dialog, which) -> {
                    switchEditMode.setChecked(false);
                })
                .show();
    }

    private void loadCategories() {
        // The same progress bar is shared with loadProducts, so whichever fetch finishes first
        // hides it.
        binding.pb.setVisibility(View.VISIBLE);

        dataManager.fetchCategories(new DashboardDataManager.OnCategoriesListener() {
            @Override
            public void onCategoriesFetched(ArrayList<CategoryItem> categories) {
                binding.pb.setVisibility(View.GONE);
                checkAndStopRefresh();
                // Replacing the list requires rebuilding the category adapter, and the product
                // grid is regrouped because its headers come from categoryList.
                categoryList = categories;
                setupCategoryRecycler();
                updateProductAdapter();
            }

            @Override
            public void onError(String error) {
                // An error that arrives after the view is gone is dropped.
                if (binding == null) return;
                binding.pb.setVisibility(View.GONE);
                checkAndStopRefresh();
                // The "SESSION_EXPIRED" string from the data manager is handled by clearing tokens
                // and going to login instead of showing a toast.
                if ("SESSION_EXPIRED".equals(error)) {
                    redirectToLogin();
                    return;
                }
                Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupCategoryRecycler() {
        binding.rvCategories.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        categoryAdapter = new CategoryAdapter(getContext(), categoryList);
        binding.rvCategories.setAdapter(categoryAdapter);

        // A freshly built adapter starts outside edit mode, so an active switch is applied to it
        // again here.
        if (switchEditMode != null && switchEditMode.isChecked()) {
            categoryAdapter.setEditMode(true);
        }

        categoryAdapter.setOnDeleteCategoryListener((category, position) -> {
            // The category with id "0" is the one handleCategoryClick treats as showing all
            // groups, so it is never offered for deletion.
            if (category == null || category.getId().equals("0")) return;
            showDeleteCategoryDialog(category, position);
        });

        categoryAdapter.setOnCategoryClickListener((category, position) -> {
            // Category selection is blocked while editing, so the grid keeps its full grouped
            // layout during edits.
            if (switchEditMode.isChecked()) {
                Toast.makeText(getContext(), "Tidak bisa memilih kategori saat mode edit aktif", Toast.LENGTH_SHORT).show();
                return;
            }

            handleCategoryClick(category);
        });
    }

    private void handleCategoryClick(CategoryItem category) {
        // Id "0" restores the full grouped list rather than filtering.
        if ("0".equals(category.getId())) {
            updateProductAdapter();
            return;
        }

        if (productList == null || productList.isEmpty()) return;

        // Builds a header string followed by the matching products, e.g. ["Minuman", p1, p2], or
        // ["Minuman", "EMPTY_STATE"] when no product matches; quantities are refreshed from the
        // cart so the filtered cells show current counts.
        List<Object> filteredGroup = new ArrayList<>();
        filteredGroup.add(category.getName());

        boolean hasItem = false;
        for (ProductItem item : productList) {
            if (item.getCategory() != null && category.getId().equals(item.getCategory().getId())) {
                item.setQuantity(CartManager.getInstance().getQuantity(item));
                filteredGroup.add(item);
                hasItem = true;
            }
        }

        if (!hasItem) {
            filteredGroup.add("EMPTY_STATE");
        }

        if (productAdapter != null) {
            productAdapter.setGroupedData(filteredGroup);
            // Edit mode is reapplied after the data is replaced.
            productAdapter.setEditMode(switchEditMode.isChecked());
        }
    }

    private void showDeleteCategoryDialog(CategoryItem category, int position) {
        // Collects the ids of products in this category; they are deleted along with it, and their
        // count goes into the warning.
        ArrayList<String> relatedProductIds = new ArrayList<>();
        for (ProductItem item : productList) {
            if (item.getCategory() != null && category.getId().equals(item.getCategory().getId())) {
                relatedProductIds.add(item.getId());
            }
        }

        String message;
        // With no products the prompt is a plain confirmation; with, say, 3 products it warns that
        // all 3 will be deleted too.
        if (relatedProductIds.isEmpty()) {
            message = "Yakin ingin menghapus kategori \"" + category.getName() + "\"?";
        } else {
            message = "Kategori \"" + category.getName() + "\" memiliki " +
                    relatedProductIds.size() + " produk.\n\n" +
                    "Semua produk dalam kategori ini juga akan dihapus. Lanjutkan?";
        }

        new AlertDialog.Builder(requireContext())
                .setTitle("Hapus Kategori")
                .setMessage(message)
                .setPositiveButton("Ya, Hapus", (dialog, which) -> {
                    deleteCategoryWithProducts(category, position, relatedProductIds);
                })
                .setNegativeButton("Batal", null)
                .show();
    }

    private void deleteCategoryWithProducts(CategoryItem category, int position,
                                            ArrayList<String> relatedProductIds) {
        // A non-cancellable dialog blocks the screen until the delete finishes or fails;
        // onProgress updates its text step by step.
        ProgressDialog progressDialog = new ProgressDialog(requireContext());
        progressDialog.setMessage("Menghapus kategori dan produk...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        dataManager.deleteCategoryWithProducts(
                category.getId(),
                relatedProductIds,
                new DashboardDataManager.OnDeleteListener() {
                    @Override
                    public void onProductDeleted(String productId) {
                        // Removes the first product with the deleted id from productList; the grid
                        // itself is rebuilt later by loadProducts.
                        for (int i = 0; i < productList.size(); i++) {
                            if (productList.get(i).getId().equals(productId)) {
                                productList.remove(i);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onCategoryDeleted(String categoryId, String message) {
                        progressDialog.dismiss();
                        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();

                        // The position was captured when the dialog opened, so it is
                        // bounds-checked against the current list before removing the row.
                        if (position >= 0 && position < categoryList.size()) {
                            categoryList.remove(position);
                            categoryAdapter.notifyItemRemoved(position);
                            categoryAdapter.notifyItemRangeChanged(position, categoryList.size());
                        }

                        // Refetching products regroups the grid, and the deleted category no
                        // longer has a header because it is gone from categoryList.
                        loadProducts();
                    }

                    @Override
                    public void onError(String error) {
                        progressDialog.dismiss();
                        // A session expiry during deletion goes to login; any other error is shown
                        // in a dialog rather than a toast.
                        if ("SESSION_EXPIRED".equals(error)) {
                            redirectToLogin();
                            return;
                        }
                        new AlertDialog.Builder(requireContext())
                                .setTitle("Gagal Menghapus")
                                .setMessage(error)
                                .setPositiveButton("OK", null)
                                .show();
                    }

                    @Override
                    public void onProgress(String message) {
                        progressDialog.setMessage(message);
                    }
                }
        );
    }

    private void loadProducts() {
        // Shares the progress bar with loadCategories.
        binding.pb.setVisibility(View.VISIBLE);

        dataManager.fetchProducts(new DashboardDataManager.OnProductsListener() {
            @Override
            public void onProductsFetched(ArrayList<ProductItem> products) {
                binding.pb.setVisibility(View.GONE);
                checkAndStopRefresh();
                // Refilled in place so ProductAdapter, which received this list object, keeps
                // seeing it.
                productList.clear();
                productList.addAll(products);

                // Fetched products are stamped with the current cart quantity so the cells show
                // what is already ordered.
                for (ProductItem product : productList) {
                    product.setQuantity(CartManager.getInstance().getQuantity(product));
                }

                updateProductAdapter();
            }

            @Override
            public void onError(String error) {
                // An error that arrives after the view is gone is dropped.
                if (binding == null) return;
                binding.pb.setVisibility(View.GONE);
                checkAndStopRefresh();
                if ("SESSION_EXPIRED".equals(error)) {
                    redirectToLogin();
                    return;
                }
                Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateProductAdapter() {
        // Flattens products into header strings each followed by their products. E.g. categories
        // [Semua, Makanan, Minuman] and products nasi(Makanan), teh(Minuman), kue(Snack) give
        // ["Makanan", nasi, "Minuman", teh, "Snack", kue].
        List<Object> groupedList = new ArrayList<>();
        // Insertion order keeps the categoryList order first, then any category seen only on
        // products in first-seen order; grouping is by name, so two categories with the same name
        // share one group.
        Map<String, List<ProductItem>> groupedMap = new LinkedHashMap<>();

        // Initialize all categories (even empty ones)
        for (CategoryItem category : categoryList) {
            if (category == null || category.getName() == null) continue;
            // "Semua" is skipped in any letter case, so it never gets a header of its own.
            if ("Semua".equalsIgnoreCase(category.getName())) continue;

            // Every named category gets an entry up front, so categories with no products still
            // get a header.
            groupedMap.put(category.getName(), new ArrayList<>());
        }

        // Populate products into each category
        for (ProductItem product : productList) {
            if (product.getCategory() == null || product.getCategory().getName() == null) continue;

            String catName = product.getCategory().getName();
            // Products whose category is not in categoryList, for example before categories have
            // loaded, still get their own group.
            if (!groupedMap.containsKey(catName)) {
                groupedMap.put(catName, new ArrayList<>());
            }
            groupedMap.get(catName).add(product);
        }

        // Build grouped list
        for (Map.Entry<String, List<ProductItem>> entry : groupedMap.entrySet()) {
            String categoryName = entry.getKey();
            List<ProductItem> productsInCat = entry.getValue();

            groupedList.add(categoryName); // Header
            groupedList.addAll(productsInCat); // Products
        }

        if (productAdapter != null) {
            productAdapter.setGroupedData(groupedList);
            productAdapter.setEditMode(switchEditMode.isChecked());
        }
    }

    private void setupRecyclerViews() {
        // The per-item increase and decrease callbacks do nothing here; order changes are handled
        // by the change listener set below.
        orderAdapter = new OrderPanelAdapter(getContext(), orderList, new OrderPanelAdapter.OnItemActionListener() {
            @Override
            public void onIncrease(ProductItem product) {
            }

            @Override
            public void onDecrease(ProductItem product) {
            }
        });
        // Asks CartManager which product changed last and refreshes that product's cell only if it
        // is in productList, then recomputes the total.
        orderAdapter.setOnOrderChangeListener(() -> {
            ProductItem changedProduct = CartManager.getInstance().getLastChangedProduct();
            if (changedProduct != null && productAdapter != null) {
                int pos = findProductIndex(changedProduct);
                if (pos >= 0) {
                    productAdapter.onCartUpdated(changedProduct);
                }
            }
            updateOrderTotal();
        });

        // If the layout has no such view, bottomSheetBehavior stays null and every later call on
        // it is skipped; the peek height is 200 pixels.
        View bottomSheetView = binding.getRoot().findViewById(R.id.bottomSheetOrder);
        if (bottomSheetView != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
            bottomSheetBehavior.setPeekHeight(200);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        // The order list sits inside orderPanelContainer, so without that container the order
        // adapter is never attached to a view.
        orderPanelContainer = binding.getRoot().findViewById(R.id.orderPanelContainer);
        if (orderPanelContainer != null) {
            RecyclerView rvOrderItems = orderPanelContainer.findViewById(R.id.rvOrderItems);
            if (rvOrderItems != null) {
                rvOrderItems.setLayoutManager(new LinearLayoutManager(getContext()));
                rvOrderItems.setAdapter(orderAdapter);
            }
        }

        binding.tvOrderTotal.setText("Total: Rp 0");
        // Checkout is refused while empty; otherwise orderList goes to OrdersActivity as a JSON
        // string under the "orderList" extra.
        binding.btnCheckout.setOnClickListener(v -> {
            if (orderList.isEmpty()) {
                Toast.makeText(getContext(), "Belum ada pesanan", Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent(getContext(), OrdersActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            String json = new Gson().toJson(orderList);
            intent.putExtra("orderList", json);
            startActivity(intent);
        });

        setupProductRecycler();
    }

    private void setupProductRecycler() {
        RecyclerView rv = binding.rvProduct;

        // Four columns; headers take the full row and product cells one column each.
        final int SPACING = getResources().getDimensionPixelOffset(R.dimen.product_item_spacing);
        final int SPAN_COUNT = 4;

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every row gets one column until the adapter exists; view type 0 is treated as a
                // header and spans all four columns.
                if (productAdapter == null) return 1;

                int viewType = productAdapter.getItemViewType(position);
                return (viewType == 0) ? SPAN_COUNT : 1; // Header = span 4
            }
        });

        rv.setLayoutManager(layoutManager);

        // Existing decorations are removed first so running this again does not stack extra
        // spacing.
        while (rv.getItemDecorationCount() > 0) {
            rv.removeItemDecorationAt(0);
        }
        rv.addItemDecoration(new GridSpacingItemDecoration(SPAN_COUNT, SPACING, true));

        // The adapter receives the shared productList; attachCartListener is paired with
        // detachCartListener in onDestroyView.
        productAdapter = new ProductAdapter(getContext(), productList, this);
        productAdapter.attachToRecyclerView(rv);
        productAdapter.attachCartListener();
        // The per-category add button opens the product screen with that category's name under
        // "category_name".
        productAdapter.setOnAddProductClickListener(category -> {
            Intent intent = new Intent(getActivity(), AddNewProductActivity.class);
            intent.putExtra("category_name", category);
            startActivityForResult(intent, ADD_MENU_REQUEST_CODE);
        });
        rv.setAdapter(productAdapter);
    }

    /**
     * Spaces grid cells so the gaps between columns match, with or without outer margins. For
     * spanCount 4, spacing 16 and edges included, columns 0 to 3 get left/right of 16/4, 12/8,
     * 8/12 and 4/16, so each inner gap sums to 16.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private final int spanCount;
        private final int spacing;
        private final boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
            // The adapter position counts header rows too, so the top edge goes to the first
            // spanCount adapter positions whatever row they land in.
            int position = parent.getChildAdapterPosition(view);
            // The column is the cell's span index, so full-width headers mixed in do not shift it.
            int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();

            if (includeEdge) {
                // Each column's left offset shrinks by spacing/spanCount while its right offset
                // grows by the same amount, so neighbouring offsets always add up to spacing.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Without edges the outer sides get 0, e.g. spacing 16 over 4 columns gives
                // left/right of 0/12, 4/8, 8/4 and 12/0.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }

    private void setupClearAllButton(View view) {
        ImageButton btnClearAll = view.findViewById(R.id.btnClearAll);
        btnClearAll.setOnClickListener(v -> {
            // An empty order does nothing; otherwise the user confirms before the cart is cleared.
            if (orderList.isEmpty()) return;

            new AlertDialog.Builder(getContext())
                    .setTitle("Hapus Semua Pesanan")
                    .setMessage("Yakin ingin menghapus semua item di keranjang?")
                    .setPositiveButton("Ya", (dialog, which) -> clearAllCartItems())
                    .setNegativeButton("Batal", (dialog, which) -> dialog.dismiss())
                    .show();
        });
    }

    private void clearAllCartItems() {
        // The shared cart is cleared first, then the local copy, so the panel and total both read
        // empty.
        CartManager.getInstance().clearCart();
        orderList.clear();
        orderAdapter.notifyDataSetChanged();
        updateOrderTotal();
        updateOrderPanelVisibility();
        if (productAdapter != null) {
            // A full rebind is used so every product cell redraws after the cart is emptied.
            productAdapter.notifyDataSetChanged();
        }
    }

    private void updateCartPanel() {
        // Rebuilds orderList as a snapshot of the cart instead of applying changes one by one.
        orderList.clear();
        orderList.addAll(CartManager.getInstance().getCartProducts());
        orderAdapter.notifyDataSetChanged();
        updateOrderTotal();
        updateOrderPanelVisibility();
    }

    private void updateOrderTotal() {
        // Sums quantity times unit price, skipping items with no price. E.g. 2 × 15000 + 1 × 7500
        // = 37500, shown as "Total: Rp 37.500" after the grouping commas become dots.
        int total = 0;
        for (ProductItem p : orderList) {
            if (p != null && p.getPrice() != null) {
                total += p.getQuantity() * p.getPrice().getUnitPriceAsInt();
            }
        }
        String formatted = String.format("%,d", total).replace(',', '.');
        binding.tvOrderTotal.setText("Total: Rp " + formatted);

        // Checkout is disabled and faded to half opacity while the order is empty.
        boolean enabled = !orderList.isEmpty();
        binding.btnCheckout.setEnabled(enabled);
        binding.btnCheckout.setAlpha(enabled ? 1.0f : 0.5f);

        // Update BottomSheet state
        if (bottomSheetBehavior != null) {
            // Expands the sheet when there are items; onCartUpdated and clearAllCartItems then
            // call updateOrderPanelVisibility, which collapses it again in portrait.
            bottomSheetBehavior.setState(orderList.isEmpty() ?
                    BottomSheetBehavior.STATE_COLLAPSED :
                    BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void updateOrderPanelVisibility() {
        // Portrait collapses the bottom sheet; any other orientation shows the side panel
        // container.
        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait: Use BottomSheet
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        } else {
            // Landscape: Use always visible panel
            if (orderPanelContainer != null) {
                orderPanelContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onProductClick(ProductItem product) {
    }

    @Override
    public void onCartUpdated(ProductItem product) {
        if (product == null) return;

        int orderPos = findOrderIndex(product);

        if (orderPos >= 0) {
            if (product.getQuantity() == 0) {
                orderList.remove(orderPos);
                orderAdapter.notifyItemRemoved(orderPos);
            } else {
                orderAdapter.notifyItemChanged(orderPos);
            }
        } else {
            if (product.getQuantity() > 0) {
                orderList.add(product);
                orderAdapter.notifyItemInserted(orderList.size() - 1);
            }
        }

        // productAdapter is only told about products present in productList, found by id.
        int invPos = findProductIndex(product);
        if (invPos >= 0 && productAdapter != null) {
            // The adapter finds the product's cells among its grouped rows and rebinds only their
            // quantity.
            productAdapter.onCartUpdated(product);
        }

        updateOrderTotal();
        updateOrderPanelVisibility();
    }

    /**
     * Linear search by id; returns -1 when the product is absent.
     */
    private int findProductIndex(ProductItem product) {
        for (int i = 0; i < productList.size(); i++) {
            if (productList.get(i).getId().equals(product.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same id search over orderList; the index is used for the adapter's item notifications.
     */
    private int findOrderIndex(ProductItem product) {
        for (int i = 0; i < orderList.size(); i++) {
            if (orderList.get(i).getId().equals(product.getId())) {
                return i;
            }
        }
        return -1;
    }

    private void checkAndStopRefresh() {
        // Both loading flags must be clear, so the first of two finishing fetches leaves the
        // spinner running.
        if (!dataManager.isCategoriesLoading() && !dataManager.isProductsLoading()) {
            if (binding != null && binding.swiper != null && binding.swiper.isRefreshing()) {
                binding.swiper.setRefreshing(false);
            }
        }
    }

    private void handleCancelledOrderReturn() {
        // The host activity's intent carries the flag; removing the extra makes the toast and
        // highlight appear only once.
        if (getActivity() != null && getActivity().getIntent() != null) {
            Intent intent = getActivity().getIntent();
            boolean fromCancelledOrder = intent.getBooleanExtra("fromCancelledOrder", false);

            if (fromCancelledOrder) {
                Toast.makeText(requireContext(),
                        "Pesanan dibatalkan \u2014 item di keranjang masih tersimpan.",
                        Toast.LENGTH_SHORT).show();

                intent.removeExtra("fromCancelledOrder");

                View root = binding.orderPanelContainer;
                if (root != null) {
                    // The order panel is tinted for 2000 ms and then set back to transparent.
                    root.setBackgroundColor(Color.parseColor("#FFF3CD"));
                    root.postDelayed(() -> root.setBackgroundColor(Color.TRANSPARENT), 2000);
                }
            }
        }
    }

    // Reload menu data after add/edit screens report changes
    private void handleEditMenuResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK with a non-null intent whose "refreshMenu" is true reloads both lists;
        // any other result is ignored.
        if (requestCode == EDIT_MENU_REQUEST_CODE || requestCode == ADD_MENU_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                boolean refresh = data.getBooleanExtra("refreshMenu", false);

                if (refresh) {
                    loadCategories();
                    loadProducts();
                    Toast.makeText(getContext(), "Menu berhasil diupdate", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void redirectToLogin() {
        // Tokens are cleared before login starts; NEW_TASK with CLEAR_TASK starts login in a fresh
        // task, and the current activity is finished.
        authManager.clearTokens();
        Toast.makeText(requireContext(), "Sesi berakhir, silakan login lagi", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(requireActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        requireActivity().finish();
    }
}
