package com.torlera.core.helpers.converters;

import com.torlera.core.models.database.ChatMessage;
import com.torlera.core.models.views.ChatMessageDisplayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat entries of a stored message: its message row, on the user's side or the bot's.
 */
public class ChatMessageToChatMessageDisplayItemsConverter {

    public List<ChatMessageDisplayItem> convert(ChatMessage message) {
        List<ChatMessageDisplayItem> items = new ArrayList<>();
        items.add(new ChatMessageDisplayItem.MessageItem().setSentByUser(message.isSentByUser()));
        return items;
    }
}
