package com.torlera.core.models.usecases;

public class CheckLanguageSupportOfCompanyResult {
    private boolean currentLanguageSupported;
    private String supportedLanguages;

    public boolean isCurrentLanguageSupported() {
        return currentLanguageSupported;
    }

    public String getSupportedLanguages() {
        return supportedLanguages;
    }
}
