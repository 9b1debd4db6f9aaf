/*
 * Holds one subscription row: its id, whether it may be edited, and texts and a color for its
 * title, article count, interval, next run, state and hint. The constructor fills all nine fields.
 * Every field but hintText can later be replaced through a setter that returns this.
 */
package com.torlera.core.models.views;

public class SubscriptionsDisplayItem {
    private String requisitionId;
    private boolean editable;
    private String title;
    /**
     * articleCount is a String, so the count arrives already formatted and cannot be summed or
     * compared as a number here.
     */
    private String articleCount;
    private String interval;
    private String nextRun;
    private String stateText;
    private String stateColor;
    /**
     * hintText has no setter, so it keeps the value given to the constructor.
     */
    private String hintText;

    /**
     * Takes nine positional arguments, eight of them Strings. stateText and stateColor sit side by
     * side, so swapping them compiles but shows the color as the state text.
     */
    public SubscriptionsDisplayItem(String requisitionId, boolean editable, String title, String articleCount,
                                    String interval, String nextRun, String stateText, String stateColor,
                                    String hintText) {
        this.requisitionId = requisitionId;
        this.editable = editable;
        this.title = title;
        this.articleCount = articleCount;
        this.interval = interval;
        this.nextRun = nextRun;
        this.stateText = stateText;
        this.stateColor = stateColor;
        this.hintText = hintText;
    }

    public String getRequisitionId() {
        return requisitionId;
    }

    public boolean isEditable() {
        return editable;
    }

    public String getTitle() {
        return title;
    }

    public String getArticleCount() {
        return articleCount;
    }

    public String getInterval() {
        return interval;
    }

    public String getNextRun() {
        return nextRun;
    }

    public String getStateText() {
        return stateText;
    }

    public String getStateColor() {
        return stateColor;
    }

    public String getHintText() {
        return hintText;
    }


    /**
     * Setters overwrite the constructor's values in place and return this, e.g.
     * item.setEditable(false).setStateText(t) changes one row object in a single chain.
     */
    public SubscriptionsDisplayItem setRequisitionId(String requisitionId) {
        this.requisitionId = requisitionId;
        return this;
    }

    public SubscriptionsDisplayItem setEditable(boolean editable) {
        this.editable = editable;
        return this;
    }

    public SubscriptionsDisplayItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public SubscriptionsDisplayItem setArticleCount(String articleCount) {
        this.articleCount = articleCount;
        return this;
    }

    public SubscriptionsDisplayItem setInterval(String interval) {
        this.interval = interval;
        return this;
    }

    public SubscriptionsDisplayItem setNextRun(String nextRun) {
        this.nextRun = nextRun;
        return this;
    }

    public SubscriptionsDisplayItem setStateText(String stateText) {
        this.stateText = stateText;
        return this;
    }

    public SubscriptionsDisplayItem setStateColor(String stateColor) {
        this.stateColor = stateColor;
        return this;
    }
}
