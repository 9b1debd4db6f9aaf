package com.torlera.core.models.presenters;

/**
 * Receipt filter: only open receipts, or all.
 */
public enum ReceiptType {
    OPEN,
    ALL
}
