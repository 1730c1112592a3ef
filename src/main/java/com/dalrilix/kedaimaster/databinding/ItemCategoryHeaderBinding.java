package com.dalrilix.kedaimaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilix.kedaimaster.R;

/**
 * ItemCategoryHeaderBinding — ViewBinding class for {@code item_category_header.xml}
 *
 * <p>Header card berisi nama kategori, jumlah item, dan tombol "+".
 */
public final class ItemCategoryHeaderBinding implements ViewBinding {

    /* =========================================================================
     * Field — satu field per view yang punya android:id di XML
     * Nama field = camelCase dari id (tvHeader → TextView tvHeader)
     * ======================================================================= */

    /** Root view dari layout — CardView akar {@code item_category_header.xml} */
    @NonNull
    private final CardView rootView;

    /** {@code R.id.btnAddProduct} — tombol "+" untuk tambah produk */
    @NonNull
    public final ImageView btnAddProduct;

    /** {@code R.id.tvHeader} — judul header */
    @NonNull
    public final TextView tvHeader;

    /** {@code R.id.tvItemCount} — jumlah item */
    @NonNull
    public final TextView tvItemCount;

    /**
     * Private, so instances come only from bind after all three children were found.
     */
    private ItemCategoryHeaderBinding(
            @NonNull CardView rootView,
            @NonNull ImageView btnAddProduct,
            @NonNull TextView tvHeader,
            @NonNull TextView tvItemCount) {
        this.rootView      = rootView;
        this.btnAddProduct = btnAddProduct;
        this.tvHeader      = tvHeader;
        this.tvItemCount   = tvItemCount;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    /* =========================================================================
     * Static factory methods — tidak perlu diubah
     * ======================================================================= */

    /**
     * Inflate layout {@code item_category_header.xml} tanpa parent.
     *
     * @param inflater LayoutInflater dari sistem Android
     * @return instance baru ItemCategoryHeaderBinding
     */
    @NonNull
    public static ItemCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate layout {@code item_category_header.xml} dengan parent.
     * Method utama yang dipanggil oleh semua overload lainnya.
     *
     * @param inflater       LayoutInflater dari sistem Android
     * @param parent         ViewGroup parent
     * @param attachToParent true = langsung attach ke parent, false = tidak
     * @return instance baru ItemCategoryHeaderBinding
     */
    @NonNull
    public static ItemCategoryHeaderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach is kept false so root is the CardView of item_category_header.xml, which bind
        // casts. A parent-attached inflate would return the parent instead.
        View root = inflater.inflate(R.layout.item_category_header, parent, false);
        if (attachToParent) {
            // Manual attaching only happens on request. A true flag with a null parent calls
            // addView on null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind layout yang sudah ter-inflate ke instance binding.
     * Memetakan setiap field ke view-nya berdasarkan {@code android:id} di XML.
     *
     * @param rootView CardView root yang sudah ter-inflate dari item_category_header.xml
     * @return instance ItemCategoryHeaderBinding dengan semua field ter-bind
     * @throws NullPointerException jika ada id yang tidak ditemukan di XML
     */
    @NonNull
    public static ItemCategoryHeaderBinding bind(@NonNull View rootView) {
        // Setiap id dicari di antara child rootView; id yang hilang → NullPointerException.
        int id;

        // Checked in field order. The first missing id stops binding, and later ids are not
        // reported.
        id = R.id.btnAddProduct;
        ImageView btnAddProduct = ViewBindings.findChildViewById(rootView, id);
        if (btnAddProduct == null) {
            throw new NullPointerException(missingId(rootView, id));
        }

        id = R.id.tvHeader;
        TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
        if (tvHeader == null) {
            throw new NullPointerException(missingId(rootView, id));
        }

        id = R.id.tvItemCount;
        TextView tvItemCount = ViewBindings.findChildViewById(rootView, id);
        if (tvItemCount == null) {
            throw new NullPointerException(missingId(rootView, id));
        }

        // This layout's root is a CardView, not a ConstraintLayout. Changing the root tag in XML
        // makes this cast throw ClassCastException.
        return new ItemCategoryHeaderBinding((CardView) rootView, btnAddProduct, tvHeader, tvItemCount);
    }

    /* =========================================================================
     * Error helpers — tidak perlu diubah
     * ======================================================================= */

    @NonNull
    private static String missingId(@NonNull View rootView, int id) {
        // Produces, for example, "Missing required view with ID: <package>:id/tvItemCount".
        return "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
    }
}
