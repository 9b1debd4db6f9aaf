package com.torlera.core.models.views;

/**
 * A row of the privacy settings screen. Type 0 is a text row, type 1 a switch for one tool.
 */
public class PrivacySettingsDisplayItem {

    private int type;

    public int getType() {
        return type;
    }

    public PrivacySettingsDisplayItem setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * A switch for one tracking tool: its key, label, optional badge (new or changed), whether it
     * is on and whether it can be changed.
     */
    public static class SwitchItem extends PrivacySettingsDisplayItem {
        private String toolKey;
        private String label;
        private String badge;
        private boolean checked;
        private boolean enabled;

        public String getBadge() {
            return badge;
        }

        public String getLabel() {
            return label;
        }

        public String getToolKey() {
            return toolKey;
        }

        public boolean isChecked() {
            return checked;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public SwitchItem setBadge(String badge) {
            this.badge = badge;
            return this;
        }

        public SwitchItem setChecked(boolean checked) {
            this.checked = checked;
            return this;
        }

        public SwitchItem setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public SwitchItem setLabel(String label) {
            this.label = label;
            return this;
        }

        public SwitchItem setToolKey(String toolKey) {
            this.toolKey = toolKey;
            return this;
        }
    }

    /**
     * A text in a style (h1, h2, defaultText) with a top margin; a clickable text carries the key
     * of what it opens.
     */
    public static class TextItem extends PrivacySettingsDisplayItem {
        private String text;
        private String style;
        private int marginTop;
        private String key;
        private boolean clickableText;

        public String getKey() {
            return key;
        }

        public int getMarginTop() {
            return marginTop;
        }

        public String getStyle() {
            return style;
        }

        public String getText() {
            return text;
        }

        public boolean isClickableText() {
            return clickableText;
        }

        public TextItem setClickableText(boolean clickableText) {
            this.clickableText = clickableText;
            return this;
        }

        public TextItem setKey(String key) {
            this.key = key;
            return this;
        }

        public TextItem setMarginTop(int marginTop) {
            this.marginTop = marginTop;
            return this;
        }

        public TextItem setStyle(String style) {
            this.style = style;
            return this;
        }

        public TextItem setText(String text) {
            this.text = text;
            return this;
        }
    }
}
