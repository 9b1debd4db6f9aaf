/*
 * Holds typed references to the cart layout's views so callers use fields instead of looking views
 * up. inflate creates the layout and hands it to bind. bind finds each required child by id and
 * builds the binding only when all ten are present; otherwise it throws, naming the first id it
 * could not find. The layout root must be a LinearLayout, because bind casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.welsaza.android.wuerth.common.controls.ErrorView;
import com.welsaza.android.wuerth.wuerthapp.views.displayitemviews.FastEntrySearch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The views of layout/cart.xml. */
public final class CartBinding implements ViewBinding {
  /**
   * The layout's root view, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView cartList;

  @NonNull
  public final Button checkoutButton;

  @NonNull
  public final Button editButton;

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final FastEntrySearch fastEntrySearch;

  @NonNull
  public final Button footerButton;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView summaryText;

  /**
   * Private, so every instance comes from bind, which guarantees each field is non-null.
   */
  private CartBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView cartList, @NonNull Button checkoutButton, @NonNull Button editButton, @NonNull Button refreshButton, @NonNull FrameLayout contentContainer, @NonNull ErrorView errorView, @NonNull FastEntrySearch fastEntrySearch, @NonNull Button footerButton, @NonNull ProgressBar loadingView, @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.cartList = cartList;
    this.checkoutButton = checkoutButton;
    this.editButton = editButton;
    this.refreshButton = refreshButton;
    this.contentContainer = contentContainer;
    this.errorView = errorView;
    this.fastEntrySearch = fastEntrySearch;
    this.footerButton = footerButton;
    this.loadingView = loadingView;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach false, so the parent, when given, only supplies layout
    // parameters; the root is then added once by hand. attachToParent true with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a break it names the view that was missing.
    int id;
    // Labelled block: any break skips the constructor and falls through to the throw below.
    missingId: {
      id = R.id.cart_list;
      // findChildViewById searches the root's descendants; the lookups run in the same order as
      // the constructor's parameters.
      RecyclerView cartList = ViewBindings.findChildViewById(rootView, id);
      if (cartList == null) {
        break missingId;
      }

      id = R.id.checkout_button;
      Button checkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (checkoutButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      Button editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.fast_entry_search;
      FastEntrySearch fastEntrySearch = ViewBindings.findChildViewById(rootView, id);
      if (fastEntrySearch == null) {
        break missingId;
      }

      id = R.id.footer_button;
      Button footerButton = ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.summary_text;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; a root of another type throws
      // ClassCastException here.
      return new CartBinding((LinearLayout) rootView, cartList, checkoutButton, editButton, refreshButton, contentContainer, errorView, fastEntrySearch, footerButton, loadingView, summaryText);
    }
    // getResourceName gives the package-qualified name, ending for example in id/cart_list, which
    // makes the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
