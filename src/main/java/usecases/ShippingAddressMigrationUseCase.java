package usecases;

import com.torlera.core.models.usecases.CreateDeliveryAddressResult;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Moves the given stored addresses (ShippingAddressMigrationDisplayItem) over to the customer's address book at
 * the shop, one result each.
 */
public interface ShippingAddressMigrationUseCase {

    Observable<CreateDeliveryAddressResult> migrate(List addresses);
}
