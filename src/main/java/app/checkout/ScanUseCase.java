package app.checkout;

import com.torlera.core.models.presenters.ScanMetaData;
import com.torlera.core.models.views.CartDisplayItem;

import io.reactivex.rxjava3.core.Observable;

/**
 * Resolves a scanned code to the article it stands for.
 */
public interface ScanUseCase {

    Observable<CartDisplayItem.CartItem> scan(ScanMetaData scan, int amount);
}
