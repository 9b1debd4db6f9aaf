/*
 * Behaves as a property subject that keeps one JSON value tagged with keyName, replays it to each
 * new subscriber, and pushes changes to every subscriber added so far.
 */
package com.belritra.datacapture.barcode

import com.belritra.datacapture.core.internal.sdk.analytics.NativePropertyBehaviorSubject
import com.belritra.datacapture.core.internal.sdk.analytics.NativePropertySubscriber
import org.json.JSONObject

internal class KeyedPropertyBehaviorSubject(val keyName: String) : NativePropertyBehaviorSubject() {
    private val subscribers = ArrayList<NativePropertySubscriber>()
    /**
     * Android's JSONObject drops a key that is put with a null value, so the initial value holds
     * only "key".
     */
    private var currentValue = JSONObject()
        .put("key", keyName)
        .put("value", null)

    override fun addSubscriber(subscriber: NativePropertySubscriber?) {
        subscribers.addPropertySubscriber(subscriber)
        // A new subscriber receives the current value at once.
        subscriber?.let { listOf(it).notifyPropertyValue(currentValue) }
    }

    override fun removeSubscriber(subscriber: NativePropertySubscriber?) {
        subscribers.removePropertySubscriber(subscriber)
    }

    fun setValue(newValue: JSONObject) {
        // JSONObject does not override equals, so this checks identity: passing the same instance
        // again is ignored, but a new object with equal contents still notifies. Subscribers are
        // notified before currentValue is replaced.
        if (newValue != this.currentValue) {
            subscribers.notifyPropertyValue(newValue)
            currentValue = newValue
        }
    }
}
