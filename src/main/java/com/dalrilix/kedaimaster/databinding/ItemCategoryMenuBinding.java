package com.dalrilix.kedaimaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilix.kedaimaster.R;

/**
 * ItemCategoryMenuBinding — ViewBinding class for {@code item_category_menu.xml}
 *
 * <p>Layout ini berisi dua tombol aksi untuk item kategori:
 * <ul>
 *   <li>{@code btnEditCategory}  — tombol ubah</li>
 *   <li>{@code btnDeleteCategory} — tombol hapus</li>
 * </ul>
 *
 * <p><b>Cara pakai:</b></p>
 * <pre>
 *   ItemCategoryMenuBinding b = ItemCategoryMenuBinding.inflate(layoutInflater, container, false);
 *   b.btnEditCategory.setOnClickListener(v -> showEditDialog(category));
 *   b.btnDeleteCategory.setOnClickListener(v -> confirmDelete(category));
 * </pre>
 */
public final class ItemCategoryMenuBinding implements ViewBinding {

    /* =========================================================================
     * Field — satu field per view yang punya android:id di XML
     * Nama field = camelCase dari id (btnEditCategory → FrameLayout btnEditCategory)
     * ======================================================================= */

    /** Root view dari layout ini */
    @NonNull
    private final LinearLayout rootView;

    /** {@code R.id.btnDeleteCategory} — FrameLayout container tombol hapus kategori. */
    @NonNull
    public final FrameLayout btnDeleteCategory;

    /** {@code R.id.btnEditCategory} — FrameLayout container tombol edit kategori. */
    @NonNull
    public final FrameLayout btnEditCategory;

    /**
     * Private, so every instance has both buttons bound and non-null.
     */
    private ItemCategoryMenuBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout btnDeleteCategory,
            @NonNull FrameLayout btnEditCategory) {
        this.rootView          = rootView;
        this.btnDeleteCategory = btnDeleteCategory;
        this.btnEditCategory   = btnEditCategory;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /* =========================================================================
     * Static factory methods — tidak perlu diubah
     * ======================================================================= */

    /**
     * Inflate layout {@code item_category_menu.xml} tanpa parent.
     *
     * @param inflater LayoutInflater dari sistem Android
     * @return instance baru ItemCategoryMenuBinding
     */
    @NonNull
    public static ItemCategoryMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate layout {@code item_category_menu.xml} dengan parent.
     * Method utama yang dipanggil oleh semua overload lainnya.
     *
     * @param inflater       LayoutInflater dari sistem Android
     * @param parent         ViewGroup parent
     * @param attachToParent true = langsung attach ke parent, false = tidak
     * @return instance baru ItemCategoryMenuBinding
     */
    @NonNull
    public static ItemCategoryMenuBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attach so root is the LinearLayout of item_category_menu.xml and can be
        // cast in bind. parent only supplies the LayoutParams type.
        View root = inflater.inflate(R.layout.item_category_menu, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind layout yang sudah ter-inflate ke instance binding.
     * Memetakan setiap field ke view-nya berdasarkan {@code android:id} di XML.
     *
     * @param rootView LinearLayout root yang sudah ter-inflate dari item_category_menu.xml
     * @return instance ItemCategoryMenuBinding dengan semua field ter-bind
     * @throws NullPointerException jika ada id yang tidak ditemukan
     */
    @NonNull
    public static ItemCategoryMenuBinding bind(@NonNull View rootView) {
        // Setiap id dicari di antara child rootView; id yang hilang → NullPointerException.
        int id;

        // These ids share names with the ImageViews in item_category.xml but are FrameLayouts
        // here. A tag of another class under this id throws ClassCastException at this assignment.
        id = R.id.btnDeleteCategory;
        FrameLayout btnDeleteCategory = ViewBindings.findChildViewById(rootView, id);
        if (btnDeleteCategory == null) {
            throw new NullPointerException(missingId(rootView, id));
        }

        id = R.id.btnEditCategory;
        FrameLayout btnEditCategory = ViewBindings.findChildViewById(rootView, id);
        if (btnEditCategory == null) {
            throw new NullPointerException(missingId(rootView, id));
        }

        // The root must be a LinearLayout. The cast comes after both children were found, so a
        // missing id is reported first.
        return new ItemCategoryMenuBinding((LinearLayout) rootView, btnDeleteCategory, btnEditCategory);
    }

    /* =========================================================================
     * Error helpers — tidak perlu diubah
     * ======================================================================= */

    @NonNull
    private static String missingId(@NonNull View rootView, int id) {
        // Produces, for example, "Missing required view with ID: <package>:id/btnEditCategory".
        return "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
    }
}
