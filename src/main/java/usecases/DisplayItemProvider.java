package usecases;

import java.util.List;

/**
 * The rows of the settings screen.
 */
public interface DisplayItemProvider {

    List getItems();
}
