/*
 * Lists stock items fetched through StockDataManager and records stock movements when a row is
 * swiped. A right swipe opens a stock-in dialog taking a quantity and an optional price; a left
 * swipe opens a stock-out dialog whose quantity may not exceed current stock. Both dialogs pass
 * the row position and the shared stockListener to the manager; that listener clears the
 * in-progress flags and rebinds the row. Pull-to-refresh, or an OK result with refresh set from
 * AddStockActivity, reloads the list. A preference flag, reset when the view is created or
 * destroyed, limits the swipe hint and info card to one showing per view.
 */
package com.dalrilix.kedaimaster.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrilix.kedaimaster.R;
import com.dalrilix.kedaimaster.activitys.AddStockActivity;
import com.dalrilix.kedaimaster.adapters.StockAdapter;
import com.dalrilix.kedaimaster.databinding.FragmentStockBinding;
import com.dalrilix.kedaimaster.managers.StockDataManager;
import com.dalrilix.kedaimaster.models.Stock;
import com.dalrilix.kedaimaster.utils.Preferences;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

import java.util.ArrayList;

public class StockFragment extends Fragment {
    /**
     * Lives for one view lifecycle, created from fragment_stock in onCreateView.
     */
    private FragmentStockBinding binding;
    /**
     * Replaced with a new StockAdapter on every non-empty load and null until the first one; the
     * dialogs' Batal handlers and stockListener notify through it.
     */
    private StockAdapter adapter;
    /**
     * Replaced rather than refilled by each fetch and handed to the adapter, so onSwiped can index
     * it with the adapter position of the swiped row.
     */
    private ArrayList<Stock> stockArrayList = new ArrayList<>();
    private Preferences preferences;
    private StockDataManager stockDataManager;
    /**
     * Launches AddStockActivity; its result callback decides whether to reload.
     */
    private ActivityResultLauncher<Intent> addStockLauncher;

    // Flag untuk mencegah double processing
    private boolean isProcessingStockUpdate = false;
    /**
     * Each flag is set when its dialog's save passes validation. It is cleared by onResume or by
     * either stockListener callback, which clears both flags.
     */
    private boolean isProcessingStockOut = false;

    /**
     * Takes no arguments; all state is built in onCreateView.
     */
    public static StockFragment newInstance() {
        return new StockFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, since the fragment manager adds the returned root to
        // container itself.
        binding = FragmentStockBinding.bind(inflater.inflate(R.layout.fragment_stock, container, false));

        preferences = new Preferences(getActivity());
        // Clearing the session flag lets the swipe guide show again for this new view.
        preferences.setPreferencesBoolean("swipe_guide_shown_in_session", false);

        stockDataManager = new StockDataManager(requireContext());

        // setupButtons' click handler launches addStockLauncher, so the launcher is registered
        // first.
        setupActivityLauncher();
        setupButtons();
        setupRecyclerView();
        setupSwipeRefresh();
        setupSwipeActions();

        // Posting runs the first fetch on a later turn of the main thread, after this method has
        // returned the root.
        binding.rvStock.post(this::loadStocks);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // Resuming unblocks both dialogs' save buttons even if an earlier request has not reported
        // back yet.
        super.onResume();
        // Reset flags saat fragment resume
        isProcessingStockUpdate = false;
        isProcessingStockOut = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here as well, so a view created later starts without the guide marked as shown.
        preferences.setPreferencesBoolean("swipe_guide_shown_in_session", false);
        if (stockDataManager != null) {
            // Shut down with the view; onCreateView builds a new manager for the next view.
            stockDataManager.shutdown();
        }
        // The binding is null after this, so callbacks that arrive later check it first.
        binding = null;
    }

