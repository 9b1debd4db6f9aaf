/*
 * Display callbacks for login: lists, messages and navigation. showLogin and showRegistration each
 * take a visibility flag and a LoginType, and setLoading toggles the loading state.
 */
package app.presenter;

import common.NavigationTarget;

import java.util.List;
import com.torlera.core.models.presenters.LoginType;

public interface LoginView {

    void refresh();

    void showItems(List displayItemList);

    void clear();

    void showEmpty();

    void showTitle(String title);

    void showMessage(String message);

    void showSearchResult(NavigationTarget navigationTarget);

    void dismiss();

    void showLogin(boolean visible, LoginType type);

    void showRegistration(boolean visible, LoginType type);

    void setLoading(boolean loading);
}
