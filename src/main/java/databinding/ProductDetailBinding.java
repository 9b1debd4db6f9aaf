/*
 * Binds the product_detail layout, a LinearLayout root, to ten children. They are a detail list,
 * four buttons, an image button, a header container, a frame for state content, a special text,
 * and an error-typed content view. The inflate methods create the tree and pass it to bind, which
 * resolves the ten ids in a fixed order and returns only a fully populated instance. When any id
 * is absent it throws a NullPointerException carrying the resource name of the first one missing,
 * so callers can use every field without null checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.welsaza.android.wuerth.common.controls.ErrorView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The views of layout/product_detail.xml. */
public final class ProductDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvProductDetail;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final Button maintenanceButton;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final FrameLayout stateContentView;

  @NonNull
  public final ImageButton accessoryButton;

  @NonNull
  public final Button addToCartButton;

  @NonNull
  public final Button rightMenuButton;

  @NonNull
  public final TextView specialTextView;

  /**
   * Typed as ErrorView despite the dynamicContentView name; it is the same control type bound as
   * errorView in the search results and order history bindings.
   */
  @NonNull
  public final ErrorView dynamicContentView;

  /**
   * Four parameters are Button, so swapping two of them in the call at the end of bind would still
   * compile but bind the wrong views; keep this order aligned with that call.
   */
  private ProductDetailBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvProductDetail, @NonNull Button finishButton, @NonNull Button maintenanceButton, @NonNull LinearLayout headerView, @NonNull FrameLayout stateContentView, @NonNull ImageButton accessoryButton, @NonNull Button addToCartButton, @NonNull Button rightMenuButton, @NonNull TextView specialTextView, @NonNull ErrorView dynamicContentView) {
    this.rootView = rootView;
    this.rvProductDetail = rvProductDetail;
    this.finishButton = finishButton;
    this.maintenanceButton = maintenanceButton;
    this.headerView = headerView;
    this.stateContentView = stateContentView;
    this.accessoryButton = accessoryButton;
    this.addToCartButton = addToCartButton;
    this.rightMenuButton = rightMenuButton;
    this.specialTextView = specialTextView;
    this.dynamicContentView = dynamicContentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent but with attachToRoot false, then added by hand only if
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ProductDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailBinding bind(@NonNull View rootView) {
    int id;
    // If the layout lacked, say, add_to_cart_button, the first six lookups would succeed, id would
    // be left at R.id.add_to_cart_button, and the last three ids would never be checked.
    missingId: {
      id = R.id.rv_product_detail;
      RecyclerView rvProductDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvProductDetail == null) {
        break missingId;
      }

      id = R.id.finish_button;
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.maintenance_button;
      Button maintenanceButton = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceButton == null) {
        break missingId;
      }

      id = R.id.header_view;
      LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.state_content_view;
      FrameLayout stateContentView = ViewBindings.findChildViewById(rootView, id);
      if (stateContentView == null) {
        break missingId;
      }

      id = R.id.accessory_button;
      ImageButton accessoryButton = ViewBindings.findChildViewById(rootView, id);
      if (accessoryButton == null) {
        break missingId;
      }

      id = R.id.add_to_cart_button;
      Button addToCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }

      id = R.id.right_menu_button;
      Button rightMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (rightMenuButton == null) {
        break missingId;
      }

      id = R.id.special_text_view;
      TextView specialTextView = ViewBindings.findChildViewById(rootView, id);
      if (specialTextView == null) {
        break missingId;
      }

      id = R.id.dynamic_content_view;
      ErrorView dynamicContentView = ViewBindings.findChildViewById(rootView, id);
      if (dynamicContentView == null) {
        break missingId;
      }

      return new ProductDetailBinding((LinearLayout) rootView, rvProductDetail, finishButton, maintenanceButton, headerView, stateContentView, accessoryButton, addToCartButton, rightMenuButton, specialTextView, dynamicContentView);
    }
    // Converts the stored id to its full resource name for the message; this runs only after a
    // break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
