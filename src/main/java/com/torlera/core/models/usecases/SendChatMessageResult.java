package com.torlera.core.models.usecases;

import java.util.List;

public class SendChatMessageResult {
    private boolean sentByUser;
    private boolean typingIndicator;
    private List displayItems;

    public SendChatMessageResult() {}

    public boolean isSentByUser() {
        return sentByUser;
    }

    public boolean isTypingIndicator() {
        return typingIndicator;
    }

    public List getDisplayItems() {
        return displayItems;
    }
}
