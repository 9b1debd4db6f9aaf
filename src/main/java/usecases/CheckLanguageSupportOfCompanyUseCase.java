/*
 * Looks up a company's config through the config service and decides whether its shop takes the
 * app's current language. The result carries that verdict and the company's language list, which
 * is null when the company or its list is missing.
 */
package usecases;

import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.usecases.CheckLanguageSupportOfCompanyResult;
import com.torlera.core.services.ConfigService;

import java.util.List;
import java.util.Locale;

/**
 * Checks the app's current language against the languages a company's shop offers (its config
 * entry). A company without a language list takes any language.
 */
public class CheckLanguageSupportOfCompanyUseCase implements LanguageService {

    private final ConfigService configService;

    public CheckLanguageSupportOfCompanyUseCase(ConfigService configService) {
        this.configService = configService;
    }

    @Override
    public CheckLanguageSupportOfCompanyResult checkSupport(String companyCode) {
        ConfigResponse.CompanyConfig company = configService.findCompanyConfig(companyCode);
        List<ConfigResponse.SupportedLanguage> languages = company != null ? company.getSupportedLanguages() : null;
        // A missing company config, a missing list and an empty list all count as supported.
        if (languages == null || languages.isEmpty()) {
            return new CheckLanguageSupportOfCompanyResult(true, languages);
        }
        String current = Locale.getDefault().getLanguage();
        for (ConfigResponse.SupportedLanguage language : languages) {
            // Entries without a language are skipped. The match is by prefix, so an entry "de-DE"
            // lowercases to "de-de" and matches the current language "de".
            if (language.getLanguage() != null && language.getLanguage().toLowerCase(Locale.ROOT).startsWith(current)) {
                return new CheckLanguageSupportOfCompanyResult(true, languages);
            }
        }
        return new CheckLanguageSupportOfCompanyResult(false, languages);
    }
}
