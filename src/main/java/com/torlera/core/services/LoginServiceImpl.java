package com.torlera.core.services;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torlera.core.models.services.AuthenticateUserQRResponse;
import com.torlera.core.models.services.DeactivateUserResponse;
import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.services.ResetPasswordResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import common.PresenterLifecycle;
import platform.PreferencesStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs in against the shop backend and keeps the answer as JSON in "preferences_login_response"; its
 * sessionToken goes to the RemoteClient. A login reports CART_MERGE_NECESSARY while the app cart
 * ("preferences_cart_cache") holds items, so the user chooses which cart to keep.
 */
public class LoginServiceImpl implements LoginService {

    static final String URL = "https://{domainWS}/ws/";

    private final RemoteClient remoteClient;
    private final PreferencesStore preferences;
    private final Gson gson = new Gson();

    public LoginServiceImpl(RemoteClient remoteClient, PreferencesStore preferences) {
        this.remoteClient = remoteClient;
        this.preferences = preferences;
        remoteClient.setSessionToken(getUserToken());
    }

    private RemoteClient.Body body(String loginType) {
        return new RemoteClient.Body()
                .put("loginType", loginType)
                .put("companyCode", preferences.getString("preferences_company_code", "1401"));
    }

    private Observable send(RemoteClient.Body body) {
        return remoteClient.request(new Request(JsonObject.class).setUrl(URL + "login").setRequestBody(body))
                .map(response -> onLoggedIn((JsonObject) response));
    }

    /**
     * A login by password: once accepted, the password and the login's customer and user id (as a saved
     * login writes them) are kept for the automatic login at start, and the session is set up as the
     * start does.
     */
    private Observable send(RemoteClient.Body body, String password) {
        return send(body).doOnNext(result -> {
            LoginResponse login = getLoginResponse();
            preferences.putString("preferences_password", password);
            preferences.putString("preferences_customer_id", login.getUser().getCustomerID());
            preferences.putString("preferences_user_id", login.getUser().getUserID());
            PresenterLifecycle.login(login.getUser().getCustomerID(), login.getUser().getUserID(),
                    preferences.getString("preferences_mobile_number", ""), preferences.getString("preferences_user_name", ""),
                    password, login);
        });
    }

    private LoginResult onLoggedIn(JsonObject response) {
        boolean wasLoggedIn = isLoggedIn();
        preferences.putString("preferences_login_response", response.toString());
        remoteClient.setSessionToken(response.get("sessionToken").getAsString());
        String cart = wasLoggedIn ? "" : preferences.getString("preferences_cart_cache", "");
        cart = cart.isEmpty() ? preferences.getString("preferences_pending_cart", "") : cart;
        boolean appCartHasItems = cart.contains("\"items\":[{");
        if (appCartHasItems) {
            // kept apart as the pending cart (ShoppingCartServiceImpl.refreshCart) while the account's cart is loaded
            preferences.putString("preferences_pending_cart", cart);
        }
        return appCartHasItems ? LoginResult.CART_MERGE_NECESSARY : LoginResult.SUCCESSFUL;
    }

    @Override
    public Observable loginByCustomer(String customerId, String partnerId, String password, String loginType) {
        return send(body(loginType).put("customerNumber", customerId).put("partnerId", partnerId).put("password", password), password);
    }

    @Override
    public Observable loginByMobile(String mobileNumber, String password, String loginType) {
        return send(body(loginType).put("mobileNumber", mobileNumber).put("password", password), password);
    }

    @Override
    public Observable loginByUserName(String userName, String password, String loginType) {
        return send(body(loginType).put("userName", userName).put("password", password), password);
    }

    /**
     * The automatic login with the stored customer number, user id and password. The account's cart is
     * loaded with it, into the cart cache that the start reads the cart badge from after this login.
     */
    @Override
    public Observable login(String customerId, String userId, String password, String loginMode) {
        return send(body("userid").put("customerNumber", customerId).put("userId", userId).put("password", password)
                .put("mode", loginMode))
                .concatMap(result -> new ShoppingCartServiceImpl(remoteClient, preferences).loadCart().map(cart -> result));
    }

