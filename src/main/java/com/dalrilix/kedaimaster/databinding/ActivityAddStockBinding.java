/*
 * Gives typed access to the views of the activity_add_stock layout: a save card, one
 * SearchableSpinner, name and note inputs, a progress bar, four text labels and a plain View. bind
 * checks ten children by ID in a fixed order and builds the binding only when all are found.
 * Otherwise it throws a NullPointerException naming the first missing ID. The root
 * CoordinatorLayout is exposed both through getRoot and through the field main.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilix.kedaimaster.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public final class ActivityAddStockBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView btnSave;

  @NonNull
  public final SearchableSpinner leaveTypeSpinner;

  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final EditText nameET;

  @NonNull
  public final EditText noteET;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView81;

  @NonNull
  public final TextView textView811;

  @NonNull
  public final View view5;

  /**
   * Reached only from bind, which passes the same root object as both rootView and main.
   */
  private ActivityAddStockBinding(@NonNull CoordinatorLayout rootView, @NonNull CardView btnSave,
      @NonNull SearchableSpinner leaveTypeSpinner, @NonNull CoordinatorLayout main,
      @NonNull EditText nameET, @NonNull EditText noteET, @NonNull ProgressBar pb,
      @NonNull TextView text, @NonNull TextView textView8, @NonNull TextView textView81,
      @NonNull TextView textView811, @NonNull View view5) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.leaveTypeSpinner = leaveTypeSpinner;
    this.main = main;
    this.nameET = nameET;
    this.noteET = noteET;
    this.pb = pb;
    this.text = text;
    this.textView8 = textView8;
    this.textView81 = textView81;
    this.textView811 = textView811;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's XML layout params are not applied against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so bind receives the layout root; the optional attach happens
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddStockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup records its ID in id first, and the code after this block uses it to name the
    // missing view.
    missingId: {
      id = R.id.btnSave;
      CardView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.leaveTypeSpinner;
      SearchableSpinner leaveTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (leaveTypeSpinner == null) {
        break missingId;
      }

      // main comes from casting the root rather than from a search; a non-CoordinatorLayout root
      // throws ClassCastException here.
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

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView81;
      TextView textView81 = ViewBindings.findChildViewById(rootView, id);
      if (textView81 == null) {
        break missingId;
      }

      id = R.id.textView811;
      TextView textView811 = ViewBindings.findChildViewById(rootView, id);
      if (textView811 == null) {
        break missingId;
      }

      id = R.id.view5;
      // view5 is typed as a plain View, so any view class with this ID satisfies the lookup.
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      return new ActivityAddStockBinding((CoordinatorLayout) rootView, btnSave, leaveTypeSpinner,
          main, nameET, noteET, pb, text, textView8, textView81, textView811, view5);
    }
    // Example: if textView81 is missing, the seven earlier lookups succeed and id holds
    // R.id.textView81. textView811 and view5 are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
