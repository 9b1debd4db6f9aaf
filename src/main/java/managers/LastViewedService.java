package managers;

import com.torlera.core.models.database.LastViewedModel;

/**
 * The product models the user looked at last, kept on the device.
 */
public interface LastViewedService {

    LastViewedModel[] getLastViewed();
}
