package com.torlera.core.presenters;

import com.torlera.core.models.views.ChatMessageDisplayItem;

/**
 * What the chat bot screen asks of its presenter: load a chat, send the user's text or a message
 * payload, rate an answer, and act on the products, actions and commands in the answers.
 */
public interface ChatView extends BasePresenter {

    void loadChat(String chatId);

    void sendUserMessage(String text, String chatId, String senderId);

    void sendChatMessage(String chatId, String senderId, String text, String messagePayload);

    void rateResponse(ChatMessageDisplayItem.FeedbackType feedbackType, String messageId, boolean undoRating);

    void openProduct(ChatMessageDisplayItem.ProductItem productItem);

    void addProductByNumber(String productId);

    void onActionClicked(ChatMessageDisplayItem.ActionItem actionItem);

    void onCommand(String command);

    void onCommandError(String command, String error);

    /** A tap on a message: the chat stays as it is. */
    default void onMessageClicked(String messageId) {
    }

    /** A custom action of an answer runs its payload as a command. */
    default void onCustomAction(String type, String payload) {
        onCommand(payload);
    }
}
