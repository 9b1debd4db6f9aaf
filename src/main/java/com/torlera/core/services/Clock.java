package com.torlera.core.services;

import org.joda.time.DateTime;

/**
 * The current time.
 */
public interface Clock {
    DateTime now();
}
