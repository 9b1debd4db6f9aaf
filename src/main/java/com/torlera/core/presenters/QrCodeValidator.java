/*
 * Lifecycle contract for a code checker: start, test individual codes, release.
 */
package com.torlera.core.presenters;

public interface QrCodeValidator {

    void start();

    boolean isValidCode(String code);

    void release();
}
