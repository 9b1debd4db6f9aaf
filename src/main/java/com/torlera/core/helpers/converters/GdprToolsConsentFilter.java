/*
 * Filters the GDPR company-tools response: when the platform ConsentManager supports consent and
 * reports it denied, each tool flagged by isAttRelevant is removed from all five tool categories.
 * Otherwise the response passes through unchanged.
 */
package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.GetGDPRCompanyToolsResponse;

import io.reactivex.rxjava3.functions.Function;
import platform.ConsentManager;

import java.util.Iterator;
import java.util.List;

public class GdprToolsConsentFilter implements Function {

    private final ConsentManager consentManager;

    public GdprToolsConsentFilter(ConsentManager consentManager) {
        this.consentManager = consentManager;
    }

    /**
     * Removes through the iterator so the list can shrink while being walked without
     * ConcurrentModificationException; the list must be modifiable.
     */
    private void removeAttRelevant(List<GetGDPRCompanyToolsResponse.Tool> tools) {
        Iterator<GetGDPRCompanyToolsResponse.Tool> it = tools.iterator();
        while (it.hasNext()) {
            GetGDPRCompanyToolsResponse.Tool tool = it.next();

            if (tool.isAttRelevant()) {
                it.remove();
            }
        }
    }

    public GetGDPRCompanyToolsResponse convert(GetGDPRCompanyToolsResponse consentStatus) {
        // tracking-relevant tools are dropped when tracking consent was denied
        if (consentManager.isSupported() && consentManager.getStatus() == ConsentManager.ConsentStatus.denied) {
            // The technically essential category is filtered too, not only the optional ones.
            removeAttRelevant(consentStatus.getAnalytics());
            removeAttRelevant(consentStatus.getComfortPersonalization());
            removeAttRelevant(consentStatus.getFeedback());
            removeAttRelevant(consentStatus.getRemarketing());
            removeAttRelevant(consentStatus.getTechnicallyEssential());
        }

        // The same response object is returned, mutated in place.
        return consentStatus;
    }

    @Override
    public Object apply(Object o) {
        return convert((GetGDPRCompanyToolsResponse) o);
    }
}
