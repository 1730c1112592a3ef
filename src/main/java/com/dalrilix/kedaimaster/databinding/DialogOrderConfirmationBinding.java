/*
 * Wraps the inflated dialog_order_confirmation layout, whose root is a ScrollView, in an object
 * that holds typed references to seventeen required child views: four CardView buttons with their
 * TextView labels, three ProgressBars and six TextViews. Callers either inflate the layout through
 * one of the two inflate overloads or pass an already inflated view to bind. Both paths end in
 * bind, which looks up every child by id and is the only caller of the private constructor. An
 * instance therefore exists only when every listed child was found, so its public fields can be
 * read without null checks.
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

public final class DialogOrderConfirmationBinding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and exposed only through getRoot. bind casts
   * whatever view it receives to ScrollView, so a root of any other type fails there with
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Taken from the view with id btnCancel. Like every public field below, it is never null,
   * because bind throws before construction if any lookup comes back empty.
   */
  @NonNull
  public final CardView btnCancel;

  @NonNull
  public final TextView btnCancelText;

  @NonNull
  public final CardView btnConfirmPayment;

  @NonNull
  public final TextView btnConfirmText;

  @NonNull
  public final CardView btnMarkPayLater;

  @NonNull
  public final TextView btnMarkPayLaterText;

  @NonNull
  public final CardView btnSetComplete;

  @NonNull
  public final TextView btnSetCompleteText;

  /**
   * This class only stores these three ProgressBar references and never changes their visibility,
   * so showing or hiding them is up to the code that holds the binding.
   */
  @NonNull
  public final ProgressBar pbCancel;

  @NonNull
  public final ProgressBar pbConfirm;

  @NonNull
  public final ProgressBar pbSetComplete;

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
   * Private, so bind is the single way to build an instance. It stores the references exactly as
   * bind found them and does no checking of its own.
   */
  private DialogOrderConfirmationBinding(@NonNull ScrollView rootView, @NonNull CardView btnCancel,
      @NonNull TextView btnCancelText, @NonNull CardView btnConfirmPayment,
      @NonNull TextView btnConfirmText, @NonNull CardView btnMarkPayLater,
      @NonNull TextView btnMarkPayLaterText, @NonNull CardView btnSetComplete,
      @NonNull TextView btnSetCompleteText, @NonNull ProgressBar pbCancel,
      @NonNull ProgressBar pbConfirm, @NonNull ProgressBar pbSetComplete,
      @NonNull TextView tvCustomerInfo, @NonNull TextView tvItems, @NonNull TextView tvNotes,
      @NonNull TextView tvPaymentType, @NonNull TextView tvRefNo, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCancelText = btnCancelText;
    this.btnConfirmPayment = btnConfirmPayment;
    this.btnConfirmText = btnConfirmText;
    this.btnMarkPayLater = btnMarkPayLater;
    this.btnMarkPayLaterText = btnMarkPayLaterText;
    this.btnSetComplete = btnSetComplete;
    this.btnSetCompleteText = btnSetCompleteText;
    this.pbCancel = pbCancel;
    this.pbConfirm = pbConfirm;
    this.pbSetComplete = pbSetComplete;
    this.tvCustomerInfo = tvCustomerInfo;
    this.tvItems = tvItems;
    this.tvNotes = tvNotes;
    this.tvPaymentType = tvPaymentType;
    this.tvRefNo = tvRefNo;
    this.tvTotal = tvTotal;
  }

  /**
   * Fulfils ViewBinding with a narrower ScrollView return type, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment by delegating to inflate(inflater, null, false). The
   * root then receives no layout parameters from a parent container.
   */
  @NonNull
  public static DialogOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed in while attachment is always refused here, so LayoutInflater can still
    // build layout parameters suited to that parent without adding the view. Attaching is done
    // separately below, and only on request.
    View root = inflater.inflate(R.layout.dialog_order_confirmation, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment. If a child is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the ids below, such as a root inflated elsewhere.
   * ViewBindings.findChildViewById searches beneath rootView for each id in turn.
   */
  @NonNull
  public static DialogOrderConfirmationBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // id always holds the id of the lookup being attempted. A failed lookup breaks out of this
    // labelled block, skipping the return, so the code after it knows which view was absent. The
    // order is fixed: if both tvNotes and tvTotal are missing, only tvNotes is reported.
    missingId: {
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

      id = R.id.btnMarkPayLater;
      CardView btnMarkPayLater = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkPayLater == null) {
        break missingId;
      }

      id = R.id.btnMarkPayLaterText;
      TextView btnMarkPayLaterText = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkPayLaterText == null) {
        break missingId;
      }

      id = R.id.btnSetComplete;
      CardView btnSetComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnSetComplete == null) {
        break missingId;
      }

      id = R.id.btnSetCompleteText;
      TextView btnSetCompleteText = ViewBindings.findChildViewById(rootView, id);
      if (btnSetCompleteText == null) {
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

      id = R.id.pbSetComplete;
      ProgressBar pbSetComplete = ViewBindings.findChildViewById(rootView, id);
      if (pbSetComplete == null) {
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

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast assumes the caller passed the
      // layout's ScrollView root.
      return new DialogOrderConfirmationBinding((ScrollView) rootView, btnCancel, btnCancelText,
          btnConfirmPayment, btnConfirmText, btnMarkPayLater, btnMarkPayLaterText, btnSetComplete,
          btnSetCompleteText, pbCancel, pbConfirm, pbSetComplete, tvCustomerInfo, tvItems, tvNotes,
          tvPaymentType, tvRefNo, tvTotal);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here at bind time, not later when one of the
    // fields is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
