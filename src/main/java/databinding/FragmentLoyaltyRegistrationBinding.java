/*
 * Binds twelve views of the loyalty registration layout into final fields, including two
 * checkboxes, a register button, and pairs of label and value texts. bind runs one lookup per view
 * in field order and builds the object only if every lookup succeeds. The first miss raises a
 * NullPointerException with that ID's resource name. The inflate overloads create the tree, attach
 * it only on request, and delegate to bind. Instances store view references alone and hold no
 * values of their own.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The views of layout/fragment_loyalty_registration.xml. */
public final class FragmentLoyaltyRegistrationBinding implements ViewBinding {
  /**
   * The outer LinearLayout from getRoot, cast in bind from the given root view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView titleText;

  /**
   * Both checkbox fields are cast to CheckBox in bind, so another view class under their IDs
   * throws ClassCastException.
   */
  @NonNull
  public final CheckBox authorizationCheckBox;

  @NonNull
  public final CheckBox gtcCheckBox;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final TextView subtitleText;

  /**
   * Label and value views come in pairs, each looked up under its own ID. A missing label fails
   * bind just as a missing value does.
   */
  @NonNull
  public final TextView customerNumberLabel;

  @NonNull
  public final TextView customerNumberText;

  @NonNull
  public final TextView userLabel;

  @NonNull
  public final TextView userText;

  @NonNull
  public final TextView mailLabel;

  @NonNull
  public final TextView mailText;

  /**
   * Private; only bind calls it, and only with non-null views.
   */
  private FragmentLoyaltyRegistrationBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText, @NonNull TextView titleText, @NonNull CheckBox authorizationCheckBox, @NonNull CheckBox gtcCheckBox, @NonNull Button registerButton, @NonNull TextView subtitleText, @NonNull TextView customerNumberLabel, @NonNull TextView customerNumberText, @NonNull TextView userLabel, @NonNull TextView userText, @NonNull TextView mailLabel, @NonNull TextView mailText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.titleText = titleText;
    this.authorizationCheckBox = authorizationCheckBox;
    this.gtcCheckBox = gtcCheckBox;
    this.registerButton = registerButton;
    this.subtitleText = subtitleText;
    this.customerNumberLabel = customerNumberLabel;
    this.customerNumberText = customerNumberText;
    this.userLabel = userLabel;
    this.userText = userText;
    this.mailLabel = mailLabel;
    this.mailText = mailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoyaltyRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoyaltyRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, supplies layout parameters. Attaching happens only through the addView
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_loyalty_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoyaltyRegistrationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any null lookup into one jump to the error path, and id always holds
    // the ID tried last.
    missingId: {
      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.authorization_check_box;
      CheckBox authorizationCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (authorizationCheckBox == null) {
        break missingId;
      }

      id = R.id.gtc_check_box;
      CheckBox gtcCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (gtcCheckBox == null) {
        break missingId;
      }

      id = R.id.register_button;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.customer_number_label;
      TextView customerNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (customerNumberLabel == null) {
        break missingId;
      }

      id = R.id.customer_number_text;
      TextView customerNumberText = ViewBindings.findChildViewById(rootView, id);
      if (customerNumberText == null) {
        break missingId;
      }

      id = R.id.user_label;
      TextView userLabel = ViewBindings.findChildViewById(rootView, id);
      if (userLabel == null) {
        break missingId;
      }

      id = R.id.user_text;
      TextView userText = ViewBindings.findChildViewById(rootView, id);
      if (userText == null) {
        break missingId;
      }

      // For example, if mail_label is absent, the ten earlier lookups succeeded, mail_text is
      // never tried, and the message names mail_label.
      id = R.id.mail_label;
      TextView mailLabel = ViewBindings.findChildViewById(rootView, id);
      if (mailLabel == null) {
        break missingId;
      }

      id = R.id.mail_text;
      TextView mailText = ViewBindings.findChildViewById(rootView, id);
      if (mailText == null) {
        break missingId;
      }

      // All twelve views are resolved here, and the cast needs a LinearLayout root.
      return new FragmentLoyaltyRegistrationBinding((LinearLayout) rootView, headerText, titleText, authorizationCheckBox, gtcCheckBox, registerButton, subtitleText, customerNumberLabel, customerNumberText, userLabel, userText, mailLabel, mailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
