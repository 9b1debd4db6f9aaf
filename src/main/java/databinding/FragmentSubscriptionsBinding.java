/*
 * Gives typed access to the seven children of the fragment_subscriptions layout, whose root is a
 * LinearLayout. The children cover a title, a refreshable list, a loading indicator and an error
 * block with an icon and text. Instances come only from bind, which the inflate methods call after
 * creating the view tree. bind resolves each child by id in declaration order and throws a
 * NullPointerException naming the first missing one, so a partially bound object is never
 * returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.welsaza.android.wuerth.common.controls.LoadingView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The views of layout/fragment_subscriptions.xml. */
public final class FragmentSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titlebar;

  @NonNull
  public final RecyclerView rvSubscriptions;

  /**
   * Held separately from rvSubscriptions; bind only requires that both ids resolve under the root
   * and does not check how the two views are nested.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Typed as LoadingView here, whereas the same loading_view id is bound as a ProgressBar in
   * OrderHistoryOverviewBinding; each binding's type comes from its own layout.
   */
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final ImageView ivAccount;

  @NonNull
  public final TextView tvError;

  private FragmentSubscriptionsBinding(@NonNull LinearLayout rootView, @NonNull TextView titlebar, @NonNull RecyclerView rvSubscriptions, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull LoadingView loadingView, @NonNull LinearLayout llError, @NonNull ImageView ivAccount, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.titlebar = titlebar;
    this.rvSubscriptions = rvSubscriptions;
    this.swipeRefresh = swipeRefresh;
    this.loadingView = loadingView;
    this.llError = llError;
    this.ivAccount = ivAccount;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionsBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups share one labeled block, and each failure breaks out with id holding the id
    // that failed. For example, a missing swipe_refresh stops the scan before loading_view is ever
    // checked.
    missingId: {
      id = R.id.titlebar;
      TextView titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.rv_subscriptions;
      RecyclerView rvSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscriptions == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.iv_account;
      ImageView ivAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivAccount == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the root is cast to LinearLayout,
      // matching the field type and getRoot's return type.
      return new FragmentSubscriptionsBinding((LinearLayout) rootView, titlebar, rvSubscriptions, swipeRefresh, loadingView, llError, ivAccount, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
