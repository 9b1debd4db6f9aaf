package com.torlera.core.models.database;

import com.torlera.core.models.views.ChatMessageDisplayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A message of a chat, the user's or the bot's: its text, and for a bot answer the products and
 * actions it offers.
 */
public class ChatMessage {
    private String id;
    private String text;
    private boolean sentByUser;
    private List<ChatMessageDisplayItem.ProductItem> products = new ArrayList<>();
    private List<ChatMessageDisplayItem.ActionItem> actions = new ArrayList<>();

    public ChatMessage() {
    }

    public ChatMessage(String id, String text, boolean sentByUser) {
        this.id = id;
        this.text = text;
        this.sentByUser = sentByUser;
    }

    public boolean isSentByUser() {
        return sentByUser;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public List<ChatMessageDisplayItem.ProductItem> getProducts() {
        return products == null ? new ArrayList<>() : products;
    }

    public List<ChatMessageDisplayItem.ActionItem> getActions() {
        return actions == null ? new ArrayList<>() : actions;
    }
}
