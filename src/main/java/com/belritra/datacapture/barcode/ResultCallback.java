/*
 * A generic single-method callback that passes one result of type T to onResult.
 */
package com.belritra.datacapture.barcode;

public interface ResultCallback<T> {
    void onResult(T result);
}
