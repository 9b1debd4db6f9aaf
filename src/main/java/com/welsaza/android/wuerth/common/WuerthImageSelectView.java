/*
 * Three children share one FrameLayout: the select button, the image and the delete button.
 * setImage decides which of them show, so either the button alone is visible or the image is
 * visible with the delete button over its top end corner. The constructor ends in the empty state.
 * setup and setDeleteButtonClickListener only hand the outside listeners to the buttons, so
 * loading a picked image or clearing it is up to the caller, which then calls setImage with the
 * new bitmap or with null.
 */
package com.welsaza.android.wuerth.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.welsaza.android.wuerth.wuerthapp.R;

import iconfont.IconFont;

/**
 * Picks one image: a button with icon and label while empty; once an image is set it is shown with
 * a delete button over it.
 */
public class WuerthImageSelectView extends FrameLayout {

    private final Button selectButton;
    private final ImageView imageView;
    private final ImageButton deleteButton;

    public WuerthImageSelectView(Context context) {
        this(context, null);
    }

    public WuerthImageSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectButton = new Button(context);
        imageView = new ImageView(context);
        // With the WRAP_CONTENT height given below, this lets the view's height follow the
        // bitmap's aspect ratio at full width.
        imageView.setAdjustViewBounds(true);
        deleteButton = new ImageButton(context);
        deleteButton.setImageResource(R.drawable.ic_delete);
        deleteButton.setContentDescription(context.getString(R.string.button_delete));
        addView(selectButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Added last, so it is drawn above the image; the gravity pins it to the top end corner.
        addView(deleteButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.TOP | android.view.Gravity.END));
        setImage(null);
    }

    public void setup(String iconName, String label, View.OnClickListener onSelect) {
        selectButton.setText(label);
        // The relative start slot puts the icon before the label and mirrors it in right-to-left
        // layouts; a null name removes any icon.
        selectButton.setCompoundDrawablesRelativeWithIntrinsicBounds(iconName == null ? null
                : IconFont.drawable(getContext(), iconName, ContextCompat.getColor(getContext(), R.color.colorAccent)),
                null, null, null);
        selectButton.setOnClickListener(onSelect);
    }

    public void setDeleteButtonClickListener(View.OnClickListener onDelete) {
        deleteButton.setOnClickListener(onDelete);
    }

    /** null clears the image and offers the select button again. */
    public void setImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        boolean hasImage = bitmap != null;
        imageView.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        selectButton.setVisibility(hasImage ? View.GONE : View.VISIBLE);
    }
}
