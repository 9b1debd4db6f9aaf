package com.torlera.core.models.views;

public class PrivacySettingsDisplayItem {
    private int type;

    public PrivacySettingsDisplayItem setType(int type) {
        this.type = type;
        return this;
    }

    public static class SwitchItem {
        private String badge;
        private boolean enabled;
        private String toolKey;
        private boolean checked;
        private String label;

        public SwitchItem() {}

        public String getBadge() {
            return badge;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public String getToolKey() {
            return toolKey;
        }

        public SwitchItem setToolKey(String toolKey) {
            this.toolKey = toolKey;
            return this;
        }

        public boolean isChecked() {
            return checked;
        }

        public SwitchItem setLabel(String label) {
            this.label = label;
            return this;
        }
    }

    public static class TextItem {

        public TextItem() {}
    }
}
