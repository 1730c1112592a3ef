package com.dalrilix.kedaimaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilix.kedaimaster.R;

/**
 * ItemCategoryBinding — ViewBinding class for {@code item_category.xml}
 *
 * <p><b>Cara pakai:</b></p>
 * <pre>
 *   // 1. Inflate
 *   ItemCategoryBinding categoryBinding = ItemCategoryBinding.inflate(inflater, container, false);
 *
 *   // 2. Akses view langsung via field public
 *   categoryBinding.btnEditCategory.setOnClickListener(v -> { ... });
 * </pre>
 */
public final class ItemCategoryBinding implements ViewBinding {

    /* -------------------------------------------------------------------------
     * Field — satu field untuk setiap view yang memiliki android:id di XML
     * Nama field otomatis = camelCase dari id di XML (sama persis)
     * ---------------------------------------------------------------------- */

    /** Akar layout. JANGAN HAPUS field ini. */
    @NonNull
    private final ConstraintLayout rootView;

    /** R.id.btnDeleteCategory — tombol hapus kategori */
    @NonNull
    public final ImageView btnDeleteCategory;

    /** R.id.btnEditCategory — tombol edit kategori */
    @NonNull
    public final ImageView btnEditCategory;

    /** R.id.cardCategory — card utama kategori */
    @NonNull
    public final CardView cardCategory;

    /** R.id.categoryMenuContainer — CardView container tombol edit/hapus */
    @NonNull
    public final CardView categoryMenuContainer;

    /** R.id.icon — ikon kategori */
    @NonNull
    public final ImageView icon;

    /** R.id.nameCategory — nama kategori */
    @NonNull
    public final TextView nameCategory;

    /* -------------------------------------------------------------------------
     * Constructor — JANGAN UBAH SIGNATURE CONSTRUCTOR INI
     * ---------------------------------------------------------------------- */
    private ItemCategoryBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView btnDeleteCategory,
            @NonNull ImageView btnEditCategory,
            @NonNull CardView cardCategory,
            @NonNull CardView categoryMenuContainer,
            @NonNull ImageView icon,
            @NonNull TextView nameCategory) {
        this.rootView               = rootView;
        this.btnDeleteCategory      = btnDeleteCategory;
        this.btnEditCategory        = btnEditCategory;
        this.cardCategory           = cardCategory;
        this.categoryMenuContainer  = categoryMenuContainer;
        this.icon                   = icon;
        this.nameCategory           = nameCategory;
    }

    /**
     * Mengembalikan root view dari layout yang di-inflate.
     *
     * @return ConstraintLayout yang menjadi root dari item_category.xml
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /* =========================================================================
     * Static factory methods — tidak perlu diubah
     * ======================================================================= */

    /**
     * Inflate layout {@code item_category.xml} dan kembalikan instance binding-nya.
     *
     * @param inflater LayoutInflater dari sistem Android
     * @return instance baru ItemCategoryBinding
     */
    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate layout {@code item_category.xml} dengan parent dan kontrol attach.
     * Method utama yang dipanggil oleh semua overload lainnya.
     *
     * @param inflater         LayoutInflater dari sistem Android
     * @param parent           ViewGroup parent dari layout ini
     * @param attachToParent   true = langsung attach ke parent, false = tidak
     * @return instance baru ItemCategoryBinding
     */
    @NonNull
    public static ItemCategoryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attach keeps root pointing at the ConstraintLayout of
        // item_category.xml, which bind then casts. parent is only used to build matching
        // LayoutParams.
        View root = inflater.inflate(R.layout.item_category, parent, false);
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
     * @param rootView View root yang sudah ter-inflate dari item_category.xml
     * @return instance ItemCategoryBinding dengan semua field ter-bind
     * @throws NullPointerException jika ada id yang tidak ditemukan
     */
    @NonNull
    public static ItemCategoryBinding bind(@NonNull View rootView) {
        // Setiap id dicari di antara child rootView; id yang hilang → NullPointerException.
        int id;

        // btnDeleteCategory and btnEditCategory are ImageViews here, while item_category_menu.xml
        // uses the same id names for FrameLayouts. Each bind searches only under its own root, so
        // the ids do not clash, but the types are not interchangeable.
        id = R.id.btnDeleteCategory;
        ImageView btnDeleteCategory = ViewBindings.findChildViewById(rootView, id);
        if (btnDeleteCategory == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.btnEditCategory;
        ImageView btnEditCategory = ViewBindings.findChildViewById(rootView, id);
        if (btnEditCategory == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.cardCategory;
        CardView cardCategory = ViewBindings.findChildViewById(rootView, id);
        if (cardCategory == null) throw new NullPointerException(missingId(rootView, id));

        // cardCategory and categoryMenuContainer are both CardViews and are told apart only by id.
        // Swapping the ids in XML would swap what these fields point to without any error.
        id = R.id.categoryMenuContainer;
        CardView categoryMenuContainer = ViewBindings.findChildViewById(rootView, id);
        if (categoryMenuContainer == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.nameCategory;
        TextView nameCategory = ViewBindings.findChildViewById(rootView, id);
        if (nameCategory == null) throw new NullPointerException(missingId(rootView, id));

        // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException after
        // all children were found.
        return new ItemCategoryBinding(
                (ConstraintLayout) rootView,
                btnDeleteCategory,
                btnEditCategory,
                cardCategory,
                categoryMenuContainer,
                icon,
                nameCategory);
    }

    /**
     * Helper untuk membuat pesan error saat view ID tidak ditemukan.
     *
     * @param rootView view root untuk mengambil nama resource
     * @param id       resource ID yang tidak ditemukan
     * @return pesan error String
     */
    @NonNull
    private static String missingId(@NonNull View rootView, int id) {
        // The message uses the full resource name, for example "Missing required view with ID:
        // <package>:id/icon".
        return "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
    }
}
