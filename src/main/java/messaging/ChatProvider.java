package messaging;

import com.torlera.core.models.database.Chat;

/**
 * The chat that is open now, if any.
 */
public interface ChatProvider {

    Chat getChat();
}
