/*
 * Binds the new order confirmation layout, whose root is a ScrollView, to fifteen typed child
 * views: three CardViews, three ProgressBars and nine TextViews. inflate builds the view tree and
 * passes it to bind. bind checks for all fifteen ids in declaration order before constructing
 * anything. A binding therefore exists only when the layout holds every expected view, and each
 * public field is final and non-null. The root stays private and is reachable only through
 * getRoot.
 */
package com.dalrilix.kedaimaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilix.kedaimaster.R;

public final class DialogNewOrderConfirmationBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final CardView btnBayarNanti;

    @NonNull
    public final TextView btnBayarNantiText;

    @NonNull
    public final CardView btnCancel;

    @NonNull
    public final TextView btnCancelText;

    @NonNull
    public final CardView btnConfirmPayment;

    @NonNull
    public final TextView btnConfirmText;

    @NonNull
    public final ProgressBar pbBayarNanti;

    @NonNull
    public final ProgressBar pbCancel;

    @NonNull
    public final ProgressBar pbConfirm;

    @NonNull
    public final TextView tvCustomerInfo;

    @NonNull
    public final TextView tvItems;

    @NonNull
    public final TextView tvNotes;

    @NonNull
    public final TextView tvPaymentType;

    @NonNull
    public final TextView tvRefNo;

    @NonNull
    public final TextView tvTotal;

    /**
     * Private so instances come only from bind, which has already confirmed that every argument
     * was found; the constructor itself copies the references without checking them.
     */
    private DialogNewOrderConfirmationBinding(@NonNull ScrollView rootView,
            @NonNull CardView btnBayarNanti, @NonNull TextView btnBayarNantiText,
            @NonNull CardView btnCancel, @NonNull TextView btnCancelText,
            @NonNull CardView btnConfirmPayment, @NonNull TextView btnConfirmText,
            @NonNull ProgressBar pbBayarNanti, @NonNull ProgressBar pbCancel,
            @NonNull ProgressBar pbConfirm, @NonNull TextView tvCustomerInfo,
            @NonNull TextView tvItems, @NonNull TextView tvNotes, @NonNull TextView tvPaymentType,
            @NonNull TextView tvRefNo, @NonNull TextView tvTotal) {
        this.rootView = rootView;
        this.btnBayarNanti = btnBayarNanti;
        this.btnBayarNantiText = btnBayarNantiText;
        this.btnCancel = btnCancel;
        this.btnCancelText = btnCancelText;
        this.btnConfirmPayment = btnConfirmPayment;
        this.btnConfirmText = btnConfirmText;
        this.pbBayarNanti = pbBayarNanti;
        this.pbCancel = pbCancel;
        this.pbConfirm = pbConfirm;
        this.tvCustomerInfo = tvCustomerInfo;
        this.tvItems = tvItems;
        this.tvNotes = tvNotes;
        this.tvPaymentType = tvPaymentType;
        this.tvRefNo = tvRefNo;
        this.tvTotal = tvTotal;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the root gets no layout parameters from a
     * container.
     */
    @NonNull
    public static DialogNewOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNewOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is fixed at false so that the inflater returns the ScrollView root rather than
        // parent; when a parent is given it still supplies layout parameters for that root.
        View root = inflater.inflate(R.layout.dialog_new_order_confirmation, parent, false);
        if (attachToParent) {
            // Attaching by hand keeps bind working on the inflated root; a true flag with a null
            // parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNewOrderConfirmationBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // id always holds the id of the lookup in progress, so breaking out of this block carries
        // the failing id to the error path. For example, a layout lacking pbCancel exits at the
        // eighth check with id set to R.id.pbCancel, and the seven views already found are
        // discarded.
        missingId: {
            id = R.id.btnBayarNanti;
            // findChildViewById searches beneath rootView and returns null when no view has the
            // id. A view with the id but the wrong class throws ClassCastException at this
            // assignment instead.
            CardView btnBayarNanti = ViewBindings.findChildViewById(rootView, id);
            if (btnBayarNanti == null) {
                break missingId;
            }

            id = R.id.btnBayarNantiText;
            TextView btnBayarNantiText = ViewBindings.findChildViewById(rootView, id);
            if (btnBayarNantiText == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            CardView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnCancelText;
            TextView btnCancelText = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelText == null) {
                break missingId;
            }

            id = R.id.btnConfirmPayment;
            CardView btnConfirmPayment = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirmPayment == null) {
                break missingId;
            }

            id = R.id.btnConfirmText;
            TextView btnConfirmText = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirmText == null) {
                break missingId;
            }

            id = R.id.pbBayarNanti;
            ProgressBar pbBayarNanti = ViewBindings.findChildViewById(rootView, id);
            if (pbBayarNanti == null) {
                break missingId;
            }

            id = R.id.pbCancel;
            ProgressBar pbCancel = ViewBindings.findChildViewById(rootView, id);
            if (pbCancel == null) {
                break missingId;
            }

            id = R.id.pbConfirm;
            ProgressBar pbConfirm = ViewBindings.findChildViewById(rootView, id);
            if (pbConfirm == null) {
                break missingId;
            }

            id = R.id.tvCustomerInfo;
            TextView tvCustomerInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomerInfo == null) {
                break missingId;
            }

            id = R.id.tvItems;
            TextView tvItems = ViewBindings.findChildViewById(rootView, id);
            if (tvItems == null) {
                break missingId;
            }

            id = R.id.tvNotes;
            TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
            if (tvNotes == null) {
                break missingId;
            }

            id = R.id.tvPaymentType;
            TextView tvPaymentType = ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentType == null) {
                break missingId;
            }

            id = R.id.tvRefNo;
            TextView tvRefNo = ViewBindings.findChildViewById(rootView, id);
            if (tvRefNo == null) {
                break missingId;
            }

            // This is the last of the fifteen checks; passing it means every lookup returned a
            // view.
            id = R.id.tvTotal;
            TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) {
                break missingId;
            }

            // The root must itself be a ScrollView. The argument order here must match the
            // constructor's parameter order, because several neighbouring parameters share a type
            // and a swap would still compile.
            return new DialogNewOrderConfirmationBinding((ScrollView) rootView, btnBayarNanti,
                    btnBayarNantiText, btnCancel, btnCancelText, btnConfirmPayment, btnConfirmText,
                    pbBayarNanti, pbCancel, pbConfirm, tvCustomerInfo, tvItems, tvNotes,
                    tvPaymentType, tvRefNo, tvTotal);
        }
        // Reached only through a break; getResourceName converts the stored id into its qualified
        // name so the exception identifies which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
