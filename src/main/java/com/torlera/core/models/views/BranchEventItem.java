/*
 * Carries one branch event as a dashboard entry and inherits the view type and identifiers of
 * DashboardDisplayItem. Every event value is fixed by the constructor, because neither this class
 * nor its Description has a setter.
 */
package com.torlera.core.models.views;

/**
 * An event of a branch as a dashboard entry: its title and text, the branch's name and its time.
 */
public class BranchEventItem extends DashboardDisplayItem {
    private BranchEventItem.Description description;
    private String branchName;
    private long startMillis;
    private long endMillis;

    public BranchEventItem(String title, String text, String branchName, long startMillis, long endMillis) {
        // Description has no setters, but the enclosing class may write its private fields
        // directly, so this constructor is the only place that fills them.
        this.description = new Description();
        this.description.title = title;
        this.description.text = text;
        this.branchName = branchName;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public BranchEventItem.Description getDescription() {
        return description;
    }

    public String getBranchName() {
        return branchName;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public long getEndMillis() {
        return endMillis;
    }

    public static class Description {
        private String title;
        private String text;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }
    }
}
