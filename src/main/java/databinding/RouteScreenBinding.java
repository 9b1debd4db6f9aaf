/*
 * Wraps the route_screen layout, whose root is a NestedScrollView, and exposes a progress bar and
 * a LinearLayout of route lines. Its single inflate overload inflates against an optional parent
 * and passes the result to bind, which verifies both children before constructing the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The views of layout/route_screen.xml. */
public final class RouteScreenBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ProgressBar routeProgress;

  @NonNull
  public final LinearLayout routeLines;

  /**
   * The root is typed NestedScrollView here and in getRoot, matching the cast in bind.
   */
  private RouteScreenBinding(@NonNull NestedScrollView rootView, @NonNull ProgressBar routeProgress,
      @NonNull LinearLayout routeLines) {
    this.rootView = rootView;
    this.routeProgress = routeProgress;
    this.routeLines = routeLines;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A caller that only has an inflater must pass null and false here; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.route_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.route_progress;
      ProgressBar routeProgress = ViewBindings.findChildViewById(rootView, id);
      if (routeProgress == null) {
        break missingId;
      }

      // route_lines is looked up as a LinearLayout, so a container of another type with this ID
      // would fail the cast rather than the null check.
      id = R.id.route_lines;
      LinearLayout routeLines = ViewBindings.findChildViewById(rootView, id);
      if (routeLines == null) {
        break missingId;
      }

      return new RouteScreenBinding((NestedScrollView) rootView, routeProgress, routeLines);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
