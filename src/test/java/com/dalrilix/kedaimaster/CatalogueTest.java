/*
 * Robolectric tests of the product catalogue against a running backend reached through
 * TestBackend. Categories and products are created over HTTP or through the add and edit
 * activities. The tests then check the dashboard lists in MainActivity and read the records back
 * from the backend to confirm what was saved or deleted. Names carry a per-instance tag, so each
 * test matches only its own rows among data left by other runs.
 */
package com.dalrilix.kedaimaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrilix.kedaimaster.activitys.AddMenuActivity;
import com.dalrilix.kedaimaster.activitys.AddNewProductActivity;
import com.dalrilix.kedaimaster.activitys.EditMenuActivity;
import com.dalrilix.kedaimaster.activitys.EditProductActivity;
import com.dalrilix.kedaimaster.activitys.MainActivity;
import com.dalrilix.kedaimaster.activitys.OrdersActivity;
import com.dalrilix.kedaimaster.fragments.DashboardFragment;
import com.dalrilix.kedaimaster.utils.CartManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
    private String token;
    /**
     * Differs between test instances, and every name created or searched for ends with it.
     */
    private final String tag = "T" + System.nanoTime();

    @Before
    public void setUp() throws Exception {
        // Runs before signing in, so cart and other singleton state from the previous test is
        // gone.
        TestBackend.resetSingletons();
        token = TestBackend.signIn(RuntimeEnvironment.getApplication());
    }

    private MainActivity dashboard(String... expected) throws Exception {
        // Polls until every expected text appears among the product rows, so a test starts from a
        // dashboard that has loaded its data.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView products = main.findViewById(R.id.rvProduct);
        TestBackend.until(() -> {
            String rows = TestBackend.rows(products);
            for (String text : expected) if (!rows.contains(text)) return false;
            return true;
        });
        return main;
    }

    private JsonObject backendProduct(String name) throws Exception {
        // Matches the exact name over all products, and returns null once the product is deleted.
        for (JsonElement p : TestBackend.call("GET", "/api/v1/products", token, null).getAsJsonArray()) {
            if (p.getAsJsonObject().get("name").getAsString().equals(name)) return p.getAsJsonObject();
        }
        return null;
    }

    /** Loads the dashboard's categories again, as its pull to refresh does. */
    private static void reloadCategories(MainActivity main) throws Exception {
        // Calls the private loadCategories by reflection on the first fragment, which assumes that
        // the dashboard is that fragment.
        Method loadCategories = DashboardFragment.class.getDeclaredMethod("loadCategories");
        loadCategories.setAccessible(true);
        loadCategories.invoke(main.getSupportFragmentManager().getFragments().get(0));
    }

    private static void confirm() {
        // Clicks the positive button of the dialog shown, which the clear-all and delete actions
        // ask for first.
        TestBackend.positiveButton().performClick();
    }

    @Test
    public void catalogueGroupsByCategoryAndFiltersByCategoryAndName() throws Exception {
        // The rows asserted below show each such product under a category named "Kategori " plus
        // the product name.
        TestBackend.product(token, "Nasi " + tag, 12000);
        TestBackend.product(token, "Teh " + tag, 4000);
        MainActivity main = dashboard("Nasi " + tag, "Teh " + tag);
        RecyclerView products = main.findViewById(R.id.rvProduct);
        String rows = TestBackend.rows(products);
        // A category header, with its product count, comes before its products' rows.
        assertTrue(rows.indexOf("Kategori Nasi " + tag + " 1 produk") < rows.indexOf("\nNasi " + tag));

        ((SearchView) main.findViewById(R.id.searchViewProduct)).setQuery("teh " + tag.toLowerCase(), false);
        // The lower-case query still matches and leaves one header and one product row, which
        // reads name, category and price.
        assertEquals("Kategori Teh " + tag + " 1 produk\nTeh " + tag + " Kategori Teh " + tag + " Rp4.000\n",
                TestBackend.rows(products));

        ((SearchView) main.findViewById(R.id.searchViewProduct)).setQuery("", false);
        // The query is cleared first, so only the tapped category chip decides which products are
        // shown.
        TestBackend.holder(main.findViewById(R.id.rvCategories), "Kategori Nasi " + tag).itemView.performClick();
        String filtered = TestBackend.rows(products);
        assertTrue(filtered.contains("Nasi " + tag));
        assertFalse(filtered.contains("Teh " + tag));
    }

    @Test
    public void theDashboardCartAddsChangesClearsAndChecksOut() throws Exception {
        TestBackend.product(token, "Mie " + tag, 10000);
        MainActivity main = dashboard("Mie " + tag);
        RecyclerView products = main.findViewById(R.id.rvProduct);
        RecyclerView.ViewHolder cell = TestBackend.holder(products, "Mie " + tag);
        cell.itemView.findViewById(R.id.order).performClick();
        cell.itemView.findViewById(R.id.order).performClick();
        // Two taps on order make 2 x 10.000 = 20.000.
        TestBackend.until(() -> ((TextView) main.findViewById(R.id.tvOrderTotal)).getText().toString().equals("Total: Rp 20.000"));

        RecyclerView panel = main.findViewById(R.id.rvOrderItems);
        // Increasing to 3 gives 30.000, and decreasing goes back to 20.000.
        TestBackend.holder(panel, "Mie " + tag).itemView.findViewById(R.id.btnIncrease).performClick();
        TestBackend.until(() -> ((TextView) main.findViewById(R.id.tvOrderTotal)).getText().toString().equals("Total: Rp 30.000"));
        TestBackend.holder(panel, "Mie " + tag).itemView.findViewById(R.id.btnDecrease).performClick();
        TestBackend.until(() -> ((TextView) main.findViewById(R.id.tvOrderTotal)).getText().toString().equals("Total: Rp 20.000"));

        main.findViewById(R.id.btnCheckout).performClick();
        // Checkout starts OrdersActivity with the cart passed in the orderList extra.
        Intent checkout = shadowOf(main).getNextStartedActivity();
        assertEquals(OrdersActivity.class.getName(), checkout.getComponent().getClassName());
        assertTrue(checkout.getStringExtra("orderList").contains("Mie " + tag));

        main.findViewById(R.id.btnClearAll).performClick();
        confirm();
        // Only after the confirm does the total read Rp 0 and CartManager report an empty cart.
        TestBackend.until(() -> ((TextView) main.findViewById(R.id.tvOrderTotal)).getText().toString().equals("Total: Rp 0"));
        assertTrue(CartManager.getInstance().isCartEmpty());
    }

    @Test
    public void categoriesAreAddedEditedAndDeletedWithTheirProducts() throws Exception {
        AddMenuActivity add = Robolectric.buildActivity(AddMenuActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.menuNameET)).setText("");
        add.findViewById(R.id.btnSaveMenu).performClick();
        // With an empty name the activity stays open.
        assertFalse("an empty name is refused", add.isFinishing());
        ((EditText) add.findViewById(R.id.menuNameET)).setText("Snack " + tag);
        add.findViewById(R.id.btnSaveMenu).performClick();
        TestBackend.until(add::isFinishing);
        // A saved category finishes with RESULT_OK and refreshMenu set to true.
        assertTrue(shadowOf(add).getResultIntent().getBooleanExtra("refreshMenu", false));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        String id = null;
        // The new category's id is looked up by name on the backend; if several match, the last
        // one wins.
        for (JsonElement c : TestBackend.call("GET", "/api/v1/productCategories", token, null).getAsJsonArray()) {
            if (c.getAsJsonObject().get("name").getAsString().equals("Snack " + tag)) id = c.getAsJsonObject().get("id").getAsString();
        }

        Intent extras = new Intent(RuntimeEnvironment.getApplication(), EditMenuActivity.class)
                .putExtra("category_id", id).putExtra("category_name", "Snack " + tag);
        // The activity is built from these extras and must fill its name field from category_name.
        EditMenuActivity edit = Robolectric.buildActivity(EditMenuActivity.class, extras).setup().get();
        assertEquals("Snack " + tag, ((EditText) edit.findViewById(R.id.menuNameET)).getText().toString());
        ((EditText) edit.findViewById(R.id.menuNameET)).setText("Cemilan " + tag);
        edit.findViewById(R.id.btnSaveMenu).performClick();
        TestBackend.until(edit::isFinishing);

        // Keripik is created in the renamed category with stocking off, then priced at 3000
        // through a separate PUT; Bakso gets a category of its own.
        String product = TestBackend.multipart("/api/v1/products", token, "name", "Keripik " + tag, "categoryId", id,
                "stocking", "false").get("id").getAsString();
        TestBackend.call("PUT", "/api/v1/products/" + product + "/price", token, "{\"unitPrice\":\"3000\"}");
        TestBackend.product(token, "Bakso " + tag, 10000);
        MainActivity main = dashboard("Keripik " + tag, "Bakso " + tag);
        RecyclerView categories = main.findViewById(R.id.rvCategories);
        SwitchCompat editMode = main.findViewById(R.id.switchEditMode);
        // The row position is taken before edit mode starts; idling the looper lets the rows
        // rebind in edit mode.
        int cemilan = TestBackend.shown(categories, "Cemilan " + tag).getBindingAdapterPosition();
        editMode.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        categories.findViewHolderForAdapterPosition(cemilan).itemView.findViewById(R.id.btnEditCategory).performClick();
        assertEquals(EditMenuActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The categories reload in edit mode, so their rows are bound in full there; then it ends.
        RecyclerView.Adapter<?> before = categories.getAdapter();
        reloadCategories(main);
        // Reloading installs a new adapter, so the test waits for it and then looks up the row's
        // position again.
        TestBackend.until(() -> categories.getAdapter() != before);
        cemilan = TestBackend.shown(categories, "Cemilan " + tag).getBindingAdapterPosition();
        editMode.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder chosen = categories.findViewHolderForAdapterPosition(cemilan);
        assertTrue("a row bound in edit mode takes taps once it ends", chosen.itemView.isEnabled());
        chosen.itemView.performClick();
        String filtered = TestBackend.rows(main.findViewById(R.id.rvProduct));
        // The filtered list must hold Keripik and not Bakso, which sits in another category.
        assertTrue(filtered, filtered.contains("Keripik " + tag) && !filtered.contains("Bakso " + tag));

        editMode.setChecked(true);
        TestBackend.holder(categories, "Cemilan " + tag).itemView.findViewById(R.id.btnDeleteCategory).performClick();
        confirm();
        TestBackend.until(() -> {
            try {
                // A failed call counts as not deleted yet, so the poll keeps trying.
                return !TestBackend.call("GET", "/api/v1/productCategories", token, null).toString().contains("Cemilan " + tag);
            } catch (Exception e) {
                return false;
            }
        });
        // Deleting the category also removes its product on the backend.
        assertNull(backendProduct("Keripik " + tag));
    }

    @Test
    public void productsAreAddedToACategoryEditedAndDeleted() throws Exception {
        TestBackend.product(token, "Roti " + tag, 8000);
        MainActivity menu = dashboard("Roti " + tag);
        ((SwitchCompat) menu.findViewById(R.id.switchEditMode)).setChecked(true);
        // In edit mode, the add button on a category header starts AddNewProductActivity for a
        // result; that intent is reused to build the activity.
        TestBackend.holder(menu.findViewById(R.id.rvProduct), "Kategori Roti " + tag).itemView
                .findViewById(R.id.btnAddProduct).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivityForResult().intent;
        AddNewProductActivity add = Robolectric.buildActivity(AddNewProductActivity.class, intent).setup().get();
        Spinner category = add.findViewById(R.id.categorySpinner);
        // Once the categories have loaded, the spinner must preselect the header's category.
        TestBackend.until(() -> ("Kategori Roti " + tag).equals(String.valueOf(category.getSelectedItem())));
        ((EditText) add.findViewById(R.id.productNameET)).setText("Donat " + tag);
        ((EditText) add.findViewById(R.id.priceNameET)).setText("seribu");
        add.findViewById(R.id.btnSaveMenu).performClick();
        // A price that is not a number is refused with an error on the field, and nothing is
        // saved.
        assertEquals("Harga harus angka", ((EditText) add.findViewById(R.id.priceNameET)).getError().toString());
        ((EditText) add.findViewById(R.id.priceNameET)).setText("5000");
        add.findViewById(R.id.btnSaveMenu).performClick();
        TestBackend.until(add::isFinishing);
        // The add screen's result is passed to the dashboard here, and the dashboard then lists
        // Donat.
        shadowOf(menu).receiveResult(intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        TestBackend.until(() -> TestBackend.rows(menu.findViewById(R.id.rvProduct)).contains("Donat " + tag));
        JsonObject donat = backendProduct("Donat " + tag);
        // The backend returns unitPrice as a string, so it is compared as "5000".
        assertEquals("5000", donat.getAsJsonObject("price").get("unitPrice").getAsString());
        assertEquals("Kategori Roti " + tag, donat.getAsJsonObject("category").get("name").getAsString());

        Intent editIntent = new Intent(RuntimeEnvironment.getApplication(), EditProductActivity.class)
                .putExtra("productId", donat.get("id").getAsString());
        EditProductActivity edit = Robolectric.buildActivity(EditProductActivity.class, editIntent)
                .create().start().resume().get();
        // Shown as visible() does, but the looper waits: the first layout (the placeholder's
        // selection) is held behind its barrier until the detail has answered, so the order is
        // detail, then that selection, then the categories.
        edit.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        ReflectionHelpers.setField(edit, "mDecor", edit.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(Activity.class, edit, "makeVisible");
        // Waits for the product detail's answer, which the comment above requires to come first.
        TestBackend.awaitQueuedAnswer();
        EditText price = edit.findViewById(R.id.priceNameET);
        Spinner editCategory = edit.findViewById(R.id.categorySpinner);
        // More than one entry means the loaded categories have replaced the placeholder.
        TestBackend.until(() -> editCategory.getCount() > 1);
        assertEquals("5000", price.getText().toString());
        assertEquals("Kategori Roti " + tag, String.valueOf(editCategory.getSelectedItem()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES);
        // With camera and image permissions granted, the icon dialog's first option starts an
        // activity, and that activity answers RESULT_CANCELED.
        edit.findViewById(R.id.iconCategory).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ((EditText) edit.findViewById(R.id.productNameET)).setText("Donat Keju " + tag);
        price.setText("-6500");
        edit.findViewById(R.id.btnSaveMenu).performClick();
        // A negative price saves the other fields but not the price; the toast reports this and
        // the screen stays open.
        TestBackend.until(() -> "Produk diperbarui, harga gagal disimpan".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse("a refused price keeps the screen open", edit.isFinishing());
        price.setText("6500");
        edit.findViewById(R.id.btnSaveMenu).performClick();
        TestBackend.until(edit::isFinishing);
        // After a valid price the backend holds the new name and 6500 in the same category, with
        // no imageUrl because the capture was cancelled.
        JsonObject edited = backendProduct("Donat Keju " + tag);
        assertEquals("6500", edited.getAsJsonObject("price").get("unitPrice").getAsString());
        assertEquals("Kategori Roti " + tag, edited.getAsJsonObject("category").get("name").getAsString());
        assertFalse("a cancelled capture uploads no image", edited.has("imageUrl"));

        MainActivity main = dashboard("Donat Keju " + tag);
        ((SwitchCompat) main.findViewById(R.id.switchEditMode)).setChecked(true);
        TestBackend.holder(main.findViewById(R.id.rvProduct), "Donat Keju " + tag).itemView
                .findViewById(R.id.btnDelete).performClick();
        // Delete in edit mode asks for confirmation first.
        confirm();
        TestBackend.until(() -> !TestBackend.rows(main.findViewById(R.id.rvProduct)).contains("Donat Keju " + tag));
        assertNull(backendProduct("Donat Keju " + tag));
        ((SwitchCompat) main.findViewById(R.id.switchEditMode)).setChecked(false);
        // After edit mode ends, the category filter still shows Roti and not the deleted product.
        TestBackend.holder(main.findViewById(R.id.rvCategories), "Kategori Roti " + tag).itemView.performClick();
        String shown = TestBackend.rows(main.findViewById(R.id.rvProduct));
        assertTrue(shown, shown.contains("Roti " + tag) && !shown.contains("Donat Keju " + tag));
    }

    @Test
    public void aNewCategoryGetsItsHeaderWhenTheCategoriesAnswerAfterTheProducts() throws Exception {
        TestBackend.product(token, "Soto " + tag, 9000);
        MainActivity main = dashboard("Soto " + tag);
        // Created directly on the backend after the products have loaded, so the reload brings a
        // category that has no product rows.
        TestBackend.multipart("/api/v1/productCategories", token, "name", "Minuman " + tag);
        reloadCategories(main);
        // Its header must still appear, with a count of 0.
        TestBackend.until(() -> TestBackend.rows(main.findViewById(R.id.rvProduct)).contains("Minuman " + tag + " 0 produk"));
    }
}
