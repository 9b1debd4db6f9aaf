/*
 * View contract for a chat list: append or replace items, show empty or progress state, scroll
 * down.
 */
package com.torlera.core.presenters;

import com.torlera.core.models.views.ChatDisplayItem;

import java.util.List;

public interface ChatView2 extends BaseView {
    void appendChatItem(ChatDisplayItem item);
    void showChatItems(List<ChatDisplayItem> chatDisplayItems);
    void showEmptyState();
    void showProgress();
    void scrollToBottom();
}
