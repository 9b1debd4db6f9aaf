package com.torlera.core.models.presenters;

/**
 * A deeplink screen: the query parameters it reads (in order), the handler that opens it with
 * their values, and whether it needs a logged-in user.
 */
public class Deeplink {

    /**
     * Opens the screen with the query parameter values, in the order of getQueryParams.
     */
    public interface DeeplinkStartHandler {
        void start(String[] params);
    }

    private final boolean loginNecessary;
    private String[] queryParams = new String[0];
    private DeeplinkStartHandler deeplinkStartHandler;

    public Deeplink() {
        this(false);
    }

    public Deeplink(boolean loginNecessary) {
        this.loginNecessary = loginNecessary;
    }

    public DeeplinkStartHandler getDeeplinkStartHandler() {
        return deeplinkStartHandler;
    }

    public String[] getQueryParams() {
        return queryParams;
    }

    public boolean isLoginNecessary() {
        return loginNecessary;
    }

    public Deeplink setDeeplinkStartHandler(DeeplinkStartHandler deeplinkStartHandler) {
        this.deeplinkStartHandler = deeplinkStartHandler;
        return this;
    }

    public Deeplink setQueryParams(String[] queryParams) {
        this.queryParams = queryParams;
        return this;
    }
}
