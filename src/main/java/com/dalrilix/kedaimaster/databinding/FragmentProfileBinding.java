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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilix.kedaimaster.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * FragmentProfileBinding — ViewBinding class for {@code fragment_profile.xml}
 *
 * <p><b>Cara pakai di fragment:</b></p>
 * <pre>
 *   // 1. Deklarasi variabel
 *   private FragmentProfileBinding binding;
 *
 *   // 2. Inisialisasi di onCreateView
 *   binding = FragmentProfileBinding.inflate(inflater, container, false);
 *   return binding.getRoot();
 *
 *   // 3. Bersihkan di onDestroyView
 *   binding = null;
 * </pre>
 */
public final class FragmentProfileBinding implements ViewBinding {

    /* -------------------------------------------------------------------------
     * Field — satu field untuk setiap view yang memiliki android:id di XML
     * Nama field = camelCase dari id (contoh: imageView6 → ImageView imageView6)
     * Tipe field  = tipe tag view di XML, atau tipe custom view dari library
     * ---------------------------------------------------------------------- */

    /** Akar layout. JANGAN HAPUS field ini. */
    @NonNull
    private final CoordinatorLayout rootView;

    /** {@code R.id.cardView} — kartu pertama */
    @NonNull
    public final CardView cardView;

    /** {@code R.id.cardView2} — kartu kedua */
    @NonNull
    public final CardView cardView2;

    /** {@code R.id.cardView3} — kartu ketiga */
    @NonNull
    public final CardView cardView3;

    /** {@code R.id.editProfile} — tombol edit profil */
    @NonNull
    public final ConstraintLayout editProfile;

    /** {@code R.id.email} — TextView email user */
    @NonNull
    public final TextView email;

    /** {@code R.id.imageView4} */
    @NonNull
    public final ImageView imageView4;

    /** {@code R.id.imageView6} */
    @NonNull
    public final ImageView imageView6;

    /** {@code R.id.imageView61} */
    @NonNull
    public final ImageView imageView61;

    /** {@code R.id.imageView7} */
    @NonNull
    public final ImageView imageView7;

    /** {@code R.id.logout} — tombol logout */
    @NonNull
    public final ConstraintLayout logout;

    /** {@code R.id.mainLogo} — logo aplikasi */
    @NonNull
    public final ImageView mainLogo;

    /** {@code R.id.profileIV} — foto profil CircleImageView */
    @NonNull
    public final CircleImageView profileIV;

    /** {@code R.id.setting} — tombol setting */
    @NonNull
    public final ConstraintLayout setting;

    /** {@code R.id.username} — TextView nama user */
    @NonNull
    public final TextView username;

