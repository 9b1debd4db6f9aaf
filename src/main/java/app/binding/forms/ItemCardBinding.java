/*
 * Binds the item-card layout to typed fields for its body and footer layouts, icon, close button,
 * action button and two text views. inflate builds and optionally attaches the tree, then calls
 * bind. bind resolves seven required children in turn, throwing with the resource name of the
 * first missing one, and only then treats the root as the card itself. Instances come solely from
 * bind, so every looked-up child field is non-null.
 */
package app.binding.forms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welsaza.android.wuerth.common.controls.WuerthButton;
import com.welsaza.android.wuerth.common.controls.WuerthTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.melberia.image.FormIds;
import app.melberia.image.FormLayouts;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same LinearLayout as rootView, so container and getRoot() return one object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final WuerthButton actionButton;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final WuerthTextView subtitleText;

  @NonNull
  public final WuerthTextView titleText;

  /**
   * Parameter order differs from bind's lookup order; bind passes arguments positionally, so any
   * new field must be added both here and in the matching argument slot.
   */
  private ItemCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull WuerthButton actionButton, @NonNull LinearLayout bodyLayout,
      @NonNull ImageButton closeButton, @NonNull LinearLayout footerLayout,
      @NonNull ImageView iconView, @NonNull WuerthTextView subtitleText,
      @NonNull WuerthTextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.actionButton = actionButton;
    this.bodyLayout = bodyLayout;
    this.closeButton = closeButton;
    this.footerLayout = footerLayout;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the result is the card root; addView then attaches it,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(FormLayouts.itemCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // Order is bodyLayout, title, icon, close button, action button, footer, subtitle. If the icon
    // and subtitle are both missing, id is FormIds.itemIcon when control leaves the block, so the
    // message names the icon.
    missingId: {
      id = FormIds.bodyLayout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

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
      // The close button is found under FormIds.itemButton.
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = FormIds.actionButton;
      WuerthButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = FormIds.contentLayout;
      // The footer layout is looked up by FormIds.contentLayout.
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = FormIds.subtitleText;
      WuerthTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // card and rootView name the same object; casting only after all seven lookups means a root
      // of the wrong type gives ClassCastException only when every child exists.
      LinearLayout card = (LinearLayout) rootView;
      return new ItemCardBinding((LinearLayout) rootView, card, actionButton, bodyLayout,
          closeButton, footerLayout, iconView, subtitleText, titleText);
    }
    // Turns the stored id into its package:type/entry name so the failure message points at a
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
