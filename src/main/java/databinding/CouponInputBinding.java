/*
 * Gives typed access to the coupon input layout's text field and submit button, resolved once in
 * bind and kept in final fields. Both inflate overloads build the tree and pass its root to bind.
 * A layout lacking either ID therefore fails at inflation time rather than at first use.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The views of layout/coupon_input.xml. */
public final class CouponInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final Button submitButton;

  private CouponInputBinding(@NonNull LinearLayout rootView, @NonNull EditText input, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.input = input;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root is in no parent; the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never handed to the inflater. When it is true, the root is added by the
    // addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.coupon_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input;
      // If input is absent, the second lookup never runs and the error names input.
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new CouponInputBinding((LinearLayout) rootView, input, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
