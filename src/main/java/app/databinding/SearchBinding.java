/*
 * Holds typed references to the 7 child views of the search layout and to its LinearLayout root.
 * inflate builds the tree and hands its root to bind. bind looks up each view in turn, and it
 * either returns a binding in which every field is set or throws an exception naming the first id
 * that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import com.welsaza.android.wuerth.common.controls.ErrorView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The views of layout/search.xml. */
public final class SearchBinding implements ViewBinding {
  /**
   * Private, and returned typed as LinearLayout by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final ImageView scanButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final ErrorView emptyView;

  /**
   * Reached only from bind, once all 7 lookups found their views.
   */
  private SearchBinding(@NonNull LinearLayout rootView, @NonNull EditText searchEditText, @NonNull ImageView searchButton, @NonNull ImageView clearButton, @NonNull ImageView scanButton, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressView, @NonNull ErrorView emptyView) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
    this.searchButton = searchButton;
    this.clearButton = clearButton;
    this.scanButton = scanButton;
    this.recyclerView = recyclerView;
    this.progressView = progressView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching is done by addView, so bind gets
    // the search root rather than the parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so the exception can name the view that was not found.
    int id;
    missingId: {
      id = R.id.search_edit_text;
      // A null at any step breaks out of missingId, skips the return, and goes straight to the
      // throw.
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_button;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.clear_button;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.scan_button;
      ImageView scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      // recycler_view is the same id that QuotationOverviewBinding looks up. Each bind searches
      // only below its own root, so the two layouts do not clash.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      ErrorView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new SearchBinding((LinearLayout) rootView, searchEditText, searchButton, clearButton, scanButton, recyclerView, progressView, emptyView);
    }
    // For an absent empty_view this yields "<package>:id/empty_view" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
