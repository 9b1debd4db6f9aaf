package app.checkout;

import platform.PreferencesStore;

public final class LocalizedUrlResolverProvider implements lc.e_2 {
    private final wd.a_2 provider;

    public LocalizedUrlResolverProvider(wd.a_2 provider) {
        this.provider = provider;
    }

    public static LocalizedUrlResolverProvider of(wd.a_2 provider) {
        return new LocalizedUrlResolverProvider(provider);
    }

    public static LocalizedUrlResolver createResolver(PreferencesStore preferences) {
        return new LocalizedUrlResolver(preferences);
    }

    @Override
    public LocalizedUrlResolver get() {
        return createResolver((PreferencesStore) provider.get());
    }
}
