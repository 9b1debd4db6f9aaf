/*
 * Implements both loyalty calls over RemoteClient. Each call builds a Request for its response
 * class at a path under the shared base URL and returns the client's Observable unchanged.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.DoLoyaltyProgramRegistrationResponse;
import com.torlera.core.models.services.GetLoyaltyProgramScoreResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

/**
 * Registration for the loyalty program.
 */
public class LoyaltyProgramServiceImpl implements LoyaltyProgramService {

    static final String URL = "https://{domainWS}/ws/";

    private final RemoteClient remoteClient;

    public LoyaltyProgramServiceImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    private Observable send(Class responseClass, String path, RemoteClient.Body body) {
        return remoteClient.request(new Request(responseClass).setUrl(URL + path).setRequestBody(body));
    }

    @Override
    public Observable register() {
        // Passes null as the request body, as getScore does.
        return send(DoLoyaltyProgramRegistrationResponse.class, "loyalty/register", null);
    }

    @Override
    public Observable getScore() {
        return send(GetLoyaltyProgramScoreResponse.class, "loyalty/score", null);
    }
}
