/*
 * Shows an app-expiration warning based on the company config. Both lifecycle entry points run the
 * same check: onStart ignores the stored reminder date and onResume honours it. During the last
 * seven days before the configured date, a dialog with remind and download buttons appears, and on
 * resume it appears at most once per day. From that date on, a final dialog with only a download
 * button appears on every check. Download opens the Android or iOS URL from the config, chosen by
 * the running platform.
 */
package com.torlera.core.presenters;

import common.Strings;

import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.services.ConfigService;

import platform.AppInfo;
import data.CountryNames;
import platform.PreferencesStore;

import views.AppExpirationDialogView;

import java.text.MessageFormat;
import java.util.Date;

import org.joda.time.format.DateTimeFormatter;

import dialogs.DialogListener;

public class AppExpirationPresenter implements AppExpirationContract {

    private final AppExpirationDialogView view;
    private final ConfigService configService;
    private final CountryNames countryNames;
    private final PreferencesStore preferences;
    private final AppInfo environment;

    public AppExpirationPresenter(AppExpirationDialogView view, ConfigService configService, CountryNames countryNames, PreferencesStore preferences, AppInfo environment) {
        this.view = view;
        this.configService = configService;
        this.countryNames = countryNames;
        this.preferences = preferences;
        this.environment = environment;
    }

    private void checkExpiration(boolean triggered) {
        final ConfigResponse.CompanyConfig config = configService.getCompanyConfig();
        final String expirationString = config.getExpirationDate();
        final String androidUrl = config.getAppDownloadUrlAndroid();
        final String iosUrl = config.getAppDownloadUrlIOS();
        // Only the two fixed package names get the check. Any other package, or an empty date or
        // URL, returns without a dialog.
        if ("example.shopapp.android".equals(environment.getPackageName()) || "example.shopapp.iphone".equals(environment.getPackageName())) {
            if (expirationString != null && expirationString.length() > 0 && androidUrl != null && androidUrl.length() > 0 && iosUrl != null && iosUrl.length() > 0) {
                final DateTimeFormatter formatter = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd");
                // parseDateTime throws IllegalArgumentException for text not in yyyy-MM-dd form,
                // and nothing here catches it. Both dates are cut to the start of the day in the
                // default time zone, so only calendar days are compared.
                final org.joda.time.DateTime expiration = formatter.parseDateTime(expirationString).withTimeAtStartOfDay();
                final Date now = new Date();
                final org.joda.time.DateTime today = new org.joda.time.DateTime(now).withTimeAtStartOfDay();

                final String country = countryNames.getName(config.getCountryISO());
                if (today.isBefore(expiration)) {
                    // Remind at most once a day during the last week before expiration.
                    final long days = org.joda.time.Days.daysBetween(today.toLocalDate(), expiration.toLocalDate()).getDays();
                    // Example: an expiration four days ahead gives days 4, so the reminder branch
                    // runs; eight days ahead shows nothing.
                    if (days <= 7L) {
                        // onStart passes false, so the epoch default is used and the dialog shows
                        // even after an earlier reminder. onResume reads the stored date, which
                        // skips the dialog when a reminder was already dismissed today.
                        final String lastReminder = triggered ? preferences.getString("preferences_app_expiration_last_reminder", "1970-01-01") : "1970-01-01";
                        final org.joda.time.DateTime lastReminderDate = formatter.parseDateTime(lastReminder);

                        if (lastReminderDate.isBefore(today)) {
                            view.showExpirationDialog(MessageFormat.format(Strings.get("app_expiration_dialog_title"), country), MessageFormat.format(Strings.get("app_expiration_dialog_description"), expiration.toString("dd.MM.yyyy")), Strings.get("app_expiration_dialog_remind_button"), Strings.get("app_expiration_dialog_download_button"), new DialogListener() {
                                @Override
                                public void onRemindLater() {
                                    view.remindLater();
                                    // Storing today makes later resumes on the same day skip the
                                    // dialog, because the stored date is then no longer before
                                    // today.
                                    preferences.putString("preferences_app_expiration_last_reminder", today.toString("yyyy-MM-dd"));
                                }

                                @Override
                                public void onDownload() {
                                    view.openUrl((environment.getPlatform() == AppInfo.ANDROID) ? androidUrl : iosUrl);
                                }
                            });
                        }
                    }
                } else {
                    // Reached when today is the expiration day or later. A null remind label and
                    // an empty onRemindLater leave download as the only action, and no date is
                    // stored, so every start and resume shows the dialog again.
                    view.showExpirationDialog(MessageFormat.format(Strings.get("app_expiration_dialog_title"), country), MessageFormat.format(Strings.get("app_expiration_dialog_description_final"), country), null, Strings.get("app_expiration_dialog_download_button"), new DialogListener() {
                        @Override
                        public void onRemindLater() {
                        }

                        @Override
                        public void onDownload() {
                            if (environment.getPlatform() == AppInfo.ANDROID) {
                                view.openUrl(androidUrl);
                            } else {
                                view.openUrl(iosUrl);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onStart() {
        checkExpiration(false);
    }

    @Override
    public void onResume() {
        checkExpiration(true);
    }
}
