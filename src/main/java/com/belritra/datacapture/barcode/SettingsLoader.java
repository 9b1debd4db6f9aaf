/*
 * Loads settings from Android shared preferences; usable as a lambda.
 */
package com.belritra.datacapture.barcode;

import android.content.SharedPreferences;

@FunctionalInterface
public interface SettingsLoader {
    void load(SharedPreferences prefs);
}
