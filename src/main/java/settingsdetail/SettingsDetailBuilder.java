/*
 * Collects the settings detail screen's string arguments in one Bundle through chained setters,
 * then hands that Bundle to RouteFragment.withArguments on build, so every value must be set
 * before build is called.
 */
package settingsdetail;

import android.os.Bundle;

import base.RouteFragment;

/**
 * Creates SettingsDetailFragment with the values set here as its arguments.
 */
public final class SettingsDetailBuilder {

    /**
     * One Bundle per builder: each call to build passes this same Bundle instance.
     */
    private final Bundle mArguments = new Bundle();

    public SettingsDetailBuilder setTitle(String title) {
        mArguments.putString("title", title);
        return this;
    }

    public SettingsDetailBuilder setHint(String hint) {
        mArguments.putString("hint", hint);
        return this;
    }

    public SettingsDetailBuilder setCallId(String callId) {
        mArguments.putString("call_id", callId);
        return this;
    }

    public SettingsDetailBuilder setKey(String key) {
        mArguments.putString("key", key);
        return this;
    }

    public SettingsDetailFragment build() {
        return RouteFragment.withArguments(new SettingsDetailFragment(), mArguments);
    }
}
