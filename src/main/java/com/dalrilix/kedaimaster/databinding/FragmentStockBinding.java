package com.dalrilix.kedaimaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalrilix.kedaimaster.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * FragmentStockBinding — ViewBinding class for {@code fragment_stock.xml}
 *
 * <p><b>Cara pakai di fragment:</b></p>
 * <pre>
 *   // 1. Deklarasi variabel
 *   private FragmentStockBinding binding;
 *
 *   // 2. Inisialisasi di onCreateView
 *   binding = FragmentStockBinding.inflate(inflater, container, false);
 *   return binding.getRoot();
 *
 *   // 3. Bersihkan di onDestroyView
 *   binding = null;
 * </pre>
 */
public final class FragmentStockBinding implements ViewBinding {

    /* -------------------------------------------------------------------------
     * Field — satu field untuk setiap view yang memiliki android:id di XML
     * Nama field = camelCase dari id (contoh: btnAddStock → FloatingActionButton btnAddStock)
     * Tipe field  = tipe view di XML, atau FloatingActionButton dari library
     * ---------------------------------------------------------------------- */

    /** Akar layout. JANGAN HAPUS field ini. */
    @NonNull
    private final CoordinatorLayout rootView;

    /** {@code R.id.btnAddStock} — FAB tombol tambah stok */
    @NonNull
    public final FloatingActionButton btnAddStock;

    /** {@code R.id.btnCloseInfo} — tombol tutup InfoCard */
    @NonNull
    public final ImageView btnCloseInfo;

    /** {@code R.id.iconSwipe} — ikon instruksi geser */
    @NonNull
    public final ImageView iconSwipe;

    /** {@code R.id.imgEmpty} — GIF saat data kosong */
    @NonNull
    public final GifImageView imgEmpty;

    /** {@code R.id.infoCard} — kartu info yang bisa ditutup */
    @NonNull
    public final CardView infoCard;

    /** {@code R.id.mainLogo} — logo aplikasi */
    @NonNull
    public final ImageView mainLogo;

    /** {@code R.id.rvStock} — RecyclerView daftar stok */
    @NonNull
    public final RecyclerView rvStock;

    /** {@code R.id.swiper} — SwipeRefreshLayout untuk pull-to-refresh */
    @NonNull
    public final SwipeRefreshLayout swiper;

    /** {@code R.id.textEmpty} — teks saat list kosong */
    @NonNull
    public final TextView textEmpty;

    /** {@code R.id.toolbarTitle} — TextView judul toolbar */
    @NonNull
    public final TextView toolbarTitle;

