package app.checkout;

import com.torlera.core.models.services.helpers.FormField;
import com.torlera.core.models.usecases.GetShippingAddressFormResult;
import com.torlera.core.services.ConfigService;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The form of a new delivery address: an empty field for each address field the company's config
 * names (or for each of the given fields).
 */
public class ShippingAddressFormUseCaseImpl implements ShippingAddressFormUseCase {

    private final ConfigService configService;

    public ShippingAddressFormUseCaseImpl(ConfigService configService) {
        this.configService = configService;
    }

    @Override
    public Observable load(String addressId, List fieldGroups) {
        return Observable.fromCallable(() -> {
            List<String> names = fieldGroups != null ? fieldGroups : configService.getConfig().getShippingAddressFields();
            List<FormField> fields = new ArrayList<>();
            for (String name : names) {
                fields.add(new FormField(name, ""));
            }
            return new GetShippingAddressFormResult().setDisplayItems(fields);
        });
    }
}
