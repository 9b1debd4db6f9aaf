/*
 * Display callbacks for documents: a name, an image as raw bytes, and a document list with a text.
 */
package app.presenter;

import java.util.List;

public interface DocumentView {

    void showName(String title);

    void showImage(byte[] byteArray);

    void showDocuments(List itemList, String text);

    void showTitle(String title);

    void clear();
}
