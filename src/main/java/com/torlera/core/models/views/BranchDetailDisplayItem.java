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

        public ButtonType getButtonType() {
            return buttonType;
        }
    }

    public static class Description {
        private String text;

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

        public Description getDescription() {
            return description;
        }

        public QuickActionType getQuickActionType() {
            return quickActionType;
        }
    }
}
