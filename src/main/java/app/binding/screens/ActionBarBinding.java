/*
 * Binds the action-bar layout, whose root is a CoordinatorLayout, to typed fields for an action
 * button, a close button and an icon. inflate builds and optionally attaches the tree, then calls
 * bind, which casts the root first and looks up the three children in order. The first null lookup
 * ends the block and throws with that id's resource name; otherwise the private constructor
 * receives all views.
 */
package app.binding.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.common.controls.WuerthButton;

import app.screens.ScreenIds;
import app.screens.ScreenLayouts;

public final class ActionBarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, taken from the cast at the start of bind.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final WuerthButton actionButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView iconView;

  private ActionBarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull WuerthButton actionButton,
      @NonNull ImageButton closeButton, @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.container = container;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned because attachToRoot is false; addView attaches it afterwards,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(ScreenLayouts.actionBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The cast precedes every lookup, so a root of another type throws ClassCastException before
      // any missing-view check.
      CoordinatorLayout barRoot = (CoordinatorLayout) rootView;

      // Order is action button, close button, icon; with the close button and icon both absent,
      // control breaks at the close button and id names ScreenIds.closeButton.
      id = ScreenIds.actionButton;
      WuerthButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ScreenIds.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ScreenIds.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      return new ActionBarBinding((CoordinatorLayout) rootView, barRoot, actionButton, closeButton,
          iconView);
    }
    // id holds the failed lookup's id because each step assigns it before the null test.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
