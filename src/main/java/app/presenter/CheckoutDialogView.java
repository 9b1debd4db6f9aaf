/*
 * Display callbacks for a checkout dialog, on top of BaseView: messages, descriptions, lists,
 * dialog texts with two button labels, errors and the selected address id.
 */
package app.presenter;

import com.torlera.core.models.views.DialogText;
import com.torlera.core.models.views.ErrorText;

import java.util.List;

public interface CheckoutDialogView extends BaseView {

    void showProgress();

    void showMessage(String title);

    void showDescription(String text);

    void showEmpty();

    void showError(ErrorText error);

    void showTitle(String title);

    void showList(List items);

    void showDialogText(DialogText content);

    void refresh();

    /**
     * okBtn and otherBtn are the labels of the dialog's two buttons.
     */
    void showDialog(DialogText dialogModel, String okBtn, String otherBtn);

    void clear();

    void reload();

    void setTitle(String title);

    /**
     * The id of the address that is selected.
     */
    void showSubtitle(String selectedId);

    void dismiss();
}
