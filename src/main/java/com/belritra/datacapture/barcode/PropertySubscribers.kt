package com.belritra.datacapture.barcode

import com.belritra.datacapture.core.internal.sdk.analytics.NativePropertySubscriber
import org.json.JSONObject

/** Adds subscriber once; null is ignored. */
internal fun MutableList<NativePropertySubscriber>.addPropertySubscriber(subscriber: NativePropertySubscriber?) {
    if (subscriber != null && subscriber !in this) add(subscriber)
}

internal fun MutableList<NativePropertySubscriber>.removePropertySubscriber(subscriber: NativePropertySubscriber?) {
    remove(subscriber)
}

/** Sends value as JSON text to every subscriber. */
internal fun List<NativePropertySubscriber>.notifyPropertyValue(value: JSONObject) {
    val json = value.toString()
    forEach { it.onPropertyValue(json) }
}
