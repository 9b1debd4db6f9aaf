package com.torlera.core.models.usecases;

import com.torlera.core.models.services.ConfigResponse;

import java.util.List;

/**
 * URLs per language from the company config, of which one is picked for the app's language;
 * optionally with the source parameter appended.
 */
public class GetUrlFromConfigForLanguageParams {

    private final List<ConfigResponse.UrlWithLanguage> urls;
    private final boolean appendSourceGetParameter;

    public GetUrlFromConfigForLanguageParams(List<ConfigResponse.UrlWithLanguage> urls) {
        this(urls, false);
    }

    public GetUrlFromConfigForLanguageParams(List<ConfigResponse.UrlWithLanguage> urls, boolean appendSourceGetParameter) {
        this.urls = urls;
        this.appendSourceGetParameter = appendSourceGetParameter;
    }

    public List<ConfigResponse.UrlWithLanguage> getUrls() {
        return urls;
    }

    public boolean isAppendSourceGetParameter() {
        return appendSourceGetParameter;
    }
}
