/*
 * Contract for a file dialog screen: a chooser fed by FileChooserData, loading and progress
 * states, file lists with per-file fields, and several prompts. The prompts showFileAction,
 * showFileConfirm and showDialogAction receive the action to run as the nested Callback, next to
 * their labels or DialogText. openDocument takes a Branch2 together with rich text.
 */
package app.presenter;

import branches.Branch2;

import com.torlera.core.models.views.DialogText;
import com.torlera.core.models.views.FileChooserData;

import java.util.List;

public interface FileDialogView {

    void showFileChooser(FileChooserData fileChooserData);

    void hideFileChooser();

    void showFileLoading();

    void hideFileLoading();

    void showFileError(String title, String message);

    void showFileProgress(String message);

    void showFiles(List files);

    void showFileEmpty();

    void clearFileList();

    void showFileChoices(String onIntent, List title, String message, String selectedItem);

    void showFileName(String text);

    void showFileUrl(String selectedFileName);

    void showFileSize(String fileSize);

    void showFileInfo(String title, String message, String actionLabel);

    void showFileMessage(String title, String message, String actionLabel);

    void showFileProgressDetail(String title, String path, String url, int position);

    void showFileTitle(String title);

    void showFileList(List files);

    void showFileDate(String title, long date);

    void showFileOwner(String title, String owner);

    void showFileGroup(String title, List elements, String group);

    void showFileAction(String title, String message, String actionLabel, String cancelLabel, Callback callback);

    void showFileConfirm(String title, String message, String actionLabel, Callback callback);

    /**
     * The customer's order number, editable up to the length limit.
     */
    void showOrderNumberDialog(String title, String orderNumber, int maxLength);

    void showFileType(String type);

    void showDialogAction(DialogText dialogProperties, Callback callback);

    void resetFile();

    void hideFileDialog();

    void setFileEnabled(boolean b);

    void openDocument(Branch2 method, String richText);

    void clearFile();

    /**
     * A no-argument action with one abstract method, so a lambda or method reference can be passed
     * wherever the prompts above take one.
     */
    interface Callback {
        void execute();
    }

}
