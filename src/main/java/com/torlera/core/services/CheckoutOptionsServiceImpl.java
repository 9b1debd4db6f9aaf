package com.torlera.core.services;

import com.torlera.core.models.services.GetDeliveryOptionsResponse;
import com.torlera.core.models.services.GetPaymentMethodsResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * The checkout's choices from the shop backend: the payment methods of the customer's company, and the
 * delivery options for a delivery address (its form fields).
 */
public class CheckoutOptionsServiceImpl implements ListService, AddressFieldsService {

    static final String URL = "https://{domainWS}/ws/checkout/";

    private final RemoteClient remoteClient;

    public CheckoutOptionsServiceImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    /**
     * The payment methods (the list names are not used by the backend).
     */
    @Override
    public Observable getLists(List listNames) {
        return remoteClient.request(new Request(GetPaymentMethodsResponse.class).setUrl(URL + "paymentMethods")
                .setRequestBody(new RemoteClient.Body().put("lists", listNames)));
    }

    /**
     * The delivery options, each available or not for the address of these fields (null: the customer's).
     */
    @Override
    public Observable getAddressFields(List fields) {
        return remoteClient.request(new Request(GetDeliveryOptionsResponse.class).setUrl(URL + "deliveryOptions")
                .setRequestBody(new RemoteClient.Body().put("fields", fields)));
    }
}
