package com.torlera.core.services;

import com.adjust.sdk.Adjust;

/**
 * The remarketing tracker on the Adjust SDK: the privacy settings switch it, and a session is started once
 * the device is connected.
 */
public class AdjustServiceImpl implements AdjustService {

    @Override
    public void setEnabled(boolean enabled) {
        Adjust.setEnabled(enabled);
    }

    @Override
    public void start(Object connectionSettings) {
        Adjust.onResume();
    }
}
