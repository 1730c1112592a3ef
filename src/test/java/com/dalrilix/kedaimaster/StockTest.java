/*
 * Drives the stock screens of the app against a running backend and checks both what the rows show
 * and what the backend then stores. Each test signs in afresh, makes its materials through direct
 * backend calls, opens the stock tab or the add screen, and acts through dialogs, swipes and long
 * presses. Answers arrive asynchronously, so every check after an action waits with
 * TestBackend.until, which runs the main looper until the row text or stored value appears.
 * Materials carry a per-instance suffix, and the lookup helpers read the backend's full material
 * list back by exact name.
 */
package com.dalrilix.kedaimaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrilix.kedaimaster.activitys.AddStockActivity;
import com.dalrilix.kedaimaster.activitys.MainActivity;
import com.dalrilix.kedaimaster.managers.StockDataManager;
import com.dalrilix.kedaimaster.models.Stock;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StockTest {
    private String token;
    /**
     * Nanosecond suffix on every material name, so rows made by other tests against the same
     * backend process never match these names.
     */
    private final String tag = "S" + System.nanoTime();

    @Before
    public void setUp() throws Exception {
        // Must run before signIn, which stores tokens through AuthManager.getInstance; resetting
        // afterwards would drop the session just saved.
        TestBackend.resetSingletons();
        token = TestBackend.signIn(RuntimeEnvironment.getApplication());
    }

    /**
     * Linear search of the whole material list by exact name; null when none matches, which the
     * delete test relies on.
     */
    private JsonObject material(String name) throws Exception {
        for (JsonElement m : TestBackend.call("GET", "/api/v1/materials", token, null).getAsJsonArray()) {
            if (m.getAsJsonObject().get("name").getAsString().equals(name)) return m.getAsJsonObject();
        }
        return null;
    }

    /**
     * Throws NullPointerException when the material is absent, so call it only for names known to
     * exist.
     */
    private int stockOf(String name) throws Exception {
        return material(name).get("stock").getAsInt();
    }

    private RecyclerView stockTab(String name) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.history_stock);
        RecyclerView list = main.findViewById(R.id.rvStock);
        // The list fills from an asynchronous fetch, so this waits until the named row is laid out
        // before handing the list back.
        TestBackend.until(() -> TestBackend.shown(list, name) != null);
        return list;
    }

    /**
     * Invokes onSwiped on each attached ItemTouchHelper's callback, read from its private
     * mCallback field, instead of simulating a drag; idling the looper afterwards lets the dialog
     * the callback opens appear.
     */
    private static void swipe(RecyclerView list, RecyclerView.ViewHolder row, int direction) throws Exception {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i))).onSwiped(row, direction);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Button save() {
        return TestBackend.positiveButton();
    }

    @Test
    public void swipesAddAndTakeStockAndAStockOutPastTheStockIsRefused() throws Exception {
        TestBackend.call("POST", "/api/v1/materials", token, "{\"name\":\"Gula " + tag + "\",\"uomId\":\"1\"}");
        RecyclerView list = stockTab("Gula " + tag);

        swipe(list, TestBackend.shown(list, "Gula " + tag), ItemTouchHelper.RIGHT);
        EditText stockIn = ShadowDialog.getLatestDialog().findViewById(R.id.edtQty);
        // 99999999999 exceeds the int maximum 2147483647, so the save must be refused and the
        // dialog stay open.
        stockIn.setText("99999999999");
        save().performClick();
        assertTrue("a quantity past an int keeps the dialog open", ShadowDialog.getLatestDialog().isShowing());
        stockIn.setText("5");
        save().performClick();
        TestBackend.until(() -> TestBackend.texts(TestBackend.shown(list, "Gula " + tag).itemView).contains("5 kg"));
        assertEquals(5, stockOf("Gula " + tag));

        swipe(list, TestBackend.shown(list, "Gula " + tag), ItemTouchHelper.LEFT);
        EditText qty = ShadowDialog.getLatestDialog().findViewById(R.id.edtQty);
        // 9 exceeds the stock of 5 just added, so save is disabled and the error text shown; 2
        // then leaves 5 − 2 = 3.
        qty.setText("9");
        assertFalse(save().isEnabled());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.textError).getVisibility());
        qty.setText("2");
        save().performClick();
        TestBackend.until(() -> TestBackend.texts(TestBackend.shown(list, "Gula " + tag).itemView).contains("3 kg"));
        assertEquals(3, stockOf("Gula " + tag));
    }

    @Test
    public void theBackendRefusesAStockOutPastTheStock() throws Exception {
        JsonObject made = TestBackend.call("POST", "/api/v1/materials", token, "{\"name\":\"Kopi " + tag + "\",\"uomId\":\"1\"}")
                .getAsJsonObject();
        // A new material starts at stock 0, so a stock-out of 1 goes past it; the manager is
        // called directly, skipping the dialog's own check, to reach the backend's refusal.
        Stock stock = new Gson().fromJson(made, Stock.class);
        List<String> errors = new ArrayList<>();
        new StockDataManager(RuntimeEnvironment.getApplication()).stockOut(stock, 1, 0, new StockDataManager.OnStockDataListener() {
            @Override
            public void onStocksFetched(ArrayList<Stock> stockList) {
            }

            @Override
            public void onStockUpdated(Stock updatedStock, int position, String message) {
                // A success also ends the wait, and then fails the message assertion below.
                errors.add("updated");
            }

            @Override
            public void onError(String error) {
                errors.add(error);
            }
        });
        TestBackend.until(() -> !errors.isEmpty());
        assertEquals("Gagal mengurangi stok (Error 400)", errors.get(0));
        // The model's stock stays "0" after the refused call.
        assertEquals("0", stock.getStock());
    }

    @Test
    public void aLongPressDeletesAMaterialAndASwipeThenActsOnTheRowSwiped() throws Exception {
        TestBackend.call("POST", "/api/v1/materials", token, "{\"name\":\"Garam " + tag + "\",\"uomId\":\"1\"}");
        TestBackend.call("POST", "/api/v1/materials", token, "{\"name\":\"Kopi " + tag + "\",\"uomId\":\"1\"}");
        TestBackend.call("POST", "/api/v1/materials", token, "{\"name\":\"Teh " + tag + "\",\"uomId\":\"1\"}");
        RecyclerView list = stockTab("Teh " + tag);
        RecyclerView.ViewHolder garam = TestBackend.shown(list, "Garam " + tag);
        RecyclerView.ViewHolder teh = TestBackend.shown(list, "Teh " + tag);
        garam.itemView.findViewById(R.id.clStock).performLongClick();
        save().performClick();
        // Idling shows any follow-up, then awaitQueuedAnswer waits without running the looper, so
        // the second delete starts while the first answer is still queued and the list not yet
        // refreshed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TestBackend.awaitQueuedAnswer();
        teh.itemView.findViewById(R.id.clStock).performLongClick();
        save().performClick();
        TestBackend.until(() -> TestBackend.shown(list, "Garam " + tag) == null && TestBackend.shown(list, "Teh " + tag) == null);
        assertEquals(null, material("Garam " + tag));
        assertEquals(null, material("Teh " + tag));

        // After both deletes, the swipe must change Kopi and nothing else; its stock is read back
        // as 4.
        swipe(list, TestBackend.shown(list, "Kopi " + tag), ItemTouchHelper.RIGHT);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtQty)).setText("4");
        save().performClick();
        TestBackend.until(() -> TestBackend.texts(TestBackend.shown(list, "Kopi " + tag).itemView).contains("4 kg"));
        assertEquals(4, stockOf("Kopi " + tag));
    }

    @Test
    public void addStockSavesAMaterialWithItsUnit() throws Exception {
        AddStockActivity add = Robolectric.buildActivity(AddStockActivity.class).setup().get();
        Spinner unit = add.findViewById(R.id.leaveTypeSpinner);
        // The unit spinner fills from an asynchronous fetch; selecting before it has entries would
        // select nothing.
        TestBackend.until(() -> unit.getCount() > 0);
        add.findViewById(R.id.btnSave).performClick();
        // With no name entered the save click must not finish the activity.
        assertFalse("an empty name is refused", add.isFinishing());
        ((EditText) add.findViewById(R.id.nameET)).setText("Minyak " + tag);
        // Position 1 is the unit the backend stores as "liter", as checked below.
        unit.setSelection(1);
        ((EditText) add.findViewById(R.id.noteET)).setText("botol");
        add.findViewById(R.id.btnSave).performClick();
        TestBackend.until(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The caller receives RESULT_OK with refresh true, telling it to reload its list.
        assertTrue(shadowOf(add).getResultIntent().getBooleanExtra("refresh", false));
        JsonObject saved = material("Minyak " + tag);
        assertEquals("liter", saved.getAsJsonObject("uom").get("name").getAsString());
        assertEquals("botol", saved.get("remarks").getAsString());
    }
}
