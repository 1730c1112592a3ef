/*
 * Follows an order from the cart through the order screen to its confirmation dialog, then on to
 * payment, printing or cancellation. setUp signs in, creates a product carrying a per-run tag,
 * reads it back as a ProductItem and adds it to the shared cart twice, so every test starts with
 * two of it. createOrder fills the customer form and waits for the dialog. transaction finds the
 * saved order on the backend by its tagged customer name, and nextActivity reports where the
 * screen went.
 */
package com.dalrilix.kedaimaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrilix.kedaimaster.activitys.MainActivity;
import com.dalrilix.kedaimaster.activitys.OrdersActivity;
import com.dalrilix.kedaimaster.models.ProductItem;
import com.dalrilix.kedaimaster.utils.CartManager;
import com.dalrilix.kedaimaster.utils.WebSocketManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private String token;
    /**
     * nanoTime makes the tag differ per instance, so products and customer names left by earlier
     * runs on the same backend don't match this test's lookups.
     */
    private final String tag = "O" + System.nanoTime();

    @Before
    public void setUp() throws Exception {
        TestBackend.resetSingletons();
        token = TestBackend.signIn(RuntimeEnvironment.getApplication());
        String id = TestBackend.product(token, "Sate " + tag, 15000);
        // Reading the product back through the API gives a ProductItem as the server describes it,
        // rather than one built locally.
        ProductItem sate = new Gson().fromJson(TestBackend.call("GET", "/api/v1/products/" + id, token, null), ProductItem.class);
        CartManager.getInstance().addToCart(sate);
        // The same item added twice gives quantity 2, so at 15000 each the order totals 30000.
        CartManager.getInstance().addToCart(sate);
    }

    /** The order screen with the cart, filled and created; the confirmation dialog. */
    private Dialog createOrder(OrdersActivity orders) throws Exception {
        RecyclerView lines = orders.findViewById(R.id.rvOrders);
        assertTrue("the order screen lists the cart", TestBackend.rows(lines).startsWith("Sate " + tag));
        ((EditText) orders.findViewById(R.id.nameET)).setText("Budi " + tag);
        ((EditText) orders.findViewById(R.id.phoneET)).setText("0812");
        ((EditText) orders.findViewById(R.id.noteET)).setText("pedas");
        orders.findViewById(R.id.btnCreateOrder).performClick();
        // The dialog showing is the signal that the order was created.
        TestBackend.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private JsonObject transaction() throws Exception {
        // An all-covering date range finds the order whatever day it was made. Returns null when
        // no transaction has this run's customer name.
        for (JsonElement t : TestBackend.call("GET", "/api/v1/transactions/2000-01-01/2099-12-31", token, null).getAsJsonArray()) {
            if (("Budi " + tag).equals(t.getAsJsonObject().get("customerName").getAsString())) return t.getAsJsonObject();
        }
        return null;
    }

    private static String nextActivity(OrdersActivity orders) {
        Intent next = shadowOf(orders).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void anOrderPaidLaterEmptiesTheCartAndGoesBackToMain() throws Exception {
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        Dialog confirmation = createOrder(orders);
        JsonObject saved = transaction();
        assertEquals(30000, saved.get("total").getAsInt());
        assertEquals("kasir", saved.get("createdBy").getAsString());
        // The reference number in the dialog must equal the one the backend saved.
        assertEquals(saved.get("refNo").getAsString(), ((TextView) confirmation.findViewById(R.id.tvRefNo)).getText().toString());

        confirmation.findViewById(R.id.btnBayarNanti).performClick();
        assertTrue(CartManager.getInstance().isCartEmpty());
        assertEquals(MainActivity.class.getName(), nextActivity(orders));
        // Paying later leaves the saved transaction unpaid, even though the cart is cleared.
        assertEquals(false, transaction().get("paid").getAsBoolean());
    }

    @Test
    public void aConfirmedPaymentIsPaidAndItsReceiptPrinted() throws Exception {
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        createOrder(orders).findViewById(R.id.btnConfirmPayment).performClick();
        // Confirming payment brings a dialog with a print button, and the wait is for that button
        // to appear.
        TestBackend.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnPrint) != null);
        assertTrue(transaction().get("paid").getAsBoolean());

        View print = ShadowDialog.getLatestDialog().findViewById(R.id.btnPrint);
        print.performClick();
        // The first tap, with no Bluetooth set up, only asks for access. The button must stay
        // enabled so the user can tap again.
        assertTrue("a tap that only asked for Bluetooth leaves print to tap again", print.isEnabled());
        BluetoothSocket printer = TestBackend.pairPrinter();
        print.performClick();
        // printed reads what was written to the paired socket, given "TOTAL" as the text to look
        // for.
        String receipt = TestBackend.printed(printer, "TOTAL");
        assertTrue(receipt, receipt.contains("Sate " + tag));
        // The line layout is checked exactly: quantity 2 at 15000 each, padded before the 30000
        // line total.
        assertTrue(receipt, receipt.contains("x2 @Rp15.000          Rp30.000"));
        TestBackend.until(() -> CartManager.getInstance().isCartEmpty());
        assertEquals(MainActivity.class.getName(), nextActivity(orders));
    }

    @Test
    public void withNothingPairedThePrintReportsItsError() throws Exception {
        // With the Bluetooth permissions granted up front, the print tap goes straight to choosing
        // a printer, and that fails because none is paired.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN);
        // A product with no price goes into the cart next to the two priced ones.
        CartManager.getInstance().addToCart(new Gson().fromJson("{\"id\":\"np" + tag + "\",\"name\":\"Sate " + tag
                + " tanpa harga\"}", ProductItem.class));
        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        createOrder(orders).findViewById(R.id.btnConfirmPayment).performClick();
        TestBackend.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnPrint) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPrint).performClick();
        TestBackend.until(() -> ShadowToast.getLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Printer belum dipilih"));
    }

    @Test
    public void aCancelledOrderGoesBackToMainWhichSaysSo() throws Exception {
        ActivityController<OrdersActivity> controller = Robolectric.buildActivity(OrdersActivity.class).setup();
        OrdersActivity orders = controller.get();
        createOrder(orders).findViewById(R.id.btnCancel).performClick();
        TestBackend.until(orders::isFinishing);
        controller.pause().stop().destroy();
        // WebSocketManager's private listener list is read to check that destroying the screen
        // removed it.
        List<?> listeners = ReflectionHelpers.getField(WebSocketManager.getInstance(), "listeners");
        assertFalse("a closed order screen stops listening", listeners.contains(orders));
        Intent back = shadowOf(orders).getNextStartedActivity();
        // The intent back to main carries fromCancelledOrder=true, which the toast check below
        // depends on.
        assertTrue(back.getBooleanExtra("fromCancelledOrder", false));
        assertTrue(transaction().get("canceled").getAsBoolean());

        // Starting main with that same intent checks that the extra is acted on.
        Robolectric.buildActivity(MainActivity.class, back).setup();
        assertEquals("Pesanan dibatalkan \u2014 item di keranjang masih tersimpan.", ShadowToast.getTextOfLatestToast());
    }
}
