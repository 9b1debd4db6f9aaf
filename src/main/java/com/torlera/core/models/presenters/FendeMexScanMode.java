package com.torlera.core.models.presenters;

/**
 * What the Scan \& Go scanner reads: product codes or serial numbers.
 */
public enum FendeMexScanMode {
    PRODUCT,
    SERIAL_NUMBER
}
