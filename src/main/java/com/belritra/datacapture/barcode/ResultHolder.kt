package com.belritra.datacapture.barcode

/**
 * A result and the observer waiting for it.
 */
class ResultHolder<T>(private val result: ResultCallback<T>?, private val observer: Observer<T>?) {
    fun getResult(): ResultCallback<T>? = result

    fun getObserver(): Observer<T>? = observer
}
