/*
 * Builds a BarcodeFindFeedback from JSON: when a "found" key is present it is deserialized into
 * the found feedback, otherwise the default feedback is returned.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.barcode.find.feedback.BarcodeFindFeedback
import com.belritra.datacapture.core.internal.sdk.common.feedback.FeedbackDeserializer
import com.belritra.datacapture.core.json.JsonValue

fun parseFindFeedback(json: JsonValue): BarcodeFindFeedback {
  return if (json.contains("found")) {
    BarcodeFindFeedback().apply {
      found = FeedbackDeserializer.fromJson(json.requireByKey("found"))
    }
  } else {
    BarcodeFindFeedback.defaultFeedback()
  }
}
