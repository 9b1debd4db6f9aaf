package com.torlera.core.models.views;

import java.util.Map;

/**
 * The quotation filter as its screen shows it: the period chosen (a PERIOD_OPTION_... id) and the
 * activity options (ACTIVITY_OPTION_ACTIVE, ACTIVITY_OPTION_INACTIVE) by id, each with its title
 * and whether it is checked.
 */
public class QuotationFilterDisplayItem {
    private String selectedPeriod;
    private Map<String, QuotationFilterDisplayItem.ActivityOptions> activityOptions;

    public QuotationFilterDisplayItem(String selectedPeriod, Map<String, QuotationFilterDisplayItem.ActivityOptions> activityOptions) {
        this.selectedPeriod = selectedPeriod;
        this.activityOptions = activityOptions;
    }

    public String getSelectedPeriod() {
        return selectedPeriod;
    }

    public Map<String, QuotationFilterDisplayItem.ActivityOptions> getActivityOptions() {
        return activityOptions;
    }

    public static class ActivityOptions {
        private String title;
        private boolean checked;

        public ActivityOptions(String title, boolean checked) {
            this.title = title;
            this.checked = checked;
        }

        public String getTitle() {
            return title;
        }

        public boolean isChecked() {
            return checked;
        }
    }
}
