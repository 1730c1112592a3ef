package com.dalrilix.kedaimaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dalrilix.kedaimaster.R;

/**
 * ItemEmptyCategoryBinding — ViewBinding class for {@code item_empty_category.xml}
 *
 * <p><b>Cara pakai:</b></p>
 * <pre>
 *   ItemEmptyCategoryBinding binding = ItemEmptyCategoryBinding.inflate(
 *       LayoutInflater.from(parent.getContext()), parent, false);
 * </pre>
 *
 * <p>Layout ini tidak memiliki view ber-id, hanya root CardView.
 */
public final class ItemEmptyCategoryBinding implements ViewBinding {

    /** Root view dari layout ini — CardView akar {@code item_empty_category.xml} */
    @NonNull
    private final CardView rootView;

    /**
     * There are no child fields, because the layout's only bound view is its root.
     */
    private ItemEmptyCategoryBinding(@NonNull CardView rootView) {
        this.rootView = rootView;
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
     * Inflate layout {@code item_empty_category.xml} tanpa parent.
     *
     * @param inflater LayoutInflater dari sistem Android
     * @return instance baru ItemEmptyCategoryBinding
     */
    @NonNull
    public static ItemEmptyCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate layout {@code item_empty_category.xml} dengan parent.
     * Method utama yang dipanggil oleh semua overload lainnya.
     *
     * @param inflater       LayoutInflater dari sistem Android
     * @param parent         ViewGroup parent
     * @param attachToParent true = langsung attach ke parent, false = tidak
     * @return instance baru ItemEmptyCategoryBinding
     */
    @NonNull
    public static ItemEmptyCategoryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach is forced to false so bind receives the CardView root itself rather than the
        // parent.
        View root = inflater.inflate(R.layout.item_empty_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind layout yang sudah ter-inflate ke instance binding.
     * Layout ini tidak memiliki id view, sehingga tidak ada field yang di-bind.
     * Method ini hanya memastikan rootView tidak null.
     *
     * @param rootView CardView root yang sudah ter-inflate dari item_empty_category.xml
     * @return instance ItemEmptyCategoryBinding
     * @throws NullPointerException jika rootView null
     */
    @NonNull
    public static ItemEmptyCategoryBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, so this explicit check is the only null guard. The
        // message is just "rootView", since there is no view id to name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast is the only type check in this binding. A root that is not a CardView throws
        // ClassCastException.
        return new ItemEmptyCategoryBinding((CardView) rootView);
    }
}
