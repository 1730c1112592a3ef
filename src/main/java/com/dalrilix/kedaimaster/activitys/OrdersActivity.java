/*
 * Lets a cashier turn the shared cart into a server transaction, then settle it. The create button
 * posts an OrderRequest built from the cart and form fields. The JSON reply fills a non-cancelable
 * confirmation dialog with three choices: pay later (clear cart, return to MainActivity), confirm
 * payment (PUT set-paid, then a receipt dialog that can print over Bluetooth ESC/POS), or cancel
 * (PUT cancel, return to MainActivity). createdTransactionId carries the server id from the POST
 * to the two PUT calls, and isSending blocks overlapping POSTs. The activity also registers as a
 * WebSocket listener in onCreate and unregisters in onDestroy, merging incoming transactions with
 * local orders for onlineAdapter.
 */
package com.dalrilix.kedaimaster.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dantsu.escposprinter.connection.DeviceConnection;
import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection;
import com.dantsu.escposprinter.connection.bluetooth.BluetoothPrintersConnections;
import com.dantsu.escposprinter.textparser.PrinterTextParserImg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalrilix.kedaimaster.R;
import com.dalrilix.kedaimaster.adapters.CartAdapter;
import com.dalrilix.kedaimaster.adapters.OnlineOrderAdapter;
import com.dalrilix.kedaimaster.async.AsyncBluetoothEscPosPrint;
import com.dalrilix.kedaimaster.async.AsyncEscPosPrint;
import com.dalrilix.kedaimaster.async.AsyncEscPosPrinter;
import com.dalrilix.kedaimaster.databinding.ActivityOrdersBinding;
import com.dalrilix.kedaimaster.models.OnlineOrder;
import com.dalrilix.kedaimaster.models.OrderItem;
import com.dalrilix.kedaimaster.models.OrderRequest;
import com.dalrilix.kedaimaster.models.ProductItem;
import com.dalrilix.kedaimaster.utils.CartManager;
import com.dalrilix.kedaimaster.utils.CommonsUtil;
import com.dalrilix.kedaimaster.utils.CurrencyHelper;
import com.dalrilix.kedaimaster.utils.Preferences;
import com.dalrilix.kedaimaster.utils.WebSocketManager;
import com.dalrilix.kedaimaster.network.RequestQueueSingleton;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the WebSocketManager listener. Every callback below posts its work through
 * runOnUiThread, so list changes and logging run on the UI thread whichever thread
 * WebSocketManager calls from.
 */
public class OrdersActivity extends AppCompatActivity implements WebSocketManager.OnMessageListener {

    ActivityOrdersBinding binding;
    ActionBar actionBar;
    /**
     * Feeds the payment spinner. The selected string is passed unchanged into OrderRequest and is
     * also shown in the receipt dialog.
     */
    String[] categoryPayment = new String[]{"CASH", "CASHLESS"};
    Gson gson;
    Preferences preferences;
    /**
     * Set to true just before the POST is built. It is reset in the success callback, the error
     * callback and the JSONException path, so a second createOrder is ignored until one of those
     * runs.
     */
    private boolean isSending = false;
    /**
     * Cached printer connection. printBluetooth fills it with the first paired printer on the
     * first print and reuses it after that.
     */
    private BluetoothConnection selectedDevice;
    private CartAdapter adapter;
    private OnlineOrderAdapter onlineAdapter;
    /**
     * Kept apart from onlineOrders so each source can be prepended on its own. The adapter always
     * gets a fresh list with locals first, then online orders, newest first within each.
     */
    private List<OnlineOrder> localOrders = new ArrayList<>();
    private List<OnlineOrder> onlineOrders = new ArrayList<>();
    /**
     * Taken from the "id" field of the POST reply. cancelTransaction and confirmPayment build
     * their URLs from it, so they must only run after a successful create.
     */
    private String createdTransactionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOrdersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        actionBar = getSupportActionBar();
        actionBar.setTitle("Buat Pesanan");
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        gson = new GsonBuilder().create();
        preferences = new Preferences(OrdersActivity.this);

        // --- SETUP RECYCLERVIEW CART ---
        binding.rvOrders.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter works on CartManager's list itself, not a copy. updateTotal is handed over
        // so the adapter can refresh the total text and the create button's state.
        adapter = new CartAdapter(this, CartManager.getInstance().getCartItems(), this::updateTotal);
        binding.rvOrders.setAdapter(adapter);

