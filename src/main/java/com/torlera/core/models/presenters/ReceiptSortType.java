package com.torlera.core.models.presenters;

/**
 * Sort orders of the receipt list. Stored by name() and read back with valueOf.
 */
public enum ReceiptSortType {
    RECEIPT_DATE,
    DUE_DATE,
    VALUE
}
