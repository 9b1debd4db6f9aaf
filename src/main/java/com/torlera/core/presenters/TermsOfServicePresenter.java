/*
 * Shows the terms of service. showProgress calls onTermsAccepted on every registered listener and
 * then closes the screen, while dismiss opens the link from the company config through the URL
 * resolver. Listeners are kept in a static set shared by all instances and created on the first
 * addListener.
 */
package com.torlera.core.presenters;

import common.TermsOfServiceListener;

import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.usecases.GetUrlFromConfigForLanguageParams;
import com.torlera.core.services.TrackingService;
import com.torlera.core.services.ConfigService;

import ui.TermsOfServiceNavigator;
import app.checkout.LocalizedUrlResolver;

import java.util.HashSet;
import java.util.Set;

public class TermsOfServicePresenter implements ProgressView3 {

    private final ConfigService configService;
    private final TrackingService trackingService;
    private final LocalizedUrlResolver urlBuilder;
    private final TermsOfServiceNavigator navigator;

    /**
     * Static, so listeners added before any presenter exists still get the call; as a HashSet, it
     * notifies a listener added twice only once, in no set order.
     */
    static Set<TermsOfServiceListener> listeners;

    public static void addListener(TermsOfServiceListener termsOfServiceListener) {
        if (listeners==null) {
            listeners = new HashSet<>();
        }
        listeners.add(termsOfServiceListener);
    }

    public static void removeListener(TermsOfServiceListener termsOfServiceListener) {
        if (listeners!=null) {
            listeners.remove(termsOfServiceListener);
        }
    }

    public TermsOfServicePresenter(TermsOfServiceNavigator navigator,
                                   ConfigService configService,
                                   TrackingService trackingService,
                                   LocalizedUrlResolver urlBuilder) {
        this.navigator = navigator;
        this.configService = configService;
        this.trackingService = trackingService;
        this.urlBuilder = urlBuilder;
    }

    @Override
    public void stop() {

    }

    @Override
    public void showProgress() {
        // With no listener ever added, nothing is notified, but the screen still closes.
        if (listeners!=null) {
            for (TermsOfServiceListener listener : listeners) {
                listener.onTermsAccepted();
            }
        }
        navigator.close();
    }

    @Override
    public void dismiss() {
        ConfigResponse.CompanyConfig companyConfig = configService.getCompanyConfig();
        // The company config's GTC links and a true flag go to the resolver, and the URL it
        // returns is opened through the navigator.
        GetUrlFromConfigForLanguageParams params = new GetUrlFromConfigForLanguageParams(companyConfig.getGtcLinks(), true);
        final String url = urlBuilder.resolveUrl(params);
        navigator.showUrl(url);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void start() {
        trackingService.trackPage("TermsOfService");
    }
}
