package app.checkout;

import java.util.List;

/**
 * The products the chat bot recommended in a chat.
 */
public interface ChatRecommendationService {

    List getRecommendations(String chatId);
}