        // --- SETUP SPINNER ---
        ArrayAdapter<String> adapterCategory = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, categoryPayment);
        adapterCategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.leaveTypeSpinner.setAdapter(adapterCategory);

        // Disables and dims the button before createOrder runs. It is turned on again only by the
        // failure paths, by setLoading(false) after a successful POST, or by updateTotal when the
        // cart is not empty.
        binding.btnCreateOrder.setOnClickListener(v -> {
            // getSelectedItem is null only when nothing is selected. createOrder and
            // showPrintDialog both call toString on it, so this check is their precondition.
            if (binding.leaveTypeSpinner.getSelectedItem() == null) {
                FancyToast.makeText(this, "Jenis pembayaran harus dipilih", FancyToast.LENGTH_SHORT, FancyToast.WARNING, false).show();
                return;
            }
            binding.btnCreateOrder.setEnabled(false);
            binding.btnCreateOrder.setAlpha(0.5f);
            createOrder();

        });

        // --- SETUP ONLINE ORDER RECYCLERVIEW ---
        onlineAdapter = new OnlineOrderAdapter(this, new ArrayList<>(), order -> {

        });

        // --- REGISTER WEBSOCKET LISTENER ---
        WebSocketManager.getInstance().addListener(this);
    }

    // --- Helper untuk menambahkan pesanan lokal ke RecyclerView ---
    public void addLocalOrder(OnlineOrder local) {
        // Tambahkan pesanan lokal ke paling atas
        localOrders.add(0, local);

        // Gabungkan lokal + online tanpa mutasi langsung
        List<OnlineOrder> combined = new ArrayList<>();
        // Builds a new list so the adapter never holds localOrders or onlineOrders themselves.
        // Example: localOrders [L2, L1] and onlineOrders [O1] give [L2, L1, O1].
        combined.addAll(localOrders);
        combined.addAll(onlineOrders);

        // Update adapter
        onlineAdapter.updateData(combined);
    }

    // --- WebSocket callback ---
    @Override
    public void onNewTransaction(JSONObject transaction) {
        try {
            // Parsing happens on the caller's thread. A payload Gson cannot map is caught below
            // and logged, and that order is dropped.
            OnlineOrder newOrder = gson.fromJson(transaction.toString(), OnlineOrder.class);

            // The duplicate check and the list changes both run inside the UI-thread block, so
            // onlineOrders is only read and changed there.
            runOnUiThread(() -> {
                // Pastikan tidak duplikat dengan pesanan online
                for (OnlineOrder o : onlineOrders) {
                    // Orders are matched by id against onlineOrders only. A repeated id returns
                    // from the Runnable, leaving both lists and the adapter as they were.
                    if (o.getId().equals(newOrder.getId())) return;
                }

                // Tambahkan ke atas daftar online
                onlineOrders.add(0, newOrder);

                // Gabungkan lokal + online
                List<OnlineOrder> combined = new ArrayList<>();
                // Same merge as addLocalOrder, so local orders stay ahead of web orders even after
                // a newer web order arrives.
                combined.addAll(localOrders);
                combined.addAll(onlineOrders);

                // Update adapter
                onlineAdapter.updateData(combined);

                // Confirms the new order was merged without disturbing the local entries that sit
                // ahead of it.
                Log.d("OrdersActivity", "🟢 Pesanan baru dari web ditambahkan tanpa menabrak offline");
            });

        } catch (Exception e) {
            Log.e("OrdersActivity", "❌ Gagal parse transaksi baru", e);
        }
    }

    // --- Buat order baru ---
    private void createOrder() {
        // Drops a second tap while a POST is in flight. The button is already disabled, so this
        // covers calls that get past that.
        if (isSending) {
            Log.e("ORDER_DEBUG", ">>> DIBATALKAN: masih proses pengiriman sebelumnya");
            return;
        }
        isSending = true;

        // setLoading just below sets the same visibility and also disables the create button.
        binding.pb.setVisibility(View.VISIBLE);
        binding.text.setVisibility(View.GONE);
        setLoading(true);

        List<ProductItem> cartItems = CartManager.getInstance().getCartItems();
        List<OrderItem> items = new ArrayList<>();
        // Only cart items with a price object become OrderItems, so priceless items are left out
        // of the request altogether.
        for (ProductItem item : cartItems) {
            if (item.getPrice() != null) {
                int unitPrice = 0;
                try {
                    // The unit price is stored as a string. Example: "15000" parses to 15000,
                    // while "15.000" throws NumberFormatException and the item is sent with 0.
                    unitPrice = Integer.parseInt(item.getPrice().getUnitPrice());
                } catch (NumberFormatException e) {
                    unitPrice = 0;
                }
                items.add(new OrderItem(item.getId(), item.getQuantity(), unitPrice));
            }
        }

        // Arguments in order: the current date from CommonsUtil, the selected payment type, the
        // fixed "DINE_IN", then note, name and phone from the form, and the items built above.
        OrderRequest order = new OrderRequest(
                CommonsUtil.getDateNowUser(),
                binding.leaveTypeSpinner.getSelectedItem().toString(),
                "DINE_IN",
                binding.noteET.getText().toString(),
                binding.nameET.getText().toString(),
                binding.phoneET.getText().toString(),
                items
        );

        // Gson produces the JSON text, and it is parsed again into an org.json JSONObject because
        // JsonObjectRequest takes that type as its body.
        String jsonOrder = gson.toJson(order);

        try {
            JSONObject jsonObject = new JSONObject(jsonOrder);

            // The POST body is the order JSON, and the reply is expected to be the created
            // transaction. The success path stores its id and opens the confirmation dialog from
            // the reply, not from the cart.
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    "https://api.pos.example/api/v1/transactions",
                    jsonObject,
                    response -> {
                        isSending = false;
                        setLoading(false);
                        try {
                            // optString with a null fallback leaves createdTransactionId null when
                            // the reply has no "id".
                            createdTransactionId = response.optString("id", null);
                            showTransactionDetailDialog(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(OrdersActivity.this, "Gagal membaca data transaksi", Toast.LENGTH_SHORT).show();
                        }
                    },
                    error -> {
                        // Restores the same UI state as setLoading(false), written out inline, and
                        // keeps the cart so the user can retry.
                        isSending = false;
                        binding.pb.setVisibility(View.GONE);
                        binding.text.setVisibility(View.VISIBLE);
                        binding.btnCreateOrder.setEnabled(true);
                        binding.btnCreateOrder.setAlpha(1f);
                        Toast.makeText(OrdersActivity.this, "Gagal membuat pesanan", Toast.LENGTH_SHORT).show();
                        Log.e("ORDER_ERROR", "POST gagal: " + error.toString());
                    }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headersMap = new HashMap<>();
                    // The access token is read from Preferences each time Volley asks for headers,
                    // so a token saved later is picked up at send time.
                    headersMap.put("Authorization", "Bearer " + preferences.getPreferencesString("accessToken"));
                    headersMap.put("Content-Type", "application/json");
                    return headersMap;
                }
            };

            RequestQueue queue = RequestQueueSingleton.getInstance(this).getRequestQueue();
            // Volley's DefaultRetryPolicy with a 15 s timeout, 0 retries and multiplier 1, so a
            // timed-out POST is not sent again by Volley.
            request.setRetryPolicy(new DefaultRetryPolicy(15_000, 0, 1f));
            queue.add(request);

        } catch (JSONException e) {
            // Reached only when new JSONObject(jsonOrder) cannot parse the Gson output. Nothing
            // has been sent, so the UI is restored as in the error callback.
            e.printStackTrace();
            isSending = false;
            binding.pb.setVisibility(View.GONE);
            binding.text.setVisibility(View.VISIBLE);
            binding.btnCreateOrder.setEnabled(true);
            binding.btnCreateOrder.setAlpha(1f);
            Toast.makeText(OrdersActivity.this, "Gagal membuat pesanan", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the latest confirmation dialog so onDestroy can dismiss it if the activity goes away
     * while it is showing.
     */
    private AlertDialog currentDialog; // simpan dialog agar bisa ditutup di onDestroy

    /**
     * Fills the dialog only from the server reply, using "-" for missing text fields, and wires
     * the pay-later, confirm and cancel buttons.
     */
    private void showTransactionDetailDialog(JSONObject transaction) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_new_order_confirmation, null);

        TextView tvRefNo = dialogView.findViewById(R.id.tvRefNo);
        TextView tvCustomerInfo = dialogView.findViewById(R.id.tvCustomerInfo);
        TextView tvPaymentType = dialogView.findViewById(R.id.tvPaymentType);
        TextView tvNotes = dialogView.findViewById(R.id.tvNotes);
        TextView tvItems = dialogView.findViewById(R.id.tvItems);
        TextView tvTotal = dialogView.findViewById(R.id.tvTotal);

        CardView btnBayarNanti = dialogView.findViewById(R.id.btnBayarNanti);
        ProgressBar pbBayarNanti = dialogView.findViewById(R.id.pbBayarNanti);
        TextView btnBayarNantiText = dialogView.findViewById(R.id.btnBayarNantiText);

        try {
            tvRefNo.setText(transaction.optString("refNo", "-"));
            tvCustomerInfo.setText("Nama: " + transaction.optString("customerName", "-") +
                    "\nTelepon: " + transaction.optString("customerPhone", "-"));
            tvPaymentType.setText("Pembayaran: " + transaction.optString("paymentType", "-"));
            tvNotes.setText("Catatan: " + transaction.optString("notes", "-"));

            // The total adds up the server's "amount" per row rather than qty times unitPrice.
            // Rows without amount count as 0. Example: amounts 20000 and 15000 give 35000.
            JSONArray details = transaction.optJSONArray("transactionDetails");
            StringBuilder itemsBuilder = new StringBuilder();
            int total = 0;
            if (details != null) {
                for (int i = 0; i < details.length(); i++) {
                    JSONObject item = details.getJSONObject(i);
                    // getJSONObject("product") throws when a row has no product. That jumps to the
                    // catch and skips both setText calls, so items and total keep the layout's
                    // text.
                    String name = item.getJSONObject("product").optString("name", "-");
                    int qty = item.optInt("qty", 0);
                    int unitPrice = item.optInt("unitPrice", 0);
                    int amount = item.optInt("amount", 0);

                    total += amount;
                    itemsBuilder.append(name)
                            .append(" x").append(qty)
                            .append(" @ ").append(CurrencyHelper.formatRupiah(unitPrice))
                            .append(" = ").append(CurrencyHelper.formatRupiah(amount))
                            .append("\n");
                }
            }
            tvItems.setText(itemsBuilder.toString());
            tvTotal.setText(CurrencyHelper.formatRupiah(total));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Not cancelable, so back and outside taps do nothing, and the dialog closes only through
        // one of its three buttons or onDestroy.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(false) // ⬅️ user tidak bisa tutup dengan back atau klik luar
                .create();


        currentDialog = dialog; // simpan dialog agar bisa di-dismiss di onDestroy

        // Disables the button and swaps its label for a spinner before anything else, so a second
        // tap cannot start pay-later twice.
        btnBayarNanti.setOnClickListener(v -> {
            btnBayarNanti.setEnabled(false);
            pbBayarNanti.setVisibility(View.VISIBLE);
            btnBayarNantiText.setVisibility(View.GONE);

            try {
                // The checks skip dismiss when the activity is finishing or destroyed, or when the
                // dialog is no longer showing. Any other dismiss failure is only logged.
                if (!isFinishing() && !isDestroyed() && dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                Log.e("DIALOG_DISMISS", "Error dismissing dialog: " + e.getMessage());
            }

            try {
                // Converts the server reply to an OnlineOrder with Gson. A mapping failure shows
                // an error toast and leaves the user on this activity with the dialog closed.
                OnlineOrder onlineOrder = gson.fromJson(transaction.toString(), OnlineOrder.class);
                bayarNanti(onlineOrder);
            } catch (Exception e) {
                FancyToast.makeText(this, "❌ Gagal memproses Bayar Nanti", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                e.printStackTrace();
            }
        });


        // Closes the dialog first, then starts the set-paid request. On failure only a toast
        // follows, since the dialog is not shown again.
        dialogView.findViewById(R.id.btnConfirmPayment).setOnClickListener(v -> {
            if (!isFinishing() && !isDestroyed() && dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    Log.e("DIALOG_DISMISS", "Error dismissing in confirm: " + e.getMessage());
                }
            }
            confirmPayment();
        });

        // Closes the dialog, then asks the server to cancel the transaction created by the POST.
        dialogView.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            if (!isFinishing() && !isDestroyed() && dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    Log.e("DIALOG_DISMISS", "Error dismissing in cancel: " + e.getMessage());
                }
            }
            cancelTransaction();
        });


        dialog.show();
    }

    /**
     * Sends a PUT with no body to the transaction's cancel path. On success it returns to
     * MainActivity with CLEAR_TOP and SINGLE_TOP, so a MainActivity already on the back stack is
     * reused and the activities above it are removed. The extra tells MainActivity it came from a
     * cancel. The cart is not cleared here.
     */
    private void cancelTransaction() {
        String url = "https://api.pos.example/api/v1/transactions/"
                + createdTransactionId + "/cancel";
        Log.d("CANCEL_URL", "URL: " + url);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.PUT,   // ⬅️ pakai PUT
                url,
                null,                 // body null
                response -> {
                    FancyToast.makeText(this, "Pesanan dibatalkan",
                            FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();

                    // Kembali ke MainActivity
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("fromCancelledOrder", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                },
                error -> {
                    String errorMsg = "Gagal membatalkan pesanan";
                    // networkResponse is null for timeouts or no connection, so the generic
                    // message is kept. Otherwise the status code is added and the body is logged,
                    // decoded with the platform default charset.
                    if (error.networkResponse != null) {
                        errorMsg = "Gagal membatalkan pesanan (Code: "
                                + error.networkResponse.statusCode + ")";
                        Log.e("CANCEL_ERROR", "Status: " + error.networkResponse.statusCode);
                        Log.e("CANCEL_ERROR", "Body: " + new String(error.networkResponse.data));
                    }
                    Log.e("CANCEL_ERROR", "Error: " + error.getMessage());
                    Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " +
                        preferences.getPreferencesString("accessToken"));
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        // Same no-retry policy as the create request, but queued through the singleton's
        // addToRequestQueue helper.
        request.setRetryPolicy(new DefaultRetryPolicy(15_000, 0, 1f));
        RequestQueueSingleton.getInstance(this).addToRequestQueue(request);
    }


    /**
     * Makes no network call. The transaction created by the POST stays on the server as is, and
     * only the cart is cleared before returning to MainActivity.
     */
    private void bayarNanti(OnlineOrder pending) {
        Log.d("BAYAR_NANTI", "✅ Transaksi tersimpan dengan ID: " + createdTransactionId);

        FancyToast.makeText(this, "✅ Pesanan disimpan sebagai Bayar Nanti", FancyToast.LENGTH_SHORT, FancyToast.SUCCESS, false).show();

        CartManager.getInstance().clearCart();
        goBackToMain();
    }



    /**
     * Toggles the spinner and the button label together and disables and dims the create button
     * while loading. Called with false after a successful POST.
     */
    private void setLoading(boolean loading) {
        binding.pb.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.text.setVisibility(loading ? View.GONE : View.VISIBLE);
        binding.btnCreateOrder.setEnabled(!loading);
        binding.btnCreateOrder.setAlpha(loading ? 0.5f : 1f);
    }



    /**
     * Sends a PUT with no body to the transaction's set-paid path. On success the receipt dialog
     * gets the cart as it is now, which is still full because the cart is cleared later by the
     * receipt dialog's buttons.
     */
    private void confirmPayment() {
        String url = "https://api.pos.example/api/v1/transactions/"
                + createdTransactionId + "/set-paid";
        Log.d("SETPAID_URL", "URL: " + url);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.PUT,   // ⬅️ pakai PUT
                url,
                null,                 // ⬅️ tidak ada body JSON
                response -> {
                    FancyToast.makeText(this, "Pembayaran berhasil dikonfirmasi", FancyToast.LENGTH_SHORT, FancyToast.SUCCESS, false).show();
                    showPrintDialog(CartManager.getInstance().getCartItems());
                },
                error -> {
                    String errorMsg = "Gagal mengkonfirmasi pembayaran";
                    // Same error handling as cancelTransaction: a status code and logged body only
                    // when the server answered at all.
                    if (error.networkResponse != null) {
                        errorMsg = "Gagal mengkonfirmasi pembayaran (Code: " + error.networkResponse.statusCode + ")";
                        Log.e("SETPAID_ERROR", "Status: " + error.networkResponse.statusCode);
                        Log.e("SETPAID_ERROR", "Body: " + new String(error.networkResponse.data));
                    }
                    Log.e("SETPAID_ERROR", "Error: " + error.getMessage());
                    Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferences.getPreferencesString("accessToken"));
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        RequestQueue queue = RequestQueueSingleton.getInstance(this).getRequestQueue();
        request.setRetryPolicy(new DefaultRetryPolicy(15_000, 0, 1f));
        queue.add(request);
    }


    /**
     * Starts MainActivity with no flags, unlike the cancel path, and finishes this activity.
     */
    private void goBackToMain() {
        startActivity(new Intent(OrdersActivity.this, MainActivity.class));
        finish();
    }

    // --- PRINT DIALOG & BLUETOOTH ---
    private void showPrintDialog(List<ProductItem> cartItems) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_struk, null);

        TextView tvInfo = dialogView.findViewById(R.id.tvInfo);
        TextView tvItems = dialogView.findViewById(R.id.tvItems);
        TextView tvTotal = dialogView.findViewById(R.id.tvTotal);
        Button btnClose = dialogView.findViewById(R.id.btnClose);
        Button btnPrint = dialogView.findViewById(R.id.btnPrint);

        // --- Info umum ---
        String date = CommonsUtil.getDateNowUser();
        // Reads the form fields and spinner again at display time, so the receipt shows whatever
        // they hold when set-paid succeeds.
        String info = "Tanggal : " + date +
                "\nNama    : " + binding.nameET.getText().toString() +
                "\nTelepon : " + binding.phoneET.getText().toString() +
                "\nCatatan : " + binding.noteET.getText().toString() +
                "\n\nPembayaran : " + binding.leaveTypeSpinner.getSelectedItem().toString();
        tvInfo.setText(info);

        // --- Item list dengan harga ---
        StringBuilder itemsBuilder = new StringBuilder();
        int total = 0;
        for (ProductItem item : cartItems) {
            // Like createOrder and the printer builder, this loop skips items whose price object
            // is null.
            if (item.getPrice() == null) continue;
            String name = item.getName();
            int qty = item.getQuantity();

            int unitPrice = 0;
            try {
                unitPrice = Integer.parseInt(item.getPrice().getUnitPrice());
            } catch (NumberFormatException e) {
                unitPrice = 0;
            }

            // Example: qty 2 at "12000" gives a subTotal of 24000. An unparsable price contributes
            // 0 but the item still appears.
            int subTotal = qty * unitPrice;
            total += subTotal;

            itemsBuilder.append(name)
                    .append(" x").append(qty)
                    .append(" = ").append(CurrencyHelper.formatRupiah(subTotal))
                    .append("\n");
        }
        tvItems.setText(itemsBuilder.toString());
        tvTotal.setText("TOTAL : " + CurrencyHelper.formatRupiah(total));

        // The DialogSlideUp style and a fade-up animation started from the show listener animate
        // the dialog, which is not cancelable, like the confirmation dialog.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogSlideUp)
                .setView(dialogView)
                .setCancelable(false)
                .create();

        dialog.setOnShowListener(d -> {
            Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.dialog_fade_up);
            dialogView.startAnimation(slideUp);
        });

        // --- Tombol Tutup ---
        btnClose.setOnClickListener(v -> {
            // Closing without printing still ends the sale: the cart is emptied and the user
            // returns to MainActivity.
            dialog.dismiss();
            CartManager.getInstance().clearCart();
            goBackToMain(); // kembali ke MainActivity setelah tutup struk
        });

        // --- Tombol Print ---
        btnPrint.setOnClickListener(v -> {
            // Disabled before printing so repeated taps cannot start overlapping print jobs.
            btnPrint.setEnabled(false);
            btnPrint.setAlpha(0.5f);

            // Panggil printBluetooth dengan callback; when it only asked for the Bluetooth
            // permissions, the button is enabled again for the tap after granting them.
            boolean started = printBluetooth(
                    // onSuccess
                    () -> {
                        // Success and failure both dismiss, clear the cart and go back, so a
                        // failed print does not keep the sale open for another attempt.
                        dialog.dismiss();
                        CartManager.getInstance().clearCart();
                        goBackToMain();
                    },
                    // onError
                    () -> {
                        dialog.dismiss();
                        CartManager.getInstance().clearCart();
                        goBackToMain();
                    }
            );
            // started is false only when permissions were requested instead of printing, so the
            // button comes back for a second tap once they are granted.
            if (!started) {
                btnPrint.setEnabled(true);
                btnPrint.setAlpha(1f);
            }
        });


        dialog.show();
    }

    /** Whether onGranted ran; false when the permissions were asked for instead. */
    private boolean checkBluetoothPermissions(Runnable onGranted) {
        // Android 12+ butuh BLUETOOTH_SCAN & BLUETOOTH_CONNECT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12 (API 31) and newer both permissions must be held. If either is
            // missing, both are requested with code 1001 and onGranted does not run. Older
            // versions skip the runtime check.
            String[] perms = new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
            };
            boolean allGranted = true;
            for (String perm : perms) {
                if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                onGranted.run();
                return true;
            } else {
                ActivityCompat.requestPermissions(this, perms, 1001); // 1001 = code permission
                return false;
            }
        } else {
            // Android 11 ke bawah
            onGranted.run();
            return true;
        }
    }

    /** Whether the print was started; false when only the Bluetooth permissions were asked for. */
    public boolean printBluetooth(Runnable onPrintSuccess, Runnable onPrintFail) {
        // Returns checkBluetoothPermissions' result. The Runnable runs at once on the calling
        // thread, and every early exit inside it calls onPrintFail.
        return checkBluetoothPermissions(() -> {
            try {
                List<ProductItem> cartItems = CartManager.getInstance().getCartItems();
                // An empty or null cart calls onPrintFail, which in showPrintDialog closes the
                // dialog and returns to MainActivity.
                if (cartItems == null || cartItems.isEmpty()) {
                    Log.e("DEBUG_PRINT", "Cart kosong! Tidak ada yang dicetak.");
                    runOnUiThread(() -> Toast.makeText(this, "Keranjang kosong", Toast.LENGTH_SHORT).show());
                    onPrintFail.run();
                    return;
                }

                // Picks a printer only when none is cached. The second null check covers the case
                // where no paired printer is found.
                if (selectedDevice == null) {
                    selectedDevice = BluetoothPrintersConnections.selectFirstPaired();
                }

                if (selectedDevice == null) {
                    Log.e("DEBUG_PRINT", "Tidak ada printer bluetooth yang terhubung/dipairing.");
                    runOnUiThread(() -> Toast.makeText(this, "Printer belum dipilih/dipairing! Cek setting Bluetooth.", Toast.LENGTH_LONG).show());
                    onPrintFail.run();
                    return;
                }

                // getAsyncEscPosPrinter returns null after catching any exception while building
                // the receipt text.
                AsyncEscPosPrinter printer = getAsyncEscPosPrinter(selectedDevice, cartItems);
                if (printer == null) {
                    Log.e("DEBUG_PRINT", "Gagal membuat printer data");
                    runOnUiThread(() -> Toast.makeText(this, "Gagal menyiapkan printer", Toast.LENGTH_SHORT).show());
                    onPrintFail.run();
                    return;
                }

                // Hands the prepared job to AsyncBluetoothEscPosPrint. Its onError and onSuccess
                // callbacks call the matching Runnable, and the error code is only logged.
                new AsyncBluetoothEscPosPrint(this, new AsyncEscPosPrint.OnPrintFinished() {
                    @Override
                    public void onError(AsyncEscPosPrinter asyncEscPosPrinter, int codeException) {
                        Log.e("Async.OnPrintFinished", "❌ Error print code: " + codeException);
                        onPrintFail.run();
                    }

                    @Override
                    public void onSuccess(AsyncEscPosPrinter asyncEscPosPrinter) {
                        Log.d("Async.OnPrintFinished", "✅ Print sukses, hapus cart");
                        onPrintSuccess.run();
                    }
                }).execute(printer);

            } catch (Exception e) {
                // Catches exceptions thrown while setting up the job, not failures reported later
                // through onError.
                Log.e("DEBUG_PRINT", "❌ Exception saat print: " + e.getMessage(), e);
                runOnUiThread(() -> Toast.makeText(this, "Gagal print: " + e.getMessage(), Toast.LENGTH_LONG).show());
                onPrintFail.run();
            }
        });
    }

    public AsyncEscPosPrinter getAsyncEscPosPrinter(DeviceConnection printerConnection, List<ProductItem> cartItems) {
        try {
            AsyncEscPosPrinter printer = new AsyncEscPosPrinter(printerConnection, 203, 48f, 32);

            String now = CommonsUtil.getDateNowUser();
            // Both reformats assume getDateNowUser returns "yyyy-MM-dd HH:mm:ss". The first gives
            // weekday, day, month and year, and the second just the time.
            String formattedDate = CommonsUtil.reformatDate(now, "yyyy-MM-dd HH:mm:ss", "EEEE, dd MMM yyyy");
            String formattedTime = CommonsUtil.reformatDate(now, "yyyy-MM-dd HH:mm:ss", "HH:mm:ss");

            StringBuilder items = new StringBuilder();
            int totalHarga = 0;

            for (ProductItem item : cartItems) {
                // Uses the same skip and parse rules as showPrintDialog, so the printed total
                // matches the receipt dialog's total.
                if (item.getPrice() == null) continue;

                String namaItem = item.getName();
                int qty = item.getQuantity();
                int unitPrice = 0;

                try {
                    unitPrice = Integer.parseInt(item.getPrice().getUnitPrice());
                } catch (NumberFormatException e) {
                    unitPrice = 0;
                }

                int subTotal = unitPrice * qty;
                totalHarga += subTotal;

                // [L], [C] and [R] are escposprinter text-parser alignment tags. Each item takes
                // two lines: the name, then quantity and unit price on the left with the subtotal
                // on the right. Example: qty 2 at 12000 prints a 24000 subtotal.
                items.append("[L]").append(namaItem).append("\n");
                items.append("[L]  x").append(qty)
                        .append(" @").append(CurrencyHelper.formatRupiah(unitPrice))
                        .append("[R]").append(CurrencyHelper.formatRupiah(subTotal)).append("\n");
            }

            // Tanpa logo, struk diawali baris kosong
            String imageText = "\n";
            // The logo drawable is loaded at medium density and converted to an <img> hex tag. If
            // that fails or the drawable is null, the blank first line is kept and printing goes
            // on.
            try {
                Context context = getApplicationContext();
                Drawable img = context.getResources().getDrawableForDensity(R.drawable.the_horee, DisplayMetrics.DENSITY_MEDIUM);
                if (img != null) {
                    imageText = "[C]<img>" + PrinterTextParserImg.bitmapToHexadecimalString(printer, img) + "</img>\n\n";
                } else {
                    Log.w("DEBUG_PRINT", "Drawable null, skip image");
                }
            } catch (Exception e) {
                Log.e("DEBUG_PRINT", "Error converting image: " + e.getMessage());
            }

            // Puts the receipt together in print order: logo or blank line, centered header and
            // date, item lines between separators, then the bold right-aligned total.
            String textToPrint = imageText
                    + "[C]<u><b>SAMPLE COFFEE SHOP</b></u>\n\n"
                    + "[C]Jl. Contoh No.1, Kota Contoh\n"
                    + "[C]" + formattedDate + " " + formattedTime + "\n"
                    + "[C]================================\n"
                    + items.toString()
                    + "[C]================================\n"
                    + "[R]<b>TOTAL : " + CurrencyHelper.formatRupiah(totalHarga) + "</b>\n"
                    + "[C]================================\n\n"
                    + "[C]supported by: pos.example\n";

            return printer.addTextToPrint(textToPrint);

        } catch (Exception e) {
            Log.e("DEBUG_PRINT", "Error creating printer data: " + e.getMessage(), e);
            return null;
        }
    }

    // --- UI Update ---
    private void updateTotal() {
        // The total comes from CartManager.getTotalPrice cast to int, not from the per-item
        // parsing used by the dialogs and the printer.
        List<ProductItem> cartItems = CartManager.getInstance().getCartItems();
        int total = (int) CartManager.getInstance().getTotalPrice();

        binding.textView4.setVisibility(View.VISIBLE);
        binding.totalPrice.setVisibility(View.VISIBLE);
        binding.btnCreateOrder.setVisibility(View.VISIBLE);

        // An empty cart hides the list, shows "Rp 0" and disables the create button. A non-empty
        // cart enables it again, which undoes a disable left by an earlier create.
        if (cartItems.isEmpty()) {
            binding.rvOrders.setVisibility(View.GONE);
            binding.totalPrice.setText("Rp 0");

            binding.btnCreateOrder.setEnabled(false);
            binding.btnCreateOrder.setAlpha(0.5f);
        } else {
            binding.rvOrders.setVisibility(View.VISIBLE);
            binding.totalPrice.setText(CurrencyHelper.formatRupiah(total));

            binding.btnCreateOrder.setEnabled(true);
            binding.btnCreateOrder.setAlpha(1f);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is a shared singleton list, so both lifecycle hooks redraw the adapter and
        // total in case other screens changed it while this activity was hidden.
        adapter.notifyDataSetChanged();
        updateTotal();
    }

    @Override
    public void onStart() {
        super.onStart();
        adapter.notifyDataSetChanged();
        updateTotal();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the Up button through the back dispatcher, so it behaves like a system back press.
        getOnBackPressedDispatcher().onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onConnectionStatusChanged(boolean isConnected) {
        // Connection changes are only logged. Orders already merged stay in the lists.
        runOnUiThread(() -> {
            if (isConnected) {
                Log.d("OrdersActivity", "✅ WebSocket terhubung");
            } else {
                Log.w("OrdersActivity", "⚠️ WebSocket terputus, mencoba reconnect...");
            }
        });
    }

    @Override
    public void onError(String errorMessage) {
        // Errors are only logged, and the listener stays registered.
        runOnUiThread(() -> Log.e("OrdersActivity", "❌ WebSocket error: " + errorMessage));
    }


    @Override
    protected void onDestroy() {
        // Unregistering stops WebSocketManager from calling into this destroyed activity. A
        // confirmation dialog still showing is dismissed to avoid leaking its window.
        super.onDestroy();
        WebSocketManager.getInstance().removeListener(this);

        // Tutup dialog jika masih terbuka
        if (currentDialog != null && currentDialog.isShowing()) {
            try {
                currentDialog.dismiss();
            } catch (Exception e) {
                Log.e("DIALOG_DISMISS", "Error dismissing dialog in onDestroy: " + e.getMessage());
            }
        }

    }
}
