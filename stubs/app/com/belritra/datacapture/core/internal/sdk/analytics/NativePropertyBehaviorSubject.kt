// Stand-in for the scanning SDK's native property subject and its subscriber (a property value sent as
// JSON text).
package com.belritra.datacapture.core.internal.sdk.analytics

abstract class NativePropertyBehaviorSubject {
    abstract fun addSubscriber(subscriber: NativePropertySubscriber?)
    abstract fun removeSubscriber(subscriber: NativePropertySubscriber?)
}

fun interface NativePropertySubscriber {
    fun onPropertyValue(json: String)
}
