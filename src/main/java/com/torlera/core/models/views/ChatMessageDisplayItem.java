package com.torlera.core.models.views;

/**
 * An entry of the chat: a message, a product or an action the bot offers.
 */
public class ChatMessageDisplayItem {

    private String id;

    /** The id of the chat message this entry belongs to. */
    public String getId() {
        return id;
    }

    public ChatMessageDisplayItem setId(String id) {
        this.id = id;
        return this;
    }

    /** How a bot answer was rated (the chat's two rating controls). */
    public enum FeedbackType {
        POSITIVE,
        NEGATIVE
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
        private String title;

        public ActionItem() {
        }

        public ActionItem(ActionType actionType, String identifier, String title) {
            this.actionType = actionType;
            this.identifier = identifier;
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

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
        private String text;
        private FeedbackType feedback;

        /** The rating the user gave this bot answer, null for none (or taken back). */
        public FeedbackType getFeedback() {
            return feedback;
        }

        public MessageItem setFeedback(FeedbackType feedback) {
            this.feedback = feedback;
            return this;
        }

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

        public String getText() {
            return text;
        }

        public MessageItem setText(String text) {
            this.text = text;
            return this;
        }
    }

    /**
     * A product (item type 0) or a category (item type 1) the bot suggests.
     */
    public static class ProductItem extends ChatMessageDisplayItem {
        private int itemType;
        private String productNumber;
        private String categoryId;
        private String name;

        public ProductItem() {
        }

        public ProductItem(String productNumber, String name) {
            this.productNumber = productNumber;
            this.name = name;
        }

        public String getName() {
            return name;
        }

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
