/*
 * Collects what sending a chat message needs: the text, a payload, the chat id and the sender id.
 * It has only the implicit no-argument constructor, so every field starts null. The fields are
 * filled by setters that return this so calls can be chained, and a getter on a field never set
 * returns null.
 */
package com.torlera.core.models.usecases;

public class SendChatMessageParams {
    private String message;
    private String messagePayload;
    private String chatId;
    private String senderId;

    public SendChatMessageParams setMessage(String message) {
        this.message = message;
        return this;
    }

    public SendChatMessageParams setMessagePayload(String messagePayload) {
        this.messagePayload = messagePayload;
        return this;
    }

    public SendChatMessageParams setChatId(String chatId) {
        this.chatId = chatId;
        return this;
    }

    public SendChatMessageParams setSenderId(String senderId) {
        this.senderId = senderId;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public String getMessagePayload() {
        return messagePayload;
    }

    public String getChatId() {
        return chatId;
    }

    public String getSenderId() {
        return senderId;
    }
}
