/*
 * Binds the views of the fragment_dashboard layout to typed fields, where the layout exists in
 * variants that do not all contain the same views. Views every variant has are required: bind
 * looks them up, breaks on the first null and throws with its name. Views only some variants have
 * are stored as nullable fields and never cause a failure. The inflate overloads build the tree
 * and delegate to bind. Callers must therefore null-check each Nullable field before use, while
 * NonNull fields are guaranteed present once bind returns.
 */
package com.dalrilix.kedaimaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilix.kedaimaster.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Created only through bind, so the required fields are always populated and only the Nullable
 * ones may be null.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * The tree's root, the same object also exposed as dashboardRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Required views use NonNull and optional views use Nullable, and that split mirrors exactly
   * which lookups in bind have a null check.
   */
  @NonNull
  public final CardView addMenu;

  /**
   * Typed only as View, so callers must cast before using anything beyond the View API; the same
   * holds for cardMenu and view2.
   */
  @NonNull
  public final View addNewProduct;

  @NonNull
  public final LinearLayout bottomSheetOrder;

  @NonNull
  public final Button btnCheckout;

  /**
   * Null when the inflated variant lacks this view, so every use needs a null check; the other
   * Nullable fields follow the same rule.
   */
  @Nullable
  public final ImageButton btnClearAll;

  @NonNull
  public final View cardMenu;

  @Nullable
  public final CardView cardSearch;

  @Nullable
  public final CardView cardView5;

  @NonNull
  public final CircleImageView circleImageView;

  /**
   * Holds the root itself rather than a child looked up by ID, so it can never be null and equals
   * getRoot().
   */
  @NonNull
  public final CoordinatorLayout dashboardRoot;

  @NonNull
  public final TextView dateTime;

  @Nullable
  public final ImageView ivEmptyMenu;

  @Nullable
  public final LinearLayout layoutEditMode;

  /**
   * The field name is camel case while the resource ID is left_panel_scroll; searches of the
   * layout need the underscored form, as with rightPanel and verticalGuide.
   */
  @Nullable
  public final ScrollView leftPanelScroll;

  @Nullable
  public final LinearLayout orderHeaderLayout;

  @Nullable
  public final ConstraintLayout orderPanelContainer;

  @NonNull
  public final ProgressBar pb;

  @Nullable
  public final ProgressBar progressBar;

  @Nullable
  public final LinearLayout rightPanel;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final RecyclerView rvOrderItems;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final SearchView searchViewProduct;

  @NonNull
  public final SwipeRefreshLayout swiper;

  @Nullable
  public final SwitchCompat switchEditMode;

  @Nullable
  public final TextView textMenu;

  @NonNull
  public final TextView textView5;

  @Nullable
  public final TextView textView7;

  @NonNull
  public final TextView textViewOrderTitle;

  @Nullable
  public final TextView tvEditLabel;

  @Nullable
  public final TextView tvEmptyOrder;

  @NonNull
  public final TextView tvOrderTotal;

  @Nullable
  public final Guideline verticalGuide;

  @Nullable
  public final View view2;

  /**
   * Stores what bind found without checks of its own; Nullable arguments may legitimately be null
   * here.
   */
  private FragmentDashboardBinding(@NonNull CoordinatorLayout rootView, @NonNull CardView addMenu,
      @NonNull View addNewProduct, @NonNull LinearLayout bottomSheetOrder,
      @NonNull Button btnCheckout, @Nullable ImageButton btnClearAll, @NonNull View cardMenu,
      @Nullable CardView cardSearch, @Nullable CardView cardView5,
      @NonNull CircleImageView circleImageView, @NonNull CoordinatorLayout dashboardRoot,
      @NonNull TextView dateTime, @Nullable ImageView ivEmptyMenu,
      @Nullable LinearLayout layoutEditMode, @Nullable ScrollView leftPanelScroll,
      @Nullable LinearLayout orderHeaderLayout, @Nullable ConstraintLayout orderPanelContainer,
      @NonNull ProgressBar pb, @Nullable ProgressBar progressBar, @Nullable LinearLayout rightPanel,
      @NonNull RecyclerView rvCategories, @NonNull RecyclerView rvOrderItems,
      @NonNull RecyclerView rvProduct, @NonNull SearchView searchViewProduct,
      @NonNull SwipeRefreshLayout swiper, @Nullable SwitchCompat switchEditMode,
      @Nullable TextView textMenu, @NonNull TextView textView5, @Nullable TextView textView7,
      @NonNull TextView textViewOrderTitle, @Nullable TextView tvEditLabel,
      @Nullable TextView tvEmptyOrder, @NonNull TextView tvOrderTotal,
      @Nullable Guideline verticalGuide, @Nullable View view2) {
    // Assignment order follows the parameter list, so adding a view means changing the fields, the
    // parameters, these assignments and the constructor call in bind together.
    this.rootView = rootView;
    this.addMenu = addMenu;
    this.addNewProduct = addNewProduct;
    this.bottomSheetOrder = bottomSheetOrder;
    this.btnCheckout = btnCheckout;
    this.btnClearAll = btnClearAll;
    this.cardMenu = cardMenu;
    this.cardSearch = cardSearch;
    this.cardView5 = cardView5;
    this.circleImageView = circleImageView;
    this.dashboardRoot = dashboardRoot;
    this.dateTime = dateTime;
    this.ivEmptyMenu = ivEmptyMenu;
    this.layoutEditMode = layoutEditMode;
    this.leftPanelScroll = leftPanelScroll;
    this.orderHeaderLayout = orderHeaderLayout;
    this.orderPanelContainer = orderPanelContainer;
    this.pb = pb;
    this.progressBar = progressBar;
    this.rightPanel = rightPanel;
    this.rvCategories = rvCategories;
    this.rvOrderItems = rvOrderItems;
    this.rvProduct = rvProduct;
    this.searchViewProduct = searchViewProduct;
    this.swiper = swiper;
    this.switchEditMode = switchEditMode;
    this.textMenu = textMenu;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.textViewOrderTitle = textViewOrderTitle;
    this.tvEditLabel = tvEditLabel;
    this.tvEmptyOrder = tvEmptyOrder;
    this.tvOrderTotal = tvOrderTotal;
    this.verticalGuide = verticalGuide;
    this.view2 = view2;
  }

  /**
   * Returns the root passed to bind, cast to CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because it is dereferenced for
   * addView.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater picks the layout variant for the current configuration, and that choice decides
    // which Nullable fields end up filled.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      // Attaching manually keeps root as the inflated layout instead of the parent, which bind
      // requires.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds on any variant that contains every required ID, whatever subset of the optional views
   * it has.
   */
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // Views present only in some layout variants are looked up without a null check.
    int id;
    // Only required lookups can break out of this block; optional lookups leave the flow
    // untouched.
    missingId: {
      // Setting id before each required lookup makes the eventual error name the view that was
      // actually missing.
      id = R.id.addMenu;
      CardView addMenu = ViewBindings.findChildViewById(rootView, id);
      if (addMenu == null) {
        break missingId;
      }

      id = R.id.addNewProduct;
      View addNewProduct = ViewBindings.findChildViewById(rootView, id);
      if (addNewProduct == null) {
        break missingId;
      }

      id = R.id.bottomSheetOrder;
      LinearLayout bottomSheetOrder = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetOrder == null) {
        break missingId;
      }

      id = R.id.btnCheckout;
      Button btnCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckout == null) {
        break missingId;
      }

      // Optional lookups pass the ID directly instead of assigning id, so a missing optional view
      // neither changes the reported ID nor stops binding.
      ImageButton btnClearAll = ViewBindings.findChildViewById(rootView, R.id.btnClearAll);

      id = R.id.cardMenu;
      View cardMenu = ViewBindings.findChildViewById(rootView, id);
      if (cardMenu == null) {
        break missingId;
      }

      CardView cardSearch = ViewBindings.findChildViewById(rootView, R.id.cardSearch);

      CardView cardView5 = ViewBindings.findChildViewById(rootView, R.id.cardView5);

      id = R.id.circleImageView;
      CircleImageView circleImageView = ViewBindings.findChildViewById(rootView, id);
      if (circleImageView == null) {
        break missingId;
      }

      // No lookup is needed because the root is this view; a non-CoordinatorLayout root throws a
      // ClassCastException here, before any later lookup runs.
      CoordinatorLayout dashboardRoot = (CoordinatorLayout) rootView;

      id = R.id.dateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      ImageView ivEmptyMenu = ViewBindings.findChildViewById(rootView, R.id.ivEmptyMenu);

      LinearLayout layoutEditMode = ViewBindings.findChildViewById(rootView, R.id.layoutEditMode);

      // Resource ID left_panel_scroll maps to the camel-case field; null on variants without it.
      ScrollView leftPanelScroll = ViewBindings.findChildViewById(rootView, R.id.left_panel_scroll);

      LinearLayout orderHeaderLayout = ViewBindings.findChildViewById(rootView,
          R.id.orderHeaderLayout);

      ConstraintLayout orderPanelContainer = ViewBindings.findChildViewById(rootView,
          R.id.orderPanelContainer);

      // Required, unlike progressBar below, which is optional, so the two progress bars have
      // different availability.
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);

      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, R.id.right_panel);

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.rvOrderItems;
      RecyclerView rvOrderItems = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderItems == null) {
        break missingId;
      }

      id = R.id.rvProduct;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.searchViewProduct;
      SearchView searchViewProduct = ViewBindings.findChildViewById(rootView, id);
      if (searchViewProduct == null) {
        break missingId;
      }

      id = R.id.swiper;
      SwipeRefreshLayout swiper = ViewBindings.findChildViewById(rootView, id);
      if (swiper == null) {
        break missingId;
      }

      // A variant without this switch gives null, so any listener setup on it must be guarded.
      SwitchCompat switchEditMode = ViewBindings.findChildViewById(rootView, R.id.switchEditMode);

      TextView textMenu = ViewBindings.findChildViewById(rootView, R.id.textMenu);

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      TextView textView7 = ViewBindings.findChildViewById(rootView, R.id.textView7);

      id = R.id.textViewOrderTitle;
      TextView textViewOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderTitle == null) {
        break missingId;
      }

      TextView tvEditLabel = ViewBindings.findChildViewById(rootView, R.id.tvEditLabel);

      TextView tvEmptyOrder = ViewBindings.findChildViewById(rootView, R.id.tvEmptyOrder);

      id = R.id.tvOrderTotal;
      TextView tvOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTotal == null) {
        break missingId;
      }

      // A Guideline is found like any other child here; it stays null on variants that do not
      // declare vertical_guide.
      Guideline verticalGuide = ViewBindings.findChildViewById(rootView, R.id.vertical_guide);

      View view2 = ViewBindings.findChildViewById(rootView, R.id.view2);

      // The root is passed twice, once as rootView and once as dashboardRoot, so both fields refer
      // to the same object.
      return new FragmentDashboardBinding((CoordinatorLayout) rootView, addMenu, addNewProduct,
          bottomSheetOrder, btnCheckout, btnClearAll, cardMenu, cardSearch, cardView5,
          circleImageView, dashboardRoot, dateTime, ivEmptyMenu, layoutEditMode, leftPanelScroll,
          orderHeaderLayout, orderPanelContainer, pb, progressBar, rightPanel, rvCategories,
          rvOrderItems, rvProduct, searchViewProduct, swiper, switchEditMode, textMenu, textView5,
          textView7, textViewOrderTitle, tvEditLabel, tvEmptyOrder, tvOrderTotal, verticalGuide,
          view2);
    }
    // id still holds the last required ID that was set, which is the one whose lookup returned
    // null, because optional lookups never write to it.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing required view is reported, since the block stops at the first break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
