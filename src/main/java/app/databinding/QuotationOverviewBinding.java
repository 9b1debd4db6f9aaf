/*
 * Holds typed references to the 13 child views of the quotation_overview layout and to its
 * CoordinatorLayout root. The inflate methods build the view tree from the layout and pass its
 * root to bind, and bind can also wrap a tree that is already inflated. bind looks up each view
 * once, in a fixed order. It either builds the binding from all of them or throws an exception
 * naming the first id it did not find, so a constructed binding never holds a null view. The
 * fields are final and point at the live views of the tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welsaza.android.wuerth.common.controls.LoadingView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The views of layout/quotation_overview.xml. */
public final class QuotationOverviewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as the CoordinatorLayout
   * the layout starts with.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FloatingActionButton filterButton;

  @NonNull
  public final ImageButton clearFilterButton;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final TextView activityText;

  @NonNull
  public final TextView emptyStateMessage;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LinearLayout emptyStateContainer;

  @NonNull
  public final ImageView emptyStateIcon;

  @NonNull
  public final LoadingView loadingView;

  /**
   * Private, so bind is the only way in, and it calls this only after every lookup succeeded.
   */
  private QuotationOverviewBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView titleText, @NonNull TextView headerTitle, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull FloatingActionButton filterButton, @NonNull ImageButton clearFilterButton, @NonNull TextView periodText, @NonNull TextView activityText, @NonNull TextView emptyStateMessage, @NonNull LinearLayout headerContainer, @NonNull LinearLayout emptyStateContainer, @NonNull ImageView emptyStateIcon, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.headerTitle = headerTitle;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.filterButton = filterButton;
    this.clearFilterButton = clearFilterButton;
    this.periodText = periodText;
    this.activityText = activityText;
    this.emptyStateMessage = emptyStateMessage;
    this.headerContainer = headerContainer;
    this.emptyStateContainer = emptyStateContainer;
    this.emptyStateIcon = emptyStateIcon;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuotationOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container, and the caller must add
    // it to a view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuotationOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the inflater can make layout params that fit it. Attaching stays
    // false here and is done by addView below: with attach set to true, inflate would return the
    // parent, and bind would then cast the parent instead of the layout's root.
    View root = inflater.inflate(R.layout.quotation_overview, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuotationOverviewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // Any break leaves this block past the return and lands on the throw below.
    missingId: {
      id = R.id.title_text;
      // The lookups run in field order, and the first null stops the rest. For example, if
      // recycler_view is absent, title_text and header_title are found, id is left at
      // recycler_view, and the loop breaks out there.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.filter_button;
      FloatingActionButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.clear_filter_button;
      ImageButton clearFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (clearFilterButton == null) {
        break missingId;
      }

      id = R.id.period_text;
      TextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      id = R.id.activity_text;
      TextView activityText = ViewBindings.findChildViewById(rootView, id);
      if (activityText == null) {
        break missingId;
      }

      id = R.id.empty_state_message;
      TextView emptyStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateMessage == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.empty_state_container;
      LinearLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.empty_state_icon;
      ImageView emptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateIcon == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's CoordinatorLayout root; a root of another
      // type throws ClassCastException.
      return new QuotationOverviewBinding((CoordinatorLayout) rootView, titleText, headerTitle, recyclerView, swipeRefreshLayout, filterButton, clearFilterButton, periodText, activityText, emptyStateMessage, headerContainer, emptyStateContainer, emptyStateIcon, loadingView);
    }
    // getResourceName returns "package:type/entry", so a missing recycler_view gives the message
    // "Missing required view with ID: <package>:id/recycler_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
