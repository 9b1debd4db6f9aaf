/*
 * Binds the text-row layout, a LinearLayout root holding a content layout and a title text, to
 * typed fields. inflate creates and optionally attaches the tree and calls bind, which casts the
 * root, checks the two children in order and throws with the first missing id's resource name,
 * otherwise building the binding through the private constructor.
 */
package app.binding.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.common.controls.WuerthTextView;

import app.screens.ScreenIds;
import app.screens.ScreenLayouts;

public final class TextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, set from the cast at the start of bind.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final WuerthTextView titleText;

  private TextRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull LinearLayout contentLayout, @NonNull WuerthTextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false returns the row root for bind; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(ScreenLayouts.textRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The cast runs first, so a root of another type fails with ClassCastException before either
      // lookup.
      LinearLayout barRoot = (LinearLayout) rootView;

      // contentLayout is checked before the title; if both are absent, only
      // ScreenIds.contentLayout is reported.
      id = ScreenIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ScreenIds.textView;
      WuerthTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new TextRowBinding((LinearLayout) rootView, barRoot, contentLayout, titleText);
    }
    // Reached only after a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
