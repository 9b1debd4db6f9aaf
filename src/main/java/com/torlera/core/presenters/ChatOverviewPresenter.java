/*
 * Drives a chat overview through DialogView2, reading chats from ChatRepository and showing either
 * the list or a no-chats error. start tracks the screen and renders the chats. showChatItems
 * removes the given chats through ChatRemover and renders again, so the removals show up at once.
 * A disclaimer flag shared in PreferencesStore links two methods: showProgress shows the
 * disclaimer dialog while the flag reads "0", which is also the default when it is unset.
 * scrollToBottom sets the flag to "1", which suppresses the dialog. stop and destroy do nothing,
 * since no subscriptions are held.
 */
package com.torlera.core.presenters;

import common.Strings;

import com.torlera.core.models.database.Chat;
import com.torlera.core.models.views.ChatDisplayItem;
import com.torlera.core.models.views.DialogText;
import com.torlera.core.models.views.ErrorText;
import com.torlera.core.services.TrackingService;

import messaging.ChatProvider;
import messaging.ChatRemover;
import messaging.ChatRepository;

import app.presenter.DialogView2;

import platform.PreferencesStore;

import java.util.List;

public class ChatOverviewPresenter implements ChatView2 {

    private final DialogView2 view;
    private final TrackingService tracker;
    private final PreferencesStore preferences;
    private final ChatRepository chatRepository;
    private final ChatProvider chatProvider;
    private final ChatRemover chatRemover;

    public ChatOverviewPresenter(DialogView2 view, TrackingService tracker, PreferencesStore preferences, ChatRepository chatRepository, ChatProvider chatProvider, ChatRemover chatRemover) {
        this.view = view;
        this.tracker = tracker;
        this.preferences = preferences;
        this.chatRepository = chatRepository;
        this.chatProvider = chatProvider;
        this.chatRemover = chatRemover;
    }

    @Override
    public void start() {

        this.tracker.trackScreen("ChatOverview");
        this.showChats();
    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void showChatItems(List<ChatDisplayItem> chats) {

        // All removals finish before one single re-render, so the view refreshes once rather than
        // once per chat.
        for (ChatDisplayItem chat : chats) {
            this.chatRemover.remove(chat.getId());
        }
        this.showChats();
    }

    @Override
    public void showEmptyState() {

        // Titles the dialog with the id and sender of whatever chat ChatProvider currently
        // returns.
        Chat chat = this.chatProvider.getChat();
        this.view.showDialogTitle(chat.getId(), chat.getSenderId());
    }

    @Override
    public void appendChatItem(ChatDisplayItem item) {
        this.view.showDialogTitle(item.getId(), item.getSenderId());
    }

    /**
     * An empty repository result shows the no-chats error with its bubble icon. Otherwise any open
     * dialog is dismissed before the items are shown.
     */
    void showChats() {

        List<ChatDisplayItem> chats = this.chatRepository.getChats();
        if (chats.isEmpty()) {
            this.view.showErrorDialog(new ErrorText("com_group_bubble_b", Strings.get("chat_overview_no_chats_title"), Strings.get("chat_overview_no_chats_description")));
        } else {
            this.view.dismissDialog();
            this.view.showDialogItems(chats);
        }
    }

    @Override
    public void scrollToBottom() {
        // showProgress only compares against "0", so storing "1" keeps the disclaimer dialog from
        // appearing again.
        this.preferences.putString("preferences_chat_bot_risk_disclaimer_accepted", "1");
    }

    @Override
    public void showProgress() {

        this.view.setTitle(Strings.get("chat_overview_title"));
        this.view.showDialogLink(Strings.get("chat_overview_new_chat_title"));

        if ("0".equals(this.preferences.getString("preferences_chat_bot_risk_disclaimer_accepted", "0"))) {
            DialogText dialootext = new DialogText(Strings.get("chat_bot_disclaimer_title"), Strings.get("chat_bot_disclaimer_message"), Strings.get("STR_Confirm"), Strings.get("STR_Cancel"));
            this.view.showDialog(dialootext);
        }
    }
}
