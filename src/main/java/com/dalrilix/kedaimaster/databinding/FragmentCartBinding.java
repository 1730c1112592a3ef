/*
 * Binds the views of the fragment_cart layout to typed fields so callers can reach them without
 * repeated lookups. The two inflate overloads build the view tree and pass its root to bind. bind
 * looks up every child view by resource ID and either returns a fully populated binding or throws
 * naming the first ID it could not find. Each binding holds views of one tree and never changes
 * which views its fields point to, so it lives exactly as long as that tree is in use.
 */
package com.dalrilix.kedaimaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilix.kedaimaster.R;

/**
 * Instances exist only through bind, directly or via inflate, because the constructor is private,
 * so every instance has passed the missing-view check.
 */
public final class FragmentCartBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the view handed to bind, cast to
   * CoordinatorLayout, not a child found by ID.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field is final, non-null and set once in the constructor, and each field name
   * matches a view ID in the layout.
   */
  @NonNull
  public final Button btnCustomDate;

  @NonNull
  public final CardView btnOrder;

  @NonNull
  public final Button btnPrintSummary;

  @NonNull
  public final Button btnShowCart;

  @NonNull
  public final Button btnShowHistory;

  @NonNull
  public final CardView cardTotalPaid;

  @NonNull
  public final LinearLayout cartContainer;

  @NonNull
  public final LinearLayout emptyHistoryContainer;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout historyContainer;

  @NonNull
  public final ImageView imgEmptyHistory;

  @NonNull
  public final LinearLayout layoutCashCashless;

  @NonNull
  public final LinearLayout layoutSwitchButtons;

  @NonNull
  public final ImageView mainLogo;

  @NonNull
  public final FrameLayout onlineOrderContainer;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final RecyclerView rvCart;

  @NonNull
  public final RecyclerView rvHistoryTransaction;

  @NonNull
  public final Spinner spinnerDateFilter;

  @NonNull
  public final SwipeRefreshLayout swiper;

  @NonNull
  public final TextView textEmptyHistory;

  @NonNull
  public final TextView titleToolbar;

  @NonNull
  public final TextView tvSelectedRange;

  @NonNull
  public final TextView tvTotalPaid;

  @NonNull
  public final TextView tvTotalPaidCount;

  /**
   * Takes the views bind found, in the same order as the fields; it does no checking of its own,
   * so the non-null guarantee rests on bind.
   */
  private FragmentCartBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnCustomDate,
      @NonNull CardView btnOrder, @NonNull Button btnPrintSummary, @NonNull Button btnShowCart,
      @NonNull Button btnShowHistory, @NonNull CardView cardTotalPaid,
      @NonNull LinearLayout cartContainer, @NonNull LinearLayout emptyHistoryContainer,
      @NonNull ImageView emptyImg, @NonNull TextView emptyText,
      @NonNull LinearLayout historyContainer, @NonNull ImageView imgEmptyHistory,
      @NonNull LinearLayout layoutCashCashless, @NonNull LinearLayout layoutSwitchButtons,
      @NonNull ImageView mainLogo, @NonNull FrameLayout onlineOrderContainer,
      @NonNull ProgressBar progressBarLoading, @NonNull RecyclerView rvCart,
      @NonNull RecyclerView rvHistoryTransaction, @NonNull Spinner spinnerDateFilter,
      @NonNull SwipeRefreshLayout swiper, @NonNull TextView textEmptyHistory,
      @NonNull TextView titleToolbar, @NonNull TextView tvSelectedRange,
      @NonNull TextView tvTotalPaid, @NonNull TextView tvTotalPaidCount) {
    // The NonNull annotations are not enforced at runtime; a null argument would be stored as is,
    // which bind prevents by breaking out before this call.
    this.rootView = rootView;
    this.btnCustomDate = btnCustomDate;
    this.btnOrder = btnOrder;
    this.btnPrintSummary = btnPrintSummary;
    this.btnShowCart = btnShowCart;
    this.btnShowHistory = btnShowHistory;
    this.cardTotalPaid = cardTotalPaid;
    this.cartContainer = cartContainer;
    this.emptyHistoryContainer = emptyHistoryContainer;
    this.emptyImg = emptyImg;
    this.emptyText = emptyText;
    this.historyContainer = historyContainer;
    this.imgEmptyHistory = imgEmptyHistory;
    this.layoutCashCashless = layoutCashCashless;
    this.layoutSwitchButtons = layoutSwitchButtons;
    this.mainLogo = mainLogo;
    this.onlineOrderContainer = onlineOrderContainer;
    this.progressBarLoading = progressBarLoading;
    this.rvCart = rvCart;
    this.rvHistoryTransaction = rvHistoryTransaction;
    this.spinnerDateFilter = spinnerDateFilter;
    this.swiper = swiper;
    this.textEmptyHistory = textEmptyHistory;
    this.titleToolbar = titleToolbar;
    this.tvSelectedRange = tvSelectedRange;
    this.tvTotalPaid = tvTotalPaid;
    this.tvTotalPaidCount = tvTotalPaidCount;
  }

  /**
   * Always returns the same CoordinatorLayout that was passed to bind, so callers such as a
   * fragment's view creation can return it as the content view.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Callers that pass attachToParent as true must also pass a non-null parent, because
   * parent.addView is then called on it.
   */
  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params for the root, while attaching is always
    // deferred to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    if (attachToParent) {
      // Attaching here instead of through the inflater keeps root as the inflated layout itself
      // rather than the parent, which bind needs.
      parent.addView(root);
    }
    // Any missing required view in the freshly inflated tree surfaces here as the exception thrown
    // by bind.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as its root is a CoordinatorLayout and every
   * ID below exists among its descendants.
   */
  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return, so control
    // reaches the throw with id still holding the failing ID.
    missingId: {
      // id is set before each lookup so that, on a break, it names the view that was missing
      // rather than one found earlier.
      id = R.id.btnCustomDate;
      // The lookup's return type is inferred from the variable, so a view with this ID that is not
      // a Button fails with a ClassCastException here instead of a null.
      Button btnCustomDate = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomDate == null) {
        break missingId;
      }

      id = R.id.btnOrder;
      CardView btnOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnOrder == null) {
        break missingId;
      }

      id = R.id.btnPrintSummary;
      Button btnPrintSummary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintSummary == null) {
        break missingId;
      }

      id = R.id.btnShowCart;
      Button btnShowCart = ViewBindings.findChildViewById(rootView, id);
      if (btnShowCart == null) {
        break missingId;
      }

      id = R.id.btnShowHistory;
      Button btnShowHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnShowHistory == null) {
        break missingId;
      }

      id = R.id.cardTotalPaid;
      CardView cardTotalPaid = ViewBindings.findChildViewById(rootView, id);
      if (cardTotalPaid == null) {
        break missingId;
      }

      id = R.id.cartContainer;
      LinearLayout cartContainer = ViewBindings.findChildViewById(rootView, id);
      if (cartContainer == null) {
        break missingId;
      }

      id = R.id.emptyHistoryContainer;
      LinearLayout emptyHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyHistoryContainer == null) {
        break missingId;
      }

      id = R.id.emptyImg;
      ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.historyContainer;
      LinearLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.imgEmptyHistory;
      ImageView imgEmptyHistory = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyHistory == null) {
        break missingId;
      }

      id = R.id.layoutCashCashless;
      LinearLayout layoutCashCashless = ViewBindings.findChildViewById(rootView, id);
      if (layoutCashCashless == null) {
        break missingId;
      }

      id = R.id.layoutSwitchButtons;
      LinearLayout layoutSwitchButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitchButtons == null) {
        break missingId;
      }

      id = R.id.mainLogo;
      ImageView mainLogo = ViewBindings.findChildViewById(rootView, id);
      if (mainLogo == null) {
        break missingId;
      }

      id = R.id.onlineOrderContainer;
      FrameLayout onlineOrderContainer = ViewBindings.findChildViewById(rootView, id);
      if (onlineOrderContainer == null) {
        break missingId;
      }

      id = R.id.progressBarLoading;
      ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.rvCart;
      RecyclerView rvCart = ViewBindings.findChildViewById(rootView, id);
      if (rvCart == null) {
        break missingId;
      }

      id = R.id.rvHistoryTransaction;
      RecyclerView rvHistoryTransaction = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryTransaction == null) {
        break missingId;
      }

      id = R.id.spinnerDateFilter;
      Spinner spinnerDateFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDateFilter == null) {
        break missingId;
      }

      // Required like the others: a layout without this ID stops binding here even if every later
      // view exists.
      id = R.id.swiper;
      SwipeRefreshLayout swiper = ViewBindings.findChildViewById(rootView, id);
      if (swiper == null) {
        break missingId;
      }

      id = R.id.textEmptyHistory;
      TextView textEmptyHistory = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyHistory == null) {
        break missingId;
      }

      id = R.id.titleToolbar;
      TextView titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      id = R.id.tvSelectedRange;
      TextView tvSelectedRange = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedRange == null) {
        break missingId;
      }

      id = R.id.tvTotalPaid;
      TextView tvTotalPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPaid == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all lookups in the block succeeded.
      id = R.id.tvTotalPaidCount;
      TextView tvTotalPaidCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPaidCount == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails this cast with a ClassCastException, even
      // though every child view was found.
      return new FragmentCartBinding((CoordinatorLayout) rootView, btnCustomDate, btnOrder,
          btnPrintSummary, btnShowCart, btnShowHistory, cardTotalPaid, cartContainer,
          emptyHistoryContainer, emptyImg, emptyText, historyContainer, imgEmptyHistory,
          layoutCashCashless, layoutSwitchButtons, mainLogo, onlineOrderContainer,
          progressBarLoading, rvCart, rvHistoryTransaction, spinnerDateFilter, swiper,
          textEmptyHistory, titleToolbar, tvSelectedRange, tvTotalPaid, tvTotalPaidCount);
    }
    // Resolves the ID to its full resource name, in the form package:id/name, so the message
    // points at the layout entry, for example id/tvTotalPaid.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported; later missing views are never checked
    // once one fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
