package messaging;

/**
 * Deletes a stored chat by its id.
 */
public interface ChatRemover {

    void remove(String chatId);
}
