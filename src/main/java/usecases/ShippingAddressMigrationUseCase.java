package usecases;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Moves the delivery addresses of the given invoices over to the new address book.
 */
public interface ShippingAddressMigrationUseCase {

    Observable migrate(List invoiceIds);
}
