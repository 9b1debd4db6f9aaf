package com.welsaza.android.wuerth.wuerthapp.views;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.torlera.core.models.views.ApplicationWorldDisplayItem;

import java.util.List;

import dagger.android.AndroidInjection;

/**
 * Base of the shell's activities: the app hands in their presenters (AndroidInjection, see
 * ShopApplication) before they are created; the screens reach the host's search, dashboard,
 * relaunch and application worlds through it.
 */
public abstract class WuerthActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    /** Called with the items a screen has loaded; the shell itself keeps none. */
    public void onItemsLoaded(List items) {
    }

    /** The search for the term (none: an empty one), with the named filter view. */
    public void showSearch(String searchTerm, String filterViewName) {
        openSearchResults(searchTerm, filterViewName);
    }

    public abstract void relaunch(boolean setDeepLinkUrl, boolean clearTask);

    public abstract void showDashboard(String firstSpiritId);

    public abstract void openSearchResults(String searchUrl, String filterViewName);

    public abstract void openApplicationWorld(ApplicationWorldDisplayItem item, View view);
}
