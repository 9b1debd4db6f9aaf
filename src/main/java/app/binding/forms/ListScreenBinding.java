/*
 * Binds the list-screen layout to typed fields for an app bar, back button, title, header and
 * footer layouts, hint view, shimmer layout and the item RecyclerView. inflate builds the tree,
 * optionally attaches it, and hands the root to bind. bind looks up eight required children in
 * sequence, leaves the labelled block at the first null to throw with that resource name, and
 * otherwise casts the root and constructs the binding. Only bind calls the private constructor, so
 * each child field is non-null in any instance.
 */
package app.binding.forms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.welsaza.android.wuerth.common.WuerthHintView;
import com.welsaza.android.wuerth.common.controls.WuerthTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.melberia.image.FormIds;
import app.melberia.image.FormLayouts;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final WuerthHintView hintView;

  /**
   * Looked up by FormIds.itemList; bind fails with its resource name if the layout lacks it.
   */
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final WuerthTextView titleText;

  /**
   * The order here (appBar, backButton, headerLayout, footerLayout, hintView, itemList,
   * shimmerLayout, titleText) must match bind's positional call, where titleText, found first,
   * goes last.
   */
  private ListScreenBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageButton backButton, @NonNull LinearLayout headerLayout,
      @NonNull LinearLayout footerLayout, @NonNull WuerthHintView hintView,
      @NonNull RecyclerView itemList, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull WuerthTextView titleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backButton = backButton;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.hintView = hintView;
    this.itemList = itemList;
    this.shimmerLayout = shimmerLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false resolves layout params while keeping the screen root
    // as the result; addView then attaches it and needs a non-null parent.
    View root = inflater.inflate(FormLayouts.listScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // Lookups run titleText, appBar, backButton, headerLayout, footerLayout, hint, itemList,
    // shimmerLayout. A layout with no appBar and no shimmer stops at appBar, so id is
    // FormIds.appBar when the block is left.
    missingId: {
      id = FormIds.titleText;
      WuerthTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = FormIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = FormIds.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = FormIds.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = FormIds.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = FormIds.listHint;
      // The hint view is found under FormIds.listHint.
      WuerthHintView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = FormIds.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = FormIds.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after every child is found, so a mistyped root shows up
      // only as ClassCastException at this point.
      return new ListScreenBinding((LinearLayout) rootView, appBar, backButton, headerLayout,
          footerLayout, hintView, itemList, shimmerLayout, titleText);
    }
    // Converts the last assigned id, the one whose lookup failed, into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
