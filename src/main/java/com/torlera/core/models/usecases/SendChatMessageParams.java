package com.torlera.core.models.usecases;

public class SendChatMessageParams {
    private String message;
    private String messagePayload;
    private String chatId;

    public SendChatMessageParams() {}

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
}
