/*
 * Gives typed access to the scan_and_go layout: a scanner container, a scan button, note and
 * enter-code buttons, torch, close and basket image buttons, status and note texts, and two mode
 * views. Inflation runs through inflate, which may attach the root to a parent, and always ends in
 * bind. bind resolves the eleven children one by one and constructs the binding only after all are
 * found.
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
import com.welsaza.android.wuerth.common.controls.WuerthButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The views of layout/scan_and_go.xml. */
public final class ScanAndGoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout scannerContainer;

  /**
   * Typed as the custom WuerthButton, unlike the plain Button fields, so the view with scan_button
   * in this layout must be that class or the lookup's cast fails.
   */
  @NonNull
  public final WuerthButton scanButton;

  @NonNull
  public final Button noteButton;

  @NonNull
  public final Button enterCodeButton;

  @NonNull
  public final ImageButton torchButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton basketButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView noteText;

  /**
   * productModeView and serialModeView are plain Views, so any widget type with these IDs
   * satisfies the lookup, and callers get only View methods without a cast.
   */
  @NonNull
  public final View productModeView;

  @NonNull
  public final View serialModeView;

  /**
   * Every reference is final and set only here, so pointing at different views means building a
   * new binding through bind rather than changing this one.
   */
  private ScanAndGoBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout scannerContainer, @NonNull WuerthButton scanButton, @NonNull Button noteButton, @NonNull Button enterCodeButton, @NonNull ImageButton torchButton, @NonNull ImageButton closeButton, @NonNull ImageButton basketButton, @NonNull TextView statusText, @NonNull TextView noteText, @NonNull View productModeView, @NonNull View serialModeView) {
    this.rootView = rootView;
    this.scannerContainer = scannerContainer;
    this.scanButton = scanButton;
    this.noteButton = noteButton;
    this.enterCodeButton = enterCodeButton;
    this.torchButton = torchButton;
    this.closeButton = closeButton;
    this.basketButton = basketButton;
    this.statusText = statusText;
    this.noteText = noteText;
    this.productModeView = productModeView;
    this.serialModeView = serialModeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanAndGoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root detached and without container layout params; it
    // has to be added to a hierarchy separately.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanAndGoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.scan_and_go, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanAndGoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for the error message: the first absent ID in this sequence is the one
      // reported. If scanner_container is present but torch_button and note_text are both missing,
      // the exception names torch_button.
      id = R.id.scanner_container;
      FrameLayout scannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (scannerContainer == null) {
        break missingId;
      }

      id = R.id.scan_button;
      WuerthButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.note_button;
      Button noteButton = ViewBindings.findChildViewById(rootView, id);
      if (noteButton == null) {
        break missingId;
      }

      id = R.id.enter_code_button;
      Button enterCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (enterCodeButton == null) {
        break missingId;
      }

      id = R.id.torch_button;
      ImageButton torchButton = ViewBindings.findChildViewById(rootView, id);
      if (torchButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.basket_button;
      ImageButton basketButton = ViewBindings.findChildViewById(rootView, id);
      if (basketButton == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.product_mode_view;
      View productModeView = ViewBindings.findChildViewById(rootView, id);
      if (productModeView == null) {
        break missingId;
      }

      id = R.id.serial_mode_view;
      View serialModeView = ViewBindings.findChildViewById(rootView, id);
      if (serialModeView == null) {
        break missingId;
      }

      // All eleven local views are non-null on reaching this line, since any null lookup broke out
      // of the block first.
      return new ScanAndGoBinding((LinearLayout) rootView, scannerContainer, scanButton, noteButton, enterCodeButton, torchButton, closeButton, basketButton, statusText, noteText, productModeView, serialModeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
