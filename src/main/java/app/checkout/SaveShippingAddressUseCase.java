package app.checkout;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Saves a delivery address from the filled-in form fields.
 */
public interface SaveShippingAddressUseCase {

    Observable save(List addressFields, String addressId, boolean customerSave);
}
