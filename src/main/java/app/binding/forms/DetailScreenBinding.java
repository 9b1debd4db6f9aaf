/*
 * Binds the detail-screen layout, whose root is a NestedScrollView, to typed fields for three
 * section layouts, two images and three text views. inflate creates the tree, optionally attaches
 * it, then hands it to bind. bind looks up each required child in a fixed order and either builds
 * the binding or throws with the resource name of the first absent id. The constructor is private
 * and reached only from bind, so every child field of an instance has passed a null check.
 */
package app.binding.forms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.welsaza.android.wuerth.common.controls.WuerthTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.melberia.image.FormIds;
import app.melberia.image.FormLayouts;

public final class DetailScreenBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionThree;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final WuerthTextView textOne;

  @NonNull
  public final WuerthTextView textThree;

  @NonNull
  public final WuerthTextView textTwo;

  /**
   * Parameters come in the order sectionOne, sectionThree, sectionTwo and textOne, textThree,
   * textTwo, which differs from the lookup order in bind; arguments of the same type can be
   * swapped without a compile error, so keep calls matched by name.
   */
  private DetailScreenBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout sectionOne,
      @NonNull LinearLayout sectionThree, @NonNull LinearLayout sectionTwo,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull WuerthTextView textOne,
      @NonNull WuerthTextView textThree, @NonNull WuerthTextView textTwo) {
    this.rootView = rootView;
    this.sectionOne = sectionOne;
    this.sectionThree = sectionThree;
    this.sectionTwo = sectionTwo;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.textOne = textOne;
    this.textThree = textThree;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false keeps the layout root as the result while still
    // taking layout params from parent; addView below then attaches it, which needs a non-null
    // parent.
    View root = inflater.inflate(FormLayouts.detailScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // Lookups run sectionOne, sectionTwo, imageOne, textOne, sectionThree, imageTwo, textTwo, then
    // textThree. For example, if both sectionTwo and imageTwo are absent, control breaks at
    // sectionTwo with id holding FormIds.sectionTwo, and only that id is reported.
    missingId: {
      id = FormIds.sectionOne;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = FormIds.sectionTwo;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = FormIds.imageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = FormIds.textOne;
      WuerthTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = FormIds.sectionThree;
      LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = FormIds.imageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = FormIds.textTwo;
      WuerthTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = FormIds.labelOne;
      // The field textThree is filled from the view with id FormIds.labelOne.
      WuerthTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // The root is cast only after all eight children are found, so a root of another type raises
      // ClassCastException only once every lookup has succeeded.
      return new DetailScreenBinding((NestedScrollView) rootView, sectionOne, sectionThree,
          sectionTwo, imageOne, imageTwo, textOne, textThree, textTwo);
    }
    // Reached only by a break, when id still holds the id whose lookup returned null;
    // getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
