package usecases;

import platform.PreferencesStore;

/**
 * Keeps the company the user chose as the app's company (preferences_company_code, which the
 * services send with their requests and the start reads).
 */
public class CompanyCodeStore implements AppLocaleStore {

    private final PreferencesStore preferences;

    public CompanyCodeStore(PreferencesStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public void setCompany(String companyCode) {
        preferences.putString("preferences_company_code", companyCode);
    }
}
