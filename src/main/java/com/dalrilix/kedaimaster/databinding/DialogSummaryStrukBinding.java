/*
 * Binds the dialog_summary_struk layout, whose root is a ScrollView, to typed fields: two Buttons,
 * a GifImageView, a LinearLayout, five TextViews and three plain Views. Several ids (btnClose,
 * btnPrint, gif, layoutButtons, tvTitle and the three line views) are the same R.id constants used
 * by DialogStrukBinding, while the text fields differ. Both inflate overloads pass through bind,
 * the only place the private constructor is called. Every instance therefore carries all twelve
 * views non-null, and getRoot returns the ScrollView root.
 */
package com.dalrilix.kedaimaster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilix.kedaimaster.R;

import pl.droidsonroids.gif.GifImageView;

public final class DialogSummaryStrukBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnPrint;

  /**
   * Must be a GifImageView or a subclass. Assigning the generic lookup result to this type throws
   * ClassCastException for any other widget with id gif.
   */
  @NonNull
  public final GifImageView gif;

  @NonNull
  public final LinearLayout layoutButtons;

  /**
   * The five TextViews from here on are stored only. This class sets no text, so the holder of the
   * binding fills them.
   */
  @NonNull
  public final TextView tvDateRange;

  @NonNull
  public final TextView tvGrandTotal;

  @NonNull
  public final TextView tvPeriodInfo;

  @NonNull
  public final TextView tvSummaryData;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bound as plain View, so bind checks only that a view with each of these ids exists, whatever
   * its type.
   */
  @NonNull
  public final View viewHeaderLine;

  @NonNull
  public final View viewInfoLine;

  @NonNull
  public final View viewTotalLine;

  /**
   * Private constructor, reached only from bind once every lookup has returned a non-null view.
   */
  private DialogSummaryStrukBinding(@NonNull ScrollView rootView, @NonNull Button btnClose,
      @NonNull Button btnPrint, @NonNull GifImageView gif, @NonNull LinearLayout layoutButtons,
      @NonNull TextView tvDateRange, @NonNull TextView tvGrandTotal, @NonNull TextView tvPeriodInfo,
      @NonNull TextView tvSummaryData, @NonNull TextView tvTitle, @NonNull View viewHeaderLine,
      @NonNull View viewInfoLine, @NonNull View viewTotalLine) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPrint = btnPrint;
    this.gif = gif;
    this.layoutButtons = layoutButtons;
    this.tvDateRange = tvDateRange;
    this.tvGrandTotal = tvGrandTotal;
    this.tvPeriodInfo = tvPeriodInfo;
    this.tvSummaryData = tvSummaryData;
    this.tvTitle = tvTitle;
    this.viewHeaderLine = viewHeaderLine;
    this.viewInfoLine = viewInfoLine;
    this.viewTotalLine = viewTotalLine;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSummaryStrukBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached and no parent
    // layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSummaryStrukBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout parameters. Attachment is always
    // refused here and done below when requested.
    View root = inflater.inflate(R.layout.dialog_summary_struk, parent, false);
    // When this is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a view inflated elsewhere, as long as every id below exists beneath it. The
   * lookups run in a fixed order, and the first one missing stops the process.
   */
  @NonNull
  public static DialogSummaryStrukBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // id is overwritten before each lookup, so after a break it names the view that was not found.
    // For example, if tvGrandTotal and tvSummaryData are both missing, the message reports
    // tvGrandTotal.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPrint;
      Button btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.gif;
      GifImageView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.tvDateRange;
      TextView tvDateRange = ViewBindings.findChildViewById(rootView, id);
      if (tvDateRange == null) {
        break missingId;
      }

      id = R.id.tvGrandTotal;
      TextView tvGrandTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvGrandTotal == null) {
        break missingId;
      }

      id = R.id.tvPeriodInfo;
      TextView tvPeriodInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodInfo == null) {
        break missingId;
      }

      id = R.id.tvSummaryData;
      TextView tvSummaryData = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryData == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewHeaderLine;
      View viewHeaderLine = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderLine == null) {
        break missingId;
      }

      id = R.id.viewInfoLine;
      View viewInfoLine = ViewBindings.findChildViewById(rootView, id);
      if (viewInfoLine == null) {
        break missingId;
      }

      id = R.id.viewTotalLine;
      View viewTotalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTotalLine == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast requires rootView to be a
      // ScrollView.
      return new DialogSummaryStrukBinding((ScrollView) rootView, btnClose, btnPrint, gif,
          layoutButtons, tvDateRange, tvGrandTotal, tvPeriodInfo, tvSummaryData, tvTitle,
          viewHeaderLine, viewInfoLine, viewTotalLine);
    }
    // getResourceName gives the full resource name for the failing id, making the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
