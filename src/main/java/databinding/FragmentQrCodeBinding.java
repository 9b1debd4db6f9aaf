/*
 * Holds typed references to the four named children of the fragment_qr_code layout, whose root is
 * a LinearLayout. Callers either inflate the layout through one of the two inflate methods or pass
 * an existing view to bind. Both paths end in bind, which looks up each child by id and builds the
 * object only when every lookup succeeds. Otherwise it throws a NullPointerException naming the
 * first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.welsaza.android.wuerth.common.controls.WuerthButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The views of layout/fragment_qr_code.xml. */
public final class FragmentQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final WuerthButton startFendeMexButton;

  @NonNull
  public final TextView tvMessage;

  /**
   * Private, so bind is the only way to create an instance; each field is assigned once here and,
   * being final, never changes afterwards.
   */
  private FragmentQrCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView qrCodeImage, @NonNull WuerthButton startFendeMexButton, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.qrCodeImage = qrCodeImage;
    this.startFendeMexButton = startFendeMexButton;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so the root gets layout params from
   * parent but is not added yet. Attaching happens by hand afterwards, so parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the failing id. For example,
    // if tv_title is present but qr_code_image is missing, the message names qr_code_image.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.qr_code_image;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.start_fende_mex_button;
      WuerthButton startFendeMexButton = ViewBindings.findChildViewById(rootView, id);
      if (startFendeMexButton == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new FragmentQrCodeBinding((LinearLayout) rootView, tvTitle, qrCodeImage, startFendeMexButton, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
