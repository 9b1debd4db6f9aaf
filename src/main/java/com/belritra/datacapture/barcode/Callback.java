/*
 * Declares a no-argument, no-result action usable as a lambda.
 */
package com.belritra.datacapture.barcode;

@FunctionalInterface
public interface Callback {
    void run();
}
