package common;

import com.torlera.core.models.services.helpers.FormField;
import com.torlera.core.models.services.helpers.RemoteAddress;

/**
 * Reads one form field of an address held by the shop.
 */
public final class AddressUtils {

    private AddressUtils() {
    }

    /** The value of the field with that name, or null where the address or the field is absent. */
    public static String getField(RemoteAddress address, String name) {
        if (address == null || address.getFields() == null) {
            return null;
        }
        for (FormField field : address.getFields()) {
            if (name.equals(field.getName())) {
                return field.getValue();
            }
        }
        return null;
    }
}
