/*
 * Fetches a Scan & Go token for a store by sending the store id in the body of a request to the
 * scanandgo/token path under URL.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.GetTokenResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

/**
 * Access tokens for Scan & Go in a store.
 */
public class TokenServiceImpl implements TokenService {

    static final String URL = "https://{domainWS}/ws/";

    private final RemoteClient remoteClient;

    public TokenServiceImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    /**
     * send only joins the path to URL and attaches the body; the caller chooses the response
     * class.
     */
    private Observable send(Class responseClass, String path, RemoteClient.Body body) {
        return remoteClient.request(new Request(responseClass).setUrl(URL + path).setRequestBody(body));
    }

    @Override
    public Observable getToken(String storeId) {
        return send(GetTokenResponse.class, "scanandgo/token", new RemoteClient.Body().put("storeId", storeId));
    }
}
