/*
 * Wraps the button-bar layout in typed fields: inflate builds the view tree and passes its root to
 * bind, which checks that the one required button exists before calling the private constructor.
 * Because bind is the only caller of that constructor, the button field of any instance is
 * non-null.
 */
package app.binding.forms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welsaza.android.wuerth.common.controls.WuerthButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.melberia.image.FormIds;
import app.melberia.image.FormLayouts;

public final class ButtonBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final WuerthButton actionButton;

  private ButtonBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull WuerthButton actionButton) {
    this.rootView = rootView;
    this.container = container;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater resolve the root's layout params, while false keeps the
    // layout root as the return value; attaching afterwards lets bind still receive that root.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(FormLayouts.buttonBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException instead of the missing-view message; container is this same object as
      // rootView.
      LinearLayout barRoot = (LinearLayout) rootView;

      id = FormIds.barButton;
      WuerthButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new ButtonBarBinding((LinearLayout) rootView, barRoot, actionButton);
    }
    // getResourceName yields the full package:type/entry name, so the message names the view by
    // resource rather than by raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
