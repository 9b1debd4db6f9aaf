/*
 * Contract with one method for objects that free their resources when release is called.
 */
package com.belritra.datacapture.barcode;

public interface Releasable {
    void release();
}
