/*
 * Its values can't change after construction: the constructor takes all eight values and the class
 * offers only getters.
 */
package com.torlera.core.models.views;

/**
 * One quote in the quotations list: number (the key of its detail), title, dates, state, total and
 * whether the customer has not opened it yet.
 */
public class QuotationOverviewDisplayItem {
    private String quotationId;
    private String title;
    private String dateText;
    private String validUntilText;
    private String statusText;
    private String totalText;
    /**
     * unseen and active are adjacent booleans in the constructor, so swapping them at a call site
     * compiles yet shows an active quote as unseen and the other way round.
     */
    private boolean unseen;
    private boolean active;

    /**
     * Arguments are positional, and six Strings in a row mean a swapped dateText and
     * validUntilText is not caught by the compiler.
     */
    public QuotationOverviewDisplayItem(String quotationId, String title, String dateText, String validUntilText,
                                        String statusText, String totalText, boolean unseen, boolean active) {
        this.quotationId = quotationId;
        this.title = title;
        this.dateText = dateText;
        this.validUntilText = validUntilText;
        this.statusText = statusText;
        this.totalText = totalText;
        this.unseen = unseen;
        this.active = active;
    }

    public String getQuotationId() {
        return quotationId;
    }

    public String getTitle() {
        return title;
    }

    public String getDateText() {
        return dateText;
    }

    public String getValidUntilText() {
        return validUntilText;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getTotalText() {
        return totalText;
    }

    public boolean isUnseen() {
        return unseen;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * A nested three-value enum that no field of this class uses; other code can name it through
     * this class.
     */
    public enum AddToCartState {
        LOADING, SUCCESS, FAILED
    }
}