    private void setupActivityLauncher() {
        addStockLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Reloads only for RESULT_OK with a true refresh extra; a cancelled or
                    // extra-less result leaves the list as is.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null && data.getBooleanExtra("refresh", false)) {
                            loadStocks();
                        }
                    }
                }
        );
    }

    private void setupButtons() {
        binding.btnAddStock.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), AddStockActivity.class);
            addStockLauncher.launch(intent);
        });
    }

    private void setupRecyclerView() {
        binding.rvStock.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Adapter changes do not alter the RecyclerView's own size, so it need not re-measure
        // itself on item updates.
        binding.rvStock.setHasFixedSize(true);
    }

    private void setupSwipeRefresh() {
        binding.swiper.setOnRefreshListener(() -> {
            loadStocks();
            // The spinner is stopped as soon as loadStocks returns, without waiting for the
            // listener's result.
            binding.swiper.setRefreshing(false);
            binding.swiper.setColorSchemeColors(getResources().getColor(R.color.mainColor));
        });
    }

    private void setupSwipeActions() {
        // No drag directions and both horizontal swipe directions, so rows can be swiped but never
        // reordered.
        ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(0,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                  @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // A swipe that lands during an adapter update can give NO_POSITION (-1), which
                // names no row.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // Relies on stockArrayList being the list the current adapter shows; updateUI
                // hands the adapter this same object.
                Stock stock = stockArrayList.get(position);

                // The swiped row stays slid out while the dialog is open; Batal or stockListener
                // later rebinds it at position.
                if (direction == ItemTouchHelper.LEFT) {
                    showStockOutDialog(stock, position);
                } else if (direction == ItemTouchHelper.RIGHT) {
                    showStockInDialog(stock, position);
                }
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                                    @NonNull RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {

                // Paints only while swiping, not when idle or dragging. Left gets a red background
                // with Stok Keluar and right the main color with Stok Masuk, matching the branches
                // in onSwiped.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    new RecyclerViewSwipeDecorator.Builder(c, recyclerView, viewHolder, dX, dY,
                            actionState, isCurrentlyActive)
                            .addSwipeLeftLabel("Stok Keluar")
                            .setSwipeLeftLabelColor(ContextCompat.getColor(getContext(), android.R.color.white))
                            .setSwipeLeftLabelTypeface(Typeface.create("sans-serif", Typeface.BOLD))
                            .addSwipeLeftBackgroundColor(ContextCompat.getColor(getContext(), R.color.redbg))
                            .addSwipeLeftActionIcon(R.drawable.outline_heart_minus_24)
                            .setSwipeLeftActionIconTint(ContextCompat.getColor(getContext(), android.R.color.white))
                            .addSwipeRightLabel("Stok Masuk")
                            .setSwipeRightLabelColor(ContextCompat.getColor(getContext(), android.R.color.white))
                            .setSwipeRightLabelTypeface(Typeface.create("sans-serif", Typeface.BOLD))
                            .addSwipeRightBackgroundColor(ContextCompat.getColor(getContext(), R.color.mainColor))
                            .addSwipeRightActionIcon(R.drawable.outline_heart_plus_24)
                            .setSwipeRightActionIconTint(ContextCompat.getColor(getContext(), android.R.color.white))
                            .create()
                            .decorate();
                }

                // The decorator only draws behind the row; super still moves the row by dX.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        itemTouchHelper.attachToRecyclerView(binding.rvStock);
    }

    private void loadStocks() {
        // Only onStocksFetched and onError matter for a fetch; row updates come through
        // stockListener.
        stockDataManager.fetchStocks(new StockDataManager.OnStockDataListener() {
            @Override
            public void onStocksFetched(ArrayList<Stock> stocks) {
                // The fetched list replaces the field, and updateUI then builds a fresh adapter
                // over it.
                stockArrayList = stocks;
                updateUI();
            }

            @Override
            public void onError(String error) {
                Log.e("StockFragment", "Error: " + error);
                // A late error, after the view is gone, is dropped: getContext() is null once the
                // fragment is detached.
                if (binding == null) return;
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStockUpdated(Stock stock, int position, String message) {
                // Not used in this context
            }
        });
    }

    private void updateUI() {
        // An empty result hides the list behind the placeholder image and text and skips the swipe
        // guide.
        if (stockArrayList.isEmpty()) {
            binding.imgEmpty.setVisibility(View.VISIBLE);
            binding.textEmpty.setVisibility(View.VISIBLE);
            binding.rvStock.setVisibility(View.GONE);
        } else {
            binding.imgEmpty.setVisibility(View.GONE);
            binding.textEmpty.setVisibility(View.GONE);
            binding.rvStock.setVisibility(View.VISIBLE);
            // Each load builds a new adapter; the field then points at it for the dialogs and
            // stockListener.
            adapter = new StockAdapter(getContext(), stockArrayList);
            binding.rvStock.setAdapter(adapter);
            showSwipeGuide();
        }
    }

    private void showStockInDialog(Stock stock, int position) {
        // Inflated with no parent because AlertDialog hosts the view through setView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.update_stock, null);

        EditText edtQty = view.findViewById(R.id.edtQty);
        EditText edtPrice = view.findViewById(R.id.edtPrice);
        TextView textStock = view.findViewById(R.id.textStock);

        // Stock is held as a string and parsed once here; the watcher and labels use this captured
        // value for the dialog's life.
        int currentStock = Integer.parseInt(stock.getStock());
        textStock.setText("Stock sekarang: " + currentStock + " " + stock.getUom().getName());

        // One watcher on both fields, so editing either quantity or price recomputes the preview
        // from both.
        TextWatcher stockInTextWatcher = createStockInTextWatcher(edtQty, edtPrice, textStock, stock, currentStock);
        edtQty.addTextChangedListener(stockInTextWatcher);
        edtPrice.addTextChangedListener(stockInTextWatcher);

        // The positive button gets a null listener here and a real one in the show listener, and
        // back press or outside touch cannot close it. The dialog therefore closes only through
        // Batal or a valid Simpan.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("Tambah Stok")
                .setView(view)
                .setPositiveButton("Simpan", null)
                .setNegativeButton("Batal", (dialogInterface, which) -> {
                    // Rebinds the swiped row so it slides back into place.
                    adapter.notifyItemChanged(position);
                })
                .setCancelable(false)
                .create();

        // Buttons exist only once the dialog is shown. A click handler set on the button directly
        // does not dismiss by itself, so failed validation leaves the dialog open.
        dialog.setOnShowListener(dialogInterface -> {
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(v -> {
                // Cegah double processing
                if (isProcessingStockUpdate) {
                    Toast.makeText(getContext(), "Sedang memproses...", Toast.LENGTH_SHORT).show();
                    return;
                }

                String qtyStr = edtQty.getText().toString().trim();
                String priceStr = edtPrice.getText().toString().trim();

                // Quantity is required; price may be left blank.
                if (qtyStr.isEmpty()) {
                    Toast.makeText(getContext(), "Jumlah tidak boleh kosong", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A non-numeric or overflowing quantity, for example more than 2147483647, or a
                // price that does not parse keeps the dialog open.
                int jumlah;
                double harga;
                try {
                    jumlah = Integer.parseInt(qtyStr);
                    // A blank price counts as 0: quantity 10 with an empty price sends stockIn
                    // with 10 and 0.0.
                    harga = priceStr.isEmpty() ? 0 : Double.parseDouble(priceStr);
                } catch (NumberFormatException e) {
                    Toast.makeText(getContext(), "Jumlah atau harga tidak valid", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Set flag processing
                isProcessingStockUpdate = true;
                // The flag and the disabled button block a second request until stockListener
                // reports back; the dialog is dismissed right after the request is sent.
                positiveButton.setEnabled(false); // Disable button
                positiveButton.setText("Menyimpan...");

                // Gunakan StockDataManager untuk menambah stok
                stockDataManager.stockIn(stock, jumlah, harga, position, stockListener);

                dialog.dismiss();
            });
        });

        dialog.show();
    }

    private TextWatcher createStockInTextWatcher(EditText edtQty, EditText edtPrice, TextView textStock,
                                                 Stock stock, int currentStock) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String qtyStr = edtQty.getText().toString().trim();
                String priceStr = edtPrice.getText().toString().trim();

                // With current stock 20, quantity 5 and price 1500 show Stock baru: 25 plus Total:
                // Rp 7,500, the grouping separator following the default locale. An unparseable
                // price leaves only the stock line.
                if (!qtyStr.isEmpty()) {
                    try {
                        int inputQty = Integer.parseInt(qtyStr);
                        int newStock = currentStock + inputQty;

                        String stockText = "Stock baru: " + newStock + " " + stock.getUom().getName();

                        if (!priceStr.isEmpty()) {
                            try {
                                double price = Double.parseDouble(priceStr);
                                double totalValue = inputQty * price;
                                stockText += "\nTotal: Rp " + String.format("%,.0f", totalValue);
                            } catch (NumberFormatException e) {
                                // Harga tidak valid, tampilkan stock saja
                            }
                        }

                        textStock.setText(stockText);
                    } catch (NumberFormatException e) {
                        // A quantity that does not parse, such as abc, falls back to the current
                        // stock line.
                        textStock.setText("Stock sekarang: " + currentStock + " " + stock.getUom().getName());
                    }
                } else {
                    textStock.setText("Stock sekarang: " + currentStock + " " + stock.getUom().getName());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        };
    }

    private void showStockOutDialog(Stock stock, int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.out_stock, null);

        EditText edtQty = view.findViewById(R.id.edtQty);
        TextView textStock = view.findViewById(R.id.textStock);
        TextView textError = view.findViewById(R.id.textError);

        int currentStock = Integer.parseInt(stock.getStock());
        textStock.setText("Stock sekarang: " + currentStock + " " + stock.getUom().getName());
        // The error line starts hidden; the watcher shows it only for a quantity above current
        // stock.
        textError.setVisibility(View.GONE);

        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("Stok Keluar")
                .setView(view)
                .setPositiveButton("Simpan", null)
                .setNegativeButton("Batal", (dialogInterface, which) -> {
                    adapter.notifyItemChanged(position);
                })
                .setCancelable(false)
                .create();

        dialog.setOnShowListener(dialogInterface -> {
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // Saving starts disabled and is enabled only by the watcher below.
            positiveButton.setEnabled(false);

            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    String qtyStr = charSequence.toString().trim();

                    // Save is enabled only for a quantity that parses and is at most currentStock.
                    // With stock 10, 12 shows the error and disables save, while 4 enables it and
                    // shows 6, the remainder, under the Stock sekarang label. Blank or unparseable
                    // input restores the original stock line.
                    if (qtyStr.isEmpty()) {
                        textError.setVisibility(View.GONE);
                        positiveButton.setEnabled(false);
                        textStock.setText("Stock sekarang: " + currentStock + " " + stock.getUom().getName());
                    } else {
                        try {
                            int qtyValue = Integer.parseInt(qtyStr);
                            if (qtyValue > currentStock) {
                                textError.setText("Jumlah tidak boleh lebih dari stok!");
                                textError.setVisibility(View.VISIBLE);
                                positiveButton.setEnabled(false);
                                textStock.setText("Stock sekarang: " + currentStock + " " + stock.getUom().getName());
                            } else {
                                textError.setVisibility(View.GONE);
                                positiveButton.setEnabled(true);
                                int sisaStock = currentStock - qtyValue;
                                textStock.setText("Stock sekarang: " + sisaStock + " " + stock.getUom().getName());
                            }
                        } catch (NumberFormatException e) {
                            textError.setVisibility(View.GONE);
                            positiveButton.setEnabled(false);
                            textStock.setText("Stock sekarang: " + currentStock + " " + stock.getUom().getName());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {}
            };

            // Added inside the show listener because the watcher needs positiveButton, which
            // exists only after show.
            edtQty.addTextChangedListener(textWatcher);
            positiveButton.setOnClickListener(v -> {
                // Cegah double processing
                if (isProcessingStockOut) {
                    Toast.makeText(getContext(), "Sedang memproses...", Toast.LENGTH_SHORT).show();
                    return;
                }

                String qtyStr = edtQty.getText().toString().trim();
                if (!qtyStr.isEmpty()) {
                    // Parsed without a catch, since the button is enabled only after the watcher
                    // parsed this same text successfully.
                    int jumlahKeluar = Integer.parseInt(qtyStr);

                    // Set flag processing
                    isProcessingStockOut = true;
                    // Set before the request so a second tap is refused until stockListener clears
                    // the flag.
                    positiveButton.setEnabled(false); // Disable button saat disimpan
                    positiveButton.setText("Menyimpan...");

                    // Gunakan StockDataManager untuk mengurangi stok
                    stockDataManager.stockOut(stock, jumlahKeluar, position, stockListener);

                    dialog.dismiss();
                }
            });
        });

        dialog.show();
    }

    private void showSwipeGuide() {
        // Shown at most once per view, because the flag is set only when the hint actually runs.
        if (preferences.getPreferencesBoolean("swipe_guide_shown_in_session", false)) {
            return;
        }

        binding.rvStock.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so this listener handles just the next layout pass.
                binding.rvStock.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The hint needs a laid-out first row to animate.
                if (binding.rvStock.getChildCount() > 0) {
                    preferences.setPreferencesBoolean("swipe_guide_shown_in_session", true);
                    showPermanentNotification();

                    View firstItem = binding.rvStock.getChildAt(0);
                    animateSwipeHint(firstItem);
                } else {
                    // When no rows are laid out yet, tries once more after 500 ms, unless the view
                    // is gone by then; if still empty, the flag stays false and the next load tries
                    // again.
                    binding.rvStock.postDelayed(() -> {
                        if (binding != null && binding.rvStock.getChildCount() > 0) {
                            preferences.setPreferencesBoolean("swipe_guide_shown_in_session", true);
                            showPermanentNotification();
                            View firstItem = binding.rvStock.getChildAt(0);
                            animateSwipeHint(firstItem);
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Nudges the row 80 pixels right over 400 ms and back over 300 ms, hinting at the swipe.
     */
    private void animateSwipeHint(View item) {
        item.animate()
                .translationX(80f)
                .setDuration(400)
                .withEndAction(() -> item.animate()
                        .translationX(0f)
                        .setDuration(300)
                        .start())
                .start();
    }

    private void showPermanentNotification() {
        // The card fades in from transparent over 300 ms and stays until closed with btnCloseInfo.
        binding.infoCard.setVisibility(View.VISIBLE);
        binding.infoCard.setAlpha(0f);
        binding.infoCard.animate().alpha(1f).setDuration(300).start();

        // Closing fades the card out over 200 ms and only then sets it GONE and stores
        // swipe_guide_closed_manually.
        binding.btnCloseInfo.setOnClickListener(v -> {
            binding.infoCard.animate()
                    .alpha(0f)
                    .setDuration(200)
                    .withEndAction(() -> {
                        binding.infoCard.setVisibility(View.GONE);
                        preferences.setPreferencesBoolean("swipe_guide_closed_manually", true);
                    })
                    .start();
        });
    }

    // StockDataManager Listener - SINGLE INSTANCE
    private final StockDataManager.OnStockDataListener stockListener = new StockDataManager.OnStockDataListener() {
        // stockListener is one object shared by both dialogs. This callback clears both flags
        // whatever the operation and rebinds the row at position, which also slides a swiped row
        // back.
        @Override
        public void onStockUpdated(Stock updatedStock, int position, String message) {
            // A result that arrives after the view is gone is dropped.
            if (binding == null) return;
            // Reset flag processing
            isProcessingStockUpdate = false;
            isProcessingStockOut = false;

            // adapter is still null if no non-empty load has finished yet.
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStocksFetched(ArrayList<Stock> stocks) {
            // Not used here
        }

        @Override
        public void onError(String error) {
            if (binding == null) return;
            // Reset flag processing
            isProcessingStockUpdate = false;
            isProcessingStockOut = false;

            // Refresh tampilan list jika ada error
            if (adapter != null) {
                // notifyDataSetChanged rebinds every row, which also returns the swiped one to
                // place.
                adapter.notifyDataSetChanged();
            }
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
        }
    };
}
