/*
 * A chat list row that holds its id, the sender's id and its title text. The no-argument
 * constructor leaves all three null, since there are no setters.
 */
package com.torlera.core.models.views;

public class ChatDisplayItem {
    private String id;
    private String senderId;
    private String title;

    public ChatDisplayItem() {
    }

    public ChatDisplayItem(String id, String senderId, String title) {
        this.id = id;
        this.senderId = senderId;
        this.title = title;
    }

    /** The row's text: the chat's last message. */
    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getSenderId() {
        return senderId;
    }
}
