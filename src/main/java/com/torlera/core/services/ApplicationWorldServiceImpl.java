/*
 * Both methods post to the same "worlds" endpoint through send, which joins the path to the base
 * URL and wraps the call in a Request for the given response class. loadWorlds sends no body and
 * emits the whole response, while getApplications sends the world id and emits only the response's
 * list of application worlds.
 */
package com.torlera.core.services;

import com.torlera.core.models.services.GetApplicationWorldsResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

/**
 * The application worlds of the catalogue and the applications (product groups) in each.
 */
public class ApplicationWorldServiceImpl implements ApplicationWorldService, AppWorldService {

    static final String URL = "https://{domainWS}/ws/";

    private final RemoteClient remoteClient;

    public ApplicationWorldServiceImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    private Observable send(Class responseClass, String path, RemoteClient.Body body) {
        return remoteClient.request(new Request(responseClass).setUrl(URL + path).setRequestBody(body));
    }

    @Override
    public Observable loadWorlds() {
        return send(GetApplicationWorldsResponse.class, "worlds", null);
    }

    @Override
    public Observable getApplications(String appWorldId) {
        // send returns a raw Observable, so each emitted response is cast before its list is taken
        // out.
        return send(GetApplicationWorldsResponse.class, "worlds", new RemoteClient.Body().put("id", appWorldId))
                .map(response -> ((GetApplicationWorldsResponse) response).getApplicationWorlds());
    }
}
