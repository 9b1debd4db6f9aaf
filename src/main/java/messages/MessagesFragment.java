package messages;

import android.os.Bundle;

import base.RouteFragment;

/**
 * The messages screen, of one chat when chatId is given (NavigationHelper route); a plain screen of the values it is opened
 * with, see RouteFragment.
 */
public class MessagesFragment extends RouteFragment {

    public static MessagesFragment newInstance(String chatId) {
        Bundle arguments = new Bundle();
        arguments.putString("chat_id", chatId);
        return withArguments(new MessagesFragment(), arguments);
    }
}
