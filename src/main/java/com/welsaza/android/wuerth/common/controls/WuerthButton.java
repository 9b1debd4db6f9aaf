package com.welsaza.android.wuerth.common.controls;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

import iconfont.IconFont;

/** The app's button; it may carry an icon of the app's icon font after its text. */
public class WuerthButton extends MaterialButton {

    public WuerthButton(Context context) {
        super(context);
    }

    public WuerthButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRightIcon(String iconName) {
        setIcon(iconName == null ? null : IconFont.drawable(getContext(), iconName, getCurrentTextColor()));
        setIconGravity(ICON_GRAVITY_TEXT_END);
    }
}
