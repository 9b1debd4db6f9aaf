package app.checkout;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Loads the delivery address form (its field groups) for an address.
 */
public interface ShippingAddressFormUseCase {

    Observable load(String addressId, List fieldGroups);
}
