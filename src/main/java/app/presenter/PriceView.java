/*
 * Display callbacks for prices: lists, errors, dismissal, and three dialog calls that each take a
 * title and a text.
 */
package app.presenter;

import com.torlera.core.models.views.ErrorText;

import java.util.List;

public interface PriceView {

    void showDialog(String title, String text2);

    void clear();

    void showDialog2(String title, String text2);

    void showList(List displayItemList);

    void showError(ErrorText error);

    void dismiss();

    void showMessageDialog(String title, String message);
}