    /* -------------------------------------------------------------------------
     * Constructor — JANGAN UBAH SIGNATURE CONSTRUCTOR INI
     * ---------------------------------------------------------------------- */
    private FragmentProfileBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull CardView cardView,
            @NonNull CardView cardView2,
            @NonNull CardView cardView3,
            @NonNull ConstraintLayout editProfile,
            @NonNull TextView email,
            @NonNull ImageView imageView4,
            @NonNull ImageView imageView6,
            @NonNull ImageView imageView61,
            @NonNull ImageView imageView7,
            @NonNull ConstraintLayout logout,
            @NonNull ImageView mainLogo,
            @NonNull CircleImageView profileIV,
            @NonNull ConstraintLayout setting,
            @NonNull TextView username) {
        // The constructor is private, so instances come only from bind, which has already checked
        // every view. That is why every field can be final and @NonNull.
        this.rootView = rootView;
        this.cardView = cardView;
        this.cardView2 = cardView2;
        this.cardView3 = cardView3;
        this.editProfile = editProfile;
        this.email = email;
        this.imageView4 = imageView4;
        this.imageView6 = imageView6;
        this.imageView61 = imageView61;
        this.imageView7 = imageView7;
        this.logout = logout;
        this.mainLogo = mainLogo;
        this.profileIV = profileIV;
        this.setting = setting;
        this.username = username;
    }

    /**
     * Mengembalikan root view dari layout yang di-inflate.
     * Digunakan dengan {@code binding.getRoot()} untuk set content view fragment.
     *
     * @return CoordinatorLayout yang menjadi root dari fragment_profile.xml
     */
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        // This always returns the same view that was passed to bind. Holding the binding keeps the
        // whole view tree and its children reachable.
        return rootView;
    }

    /* =========================================================================
     * Static factory methods — tidak perlu diubah
     * ======================================================================= */

    /**
     * Inflate layout {@code fragment_profile.xml} dan kembalikan instance binding-nya.
     *
     * @param inflater LayoutInflater dari sistem Android
     * @return instance baru FragmentProfileBinding
     */
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's XML layout_ attributes produce no LayoutParams. Whoever
        // adds this root to a container later must supply them.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate layout {@code fragment_profile.xml} dengan parent dan kontrol attach.
     * Method utama yang dipanggil oleh semua overload lainnya.
     *
     * @param inflater         LayoutInflater dari sistem Android
     * @param parent           ViewGroup parent dari layout ini
     * @param attachToParent   true = langsung attach ke parent, false = tidak
     * @return instance baru FragmentProfileBinding
     */
    @NonNull
    public static FragmentProfileBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated with attach false, whatever the caller asked for. That way
        // the returned View is the layout's own CoordinatorLayout and not the parent. The parent
        // is passed only so the root's layout_ attributes become LayoutParams for that parent
        // type.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            // Attaching happens here, after inflation. A true flag with a null parent calls
            // addView on null, which throws NullPointerException before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind layout yang sudah ter-inflate ke instance binding.
     * Memetakan setiap field ke view-nya berdasarkan {@code android:id} di XML.
     *
     * @param rootView View root yang sudah ter-inflate dari fragment_profile.xml
     * @return instance FragmentProfileBinding dengan semua field ter-bind
     * @throws NullPointerException jika ada id yang tidak ditemukan
     */
    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        // Setiap id dicari di antara child rootView; id yang hilang → NullPointerException.
        int id;

        // Lookups run in field order and stop at the first missing id. Only that one is named in
        // the error, even if several are absent. The shared id variable is reassigned before each
        // lookup, so missingId always receives the id that failed.
        id = R.id.cardView;
        CardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.cardView2;
        CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
        if (cardView2 == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.cardView3;
        CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
        if (cardView3 == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.editProfile;
        ConstraintLayout editProfile = ViewBindings.findChildViewById(rootView, id);
        if (editProfile == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.email;
        TextView email = ViewBindings.findChildViewById(rootView, id);
        if (email == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.imageView4;
        ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
        if (imageView4 == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.imageView6;
        ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
        if (imageView6 == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.imageView61;
        ImageView imageView61 = ViewBindings.findChildViewById(rootView, id);
        if (imageView61 == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.imageView7;
        ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
        if (imageView7 == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.logout;
        ConstraintLayout logout = ViewBindings.findChildViewById(rootView, id);
        if (logout == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.mainLogo;
        ImageView mainLogo = ViewBindings.findChildViewById(rootView, id);
        if (mainLogo == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.profileIV;
        CircleImageView profileIV = ViewBindings.findChildViewById(rootView, id);
        if (profileIV == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.setting;
        ConstraintLayout setting = ViewBindings.findChildViewById(rootView, id);
        if (setting == null) throw new NullPointerException(missingId(rootView, id));

        id = R.id.username;
        TextView username = ViewBindings.findChildViewById(rootView, id);
        if (username == null) throw new NullPointerException(missingId(rootView, id));

        // The cast runs only after every child id has been found, so a missing child is reported
        // by name first. If the root is not a CoordinatorLayout, this cast throws
        // ClassCastException.
        return new FragmentProfileBinding(
                (CoordinatorLayout) rootView,
                cardView,
                cardView2,
                cardView3,
                editProfile,
                email,
                imageView4,
                imageView6,
                imageView61,
                imageView7,
                logout,
                mainLogo,
                profileIV,
                setting,
                username);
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
        // <package>:id/profileIV". The failing view can then be read directly instead of as a raw
        // integer.
        return "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
    }
}
