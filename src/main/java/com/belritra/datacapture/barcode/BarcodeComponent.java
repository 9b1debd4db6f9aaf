/*
 * Declares an empty abstract base type with no members.
 */
package com.belritra.datacapture.barcode;

public abstract class BarcodeComponent {
}
