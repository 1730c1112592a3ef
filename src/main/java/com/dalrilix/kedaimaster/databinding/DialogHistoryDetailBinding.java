/*
 * Holds typed references to the eight TextViews of the history detail dialog, whose root is a
 * LinearLayout. Callers either use inflate, which builds the layout and passes it straight to
 * bind, or call bind on a view that is already inflated. bind looks up each child by resource id
 * in a fixed order. It then returns a binding with every field set, or it throws, so code that
 * reads the fields never needs to check them for null.
 */
package com.dalrilix.kedaimaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilix.kedaimaster.R;

public final class DialogHistoryDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvItems;

    @NonNull
    public final TextView tvNotes;

    @NonNull
    public final TextView tvPaymentType;

    @NonNull
    public final TextView tvRefNo;

    @NonNull
    public final TextView tvServingType;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTotal;

    private DialogHistoryDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
            @NonNull TextView tvItems, @NonNull TextView tvNotes, @NonNull TextView tvPaymentType,
            @NonNull TextView tvRefNo, @NonNull TextView tvServingType, @NonNull TextView tvStatus,
            @NonNull TextView tvTotal) {
        this.rootView = rootView;
        this.tvDate = tvDate;
        this.tvItems = tvItems;
        this.tvNotes = tvNotes;
        this.tvPaymentType = tvPaymentType;
        this.tvRefNo = tvRefNo;
        this.tvServingType = tvServingType;
        this.tvStatus = tvStatus;
        this.tvTotal = tvTotal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can apply its layout parameters; with attach
        // set to false the call returns the new root itself, which bind requires.
        View root = inflater.inflate(R.layout.dialog_history_detail, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHistoryDetailBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // id is reassigned before each lookup, so after a break it still holds the id that failed.
        // For example, a layout without tvNotes leaves the block at the third check with id equal
        // to R.id.tvNotes.
        missingId: {
            id = R.id.tvDate;
            // findChildViewById searches the views below rootView and returns null when none
            // carries this id; every null check that follows relies on that.
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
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

            id = R.id.tvServingType;
            TextView tvServingType = ViewBindings.findChildViewById(rootView, id);
            if (tvServingType == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvTotal;
            TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException here even after all eight lookups succeed.
            return new DialogHistoryDetailBinding((LinearLayout) rootView, tvDate, tvItems, tvNotes,
                    tvPaymentType, tvRefNo, tvServingType, tvStatus, tvTotal);
        }
        // Only a break reaches this point; getResourceName turns the numeric id into its
        // package-qualified name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
