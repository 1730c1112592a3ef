/*
 * Gives typed access to the views of the activity_add_new_product layout, including two
 * SearchableSpinner widgets and separate product name and price fields. inflate produces the tree,
 * and bind resolves nine children by ID in alphabetical order, returning a binding only when every
 * one exists. Otherwise bind throws a NullPointerException naming the first absent ID. The root
 * CoordinatorLayout serves both as the public field main and as the value getRoot returns.
 */
package com.dalrilix.kedaimaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilix.kedaimaster.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public final class ActivityAddNewProductBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView addProduct;

  @NonNull
  public final CardView btnSaveMenu;

  @NonNull
  public final SearchableSpinner categorySpinner;

  @NonNull
  public final ImageView iconCategory;

  @NonNull
  public final SearchableSpinner leaveTypeSpinner;

  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final EditText priceNameET;

  @NonNull
  public final EditText productNameET;

  @NonNull
  public final TextView textSave;

  /**
   * Only bind calls this constructor, so every public field is non-null once an instance exists.
   */
  private ActivityAddNewProductBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView addProduct, @NonNull CardView btnSaveMenu,
      @NonNull SearchableSpinner categorySpinner, @NonNull ImageView iconCategory,
      @NonNull SearchableSpinner leaveTypeSpinner, @NonNull CoordinatorLayout main,
      @NonNull ProgressBar pb, @NonNull EditText priceNameET, @NonNull EditText productNameET,
      @NonNull TextView textSave) {
    this.rootView = rootView;
    this.addProduct = addProduct;
    this.btnSaveMenu = btnSaveMenu;
    this.categorySpinner = categorySpinner;
    this.iconCategory = iconCategory;
    this.leaveTypeSpinner = leaveTypeSpinner;
    this.main = main;
    this.pb = pb;
    this.priceNameET = priceNameET;
    this.productNameET = productNameET;
    this.textSave = textSave;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNewProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach, so the caller must add getRoot to a container
    // or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate returning the layout root itself; attaching is done by hand
    // below so bind never sees the parent.
    View root = inflater.inflate(R.layout.activity_add_new_product, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNewProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Leaving this block by break skips the return and reaches the error path with id set to the
    // failed lookup.
    missingId: {
      id = R.id.addProduct;
      CardView addProduct = ViewBindings.findChildViewById(rootView, id);
      if (addProduct == null) {
        break missingId;
      }

      id = R.id.btnSaveMenu;
      CardView btnSaveMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveMenu == null) {
        break missingId;
      }

      id = R.id.categorySpinner;
      SearchableSpinner categorySpinner = ViewBindings.findChildViewById(rootView, id);
      if (categorySpinner == null) {
        break missingId;
      }

      id = R.id.iconCategory;
      ImageView iconCategory = ViewBindings.findChildViewById(rootView, id);
      if (iconCategory == null) {
        break missingId;
      }

      id = R.id.leaveTypeSpinner;
      SearchableSpinner leaveTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (leaveTypeSpinner == null) {
        break missingId;
      }

      // main needs no lookup because it is the root cast, so it cannot be missing, but a different
      // root type throws ClassCastException.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.priceNameET;
      EditText priceNameET = ViewBindings.findChildViewById(rootView, id);
      if (priceNameET == null) {
        break missingId;
      }

      id = R.id.productNameET;
      EditText productNameET = ViewBindings.findChildViewById(rootView, id);
      if (productNameET == null) {
        break missingId;
      }

      id = R.id.textSave;
      TextView textSave = ViewBindings.findChildViewById(rootView, id);
      if (textSave == null) {
        break missingId;
      }

      return new ActivityAddNewProductBinding((CoordinatorLayout) rootView, addProduct, btnSaveMenu,
          categorySpinner, iconCategory, leaveTypeSpinner, main, pb, priceNameET, productNameET,
          textSave);
    }
    // Example: if categorySpinner is absent, addProduct and btnSaveMenu pass and the third lookup
    // breaks. The message then names categorySpinner's resource, and the later views are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
