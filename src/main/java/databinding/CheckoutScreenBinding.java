/*
 * Binds the checkout screen's progress bar, message text, row container and submit button into
 * final fields, so callers can use them without their own lookups. inflate builds the tree and
 * passes its root to bind. bind resolves the four views in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. Instances hold only view references.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.common.controls.WuerthTextView;
import com.welsaza.android.wuerth.wuerthapp.R;

/** The views of layout/checkout_screen.xml. */
public final class CheckoutScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it to LinearLayout, so a root of any other type fails there
   * with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar checkoutProgress;

  @NonNull
  public final WuerthTextView checkoutMessage;

  @NonNull
  public final LinearLayout checkoutRows;

  @NonNull
  public final Button checkoutSubmit;

  private CheckoutScreenBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar checkoutProgress,
      @NonNull WuerthTextView checkoutMessage, @NonNull LinearLayout checkoutRows, @NonNull Button checkoutSubmit) {
    this.rootView = rootView;
    this.checkoutProgress = checkoutProgress;
    this.checkoutMessage = checkoutMessage;
    this.checkoutRows = checkoutRows;
    this.checkoutSubmit = checkoutSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for its layout parameters, and attaching is left to the addView
    // below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.checkout_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutScreenBinding bind(@NonNull View rootView) {
    // Holds the ID tried last, so the exception after the block names the view that was not found.
    int id;
    missingId: {
      id = R.id.checkout_progress;
      ProgressBar checkoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (checkoutProgress == null) {
        break missingId;
      }

      id = R.id.checkout_message;
      WuerthTextView checkoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (checkoutMessage == null) {
        break missingId;
      }

      id = R.id.checkout_rows;
      LinearLayout checkoutRows = ViewBindings.findChildViewById(rootView, id);
      if (checkoutRows == null) {
        break missingId;
      }

      id = R.id.checkout_submit;
      Button checkoutSubmit = ViewBindings.findChildViewById(rootView, id);
      if (checkoutSubmit == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new CheckoutScreenBinding((LinearLayout) rootView, checkoutProgress, checkoutMessage, checkoutRows,
          checkoutSubmit);
    }
    // Runs only after a break and turns the failing numeric ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
