package callbacks;

/**
 * Told which language the user picked in the language dialog, and for which company (no language: cancelled).
 */
public interface LanguageSelectedListener {
    void onLanguageSelected(String language, String companyCode);
}
