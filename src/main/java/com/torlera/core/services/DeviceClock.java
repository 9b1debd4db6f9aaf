/*
 * Returns the current time as a Joda DateTime in the default time zone.
 */
package com.torlera.core.services;

import org.joda.time.DateTime;

/**
 * The device's current time.
 */
public class DeviceClock implements Clock {

    @Override
    public DateTime now() {
        return new DateTime();
    }
}
