/*
 * Loads the addresses from one endpoint and deletes them through its /delete path. The chosen
 * address lives in two preference strings, which storeSelectedAddress writes together and
 * getDeliveryAddress and getDeliveryAddressId read. Each full load also refreshes an in-memory
 * pending list, guarded by its own lock, which getPendingAddresses copies. Deleting the chosen
 * address clears both strings, after which getDeliveryAddress falls back to the login's customer
 * address.
 */
package com.torlera.core.services;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlera.core.models.services.DeleteDeliveryAddressResponse;
import com.torlera.core.models.services.GetDeliveryAddressesResponse;
import com.torlera.core.models.services.helpers.RemoteAddress;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;

import platform.PreferencesStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's delivery addresses, kept by the shop backend, and the one chosen for the checkout, kept as
 * JSON in "preferences_delivery_address" (its id in "preferences_delivery_address_id"). Without a choice the
 * checkout delivers to the customer's own address from the login. Addresses made in the app wait as pending
 * until the backend confirms them.
 */
public class DeliveryAddressServiceImpl implements DeliveryAddressService, AddressService {

    static final String URL = "https://{domainWS}/ws/addresses";

    private final RemoteClient remoteClient;
    private final PreferencesStore preferences;
    private final LoginService loginService;
    private final Gson gson = new Gson();
    /**
     * Filled only by getDeliveryAddresses and empty until a load succeeds; every access locks on
     * this list.
     */
    private final List<GetDeliveryAddressesResponse.Address> pending = new ArrayList<>();

    public DeliveryAddressServiceImpl(RemoteClient remoteClient, PreferencesStore preferences, LoginService loginService) {
        this.remoteClient = remoteClient;
        this.preferences = preferences;
        this.loginService = loginService;
    }

    /**
     * Emits the raw addresses array, without touching the pending list, for lookups by id.
     */
    private Observable addresses() {
        return remoteClient.request(new Request(JsonObject.class).setUrl(URL))
                .map(response -> ((JsonObject) response).getAsJsonArray("addresses"));
    }

    @Override
    public Observable getDeliveryAddresses() {
        return remoteClient.request(new Request(JsonObject.class).setUrl(URL))
                .map(response -> {
                    List<GetDeliveryAddressesResponse.Address> waiting = new ArrayList<>();
                    for (JsonElement address : ((JsonObject) response).getAsJsonArray("addresses")) {
                        // Entries whose pending flag is true are kept for the pending list; all
                        // entries still go into the full response.
                        if (address.getAsJsonObject().get("pending").getAsBoolean()) {
                            waiting.add(gson.fromJson(address, GetDeliveryAddressesResponse.Address.class));
                        }
                    }
                    // Clearing and refilling happen under one lock, so a concurrent
                    // getPendingAddresses copy never sees a half-filled list.
                    synchronized (pending) {
                        pending.clear();
                        pending.addAll(waiting);
                    }
                    return gson.fromJson((JsonObject) response, GetDeliveryAddressesResponse.class);
                });
    }

    @Override
    public Observable getAddress(String addressId) {
        return addresses().map(list -> {
            for (JsonElement address : (Iterable<JsonElement>) list) {
                if (addressId.equals(address.getAsJsonObject().get("addressId").getAsString())) {
                    return gson.fromJson(address, GetDeliveryAddressesResponse.Address.class);
                }
            }
            // Thrown inside map, so subscribers get it through onError when no entry's addressId
            // matches.
            throw new IllegalArgumentException("no delivery address " + addressId);
        });
    }

    /**
     * Deletes the address; when it was the chosen one, the choice is forgotten.
     */
    @Override
    public Observable deleteAddress(String addressId, String firstLine) {
        return remoteClient.request(new Request(DeleteDeliveryAddressResponse.class).setUrl(URL + "/delete")
                .setRequestBody(new RemoteClient.Body().put("id", addressId)))
                .doOnNext(response -> {
                    // Runs after the backend has answered; the stored choice is cleared only when
                    // its id equals the deleted one.
                    if (addressId.equals(getDeliveryAddressId())) {
                        storeSelectedAddress("", null);
                    }
                });
    }

    /**
     * The pending addresses of the last loaded list.
     */
    @Override
    public List getPendingAddresses() {
        synchronized (pending) {
            // Returns a copy so callers can iterate while a later load replaces the contents.
            return new ArrayList<>(pending);
        }
    }

    @Override
    public void storeSelectedAddress(String addressId, GetDeliveryAddressesResponse.Address address) {
        preferences.putString("preferences_delivery_address_id", addressId);
        // A null address is stored as an empty string, which getDeliveryAddress treats as no
        // choice.
        preferences.putString("preferences_delivery_address", address == null ? "" : gson.toJson(address));
    }

    @Override
    public RemoteAddress getDeliveryAddress() {
        String stored = preferences.getString("preferences_delivery_address", "");
        if (!stored.isEmpty()) {
            return gson.fromJson(stored, GetDeliveryAddressesResponse.Address.class);
        }
        // Without a stored choice, a logged-out user yields null and a logged-in one yields the
        // customer address from the login response.
        return loginService.isLoggedIn() ? loginService.getLoginResponse().getCustomer().getAddress() : null;
    }

    @Override
    public String getDeliveryAddressId() {
        return preferences.getString("preferences_delivery_address_id", "");
    }
}
