package account;

import android.os.Bundle;
import android.widget.CheckBox;

import com.torlera.core.presenters.StartupView;

import app.presenter.ToggleView;
import base.RouteFragment;
import common.Strings;

/**
 * The scan settings (NavigationHelper.showScanSettings, the settings' row), the view of
 * ScanSettingsPresenter: a check box for the scanner's scan button, which the presenter sets from
 * the stored setting and stores when ticked or cleared. The presenter is handed in before the
 * screen is created.
 */
public class ScanSettingsFragment extends RouteFragment implements ToggleView {

    private StartupView presenter;
    private CheckBox scanButton;

    public static ScanSettingsFragment newInstance() {
        return new ScanSettingsFragment();
    }

    public void setPresenter(StartupView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanButton = new CheckBox(requireContext());
        scanButton.setText(Strings.get("scan_settings_scan_button"));
        showBelowLines(scanButton);
        presenter.hideLoading();
        scanButton.setOnCheckedChangeListener((box, checked) -> presenter.setSignedIn(checked));
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void setEnabled(boolean value) {
        scanButton.setChecked(value);
    }
}
