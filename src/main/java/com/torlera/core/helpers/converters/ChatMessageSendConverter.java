/*
 * Turns the chat messages of a send operation into a SendChatMessageResult holding their flattened
 * display items and a sent-by-user flag.
 */
package com.torlera.core.helpers.converters;

import com.torlera.core.models.database.ChatMessage;
import com.torlera.core.models.usecases.SendChatMessageResult;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageSendConverter implements Function {

    private final ChatMessageToChatMessageDisplayItemsConverter chatMessageConverter;

    public ChatMessageSendConverter(ChatMessageToChatMessageDisplayItemsConverter chatMessageConverter) {
        this.chatMessageConverter = chatMessageConverter;
    }

    public SendChatMessageResult convert(List<ChatMessage> items) {
        // The flag follows only the first message and is false for an empty list; each message may
        // yield several display items, which the three-argument collect appends in message order
        // into one ArrayList.
        return new SendChatMessageResult()
                .setSentByUser(!items.isEmpty() && items.get(0).isSentByUser())
                .setDisplayItems(items.stream()
                        .map(chatMessageConverter::convert)
                        .collect(ArrayList::new, List::addAll, List::addAll));
    }

    @Override
    public Object apply(Object o) {
        return convert((List) o);
    }
}
