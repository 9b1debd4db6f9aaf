/*
 * Collects one application world's id, title, description and image address into a Bundle and
 * builds ApplicationWorldFragment with it. The keys match those the fragment's onStart reads back,
 * and a second setItem overwrites the first item's values.
 */
package applicationworld;

import android.os.Bundle;

import com.torlera.core.models.views.ApplicationWorldDisplayItem;

import base.RouteFragment;

/**
 * Creates the screen of one application world (ApplicationWorldFragment) with the item's values
 * as its arguments.
 */
public final class ApplicationWorldBuilder {

    private final Bundle mArguments = new Bundle();

    public ApplicationWorldBuilder setItem(ApplicationWorldDisplayItem item) {
        mArguments.putString("app_world_id", item.getAppWorldID());
        mArguments.putString("title", item.getTitle());
        mArguments.putString("description", item.getDescription());
        mArguments.putString("image_url", item.getImageUrl());
        return this;
    }

    public ApplicationWorldFragment build() {
        return RouteFragment.withArguments(new ApplicationWorldFragment(), mArguments);
    }
}
