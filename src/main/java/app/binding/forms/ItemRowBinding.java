/*
 * Binds the item-row layout, a LinearLayout holding a title, subtitle, icon, image button and
 * content layout, to typed fields. inflate creates the tree, attaches it to parent on request and
 * passes the root to bind. bind checks the five required children in order and either builds the
 * binding through the private constructor or throws with the first missing id's resource name.
 * Every child field of an instance has therefore passed a null check.
 */
package app.binding.forms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welsaza.android.wuerth.common.controls.WuerthTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.melberia.image.FormIds;
import app.melberia.image.FormLayouts;

public final class ItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final WuerthTextView subtitleText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final WuerthTextView titleText;

  /**
   * Arguments are given positionally from bind in the order actionButton, contentLayout,
   * subtitleText, iconView, titleText, not the lookup order.
   */
  private ItemRowBinding(@NonNull LinearLayout rootView, @NonNull ImageButton actionButton,
      @NonNull LinearLayout contentLayout, @NonNull WuerthTextView subtitleText,
      @NonNull ImageView iconView, @NonNull WuerthTextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.iconView = iconView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row root itself; attaching is done afterwards
    // and requires a non-null parent.
    View root = inflater.inflate(FormLayouts.itemRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // Lookups go title, icon, button, content layout, subtitle. A row missing only the subtitle
    // passes four checks and breaks at the last, with id holding FormIds.subtitleText.
    missingId: {
      id = FormIds.itemTitle;
      WuerthTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = FormIds.itemIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = FormIds.itemButton;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = FormIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = FormIds.subtitleText;
      WuerthTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups succeed.
      return new ItemRowBinding((LinearLayout) rootView, actionButton, contentLayout, subtitleText,
          iconView, titleText);
    }
    // id still holds the value assigned just before the failing lookup, and getResourceName turns
    // it into readable text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
