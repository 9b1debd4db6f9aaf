package app.checkout;

import com.torlera.core.models.services.helpers.Request;
import com.torlera.core.models.usecases.CreateDeliveryAddressResult;
import com.torlera.core.models.usecases.SaveShippingAddressResult;
import com.torlera.core.services.RemoteClient;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;


/**
 * Creates the delivery address from its form fields at the shop (the address book's create, as the
 * address migration does); where a field the shop needs is missing, the result carries the form's
 * fields as its validation errors.
 */
public class SaveShippingAddressUseCaseImpl implements SaveShippingAddressUseCase {

    private final RemoteClient remoteClient;

    public SaveShippingAddressUseCaseImpl(RemoteClient remoteClient) {
        this.remoteClient = remoteClient;
    }

    @Override
    public Observable save(List addressFields, String addressId, boolean customerSave) {
        return remoteClient.request(new Request(CreateDeliveryAddressResult.class)
                        .setUrl("https://{domainWS}/ws/addresses/create").setRequestBody(new RemoteClient.Body().put("fields", addressFields)))
                .map(response -> {
                    CreateDeliveryAddressResult result = (CreateDeliveryAddressResult) response;
                    boolean invalid = "ERROR_VALIDATION".equals(result.getStatusCode());
                    return new SaveShippingAddressResult(!invalid, invalid ? result.getFormFields() : null);
                });
    }
}
