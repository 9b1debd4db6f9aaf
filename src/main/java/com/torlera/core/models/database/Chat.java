/*
 * Holds a chat's id and its sender's id. The empty constructor leaves both null.
 */
package com.torlera.core.models.database;

public class Chat {
    private String id;
    private String senderId;

    public Chat() {
    }

    public Chat(String id, String senderId) {
        this.id = id;
        this.senderId = senderId;
    }

    public String getId() {
        return id;
    }

    public String getSenderId() {
        return senderId;
    }
}
