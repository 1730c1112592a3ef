/*
 * Gives typed access to the views of the activity_add_menu layout. inflate creates the view tree
 * and hands its root to bind, which finds each required child by ID and builds the binding only if
 * all six are present. The first absent view ends the lookup with a NullPointerException naming
 * that ID. The root CoordinatorLayout is stored twice, privately as rootView for getRoot and
 * publicly as main.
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

public final class ActivityAddMenuBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView addMenu;

  @NonNull
  public final CardView btnSaveMenu;

  @NonNull
  public final ImageView iconCategory;

  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final EditText menuNameET;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView textSave;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityAddMenuBinding(@NonNull CoordinatorLayout rootView, @NonNull CardView addMenu,
      @NonNull CardView btnSaveMenu, @NonNull ImageView iconCategory,
      @NonNull CoordinatorLayout main, @NonNull EditText menuNameET, @NonNull ProgressBar pb,
      @NonNull TextView textSave) {
    this.rootView = rootView;
    this.addMenu = addMenu;
    this.btnSaveMenu = btnSaveMenu;
    this.iconCategory = iconCategory;
    this.main = main;
    this.menuNameET = menuNameET;
    this.pb = pb;
    this.textSave = textSave;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when asked, the root is added afterwards so bind gets the
    // layout root, not the parent, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_add_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so after a break it still holds the ID that was not found.
    missingId: {
      id = R.id.addMenu;
      CardView addMenu = ViewBindings.findChildViewById(rootView, id);
      if (addMenu == null) {
        break missingId;
      }

      id = R.id.btnSaveMenu;
      CardView btnSaveMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveMenu == null) {
        break missingId;
      }

      id = R.id.iconCategory;
      ImageView iconCategory = ViewBindings.findChildViewById(rootView, id);
      if (iconCategory == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a CoordinatorLayout
      // fails here with ClassCastException.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.menuNameET;
      EditText menuNameET = ViewBindings.findChildViewById(rootView, id);
      if (menuNameET == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.textSave;
      TextView textSave = ViewBindings.findChildViewById(rootView, id);
      if (textSave == null) {
        break missingId;
      }

      return new ActivityAddMenuBinding((CoordinatorLayout) rootView, addMenu, btnSaveMenu,
          iconCategory, main, menuNameET, pb, textSave);
    }
    // Example: if pb is missing, id holds R.id.pb and getResourceName turns it into the full
    // package:type/name string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
