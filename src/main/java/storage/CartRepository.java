package storage;

import com.torlera.core.models.database.FendeMexCartItem;

import java.util.List;

/**
 * The Scan &amp; Go cart kept on the device while the customer shops in a branch.
 */
public interface CartRepository {

    List<FendeMexCartItem> getItems();

    FendeMexCartItem getItem(String identifier);

    void updateItem(FendeMexCartItem item);

    void removeItem(String identifier);
}
