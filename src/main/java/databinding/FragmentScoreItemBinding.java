/*
 * Wraps the fragment_score_item layout, a LinearLayout root holding two TextViews that it exposes
 * as final fields. inflate creates the view tree and hands it to bind, which resolves both
 * children by id or throws, naming the first one that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The views of layout/fragment_score_item.xml. */
public final class FragmentScoreItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView scoreCurrencyText;

  private FragmentScoreItemBinding(@NonNull LinearLayout rootView, @NonNull TextView scoreText, @NonNull TextView scoreCurrencyText) {
    this.rootView = rootView;
    this.scoreText = scoreText;
    this.scoreCurrencyText = scoreCurrencyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params come only from the XML and it stays
   * detached until the caller adds it.
   */
  @NonNull
  public static FragmentScoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_score_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScoreItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order; if both are missing, id still holds R.id.score_text at the
    // break and the error names that id.
    missingId: {
      id = R.id.score_text;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.score_currency_text;
      TextView scoreCurrencyText = ViewBindings.findChildViewById(rootView, id);
      if (scoreCurrencyText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new FragmentScoreItemBinding((LinearLayout) rootView, scoreText, scoreCurrencyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
