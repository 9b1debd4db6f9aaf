/*
 * Resolves the dashboard's list, placeholder text and progress bar under a FrameLayout root and
 * keeps them in final fields. inflate builds the tree, attaches it if asked, then hands the root
 * to bind. bind checks the three IDs in turn and throws on the first one missing. This class
 * stores references only and does not change the views' visibility.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

/**
 * Holds the views of the dashboard layout: the item list, the placeholder text and the progress.
 */
public final class DashboardBinding implements ViewBinding {
  /**
   * Returned by getRoot and set from the view given to bind, which must be a FrameLayout for the
   * cast in bind to succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView dashboardList;

  @NonNull
  public final TextView dashboardPlaceholder;

  @NonNull
  public final ProgressBar dashboardProgress;

  private DashboardBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView dashboardList,
      @NonNull TextView dashboardPlaceholder, @NonNull ProgressBar dashboardProgress) {
    this.rootView = rootView;
    this.dashboardList = dashboardList;
    this.dashboardPlaceholder = dashboardPlaceholder;
    this.dashboardProgress = dashboardProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent with false keeps the parent's layout parameters on the root
    // without attaching it yet.
    View root = inflater.inflate(R.layout.dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup overwrites id before it runs, so after a break id still holds the ID that came
      // back null.
      id = R.id.dashboard_list;
      RecyclerView dashboardList = ViewBindings.findChildViewById(rootView, id);
      if (dashboardList == null) {
        break missingId;
      }
      id = R.id.dashboard_placeholder;
      TextView dashboardPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (dashboardPlaceholder == null) {
        break missingId;
      }
      id = R.id.dashboard_progress;
      ProgressBar dashboardProgress = ViewBindings.findChildViewById(rootView, id);
      if (dashboardProgress == null) {
        break missingId;
      }
      return new DashboardBinding((FrameLayout) rootView, dashboardList, dashboardPlaceholder, dashboardProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
