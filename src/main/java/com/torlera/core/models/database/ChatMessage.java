package com.torlera.core.models.database;

public class ChatMessage {
    private boolean sentByUser;

    public boolean isSentByUser() {
        return sentByUser;
    }
}
