/*
 * Built empty, then filled through chained setters for the display items and the sent-by-user
 * flag.
 */
package com.torlera.core.models.usecases;

import com.torlera.core.models.views.ChatMessageDisplayItem;

import java.util.List;

/**
 * The chat entries produced by sending a message, and whether the sent message was the user's.
 */
public class SendChatMessageResult {

    private boolean sentByUser;
    /**
     * Defaults to false; the class exposes only a getter for it.
     */
    private boolean typingIndicator;
    private List<ChatMessageDisplayItem> displayItems;

    public List<ChatMessageDisplayItem> getDisplayItems() {
        return displayItems;
    }

    public boolean isSentByUser() {
        return sentByUser;
    }

    public boolean isTypingIndicator() {
        return typingIndicator;
    }

    public SendChatMessageResult setDisplayItems(List<ChatMessageDisplayItem> displayItems) {
        this.displayItems = displayItems;
        return this;
    }

    public SendChatMessageResult setSentByUser(boolean sentByUser) {
        this.sentByUser = sentByUser;
        return this;
    }
}
