/*
 * Holds the loyalty score layout's header text, score list and more-info button in final fields.
 * bind looks up the three IDs in that order under the root and throws a NullPointerException
 * naming the first one not found. Both inflate overloads go through bind.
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

/** The views of layout/fragment_loyalty_score.xml. */
public final class FragmentLoyaltyScoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  /**
   * Cast to RecyclerView in bind; a view of another class under score_list throws
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView scoreList;

  @NonNull
  public final Button moreInfoButton;

  private FragmentLoyaltyScoreBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText, @NonNull RecyclerView scoreList, @NonNull Button moreInfoButton) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.scoreList = scoreList;
    this.moreInfoButton = moreInfoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoyaltyScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoyaltyScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent gives the root its layout parameters without attaching it. Attaching
    // happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_loyalty_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoyaltyScoreBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks here with id set to that lookup. For example, a missing
    // more_info_button means the header and list were found and the message names
    // more_info_button.
    missingId: {
      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.score_list;
      RecyclerView scoreList = ViewBindings.findChildViewById(rootView, id);
      if (scoreList == null) {
        break missingId;
      }

      id = R.id.more_info_button;
      Button moreInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoButton == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast.
      return new FragmentLoyaltyScoreBinding((LinearLayout) rootView, headerText, scoreList, moreInfoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
