package views;

import java.util.List;

/**
 * The onboarding pages: each page's title, image and description, an end page on the first run,
 * the skip and next buttons, and closing.
 */
public interface OnboardingView {

    Object createPage(String title, String image, String description);

    Object createEndItem(boolean showLogin);

    void showPages(List pages);

    void showSkipButton();

    void hideSkipButton();

    void showNextButton();

    void finish();

    void dismiss();
}
