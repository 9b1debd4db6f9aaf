/*
 * Describes a rating of one chat-bot message. The message id is fixed at construction, and the
 * feedback type and undo flag are set afterwards through setters that return this. Unset, the
 * feedback type is null and undo is false.
 */
package com.torlera.core.models.usecases;

import com.torlera.core.models.views.ChatMessageDisplayItem;

public class RateChatBotResponseParams {
    private ChatMessageDisplayItem.FeedbackType feedbackType;
    private boolean undo;
    /**
     * Final and the sole constructor argument, so every instance names the message it rates.
     */
    private final String messageId;

    public RateChatBotResponseParams(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    public RateChatBotResponseParams setFeedbackType(ChatMessageDisplayItem.FeedbackType feedbackType) {
        this.feedbackType = feedbackType;
        return this;
    }

    public RateChatBotResponseParams setUndo(boolean undo) {
        this.undo = undo;
        return this;
    }

    public ChatMessageDisplayItem.FeedbackType getFeedbackType() {
        return feedbackType;
    }

    public boolean isUndo() {
        return undo;
    }
}
