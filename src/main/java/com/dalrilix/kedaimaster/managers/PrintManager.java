/*
 * Prints three kinds of ESC/POS receipts over Bluetooth: an online order, a past transaction and a
 * sales summary over a list of paid transactions. Each public print method passes its work to
 * checkBluetoothPermissions as a Runnable. That Runnable runs at once when permission is already
 * there, or later from the permission callback through pendingPrintTask. Inside it,
 * ensureSelectedDevice picks the printer, and a buildPrinterFor* method turns the model into
 * formatted text for an AsyncEscPosPrinter. An AsyncBluetoothEscPosPrint task then executes that
 * printer. selectedDevice is shared by every print and by the logo conversion in the text
 * builders.
 */
package com.dalrilix.kedaimaster.managers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dantsu.escposprinter.connection.DeviceConnection;
import com.dantsu.escposprinter.connection.bluetooth.BluetoothConnection;
import com.dantsu.escposprinter.connection.bluetooth.BluetoothPrintersConnections;
import com.dantsu.escposprinter.textparser.PrinterTextParserImg;
import com.dalrilix.kedaimaster.R;
import com.dalrilix.kedaimaster.async.AsyncBluetoothEscPosPrint;
import com.dalrilix.kedaimaster.async.AsyncEscPosPrint;
import com.dalrilix.kedaimaster.async.AsyncEscPosPrinter;
import com.dalrilix.kedaimaster.models.HistoryTransaction;
import com.dalrilix.kedaimaster.models.OnlineOrder;
import com.dalrilix.kedaimaster.models.Price;
import com.dalrilix.kedaimaster.models.ProductItem;
import com.dalrilix.kedaimaster.utils.CommonsUtil;
import com.dalrilix.kedaimaster.utils.CurrencyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintManager {
    /**
     * Stays null until setSelectedDevice is called or ensureSelectedDevice falls back to the first
     * paired printer. Once filled, it is reused by every later print.
     */
    private BluetoothConnection selectedDevice = null;
    private final Context context;
    private final Fragment fragment;
    private final ActivityResultLauncher<String[]> requestBluetoothPermissionLauncher;
    /**
     * Holds at most one deferred print. A second request made before the permission dialog is
     * answered replaces the first one, so only the latest print runs after the grant.
     */
    private Runnable pendingPrintTask; // Menyimpan print yang belum dikerjakan

    public PrintManager(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
        // The launcher is registered in the constructor because AndroidX only lets a fragment
        // register result launchers before it is created. This object therefore has to be built
        // during fragment setup, not when a print is requested.
        requestBluetoothPermissionLauncher = fragment.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                permissions -> {
                    // A single denied entry ends the callback with a toast, and pendingPrintTask
                    // is left as it was. The stored print never runs after a denial, and the next
                    // permission request overwrites it.
                    for (Boolean granted : permissions.values()) {
                        if (!granted) {
                            Log.w("PRINT", "Bluetooth permissions were denied.");
                            Toast.makeText(context, "Izin Bluetooth diperlukan untuk mencetak.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    Log.d("PRINT", "Bluetooth permissions granted after request.");
                    // Lanjutkan print yang tertunda jika ada
                    if (pendingPrintTask != null) {
                        // The task runs before the field is cleared. If the task stores a new
                        // pending print, that new value is then reset to null.
                        pendingPrintTask.run();
                        pendingPrintTask = null;
                    }
                }
        );
    }

    /**
     * Runs onGranted directly when it can, or defers it until the permission result arrives. From
     * Android 12 (API 31) both BLUETOOTH_CONNECT and BLUETOOTH_SCAN must be granted. If either is
     * missing, both are requested together.
     */
    private void checkBluetoothPermissions(Runnable onGranted) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
                Log.d("PRINT", "Bluetooth permissions already granted.");
                onGranted.run();
            } else {
                Log.d("PRINT", "Requesting Bluetooth permissions...");
                pendingPrintTask = onGranted; // Simpan task print
                requestBluetoothPermissionLauncher.launch(new String[]{
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_SCAN
                });
            }
        } else {
            // Untuk Android < 12 tidak perlu meminta izin runtime
            onGranted.run();
        }
    }

    /**
     * Lets the caller choose a specific printer. Without this call the first paired printer is
     * used.
     */
    public void setSelectedDevice(BluetoothConnection device) {
        this.selectedDevice = device;
    }

    /**
     * Prints an online order. onSuccess may be null, and it runs only from the library's success
     * callback, never on error or exception.
     */
    public void printOnlineOrder(OnlineOrder order, Runnable onSuccess) {
        checkBluetoothPermissions(() -> {
            try {
                // A missing printer stops the print quietly after ensureSelectedDevice has shown
                // its toast. Nothing is queued.
                if (!ensureSelectedDevice()) return;
                // The context is cast to Activity here. A non-Activity context throws
                // ClassCastException, which the surrounding catch only logs, so nothing prints.
                AsyncBluetoothEscPosPrint printTask = new AsyncBluetoothEscPosPrint(
                        (Activity) context,
                        new AsyncEscPosPrint.OnPrintFinished() {
                            @Override
                            public void onError(AsyncEscPosPrinter asyncEscPosPrinter, int err) {
                                Log.e("PRINT", "Gagal print online order, code: " + err);
                            }

                            @Override
                            public void onSuccess(AsyncEscPosPrinter asyncEscPosPrinter) {
                                Log.i("PRINT", "Print online order berhasil");
                                if (onSuccess != null) onSuccess.run();
                            }
                        }
                );
                // The receipt text is built before execute, on the thread that runs this Runnable.
                // This is the calling thread, or the permission callback's thread after a grant.
                printTask.execute(buildPrinterForOnlineOrder(selectedDevice, order));
            } catch (Exception e) {
                Log.e("PRINT", "Exception saat print online order: " + e.getMessage(), e);
            }
        });
    }

    /**
     * Reprints a stored transaction. Its lines are first converted to ProductItem, and the totals
     * are recalculated from quantity and unit price instead of being taken from the stored
     * amounts.
     */
    public void printHistoryTransaction(HistoryTransaction historyTransaction) {
        checkBluetoothPermissions(() -> {
            try {
                if (!ensureSelectedDevice()) return;
                List<ProductItem> productItems = convertHistoryToProductItems(historyTransaction);
                AsyncBluetoothEscPosPrint printTask = new AsyncBluetoothEscPosPrint(
                        (Activity) context,
                        new AsyncEscPosPrint.OnPrintFinished() {
                            @Override
                            public void onError(AsyncEscPosPrinter asyncEscPosPrinter, int err) {
                                Log.e("PRINT", "Gagal print history transaction, code: " + err);
                            }

                            @Override
                            public void onSuccess(AsyncEscPosPrinter asyncEscPosPrinter) {
                                Log.i("PRINT", "Print history transaction berhasil");
                            }
                        }
                );
                printTask.execute(buildPrinterForHistory(selectedDevice, productItems, historyTransaction));
            } catch (Exception e) {
                Log.e("PRINT", "Exception saat print history: " + e.getMessage(), e);
            }
        });
    }

    /**
     * Prints a sales summary for the given paid transactions. selectedFilter and dateRange are
     * copied into the header as given, so null shows as the text "null".
     */
    public void printSummary(List<HistoryTransaction> paidOrders, String selectedFilter, String dateRange) {
        checkBluetoothPermissions(() -> {
            try {
                if (!ensureSelectedDevice()) return;
                AsyncBluetoothEscPosPrint printTask = new AsyncBluetoothEscPosPrint(
                        (Activity) context,
                        new AsyncEscPosPrint.OnPrintFinished() {
                            @Override
                            public void onError(final AsyncEscPosPrinter asyncEscPosPrinter, final int codeException) {
                                Log.e("PRINT", "Gagal print summary, code: " + codeException);
                            }

                            @Override
                            public void onSuccess(final AsyncEscPosPrinter asyncEscPosPrinter) {
                                Log.i("PRINT", "Print summary berhasil");
                            }
                        }
                );
                printTask.execute(buildPrinterForSummary(
                        selectedDevice,
                        paidOrders,
                        selectedFilter,
                        dateRange
                ));
            } catch (Exception e) {
                Log.e("PRINT", "Exception saat print summary: " + e.getMessage(), e);
            }
        });
    }

    /**
     * Returns true only when selectedDevice ends up non-null. The fallback printer is kept in the
     * field, so later prints skip the lookup.
     */
    private boolean ensureSelectedDevice() {
        if (selectedDevice == null) {
            selectedDevice = BluetoothPrintersConnections.selectFirstPaired();
        }
        if (selectedDevice == null) {
            Log.e("PRINT", "Tidak ada printer bluetooth yang terhubung/dipairing.");
            // The toast is posted with runOnUiThread because this can run from a non-UI callback.
            // With a non-Activity context only the log entry remains.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(() ->
                        Toast.makeText(context, "Printer belum dipilih/dipairing! Cek setting Bluetooth.", Toast.LENGTH_LONG).show());
            }
            return false;
        }
        return true;
    }

    /**
     * Aggregates the transactions in a single pass. Each total goes into totalAll. A payment type
     * of "cash" or "cashless" (case ignored) also goes into its own total and count. Any other or
     * null type counts only toward the grand total and the transaction count.
     */
    private AsyncEscPosPrinter buildPrinterForSummary(DeviceConnection device, List<HistoryTransaction> paidOrders, String selectedFilter, String dateRange) {
        AsyncEscPosPrinter printer = new AsyncEscPosPrinter(device, 203, 48f, 32);
        int totalTransactions = paidOrders.size();
        Map<String, int[]> productSummary = new HashMap<>();
        double totalCash = 0;
        double totalCashless = 0;
        double totalAll = 0;
        int countCash = 0;
        int countCashless = 0;
        // Example: totals 10000 cash, 5000 CASHLESS and 2000 with a null type give countCash 1,
        // countCashless 1, totalAll 17000 and totalTransactions 3.
        for (HistoryTransaction order : paidOrders) {
            double total = order.getTotal();
            totalAll += total;
            String paymentType = order.getPaymentType();
            if (paymentType != null && paymentType.equalsIgnoreCase("cash")) {
                totalCash += total;
                countCash++;
            } else if (paymentType != null && paymentType.equalsIgnoreCase("cashless")) {
                totalCashless += total;
                countCashless++;
            }
            if (order.getTransactionDetails() != null) {
                for (HistoryTransaction.TransactionDetail detail : order.getTransactionDetails()) {
                    if (detail.getProduct() != null) {
                        String name = detail.getProduct().getName();
                        int qty = detail.getQty();
                        // The amount is truncated to int before it is summed, so fractional parts
                        // are dropped per line: 2500.9 adds 2500.
                        int amount = (int) detail.getAmount();
                        // Products are grouped by name alone. Two products with the same name
                        // merge into one line, and each int[] holds {quantity, amount}.
                        if (productSummary.containsKey(name)) {
                            int[] data = productSummary.get(name);
                            data[0] += qty;
                            data[1] += amount;
                        } else {
                            productSummary.put(name, new int[]{qty, amount});
                        }
                    }
                }
            }
        }
        String summaryText = buildSummaryText(selectedFilter, dateRange, totalTransactions, countCash, countCashless, totalCash, totalCashless, totalAll, productSummary);
        return printer.addTextToPrint(summaryText);
    }

    /**
     * Builds the summary in the parser's markup: [L], [C] and [R] set alignment, and <b>, <u> and
     * <img> set bold, underline and image. Product lines come first, then the logo, then the fixed
     * header, totals and print timestamp.
     */
    private String buildSummaryText(String selectedFilter, String dateRange, int totalTransactions, int countCash, int countCashless, double totalCash, double totalCashless, double totalAll, Map<String, int[]> productSummary) {
        StringBuilder productSummaryText = new StringBuilder();
        // productSummary is a HashMap, so product lines come out in no fixed order, not in the
        // order they were sold.
        for (Map.Entry<String, int[]> entry : productSummary.entrySet()) {
            String productName = entry.getKey();
            int qty = entry.getValue()[0];
            int amount = entry.getValue()[1];
            // Each product takes two printed lines: the name, then an indented quantity with its
            // amount aligned right, for example "  3 pcs" and the Rupiah value of 7500.
            productSummaryText.append("[L]")
                    .append(productName)
                    .append("\n[L]  ")
                    .append(qty)
                    .append(" pcs")
                    .append("[R]")
                    .append(CurrencyHelper.formatRupiah(amount))
                    .append("\n");
        }
        // Logo printer
        String printImg = "\n";
        try {
            // The logo is drawn at medium density and turned into hex for an <img> tag. If the
            // drawable is null or the conversion throws, printImg stays "\n" and the receipt
            // prints without a logo.
            Drawable icon = context.getResources().getDrawableForDensity(R.drawable.the_horee, DisplayMetrics.DENSITY_MEDIUM);
            if (icon != null) {
                AsyncEscPosPrinter tempPrinter = new AsyncEscPosPrinter(selectedDevice, 203, 48f, 32); // Gunakan width yang sama dengan printer utama
                String imgHex = PrinterTextParserImg.bitmapToHexadecimalString(tempPrinter, icon);
                printImg = "[C]" + "<img>" + imgHex + "</img>\n\n";
            } else {
                Log.w("PRINT", "Drawable null, skip image");
            }
        } catch (Exception e) {
            Log.e("PRINT", "Error converting image: " + e.getMessage());
        }
        // The double totals are cast to int before formatting, so 15000.6 prints as 15000.
        return printImg+
                "[C]<u><b>Kedai Contoh</b></u>\n\n" +
                "[C]Jl. Contoh no 1 Sampel, Kec. Sampel, Kota Fiktif\n" +
                "[C]================================\n" +
                "[C]<b>SUMMARY PENJUALAN</b>\n" +
                "[C]================================\n" +
                "[C]Periode: " + selectedFilter + "\n" +
                "[C]" + dateRange + "\n" +
                "[C]================================\n" +
                "[L]Total Transaksi:[R]" + totalTransactions + " transaksi\n" +
                "[C]--------------------------------\n" +
                "[L]<b>CASH (" + countCash + " transaksi)</b>\n" +
                "[L]Total Cash:[R]" + CurrencyHelper.formatRupiah((int) totalCash) + "\n" +
                "[C]--------------------------------\n" +
                "[L]<b>CASHLESS (" + countCashless + " transaksi)</b>\n" +
                "[L]Total Cashless:[R]" + CurrencyHelper.formatRupiah((int) totalCashless) + "\n" +
                "[C]================================\n" +
                "[C]<b>DETAIL PRODUK TERJUAL</b>\n" +
                "[C]================================\n" +
                productSummaryText +
                "[C]================================\n" +
                "[L]<b>GRAND TOTAL</b>\n" +
                "[R]<b>" + CurrencyHelper.formatRupiah((int) totalAll) + "</b>\n" +
                "[C]================================\n" +
                "[C]Dicetak: " + CommonsUtil.printDate(new java.util.Date(), "dd/MM/yyyy HH:mm:ss") + "\n" +
                "[C]supported by: vendor.example\n\n";
    }

    /**
     * Keeps only details whose product is non-null. The unit price is stored as a String of its
     * int-truncated value, which buildPrinterForHistory later parses back.
     */
    private List<ProductItem> convertHistoryToProductItems(HistoryTransaction order) {
        List<ProductItem> items = new ArrayList<>();
        if (order.getTransactionDetails() != null) {
            for (HistoryTransaction.TransactionDetail detail : order.getTransactionDetails()) {
                if (detail.getProduct() != null) {
                    ProductItem item = new ProductItem();
                    item.setName(detail.getProduct().getName());
                    item.setQuantity(detail.getQty());
                    Price p = new Price();
                    // Example: a unit price of 12500.75 becomes "12500". The fraction is lost here
                    // and never comes back in the reprint.
                    p.setUnitPrice(String.valueOf((int) detail.getUnitPrice()));
                    item.setPrice(p);
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Builds the online-order receipt from the order's own detail amounts. createdOn must match
     * "yyyy-MM-dd HH:mm:ss" to be reformatted into a day-name date and a separate time.
     */
    private AsyncEscPosPrinter buildPrinterForOnlineOrder(DeviceConnection device, OnlineOrder order) {
        String formattedDate = CommonsUtil.reformatDate(order.getCreatedOn(), "yyyy-MM-dd HH:mm:ss", "EEEE, dd MMM yyyy");
        String formattedTime = CommonsUtil.reformatDate(order.getCreatedOn(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss");
        StringBuilder itemsBuilder = new StringBuilder();
        int grandTotal = 0;
        if (order.getTransactionDetails() != null) {
            for (OnlineOrder.OrderDetail detail : order.getTransactionDetails()) {
                if (detail.getProduct() != null) {
                    String name = detail.getProduct().getName();
                    int qty = detail.getQty();
                    int unitPrice = detail.getUnitPrice();
                    int amount = detail.getAmount();
                    // The grand total is the sum of the server-given amounts, not qty × unitPrice,
                    // so any discount already in an amount carries into the total.
                    grandTotal += amount;
                    itemsBuilder.append("[L]").append(name)
                            .append("\n[L]  x").append(qty)
                            .append(" @").append(CurrencyHelper.formatRupiah(unitPrice))
                            .append("[R]").append(CurrencyHelper.formatRupiah(amount))
                            .append("\n");
                }
            }
        }
        String printText = buildReceiptText(
                order.getRefNo(),
                order.getPaymentType(),
                order.getServingType(),
                formattedDate,
                formattedTime,
                itemsBuilder.toString(),
                grandTotal
        );
        // A fresh printer object is built for each receipt, and addTextToPrint returns it with the
        // text attached, ready for execute.
        return new AsyncEscPosPrinter(device, 203, 48f, 32).addTextToPrint(printText);
    }

    /**
     * Recomputes each line as qty × parsed unit price and sums the results into the grand total.
     */
    private AsyncEscPosPrinter buildPrinterForHistory(DeviceConnection device, List<ProductItem> productItems, HistoryTransaction order) {
        String formattedDate = CommonsUtil.reformatDate(order.getCreatedOn(), "yyyy-MM-dd HH:mm:ss", "EEEE, dd MMM yyyy");
        String formattedTime = CommonsUtil.reformatDate(order.getCreatedOn(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss");
        StringBuilder itemsBuilder = new StringBuilder();
        int grandTotal = 0;
        for (ProductItem item : productItems) {
            int qty = item.getQuantity();
            // Example: quantity 3 and unit price "12500" give a subtotal of 37500. A non-numeric
            // price string throws NumberFormatException, which the caller's catch logs.
            int price = Integer.parseInt(item.getPrice().getUnitPrice());
            int subtotal = qty * price;
            grandTotal += subtotal;
            itemsBuilder.append("[L]").append(item.getName())
                    .append("\n[L]  x").append(qty)
                    .append(" @").append(CurrencyHelper.formatRupiah(price))
                    .append("[R]").append(CurrencyHelper.formatRupiah(subtotal))
                    .append("\n");
        }
        String printText = buildReceiptText(
                order.getRefNo(),
                order.getPaymentType(),
                order.getServingType(),
                formattedDate,
                formattedTime,
                itemsBuilder.toString(),
                grandTotal
        );
        return new AsyncEscPosPrinter(device, 203, 48f, 32).addTextToPrint(printText);
    }

    /**
     * Shared receipt layout for both online and history prints. itemsText is inserted as given,
     * and the payment and serving types print as they are, showing "null" when missing.
     */
    private String buildReceiptText(String refNo, String paymentType, String servingType, String formattedDate, String formattedTime, String itemsText, int grandTotal) {
        String printImg = "\n";
        try {
            Drawable icon = context.getResources().getDrawableForDensity(R.drawable.the_horee, DisplayMetrics.DENSITY_MEDIUM);
            if (icon != null) {
                AsyncEscPosPrinter tempPrinter = new AsyncEscPosPrinter(selectedDevice, 203, 48f, 32); // Gunakan width yang sama dengan printer utama
                String imgHex = PrinterTextParserImg.bitmapToHexadecimalString(tempPrinter, icon);
                printImg = "[C]" + "<img>" + imgHex + "</img>\n\n";
            } else {
                Log.w("PRINT", "Drawable null, skip image");
            }
        } catch (Exception e) {
            // Only the message is logged, without the stack trace. The receipt still prints, with
            // a blank line where the logo would be.
            Log.e("PRINT", "Error converting image: " + e.getMessage());
        }
        return printImg+
                "[C]<b>Kedai Contoh</b>\n" +
                "[C]Jl. Contoh no.1 Sampel,Kec. Sampel, Kota Fiktif\n" +
                "[C]================================\n" +
                "[L]Ref No: " + refNo + "\n" +
                "[L]" + formattedDate + "[R]" + formattedTime + "\n" +
                "[C]================================\n" +
                itemsText +
                "[C]================================\n" +
                "[L]Tipe Bayar[R]" + paymentType + "\n" +
                "[L]Tipe Saji[R]" + servingType + "\n" +
                "[C]--------------------------------\n" +
                "[L]<b>GRAND TOTAL</b>[R]<b>" + CurrencyHelper.formatRupiah(grandTotal) + "</b>\n" +
                "[C]================================\n" +
                "[C]supported by: vendor.example\n\n\n";
    }
}
