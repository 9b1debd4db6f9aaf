package com.torlera.core.services;

import com.torlera.core.models.services.GetBudgetRemainingResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

/**
 * The budget left to the user this month: the monthly budget less the orders placed in it.
 */
public class BudgetServiceImpl implements BudgetService {

    static final String URL = "https://{domainWS}/ws/";

    private final RemoteClient remoteClient;

    public BudgetServiceImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    private Observable send(Class responseClass, String path, RemoteClient.Body body) {
        return remoteClient.request(new Request(responseClass).setUrl(URL + path).setRequestBody(body));
    }

    @Override
    public Observable getBudgetRemaining() {
        return send(GetBudgetRemainingResponse.class, "budget", null);
    }
}
