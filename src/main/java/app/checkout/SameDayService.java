package app.checkout;

import io.reactivex.rxjava3.core.Observable;

/**
 * Whether and until when same-day delivery can be ordered.
 */
public interface SameDayService {

    Observable getSameDayInfo();
}
