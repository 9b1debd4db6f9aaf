package com.torlera.core.models.views;

import java.util.List;

public class QuotationFilterDisplayItem {
    private String selectedPeriod;
    private List<QuotationFilterDisplayItem.ActivityOptions> activityOptions;

    public String getSelectedPeriod() {
        return selectedPeriod;
    }

    public List<QuotationFilterDisplayItem.ActivityOptions> getActivityOptions() {
        return activityOptions;
    }

    public static class ActivityOptions {
        private boolean checked;

        public boolean isChecked() {
            return checked;
        }
    }
}
