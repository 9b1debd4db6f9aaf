package usecases;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * Adds the codes collected in multi-scan mode to the cart.
 */
public interface MultiScanUseCase {

    Observable execute(List codes, String source);
}
