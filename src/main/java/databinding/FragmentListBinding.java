/*
 * Resolves the list layout's header, RecyclerView, action button and ErrorView and holds them in
 * final fields. bind checks the four IDs in order and throws a NullPointerException with the first
 * missing ID's name. A returned binding therefore has all four views. Both inflate overloads build
 * the tree and end in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.welsaza.android.wuerth.common.controls.ErrorView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsaza.android.wuerth.wuerthapp.R;

/** The views of layout/fragment_list.xml. */
public final class FragmentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  /**
   * Found under the chat_list ID as a RecyclerView; the field name follows that ID.
   */
  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ErrorView errorView;

  private FragmentListBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText, @NonNull RecyclerView chatList, @NonNull Button actionButton, @NonNull ErrorView errorView) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.chatList = chatList;
    this.actionButton = actionButton;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, the root is added by addView after inflation, so parent must not
    // be null in that case.
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to it. For example, a missing action_button
    // means header_text and chat_list were found and error_view was never tried.
    missingId: {
      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.chat_list;
      RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast.
      return new FragmentListBinding((LinearLayout) rootView, headerText, chatList, actionButton, errorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
