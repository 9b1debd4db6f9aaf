/*
 * Checks four JSON readers of the barcode capture code: camera settings built from recommended
 * values unless switched off, find feedback with a default, scanning mode names, and hex colours
 * with a fallback.
 */
package com.belritra.datacapture.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import com.belritra.datacapture.barcode.find.feedback.BarcodeFindFeedback;
import com.belritra.datacapture.core.common.feedback.ResourceSound;
import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningMode;
import com.belritra.datacapture.core.json.JsonValue;
import com.belritra.datacapture.core.source.CameraSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarcodeJsonParsersTest {

    @Test
    public void cameraSettingsStartFromRecommendedUnlessTurnedOffAndTheFlagIsRemoved() throws Exception {
        JsonValue withoutFlag = new JsonValue("{\"zoomFactor\": 2}");
        CameraSettings recommended = CameraSettingsJsonParser.createCameraSettings(withoutFlag);
        assertEquals(2, recommended.getProperty("zoomFactor"));
        // preferredResolution is not in the JSON, so uhd4k comes from the recommended values the
        // parser starts from.
        assertEquals("uhd4k", recommended.getProperty("preferredResolution"));

        JsonValue off = new JsonValue("{\"usesRecommendedSettings\": false, \"zoomFactor\": 3}");
        CameraSettings plain = CameraSettingsJsonParser.createCameraSettings(off);
        assertEquals(3, plain.getProperty("zoomFactor"));
        assertNull(plain.getProperty("preferredResolution"));
        assertNull(plain.getProperty("usesRecommendedSettings"));
        // The parser consumes the flag: afterwards the input JsonValue no longer holds it, and the
        // settings carry no such property either.
        assertFalse(off.contains("usesRecommendedSettings"));
    }

    @Test
    public void findFeedbackReadsFoundOrFallsBackToTheDefault() {
        BarcodeFindFeedback parsed = BarcodeFindFeedbackParserKt.parseFindFeedback(
                new JsonValue("{\"found\": {\"sound\": {\"resource\": 7}}}"));
        // A found entry with only a sound keeps no vibration, so the default is not merged in
        // field by field.
        assertNull(parsed.getFound().getVibration());
        assertEquals(7, ((ResourceSound) parsed.getFound().getSound()).getResourceId());

        // Without a found key, both sound and vibration come from the default feedback.
        BarcodeFindFeedback fallback = BarcodeFindFeedbackParserKt.parseFindFeedback(new JsonValue("{\"other\": 1}"));
        assertNotNull(fallback.getFound().getVibration());
        assertNotNull(fallback.getFound().getSound());
    }

    @Test
    public void scanningModeNamesRoundTripAndUnknownNamesGiveInitial() {
        for (String name : new String[] {"ActiveExpanded", "Initial", "Idle", "Error", "Inactive"}) {
            assertEquals(name, CaptureStateNames.nameOf(ScanningModeParserKt.parseScanningMode(name, SparkScanScanningMode.DEFAULT)));
        }
        assertTrue(CaptureStateExtensionsKt.isActiveExpanded(ScanningModeParserKt.parseScanningMode("ActiveExpanded", SparkScanScanningMode.DEFAULT)));
        // Matching is case-sensitive: "idle" is not "Idle", so it gives the initial state.
        assertEquals(ScanningModeState.InitialState.INSTANCE, ScanningModeParserKt.parseScanningMode("idle", SparkScanScanningMode.DEFAULT));
    }

    @Test
    public void jsonColoursAreReadAsRgbaWithTheDefaultForMissingOrBadValues() {
        JsonValue json = new JsonValue("{\"half\": \"#FF000080\", \"green\": \"#00FF00\", \"bad\": \"red\"}");
        // The order is #RRGGBBAA: the last pair 80 is the alpha, so #FF000080 is red at alpha
        // 0x80.
        assertEquals(Color.argb(0x80, 0xFF, 0, 0), JsonColorReaderKt.readColor(json, "half", Color.BLUE));
        // Six digits give full alpha, so #00FF00 equals Color.GREEN.
        assertEquals(Color.GREEN, JsonColorReaderKt.readColor(json, "green", Color.BLUE));
        // A colour name like red is not parsed and gives the default, as a missing key does.
        assertEquals(Color.BLUE, JsonColorReaderKt.readColor(json, "bad", Color.BLUE));
        assertEquals(Color.BLUE, JsonColorReaderKt.readColor(json, "missing", Color.BLUE));
    }
}
