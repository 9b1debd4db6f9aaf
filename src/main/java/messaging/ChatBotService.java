/*
 * Sends chat messages to the chatbot endpoint and posts answer ratings to it, both through
 * RemoteClient. Sending first emits the user's own message, then the bot's answer parsed from the
 * response's "messages" array. Each batch is converted to display items and appended to the
 * ChatStore under the chat's id, so the store grows in the order the items are shown.
 */
package messaging;

import app.checkout.ChatFeedbackService;
import app.checkout.ChatService;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.torlera.core.helpers.converters.ChatMessageSendConverter;
import com.torlera.core.models.database.ChatMessage;
import com.torlera.core.models.services.helpers.Request;
import com.torlera.core.models.usecases.RateChatBotResponseParams;
import com.torlera.core.models.usecases.SendChatMessageParams;
import com.torlera.core.models.usecases.SendChatMessageResult;
import com.torlera.core.services.RemoteClient;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The chat bot through the shop backend: a message sent shows at once as the user's, then the bot's
 * answer follows; both are kept in the chat store. Ratings of answers go to the backend.
 */
public class ChatBotService implements ChatService, ChatFeedbackService {

    /**
     * Base address shared by the "message" and "rating" endpoints; the braces are passed on
     * unchanged in the URL.
     */
    static final String URL = "https://{domainWS}/ws/chatbot/";

    private final RemoteClient remoteClient;
    private final ChatStore store;
    private final ChatMessageSendConverter converter;

    public ChatBotService(RemoteClient remoteClient, ChatStore store, ChatMessageSendConverter converter) {
        this.remoteClient = remoteClient;
        this.store = store;
        this.converter = converter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<SendChatMessageResult> send(SendChatMessageParams params, CompositeDisposable disposables) {
        // A fresh random id for the user's message.
        ChatMessage sent = new ChatMessage(UUID.randomUUID().toString(), params.getMessage(), true);
        Observable<JsonObject> answer = remoteClient.request(new Request(JsonObject.class).setUrl(URL + "message")
                .setRequestBody(new RemoteClient.Body().put("chatId", params.getChatId()).put("senderId", params.getSenderId())
                        .put("message", params.getMessage()).put("messagePayload", params.getMessagePayload())));
        // concat subscribes to the request only after the user's message has been stored and
        // emitted, so the store always holds the question before its answer. Nothing runs until
        // the result is subscribed to. A failed request ends the stream with an error after the
        // user's message.
        return Observable.concat(Observable.fromCallable(() -> keep(params.getChatId(), Collections.singletonList(sent))),
                answer.map(response -> keep(params.getChatId(), new Gson().fromJson(response.get("messages"),
                        new TypeToken<List<ChatMessage>>() { }.getType()))));
    }

    @Override
    public Observable<Boolean> rate(RateChatBotResponseParams params) {
        // Any response maps to true; a failed request comes through as an error, never as false.
        return remoteClient.request(new Request(JsonObject.class).setUrl(URL + "rating")
                        .setRequestBody(new RemoteClient.Body().put("messageId", params.getMessageId())
                                .put("feedbackType", params.getFeedbackType()).put("undo", params.isUndo())))
                .map(response -> true);
    }

    /**
     * Runs once per emitted batch, two times per send.
     */
    private SendChatMessageResult keep(String chatId, List<ChatMessage> messages) {
        SendChatMessageResult result = converter.convert(messages);
        store.add(chatId, result.getDisplayItems());
        return result;
    }
}
