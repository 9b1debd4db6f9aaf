package com.torlera.core.services;

import io.reactivex.rxjava3.core.Observable;

/**
 * Order templates of the customer.
 */
public interface OrderTemplateService {
    Observable getOrderTemplates(boolean useCache);
    Observable createOrderTemplate(String quoteId, String title, String description, String mode);
    Observable addProductToOrderTemplate(String ean, int amount, String templateTitle);
}
