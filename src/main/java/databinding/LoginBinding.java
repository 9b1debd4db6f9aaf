/*
 * Exposes the eighteen named views of the login layout, which is rooted in a LinearLayout. They
 * are five text inputs, four row containers, a progress login button, a register button, four text
 * labels, a logo, an options container and a plain focus view. Callers obtain an instance from
 * inflate or bind, and both end in bind, which resolves the eighteen ids one after another. Any
 * absent view ends the scan at that id and produces a NullPointerException naming it, so every
 * public field of a returned object is non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.welsaza.android.wuerth.common.controls.ProgressButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The views of layout/login.xml. */
public final class LoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five tv fields from here to tvPassword are typed EditText, so they hold editable input
   * even though they share a prefix with the TextView fields below.
   */
  @NonNull
  public final EditText tvCustomer;

  @NonNull
  public final EditText tvPartner;

  @NonNull
  public final EditText tvNumber;

  @NonNull
  public final EditText tvUserName;

  @NonNull
  public final EditText tvPassword;

  @NonNull
  public final LinearLayout layoutCustomer;

  @NonNull
  public final LinearLayout layoutPartner;

  @NonNull
  public final LinearLayout layoutMobile;

  @NonNull
  public final LinearLayout layoutUserName;

  /**
   * Typed as ProgressButton from the controls package rather than a platform Button, unlike
   * btnRegister.
   */
  @NonNull
  public final ProgressButton btnLogin;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final TextView registerTitle;

  @NonNull
  public final TextView registerSubtitle;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final ImageView imgCompanyLogo;

  @NonNull
  public final LinearLayout loginOptionsContainer;

  /**
   * Bound as a plain View, so only View methods are available on it without a cast; bind still
   * requires the hidden_focus_view id to exist.
   */
  @NonNull
  public final View hiddenFocusView;

  /**
   * The nineteen parameters follow the same order as the lookups in bind and the arguments at its
   * return, so adding a view means changing all three places together.
   */
  private LoginBinding(@NonNull LinearLayout rootView, @NonNull EditText tvCustomer, @NonNull EditText tvPartner, @NonNull EditText tvNumber, @NonNull EditText tvUserName, @NonNull EditText tvPassword, @NonNull LinearLayout layoutCustomer, @NonNull LinearLayout layoutPartner, @NonNull LinearLayout layoutMobile, @NonNull LinearLayout layoutUserName, @NonNull ProgressButton btnLogin, @NonNull Button btnRegister, @NonNull TextView registerTitle, @NonNull TextView registerSubtitle, @NonNull TextView tvCountryCode, @NonNull TextView tvError, @NonNull ImageView imgCompanyLogo, @NonNull LinearLayout loginOptionsContainer, @NonNull View hiddenFocusView) {
    this.rootView = rootView;
    this.tvCustomer = tvCustomer;
    this.tvPartner = tvPartner;
    this.tvNumber = tvNumber;
    this.tvUserName = tvUserName;
    this.tvPassword = tvPassword;
    this.layoutCustomer = layoutCustomer;
    this.layoutPartner = layoutPartner;
    this.layoutMobile = layoutMobile;
    this.layoutUserName = layoutUserName;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.registerTitle = registerTitle;
    this.registerSubtitle = registerSubtitle;
    this.tvCountryCode = tvCountryCode;
    this.tvError = tvError;
    this.imgCompanyLogo = imgCompanyLogo;
    this.loginOptionsContainer = loginOptionsContainer;
    this.hiddenFocusView = hiddenFocusView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses attachToRoot false even when a parent is given, so the root picks up
   * parent-derived layout params but is attached only by the explicit addView. A null parent with
   * attachToParent true throws at that call.
   */
  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order. If, say, tv_user_name and tv_password are both missing, the
    // scan stops at tv_user_name and the message names only that id, so fixing one missing view
    // can reveal the next.
    missingId: {
      id = R.id.tv_customer;
      EditText tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tv_partner;
      EditText tvPartner = ViewBindings.findChildViewById(rootView, id);
      if (tvPartner == null) {
        break missingId;
      }

      id = R.id.tv_number;
      EditText tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      EditText tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_password;
      EditText tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.layout_customer;
      LinearLayout layoutCustomer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomer == null) {
        break missingId;
      }

      id = R.id.layout_partner;
      LinearLayout layoutPartner = ViewBindings.findChildViewById(rootView, id);
      if (layoutPartner == null) {
        break missingId;
      }

      id = R.id.layout_mobile;
      LinearLayout layoutMobile = ViewBindings.findChildViewById(rootView, id);
      if (layoutMobile == null) {
        break missingId;
      }

      id = R.id.layout_user_name;
      LinearLayout layoutUserName = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserName == null) {
        break missingId;
      }

      id = R.id.btn_login;
      ProgressButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.register_title;
      TextView registerTitle = ViewBindings.findChildViewById(rootView, id);
      if (registerTitle == null) {
        break missingId;
      }

      id = R.id.register_subtitle;
      TextView registerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (registerSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      // tv_error is also an id in FragmentSubscriptionsBinding; the same resource id is resolved
      // separately within each layout's tree, so each binding finds its own view.
      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.img_company_logo;
      ImageView imgCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgCompanyLogo == null) {
        break missingId;
      }

      id = R.id.login_options_container;
      LinearLayout loginOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginOptionsContainer == null) {
        break missingId;
      }

      id = R.id.hidden_focus_view;
      View hiddenFocusView = ViewBindings.findChildViewById(rootView, id);
      if (hiddenFocusView == null) {
        break missingId;
      }

      // All eighteen lookups have succeeded at this point; the cast of rootView assumes the login
      // layout's root is a LinearLayout.
      return new LoginBinding((LinearLayout) rootView, tvCustomer, tvPartner, tvNumber, tvUserName, tvPassword, layoutCustomer, layoutPartner, layoutMobile, layoutUserName, btnLogin, btnRegister, registerTitle, registerSubtitle, tvCountryCode, tvError, imgCompanyLogo, loginOptionsContainer, hiddenFocusView);
    }
    // getResourceName resolves the int captured before the failing lookup into a package:id/name
    // string, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
