// Stand-in for the scanning SDK's count toolbar view: four toggle buttons (audio, vibration, strap mode,
// colour scheme) showing a BarcodeCountToolbarState and reporting taps to ToolbarToggles.
package com.belritra.datacapture.barcode.internal.module.count.ui.toolbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.belritra.datacapture.barcode.BarcodeCountToolbarState;
import com.belritra.datacapture.barcode.ToolbarToggles;

public class BarcodeCountToolbarViewHolder {
    private final LinearLayout view;
    private final ToggleButton audio;
    private final ToggleButton vibration;
    private final ToggleButton strapMode;
    private final ToggleButton colorScheme;
    private ToolbarToggles listener;
    private BarcodeCountToolbarState state;

    public BarcodeCountToolbarViewHolder(Context context, ViewGroup parent, BarcodeCountToolbarState state) {
        view = new LinearLayout(context);
        audio = add(context);
        vibration = add(context);
        strapMode = add(context);
        colorScheme = add(context);
        audio.setOnClickListener(v -> { if (listener != null) listener.setAudioFeedbackEnabled(audio.isChecked()); });
        vibration.setOnClickListener(v -> { if (listener != null) listener.setHapticFeedbackEnabled(vibration.isChecked()); });
        strapMode.setOnClickListener(v -> { if (listener != null) listener.setStrapModeEnabled(strapMode.isChecked()); });
        colorScheme.setOnClickListener(v -> { if (listener != null) listener.setColorFilterEnabled(colorScheme.isChecked()); });
        setState(state);
    }

    private ToggleButton add(Context context) {
        ToggleButton button = new ToggleButton(context);
        view.addView(button);
        return button;
    }

    public View getView() { return view; }


    public void setState(BarcodeCountToolbarState state) {
        this.state = state;
        refresh();
    }

    public void refresh() {
        audio.setChecked(state.isAudioFeedback());
        vibration.setChecked(state.isHapticFeedback());
        strapMode.setChecked(state.isStrapMode());
        colorScheme.setChecked(state.isColorFilter());
    }

    public void setEnabled(boolean enabled) {
        for (int i = 0; i < view.getChildCount(); i++) view.getChildAt(i).setEnabled(enabled);
    }

    public void setToolbarVisible(boolean visible) { view.setVisibility(visible ? View.VISIBLE : View.GONE); }

    public void setListener(ToolbarToggles listener) { this.listener = listener; }

    public void setAudioOnButtonText(String text) { audio.setTextOn(text); }
    public void setAudioOffButtonText(String text) { audio.setTextOff(text); }
    public void setAudioButtonContentDescription(String text) { audio.setContentDescription(text); }
    public void setVibrationOnButtonText(String text) { vibration.setTextOn(text); }
    public void setVibrationOffButtonText(String text) { vibration.setTextOff(text); }
    public void setVibrationButtonContentDescription(String text) { vibration.setContentDescription(text); }
    public void setStrapModeOnButtonText(String text) { strapMode.setTextOn(text); }
    public void setStrapModeOffButtonText(String text) { strapMode.setTextOff(text); }
    public void setStrapModeButtonContentDescription(String text) { strapMode.setContentDescription(text); }
    public void setColorSchemeOnButtonText(String text) { colorScheme.setTextOn(text); }
    public void setColorSchemeOffButtonText(String text) { colorScheme.setTextOff(text); }
    public void setColorSchemeButtonContentDescription(String text) { colorScheme.setContentDescription(text); }
}
