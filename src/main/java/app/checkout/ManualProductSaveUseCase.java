package app.checkout;

import com.torlera.core.models.usecases.SaveFendeMexItemManualParams;

/**
 * Puts a Scan &amp; Go article entered by hand into the store cart.
 */
public interface ManualProductSaveUseCase {

    void save(SaveFendeMexItemManualParams params);
}