    @Override
    public Observable login(String token, String secret, String loginMode) {
        return send(body("token").put("token", token).put("secret", secret).put("mode", loginMode));
    }

    /**
     * The QR code login (of a logged-in user): kept as a password login keeps it, with the stored password;
     * answers with the login as an AuthenticateUserQRResponse.
     */
    @Override
    public Observable login(String token) {
        return send(body("token").put("token", token), preferences.getString("preferences_password", ""))
                .map(result -> gson.fromJson(stored(), AuthenticateUserQRResponse.class));
    }

    @Override
    public Observable resetPassword(String customerId, String partnerId, String userName) {
        return remoteClient.request(new Request(ResetPasswordResponse.class).setUrl(URL + "resetPassword")
                .setRequestBody(body("reset").put("customerNumber", customerId).put("partnerId", partnerId)
                        .put("userName", userName)));
    }

    @Override
    public Observable deactivateUser() {
        return remoteClient.request(new Request(DeactivateUserResponse.class).setUrl(URL + "deactivateUser"))
                .doOnNext(response -> logout());
    }

    /**
     * Forgets the login, its stored password (the start would log in with it again) and the account's
     * cached cart at once, and ends the session; the backend is told in the background.
     */
    @Override
    public void logout() {
        String token = getUserToken();
        preferences.putString("preferences_login_response", "");
        preferences.putString("preferences_password", "");
        PresenterLifecycle.logout();
        preferences.putString("preferences_cart_cache", "");
        remoteClient.setSessionToken(null);
        if (token != null) {
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Session", token);
            remoteClient.request(new Request(JsonObject.class).setUrl(URL + "logout").setHeaders(headers))
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> { }, error -> { });
        }
    }

    private JsonObject stored() {
        String json = preferences.getString("preferences_login_response", "");
        return json.isEmpty() ? null : JsonParser.parseString(json).getAsJsonObject();
    }

    @Override
    public boolean isLoggedIn() {
        return stored() != null;
    }

    @Override
    public LoginResponse getLoginResponse() {
        JsonObject json = stored();
        return json == null ? null : gson.fromJson(json, LoginResponse.class);
    }

    @Override
    public LoginResponse getSession() {
        return getLoginResponse();
    }

    @Override
    public LoginResponse getCurrentLogin() {
        return getLoginResponse();
    }

    @Override
    public LoginResponse getCurrentUser() {
        return getLoginResponse();
    }

    @Override
    public LoginResponse getLogin() {
        return getLoginResponse();
    }

    @Override
    public LoginResponse getUser() {
        return getLoginResponse();
    }

    /**
     * Keeps the session token of the stored login with the new answer.
     */
    @Override
    public void saveLoginResponse(LoginResponse loginResponse) {
        JsonObject json = gson.toJsonTree(loginResponse).getAsJsonObject();
        JsonObject old = stored();
        if (old != null && old.has("sessionToken")) {
            json.add("sessionToken", old.get("sessionToken"));
        }
        preferences.putString("preferences_login_response", json.toString());
    }

    @Override
    public String getUserToken() {
        JsonObject json = stored();
        return json == null || !json.has("sessionToken") ? null : json.get("sessionToken").getAsString();
    }

    /**
     * A right such as "Right.ACCESS_ORDERS" among the logged-in user's rights.
     */
    @Override
    public boolean hasRight(String right) {
        JsonObject json = stored();
        if (json == null || !json.getAsJsonObject("user").has("rights")) {
            return false;
        }
        for (JsonElement granted : json.getAsJsonObject("user").getAsJsonArray("rights")) {
            if (granted.getAsString().equals(right)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isLocationEnabled() {
        JsonObject json = stored();
        JsonElement flag = json == null ? null : json.getAsJsonObject("settings").get("locationEnabled");
        return flag != null && flag.getAsBoolean();
    }

    /**
     * Prices are customer prices, so only a logged-in user sees them.
     */
    @Override
    public Boolean isPriceVisible() {
        return isLoggedIn();
    }
}
