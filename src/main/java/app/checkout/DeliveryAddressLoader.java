/*
 * Loads the delivery addresses, sorts them by source so that user addresses come first, then
 * organization, then ERP, then any other source, and hands the sorted response to the address
 * converter.
 */
package app.checkout;

import com.torlera.core.helpers.converters.AddressConverter;
import com.torlera.core.models.services.GetDeliveryAddressesResponse;
import com.torlera.core.services.DeliveryAddressService;

import io.reactivex.rxjava3.core.Observable;

import java.util.Collections;
import java.util.Comparator;

public class DeliveryAddressLoader {

    private final DeliveryAddressService deliveryAddressService;
    private final AddressConverter addressConverter;

    public DeliveryAddressLoader(DeliveryAddressService deliveryAddressService, AddressConverter addressConverter) {
        this.deliveryAddressService = deliveryAddressService;
        this.addressConverter = addressConverter;
    }

    public Observable loadSortedAddresses() {
        return deliveryAddressService.getDeliveryAddresses()
                .map(addresses -> sortAddresses((GetDeliveryAddressesResponse) addresses))
                .map(addressConverter);
    }

    private GetDeliveryAddressesResponse sortAddresses(GetDeliveryAddressesResponse addresses) {
        // Sorts the response's own list in place, so the response passed on is the sorted one;
        // Collections.sort is stable, so addresses of the same rank keep the service's order.
        Collections.sort(addresses.getAddresses(), addressComparator());
        return addresses;
    }

    Comparator addressComparator() {
        return Comparator.comparing(DeliveryAddressLoader::addressSortRank);
    }

    /**
     * A null source makes the switch throw NullPointerException, so every address needs a source.
     */
    private static Integer addressSortRank(GetDeliveryAddressesResponse.Address address) {
        final String addressSource = address.getAddressSource();
        switch (addressSource) {
            case "USER":
                return 0;
            case "ORGANIZATION":
                return 1;
            case "ERP":
                return 2;
            // Any unrecognised source ranks 3 and so sorts after all known ones.
            default:
                return 3;
        }
    }
}
