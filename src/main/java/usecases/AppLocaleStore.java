package usecases;

/**
 * Remembers the company the user chose, for the app's language and shop settings.
 */
public interface AppLocaleStore {

    void setCompany(String companyCode);
}
