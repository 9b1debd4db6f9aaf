package com.torlera.core.models.views;

public class BranchEventItem {
    private BranchEventItem.Description description;
    private String branchName;
    private long startMillis;
    private long endMillis;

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
