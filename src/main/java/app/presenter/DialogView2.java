/*
 * Dialog screen contract built on BaseView: dialogs built from DialogText or ErrorText, a title
 * with a message, a link, chat lines, and a header, which the default setTitle also fills.
 */
package app.presenter;

import com.torlera.core.models.views.ChatDisplayItem;
import com.torlera.core.models.views.DialogText;
import com.torlera.core.models.views.ErrorText;

import java.util.List;

public interface DialogView2 extends BaseView {

    void dismissDialog();

    void showDialog(DialogText dialogProperties);

    void showDialogTitle(String title, String message);

    void showDialogLink(String link);

    void showDialogItems(List<ChatDisplayItem> lines);

    void showErrorDialog(ErrorText errorProperties);

    void showHeader(String title);

    /** The screen's title, in the header. */
    default void setTitle(String title) {
        showHeader(title);
    }
}
