package messaging;

import com.torlera.core.models.views.ChatDisplayItem;

import java.util.List;

/**
 * The chats kept on the device, as list rows.
 */
public interface ChatRepository {

    List<ChatDisplayItem> getChats();
}
