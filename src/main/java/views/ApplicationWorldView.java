package views;

import common.NavigationTarget;

import java.util.List;

/**
 * One application world (theme world): its header and its applications, as ThemeWorldPresenter drives it.
 */
public interface ApplicationWorldView {

    void showHeader(String title, String description, String imageUrl);

    void showApplicationItems(List items);

    void showError(String title, String message);

    void navigate(NavigationTarget target);
}
