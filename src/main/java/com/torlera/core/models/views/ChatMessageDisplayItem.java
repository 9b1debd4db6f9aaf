package com.torlera.core.models.views;

/**
 * An entry of the chat: a message, a product or an action the bot offers.
 */
public class ChatMessageDisplayItem {

    /**
     * How a bot answer was rated. No rating is named in the app's own code; the values come with
     * the chat's rating controls.
     */
    public enum FeedbackType {
    }

    /**
     * An action offered by the bot; the identifier is a branch number or a URL by type.
     */
    public static class ActionItem extends ChatMessageDisplayItem {

        public enum ActionType {
            BRANCH,
            URL
        }

        private ActionType actionType;
        private String identifier;

        public ActionType getActionType() {
            return actionType;
        }

        public String getIdentifier() {
            return identifier;
        }
    }

    /**
     * A message, sent by the user or by the bot; a typing indicator stands for a bot answer still
     * being written.
     */
    public static class MessageItem extends ChatMessageDisplayItem {
        private boolean sentByUser;
        private boolean typingIndicator;

        public boolean isSentByUser() {
            return sentByUser;
        }

        public MessageItem setSentByUser(boolean sentByUser) {
            this.sentByUser = sentByUser;
            return this;
        }

        public boolean isTypingIndicator() {
            return typingIndicator;
        }
    }

    /**
     * A product (item type 0) or a category (item type 1) the bot suggests.
     */
    public static class ProductItem extends ChatMessageDisplayItem {
        private int itemType;
        private String productNumber;
        private String categoryId;

        public String getCategoryId() {
            return categoryId;
        }

        public int getItemType() {
            return itemType;
        }

        public String getProductNumber() {
            return productNumber;
        }
    }
}
