/*
 * Binds the scan_and_go_cart layout, whose root is a CoordinatorLayout, exposing a title, the cart
 * list, an error view, a scan button, a floating scan button and a checkout button. inflate
 * creates the tree and optionally attaches it. bind then resolves all six children from the root
 * in declaration order and builds the binding only when each is present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/** The views of layout/scan_and_go_cart.xml. */
public final class ScanAndGoCartBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView cartList;

  @NonNull
  public final ErrorView errorView;

  /**
   * Here scan_button is a plain Button, whereas the scan_and_go layout binds the same ID as a
   * WuerthButton; each binding casts to its own layout's type.
   */
  @NonNull
  public final Button scanButton;

  @NonNull
  public final FloatingActionButton scanFab;

  @NonNull
  public final Button checkoutButton;

  private ScanAndGoCartBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView titleText, @NonNull RecyclerView cartList, @NonNull ErrorView errorView, @NonNull Button scanButton, @NonNull FloatingActionButton scanFab, @NonNull Button checkoutButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.cartList = cartList;
    this.errorView = errorView;
    this.scanButton = scanButton;
    this.scanFab = scanFab;
    this.checkoutButton = checkoutButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root with its CoordinatorLayout type, so callers can use coordinator features
    // without casting.
    return rootView;
  }

  @NonNull
  public static ScanAndGoCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanAndGoCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root for bind; attaching
    // afterwards gives the same parent-child result.
    View root = inflater.inflate(R.layout.scan_and_go_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanAndGoCartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is searched through its children, so IDs shared with other layouts, such as
      // title_text and error_view, resolve only within this cart hierarchy.
      id = R.id.cart_list;
      RecyclerView cartList = ViewBindings.findChildViewById(rootView, id);
      if (cartList == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.scan_button;
      Button scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.scan_fab;
      FloatingActionButton scanFab = ViewBindings.findChildViewById(rootView, id);
      if (scanFab == null) {
        break missingId;
      }

      id = R.id.checkout_button;
      Button checkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (checkoutButton == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout throws ClassCastException if bind is given a root of another
      // type, which the ID checks above do not catch.
      return new ScanAndGoCartBinding((CoordinatorLayout) rootView, titleText, cartList, errorView, scanButton, scanFab, checkoutButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
