/*
 * Gives typed access to the views of the activity_edit_profile layout: a toolbar, three cards with
 * titles, username and password inputs with their buttons, a progress bar, and an email field that
 * is a TextView, not an EditText. bind resolves fourteen children by ID in a fixed order and
 * returns a binding only if every one exists. Otherwise it throws a NullPointerException naming
 * the first missing ID. The root is kept only as the private rootView, exposed through getRoot,
 * with no public main field.
 */
package com.dalrilix.kedaimaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilix.kedaimaster.R;

public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnChangePassword;

  @NonNull
  public final Button btnSaveUsername;

  @NonNull
  public final CardView cardEmail;

  @NonNull
  public final CardView cardPassword;

  @NonNull
  public final CardView cardUsername;

  @NonNull
  public final EditText confirmPasswordET;

  /**
   * Declared as TextView, so callers get no EditText methods from emailET even though its name
   * suggests an input.
   */
  @NonNull
  public final TextView emailET;

  @NonNull
  public final EditText newPasswordET;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleEmail;

  @NonNull
  public final TextView titlePassword;

  @NonNull
  public final TextView titleUsername;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText usernameET;

  /**
   * Private, so instances come only from bind after all fourteen views have been found.
   */
  private ActivityEditProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnChangePassword, @NonNull Button btnSaveUsername,
      @NonNull CardView cardEmail, @NonNull CardView cardPassword, @NonNull CardView cardUsername,
      @NonNull EditText confirmPasswordET, @NonNull TextView emailET,
      @NonNull EditText newPasswordET, @NonNull ProgressBar progressBar,
      @NonNull TextView titleEmail, @NonNull TextView titlePassword,
      @NonNull TextView titleUsername, @NonNull Toolbar toolbar, @NonNull EditText usernameET) {
    this.rootView = rootView;
    this.btnChangePassword = btnChangePassword;
    this.btnSaveUsername = btnSaveUsername;
    this.cardEmail = cardEmail;
    this.cardPassword = cardPassword;
    this.cardUsername = cardUsername;
    this.confirmPasswordET = confirmPasswordET;
    this.emailET = emailET;
    this.newPasswordET = newPasswordET;
    this.progressBar = progressBar;
    this.titleEmail = titleEmail;
    this.titlePassword = titlePassword;
    this.titleUsername = titleUsername;
    this.toolbar = toolbar;
    this.usernameET = usernameET;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout passed to bind; this is the only handle on the root,
    // since no public field holds it.
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are ignored and the caller must attach
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation, so the returned view is the layout root; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each search so that, after any break, it names the view that could not
    // be found.
    missingId: {
      id = R.id.btnChangePassword;
      Button btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btnSaveUsername;
      Button btnSaveUsername = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveUsername == null) {
        break missingId;
      }

      id = R.id.cardEmail;
      CardView cardEmail = ViewBindings.findChildViewById(rootView, id);
      if (cardEmail == null) {
        break missingId;
      }

      id = R.id.cardPassword;
      CardView cardPassword = ViewBindings.findChildViewById(rootView, id);
      if (cardPassword == null) {
        break missingId;
      }

      id = R.id.cardUsername;
      CardView cardUsername = ViewBindings.findChildViewById(rootView, id);
      if (cardUsername == null) {
        break missingId;
      }

      id = R.id.confirmPasswordET;
      EditText confirmPasswordET = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordET == null) {
        break missingId;
      }

      id = R.id.emailET;
      TextView emailET = ViewBindings.findChildViewById(rootView, id);
      if (emailET == null) {
        break missingId;
      }

      id = R.id.newPasswordET;
      EditText newPasswordET = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordET == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleEmail;
      TextView titleEmail = ViewBindings.findChildViewById(rootView, id);
      if (titleEmail == null) {
        break missingId;
      }

      id = R.id.titlePassword;
      TextView titlePassword = ViewBindings.findChildViewById(rootView, id);
      if (titlePassword == null) {
        break missingId;
      }

      id = R.id.titleUsername;
      TextView titleUsername = ViewBindings.findChildViewById(rootView, id);
      if (titleUsername == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.usernameET;
      EditText usernameET = ViewBindings.findChildViewById(rootView, id);
      if (usernameET == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a CoordinatorLayout throws
      // ClassCastException after all lookups succeed.
      return new ActivityEditProfileBinding((CoordinatorLayout) rootView, btnChangePassword,
          btnSaveUsername, cardEmail, cardPassword, cardUsername, confirmPasswordET, emailET,
          newPasswordET, progressBar, titleEmail, titlePassword, titleUsername, toolbar,
          usernameET);
    }
    // Example: if toolbar is absent, all twelve earlier lookups pass and id holds R.id.toolbar, so
    // usernameET is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
