package gdpr;

import android.os.Bundle;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;

import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;
import com.torlera.core.models.views.PrivacySettingsDisplayItem;
import com.torlera.core.presenters.PrivacyBasePresenter;
import com.welsaza.android.wuerth.wuerthapp.views.mainnavigation.FullscreenActivity;

import java.util.ArrayList;
import java.util.List;

import base.RouteFragment;
import views.PrivacyDialogView;

/**
 * The privacy (GDPR) consent asked on start (route showGdprConsent without a back button), the view
 * of PrivacyPresenter, handed in before the screen is created: the introduction's title, message
 * and one line per tool category, and its two buttons, "adjust" (the detailed settings) and
 * "accept all". Without a back button, back leaves it open.
 */
public class GdprFragment extends RouteFragment implements PrivacyDialogView {

    private PrivacyBasePresenter presenter;
    private Button adjust;
    private Button acceptAll;
    private final List<String> introduction = new ArrayList<>();

    public void setPresenter(PrivacyBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireActivity().getOnBackPressedDispatcher().addCallback(this,
                new OnBackPressedCallback(!requireArguments().getBoolean("back_button_available")) {
                    @Override
                    public void handleOnBackPressed() {
                    }
                });
        adjust = new Button(requireContext());
        adjust.setOnClickListener(clicked -> presenter.onNewToolsAccepted());
        acceptAll = new Button(requireContext());
        acceptAll.setOnClickListener(clicked -> presenter.onAccept());
        showBelowLines(adjust, acceptAll);
        presenter.showIntro((GetGDPRCompanyVersionResponse) requireArguments().getSerializable("response"));
    }

    @Override
    protected boolean showsArguments() {
        return false;
    }

    @Override
    public void showIntroduction(String title, String message, List<PrivacySettingsDisplayItem> items, String adjustButton, String acceptAllButton) {
        introduction.clear();
        introduction.add(title);
        introduction.add(message);
        for (PrivacySettingsDisplayItem item : items) {
            introduction.add(((PrivacySettingsDisplayItem.TextItem) item).getText());
        }
        adjust.setText(adjustButton);
        acceptAll.setText(acceptAllButton);
        showContent();
    }

    private void showContent() {
        clearLines();
        for (String line : introduction) {
            showLine(line);
        }
    }

    /** The buttons wait for the company's tools. */
    @Override
    public void showLoading(String message) {
        setProgressVisible(true);
        setButtonsEnabled(false);
    }

    @Override
    public void hideLoading() {
        setProgressVisible(false);
        setButtonsEnabled(true);
        showContent();
    }

    private void setButtonsEnabled(boolean enabled) {
        adjust.setEnabled(enabled);
        acceptAll.setEnabled(enabled);
    }

    @Override
    public void hideContent() {
        clearLines();
    }

    /** The error and its button: loading again, or once retrying is over, closing. */
    @Override
    public void showLoadingError(String title, String buttonText, boolean cancel) {
        setButtonsEnabled(false);
        showLine(title);
        showLine(buttonText, clicked -> {
            if (cancel) {
                presenter.onClose();
            } else {
                presenter.onStart();
            }
        });
    }

    /** The settings of each tool, for the version asked about; saving them closes this screen too. */
    @Override
    public void showPrivacySettings(GetGDPRCompanyVersionResponse versionResponse) {
        navigation().showGdprConsent(true, versionResponse);
    }

    @Override
    public void close() {
        if (requireActivity() instanceof FullscreenActivity) {
            requireActivity().finish();
        } else {
            getParentFragmentManager().popBackStack();
        }
    }
}
