/*
 * Collects fourteen views of the add-product-to-subscription layout into final fields of one
 * object: the title bar, two buttons, a progress container, subscription detail texts and a hint
 * view. bind performs one lookup per view in field order and stops at the first null. It then
 * throws a NullPointerException carrying that ID's resource name, so a partly filled binding is
 * never built. The two inflate overloads differ only in whether a parent is given and the root
 * attached, and both go through bind. The root must be a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.welsaza.android.wuerth.common.WuerthHintView;
import com.welsaza.android.wuerth.common.controls.ProgressButton;
import com.welsaza.android.wuerth.common.controls.WuerthTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The views of layout/fragment_add_product_to_subscription.xml. */
public final class FragmentAddProductToSubscriptionBinding implements ViewBinding {
  /**
   * The outer LinearLayout returned by getRoot. llRoot is a separate field that bind resolves by
   * its own ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titlebar;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final FrameLayout progressContainer;

  /**
   * bind assigns its generic lookup to a ProgressButton variable, so the view under this ID must
   * be a ProgressButton or a subclass, or a ClassCastException follows.
   */
  @NonNull
  public final ProgressButton btnAddToSubscription;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final TextView tvAmountTitle;

  @NonNull
  public final TextView tvSubscriptionTitle;

  @NonNull
  public final TextView tvItems;

  @NonNull
  public final TextView tvInterval;

  @NonNull
  public final TextView tvNextRun;

  @NonNull
  public final WuerthTextView tvState;

  /**
   * llAmount and llSubscriptionState are declared and looked up as WuerthTextView, and
   * llSubscriptionContent as WuerthHintView. The views under these IDs must be of those types.
   */
  @NonNull
  public final WuerthTextView llAmount;

  @NonNull
  public final WuerthTextView llSubscriptionState;

  @NonNull
  public final WuerthHintView llSubscriptionContent;

  /**
   * Private, so instances come only from bind, which passes views already checked against null and
   * so matches the NonNull annotations.
   */
  private FragmentAddProductToSubscriptionBinding(@NonNull LinearLayout rootView, @NonNull TextView titlebar, @NonNull LinearLayout llRoot, @NonNull FrameLayout progressContainer, @NonNull ProgressButton btnAddToSubscription, @NonNull Button btnCancel, @NonNull TextView tvAmountTitle, @NonNull TextView tvSubscriptionTitle, @NonNull TextView tvItems, @NonNull TextView tvInterval, @NonNull TextView tvNextRun, @NonNull WuerthTextView tvState, @NonNull WuerthTextView llAmount, @NonNull WuerthTextView llSubscriptionState, @NonNull WuerthHintView llSubscriptionContent) {
    this.rootView = rootView;
    this.titlebar = titlebar;
    this.llRoot = llRoot;
    this.progressContainer = progressContainer;
    this.btnAddToSubscription = btnAddToSubscription;
    this.btnCancel = btnCancel;
    this.tvAmountTitle = tvAmountTitle;
    this.tvSubscriptionTitle = tvSubscriptionTitle;
    this.tvItems = tvItems;
    this.tvInterval = tvInterval;
    this.tvNextRun = tvNextRun;
    this.tvState = tvState;
    this.llAmount = llAmount;
    this.llSubscriptionState = llSubscriptionState;
    this.llSubscriptionContent = llSubscriptionContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddProductToSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, with no parent and no attachment; the caller adds getRoot() where it
    // needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddProductToSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Uses the parent, when given, for the root's layout parameters. A true attachToParent with a
    // null parent reaches addView on null and throws.
    View root = inflater.inflate(R.layout.fragment_add_product_to_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddProductToSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past construction to the error path, with id
    // naming that lookup.
    missingId: {
      id = R.id.titlebar;
      TextView titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.progress_container;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.btn_add_to_subscription;
      ProgressButton btnAddToSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToSubscription == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.tv_amount_title;
      TextView tvAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountTitle == null) {
        break missingId;
      }

      id = R.id.tv_subscription_title;
      TextView tvSubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionTitle == null) {
        break missingId;
      }

      id = R.id.tv_items;
      TextView tvItems = ViewBindings.findChildViewById(rootView, id);
      if (tvItems == null) {
        break missingId;
      }

      id = R.id.tv_interval;
      TextView tvInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvInterval == null) {
        break missingId;
      }

      id = R.id.tv_next_run;
      TextView tvNextRun = ViewBindings.findChildViewById(rootView, id);
      if (tvNextRun == null) {
        break missingId;
      }

      // From here the lookups cast to the project's own text and hint views. A view of another
      // class under these IDs throws ClassCastException rather than the missing-view error.
      id = R.id.tv_state;
      WuerthTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.ll_amount;
      WuerthTextView llAmount = ViewBindings.findChildViewById(rootView, id);
      if (llAmount == null) {
        break missingId;
      }

      id = R.id.ll_subscription_state;
      WuerthTextView llSubscriptionState = ViewBindings.findChildViewById(rootView, id);
      if (llSubscriptionState == null) {
        break missingId;
      }

      id = R.id.ll_subscription_content;
      WuerthHintView llSubscriptionContent = ViewBindings.findChildViewById(rootView, id);
      if (llSubscriptionContent == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed, and the cast of rootView needs a
      // LinearLayout.
      return new FragmentAddProductToSubscriptionBinding((LinearLayout) rootView, titlebar, llRoot, progressContainer, btnAddToSubscription, btnCancel, tvAmountTitle, tvSubscriptionTitle, tvItems, tvInterval, tvNextRun, tvState, llAmount, llSubscriptionState, llSubscriptionContent);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
