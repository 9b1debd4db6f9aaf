/*
 * Binds the loading-row layout, a LinearLayout with an icon, a progress bar and a message text, to
 * typed fields. inflate creates and optionally attaches the tree and passes its root to bind. bind
 * casts the root first, then looks up the three children in order, throwing with the resource name
 * of the first missing one or building the binding through the private constructor.
 */
package app.binding.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.common.controls.WuerthTextView;

import app.screens.ScreenIds;
import app.screens.ScreenLayouts;

public final class LoadingRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WuerthTextView messageText;

  private LoadingRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView iconView, @NonNull ProgressBar progressBar,
      @NonNull WuerthTextView messageText) {
    this.rootView = rootView;
    this.container = container;
    this.iconView = iconView;
    this.progressBar = progressBar;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the row root as the result; attachToParent true then requires a
    // non-null parent.
    View root = inflater.inflate(ScreenLayouts.loadingRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException before any child
      // lookup.
      LinearLayout barRoot = (LinearLayout) rootView;

      // Lookups run icon, progress bar, message text; if the progress bar is missing, id is
      // ScreenIds.progressBar when control leaves the block.
      id = ScreenIds.loadingIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ScreenIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ScreenIds.textView;
      WuerthTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new LoadingRowBinding((LinearLayout) rootView, barRoot, iconView, progressBar,
          messageText);
    }
    // Translates the failed id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
