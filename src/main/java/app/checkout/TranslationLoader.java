package app.checkout;

import io.reactivex.rxjava3.core.Observable;

/**
 * Fetches the app's texts from the server.
 */
public interface TranslationLoader {

    Observable loadTranslations();
}
