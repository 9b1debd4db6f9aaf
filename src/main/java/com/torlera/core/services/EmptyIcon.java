package com.torlera.core.services;

import com.torlera.core.models.database.LastViewedModel;

/**
 * The products the user viewed last.
 */
public interface EmptyIcon {
    void saveLastViewed(LastViewedModel lastViewed);
}
