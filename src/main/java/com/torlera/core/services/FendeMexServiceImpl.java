package com.torlera.core.services;

import com.google.gson.JsonObject;
import com.torlera.core.models.presenters.BranchWithInfo;
import com.torlera.core.models.services.IntershopServiceResponse;
import com.torlera.core.models.services.fendemex.FendeMexCheckCouponResponse;
import com.torlera.core.models.services.fendemex.FendeMexGetServicesResponse;
import com.torlera.core.models.services.fendemex.FendeMexGetStoreInfoResponse;
import com.torlera.core.models.services.helpers.Request;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import platform.PreferencesStore;

import java.util.List;

/**
 * Scan & Go in a branch, through the shop backend: the store's state, coupons on the scanned items, the
 * checkout (order number and cost center) and the transfer of the order to the store. The checkout in
 * progress lives in the preferences_scan_and_go_* keys; the branches with Scan & Go are kept as JSON in
 * "preferences_scan_and_go_stores" (preferences_geofencing_response is the user's answer to the geofencing question).
 */
public class FendeMexServiceImpl implements FendeMexService {

    static final String URL = "https://{domainWS}/ws/scanandgo/";

    private final RemoteClient remoteClient;
    private final PreferencesStore preferences;

    public FendeMexServiceImpl(RemoteClient remoteClient, PreferencesStore preferences) {
        this.remoteClient = remoteClient;
        this.preferences = preferences;
    }

    private Observable send(Class responseClass, String path, RemoteClient.Body body) {
        return remoteClient.request(new Request(responseClass).setUrl(URL + path).setRequestBody(body));
    }

    /**
     * Reloads the Scan & Go branches in the background.
     */
    @Override
    public void refreshGeofences() {
        send(JsonObject.class, "stores", null)
                .subscribeOn(Schedulers.io())
                .subscribe(stores -> preferences.putString("preferences_scan_and_go_stores", stores.toString()),
                        error -> ((Throwable) error).printStackTrace());
    }

    @Override
    public Observable checkCoupon(BranchWithInfo branch, String couponCode, List items) {
        return send(FendeMexCheckCouponResponse.class, "coupon", new RemoteClient.Body()
                .put("storeId", branch.getBranch().getPlant()).put("couponCode", couponCode).put("items", items));
    }

    /**
     * Starts the checkout: the backend reserves the order's reference, which is kept; its cost center and order
     * number tell whether the user's are required (the user's own stay in their preferences).
     */
    @Override
    public Observable getServices() {
        return send(FendeMexGetServicesResponse.class, "services", null)
                .doOnNext(response -> {
                    FendeMexGetServicesResponse services = (FendeMexGetServicesResponse) response;
                    preferences.putString("preferences_scan_and_go_order_reference", services.getOrderReference());
                });
    }

    /**
     * The store's operation mode (DAY, or NIGHT outside its opening hours) and its equipment.
     */
    @Override
    public Observable getStoreInfo(String storeNumber) {
        return send(FendeMexGetStoreInfoResponse.class, "store", new RemoteClient.Body().put("storeId", storeNumber));
    }

    /**
     * Forgets the checkout in progress: its order number and reference, token, cost center and coupon.
     */
    @Override
    public void resetCheckout() {
        for (String key : new String[] {"preferences_scan_and_go_order_number", "preferences_scan_and_go_order_token",
                "preferences_scan_and_go_order_reference", "preferences_scan_and_go_cost_center", "preferences_scan_and_go_coupon",
                "preferences_scan_and_go_coupon_object"}) {
            preferences.putString(key, "");
        }
    }

    /**
     * The checkout's order at the store (the reference getServices reserved, with the user's cost center and
     * customer order number) goes to the status; emits that reference.
     */
    @Override
    public Observable transferOrder(String storeId, String status) {
        String reference = preferences.getString("preferences_scan_and_go_order_reference", "");
        return send(IntershopServiceResponse.class, "transfer", new RemoteClient.Body().put("orderReference", reference)
                .put("costCenter", preferences.getString("preferences_scan_and_go_cost_center", ""))
                .put("customerOrderNumber", preferences.getString("preferences_scan_and_go_order_number", ""))
                .put("storeId", storeId).put("status", status)).map(response -> reference);
    }
}
