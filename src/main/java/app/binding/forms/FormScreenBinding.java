/*
 * Binds the form-screen layout, a LinearLayout root holding an app bar, a title, two image
 * pickers, three labels, a hint view and a submit button. inflate builds the tree, optionally adds
 * it to parent, and delegates to bind. bind queries the nine children one by one; on the first
 * null it leaves the labelled block and throws with that child's resource name, otherwise it
 * passes all of them to the private constructor. Since only bind constructs instances, each child
 * field has been checked non-null.
 */
package app.binding.forms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.welsaza.android.wuerth.common.WuerthHintView;
import com.welsaza.android.wuerth.common.WuerthImageSelectView;
import com.welsaza.android.wuerth.common.controls.WuerthButton;
import com.welsaza.android.wuerth.common.controls.WuerthTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.melberia.image.FormIds;
import app.melberia.image.FormLayouts;

public final class FormScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final WuerthImageSelectView firstImagePicker;

  @NonNull
  public final WuerthImageSelectView secondImagePicker;

  @NonNull
  public final WuerthTextView labelOne;

  @NonNull
  public final WuerthTextView labelThree;

  @NonNull
  public final WuerthTextView labelTwo;

  @NonNull
  public final WuerthHintView hintView;

  @NonNull
  public final WuerthTextView titleText;

  @NonNull
  public final WuerthButton submitButton;

  /**
   * The constructor takes labelOne, labelTwo, labelThree while the fields are declared labelOne,
   * labelThree, labelTwo; assignment is by name, so only positional calls such as the one in bind
   * must follow this parameter order.
   */
  private FormScreenBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull WuerthImageSelectView firstImagePicker,
      @NonNull WuerthImageSelectView secondImagePicker, @NonNull WuerthTextView labelOne,
      @NonNull WuerthTextView labelTwo, @NonNull WuerthTextView labelThree,
      @NonNull WuerthHintView hintView, @NonNull WuerthTextView titleText,
      @NonNull WuerthButton submitButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.firstImagePicker = firstImagePicker;
    this.secondImagePicker = secondImagePicker;
    this.labelOne = labelOne;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.hintView = hintView;
    this.titleText = titleText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not parent, is returned by inflate here because attachToRoot is false;
    // attaching is done by hand so bind always gets the layout's own root, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(FormLayouts.formScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // Lookups start with titleText, then appBar, the two pickers, the three labels, the hint and
    // the submit button. A layout lacking both titleText and submitButton reports only titleText,
    // since the first null ends the search.
    missingId: {
      id = FormIds.titleText;
      WuerthTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = FormIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = FormIds.firstImagePicker;
      WuerthImageSelectView firstImagePicker = ViewBindings.findChildViewById(rootView, id);
      if (firstImagePicker == null) {
        break missingId;
      }

      id = FormIds.secondImagePicker;
      WuerthImageSelectView secondImagePicker = ViewBindings.findChildViewById(rootView, id);
      if (secondImagePicker == null) {
        break missingId;
      }

      id = FormIds.labelOne;
      WuerthTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = FormIds.labelTwo;
      WuerthTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = FormIds.labelThree;
      WuerthTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      // The hint view is looked up by FormIds.formHint.
      id = FormIds.formHint;
      WuerthHintView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = FormIds.submitButton;
      WuerthButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after the nine lookups; titleText is passed near the end of
      // the argument list though it was found first.
      return new FormScreenBinding((LinearLayout) rootView, appBar, firstImagePicker,
          secondImagePicker, labelOne, labelTwo, labelThree, hintView, titleText, submitButton);
    }
    // id here names the failed lookup because each step assigns it before testing the result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
