/*
 * The constructor sets all three criteria together. Chained setters then change one criterion at a
 * time on the same instance, so every holder of that instance sees the change.
 */
package com.torlera.core.models.presenters;

/**
 * Which receipts to list (open or all) and how to sort them.
 */
public class GetReceiptsQuery {

    private ReceiptType receiptType;
    private ReceiptSortType sortType;
    private SortDirection sortDirection;

    /**
     * No null checks: each argument is stored as given.
     */
    public GetReceiptsQuery(ReceiptType receiptType, ReceiptSortType sortType, SortDirection sortDirection) {
        this.receiptType = receiptType;
        this.sortType = sortType;
        this.sortDirection = sortDirection;
    }

    public ReceiptType getReceiptType() {
        return receiptType;
    }

    public SortDirection getSortDirection() {
        return sortDirection;
    }

    public ReceiptSortType getSortType() {
        return sortType;
    }

    public GetReceiptsQuery setReceiptType(ReceiptType receiptType) {
        this.receiptType = receiptType;
        return this;
    }

    public GetReceiptsQuery setSortDirection(SortDirection sortDirection) {
        this.sortDirection = sortDirection;
        return this;
    }

    public GetReceiptsQuery setSortType(ReceiptSortType sortType) {
        this.sortType = sortType;
        return this;
    }
}
