/*
 * Binds the plant_detail layout, a LinearLayout root holding a list, a primary and a secondary
 * button, and a primary text. inflate builds the tree, and bind resolves the four children by id
 * in that order. bind returns an instance only when all four are present and otherwise throws a
 * NullPointerException that names the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The views of layout/plant_detail.xml. */
public final class PlantDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView primaryText;

  private PlantDetailBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list, @NonNull Button primaryButton, @NonNull Button secondaryButton, @NonNull TextView primaryText) {
    this.rootView = rootView;
    this.list = list;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.primaryText = primaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlantDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is hard-coded false, and attaching is done by addView afterwards. This keeps the
   * inflated view itself as the value handed to bind, rather than the parent that LayoutInflater
   * returns when it attaches.
   */
  @NonNull
  public static PlantDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.plant_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlantDetailBinding bind(@NonNull View rootView) {
    int id;
    // For instance, if list is found but primary_button is not, id equals R.id.primary_button at
    // the break, and neither secondary_button nor primary_text is looked up.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      return new PlantDetailBinding((LinearLayout) rootView, list, primaryButton, secondaryButton, primaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
