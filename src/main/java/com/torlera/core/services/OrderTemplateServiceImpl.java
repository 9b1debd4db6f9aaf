/*
 * Implements the template calls, plus a second createOrderTemplate that builds a template from
 * cart items. Each call posts one request to an endpoint under the templates base URL through
 * RemoteClient and returns the client's Observable unchanged; no state is kept besides the client.
 * Both create variants post to the same "/create" path but differ in body and response class. The
 * quote variant sends quoteId and mode, and the cart variant sends an items list.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.AddProductToOrderTemplateResponse;
import com.torlera.core.models.services.CreateOrderTemplateFromQuoteResponse;
import com.torlera.core.models.services.CreateOrderTemplateResponse;
import com.torlera.core.models.services.DeleteOrderTemplateResponse;
import com.torlera.core.models.services.GetOrderTemplatesResponse;
import com.torlera.core.models.services.GetShoppingCartResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Order templates of the customer: made from a quotation or from the cart, or filled product by product.
 */
public class OrderTemplateServiceImpl implements OrderTemplateService, FastEntryService {

    static final String URL = "https://{domainWS}/ws/templates";

    private final RemoteClient remoteClient;

    public OrderTemplateServiceImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    @Override
    public Observable getOrderTemplates(boolean useCache) {
        // Sends no body. useCache is passed to setCacheable, which makes this the only template
        // call here that can be cached.
        return remoteClient.request(new Request(GetOrderTemplatesResponse.class).setUrl(URL).setCacheable(useCache));
    }

    /**
     * A template with the positions of a quotation.
     */
    @Override
    public Observable createOrderTemplate(String quoteId, String title, String description, String mode) {
        // The title goes out under "templateName", the same key the cart variant uses for its
        // name.
        return remoteClient.request(new Request(CreateOrderTemplateFromQuoteResponse.class).setUrl(URL + "/create")
                .setRequestBody(new RemoteClient.Body().put("quoteId", quoteId).put("templateName", title)
                        .put("description", description).put("mode", mode)));
    }

    /**
     * Adds the product to the template of that title, which is made when there is none.
     */
    @Override
    public Observable addProductToOrderTemplate(String ean, int amount, String templateTitle) {
        // The EAN is sent as "productNumber", the key the cart variant also uses for its products,
        // and amount is sent as "quantity".
        return remoteClient.request(new Request(AddProductToOrderTemplateResponse.class).setUrl(URL + "/add")
                .setRequestBody(new RemoteClient.Body().put("templateName", templateTitle).put("productNumber", ean)
                        .put("quantity", amount)));
    }

    @Override
    public Observable deleteOrderTemplate(String templateId) {
        return remoteClient.request(new Request(DeleteOrderTemplateResponse.class).setUrl(URL + "/delete")
                .setRequestBody(new RemoteClient.Body().put("id", templateId)));
    }

    /**
     * Takes the item with that EAN out of the template.
     */
    @Override
    public Observable removeOrderTemplateItem(String templateId, String ean) {
        // Reuses DeleteOrderTemplateResponse as its response class. The item is named by its EAN
        // under "ean", whereas adding a product uses "productNumber".
        return remoteClient.request(new Request(DeleteOrderTemplateResponse.class).setUrl(URL + "/removeItem")
                .setRequestBody(new RemoteClient.Body().put("id", templateId).put("ean", ean)));
    }

    /**
     * A template with the items of the cart.
     */
    @Override
    public Observable createOrderTemplate(String name, String description, List items) {
        // items must hold GetShoppingCartResponse.Item elements. The unchecked cast lets any List
        // in, and a wrong element type fails with ClassCastException inside the loop. An empty
        // list sends an empty items list.
        List<RemoteClient.Body> positions = new ArrayList<>();
        for (GetShoppingCartResponse.Item item : (List<GetShoppingCartResponse.Item>) items) {
            // The quantity comes from common.AmountFormatter.computeAmount with the item's count
            // and getPu() raised to at least 1, so a getPu() of 0 is passed as 1.
            positions.add(new RemoteClient.Body().put("productNumber", item.getProduct()).put("quantity",
                    common.AmountFormatter.computeAmount(item.getCount(), Math.max(item.getPu(), 1))));
        }
        // Positions are sent in cart order under "items", together with the name and description.
        return remoteClient.request(new Request(CreateOrderTemplateResponse.class).setUrl(URL + "/create")
                .setRequestBody(new RemoteClient.Body().put("templateName", name).put("description", description)
                        .put("items", positions)));
    }
}
