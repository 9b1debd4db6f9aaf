/*
 * Binds the fragment_search_results layout, whose root is a CoordinatorLayout, to five child
 * views: a list, a floating action button, a progress bar, a subtitle and an error view. Both
 * inflate overloads funnel into bind, which checks the children in a fixed order. It either
 * returns a fully populated instance or throws a NullPointerException carrying the resource name
 * of the first child it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.welsaza.android.wuerth.common.controls.ErrorView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The views of layout/fragment_search_results.xml. */
public final class FragmentSearchResultsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ErrorView errorView;

  private FragmentSearchResultsBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView recyclerView, @NonNull FloatingActionButton fab, @NonNull ProgressBar progressBar, @NonNull TextView subtitle, @NonNull ErrorView errorView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.fab = fab;
    this.progressBar = progressBar;
    this.subtitle = subtitle;
    this.errorView = errorView;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers get the root's concrete
   * type without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used to build the root's layout params during inflation and, when attachToParent is
   * true, as the target of addView. Passing null with attachToParent true fails at addView.
   */
  @NonNull
  public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      return new FragmentSearchResultsBinding((CoordinatorLayout) rootView, recyclerView, fab, progressBar, subtitle, errorView);
    }
    // Reached only through a break; getResourceName turns the int id into a readable
    // package:type/entry name, for example one ending in id/error_view when only the last lookup
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