    /* -------------------------------------------------------------------------
     * Constructor — JANGAN UBAH SIGNATURE CONSTRUCTOR INI
     * ---------------------------------------------------------------------- */
    private FragmentStockBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull FloatingActionButton btnAddStock,
            @NonNull ImageView btnCloseInfo,
            @NonNull ImageView iconSwipe,
            @NonNull GifImageView imgEmpty,
            @NonNull CardView infoCard,
            @NonNull ImageView mainLogo,
            @NonNull RecyclerView rvStock,
            @NonNull SwipeRefreshLayout swiper,
            @NonNull TextView textEmpty,
            @NonNull TextView toolbarTitle) {
        // Reachable only through bind, so no field is ever assigned null.
        this.rootView = rootView;
        this.btnAddStock = btnAddStock;
        this.btnCloseInfo = btnCloseInfo;
        this.iconSwipe = iconSwipe;
        this.imgEmpty = imgEmpty;
        this.infoCard = infoCard;
        this.mainLogo = mainLogo;
        this.rvStock = rvStock;
        this.swiper = swiper;
        this.textEmpty = textEmpty;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * Mengembalikan root view dari layout yang di-inflate.
     * Digunakan dengan {@code binding.getRoot()} untuk set content view fragment.
     *
     * @return CoordinatorLayout yang menjadi root dari fragment_stock.xml
     */
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /* =========================================================================
     * Static factory methods — tidak perlu diubah
     * ======================================================================= */

    /**
     * Inflate layout {@code fragment_stock.xml} dan kembalikan instance binding-nya.
     *
     * @param inflater LayoutInflater dari sistem Android
     * @return instance baru FragmentStockBinding
     */
    @NonNull
    public static FragmentStockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate layout {@code fragment_stock.xml} dengan parent dan kontrol attach.
     * Method utama yang dipanggil oleh semua overload lainnya.
     *
     * @param inflater         LayoutInflater dari sistem Android
     * @param parent           ViewGroup parent dari layout ini
     * @param attachToParent   true = langsung attach ke parent, false = tidak
     * @return instance baru FragmentStockBinding
     */
    @NonNull
    public static FragmentStockBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so root is the CoordinatorLayout from
        // fragment_stock.xml and bind receives the right object. Passing parent still gives the
        // root LayoutParams matching that parent.
        View root = inflater.inflate(R.layout.fragment_stock, parent, false);
        if (attachToParent) {
            // Attaching is done manually after inflation. attachToParent true requires a non-null
            // parent, or addView is called on null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind layout yang sudah ter-inflate ke instance binding.
     * Memetakan setiap field ke view-nya berdasarkan {@code android:id} di XML.
     *
     * @param rootView View root yang sudah ter-inflate dari fragment_stock.xml
     * @return instance FragmentStockBinding dengan semua field ter-bind
     * @throws NullPointerException jika ada id yang tidak ditemukan di XML
     */
    @NonNull
    public static FragmentStockBinding bind(@NonNull View rootView) {
        // Setiap id dicari di antara child rootView; id yang hilang → NullPointerException.
        int id;

        // Lookups follow field order, and the first id not found stops binding with
        // NullPointerException naming it. Later ids are not checked.
        id = R.id.btnAddStock;
        // findChildViewById is generic, so its result is cast to FloatingActionButton at this
        // assignment. If the XML tag has this id but a different view class, this line throws
        // ClassCastException instead of returning null.
        FloatingActionButton btnAddStock = ViewBindings.findChildViewById(rootView, id);
        if (btnAddStock == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.btnCloseInfo;
        ImageView btnCloseInfo = ViewBindings.findChildViewById(rootView, id);
        if (btnCloseInfo == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.iconSwipe;
        ImageView iconSwipe = ViewBindings.findChildViewById(rootView, id);
        if (iconSwipe == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.imgEmpty;
        // GifImageView comes from a library. If the tag for imgEmpty is a plain ImageView in XML,
        // the type mismatch surfaces here, not at compile time.
        GifImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
        if (imgEmpty == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.infoCard;
        CardView infoCard = ViewBindings.findChildViewById(rootView, id);
        if (infoCard == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.mainLogo;
        ImageView mainLogo = ViewBindings.findChildViewById(rootView, id);
        if (mainLogo == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.rvStock;
        RecyclerView rvStock = ViewBindings.findChildViewById(rootView, id);
        if (rvStock == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.swiper;
        SwipeRefreshLayout swiper = ViewBindings.findChildViewById(rootView, id);
        if (swiper == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.textEmpty;
        TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
        if (textEmpty == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.toolbarTitle;
        TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
        if (toolbarTitle == null) throw new NullPointerException(missingId(rootView, id));

        // The root cast comes last, after all children are verified. A root that is not a
        // CoordinatorLayout fails with ClassCastException.
        return new FragmentStockBinding(
                (CoordinatorLayout) rootView,
                btnAddStock,
                btnCloseInfo,
                iconSwipe,
                imgEmpty,
                infoCard,
                mainLogo,
                rvStock,
                swiper,
                textEmpty,
                toolbarTitle);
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
        // The resource name gives a readable message, for example "Missing required view with ID:
        // <package>:id/rvStock".
        return "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
    }
}
