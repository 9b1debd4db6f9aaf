/*
 * Binds the fragment_text_item layout, a LinearLayout root holding one styled text view exposed as
 * styledText. inflate builds the tree and hands it to bind, which looks up that single child and
 * throws a NullPointerException with its resource name if it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.welsaza.android.wuerth.common.controls.WuerthTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The views of layout/fragment_text_item.xml. */
public final class FragmentTextItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WuerthTextView styledText;

  private FragmentTextItemBinding(@NonNull LinearLayout rootView, @NonNull WuerthTextView styledText) {
    this.rootView = rootView;
    this.styledText = styledText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflate call; when attachToParent is true the root is
   * added by addView, which needs a non-null parent.
   */
  @NonNull
  public static FragmentTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labeled block has one exit, so the only id the error can report is
    // styled_text.
    missingId: {
      id = R.id.styled_text;
      WuerthTextView styledText = ViewBindings.findChildViewById(rootView, id);
      if (styledText == null) {
        break missingId;
      }

      return new FragmentTextItemBinding((LinearLayout) rootView, styledText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
