/*
 * Sends one question through the chat bot presenter to a local shop backend, after logging in, and
 * checks the reply the view is given: a bot message saying articles match, followed by two product
 * rows. One ChatStore backs the bot service, the bot presenter and the overview presenter. Because
 * of that, the chat the question was sent in is the one the overview then lists first. The backend
 * is started inside the test and stopped after it.
 */
package com.torlera.core.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.presenter.DialogView2;
import app.presenter.SearchResultView;

import backend.ShopBackend;

import com.torlera.core.helpers.converters.ChatMessageSendConverter;
import com.torlera.core.helpers.converters.ChatMessageToChatMessageDisplayItemsConverter;
import com.torlera.core.models.database.Chat;
import com.torlera.core.models.views.ChatDisplayItem;
import com.torlera.core.models.views.ChatMessageDisplayItem;
import com.torlera.core.services.LoginServiceImpl;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.TrackingService;

import java.util.List;

import messaging.ChatBotService;
import messaging.ChatStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PreferencesStore;

/** A question to the chat bot is answered from the catalogue, and the chat is listed in the overview. */
@RunWith(RobolectricTestRunner.class)
public class ChatBotTest {

    private final ShopBackend backend = new ShopBackend();

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void questionIsAnsweredWithTheArticlesItNamesAndTheChatIsListed() throws Exception {
        backend.start(0);
        PreferencesStore preferences = new PreferencesStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("chat", Context.MODE_PRIVATE));
        RemoteClient client = new RemoteClient("http://127.0.0.1:" + backend.port());
        new LoginServiceImpl(client, preferences).loginByUserName("anna.meier", "secret1", "username").blockingFirst();
        // Holds the chat the question goes into; getChat below gives its id and sender id.
        ChatStore chats = new ChatStore();
        ChatBotService bot = new ChatBotService(client, chats,
                new ChatMessageSendConverter(new ChatMessageToChatMessageDisplayItemsConverter()));
        Recorder host = new Recorder();
        Recorder view = new Recorder();
        // The bot service fills both of the last two parameters, and the third is left null.
        ChatBotPresenter presenter = new ChatBotPresenter(view.as(SearchResultView.class), host.as(TrackingService.class),
                null, chats, bot, bot);
        Chat chat = chats.getChat();

        // The presenter first clears the results and then appends the reply; the test waits for
        // both calls in that order.
        presenter.sendUserMessage("Do you have wood screws?", chat.getId(), chat.getSenderId());
        view.await("clearResults");
        List<?> answer = (List<?>) view.await("appendResults")[1];
        ChatMessageDisplayItem.MessageItem text = (ChatMessageDisplayItem.MessageItem) answer.get(0);
        // The first row has to be a message not sent by the user; its text is the failure message.
        assertTrue(text.getText(), !text.isSentByUser() && text.getText().contains("articles match"));
        // The two products follow the text in this order.
        assertEquals("0157 5 40", ((ChatMessageDisplayItem.ProductItem) answer.get(1)).getProductNumber());
        assertEquals("0157 6 60", ((ChatMessageDisplayItem.ProductItem) answer.get(2)).getProductNumber());

        Recorder list = new Recorder();
        // The overview gets the same store in all three of its store parameters; start makes it
        // show the dialog items.
        new ChatOverviewPresenter(list.as(DialogView2.class), host.as(TrackingService.class), preferences, chats, chats, chats)
                .start();
        List<?> rows = (List<?>) list.await("showDialogItems")[1];
        // The chat used above is the first row.
        assertEquals(chat.getId(), ((ChatDisplayItem) rows.get(0)).getId());
    }
}
