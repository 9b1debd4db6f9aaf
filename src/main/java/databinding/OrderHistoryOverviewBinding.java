/*
 * Binds the order_history_overview layout, whose root is a CoordinatorLayout, to ten children.
 * They are a title, a list, a filter action button, a sort button, a progress indicator, an error
 * view, a search row with two texts, and a hint view. inflate creates the tree and passes its root
 * to bind, which can also be used on a view inflated elsewhere. bind stops at the first id it
 * cannot resolve and throws a NullPointerException with that id's resource name; otherwise it
 * returns an object whose fields all point into that one tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welsaza.android.wuerth.common.WuerthHintView;
import com.welsaza.android.wuerth.common.controls.ErrorView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The views of layout/order_history_overview.xml. */
public final class OrderHistoryOverviewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FloatingActionButton filterButton;

  @NonNull
  public final ImageButton sortButton;

  /**
   * Named loadingView but typed ProgressBar; the loading_view id is bound as a LoadingView in
   * FragmentSubscriptionsBinding, so code copied between the two must not assume one type.
   */
  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final ErrorView errorView;

  /**
   * searchLayout, searchText and searchDateText are separate lookups; bind does not check that the
   * two texts sit inside searchLayout.
   */
  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final WuerthHintView hintView;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final TextView searchDateText;

  private OrderHistoryOverviewBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView titleText, @NonNull RecyclerView recyclerView, @NonNull FloatingActionButton filterButton, @NonNull ImageButton sortButton, @NonNull ProgressBar loadingView, @NonNull ErrorView errorView, @NonNull LinearLayout searchLayout, @NonNull WuerthHintView hintView, @NonNull TextView searchText, @NonNull TextView searchDateText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.filterButton = filterButton;
    this.sortButton = sortButton;
    this.loadingView = loadingView;
    this.errorView = errorView;
    this.searchLayout = searchLayout;
    this.hintView = hintView;
    this.searchText = searchText;
    this.searchDateText = searchDateText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root keeps only the layout params declared in XML and
   * is not attached anywhere.
   */
  @NonNull
  public static OrderHistoryOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderHistoryOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_history_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderHistoryOverviewBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, which lets the shared throw below report the right
    // view. For example, a layout lacking sort_button leaves id equal to R.id.sort_button and
    // skips the remaining six checks.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.filter_button;
      FloatingActionButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.sort_button;
      ImageButton sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.hint_view;
      WuerthHintView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.search_date_text;
      TextView searchDateText = ViewBindings.findChildViewById(rootView, id);
      if (searchDateText == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root of a passed-in view is not a
      // CoordinatorLayout, even when all ten children were found.
      return new OrderHistoryOverviewBinding((CoordinatorLayout) rootView, titleText, recyclerView, filterButton, sortButton, loadingView, errorView, searchLayout, hintView, searchText, searchDateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
