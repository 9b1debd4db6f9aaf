/*
 * Builds a typed view holder for the receipt_number layout: a title, a description, a text input
 * wrapper, an edit field and a submit control. Callers either inflate the layout through one of
 * the inflate overloads or pass an already inflated root to bind. Both routes end in bind, which
 * validates all five children before the private constructor runs.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import com.welsaza.android.wuerth.common.controls.ProgressButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The views of layout/receipt_number.xml. */
public final class ReceiptNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * Looked up from the root rather than from inputLayout; the search covers the whole subtree
   * below the root, so nesting inside the wrapper does not hide it.
   */
  @NonNull
  public final EditText receiptNumberTv;

  @NonNull
  public final ProgressButton submitButton;

  private ReceiptNumberBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv, @NonNull TextView descriptionTv, @NonNull TextInputLayout inputLayout, @NonNull EditText receiptNumberTv, @NonNull ProgressButton submitButton) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.descriptionTv = descriptionTv;
    this.inputLayout = inputLayout;
    this.receiptNumberTv = receiptNumberTv;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.receipt_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The five lookups run in field order and stop at the first miss. If only description_tv and
      // submit_button were absent, the exception would name description_tv alone.
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.description_tv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.receipt_number_tv;
      EditText receiptNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (receiptNumberTv == null) {
        break missingId;
      }

      id = R.id.submit_button;
      // The generic lookup casts to the declared type, so a view with this ID that is not a
      // ProgressButton fails with a ClassCastException rather than the missing-view error.
      ProgressButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new ReceiptNumberBinding((LinearLayout) rootView, titleTv, descriptionTv, inputLayout, receiptNumberTv, submitButton);
    }
    // getResourceName turns the numeric ID back into its package:id/name form for the message; the
    // exception type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
