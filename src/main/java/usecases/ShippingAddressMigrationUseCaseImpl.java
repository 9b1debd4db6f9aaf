package usecases;

import com.torlera.core.models.usecases.CreateDeliveryAddressResult;
import com.torlera.core.models.views.ShippingAddressMigrationDisplayItem;
import com.torlera.core.models.services.helpers.Request;
import com.torlera.core.services.RemoteClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates each chosen address in the customer's address book at the shop, one after the other;
 * the shop answers each with OK or, where a field it needs is missing, ERROR_VALIDATION and the
 * address's form fields.
 */
public class ShippingAddressMigrationUseCaseImpl implements ShippingAddressMigrationUseCase {

    static final String URL = "https://{domainWS}/ws/addresses/create";

    private final RemoteClient remoteClient;

    public ShippingAddressMigrationUseCaseImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    @Override
    public Observable<CreateDeliveryAddressResult> migrate(List addresses) {
        return Observable.fromIterable(new ArrayList<ShippingAddressMigrationDisplayItem>(addresses)).concatMap(address ->
                remoteClient.request(new Request(CreateDeliveryAddressResult.class).setUrl(URL)
                        .setRequestBody(new RemoteClient.Body().put("fields", address.getFields()))));
    }
}
