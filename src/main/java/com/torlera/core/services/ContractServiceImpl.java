/*
 * Reads the contract details from the "contract" endpoint and sets the status through
 * "contract/status". Both calls go through send, which joins the path to the base URL and wraps
 * the call in a Request for the given response class.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.GetContractDetailsResponse;
import com.torlera.core.models.services.UpdateContractStatusResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

/**
 * The user's service contract and its status.
 */
public class ContractServiceImpl implements ContractService {

    static final String URL = "https://{domainWS}/ws/";

    private final RemoteClient remoteClient;

    public ContractServiceImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    private Observable send(Class responseClass, String path, RemoteClient.Body body) {
        return remoteClient.request(new Request(responseClass).setUrl(URL + path).setRequestBody(body));
    }

    @Override
    public Observable getContractDetails() {
        return send(GetContractDetailsResponse.class, "contract", null);
    }

    @Override
    public Observable updateContractStatus(boolean active) {
        // The primitive flag goes into the body under "active"; the details call sends no body at
        // all.
        return send(UpdateContractStatusResponse.class, "contract/status", new RemoteClient.Body().put("active", active));
    }
}
