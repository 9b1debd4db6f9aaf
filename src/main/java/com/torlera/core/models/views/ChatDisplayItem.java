package com.torlera.core.models.views;

public class ChatDisplayItem {
    private String id;
    private String senderId;

    public String getId() {
        return id;
    }

    public String getSenderId() {
        return senderId;
    }
}
