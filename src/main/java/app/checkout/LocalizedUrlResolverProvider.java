/*
 * Dagger factory that builds a new LocalizedUrlResolver on each get, taking the preferences store
 * from the wrapped provider.
 */
package app.checkout;

import platform.PreferencesStore;

public final class LocalizedUrlResolverProvider implements dagger.internal.Factory {
    private final javax.inject.Provider provider;

    public LocalizedUrlResolverProvider(javax.inject.Provider provider) {
        this.provider = provider;
    }

    public static LocalizedUrlResolverProvider of(javax.inject.Provider provider) {
        return new LocalizedUrlResolverProvider(provider);
    }

    public static LocalizedUrlResolver createResolver(PreferencesStore preferences) {
        return new LocalizedUrlResolver(preferences);
    }

    @Override
    public LocalizedUrlResolver get() {
        // The cast requires the provider to yield a PreferencesStore; anything else throws
        // ClassCastException.
        return createResolver((PreferencesStore) provider.get());
    }
}
