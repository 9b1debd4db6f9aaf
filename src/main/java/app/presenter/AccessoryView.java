/*
 * View contract that shows an accessory list with its callback and one accessory's details by id.
 */
package app.presenter;

import common.AccessoryCallback;

import java.util.List;

public interface AccessoryView {
    void showAccessories(List accessories, AccessoryCallback callback);
    void showAccessoryDetail(String id, String details);
}
