/*
 * Receives toast settings together with a JSON feedback value, passed in one call.
 */
package com.belritra.datacapture.barcode;

import com.belritra.datacapture.barcode.spark.ui.SparkScanToastSettings;
import com.belritra.datacapture.core.json.JsonValue;

public interface ToastSettingsListener {
    void applyToastSettings(
        SparkScanToastSettings toastSettings,
        JsonValue feedback
    );
}
