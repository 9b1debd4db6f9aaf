package com.torlera.core.models.database;

public class Chat {
    private String id;
    private String senderId;

    public String getId() {
        return id;
    }

    public String getSenderId() {
        return senderId;
    }
}
