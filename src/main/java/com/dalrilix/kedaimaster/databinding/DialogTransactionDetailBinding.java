/*
 * Binds the dialog_transaction_detail layout, whose root is a FrameLayout, to typed fields: an
 * ImageButton, a Button, a LinearLayout, a RecyclerView and six TextViews. Callers inflate through
 * either inflate overload or bind a view they already have. Both routes go through bind, the only
 * caller of the private constructor, so an instance holds all ten views non-null. getRoot returns
 * the FrameLayout.
 */
package com.dalrilix.kedaimaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilix.kedaimaster.R;

public final class DialogTransactionDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as ImageButton here, while the struk bindings type btnClose as Button. ImageButton does
   * not extend Button, so code shared across these bindings can treat btnClose only as a View.
   */
  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final LinearLayout notesContainer;

  /**
   * Only the reference is kept. No adapter or layout manager is set here, so the holder of the
   * binding must provide them.
   */
  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvPaymentType;

  @NonNull
  public final TextView tvRefNo;

  @NonNull
  public final TextView tvServingType;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private, so the only instances are those bind builds after every lookup succeeded.
   */
  private DialogTransactionDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnClose, @NonNull Button btnPrint,
      @NonNull LinearLayout notesContainer, @NonNull RecyclerView rvItems, @NonNull TextView tvDate,
      @NonNull TextView tvNotes, @NonNull TextView tvPaymentType, @NonNull TextView tvRefNo,
      @NonNull TextView tvServingType, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPrint = btnPrint;
    this.notesContainer = notesContainer;
    this.rvItems = rvItems;
    this.tvDate = tvDate;
    this.tvNotes = tvNotes;
    this.tvPaymentType = tvPaymentType;
    this.tvRefNo = tvRefNo;
    this.tvServingType = tvServingType;
    this.tvTotal = tvTotal;
  }

  /**
   * Returns the FrameLayout root through the narrower return type, sparing callers a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransactionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither attached nor given parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransactionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while refusing attachment lets LayoutInflater produce layout parameters for
    // that parent. The view is added below only if requested.
    View root = inflater.inflate(R.layout.dialog_transaction_detail, parent, false);
    // A null parent combined with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransactionDetailBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // id holds the id under lookup. A break jumps past the return to the error path, so only the
    // first missing view in this order is reported.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPrint;
      Button btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.notesContainer;
      LinearLayout notesContainer = ViewBindings.findChildViewById(rootView, id);
      if (notesContainer == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast throws ClassCastException if rootView
      // is not a FrameLayout.
      return new DialogTransactionDetailBinding((FrameLayout) rootView, btnClose, btnPrint,
          notesContainer, rvItems, tvDate, tvNotes, tvPaymentType, tvRefNo, tvServingType, tvTotal);
    }
    // The numeric id is turned into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
