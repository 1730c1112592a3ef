/*
 * Holds typed references to the children of the dialog_struk layout, whose root is a ScrollView:
 * two Buttons, a GifImageView from the pl.droidsonroids.gif library, a LinearLayout, four
 * TextViews and three plain Views. Both inflate overloads funnel into bind, which is the only
 * caller of the private constructor, so an instance exists only when all eleven children were
 * found. The fields are public and final, so holders of the binding reach each view directly
 * without their own lookups. getRoot returns the ScrollView.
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

public final class DialogStrukBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnPrint;

  /**
   * Declared as GifImageView, so the view found for id gif must be that class or a subclass.
   * findChildViewById is generic, and assigning its result here fails with ClassCastException for
   * any other type.
   */
  @NonNull
  public final GifImageView gif;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvItems;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  /**
   * These three are bound as plain View, so any widget type with these ids satisfies the lookup.
   * Only their presence is checked.
   */
  @NonNull
  public final View viewHeaderLine;

  @NonNull
  public final View viewInfoLine;

  @NonNull
  public final View viewTotalLine;

  /**
   * Private, so an instance can only come from bind, after every reference has been checked for
   * null.
   */
  private DialogStrukBinding(@NonNull ScrollView rootView, @NonNull Button btnClose,
      @NonNull Button btnPrint, @NonNull GifImageView gif, @NonNull LinearLayout layoutButtons,
      @NonNull TextView tvInfo, @NonNull TextView tvItems, @NonNull TextView tvTitle,
      @NonNull TextView tvTotal, @NonNull View viewHeaderLine, @NonNull View viewInfoLine,
      @NonNull View viewTotalLine) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPrint = btnPrint;
    this.gif = gif;
    this.layoutButtons = layoutButtons;
    this.tvInfo = tvInfo;
    this.tvItems = tvItems;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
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
  public static DialogStrukBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root gets no parent-derived
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStrukBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only to build matching layout parameters. Attaching happens below,
    // and only when asked for.
    View root = inflater.inflate(R.layout.dialog_struk, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the fixed order below and reports only the first one missing. For example, with
   * both btnPrint and tvTitle absent, the message names btnPrint.
   */
  @NonNull
  public static DialogStrukBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // id tracks the lookup in progress. Breaking out of this block skips the return and falls
    // through to the error path with that id.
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

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvItems;
      TextView tvItems = ViewBindings.findChildViewById(rootView, id);
      if (tvItems == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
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

      // Reached only after all eleven lookups succeed. The cast requires rootView to be a
      // ScrollView.
      return new DialogStrukBinding((ScrollView) rootView, btnClose, btnPrint, gif, layoutButtons,
          tvInfo, tvItems, tvTitle, tvTotal, viewHeaderLine, viewInfoLine, viewTotalLine);
    }
    // Converts the int id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
