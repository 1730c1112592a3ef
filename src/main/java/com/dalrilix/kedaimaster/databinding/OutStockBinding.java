/*
 * Binds the out_stock layout, a ConstraintLayout holding a quantity EditText plus stock and error
 * TextViews, to typed fields. Inflation goes through bind, which checks edtQty, textError and
 * textStock in that order and throws for the first one that is absent.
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

public final class OutStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtQty;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textStock;

  /**
   * Only bind calls this, after each of the three views has been found.
   */
  private OutStockBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edtQty,
      @NonNull TextView textError, @NonNull TextView textStock) {
    this.rootView = rootView;
    this.edtQty = edtQty;
    this.textError = textError;
    this.textStock = textStock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutStockBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root pointing at the ConstraintLayout itself, which
    // bind then casts.
    View root = inflater.inflate(R.layout.out_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutStockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edtQty;
      EditText edtQty = ViewBindings.findChildViewById(rootView, id);
      if (edtQty == null) {
        break missingId;
      }

      id = R.id.textError;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.textStock;
      TextView textStock = ViewBindings.findChildViewById(rootView, id);
      if (textStock == null) {
        break missingId;
      }

      // The cast assumes the given root is a ConstraintLayout; any other root type fails here with
      // ClassCastException.
      return new OutStockBinding((ConstraintLayout) rootView, edtQty, textError, textStock);
    }
    // Turns the failing int id into its full resource name for the message, for example one ending
    // in id/textStock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
