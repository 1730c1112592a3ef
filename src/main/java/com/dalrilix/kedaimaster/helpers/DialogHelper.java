/*
 * Builds and shows four AlertDialogs from inflated layouts: an action dialog for an online order,
 * a receipt view of a history transaction, a receipt view of an online order, and a sales summary
 * for a list of transactions. Each method inflates its layout, fills TextViews with text built
 * from the model, decides which buttons are visible, then creates the dialog and attaches click
 * handlers. The handlers pass user actions back through OnOrderActionListener. Handlers are
 * attached after the dialog is created because the lambdas capture it to dismiss it. The one side
 * effect done directly here is marking an order as pay-later through LocalPayLaterManager.
 */
package com.dalrilix.kedaimaster.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalrilix.kedaimaster.R;
import com.dalrilix.kedaimaster.managers.LocalPayLaterManager;
import com.dalrilix.kedaimaster.models.HistoryTransaction;
import com.dalrilix.kedaimaster.models.OnlineOrder;
import com.dalrilix.kedaimaster.utils.CommonsUtil;
import com.dalrilix.kedaimaster.utils.CurrencyHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogHelper {

    /**
     * The action callbacks receive the dialog and its view, so the implementer decides when to
     * dismiss or update it. The print callbacks receive only data, because their dialogs dismiss
     * themselves right after calling them. onRefreshNeeded is called after an order is marked
     * pay-later locally.
     */
    public interface OnOrderActionListener {
        void onConfirmPayment(OnlineOrder order, AlertDialog dialog, View dialogView);
        void onCancel(String orderId, AlertDialog dialog, View dialogView);
        void onSetComplete(String orderId, AlertDialog dialog, View dialogView);
        void onPrintHistory(HistoryTransaction transaction);
        void onPrintOnlineOrder(OnlineOrder order);
        void onPrintSummary(List<HistoryTransaction> transactions, String summaryPeriod, String dateRange);
        void onRefreshNeeded();
    }

    /**
     * Shows an order with its items and offers actions based on status. The status checks run in
     * order: canceled, then complete, then paid, then unpaid, so the first flag that is true
     * decides which buttons appear.
     */
    public static void showOnlineOrderDialog(Context context, OnlineOrder order, OnOrderActionListener listener) {
        // Inflating with a null parent means the root's XML layout params are not applied; the
        // AlertDialog hosts the view instead.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_order_confirmation, null);

        TextView tvRefNo = dialogView.findViewById(R.id.tvRefNo);
        TextView tvCustomerInfo = dialogView.findViewById(R.id.tvCustomerInfo);
        TextView tvPaymentType = dialogView.findViewById(R.id.tvPaymentType);
        TextView tvNotes = dialogView.findViewById(R.id.tvNotes);
        TextView tvItems = dialogView.findViewById(R.id.tvItems);
        TextView tvTotal = dialogView.findViewById(R.id.tvTotal);

        View btnCancel = dialogView.findViewById(R.id.btnCancel);
        View btnConfirmPayment = dialogView.findViewById(R.id.btnConfirmPayment);
        View btnSetComplete = dialogView.findViewById(R.id.btnSetComplete);
        // The pay-later button may not exist in the layout, which is why every use of
        // btnMarkPayLater below checks for null first.
        View btnMarkPayLater = dialogView.findViewById(R.id.btnMarkPayLater);
        TextView btnMarkPayLaterText = dialogView.findViewById(R.id.btnMarkPayLaterText);

        tvRefNo.setText(order.getRefNo());

        // Null creator and instance become empty strings, so equalsIgnoreCase and isEmpty below
        // need no null checks. Trimming lets a value such as " Unknown " still match.
        String orderCreatedBy = order.getCreatedBy() != null ? order.getCreatedBy().trim() : "";
        String instance = order.getInstance() != null ? order.getInstance().trim() : "";

        String sourceText;

        // A creator of "unknown" with a non-blank instance counts as WhatsApp. A creator of
        // "unknown" with a blank instance counts as a web order. Any other creator, including an
        // empty one, is shown as a cashier pay-later order. For example, creator "UNKNOWN" with
        // instance "" becomes the web label.
        boolean isWhatsapp =
                orderCreatedBy.equalsIgnoreCase("unknown") && !instance.isEmpty();

        if (isWhatsapp) {
            sourceText = "📱 WhatsApp";
        } else if (orderCreatedBy.equalsIgnoreCase("unknown")) {
            sourceText = "🌐 Pesanan Online (Web)";
        } else {
            sourceText = "🕐 Bayar Nanti (Kasir)";
        }

        tvCustomerInfo.setText(
                "Sumber: " + sourceText + "\n"
                        + "Nama: " + order.getCustomerName() + "\n"
                        + "Telepon: " + order.getCustomerPhone()
        );

        tvPaymentType.setText("Pembayaran: " + order.getPaymentType());
        // Only a null note becomes "-"; an empty note is shown as an empty value after the label.
        tvNotes.setText("Catatan: " + (order.getNotes() != null ? order.getNotes() : "-"));

        // Lines without a product are skipped. Each line shows the unit price and amount as stored
        // on the detail, not recomputed. The total below comes from order.getTotal() rather than
        // from summing these lines.
        StringBuilder itemsBuilder = new StringBuilder();
        if (order.getTransactionDetails() != null) {
            for (OnlineOrder.OrderDetail detail : order.getTransactionDetails()) {
                if (detail.getProduct() != null) {
                    itemsBuilder.append(detail.getProduct().getName())
                            .append(" x").append(detail.getQty())
                            .append(" @ ").append(CurrencyHelper.formatRupiah(detail.getUnitPrice()))
                            .append(" = ").append(CurrencyHelper.formatRupiah(detail.getAmount()))
                            .append("\n");
                }
            }
        }
        tvItems.setText(itemsBuilder.toString());
        tvTotal.setText(CurrencyHelper.formatRupiah(order.getTotal()));

        boolean isPaid = order.isPaid();
        boolean isCanceled = order.isCanceled();
        boolean isComplete = order.isComplete();

        // The manager is also captured by the pay-later click handler further down, so that
        // handler writes through this same instance.
        LocalPayLaterManager localPayLaterManager = new LocalPayLaterManager(context);
        boolean isLocalPayLater = localPayLaterManager.isLocalPayLater(order.getId());

        // Canceled takes precedence: even if the paid or complete flags are also set, no action
        // buttons are shown.
        if (isCanceled) {
            btnCancel.setVisibility(View.GONE);
            btnConfirmPayment.setVisibility(View.GONE);
            btnSetComplete.setVisibility(View.GONE);

            if (btnMarkPayLater != null) {
                btnMarkPayLater.setVisibility(View.GONE);
            }

        } else if (isComplete) {
            btnCancel.setVisibility(View.GONE);
            btnConfirmPayment.setVisibility(View.GONE);
            btnSetComplete.setVisibility(View.GONE);

            if (btnMarkPayLater != null) {
                btnMarkPayLater.setVisibility(View.GONE);
            }

        } else if (isPaid) {
            // A paid order from a named creator gets no actions. A paid order whose creator is
            // "unknown" can only be set complete.
            if (!orderCreatedBy.equalsIgnoreCase("unknown")) {
                btnCancel.setVisibility(View.GONE);
                btnConfirmPayment.setVisibility(View.GONE);
                btnSetComplete.setVisibility(View.GONE);
            } else {
                btnCancel.setVisibility(View.GONE);
                btnConfirmPayment.setVisibility(View.GONE);
                btnSetComplete.setVisibility(View.VISIBLE);
            }

            if (btnMarkPayLater != null) {
                btnMarkPayLater.setVisibility(View.GONE);
            }

        } else {
            // An unpaid, open order can be canceled or have its payment confirmed; completing it
            // is not offered until it is paid.
            btnCancel.setVisibility(View.VISIBLE);
            btnConfirmPayment.setVisibility(View.VISIBLE);
            btnSetComplete.setVisibility(View.GONE);

            // Any "unknown" creator qualifies, web orders as well as WhatsApp ones.
            boolean isOnlineUnpaid =
                    orderCreatedBy.equalsIgnoreCase("unknown");

            // Pay-later is offered only for unpaid "unknown"-creator orders that are not already
            // marked locally, so it disappears once an order has been marked.
            if (isOnlineUnpaid && btnMarkPayLater != null && !isLocalPayLater) {
                btnMarkPayLater.setVisibility(View.VISIBLE);
                btnMarkPayLaterText.setText("🕐 TANDAI BAYAR NANTI");
            } else if (btnMarkPayLater != null) {
                btnMarkPayLater.setVisibility(View.GONE);
            }
        }

        // Cancelable, so back or an outside tap closes the dialog without calling any listener
        // method.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.setView(dialogView)
                .setCancelable(true)
                .create();

        // Handlers are attached only to buttons the status logic left visible, so hidden buttons
        // never get a click action.
        if (btnMarkPayLater != null && btnMarkPayLater.getVisibility() == View.VISIBLE) {
            // The order is marked first, then the dialog closes, then the caller is told to
            // refresh so its list reflects the new local mark.
            btnMarkPayLater.setOnClickListener(v -> {
                localPayLaterManager.markAsPayLater(order.getId());
                dialog.dismiss();
                listener.onRefreshNeeded();
            });
        }

        if (btnSetComplete.getVisibility() == View.VISIBLE) {
            // This handler and the two below do not dismiss the dialog themselves; the listener
            // gets the dialog and its view to close or update it after its own work.
            btnSetComplete.setOnClickListener(v ->
                    listener.onSetComplete(order.getId(), dialog, dialogView)
            );
        }

        if (btnConfirmPayment.getVisibility() == View.VISIBLE) {
            btnConfirmPayment.setOnClickListener(v ->
                    listener.onConfirmPayment(order, dialog, dialogView)
            );
        }

        if (btnCancel.getVisibility() == View.VISIBLE) {
            btnCancel.setOnClickListener(v ->
                    listener.onCancel(order.getId(), dialog, dialogView)
            );
        }

        dialog.show();
    }

    /**
     * Shows a history transaction as a receipt, with the header title, animation and divider
     * hidden, and recomputes the total from its lines.
     */
    public static void showTransactionDetailDialog(Context context, HistoryTransaction transaction, OnOrderActionListener listener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_struk, null);

        View tvTitle = dialogView.findViewById(R.id.tvTitle);
        View gif = dialogView.findViewById(R.id.gif);
        View viewHeaderLine = dialogView.findViewById(R.id.viewHeaderLine);

        // The header views are null-checked so a layout without them still works.
        if (tvTitle != null) tvTitle.setVisibility(View.GONE);
        if (gif != null) gif.setVisibility(View.GONE);
        if (viewHeaderLine != null) viewHeaderLine.setVisibility(View.GONE);

        TextView tvInfo = dialogView.findViewById(R.id.tvInfo);
        TextView tvItems = dialogView.findViewById(R.id.tvItems);
        TextView tvTotal = dialogView.findViewById(R.id.tvTotal);
        Button btnClose = dialogView.findViewById(R.id.btnClose);
        Button btnPrint = dialogView.findViewById(R.id.btnPrint);

        // Name, phone and notes fall back to "-"; for notes this applies when null or empty. The
        // date, payment type and serving type are printed exactly as returned.
        String info = "Ref No  : " + transaction.getRefNo() + "\n"
                + "Tanggal : " + transaction.getCreatedOn() + "\n"
                + "Nama    : " + (transaction.getCustomerName() != null ? transaction.getCustomerName() : "-") + "\n"
                + "Telepon : " + (transaction.getCustomerPhone() != null ? transaction.getCustomerPhone() : "-") + "\n"
                + "Catatan : " + (transaction.getNotes() != null && !transaction.getNotes().isEmpty() ? transaction.getNotes() : "-") + "\n\n"
                + "Pembayaran : " + transaction.getPaymentType() + "\n"
                + "Jenis      : " + transaction.getServingType();

        tvInfo.setText(info);

        StringBuilder items = new StringBuilder();
        // The total is rebuilt from qty times the unit price after an (int) cast, not read from
        // the transaction. For example, qty 3 at a unit price of 12500 adds 37500.
        int total = 0;

        if (transaction.getTransactionDetails() != null) {
            for (HistoryTransaction.TransactionDetail detail : transaction.getTransactionDetails()) {
                if (detail.getProduct() != null) {
                    int qty = detail.getQty();
                    int price = (int) detail.getUnitPrice();
                    int subtotal = qty * price;
                    items.append(detail.getProduct().getName())
                            .append(" x").append(qty)
                            .append(" = ").append(CurrencyHelper.formatRupiah(subtotal))
                            .append("\n");
                    total += subtotal;
                }
            }
        }

        tvItems.setText(items.toString());
        tvTotal.setText("TOTAL : " + CurrencyHelper.formatRupiah(total));

        boolean isPaid = transaction.isPaid();
        boolean isCanceled = transaction.isCanceled();

        // Printing is offered only for a transaction that is paid and not canceled.
        if (isPaid && !isCanceled) {
            btnPrint.setVisibility(View.VISIBLE);
        } else {
            btnPrint.setVisibility(View.GONE);
        }

        // Not cancelable, so only Close or Print can dismiss it.
        AlertDialog detailDialog = new AlertDialog.Builder(context, R.style.DialogSlideUp)
                .setView(dialogView)
                .setCancelable(false)
                .create();

        // The fade-up animation is run on the content view each time the dialog is shown.
        detailDialog.setOnShowListener(dialogInterface -> {
            Animation slideFade = AnimationUtils.loadAnimation(context, R.anim.dialog_fade_up);
            dialogView.startAnimation(slideFade);
        });

        btnClose.setOnClickListener(v -> detailDialog.dismiss());

        if (btnPrint.getVisibility() == View.VISIBLE) {
            btnPrint.setOnClickListener(v -> {
                // The listener is called before dismissing, so the print runs while the dialog is
                // still on screen.
                listener.onPrintHistory(transaction);
                detailDialog.dismiss();
            });
        }

        detailDialog.show();
    }

    /**
     * Shows an online order on the same receipt layout with the header visible, and sums the
     * stored line amounts for the total.
     */
    public static void showPrintDialogForOnlineOrder(Context context, OnlineOrder order, OnOrderActionListener listener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_struk, null);

        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        View gif = dialogView.findViewById(R.id.gif);
        View viewHeaderLine = dialogView.findViewById(R.id.viewHeaderLine);

        if (tvTitle != null) tvTitle.setVisibility(View.VISIBLE);
        if (gif != null) gif.setVisibility(View.VISIBLE);
        if (viewHeaderLine != null) viewHeaderLine.setVisibility(View.VISIBLE);

        TextView tvInfo = dialogView.findViewById(R.id.tvInfo);
        TextView tvItems = dialogView.findViewById(R.id.tvItems);
        TextView tvTotal = dialogView.findViewById(R.id.tvTotal);
        Button btnClose = dialogView.findViewById(R.id.btnClose);
        Button btnPrint = dialogView.findViewById(R.id.btnPrint);

        String info = "Ref No  : " + order.getRefNo() + "\n" +
                "Tanggal : " + order.getCreatedOn() + "\n" +
                "Nama    : " + (order.getCustomerName() != null ? order.getCustomerName() : "-") + "\n" +
                "Telepon : " + (order.getCustomerPhone() != null ? order.getCustomerPhone() : "-") + "\n" +
                "Catatan : " + (order.getNotes() != null && !order.getNotes().isEmpty() ? order.getNotes() : "-") + "\n\n" +
                "Pembayaran : " + order.getPaymentType() + "\n" +
                "Jenis      : " + order.getServingType();
        tvInfo.setText(info);

        StringBuilder items = new StringBuilder();
        int total = 0;

        // The total adds each line's stored amount for lines that have a product. It can therefore
        // differ from the order total that showOnlineOrderDialog displays.
        if (order.getTransactionDetails() != null) {
            for (OnlineOrder.OrderDetail detail : order.getTransactionDetails()) {
                if (detail.getProduct() != null) {
                    int qty = detail.getQty();
                    int price = (int) detail.getUnitPrice();
                    int amount = detail.getAmount();
                    items.append(detail.getProduct().getName())
                            .append(" x").append(qty)
                            .append(" = ").append(CurrencyHelper.formatRupiah(amount))
                            .append("\n");
                    total += amount;
                }
            }
        }
        tvItems.setText(items.toString());
        tvTotal.setText("TOTAL : " + CurrencyHelper.formatRupiah(total));

        AlertDialog detailDialog = new AlertDialog.Builder(context, R.style.DialogSlideUp)
                .setView(dialogView)
                .setCancelable(false)
                .create();

        btnClose.setOnClickListener(v -> detailDialog.dismiss());
        // Unlike the history receipt, Print is wired here without any paid or canceled check.
        btnPrint.setOnClickListener(v -> {
            listener.onPrintOnlineOrder(order);
            detailDialog.dismiss();
        });

        detailDialog.show();
    }

    /**
     * Summarises a list of transactions into cash and cashless totals, per-product quantities and
     * amounts, and a grand total.
     */
    public static void showPrintSummaryDialog(Context context, List<HistoryTransaction> allPaidTransactions, String summaryPeriod, String dateRange, OnOrderActionListener listener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_summary_struk, null);

        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        View gif = dialogView.findViewById(R.id.gif);
        TextView tvPeriodInfo = dialogView.findViewById(R.id.tvPeriodInfo);
        TextView tvDateRange = dialogView.findViewById(R.id.tvDateRange);
        TextView tvSummaryData = dialogView.findViewById(R.id.tvSummaryData);
        TextView tvGrandTotal = dialogView.findViewById(R.id.tvGrandTotal);
        Button btnClose = dialogView.findViewById(R.id.btnClose);
        Button btnPrint = dialogView.findViewById(R.id.btnPrint);

        // The count covers every transaction in the list. Payment types other than "cash" or
        // "cashless" still add to the count and grand total but to neither bucket. For example, 5
        // transactions with 2 cash, 2 cashless and 1 null type show 5 in total and 2 under each
        // bucket.
        int totalTransactions = allPaidTransactions.size();
        double totalCashless = 0;
        double totalCash = 0;
        double grandTotal = 0;

        // Maps a product name to {quantity, amount}. Products with the same name merge, and
        // amounts are cast to int before adding.
        Map<String, int[]> summaryMap = new HashMap<>();
        int cashCount = 0;
        int cashlessCount = 0;

        for (HistoryTransaction t : allPaidTransactions) {
            double total = t.getTotal();
            grandTotal += total;

            String paymentType = t.getPaymentType();
            if (paymentType != null && paymentType.equalsIgnoreCase("cash")) {
                totalCash += total;
                cashCount++;
            } else if (paymentType != null && paymentType.equalsIgnoreCase("cashless")) {
                totalCashless += total;
                cashlessCount++;
            }

            if (t.getTransactionDetails() != null) {
                for (HistoryTransaction.TransactionDetail detail : t.getTransactionDetails()) {
                    if (detail.getProduct() != null) {
                        String productName = detail.getProduct().getName();
                        int qty = detail.getQty();
                        int amount = (int) detail.getAmount();

                        // A new product gets a fresh array. Later lines add into the array already
                        // in the map, so no put is needed. For example, A x2 for 20000 followed by
                        // A x1 for 10000 gives {3, 30000}.
                        if (summaryMap.containsKey(productName)) {
                            int[] existing = summaryMap.get(productName);
                            existing[0] += qty;
                            existing[1] += amount;
                        } else {
                            summaryMap.put(productName, new int[]{qty, amount});
                        }
                    }
                }
            }
        }

        tvPeriodInfo.setText("Periode: " + summaryPeriod);
        tvDateRange.setText(dateRange);

        StringBuilder summaryData = new StringBuilder();
        summaryData.append("Total Transaksi: ").append(totalTransactions).append("\n\n");
        summaryData.append("=== CASH ===\n");
        summaryData.append("Jumlah: ").append(cashCount).append(" transaksi\n");
        summaryData.append("Total: Rp ").append(CommonsUtil.formatCurrency(totalCash)).append("\n\n");
        summaryData.append("=== CASHLESS ===\n");
        summaryData.append("Jumlah: ").append(cashlessCount).append(" transaksi\n");
        summaryData.append("Total: Rp ").append(CommonsUtil.formatCurrency(totalCashless)).append("\n\n");
        summaryData.append("=== DETAIL PRODUK TERJUAL ===\n");

        // HashMap iteration order is unspecified, so products are listed in no particular order.
        for (Map.Entry<String, int[]> entry : summaryMap.entrySet()) {
            String name = entry.getKey();
            int qty = entry.getValue()[0];
            int amount = entry.getValue()[1];
            summaryData.append("• ").append(name).append("\n");
            summaryData.append("  ").append(qty).append(" pcs - Rp ").append(CommonsUtil.formatCurrency(amount)).append("\n");
        }

        tvSummaryData.setText(summaryData.toString());
        // The grand total sums each transaction's getTotal(), independently of the per-product
        // amounts above.
        tvGrandTotal.setText("GRAND TOTAL: Rp " + CommonsUtil.formatCurrency(grandTotal));

        AlertDialog detailDialog = new AlertDialog.Builder(context, R.style.DialogSlideUp)
                .setView(dialogView)
                .setCancelable(false)
                .create();

        btnClose.setOnClickListener(v -> detailDialog.dismiss());
        btnPrint.setOnClickListener(v -> {
            // The original list and period strings are passed on, not the text built for display.
            listener.onPrintSummary(allPaidTransactions, summaryPeriod, dateRange);
            detailDialog.dismiss();
        });

        detailDialog.show();
    }
}
