/*
 * Holds the views of the quotation detail layout. Both inflate methods inflate the layout and hand
 * the root to bind. bind looks up each required child by its id in a fixed order. It builds the
 * binding only when all of them are found, and otherwise throws with the name of the first missing
 * id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.welsaza.android.wuerth.common.controls.WuerthButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The views of layout/quotation_detail.xml. */
public final class QuotationDetailBinding implements ViewBinding {
  /**
   * The layout's root, which bind casts to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final WuerthButton exportButton;

  @NonNull
  public final WuerthButton cancelButton;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusMessage;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances only come from bind, after every view has been found.
   */
  private QuotationDetailBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull WuerthButton exportButton, @NonNull WuerthButton cancelButton, @NonNull ProgressBar progressView, @NonNull LinearLayout statusContainer, @NonNull ImageView statusIcon, @NonNull TextView statusMessage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.exportButton = exportButton;
    this.cancelButton = cancelButton;
    this.progressView = progressView;
    this.statusContainer = statusContainer;
    this.statusIcon = statusIcon;
    this.statusMessage = statusMessage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuotationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuotationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated unattached, so the parent only serves for the root's layout
    // params. It is added by hand afterwards, which means parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.quotation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuotationDetailBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the failure message can name the view that was
    // missing.
    int id;
    // Any break leaves this block and skips the return, going straight to the throw below.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.export_button;
      WuerthButton exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      WuerthButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.status_container;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_message;
      TextView statusMessage = ViewBindings.findChildViewById(rootView, id);
      if (statusMessage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or the cast throws a ClassCastException.
      return new QuotationDetailBinding((ConstraintLayout) rootView, recyclerView, exportButton, cancelButton, progressView, statusContainer, statusIcon, statusMessage, titleText);
    }
    // Turns the numeric id into its resource name so that the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
