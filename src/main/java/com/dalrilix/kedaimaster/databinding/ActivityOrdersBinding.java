/*
 * Binds the activity_orders layout's views to typed fields. inflate creates the layout and hands
 * its root to bind, which looks up each required child by ID in turn. The first one not found ends
 * the lookup, and its resource name goes into a NullPointerException. The root itself must be a
 * CoordinatorLayout; it is returned by getRoot and is also the main field.
 */
package com.dalrilix.kedaimaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilix.kedaimaster.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

/**
 * View binding for activity_orders; every field is required, so binding fails fast if the layout
 * lacks any listed ID.
 */
public final class ActivityOrdersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView btnCreateOrder;

  @NonNull
  public final SearchableSpinner leaveTypeSpinner;

  /**
   * The root view itself, not a looked-up child.
   */
  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final EditText nameET;

  @NonNull
  public final EditText noteET;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final EditText phoneET;

  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView totalPrice;

  /**
   * Private, so only bind creates instances, and only after every view was found.
   */
  private ActivityOrdersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView btnCreateOrder, @NonNull SearchableSpinner leaveTypeSpinner,
      @NonNull CoordinatorLayout main, @NonNull EditText nameET, @NonNull EditText noteET,
      @NonNull ProgressBar pb, @NonNull EditText phoneET, @NonNull RecyclerView rvOrders,
      @NonNull TextView text, @NonNull TextView textView4, @NonNull TextView totalPrice) {
    this.rootView = rootView;
    this.btnCreateOrder = btnCreateOrder;
    this.leaveTypeSpinner = leaveTypeSpinner;
    this.main = main;
    this.nameET = nameET;
    this.noteET = noteET;
    this.pb = pb;
    this.phoneET = phoneET;
    this.rvOrders = rvOrders;
    this.text = text;
    this.textView4 = textView4;
    this.totalPrice = totalPrice;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached, and its layout params come from the layout alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards when asked; attachToParent true with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrdersBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the missing view.
    int id;
    // Labeled block: each failed lookup breaks out to the error code below it, and reaching the
    // return means every view was found.
    missingId: {
      id = R.id.btnCreateOrder;
      CardView btnCreateOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateOrder == null) {
        break missingId;
      }

      id = R.id.leaveTypeSpinner;
      SearchableSpinner leaveTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (leaveTypeSpinner == null) {
        break missingId;
      }

      // Cast rather than looked up, so a root of another type throws ClassCastException here.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.nameET;
      EditText nameET = ViewBindings.findChildViewById(rootView, id);
      if (nameET == null) {
        break missingId;
      }

      id = R.id.noteET;
      EditText noteET = ViewBindings.findChildViewById(rootView, id);
      if (noteET == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.phoneET;
      EditText phoneET = ViewBindings.findChildViewById(rootView, id);
      if (phoneET == null) {
        break missingId;
      }

      id = R.id.rvOrders;
      RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.totalPrice;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      // The same root is passed twice, as rootView and as main.
      return new ActivityOrdersBinding((CoordinatorLayout) rootView, btnCreateOrder,
          leaveTypeSpinner, main, nameET, noteET, pb, phoneET, rvOrders, text, textView4, totalPrice);
    }
    // Reached only through a break; getResourceName gives the full name, e.g.
    // com.dalrilix.kedaimaster:id/pb when the pb lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
