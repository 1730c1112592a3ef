/*
 * Robolectric tests of the orders tab against a running backend reached through TestBackend. Each
 * test signs in, creates a product priced 5000 and posts orders over HTTP. It then opens
 * MainActivity on the history_fragment tab and checks the rows of rvCart, the dialogs opened from
 * them and the transaction state read back from the backend. Customer and product names carry a
 * per-instance tag, so a test matches only its own orders among data left by other runs.
 */
package com.dalrilix.kedaimaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrilix.kedaimaster.activitys.MainActivity;
import com.dalrilix.kedaimaster.utils.WebSocketManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class CartTabTest {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private String token;
    private String product;
    /**
     * nanoTime makes the tag differ between test instances; row, open and saved match customers by
     * names that end with it.
     */
    private final String tag = "C" + System.nanoTime();
    /**
     * Set by cartTab, so a test must call cartTab before anything reads main.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before signing in, so each test starts without singleton state left by the previous
        // one.
        TestBackend.resetSingletons();
        token = TestBackend.signIn(RuntimeEnvironment.getApplication());
        product = TestBackend.product(token, "Bakso " + tag, 5000);
    }

    /** An order of the product; web page orders have no token; createdOn null is now. */
    private JsonObject order(String by, String customer, int qty, String payment, String instance, String createdOn)
            throws Exception {
        // A null by posts with no token, as a web page order does. instance and createdOn are put
        // into the JSON only when they are non-null.
        return TestBackend.call("POST", "/api/v1/transactions", by, "{\"paymentType\":\"" + payment + "\","
                + "\"servingType\":\"TAKE_AWAY\",\"customerName\":\"" + customer + "\""
                + (instance == null ? "" : ",\"instance\":\"" + instance + "\"")
                + (createdOn == null ? "" : ",\"createdOn\":\"" + createdOn + "\"")
                + ",\"transactionDetails\":[{\"productId\":\"" + product + "\",\"qty\":" + qty + "}]}").getAsJsonObject();
    }

    private RecyclerView cartTab() {
        // Runs the activity through its full start-up, then switches the bottom bar to the tab
        // that holds rvCart.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.history_fragment);
        return main.findViewById(R.id.rvCart);
    }

    private static void waitForRow(RecyclerView list, String text, boolean present) throws Exception {
        // Polls until the rows contain the text, or lack it when present is false; the false case
        // is how a removed order is detected.
        TestBackend.until(() -> TestBackend.rows(list).contains(text) == present);
    }

    private static String row(RecyclerView list, String customer) {
        // Returns the first row line that contains the customer, or an empty string, so a
        // startsWith check on a missing order fails instead of throwing.
        for (String row : TestBackend.rows(list).split("\n")) if (row.contains(customer)) return row;
        return "";
    }

    private static void open(RecyclerView list, String customer) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is bound into a fresh holder of view type 0 rather than read from the
            // laid-out list, so rows that are not on screen are found too. The double cast lets
            // bindViewHolder accept the holder.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            ((RecyclerView.Adapter<RecyclerView.ViewHolder>) (RecyclerView.Adapter<?>) list.getAdapter()).bindViewHolder(holder, i);
            if (TestBackend.texts(holder.itemView).contains(customer)) {
                holder.itemView.findViewById(R.id.containerOrderItem).performClick();
                return;
            }
        }
        // Reached when no bound row mentions the customer, so a wrong name fails the test here.
        throw new AssertionError("no order of " + customer);
    }

    private static void click(int id) {
        // Acts on the latest dialog, so an order's detail dialog must already be open.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private JsonObject saved(String customer) throws Exception {
        // The range is wide enough to cover the far-off days that historyDay picks. The first
        // exact customerName match is returned, or null.
        for (JsonElement t : TestBackend.call("GET", "/api/v1/transactions/2000-01-01/2099-12-31", token, null).getAsJsonArray()) {
            if (customer.equals(t.getAsJsonObject().get("customerName").getAsString())) return t.getAsJsonObject();
        }
        return null;
    }

    /**
     * The three orders differ only in source: one has an instance value, one has no token and one
     * has the cashier's token. Each row must start with its own source label.
     */
    @Test
    public void onlineOrdersOfTheDayAreTaggedBySource() throws Exception {
        order(null, "Wati " + tag, 1, "CASH", "wa-1", null);
        order(null, "Web " + tag, 1, "CASH", null, null);
        order(token, "Kasir " + tag, 1, "CASH", null, null);
        RecyclerView list = cartTab();
        // Waits for the cashier's order before checking all three rows.
        waitForRow(list, "Kasir " + tag, true);
        assertTrue(row(list, "Wati " + tag).startsWith("\uD83D\uDCF1 WHATSAPP"));
        assertTrue(row(list, "Web " + tag).startsWith("\uD83C\uDF10 ONLINE BELUM KONFIRMASI"));
        assertTrue(row(list, "Kasir " + tag).startsWith("\uD83D\uDD50 BAYAR NANTI"));
    }

    @Test
    public void anOrderPushedOverTheWebsocketAppearsWithAToastAndANotification() throws Exception {
        RecyclerView list = cartTab();
        // The socket must be connected, and then given half a second of looper time and real time,
        // before the order is posted; this way the push arrives while the tab is listening.
        TestBackend.until(() -> WebSocketManager.getInstance().isConnected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(500);
        String ref = order(null, "Push " + tag, 2, "CASH", null, null).get("refNo").getAsString();
        waitForRow(list, "Push " + tag, true);
        // Both the toast and the first posted notification carry the refNo that the backend
        // returned for the order.
        assertEquals("\uD83D\uDED2 Pesanan baru: " + ref, ShadowToast.getTextOfLatestToast());
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(ref, shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
    }

    @Test
    public void aCancelledOnlineOrdersItemsGoToTheDashboardsCart() throws Exception {
        String tea = TestBackend.product(token, "Teh " + tag, 3000);
        // Posted without a token, like a web order, with two lines: 2 Bakso at 5000 and 3 Teh at
        // 3000.
        TestBackend.call("POST", "/api/v1/transactions", null, "{\"paymentType\":\"CASH\",\"servingType\":\"TAKE_AWAY\","
                + "\"customerName\":\"Batal " + tag + "\",\"transactionDetails\":[{\"productId\":\"" + product
                + "\",\"qty\":2},{\"productId\":\"" + tea + "\",\"qty\":3}]}");
        RecyclerView list = cartTab();
        waitForRow(list, "Batal " + tag, true);
        open(list, "Batal " + tag);
        click(R.id.btnCancel);
        // The order must leave the list before the backend's canceled flag is checked.
        waitForRow(list, "Batal " + tag, false);
        assertTrue(saved("Batal " + tag).get("canceled").getAsBoolean());

        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.channel_fragment);
        // Runs the tab switch's pending main-thread work before the dashboard's cart is read.
        shadowOf(Looper.getMainLooper()).idle();
        String cart = TestBackend.rows(main.findViewById(R.id.rvOrderItems));
        assertTrue(cart, cart.contains("Bakso " + tag + " Rp 10.000 2"));
        assertTrue(cart, cart.contains("Teh " + tag + " Rp 9.000 3"));
        // 2 x 5000 = 10.000 plus 3 x 3000 = 9.000 gives 19.000.
        assertEquals("Total: Rp 19.000", ((TextView) main.findViewById(R.id.tvOrderTotal)).getText().toString());
    }

    @Test
    public void anOnlineOrderIsPaidCompletedOrMarkedPayLater() throws Exception {
        order(null, "Bayar " + tag, 3, "CASHLESS", null, null);
        order(null, "Nanti " + tag, 1, "CASH", null, null);
        RecyclerView list = cartTab();
        waitForRow(list, "Nanti " + tag, true);

        open(list, "Bayar " + tag);
        click(R.id.btnConfirmPayment);
        // The print button shows up once confirming has finished, and only then is paid read from
        // the backend.
        TestBackend.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnPrint) != null);
        assertTrue(saved("Bayar " + tag).get("paid").getAsBoolean());
        TestBackend.until(() -> row(list, "Bayar " + tag).contains("ONLINE - SUDAH BAYAR"));
        // Dismissed so that the next open and click act on a fresh detail dialog.
        ShadowDialog.getLatestDialog().dismiss();

        open(list, "Bayar " + tag);
        click(R.id.btnSetComplete);
        // A completed order drops out of the tab.
        waitForRow(list, "Bayar " + tag, false);
        assertTrue(saved("Bayar " + tag).get("complete").getAsBoolean());

        open(list, "Nanti " + tag);
        click(R.id.btnMarkPayLater);
        // Marking pay later keeps the order listed but changes its label.
        TestBackend.until(() -> row(list, "Nanti " + tag).startsWith("\uD83D\uDD50 BAYAR NANTI"));
    }

    /** Picks a start and end date in the two date dialogs of the custom filter. */
    private void customRange(LocalDate day) {
        main.findViewById(R.id.btnCustomDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first dialog sets the start date and the second sets the end date, both to the same
        // day.
        for (int i = 0; i < 2; i++) {
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months count from 0, so a LocalDate month of 3 is passed as 2.
            picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling after each confirm lets the next dialog open before getLatestDialog reads it.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private LocalDate historyDay() throws Exception {
        // Two nanoTime readings give a year offset of 0 to 49 and a day offset of 0 to 359, so
        // runs rarely share a day and the day's totals come from the three orders below.
        LocalDate day = LocalDate.of(2040 + (int) Math.floorMod(System.nanoTime(), 50L), 1, 1)
                .plusDays(Math.floorMod(System.nanoTime(), 360L));
        String at = day.atTime(10, 0).format(TIME);
        // At 5000 each: Tunai 2 = 10.000 cash, Kartu 1 = 5.000 cashless, Utang 5 = 25.000 cash.
        order(token, "Tunai " + tag, 2, "CASH", null, at);
        order(token, "Kartu " + tag, 1, "CASHLESS", null, at);
        order(token, "Utang " + tag, 5, "CASH", null, at);
        // Only Tunai and Kartu are set paid, so the paid total is 15.000 over 2 transactions and
        // Utang stays unpaid.
        for (String customer : new String[]{"Tunai " + tag, "Kartu " + tag}) {
            TestBackend.call("PUT", "/api/v1/transactions/" + saved(customer).get("id").getAsString() + "/set-paid", token, null);
        }
        return day;
    }

    /** Waits until the tab's fetch in flight has answered, as a user waits for the spinner to stop. */
    private void loaded() throws Exception {
        // Advancing the looper 50 ms lets a fetch that has just started show the progress bar
        // before the poll checks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        TestBackend.until(() -> main.findViewById(R.id.progressBarLoading).getVisibility() != android.view.View.VISIBLE);
    }

    private RecyclerView historyOf(LocalDate day) throws Exception {
        // The tab loads before history is opened, and history loads before the custom range is
        // picked, so each click lands on a settled screen.
        cartTab();
        loaded();
        main.findViewById(R.id.btnShowHistory).performClick();
        loaded();
        customRange(day);
        RecyclerView history = main.findViewById(R.id.rvHistoryTransaction);
        // Utang's 25.000 row shows that the chosen day's orders have arrived.
        waitForRow(history, "Rp 25.000", true);
        return history;
    }

    /**
     * With historyDay's orders, the paid card shows 15.000 for 2 transactions, and its breakdown
     * splits that into 10.000 cash (1) and 5.000 cashless.
     */
    @Test
    public void historyTotalsThePaidTransactionsByPaymentType() throws Exception {
        historyOf(historyDay());
        assertEquals("Rp 15.000", ((TextView) main.findViewById(R.id.tvTotalPaid)).getText().toString());
        assertEquals("2 transaksi", ((TextView) main.findViewById(R.id.tvTotalPaidCount)).getText().toString());
        main.findViewById(R.id.cardTotalPaid).performClick();
        Dialog breakdown = ShadowDialog.getLatestDialog();
        assertEquals("Rp 10.000", ((TextView) breakdown.findViewById(R.id.tvTotalCash)).getText().toString());
        assertEquals("1 transaksi", ((TextView) breakdown.findViewById(R.id.tvTotalCashCount)).getText().toString());
        assertEquals("Rp 5.000", ((TextView) breakdown.findViewById(R.id.tvTotalCashless)).getText().toString());
    }

    @Test
    public void aHistoryTransactionsDetailPrintsItsReceipt() throws Exception {
        BluetoothSocket printer = TestBackend.pairPrinter();
        RecyclerView history = historyOf(historyDay());
        TestBackend.holder(history, "").itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPrint).performClick();
        // Reads what was written to the paired printer socket up to GRAND TOTAL; the receipt must
        // name the ordered product.
        String receipt = TestBackend.printed(printer, "GRAND TOTAL");
        assertTrue(receipt, receipt.contains("Bakso " + tag));
    }

    @Test
    public void theSalesSummaryPrintsThePaidTotals() throws Exception {
        BluetoothSocket printer = TestBackend.pairPrinter();
        historyOf(historyDay());
        main.findViewById(R.id.btnPrintSummary).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPrint).performClick();
        String summary = TestBackend.printed(printer, "Rp15.000");
        assertTrue(summary, summary.contains("SUMMARY PENJUALAN"));
        // 3 pcs is the 2 + 1 items of the two paid orders; Utang's 5 would make it 8.
        assertTrue(summary, summary.contains("3 pcs"));
    }

    @Test
    public void theDateFilterLeavesOutAnotherDaysOrders() throws Exception {
        // Both orders are stamped in Asia/Jakarta time, one a day before the other.
        LocalDateTime now = LocalDateTime.now(java.time.ZoneId.of("Asia/Jakarta"));
        order(null, "Kemarin " + tag, 1, "CASH", null, now.minusDays(1).format(TIME));
        order(null, "Sekarang " + tag, 1, "CASH", null, now.format(TIME));
        RecyclerView list = cartTab();
        waitForRow(list, "Sekarang " + tag, true);
        // The default filter lists the current day's order only.
        assertFalse(TestBackend.rows(list).contains("Kemarin " + tag));

        ((Spinner) main.findViewById(R.id.spinnerDateFilter)).setSelection(1);
        // Spinner position 1 lists the earlier day's order and leaves out the current one.
        waitForRow(list, "Kemarin " + tag, true);
        assertFalse(TestBackend.rows(list).contains("Sekarang " + tag));
    }
}
