/*
 * Wraps the update_stock layout, a ConstraintLayout with price and quantity EditTexts and a stock
 * TextView, in typed fields. The inflate overloads inflate without attaching, add the root to the
 * parent only on request, and pass it to bind. bind looks up edtPrice, edtQty and textStock in
 * that order and stops at the first missing view.
 */
package com.dalrilix.kedaimaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilix.kedaimaster.R;

public final class UpdateStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtPrice;

  @NonNull
  public final EditText edtQty;

  @NonNull
  public final TextView textStock;

  /**
   * Reached only from bind once all three children are found, so no field is null.
   */
  private UpdateStockBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edtPrice,
      @NonNull EditText edtQty, @NonNull TextView textStock) {
    this.rootView = rootView;
    this.edtPrice = edtPrice;
    this.edtQty = edtQty;
    this.textStock = textStock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attach makes inflate return the layout root rather than parent, so bind
    // receives the right view.
    View root = inflater.inflate(R.layout.update_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateStockBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out here; after the block, id names the view that was missing.
    missingId: {
      id = R.id.edtPrice;
      EditText edtPrice = ViewBindings.findChildViewById(rootView, id);
      if (edtPrice == null) {
        break missingId;
      }

      id = R.id.edtQty;
      EditText edtQty = ViewBindings.findChildViewById(rootView, id);
      if (edtQty == null) {
        break missingId;
      }

      id = R.id.textStock;
      TextView textStock = ViewBindings.findChildViewById(rootView, id);
      if (textStock == null) {
        break missingId;
      }

      return new UpdateStockBinding((ConstraintLayout) rootView, edtPrice, edtQty, textStock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the resource name, for example a name ending in
    // id/edtPrice.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
