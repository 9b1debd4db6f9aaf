/*
 * Shows a list and an ErrorText error, and reloads.
 */
package app.presenter;

import com.torlera.core.models.views.ErrorText;

import java.util.List;

public interface ValidationView {

    void showList(List items);

    void showError(ErrorText errorText);

    void reload();
}
