/*
 * Gives typed access to the views of the activity_history_transaction layout: a RecyclerView for
 * the list, plus a GIF image and a text for an empty state. bind looks up these three children by
 * ID and returns a binding only if all exist, else it throws a NullPointerException naming the
 * first missing ID. The root CoordinatorLayout is both the value getRoot returns and the public
 * field main.
 */
package com.dalrilix.kedaimaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilix.kedaimaster.R;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityHistoryTransactionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final GifImageView imgEmpty;

  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final RecyclerView rvHistoryTransaction;

  @NonNull
  public final TextView textEmpty;

  /**
   * Private, so instances come only from bind with every view present.
   */
  private ActivityHistoryTransactionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull GifImageView imgEmpty, @NonNull CoordinatorLayout main,
      @NonNull RecyclerView rvHistoryTransaction, @NonNull TextView textEmpty) {
    this.rootView = rootView;
    this.imgEmpty = imgEmpty;
    this.main = main;
    this.rvHistoryTransaction = rvHistoryTransaction;
    this.textEmpty = textEmpty;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are ignored and the caller must attach
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the layout root; attachment, if requested,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_history_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryTransactionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search, so after a break it still holds the ID of the view that was
    // not found.
    missingId: {
      id = R.id.imgEmpty;
      GifImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      // main is the root cast, not a lookup, so it cannot be missing, but a different root type
      // throws ClassCastException.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.rvHistoryTransaction;
      RecyclerView rvHistoryTransaction = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryTransaction == null) {
        break missingId;
      }

      id = R.id.textEmpty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      return new ActivityHistoryTransactionBinding((CoordinatorLayout) rootView, imgEmpty, main,
          rvHistoryTransaction, textEmpty);
    }
    // Example: if rvHistoryTransaction is missing, imgEmpty passes and id holds
    // R.id.rvHistoryTransaction, so textEmpty is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
