/*
 * Binds the login dialog layout, rooted in a CardView, to typed fields for its two EditTexts, a
 * CheckBox, a ProgressBar, two TextViews and an inner CardView. inflate creates the view tree and
 * hands it to bind. bind resolves the seven children by id and passes them to the private
 * constructor. The fields are final and assigned only there, so one binding always refers to the
 * views of a single inflated layout.
 */
package com.dalrilix.kedaimaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilix.kedaimaster.R;

public final class DialogLoginFocusBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView dialogBtnSubmit;

    @NonNull
    public final TextView dialogBtnText;

    @NonNull
    public final EditText dialogPasswordET;

    @NonNull
    public final CheckBox dialogPasswordToggle;

    @NonNull
    public final ProgressBar dialogPb;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final EditText dialogUsernameET;

    private DialogLoginFocusBinding(@NonNull CardView rootView, @NonNull CardView dialogBtnSubmit,
            @NonNull TextView dialogBtnText, @NonNull EditText dialogPasswordET,
            @NonNull CheckBox dialogPasswordToggle, @NonNull ProgressBar dialogPb,
            @NonNull TextView dialogTitle, @NonNull EditText dialogUsernameET) {
        this.rootView = rootView;
        this.dialogBtnSubmit = dialogBtnSubmit;
        this.dialogBtnText = dialogBtnText;
        this.dialogPasswordET = dialogPasswordET;
        this.dialogPasswordToggle = dialogPasswordToggle;
        this.dialogPb = dialogPb;
        this.dialogTitle = dialogTitle;
        this.dialogUsernameET = dialogUsernameET;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoginFocusBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent gives the root no container layout parameters and leaves it
        // detached; callers such as a dialog can attach it themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLoginFocusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the CardView root instead of parent; bind below
        // casts that return value.
        View root = inflater.inflate(R.layout.dialog_login_focus, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException on this line.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLoginFocusBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Each lookup stores its id before searching. A break therefore exits with the id of the
        // first view that was not found, and the later lookups are skipped.
        missingId: {
            id = R.id.dialogBtnSubmit;
            // The generic result is cast to the variable's type. A view that has this id but is of
            // another class therefore throws ClassCastException instead of counting as missing.
            CardView dialogBtnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (dialogBtnSubmit == null) {
                break missingId;
            }

            id = R.id.dialogBtnText;
            TextView dialogBtnText = ViewBindings.findChildViewById(rootView, id);
            if (dialogBtnText == null) {
                break missingId;
            }

            id = R.id.dialogPasswordET;
            EditText dialogPasswordET = ViewBindings.findChildViewById(rootView, id);
            if (dialogPasswordET == null) {
                break missingId;
            }

            id = R.id.dialogPasswordToggle;
            CheckBox dialogPasswordToggle = ViewBindings.findChildViewById(rootView, id);
            if (dialogPasswordToggle == null) {
                break missingId;
            }

            id = R.id.dialogPb;
            ProgressBar dialogPb = ViewBindings.findChildViewById(rootView, id);
            if (dialogPb == null) {
                break missingId;
            }

            id = R.id.dialogTitle;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.dialogUsernameET;
            EditText dialogUsernameET = ViewBindings.findChildViewById(rootView, id);
            if (dialogUsernameET == null) {
                break missingId;
            }

            // All seven lookups have succeeded by this point; the root itself must be a CardView,
            // or the cast throws.
            return new DialogLoginFocusBinding((CardView) rootView, dialogBtnSubmit, dialogBtnText,
                    dialogPasswordET, dialogPasswordToggle, dialogPb, dialogTitle, dialogUsernameET);
        }
        // getResourceName yields the package-qualified name of the failing id, so the exception
        // names the view rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
