/*
 * Connects a barcode-count toolbar view to SharedPreferences so that its four on/off toggles
 * (audio, haptic, strap mode, color scheme) are read from and written back to the same four
 * boolean keys. createToolbarViewHolder builds the holder with state loaded from those keys and
 * keeps it. attachTo then places its view in a container and disables it until updateVisibility
 * applies the enabled flag. Button presses go through the inner ToolbarPreferenceListener, which
 * saves each new value before passing it to the outer listener set by setListener. applyFeedback,
 * savePreference and loadFeedbackState read the same keys, so each key name must stay identical
 * across all of these methods.
 */
package com.belritra.datacapture.barcode

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.belritra.datacapture.barcode.count.capture.BarcodeCount
import com.belritra.datacapture.barcode.count.feedback.BarcodeCountFeedback
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountToolbarSettings
import com.belritra.datacapture.barcode.internal.module.count.ui.toolbar.BarcodeCountToolbarHandler
import com.belritra.datacapture.barcode.internal.module.count.ui.toolbar.BarcodeCountToolbarViewHolder

internal class BarcodeCountToolbarController(
    private val preferences: SharedPreferences
) : BarcodeCountToolbarHandler {

    /**
     * Null until createToolbarViewHolder runs; every method that touches it uses a safe call, so
     * calls made before then do nothing to the view.
     */
    private var viewHolder: BarcodeCountToolbarViewHolder? = null
    internal val layoutHelper = ViewGroupHolder()
    private var listener: ToolbarToggles? = null
    /**
     * Starts true, but setEnabled only stores the flag; the holder sees it only when
     * updateVisibility runs.
     */
    private var enabled = true
    private var settings: BarcodeCountToolbarSettings = BarcodeCountToolbarSettings()

    fun getViewHolder(): BarcodeCountToolbarViewHolder? = viewHolder

    fun getListener(): ToolbarToggles? = listener

    override fun attachTo(container: FrameLayout) {
        layoutHelper.viewGroup = container
        layoutHelper.addOrMoveView(ViewProviderAction(this), viewHolder?.getView())
        // Disables the view that was just placed; it stays disabled until updateVisibility pushes
        // the stored enabled flag, so that call has to follow attachTo.
        viewHolder?.setEnabled(false)
    }

    override fun setToolbarVisible(visible: Boolean) {
        viewHolder?.setToolbarVisible(visible)
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun isEnabled() = enabled

    override fun setListener(listener: ToolbarToggles?) {
        this.listener = listener
    }

    override fun getViewHolderOrNull(): BarcodeCountToolbarViewHolder? = viewHolder

    override fun updateVisibility() {
        viewHolder?.setEnabled(enabled)
        // Refresh runs only when enabled, so a disabled toolbar keeps whatever it last showed.
        if (enabled) viewHolder?.refresh()
    }

    override fun applyFeedback(mode: BarcodeCount) {
        // A missing key counts as false, so with nothing stored defaultFeedback is asked for audio
        // and haptics both off.
        val audioFeedback: Boolean = preferences.getBoolean("barcode_count_toolbar_audio_feedback_key", false)
        val hapticFeedback: Boolean = preferences.getBoolean("barcode_count_toolbar_haptic_feedback_key", false)
        val feedback: BarcodeCountFeedback = BarcodeCountFeedback.defaultFeedback(audioFeedback, hapticFeedback)
        mode.feedback = feedback
    }

    override fun isPreferenceOn(key: String): Boolean = preferences.getBoolean(key, false)

    override fun setSettings(settings: BarcodeCountToolbarSettings) {
        // Keeps a clone, so later edits to the caller's settings object do not change the toolbar
        // until setSettings is called again.
        this.settings = settings.clone()
        updateButtonTexts()
    }

    @SuppressLint("ApplySharedPref")
    override fun savePreference(key: String, value: Boolean) {
        preferences
            .edit()
            .putBoolean(key, value)
            .apply()
        // apply() updates the in-memory preferences at once and writes to disk later, so the
        // posted loadFeedbackState already reads the new value; the view update is posted through
        // the layout helper rather than made directly here.
        layoutHelper.postToViewGroup { getViewHolder()?.setState(loadFeedbackState()) }
    }

    /**
     * Does nothing while viewHolder is null, and createToolbarViewHolder does not call it, so
     * texts stored by setSettings reach a new holder only once this runs again.
     */
    fun updateButtonTexts() {
        viewHolder?.apply {
            setAudioOnButtonText(settings.audioOnButtonText)
            setAudioOffButtonText(settings.audioOffButtonText)
            setAudioButtonContentDescription(settings.audioButtonContentDescription)

            setVibrationOnButtonText(settings.vibrationOnButtonText)
            setVibrationOffButtonText(settings.vibrationOffButtonText)
            setVibrationButtonContentDescription(settings.vibrationButtonContentDescription)

            setStrapModeOnButtonText(settings.strapModeOnButtonText)
            setStrapModeOffButtonText(settings.strapModeOffButtonText)
            setStrapModeButtonContentDescription(settings.strapModeButtonContentDescription)
            setColorSchemeOnButtonText(settings.colorSchemeOnButtonText)
            setColorSchemeOffButtonText(settings.colorSchemeOffButtonText)
            setColorSchemeButtonContentDescription(settings.colorSchemeButtonContentDescription)
        }
    }

    private fun loadFeedbackState(): BarcodeCountToolbarState {
        return BarcodeCountToolbarState(
            preferences.getBoolean("barcode_count_toolbar_audio_feedback_key", false),
            preferences.getBoolean("barcode_count_toolbar_haptic_feedback_key", false),
            preferences.getBoolean("barcode_count_toolbar_strap_mode_key", false),
            preferences.getBoolean("barcode_count_toolbar_color_scheme_key", false)
        )
    }

    /**
     * Creates view holder of toolbar.
     *
     * @param context Context of the view
     * @return a view holder corresponding to parameters
     */
    fun createToolbarViewHolder(context: Context): BarcodeCountToolbarViewHolder {
        return BarcodeCountToolbarViewHolder(
            context,
            layoutHelper.viewGroup,
            BarcodeCountToolbarState(
                preferences.getBoolean("barcode_count_toolbar_audio_feedback_key", false),
                preferences.getBoolean("barcode_count_toolbar_haptic_feedback_key", false),
                preferences.getBoolean("barcode_count_toolbar_strap_mode_key", false),
                preferences.getBoolean("barcode_count_toolbar_color_scheme_key", false)
            )
        ).apply {
            val view = getView()
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.TOP
            setListener(ToolbarPreferenceListener())
            view.layoutParams = layoutParams
            // Storing the holder here is what lets the other methods reach the view; a second call
            // replaces the earlier holder.
            this@BarcodeCountToolbarController.viewHolder = this
        }
    }

    /**
     * Each toggle first writes its key and then forwards the same value to listener, so a listener
     * that reads preferences during the call sees the new value; with no listener set, the value
     * is still saved.
     */
    private inner class ToolbarPreferenceListener : ToolbarToggles {

        override fun setAudioFeedbackEnabled(enabled: Boolean) {
            preferences
                .edit()
                ?.putBoolean("barcode_count_toolbar_audio_feedback_key", enabled)
                ?.apply()
            listener?.setAudioFeedbackEnabled(enabled)
        }

        override fun setHapticFeedbackEnabled(enabled: Boolean) {
            preferences
                .edit()
                ?.putBoolean("barcode_count_toolbar_haptic_feedback_key", enabled)
                ?.apply()
            listener?.setHapticFeedbackEnabled(enabled)
        }

        override fun setStrapModeEnabled(enabled: Boolean) {
            preferences
                .edit()
                ?.putBoolean("barcode_count_toolbar_strap_mode_key", enabled)
                ?.apply()
            listener?.setStrapModeEnabled(enabled)
        }

        override fun setColorFilterEnabled(enabled: Boolean) {
            preferences
                .edit()
                ?.putBoolean("barcode_count_toolbar_color_scheme_key", enabled)
                ?.apply()
            listener?.setColorFilterEnabled(enabled)
        }
    }
}
