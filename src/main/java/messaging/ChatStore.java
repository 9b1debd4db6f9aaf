package messaging;

import app.checkout.ChatRecommendationService;

import com.torlera.core.models.database.Chat;
import com.torlera.core.models.views.ChatDisplayItem;
import com.torlera.core.models.views.ChatMessageDisplayItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The chats of this app run, newest first in the list: each keeps its entries in order. A new chat
 * gets a random id; all chats share the sender id of this device.
 */
public class ChatStore implements ChatRepository, ChatProvider, ChatRemover, ChatRecommendationService {

    private final Map<String, List<ChatMessageDisplayItem>> chats = new LinkedHashMap<>();
    private final String senderId = UUID.randomUUID().toString();

    /** A new, empty chat. */
    @Override
    public synchronized Chat getChat() {
        Chat chat = new Chat(UUID.randomUUID().toString(), senderId);
        chats.put(chat.getId(), new ArrayList<>());
        return chat;
    }

    /** The chats that have messages, with the text of their last message. */
    @Override
    public synchronized List<ChatDisplayItem> getChats() {
        List<ChatDisplayItem> rows = new ArrayList<>();
        for (Map.Entry<String, List<ChatMessageDisplayItem>> chat : chats.entrySet()) {
            String last = null;
            for (ChatMessageDisplayItem item : chat.getValue()) {
                if (item instanceof ChatMessageDisplayItem.MessageItem) {
                    last = ((ChatMessageDisplayItem.MessageItem) item).getText();
                }
            }
            if (last != null) {
                rows.add(0, new ChatDisplayItem(chat.getKey(), senderId, last));
            }
        }
        return rows;
    }

    @Override
    public synchronized void remove(String chatId) {
        chats.remove(chatId);
    }

    /** The entries of the chat so far (an unknown chat has none). */
    @Override
    public synchronized List<ChatMessageDisplayItem> getRecommendations(String chatId) {
        List<ChatMessageDisplayItem> items = chats.get(chatId);
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    synchronized void add(String chatId, List<ChatMessageDisplayItem> items) {
        chats.computeIfAbsent(chatId, id -> new ArrayList<>()).addAll(items);
    }
}
