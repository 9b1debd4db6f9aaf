package callbacks;

/**
 * Told which language the user picked in the language dialog, and for which company.
 */
public interface LanguageSelectedListener {
    void onLanguageSelected(String language, String companyCode);
}
