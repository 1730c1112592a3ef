/*
 * Shows incoming orders and transaction history in two tabs, kept current by a WebSocket feed, a
 * 60-second auto refresh, pull-to-refresh and a date filter. Every fetch goes through
 * fetchDataBasedOnActiveView, which reads the current range from DateFilterManager, asks
 * OrderDataManager for online orders or history depending on isOnlineOrderViewActive, and receives
 * results on dataFetchListener. WebSocket messages add or merge single orders into the shared
 * OnlineOrderAdapter and announce new ones with a sound, toast and notification. Order actions
 * such as cancel, confirm payment, mark complete and print start from DialogHelper dialogs and
 * come back through one shared dialogActionListener. The binding exists from onCreateView to
 * onDestroyView, and late callbacks check it for null before touching views.
 */
package com.dalrilix.kedaimaster.fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalrilix.kedaimaster.R;
import com.dalrilix.kedaimaster.adapters.HistoryTransactionAdapter;
import com.dalrilix.kedaimaster.adapters.OnlineOrderAdapter;
import com.dalrilix.kedaimaster.databinding.FragmentCartBinding;
import com.dalrilix.kedaimaster.helpers.DialogHelper;
import com.dalrilix.kedaimaster.managers.CartOrderActionManager;
import com.dalrilix.kedaimaster.managers.DateFilterManager;
import com.dalrilix.kedaimaster.managers.OrderDataManager;
import com.dalrilix.kedaimaster.managers.PrintManager;
import com.dalrilix.kedaimaster.models.HistoryTransaction;
import com.dalrilix.kedaimaster.models.OnlineOrder;
import com.dalrilix.kedaimaster.models.Price;
import com.dalrilix.kedaimaster.models.ProductItem;
import com.dalrilix.kedaimaster.utils.CommonsUtil;
import com.dalrilix.kedaimaster.utils.NotificationHelper;
import com.dalrilix.kedaimaster.utils.Preferences;
import com.dalrilix.kedaimaster.utils.WebSocketManager;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CartFragment - Layar untuk menampilkan pesanan online dan riwayat transaksi
 */
public class CartFragment extends Fragment implements WebSocketManager.OnMessageListener {

    /**
     * Delay in milliseconds between auto refreshes: 60_000 is 60 seconds, used both for the first
     * post and for every re-post.
     */
    private static final long AUTO_REFRESH_INTERVAL = 60_000L;

    // Binding & Adapter
    private FragmentCartBinding binding;
    /**
     * One adapter serves the online tab for the whole view lifetime, so WebSocket orders can be
     * added to it even while the history tab is shown.
     */
    private OnlineOrderAdapter onlineOrderAdapter;

    // Managers
    private DateFilterManager dateFilterManager;
    /**
     * Holds the cached online orders and history; the cached lists plus isCacheValid decide
     * whether a tab switch reuses data or fetches again.
     */
    private OrderDataManager orderDataManager;
    private PrintManager printManager;

    // Utils
    private Gson gson;
    /**
     * Supplies the access token for the WebSocket and receives the "restored_cart" JSON after an
     * order is cancelled.
     */
    private Preferences preferences;

    // Notifikasi suara
    private MediaPlayer mediaPlayer;

    // Auto refresh handler
    private Handler autoRefreshHandler;
    /**
     * Self-rescheduling task built in setupAutoRefresh and removed by stopAutoRefresh in onPause
     * and onDestroyView.
     */
    private Runnable autoRefreshRunnable;

    // Cached total values
    private double cachedTotalPaid = 0;
    /**
     * These totals and counts are written only by calculateAndDisplayTotalPaid and read only by
     * showPaymentBreakdownModal, so the breakdown sheet shows the last computed history and all
     * zeros before any history has loaded.
     */
    private double cachedTotalCash = 0;
    private double cachedTotalCashless = 0;
    private int cachedPaidCount = 0;
    private int cachedCashCount = 0;
    private int cachedCashlessCount = 0;

    private Animation fadeIn, fadeOut;
    /**
     * True while the online tab is shown; fetch routing, which list may enable pull-to-refresh,
     * and error handling all read it, so a tab switch sets it before its own fetch.
     */
    private boolean isOnlineOrderViewActive = true;

    // Aksi pesanan (batal, konfirmasi bayar, selesai)
    private CartOrderActionManager orderActionManager;

    // ========================= FACTORY =========================
    public static CartFragment newInstance() { return new CartFragment(); }

    // ========================= LIFECYCLE =========================

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment returns the root itself and the framework
        // attaches it.
        binding = FragmentCartBinding.inflate(inflater, container, false);

        // Must run first: the steps after it use preferences, orderDataManager and the animations
        // it creates.
        initializeComponents();
        setupRecyclerView();
        setupWebSocket();
        setupSwipeRefresh();
        setupToggleButtons();
        // Posts the first auto refresh one interval from now; onResume later removes and re-posts
        // it.
        setupAutoRefresh();

