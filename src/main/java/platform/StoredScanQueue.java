package platform;

import com.google.gson.Gson;
import com.torlera.core.models.database.ScannedProduct;

import common.EventBusProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The codes scanned while offline, as JSON in the app's preferences, in the order they were scanned.
 * A change is announced on the app's event bus as this queue.
 */
public class StoredScanQueue implements ScanQueueStore {

    private static final String KEY = "preferences_offline_scans";

    private final PreferencesStore preferences;
    private final Gson gson = new Gson();

    public StoredScanQueue(PreferencesStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public synchronized void save(ScannedProduct product) {
        List<ScannedProduct> products = new ArrayList<>(Arrays.asList(getScannedProducts()));
        products.add(product);
        preferences.putString(KEY, gson.toJson(products));
    }

    @Override
    public synchronized ScannedProduct[] getScannedProducts() {
        ScannedProduct[] products = gson.fromJson(preferences.getString(KEY, "[]"), ScannedProduct[].class);
        return products == null ? new ScannedProduct[0] : products;
    }

    @Override
    public synchronized void clear() {
        preferences.putString(KEY, "[]");
    }

    @Override
    public void refresh() {
        EventBusProvider.get().post(this);
    }
}
