/*
 * Holds the quotation list filter: a search term, a period given by its type and its from and to
 * values, and flags for showing active and inactive quotations. Setters return this for chaining.
 * Both flags are primitives and read false until they are set, and the strings read null.
 */
package com.torlera.core.models.presenters;

public class QuotationFilterEvent {
    /**
     * The period bounds are plain strings. Nothing here parses them or checks that periodFrom
     * comes before periodTo.
     */
    private String periodFrom;
    private boolean showActive;
    private boolean showInactive;
    private String periodType;
    private String searchTerm;
    private String periodTo;

    public String getPeriodFrom() {
        return periodFrom;
    }

    public QuotationFilterEvent setPeriodFrom(String periodFrom) {
        this.periodFrom = periodFrom;
        return this;
    }

    public boolean isShowActive() {
        return showActive;
    }

    public QuotationFilterEvent setShowActive(boolean showActive) {
        this.showActive = showActive;
        return this;
    }

    public boolean isShowInactive() {
        return showInactive;
    }

    public QuotationFilterEvent setShowInactive(boolean showInactive) {
        this.showInactive = showInactive;
        return this;
    }

    public String getPeriodType() {
        return periodType;
    }

    public QuotationFilterEvent setPeriodType(String periodType) {
        this.periodType = periodType;
        return this;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public QuotationFilterEvent setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
        return this;
    }

    public String getPeriodTo() {
        return periodTo;
    }

    public QuotationFilterEvent setPeriodTo(String periodTo) {
        this.periodTo = periodTo;
        return this;
    }
}
