package platform;

import com.torlera.core.models.database.ScannedProduct;

/**
 * The codes scanned while offline, kept on the device until they are sent to the cart.
 */
public interface ScanQueueStore {

    void save(ScannedProduct product);

    ScannedProduct[] getScannedProducts();

    void clear();

    /** Tells those showing the queue (its count) that it has changed. */
    void refresh();
}
