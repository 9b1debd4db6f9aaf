/*
 * Declares the calls on the customer's order templates: listing them (optionally from cache),
 * creating one from a quotation, adding a product by EAN and quantity, deleting a template, and
 * removing one item.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.AddProductToOrderTemplateResponse;
import com.torlera.core.models.services.DeleteOrderTemplateResponse;
import com.torlera.core.models.services.CreateOrderTemplateFromQuoteResponse;
import com.torlera.core.models.services.GetOrderTemplatesResponse;

import io.reactivex.rxjava3.core.Observable;

/**
 * Order templates of the customer.
 */
public interface OrderTemplateService {
    Observable<GetOrderTemplatesResponse> getOrderTemplates(boolean useCache);
    Observable<CreateOrderTemplateFromQuoteResponse> createOrderTemplate(String quoteId, String title, String description, String mode);
    /**
     * amount is a whole-number quantity, and the target template is named by its title, not by an
     * id.
     */
    Observable<AddProductToOrderTemplateResponse> addProductToOrderTemplate(String ean, int amount, String templateTitle);
    Observable<DeleteOrderTemplateResponse> deleteOrderTemplate(String templateId);
    Observable<DeleteOrderTemplateResponse> removeOrderTemplateItem(String templateId, String ean);
}
