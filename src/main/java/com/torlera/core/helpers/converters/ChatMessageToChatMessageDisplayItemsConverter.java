package com.torlera.core.helpers.converters;

import com.torlera.core.models.database.ChatMessage;
import com.torlera.core.models.views.ChatMessageDisplayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat entries of a stored message: its message row, on the user's side or the bot's, then the
 * products and actions a bot answer offers.
 */
public class ChatMessageToChatMessageDisplayItemsConverter {

    public List<ChatMessageDisplayItem> convert(ChatMessage message) {
        List<ChatMessageDisplayItem> items = new ArrayList<>();
        items.add(new ChatMessageDisplayItem.MessageItem().setSentByUser(message.isSentByUser()).setText(message.getText())
                .setId(message.getId()));
        for (ChatMessageDisplayItem.ProductItem product : message.getProducts()) {
            items.add(product.setId(message.getId()));
        }
        for (ChatMessageDisplayItem.ActionItem action : message.getActions()) {
            items.add(action.setId(message.getId()));
        }
        return items;
    }
}
