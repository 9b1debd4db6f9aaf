/*
 * Edits privacy consent per tool. showIntro loads the tools response, merges it with the stored
 * settings and the company's necessary and normal tool lists into display items, and shows them.
 * Switch changes then update the shared settings and record pending changes, and onPrivacyAccepted
 * saves the settings with the tools version and tracks those changes. privacySettings,
 * toolsResponse and displayItems are set only after a successful load, so onSwitchChanged and
 * onPrivacyAccepted depend on showIntro having completed.
 */
package com.torlera.core.presenters;

import common.BackgroundScheduler;
import common.Strings;

import com.torlera.core.helpers.converters.PrivacySettingsListBuilder;
import com.torlera.core.helpers.general.PrivacySettings;
import com.torlera.core.models.services.GetGDPRCompanyToolsResponse;
import com.torlera.core.models.services.GetGDPRCompanyVersionResponse;
import com.torlera.core.models.views.PrivacySettingsDisplayItem;
import com.torlera.core.services.PrivacySettingsRepository;
import com.torlera.core.services.TrackingService;

import ec.PrivacySettingsFactory;

import io.reactivex.rxjava3.disposables.Disposable;

import app.presenter.PrivacySettingsScreen;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PrivacySettingsPresenter implements PrivacySettingsView {

    private final PrivacySettingsScreen view;
    private final TrackingService tracker;
    private final PrivacySettingsRepository repository;
    private final PrivacySettingsFactory settingsFactory;
    private final PrivacySettingsListBuilder resultConverter;
    /**
     * Set by buildSettings, which runs inside map on the io scheduler, before the display items
     * reach the main thread.
     */
    private PrivacySettings privacySettings;
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    /**
     * The list last shown; onSwitchChanged searches it to find a switch's position.
     */
    private List displayItems;
    /**
     * Maps a tool key to 1 when the tool was switched on and 0 when switched off; a key is absent
     * once its tool is back in its original state.
     */
    private final Map pendingChanges;
    /**
     * Kept so that its version can be saved with the settings.
     */
    private GetGDPRCompanyToolsResponse toolsResponse;

    public PrivacySettingsPresenter(PrivacySettingsScreen view, TrackingService tracker, PrivacySettingsRepository repository, PrivacySettingsFactory settingsFactory, PrivacySettingsListBuilder resultConverter) {
        this.view = view;
        this.tracker = tracker;
        this.repository = repository;
        this.settingsFactory = settingsFactory;
        this.resultConverter = resultConverter;
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        this.pendingChanges = new HashMap();
    }

    @Override
    public void start() {
    }

    @Override
    public void showIntro(GetGDPRCompanyVersionResponse companyVersionResponse) {
        this.view.showLoading();
        this.view.showProgress(Strings.get("applications_gluefinder_please_wait"));
        // Because subscribeOn is io and map comes before observeOn, buildSettings runs on the io
        // thread and only the two subscribe handlers run on the main thread.
        Disposable subscribe = this.repository.getToolsResponse().map((tools) -> {
            return buildSettings(companyVersionResponse, tools);
        }).observeOn(BackgroundScheduler.mainThread()).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).subscribe((displayItems) -> {
            showDisplayItems(displayItems);
        }, (err) -> {
            showLoadError(err);
        });

        disposables.add(subscribe);
    }

    /**
     * Only the loading state is ended; the fields keep any earlier values.
     */
    private void showLoadError(Throwable err) {
        this.view.hideLoading();
        this.view.showError(Strings.get("privacy_error_loading"), Strings.get("STR_CONFIG_REQUIRED_TRY_AGAIN"));
    }

    private List buildSettings(GetGDPRCompanyVersionResponse companyVersionResponse, GetGDPRCompanyToolsResponse tools) {
        PrivacySettings currentSettings = this.repository.getSettings();
        // Stored settings are reused unless they are null or flagged enabled-by-default; in those
        // cases fresh settings are created from the tools with false.
        PrivacySettings privacySettings = currentSettings != null && !currentSettings.isEnabledByDefault() ? currentSettings : this.settingsFactory.create(tools, false);
        // The company lists apply only when both are non-null; necessary tools are forced on,
        // normal tools off, and a key in both lists ends up off because the normal loop runs
        // second.
        if (companyVersionResponse != null && companyVersionResponse.getNecessaryTools() != null && companyVersionResponse.getNormalTools() != null) {
            Iterator<GetGDPRCompanyVersionResponse.Tool> iterator = companyVersionResponse.getNecessaryTools().iterator();

            GetGDPRCompanyVersionResponse.Tool tool;
            while (iterator.hasNext()) {
                tool = iterator.next();
                privacySettings.setToolEnabled(tool.getToolKey(), true);
            }
            iterator = companyVersionResponse.getNormalTools().iterator();
            while (iterator.hasNext()) {
                tool = iterator.next();
                privacySettings.setToolEnabled(tool.getToolKey(), false);
            }
        }
        // Clearing the flag means that, once saved, a later load reuses these settings instead of
        // rebuilding them.
        privacySettings.setEnabledByDefault(false);
        this.privacySettings = privacySettings;
        this.toolsResponse = tools;
        return this.resultConverter.createItems(tools, companyVersionResponse, privacySettings, this.settingsFactory.getCompanyVersion());
    }

    private void showDisplayItems(List displayItems) {
        this.displayItems = displayItems;
        this.view.hideLoading();
        this.view.showDisplayItems(this.displayItems, Strings.get("shipping_address_detail_save"), indexOfHighlightedItem(displayItems));
    }

    /**
     * Returns the index of the first enabled switch with a badge, or -1; for example, a header, a
     * switch without a badge, then an enabled badged switch gives 2.
     */
    private int indexOfHighlightedItem(List displayItems) {
        for (int i = 0; i < displayItems.size(); ++i) {
            PrivacySettingsDisplayItem displayItem = (PrivacySettingsDisplayItem) displayItems.get(i);
            if (displayItem instanceof PrivacySettingsDisplayItem.SwitchItem) {
                PrivacySettingsDisplayItem.SwitchItem switchItem = (PrivacySettingsDisplayItem.SwitchItem) displayItem;
                if (switchItem.getBadge() != null && switchItem.isEnabled()) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void showLoading() {
        // Here showLoading closes the screen.
        this.view.close();
    }

    @Override
    public void showPrivacyError() {
        // Any pending change brings up the discard dialog; with none, the screen closes directly.
        if (this.pendingChanges.size() > 0) {
            this.view.showDiscardDialog(Strings.get("privacy_settings_discard_changes_title"), Strings.get("privacy_settings_discard_changes_description"), Strings.get("STR_Discard"), Strings.get("STR_Cancel"));
        } else {
            this.view.close();
        }

    }

    @Override
    public void onPrivacyAccepted() {
        // Needs a finished showIntro, since both fields come from buildSettings; the version is
        // saved as a string.
        this.repository.save(this.privacySettings, String.valueOf(this.toolsResponse.getVersion()));
        this.tracker.trackPrivacyAccepted();
        // The pending map is passed as it is and is not cleared afterwards.
        this.tracker.trackPrivacyChanges(this.pendingChanges);
        this.view.finish();
    }

    @Override
    public void stop() {
        this.disposables.clear();
    }

    @Override
    public void onSwitchChanged(PrivacySettingsDisplayItem.SwitchItem switchItem) {
        String toolKey = switchItem.getToolKey();
        // The new state is the opposite of isChecked, so the item is expected to carry the state
        // from before the toggle.
        this.privacySettings.setToolEnabled(toolKey, !switchItem.isChecked());
        // Toggling a tool back to its original state cancels the pending change
        if (this.pendingChanges.containsKey(toolKey)) {
            this.pendingChanges.remove(toolKey);
        } else {
            // Example: toggling an unchecked tool enables it and stores 1; toggling it back finds
            // the key and removes it.
            this.pendingChanges.put(toolKey, !switchItem.isChecked() ? 1 : 0);
        }

        int position = 0;

        Iterator iterator;
        PrivacySettingsDisplayItem item;
        // position counts every item, not only switches, so it matches the list index passed to
        // updateSwitch; only the first matching key is updated, and no match updates nothing.
        for (iterator = this.displayItems.iterator(); iterator.hasNext(); ++position) {
            item = (PrivacySettingsDisplayItem) iterator.next();
            if (item instanceof PrivacySettingsDisplayItem.SwitchItem) {
                PrivacySettingsDisplayItem.SwitchItem s = (PrivacySettingsDisplayItem.SwitchItem) item;
                if (s.getToolKey().equals(switchItem.getToolKey())) {
                    this.view.updateSwitch(position, !switchItem.isChecked());
                    break;
                }
            }
        }
    }

    @Override
    public void destroy() {
        this.disposables.dispose();
    }
}
