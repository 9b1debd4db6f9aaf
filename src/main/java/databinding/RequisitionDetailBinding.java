/*
 * Wraps the requisition_detail layout, exposing a title text, a ViewPager and a TabLayout from a
 * LinearLayout root. Calls run inflate, then an optional manual attach, then bind, which confirms
 * the three children exist before building the immutable holder.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The views of layout/requisition_detail.xml. */
public final class RequisitionDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Stores references only; no adapter, listener or tab wiring happens here, so pairing the tabs
   * with the pager is not done by this binding.
   */
  private RequisitionDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull ViewPager viewPager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequisitionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequisitionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns the layout's own root, which is what
    // bind needs. Passing true would return parent instead and make the cast in bind fail.
    View root = inflater.inflate(R.layout.requisition_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequisitionDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If title_text and view_pager exist but tab_layout does not, the first two lookups succeed,
      // id ends as tab_layout, and bind throws naming it.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new RequisitionDetailBinding((LinearLayout) rootView, titleText, viewPager, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
