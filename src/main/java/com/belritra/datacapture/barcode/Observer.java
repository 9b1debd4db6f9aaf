/*
 * Receives events, each delivered as a result callback of any type.
 */
package com.belritra.datacapture.barcode;

@FunctionalInterface
public interface Observer<T> {
    void onEvent(ResultCallback<? extends Object> t);
}
