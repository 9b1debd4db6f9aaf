/*
 * Answers whether the current language is supported and carries the list of supported languages,
 * so a caller has alternatives to hand when the flag is false.
 */
package com.torlera.core.models.usecases;

import com.torlera.core.models.services.ConfigResponse;

import java.util.List;

public class CheckLanguageSupportOfCompanyResult {
    private boolean currentLanguageSupported;
    private List<ConfigResponse.SupportedLanguage> supportedLanguages;

    /**
     * The list reference is stored without copying, so later edits to the caller's list show
     * through the getter.
     */
    public CheckLanguageSupportOfCompanyResult(boolean currentLanguageSupported,
                                               List<ConfigResponse.SupportedLanguage> supportedLanguages) {
        this.currentLanguageSupported = currentLanguageSupported;
        this.supportedLanguages = supportedLanguages;
    }

    public boolean isCurrentLanguageSupported() {
        return currentLanguageSupported;
    }

    public List<ConfigResponse.SupportedLanguage> getSupportedLanguages() {
        return supportedLanguages;
    }
}
