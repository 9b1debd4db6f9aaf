package com.torlera.core.services;

contract
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

/**
 * The user'"s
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
service}
