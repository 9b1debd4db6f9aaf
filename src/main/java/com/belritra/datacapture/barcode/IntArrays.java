/*
 * Shares the array {1, 2, 3, 4}; copyPrefix(2) returns {1, 2}, and decrementIndex returns n minus
 * one, throwing when n is zero.
 */
package com.belritra.datacapture.barcode;

public final class IntArrays {

    public static final int[] values = new int[]{1, 2, 3, 4};

    public static int decrementIndex(int n) {
        if (n == 0) {
            throw null;
        }
        return n - 1;
    }

    public static int[] copyPrefix(int n) {
        int[] copy = new int[n];
        System.arraycopy(values, 0, copy, 0, n);
        return copy;
    }
}
