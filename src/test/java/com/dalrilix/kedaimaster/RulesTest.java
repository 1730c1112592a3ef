/*
 * Checks the app's rule classes without going through its screens. These are the shared cart's
 * counts and totals, the online order adapter's filtering, tagging, merging and sorting, each date
 * filter's range, when stored tokens count as a login, and whether pay-later marks persist.
 * Products and orders are built from JSON with Gson, so each test sets only the fields its rule
 * reads. setUp resets the singletons so the cart and AuthManager don't carry state between tests.
 */
package com.dalrilix.kedaimaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrilix.kedaimaster.adapters.OnlineOrderAdapter;
import com.dalrilix.kedaimaster.managers.AuthManager;
import com.dalrilix.kedaimaster.managers.DateFilterManager;
import com.dalrilix.kedaimaster.managers.LocalPayLaterManager;
import com.dalrilix.kedaimaster.models.OnlineOrder;
import com.dalrilix.kedaimaster.models.ProductItem;
import com.dalrilix.kedaimaster.utils.CartManager;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/** The rules that the jobs rest on, through the first commit's own classes. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestBackend.resetSingletons();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * price is inserted into the JSON as it stands, so callers pass either a quoted string such as
     * "12000" or a bare number such as 0.
     */
    private static ProductItem product(String id, String price) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"name\":\"P" + id + "\",\"price\":{\"unitPrice\":" + price + "}}",
                ProductItem.class);
    }

    @Test
    public void theCartCountsQuantitiesPerProductAndTotalsThem() {
        CartManager cart = CartManager.getInstance();
        ProductItem nasi = product("1", "\"12000\"");
        cart.addToCart(nasi);
        // A separate object with the same id adds to the existing line, so quantities are kept per
        // product id, not per object.
        cart.addToCart(product("1", "\"12000\""));
        cart.addToCart(product("2", "\"3500\""));
        cart.addToCart(product("3", "\"gratis\""));
        assertEquals(2, cart.getQuantity(nasi));
        // A non-numeric price counts as 0, so the total is 2 × 12000 + 3500 + 0 = 27500.
        assertEquals(27500.0, cart.getTotalPrice(), 0.001);

        cart.decreaseFromCart(nasi);
        // Decreasing a quantity of 1 removes that line, so product 2 is gone and lines for
        // products 1 and 3 remain.
        cart.decreaseFromCart(product("2", "\"3500\""));
        assertEquals(1, cart.getQuantity(nasi));
        // A different object with the same id and another price still finds nothing for product 2,
        // because its line was removed.
        assertEquals(0, cart.getQuantity(product("2", "0")));
        assertEquals(2, cart.getCartItems().size());

        // Quantity 0 removes the line, which leaves only product 3.
        cart.updateQty(nasi, 0);
        assertEquals(1, cart.getCartItems().size());
        ProductItem held = cart.getCartItems().get(0);
        cart.clearCart();
        assertTrue(cart.isCartEmpty());
        // clearCart also zeroes the quantity on ProductItem objects the caller still holds.
        assertEquals("a cleared cart zeroes the items shown elsewhere", 0, held.getQuantity());
    }

    /**
     * The id becomes the minute digit of createdOn, so order 3 is created at 10:03, and only
     * single-character ids keep the time valid. A null instance is written as JSON null.
     */
    private static OnlineOrder order(String id, String createdBy, String instance, boolean paid, boolean complete, boolean canceled) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"createdOn\":\"2026-12-12 10:0" + id + ":00\",\"createdBy\":\""
                + createdBy + "\",\"instance\":" + (instance == null ? "null" : "\"" + instance + "\"") + ",\"paid\":" + paid
                + ",\"complete\":" + complete + ",\"canceled\":" + canceled + "}", OnlineOrder.class);
    }

    @Test
    public void onlineOrdersAreFilteredAndTaggedBySource() {
        // Order 5 is marked as pay-later on this device before the adapter loads.
        new LocalPayLaterManager(context).markAsPayLater("5");
        OnlineOrderAdapter adapter = new OnlineOrderAdapter(context, new ArrayList<>(), o -> { });
        List<OnlineOrder> orders = new ArrayList<>(List.of(
                order("1", "unknown", "wa-7", false, false, false),
                order("2", "unknown", "", true, false, false),
                order("3", "kasir", null, false, false, false),
                order("4", "kasir", null, true, false, false),
                order("5", "unknown", null, false, false, false),
                order("6", "unknown", null, false, true, false),
                order("7", "unknown", null, false, false, true)));
        adapter.updateData(orders);
        // Four of the seven orders are shown: 1, 2, 3 and 5. Completed order 6 and canceled order
        // 7 are dropped, and paid cashier order 4 is not shown.
        assertEquals(4, adapter.getItemCount());
        // Tags are written onto the passed order objects. Instance wa-7 gives WHATSAPP and an
        // empty instance gives ONLINE. An unpaid cashier order, or one marked pay-later locally,
        // gives BAYAR_NANTI.
        assertEquals("WHATSAPP", orders.get(0).getTag());
        assertEquals("ONLINE", orders.get(1).getTag());
        assertEquals("BAYAR_NANTI", orders.get(2).getTag());
        assertNull("a paid cashier order is not shown", orders.get(3).getTag());
        assertEquals("BAYAR_NANTI", orders.get(4).getTag());

        // addOrder skips a completed order, just as updateData does.
        adapter.addOrder(order("8", "unknown", null, false, true, false));
        assertFalse(adapter.containsOrder("8"));
        adapter.addOrder(order("9", "unknown", null, false, false, false));
        assertTrue(adapter.containsOrder("9"));

        // The merge drops order 1, now completed, keeps order 9 now that it is paid, and adds the
        // unpaid cashier order 0. The shown list goes from 1, 2, 3, 5, 9 to 2, 3, 5, 9, 0, which
        // is still five.
        adapter.mergeOrdersFromApi(List.of(order("1", "unknown", "wa-7", true, true, false),
                order("9", "unknown", null, true, false, false), order("0", "kasir", null, false, false, false)));
        assertFalse("an order completed elsewhere leaves the list", adapter.containsOrder("1"));
        assertTrue(adapter.containsOrder("9"));
        assertTrue(adapter.containsOrder("0"));
        assertEquals(5, adapter.getItemCount());

        // The new list replaces the old one. It holds orders at minutes 01 and 03 and one with no
        // createdOn at all.
        adapter.updateData(new ArrayList<>(List.of(order("1", "unknown", null, false, false, false),
                new Gson().fromJson("{\"id\":\"u\",\"createdBy\":\"unknown\",\"customerName\":\"undated\"}", OnlineOrder.class),
                order("3", "unknown", null, false, false, false))));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Attaching the adapter to a RecyclerView binds its rows, so they can be read as text, one
        // row per line.
        String[] rows = TestBackend.rows(list).split("\n");
        assertTrue("newest first, undated last: " + String.join(" | ", rows),
                rows[0].contains("10:03") && rows[1].contains("10:01") && rows[2].contains("undated"));
    }

    @Test
    public void dateFiltersCoverTheirWholePeriodInJakartaTime() {
        // Today is taken in Asia/Jakarta, so the expected ranges match the filters even when the
        // machine runs in another zone.
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Jakarta"));
        DateFilterManager filter = new DateFilterManager();
        List<String> labels = new ArrayList<>();
        DateFilterManager.OnDateRangeSelectedListener listener = (start, end, label) -> labels.add(label);

        filter.applyFilterToday(listener);
        assertEquals(today + "/" + today, filter.getCurrentFilterStart() + "/" + filter.getCurrentFilterEnd());
        filter.applyFilterYesterday(listener);
        assertEquals(today.minusDays(1) + "/" + today.minusDays(1), filter.getCurrentFilterStart() + "/" + filter.getCurrentFilterEnd());
        filter.applyFilterWeek(listener);
        // A week runs from Monday through the Sunday six days later.
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        assertEquals(monday + "/" + monday.plusDays(6), filter.getCurrentFilterStart() + "/" + filter.getCurrentFilterEnd());
        filter.applyFilterMonth(listener);
        assertEquals(today.withDayOfMonth(1) + "/" + today.withDayOfMonth(today.lengthOfMonth()),
                filter.getCurrentFilterStart() + "/" + filter.getCurrentFilterEnd());
        filter.applyFilterYear(listener);
        assertEquals(today.getYear() + "-01-01/" + today.getYear() + "-12-31",
                filter.getCurrentFilterStart() + "/" + filter.getCurrentFilterEnd());
        // Each of the five filters calls the listener once with its label.
        assertEquals(5, labels.size());
    }

    @Test
    public void tokensCountOnlyWhenUsableAndClearWithTheSession() {
        AuthManager auth = AuthManager.getInstance(context);
        // An access token that is the text "null" does not count as logged in.
        auth.saveTokens("null", "r1");
        assertFalse(auth.isLoggedIn());
        auth.saveTokens("a1", "r1");
        // A blank refresh token leaves the stored one in place, while the access token is still
        // replaced.
        auth.saveTokens("a2", "");
        assertTrue(auth.isLoggedIn());
        assertEquals("a2", auth.getAccessToken());
        assertEquals("a blank refresh token keeps the stored one", "r1", auth.getRefreshToken());
        assertEquals("Bearer a2", auth.getAuthHeaders().get("Authorization"));

        // After clearTokens, the headers carry no Authorization entry at all.
        auth.clearTokens();
        assertFalse(auth.isLoggedIn());
        assertFalse(auth.getAuthHeaders().containsKey("Authorization"));
    }

    @Test
    public void payLaterMarksStayOnTheDevice() {
        LocalPayLaterManager payLater = new LocalPayLaterManager(context);
        payLater.markAsPayLater("11");
        payLater.markAsPayLater("12");
        payLater.unmarkPayLater("11");
        assertFalse(payLater.isLocalPayLater("11"));
        // A new LocalPayLaterManager still sees the mark, so marks are stored on the device rather
        // than in the instance.
        assertTrue(new LocalPayLaterManager(context).isLocalPayLater("12"));
        // A null id reports false.
        assertFalse(payLater.isLocalPayLater(null));
    }
}
