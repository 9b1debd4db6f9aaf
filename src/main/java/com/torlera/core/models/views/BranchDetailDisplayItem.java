package com.torlera.core.models.views;

/**
 * Parts of the branch detail screen: its buttons and quick actions.
 */
public class BranchDetailDisplayItem {

    public static class BranchButton {

        public enum ButtonType {
            OPEN_TOKEN,
            LOGIN_TOKEN,
            SCAN_AND_GO
        }

        private ButtonType buttonType;
        private String title;
        private String color;

        public BranchButton() {
        }

        public BranchButton(ButtonType buttonType, String title, String color) {
            this.buttonType = buttonType;
            this.title = title;
            this.color = color;
        }

        public ButtonType getButtonType() {
            return buttonType;
        }

        public String getTitle() {
            return title;
        }

        /** The text colour ("#RRGGBB"), or null for the theme's. */
        public String getColor() {
            return color;
        }
    }

    /** A row's label (title) and the text it shows. */
    public static class Description {
        private String title;
        private String text;

        public Description() {
        }

        public Description(String title, String text) {
            this.title = title;
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * A quick action (call, mail, add to contacts, route) with the text it acts on, e.g. the phone
     * number.
     */
    public static class QuickAction {

        public enum QuickActionType {
            PHONE,
            MAIL,
            ADD_TO_CONTACT,
            ROUTE
        }

        private QuickActionType quickActionType;
        private Description description;

        public QuickAction() {
        }

        public QuickAction(QuickActionType quickActionType, String title, String text) {
            this.quickActionType = quickActionType;
            this.description = new Description(title, text);
        }

        public Description getDescription() {
            return description;
        }

        public QuickActionType getQuickActionType() {
            return quickActionType;
        }
    }
}
