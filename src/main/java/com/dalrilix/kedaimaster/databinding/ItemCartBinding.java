package com.dalrilix.kedaimaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilix.kedaimaster.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * ItemCartBinding — ViewBinding class for {@code item_cart.xml}
 *
 * <p><b>Cara pakai:</b></p>
 * <pre>
 *   // 1. Inflate
 *   ItemCartBinding cartBinding = ItemCartBinding.inflate(inflater, container, false);
 *
 *   // 2. Akses view langsung via field public
 *   cartBinding.qty.setText("3");
 *   cartBinding.addQty.setOnClickListener(v -> { ... });
 * </pre>
 */
public final class ItemCartBinding implements ViewBinding {

    /* -------------------------------------------------------------------------
     * Field — satu field untuk setiap view yang memiliki android:id di XML
     * Nama field otomatis = camelCase dari id di XML (sama persis)
     * ---------------------------------------------------------------------- */

    /** Akar layout. JANGAN HAPUS field ini. */
    @NonNull
    private final ConstraintLayout rootView;

    /** R.id.addQty — tombol tambah kuantitas (+) */
    @NonNull
    public final CircleImageView addQty;

    /** R.id.categoryName — nama kategori */
    @NonNull
    public final TextView categoryName;

    /** R.id.categoryPrice — harga kategori */
    @NonNull
    public final TextView categoryPrice;

    /** R.id.minQty — tombol kurangi kuantitas (-) */
    @NonNull
    public final CircleImageView minQty;

    /** R.id.qty — angka kuantitas */
    @NonNull
    public final TextView qty;

    /* -------------------------------------------------------------------------
     * Constructor — JANGAN UBAH SIGNATURE CONSTRUCTOR INI
     * ---------------------------------------------------------------------- */
    private ItemCartBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CircleImageView addQty,
            @NonNull TextView categoryName,
            @NonNull TextView categoryPrice,
            @NonNull CircleImageView minQty,
            @NonNull TextView qty) {
        this.rootView      = rootView;
        this.addQty        = addQty;
        this.categoryName  = categoryName;
        this.categoryPrice = categoryPrice;
        this.minQty        = minQty;
        this.qty           = qty;
    }

    /**
     * Mengembalikan root view dari layout yang di-inflate.
     *
     * @return ConstraintLayout yang menjadi root dari item_cart.xml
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
     * Inflate layout {@code item_cart.xml} dan kembalikan instance binding-nya.
     *
     * @param inflater LayoutInflater dari sistem Android
     * @return instance baru ItemCartBinding
     */
    @NonNull
    public static ItemCartBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the row root without LayoutParams from its XML layout_ attributes.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate layout {@code item_cart.xml} dengan parent dan kontrol attach.
     * Method utama yang dipanggil oleh semua overload lainnya.
     *
     * @param inflater         LayoutInflater dari sistem Android
     * @param parent           ViewGroup parent dari layout ini
     * @param attachToParent   true = langsung attach ke parent, false = tidak
     * @return instance baru ItemCartBinding
     */
    @NonNull
    public static ItemCartBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach is forced to false so the ConstraintLayout root of item_cart.xml is returned, not
        // the parent. This matters for list items, where the parent is the list and must not
        // receive the view during inflation.
        View root = inflater.inflate(R.layout.item_cart, parent, false);
        if (attachToParent) {
            // Only reached when the caller asks for attaching. parent must then be non-null, or
            // addView is called on null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind layout yang sudah ter-inflate ke instance binding.
     * Memetakan setiap field ke view-nya berdasarkan {@code android:id} di XML.
     *
     * @param rootView View root yang sudah ter-inflate dari item_cart.xml
     * @return instance ItemCartBinding dengan semua field ter-bind
     * @throws NullPointerException jika ada id yang tidak ditemukan
     */
    @NonNull
    public static ItemCartBinding bind(@NonNull View rootView) {
        // Setiap id dicari di antara child rootView; id yang hilang → NullPointerException.
        int id;

        // The first missing id aborts binding, and only that id appears in the message. addQty and
        // minQty are cast to CircleImageView here, so a different tag class throws
        // ClassCastException.
        id = R.id.addQty;
        CircleImageView addQty = ViewBindings.findChildViewById(rootView, id);
        if (addQty == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.categoryName;
        TextView categoryName = ViewBindings.findChildViewById(rootView, id);
        if (categoryName == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.categoryPrice;
        TextView categoryPrice = ViewBindings.findChildViewById(rootView, id);
        if (categoryPrice == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.minQty;
        CircleImageView minQty = ViewBindings.findChildViewById(rootView, id);
        if (minQty == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.qty;
        TextView qty = ViewBindings.findChildViewById(rootView, id);
        if (qty == null) throw new NullPointerException(missingId(rootView, id));

        // The root must be a ConstraintLayout, and this cast runs only after every child was
        // found.
        return new ItemCartBinding(
                (ConstraintLayout) rootView,
                addQty,
                categoryName,
                categoryPrice,
                minQty,
                qty);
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
        // Produces, for example, "Missing required view with ID: <package>:id/qty".
        return "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
    }
}