        // Sembunyikan tombol Order
        binding.btnOrder.setVisibility(View.GONE);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupDateFilter();
        setDefaultDate();
        setupTotalPaidCardClick();
        setupSummaryButton();

        // Switches to the online tab without fetching; the first fetch comes from the listener
        // passed in setDefaultDate.
        showOnlineOrderViewWithoutFetch();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the auto refresh chain again after a pause, one interval from now.
        stopAutoRefresh();
        // Removing before posting keeps a single pending run, since setupAutoRefresh already
        // posted one when the view was created.
        autoRefreshHandler.postDelayed(autoRefreshRunnable, AUTO_REFRESH_INTERVAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending auto refresh; onResume posts it again.
        stopAutoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopped before the binding is nulled; the runnable also checks binding in case a run is
        // already underway.
        stopAutoRefresh();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        WebSocketManager.getInstance().removeListener(this);
        // The listener is removed before disconnecting, and setupWebSocket connects again when the
        // view is recreated.
        WebSocketManager.getInstance().disconnect();
        // Fetch callbacks and updateEmptyState test this null to ignore results that arrive after
        // the view is gone.
        binding = null;
    }

    // ========================= SETUP =========================

    private void initializeComponents() {
        // Default Gson, used both to parse WebSocket JSON into OnlineOrder and to serialize
        // restored cart items.
        gson = new GsonBuilder().create();
        preferences = new Preferences(requireContext());
        dateFilterManager = new DateFilterManager();
        orderDataManager = new OrderDataManager(requireContext(), preferences, gson);
        printManager = new PrintManager(requireContext(), this);
        orderActionManager = new CartOrderActionManager(requireContext());
        orderDataManager.setProgressBar(binding.progressBarLoading);

        // Both tab switches share these two animations, starting fadeOut on the container being
        // hidden and fadeIn on the one being shown.
        fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
    }

