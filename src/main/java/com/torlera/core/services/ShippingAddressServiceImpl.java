package com.torlera.core.services;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlera.core.models.database.ShippingAddress;

import platform.PreferencesStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The shipping addresses an earlier app version kept on the device, as a JSON array in
 * "preferences_shipping_addresses", until they are moved to the address book; clear drops them.
 */
public class ShippingAddressServiceImpl implements ShippingAddressService {

    static final String KEY = "preferences_shipping_addresses";

    private final PreferencesStore preferences;
    private final Gson gson = new Gson();

    public ShippingAddressServiceImpl(PreferencesStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public List<ShippingAddress> getAll() {
        String stored = preferences.getString(KEY, "");
        if (stored.isEmpty()) {
            return new ArrayList<>();
        }
        return gson.fromJson(stored, new TypeToken<List<ShippingAddress>>() { }.getType());
    }

    @Override
    public void clear() {
        preferences.putString(KEY, "");
    }
}
