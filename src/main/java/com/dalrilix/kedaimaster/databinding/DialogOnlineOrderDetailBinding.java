/*
 * Binds the online order detail layout, rooted in a CardView, to fourteen typed child views: two
 * CardViews, two ProgressBars and ten TextViews. inflate creates the tree and forwards it to bind.
 * bind resolves each id in turn, stops at the first one it cannot find, and turns that id into its
 * resource name for a NullPointerException. Only a complete lookup reaches the private
 * constructor, so every public field of a returned binding is non-null and final.
 */
package com.dalrilix.kedaimaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilix.kedaimaster.R;

public final class DialogOnlineOrderDetailBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView btnCancel;

    @NonNull
    public final TextView btnCancelText;

    @NonNull
    public final CardView btnConfirmPayment;

    @NonNull
    public final TextView btnConfirmText;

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
    public final TextView tvOrderSource;

    @NonNull
    public final TextView tvPaymentType;

    @NonNull
    public final TextView tvRefNo;

    @NonNull
    public final TextView tvServingType;

    @NonNull
    public final TextView tvTotal;

    /**
     * Private so that bind is the only way to create an instance; it assumes every reference
     * passed in has already been found.
     */
    private DialogOnlineOrderDetailBinding(@NonNull CardView rootView,
            @NonNull CardView btnCancel, @NonNull TextView btnCancelText,
            @NonNull CardView btnConfirmPayment, @NonNull TextView btnConfirmText,
            @NonNull ProgressBar pbCancel, @NonNull ProgressBar pbConfirm,
            @NonNull TextView tvCustomerInfo, @NonNull TextView tvItems, @NonNull TextView tvNotes,
            @NonNull TextView tvOrderSource, @NonNull TextView tvPaymentType,
            @NonNull TextView tvRefNo, @NonNull TextView tvServingType, @NonNull TextView tvTotal) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnCancelText = btnCancelText;
        this.btnConfirmPayment = btnConfirmPayment;
        this.btnConfirmText = btnConfirmText;
        this.pbCancel = pbCancel;
        this.pbConfirm = pbConfirm;
        this.tvCustomerInfo = tvCustomerInfo;
        this.tvItems = tvItems;
        this.tvNotes = tvNotes;
        this.tvOrderSource = tvOrderSource;
        this.tvPaymentType = tvPaymentType;
        this.tvRefNo = tvRefNo;
        this.tvServingType = tvServingType;
        this.tvTotal = tvTotal;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOnlineOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching; the caller decides
        // where the returned root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOnlineOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Using false as the attach flag makes the inflater return the CardView root rather than
        // parent, which bind depends on; a non-null parent still provides layout parameters.
        View root = inflater.inflate(R.layout.dialog_online_order_detail, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOnlineOrderDetailBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Each step writes its id before the lookup. When a break leaves the block, id names the
        // first view not found; for example, a missing tvOrderSource exits at the tenth check with
        // id equal to R.id.tvOrderSource.
        missingId: {
            id = R.id.btnCancel;
            // findChildViewById searches below rootView and returns null when nothing carries the
            // id. A view of another class under that id throws ClassCastException here rather than
            // taking the break.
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

            id = R.id.tvOrderSource;
            TextView tvOrderSource = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderSource == null) {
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

            id = R.id.tvServingType;
            TextView tvServingType = ViewBindings.findChildViewById(rootView, id);
            if (tvServingType == null) {
                break missingId;
            }

            // This is the fourteenth and final lookup; once it passes, every constructor argument
            // is non-null.
            id = R.id.tvTotal;
            TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) {
                break missingId;
            }

            // The root itself must be a CardView, or the cast throws. The arguments must follow
            // the constructor's parameter order, since many adjacent parameters are TextViews and
            // a swap would compile.
            return new DialogOnlineOrderDetailBinding((CardView) rootView, btnCancel, btnCancelText,
                    btnConfirmPayment, btnConfirmText, pbCancel, pbConfirm, tvCustomerInfo,
                    tvItems, tvNotes, tvOrderSource, tvPaymentType, tvRefNo, tvServingType,
                    tvTotal);
        }
        // Only a break leads here; getResourceName converts the stored numeric id into a qualified
        // name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