    private void setupRecyclerView() {
        // Starts with an empty list; fetches and WebSocket messages fill it, and a row click opens
        // the order dialog whose buttons report to dialogActionListener.
        onlineOrderAdapter = new OnlineOrderAdapter(requireContext(), new ArrayList<>(), order -> {
            Log.d("CartFragment", "🖱️ Order clicked: " + order.getRefNo());
            showOnlineOrderDialog(order);
        });

        binding.rvCart.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        binding.rvCart.setAdapter(onlineOrderAdapter);
        // With the list's own nested scrolling and over-scroll off, the scroll listener in
        // setupSwipeRefreshScrollListener decides when a pull may refresh.
        binding.rvCart.setNestedScrollingEnabled(false);
        binding.rvCart.setHasFixedSize(false);
        binding.rvCart.setItemViewCacheSize(20);
        binding.rvCart.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private void setupHistoryRecyclerView() {
        // Called on every switch to history, so the layout manager is created only the first time;
        // the adapter is attached later by displayHistoryData.
        if (binding.rvHistoryTransaction.getLayoutManager() == null) {
            binding.rvHistoryTransaction.setLayoutManager(
                    new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            );
        }
        binding.rvHistoryTransaction.setNestedScrollingEnabled(false);
        binding.rvHistoryTransaction.setHasFixedSize(false);
        binding.rvHistoryTransaction.setItemViewCacheSize(20);
    }

    // ========================= WEBSOCKET =========================

    private void setupWebSocket() {
        String token = preferences.getPreferencesString("accessToken");
        // Without a token the fragment neither registers nor connects, so only fetches and auto
        // refresh update the list.
        if (token == null || token.isEmpty()) {
            Log.e("CartFragment", "❌ Token tidak ditemukan!");
            Toast.makeText(requireContext(), "Token tidak ditemukan", Toast.LENGTH_SHORT).show();
            return;
        }

        WebSocketManager.getInstance().addListener(this);
        WebSocketManager.getInstance().connect(token);
        Log.d("CartFragment", "🚀 WebSocket connecting...");
    }

    @Override
    public void onNewTransaction(JSONObject transaction) {
        // A message that arrives after the fragment has left its activity is dropped.
        if (getActivity() == null) return;

        // The adapter and views are updated inside, so the work is moved to the UI thread.
        getActivity().runOnUiThread(() -> {
            try {
                OnlineOrder order = gson.fromJson(transaction.toString(), OnlineOrder.class);
                if (order == null) return;

                String createdBy = order.getCreatedBy() != null ? order.getCreatedBy().trim() : "";
                boolean isPaid = order.isPaid();
                // An order counts as online when its trimmed createdBy equals "unknown" in any
                // case; a null createdBy becomes "" and counts as not online.
                boolean isOnline = "unknown".equalsIgnoreCase(createdBy);

                // Reduces to online or unpaid: an unpaid order from a cashier is kept, a paid one
                // from a cashier is ignored, and any online order is kept whether paid or not.
                if (isOnline || (!isOnline && !isPaid)) {
                    // Orders are matched by id: a new id is added and announced, a known id is
                    // merged quietly with no sound or notification.
                    if (!onlineOrderAdapter.containsOrder(order.getId())) {
                        onlineOrderAdapter.addOrder(order);
                        onlineOrderAdapter.makeDistinct();
                        updateEmptyState();
                        playNewOrderSound();
                        FancyToast.makeText(requireContext(), "🛒 Pesanan baru: " + order.getRefNo(),
                                FancyToast.LENGTH_LONG, FancyToast.SUCCESS, false).show();
                        NotificationHelper.sendNotification(requireContext(), "Pesanan baru", order.getRefNo());
                    } else {
                        // Merge order if already exists
                        List<OnlineOrder> newOrders = new ArrayList<>();
                        newOrders.add(order);
                        // The merge call takes a list, so the single update is wrapped in a
                        // one-element list.
                        onlineOrderAdapter.mergeOrdersFromApi(newOrders);
                    }
                }
            } catch (Exception e) {
                // A malformed message is logged and skipped, leaving the list unchanged.
                Log.e("CartFragment", "❌ Error parse order", e);
            }
        });
    }

    @Override
    public void onConnectionStatusChanged(boolean isConnected) {
        Log.i("CartFragment", isConnected ? "✅ Socket tersambung" : "⚠️ Socket terputus");
    }

    @Override
    public void onError(String error) {
        Log.e("CartFragment", "💥 WebSocket error: " + error);
    }

    // ========================= SWIPE REFRESH =========================

    private void setupSwipeRefresh() {
        binding.swiper.setNestedScrollingEnabled(true);
        // The distance is in pixels, so a 400-pixel pull is needed before a refresh fires.
        binding.swiper.setDistanceToTriggerSync(400);
        binding.swiper.setOnRefreshListener(() -> {
            Log.d("CartFragment", "🔄 Manual refresh triggered");
            // Every forced refresh in this class clears the cache before fetching, as done here.
            orderDataManager.clearCache();
            fetchDataBasedOnActiveView();
            // The spinner is hidden after 500 ms whatever the fetch state; binding is checked
            // because the view may be destroyed by then.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (binding != null && binding.swiper != null) {
                    binding.swiper.setRefreshing(false);
                }
            }, 500);
        });
        setupSwipeRefreshScrollListener();
    }

    private void setupSwipeRefreshScrollListener() {
        binding.rvCart.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is true while the list is not at its top;
                // pull-to-refresh is enabled only when the active tab's list is at the top, e.g.
                // the history list at its top stays disabled while the online tab is active.
                boolean canScrollUp = recyclerView.canScrollVertically(-1);
                binding.swiper.setEnabled(!canScrollUp && isOnlineOrderViewActive);
            }
        });

        binding.rvHistoryTransaction.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean canScrollUp = recyclerView.canScrollVertically(-1);
                binding.swiper.setEnabled(!canScrollUp && !isOnlineOrderViewActive);
            }
        });
    }

    // ========================= AUTO REFRESH =========================

    private void setupAutoRefresh() {
        autoRefreshHandler = new Handler(Looper.getMainLooper());
        autoRefreshRunnable = new Runnable() {
            @Override
            public void run() {
                // Returns without re-posting when the fragment is detached or its view destroyed,
                // ending the chain until onResume starts it again.
                if (!isAdded() || binding == null) return;
                Log.d("CartFragment", "🔄 Auto refresh triggered");
                orderDataManager.clearCache();
                fetchDataBasedOnActiveView();
                // Re-posting itself forms the repeating chain that stopAutoRefresh breaks.
                autoRefreshHandler.postDelayed(this, AUTO_REFRESH_INTERVAL);
            }
        };
        autoRefreshHandler.postDelayed(autoRefreshRunnable, AUTO_REFRESH_INTERVAL);
    }

    private void stopAutoRefresh() {
        // The null checks let this run before setupAutoRefresh has created the handler and
        // runnable.
        if (autoRefreshHandler != null && autoRefreshRunnable != null) {
            autoRefreshHandler.removeCallbacks(autoRefreshRunnable);
        }
    }

    // ========================= TOGGLE BUTTONS =========================

    private void setupToggleButtons() {
        // Ubah text button
        binding.btnShowCart.setText("Pesanan Online/Bayar Nanti");

        binding.btnShowCart.setOnClickListener(v -> showOnlineOrderView());
        binding.btnShowHistory.setOnClickListener(v -> showHistoryView());
    }

    /**
     * Same visual switch as showOnlineOrderView but without the cache check or fetch; used once
     * from onViewCreated.
     */
    private void showOnlineOrderViewWithoutFetch() {
        if (binding.rvHistoryTransaction.getAdapter() != null) {
            // The history adapter is detached while its tab is hidden; displayHistoryData attaches
            // a new one on the next history result.
            binding.rvHistoryTransaction.setAdapter(null);
        }

        binding.historyContainer.setVisibility(View.GONE);
        binding.onlineOrderContainer.setVisibility(View.VISIBLE);
        // bringToFront moves the online container to the top of its parent's drawing order.
        binding.onlineOrderContainer.bringToFront();
        binding.cardTotalPaid.setVisibility(View.GONE);

        if (fadeIn != null && fadeOut != null) {
            binding.historyContainer.startAnimation(fadeOut);
            binding.onlineOrderContainer.startAnimation(fadeIn);
        }

        updateTabButtonStyles(true);
        isOnlineOrderViewActive = true;
    }

    private void showOnlineOrderView() {
        // Leftover fades from a previous quick switch are cleared before visibility changes so
        // they do not keep running on the wrong container.
        binding.historyContainer.clearAnimation();
        binding.onlineOrderContainer.clearAnimation();

        binding.historyContainer.setVisibility(View.GONE);
        binding.onlineOrderContainer.setVisibility(View.VISIBLE);
        binding.cardTotalPaid.setVisibility(View.GONE);
        binding.onlineOrderContainer.bringToFront();
        // Layout is requested after the visibility and order changes so the parent measures the
        // newly visible container.
        binding.getRoot().requestLayout();

        if (binding.rvHistoryTransaction.getAdapter() != null) {
            binding.rvHistoryTransaction.setAdapter(null);
        }
        // Reattaches the shared online adapter if the list has lost it.
        if (binding.rvCart.getAdapter() == null) {
            binding.rvCart.setAdapter(onlineOrderAdapter);
        }

        if (fadeIn != null && fadeOut != null) {
            binding.historyContainer.startAnimation(fadeOut);
            binding.onlineOrderContainer.startAnimation(fadeIn);
        }

        updateTabButtonStyles(true);
        // Set before the fetch below so fetchDataBasedOnActiveView loads online orders.
        isOnlineOrderViewActive = true;

        // Cached orders are reused only when the list is non-empty and the cache is valid; an
        // empty cached list always triggers a fetch.
        if (!orderDataManager.getCachedOnlineOrders().isEmpty() && orderDataManager.isCacheValid()) {
            onlineOrderAdapter.updateData(orderDataManager.getCachedOnlineOrders());
            updateEmptyState();
        } else {
            fetchDataBasedOnActiveView();
        }
    }

    private void showHistoryView() {
        binding.historyContainer.clearAnimation();
        binding.onlineOrderContainer.clearAnimation();

        binding.onlineOrderContainer.setVisibility(View.GONE);
        binding.historyContainer.setVisibility(View.VISIBLE);
        binding.cardTotalPaid.setVisibility(View.VISIBLE);
        binding.historyContainer.bringToFront();
        binding.getRoot().requestLayout();

        // Ensures the layout manager exists before displayHistoryData sets an adapter.
        setupHistoryRecyclerView();

        if (fadeIn != null && fadeOut != null) {
            binding.onlineOrderContainer.startAnimation(fadeOut);
            binding.historyContainer.startAnimation(fadeIn);
        }

        updateTabButtonStyles(false);
        // Set before the fetch below so fetchDataBasedOnActiveView loads history.
        isOnlineOrderViewActive = false;

        // Same reuse rule as the online tab; reused history also recomputes the paid totals and
        // card.
        if (!orderDataManager.getCachedHistoryOrders().isEmpty() && orderDataManager.isCacheValid()) {
            displayHistoryData(orderDataManager.getCachedHistoryOrders());
            calculateAndDisplayTotalPaid(orderDataManager.getCachedHistoryOrders());
        } else {
            fetchDataBasedOnActiveView();
        }
    }

    /**
     * The active tab's button is tinted mainColor and the other gray.
     */
    private void updateTabButtonStyles(boolean showOnline) {
        if (showOnline) {
            binding.btnShowCart.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.mainColor));
            binding.btnShowHistory.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.gray));
        } else {
            binding.btnShowCart.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.gray));
            binding.btnShowHistory.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.mainColor));
        }
    }

    // ========================= DATE FILTER =========================

    private void setupDateFilter() {
        // Positions here must match the cases in applyFilterByPosition and getPeriodText and the
        // checks for position 5 as Custom.
        String[] filterOptions = {"Hari Ini", "Kemarin", "Minggu Ini", "Bulan Ini", "Tahun Ini", "Custom"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, filterOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerDateFilter.setAdapter(adapter);
        binding.spinnerDateFilter.setSelection(0);

        binding.spinnerDateFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Custom opens the picker, and the cache is cleared in onDateRangeSelected once a
                // range is picked; the other positions clear the cache and apply at once.
                if (position == 5) {
                    dateFilterManager.showDateRangePicker(requireContext(), CartFragment.this::onDateRangeSelected);
                } else {
                    orderDataManager.clearCache();
                    applyFilterByPosition(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        binding.btnCustomDate.setOnClickListener(v -> {
            // Marks the spinner as Custom before the picker opens, so the label and getPeriodText
            // agree with the chosen range. A change to Custom opens the picker through the
            // spinner's listener, so it is opened here only when Custom was already selected.
            boolean alreadyCustom = binding.spinnerDateFilter.getSelectedItemPosition() == 5;
            binding.spinnerDateFilter.setSelection(5, false);
            if (alreadyCustom) dateFilterManager.showDateRangePicker(requireContext(), CartFragment.this::onDateRangeSelected);
        });
    }

    private void applyFilterByPosition(int position) {
        // One listener for every preset: it sets the range label and fetches the active tab.
        DateFilterManager.OnDateRangeSelectedListener listener = (startDate, endDate, displayText) -> {
            binding.tvSelectedRange.setText(displayText);
            fetchDataBasedOnActiveView();
        };

        // Position 5 and any other value do nothing here, since Custom goes through the picker.
        switch (position) {
            case 0: dateFilterManager.applyFilterToday(listener); break;
            case 1: dateFilterManager.applyFilterYesterday(listener); break;
            case 2: dateFilterManager.applyFilterWeek(listener); break;
            case 3: dateFilterManager.applyFilterMonth(listener); break;
            case 4: dateFilterManager.applyFilterYear(listener); break;
        }
    }

    private void onDateRangeSelected(String startDate, String endDate, String displayText) {
        // Keeps the spinner on Custom whichever path opened the picker, so getPeriodText reports
        // "Custom" for the summary.
        if (binding.spinnerDateFilter.getSelectedItemPosition() != 5) {
            binding.spinnerDateFilter.setSelection(5, false);
        }
        orderDataManager.clearCache();
        binding.tvSelectedRange.setText(displayText);
        fetchDataBasedOnActiveView();
    }

    private void setDefaultDate() {
        // Applies today's range and through its listener performs the screen's first fetch.
        dateFilterManager.applyFilterToday((startDate, endDate, displayText) -> {
            binding.tvSelectedRange.setText(displayText);
            fetchDataBasedOnActiveView();
        });
    }

    // ========================= FETCH DATA =========================

    private void fetchDataBasedOnActiveView() {
        // The range is read at call time, so every refresh path uses the filter selected most
        // recently.
        String start = dateFilterManager.getCurrentFilterStart();
        String end = dateFilterManager.getCurrentFilterEnd();

        // Both branches pass the same dataFetchListener, which routes the result to its online or
        // history callback.
        if (isOnlineOrderViewActive) {
            orderDataManager.fetchOnlineOrders(start, end, dataFetchListener);
        } else {
            orderDataManager.fetchHistory(start, end, dataFetchListener);
        }
    }

    private void displayHistoryData(List<HistoryTransaction> historyList) {
        // New data ends any pull-to-refresh spinner.
        if (binding.swiper.isRefreshing()) binding.swiper.setRefreshing(false);
        // An empty list hides the list and total card and shows the empty container;
        // calculateAndDisplayTotalPaid, called after this, also keeps the card hidden when nothing
        // is paid.
        if (historyList.isEmpty()) {
            binding.rvHistoryTransaction.setVisibility(View.GONE);
            binding.emptyHistoryContainer.setVisibility(View.VISIBLE);
            binding.cardTotalPaid.setVisibility(View.GONE);
            return;
        }

        // A new adapter is built for each result, and a row click opens the transaction detail
        // dialog.
        HistoryTransactionAdapter adapter = new HistoryTransactionAdapter(requireContext(), historyList,
                this::showTransactionDetailDialog);
        binding.rvHistoryTransaction.setAdapter(adapter);
        binding.rvHistoryTransaction.setVisibility(View.VISIBLE);
        binding.emptyHistoryContainer.setVisibility(View.GONE);
    }

    /**
     * Only paid transactions count. Example: paid cash 10000, paid cashless 25000, paid with null
     * type 5000 and unpaid 8000 give total 40000 over 3 transactions, cash 10000 over 1 and
     * cashless 25000 over 1.
     */
    private void calculateAndDisplayTotalPaid(List<HistoryTransaction> historyList) {
        double total = 0, cash = 0, cashless = 0;
        int count = 0, cashCount = 0, cashlessCount = 0;

        for (HistoryTransaction tx : historyList) {
            if (tx.isPaid()) {
                double amount = tx.getTotal();
                total += amount;
                count++;

                String paymentType = tx.getPaymentType();
                // Payment types are matched ignoring case; a null or other type adds to the total
                // but to neither subtotal, so cash plus cashless can be less than total.
                if (paymentType != null && paymentType.equalsIgnoreCase("cash")) {
                    cash += amount;
                    cashCount++;
                } else if (paymentType != null && paymentType.equalsIgnoreCase("cashless")) {
                    cashless += amount;
                    cashlessCount++;
                }
            }
        }

        cachedTotalPaid = total;
        cachedTotalCash = cash;
        cachedTotalCashless = cashless;
        cachedPaidCount = count;
        cachedCashCount = cashCount;
        cachedCashlessCount = cashlessCount;

        String formatted = "Rp " + CommonsUtil.formatCurrency(total);
        binding.tvTotalPaid.setText(formatted);
        binding.tvTotalPaidCount.setText(count + " transaksi");
        // The card shows only when at least one paid transaction exists.
        binding.cardTotalPaid.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void setupTotalPaidCardClick() {
        binding.cardTotalPaid.setOnClickListener(v -> showPaymentBreakdownModal());
    }

    private void showPaymentBreakdownModal() {
        // Returns when the fragment has no context, as after detaching.
        if (getContext() == null) return;
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext());
        // A null parent is passed because the view is set as the bottom sheet's content instead of
        // being attached to a parent here.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.bottom_sheet_payment_breakdown, null);
        bottomSheetDialog.setContentView(view);

        TextView totalPaidTextView = view.findViewById(R.id.tvModalTotalPaid);
        TextView totalPaidCountTextView = view.findViewById(R.id.tvModalTotalCount);
        TextView totalCashTextView = view.findViewById(R.id.tvTotalCash);
        TextView totalCashCountTextView = view.findViewById(R.id.tvTotalCashCount);
        TextView totalCashlessTextView = view.findViewById(R.id.tvTotalCashless);
        TextView totalCashlessCountTextView = view.findViewById(R.id.tvTotalCashlessCount);
        View closeButton = view.findViewById(R.id.btnCloseModal);

        totalPaidTextView.setText("Rp " + CommonsUtil.formatCurrency(cachedTotalPaid));
        totalPaidCountTextView.setText(cachedPaidCount + " transaksi");
        totalCashTextView.setText("Rp " + CommonsUtil.formatCurrency(cachedTotalCash));
        totalCashCountTextView.setText(cachedCashCount + " transaksi");
        totalCashlessTextView.setText("Rp " + CommonsUtil.formatCurrency(cachedTotalCashless));
        totalCashlessCountTextView.setText(cachedCashlessCount + " transaksi");

        closeButton.setOnClickListener(v -> bottomSheetDialog.dismiss());
        bottomSheetDialog.show();
    }

    private final OrderDataManager.OnDataFetchedListener dataFetchListener = new OrderDataManager.OnDataFetchedListener() {
        @Override
        public void onOnlineOrdersFetched(List<OnlineOrder> orders) {
            // Results may arrive off the main thread, so adapter and view updates are posted to
            // the UI thread. A result that arrives after the view is gone is dropped.
            if (binding == null) return;
            requireActivity().runOnUiThread(() -> {
                onlineOrderAdapter.updateData(orders);
                updateEmptyState();
            });
        }

        @Override
        public void onHistoryFetched(List<HistoryTransaction> history) {
            // Same guard and thread hop as online orders; the list is shown first and the totals
            // then decide the card's final visibility.
            if (binding == null) return;
            requireActivity().runOnUiThread(() -> {
                displayHistoryData(history);
                calculateAndDisplayTotalPaid(history);
            });
        }

        @Override
        public void onError(String message) {
            // On failure the online tab is emptied to its empty state, while the history tab hides
            // its list and total card; the cached totals keep their last values.
            if (binding == null) return;
            requireActivity().runOnUiThread(() -> {
                if (binding.swiper.isRefreshing()) binding.swiper.setRefreshing(false);
                Toast.makeText(requireContext(), "Error: " + message, Toast.LENGTH_SHORT).show();
                if (isOnlineOrderViewActive) {
                    onlineOrderAdapter.updateData(new ArrayList<>());
                    updateEmptyState();
                } else {
                    binding.rvHistoryTransaction.setVisibility(View.GONE);
                    binding.emptyHistoryContainer.setVisibility(View.VISIBLE);
                    binding.cardTotalPaid.setVisibility(View.GONE);
                }
            });
        }
    };

    // ========================= SUMMARY MODAL FROM PAID TAB =========================

    private void setupSummaryButton() {
        binding.btnPrintSummary.setOnClickListener(v -> {
            showSummaryDialog();
        });
    }

    /**
     * Built from the cached history only, without fetching, so it reflects the last history loaded
     * for the current filter.
     */
    private void showSummaryDialog() {
        // Ambil data dari cache
        List<HistoryTransaction> allHistory = orderDataManager.getCachedHistoryOrders();
        List<HistoryTransaction> paidTransactions = new ArrayList<>();

        for (HistoryTransaction order : allHistory) {
            if (order.isPaid()) {
                paidTransactions.add(order);
            }
        }

        // With no paid transactions a toast is shown and no dialog opens.
        if (paidTransactions.isEmpty()) {
            Toast.makeText(requireContext(), "Tidak ada transaksi yang sudah dibayar pada periode ini", Toast.LENGTH_SHORT).show();
            return;
        }

        String periodText = getPeriodText();
        // The range is taken from the label exactly as displayed.
        String dateRangeText = binding.tvSelectedRange.getText().toString();

        DialogHelper.showPrintSummaryDialog(requireContext(), paidTransactions, periodText, dateRangeText, dialogActionListener);
    }

    private String getPeriodText() {
        // The default covers Custom at position 5 and any other position.
        int position = binding.spinnerDateFilter.getSelectedItemPosition();
        switch (position) {
            case 0: return "Hari Ini";
            case 1: return "Kemarin";
            case 2: return "Minggu Ini";
            case 3: return "Bulan Ini";
            case 4: return "Tahun Ini";
            default: return "Custom";
        }
    }

    // ========================= DIALOG HELPERS =========================

    private void showOnlineOrderDialog(OnlineOrder order) {
        // All dialogs share dialogActionListener, so their buttons route back to the handlers in
        // this class.
        DialogHelper.showOnlineOrderDialog(requireContext(), order, dialogActionListener);
    }

    private void showTransactionDetailDialog(HistoryTransaction transaction) {
        DialogHelper.showTransactionDetailDialog(requireContext(), transaction, dialogActionListener);
    }

    /**
     * Routes dialog buttons to the cancel, confirm and complete handlers and to printManager.
     */
    private final DialogHelper.OnOrderActionListener dialogActionListener = new DialogHelper.OnOrderActionListener() {
        @Override
        public void onCancel(String orderId, AlertDialog dialog, View dialogView) {
            handleCancelOrder(orderId, dialog, dialogView);
        }

        @Override
        public void onConfirmPayment(OnlineOrder order, AlertDialog dialog, View dialogView) {
            handleConfirmPayment(order, dialog, dialogView);
        }

        @Override
        public void onSetComplete(String orderId, AlertDialog dialog, View dialogView) {
            handleSetComplete(orderId, dialog, dialogView);
        }

        @Override
        public void onPrintOnlineOrder(OnlineOrder order) {
            // Once printing reports back, the cache is cleared and the active tab fetched again.
            printManager.printOnlineOrder(order, () -> {
                orderDataManager.clearCache();
                fetchDataBasedOnActiveView();
            });
        }

        @Override
        public void onPrintHistory(HistoryTransaction transaction) {
            printManager.printHistoryTransaction(transaction);
        }

        @Override
        public void onPrintSummary(List<HistoryTransaction> paidTransactions, String periodText, String dateRangeText) {
            printManager.printSummary(paidTransactions, periodText, dateRangeText);
            // The toast is shown as soon as printSummary returns, without waiting for a result.
            FancyToast.makeText(requireContext(), "Summary berhasil dicetak!", FancyToast.LENGTH_SHORT, FancyToast.SUCCESS, false).show();
        }

        @Override
        public void onRefreshNeeded() {
            // Refresh UI dengan data dari cache
            List<OnlineOrder> updatedOrders = orderDataManager.getCachedOnlineOrders();
            onlineOrderAdapter.updateData(updatedOrders);
            updateEmptyState();
        }
    };

    /**
     * Each handler disables its button and swaps the label for a progress bar, restoring both on
     * error; of the listener's three success callbacks only the one matching the action does work.
     */
    private void handleCancelOrder(String orderId, AlertDialog dialog, View dialogView) {
        View btnCancel = dialogView.findViewById(R.id.btnCancel);
        View btnCancelText = dialogView.findViewById(R.id.btnCancelText);
        View pbCancel = dialogView.findViewById(R.id.pbCancel);

        btnCancel.setEnabled(false);
        btnCancelText.setVisibility(View.GONE);
        pbCancel.setVisibility(View.VISIBLE);

        orderActionManager.cancelOrder(orderId, new CartOrderActionManager.OnOrderActionListener() {
            @Override
            public void onOrderCanceled(String id, JSONObject responseData) {
                // Success dismisses the dialog, saves the returned items for the cart and removes
                // the order locally, without a refetch.
                dialog.dismiss();
                FancyToast.makeText(requireContext(), "Pesanan dibatalkan, item dikembalikan ke keranjang",
                        FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
                restoreItemsToCart(responseData);
                onlineOrderAdapter.removeOrder(id);
                updateEmptyState();
            }

            @Override
            public void onOrderCompleted(String id) {}

            @Override
            public void onPaymentConfirmed(String id) {}

            @Override
            public void onError(String action, String error) {
                btnCancel.setEnabled(true);
                btnCancelText.setVisibility(View.VISIBLE);
                pbCancel.setVisibility(View.GONE);
                Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void handleConfirmPayment(OnlineOrder order, AlertDialog dialog, View dialogView) {
        View btnConfirmPayment = dialogView.findViewById(R.id.btnConfirmPayment);
        View btnConfirmText = dialogView.findViewById(R.id.btnConfirmText);
        View pbConfirm = dialogView.findViewById(R.id.pbConfirm);

        btnConfirmPayment.setEnabled(false);
        btnConfirmText.setVisibility(View.GONE);
        pbConfirm.setVisibility(View.VISIBLE);

        // Only the order id is sent; the whole order object is kept for the print dialog after
        // success.
        orderActionManager.confirmPayment(order.getId(), new CartOrderActionManager.OnOrderActionListener() {
            @Override
            public void onPaymentConfirmed(String id) {
                dialog.dismiss();
                FancyToast.makeText(requireContext(), "Pembayaran berhasil dikonfirmasi",
                        FancyToast.LENGTH_SHORT, FancyToast.SUCCESS, false).show();
                orderDataManager.clearCache();
                fetchDataBasedOnActiveView();
                // The print dialog receives the order object passed in, as it was before
                // confirmation.
                DialogHelper.showPrintDialogForOnlineOrder(requireContext(), order, dialogActionListener);
            }

            @Override
            public void onOrderCanceled(String id, JSONObject responseData) {}

            @Override
            public void onOrderCompleted(String id) {}

            @Override
            public void onError(String action, String error) {
                btnConfirmPayment.setEnabled(true);
                btnConfirmText.setVisibility(View.VISIBLE);
                pbConfirm.setVisibility(View.GONE);
                Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void handleSetComplete(String orderId, AlertDialog dialog, View dialogView) {
        View btnSetComplete = dialogView.findViewById(R.id.btnSetComplete);
        View btnSetCompleteText = dialogView.findViewById(R.id.btnSetCompleteText);
        View pbSetComplete = dialogView.findViewById(R.id.pbSetComplete);

        btnSetComplete.setEnabled(false);
        btnSetCompleteText.setVisibility(View.GONE);
        pbSetComplete.setVisibility(View.VISIBLE);

        orderActionManager.setOrderComplete(orderId, new CartOrderActionManager.OnOrderActionListener() {
            @Override
            public void onOrderCompleted(String id) {
                dialog.dismiss();
                FancyToast.makeText(requireContext(), "✅ Pesanan ditandai siap diambil!",
                        FancyToast.LENGTH_SHORT, FancyToast.SUCCESS, false).show();
                // A completed order is refreshed from the server instead of being edited locally.
                orderDataManager.clearCache();
                fetchDataBasedOnActiveView();
            }

            @Override
            public void onOrderCanceled(String id, JSONObject responseData) {}

            @Override
            public void onPaymentConfirmed(String id) {}

            @Override
            public void onError(String action, String error) {
                btnSetComplete.setEnabled(true);
                btnSetCompleteText.setVisibility(View.VISIBLE);
                pbSetComplete.setVisibility(View.GONE);
                Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Turns each entry of "items" into a ProductItem and saves the whole list as JSON under
     * "restored_cart", replacing any earlier value; without an "items" key nothing is saved.
     */
    private void restoreItemsToCart(JSONObject responseData) {
        try {
            if (responseData.has("items")) {
                JSONArray itemsArray = responseData.getJSONArray("items");
                List<ProductItem> itemsToRestore = new ArrayList<>();

                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject item = itemsArray.getJSONObject(i);
                    ProductItem product = new ProductItem();
                    product.setId(item.optString("product_id"));
                    product.setName(item.optString("product_name"));
                    // A missing quantity defaults to 1.
                    product.setQuantity(item.optInt("quantity", 1));

                    Price price = new Price();
                    // The unit price is read as an int, defaulting to 0, and stored as text, e.g.
                    // 15000 becomes "15000".
                    price.setUnitPrice(String.valueOf(item.optInt("unit_price", 0)));
                    product.setPrice(price);

                    itemsToRestore.add(product);
                }

                preferences.savePreferences("restored_cart", gson.toJson(itemsToRestore));
            }
        } catch (JSONException e) {
            // Raised when "items" is not an array or an entry is not an object; since saving comes
            // after the loop, nothing is saved in that case.
            Log.e("CartFragment", "❌ Error parsing items for restore", e);
        }
    }

    // ========================= EMPTY STATE & SUARA =========================

    private void updateEmptyState() {
        // Skips callbacks that arrive after the view is destroyed.
        if (binding == null) return;

        // The count comes from the adapter, so fetched orders and WebSocket additions both count.
        if (onlineOrderAdapter.getItemCount() == 0) {
            binding.rvCart.setVisibility(View.GONE);
            binding.cartContainer.setVisibility(View.VISIBLE);
            binding.emptyImg.setVisibility(View.VISIBLE);
            binding.emptyText.setVisibility(View.VISIBLE);
            binding.emptyText.setText("Belum ada pesanan online");
        } else {
            binding.rvCart.setVisibility(View.VISIBLE);
            binding.cartContainer.setVisibility(View.GONE);
            binding.emptyImg.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.GONE);
        }
    }

    private void playNewOrderSound() {
        try {
            // A sound still playing is stopped and released before a new one replaces it.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            // MediaPlayer.create returns null when the player cannot be made, in which case no
            // sound plays.
            mediaPlayer = MediaPlayer.create(requireContext(), R.raw.notification_sound);
            if (mediaPlayer != null) {
                // On completion the player releases itself and clears the field, so onDestroyView
                // and the next call do not touch a released player.
                mediaPlayer.setOnCompletionListener(mp -> {
                    mp.release();
                    mediaPlayer = null;
                });
                mediaPlayer.start();
            }
        } catch (Exception e) {
            Log.e("CartFragment", "❌ Gagal memutar suara notifikasi", e);
        }
    }

    /**
     * Public entry for a forced refresh of the active tab: clears the cache and fetches, like auto
     * refresh but without its schedule.
     */
    public void refreshCart() {
        orderDataManager.clearCache();
        fetchDataBasedOnActiveView();
    }
}
