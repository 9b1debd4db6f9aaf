/*
 * Shows onboarding pages one at a time from the list the presenter delivers through showPages,
 * after onCreateView hands it the file argument. createPage and createEndItem build each page as a
 * String array of title, image and description. showPages copies these arrays and shows the first
 * one. The next button advances by one page, and skip or moving past the last page calls
 * presenter.showEmpty(). The presenter must be set before onCreateView.
 */
package onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlera.core.presenters.BranchSearchView;

import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;
import common.Strings;
import views.OnboardingView;

/**
 * The onboarding pages of one onboarding file (none: the app's own), one at a time with skip and
 * next. The presenter (OnboardingPresenter) is handed in before the screen is shown.
 */
public class OnboardingFragment extends BaseFragment implements OnboardingView {

    /**
     * newInstance stores the file under this key and onCreateView reads it back; the value is null
     * when none was given.
     */
    static final String ARG_FILE = "onboarding_file";

    /**
     * Package-private so OnboardingFragmentInjector can write it before the view is created.
     */
    BranchSearchView presenter;

    /**
     * Each entry is {title, image, description}; index 1 is never displayed here.
     */
    private final List<String[]> pages = new ArrayList<>();
    /**
     * Only showPage sets it, and the next button asks for page + 1.
     */
    private int page;
    private TextView titleView;
    private TextView descriptionView;
    private Button skipButton;
    private Button nextButton;

    public static OnboardingFragment newInstance(String onboardingFile) {
        OnboardingFragment fragment = new OnboardingFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_FILE, onboardingFile);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(requireContext());
        titleView.setTextSize(22);
        descriptionView = new TextView(requireContext());
        skipButton = new Button(requireContext());
        skipButton.setText(Strings.get("onboarding_skip"));
        skipButton.setOnClickListener(v -> presenter.showEmpty());
        nextButton = new Button(requireContext());
        nextButton.setText(Strings.get("onboarding_next"));
        // Starts hidden until showSkipButton or showNextButton reveals it.
        nextButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(v -> showPage(page + 1));
        layout.addView(titleView);
        layout.addView(descriptionView);
        layout.addView(skipButton);
        layout.addView(nextButton);
        // Runs after the views exist, because the presenter's replies, such as showPages, write
        // into them.
        presenter.showMessage(requireArguments().getString(ARG_FILE));
        return layout;
    }

    private void showPage(int index) {
        // With 3 pages, next on index 2 calls showPage(3), which ends the onboarding; an empty
        // list ends it at once from showPage(0).
        if (index >= pages.size()) {
            presenter.showEmpty();
            return;
        }
        page = index;
        titleView.setText(pages.get(index)[0]);
        descriptionView.setText(pages.get(index)[2]);
        // With 3 pages, index 2 calls loadData, while indexes 0 and 1 call hideLoading.
        if (index == pages.size() - 1) {
            presenter.loadData();
        } else {
            presenter.hideLoading();
        }
    }

    @Override
    public Object createPage(String title, String image, String description) {
        return new String[]{title, image, description};
    }

    @Override
    public Object createEndItem(boolean showLogin) {
        // showLogin is not used, and the end page has no image.
        return new String[]{Strings.get("onboarding_end_title"), null, Strings.get("onboarding_end_description")};
    }

    @Override
    public void showPages(List pages) {
        // Clearing first means a second delivery replaces the pages instead of appending; each
        // element must be a String[].
        this.pages.clear();
        for (Object page : pages) {
            this.pages.add((String[]) page);
        }
        showPage(0);
    }

    @Override
    public void showSkipButton() {
        // Reveals the next button too, not only skip.
        skipButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSkipButton() {
        skipButton.setVisibility(View.GONE);
    }

    @Override
    public void showNextButton() {
        nextButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        // Only relabels the button; a click still moves to page + 1.
        nextButton.setText(Strings.get("onboarding_done"));
    }

    @Override
    public void dismiss() {
        requireActivity().onBackPressed();
    }
}
