package com.welsaza.android.wuerth.wuerthapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.torlera.core.helpers.converters.ApplicationWorldConverterFactory;
import com.torlera.core.presenters.ProductSearchPresenter;
import com.torlera.core.presenters.ThemeWorldPresenter;
import com.torlera.core.services.ApplicationWorldServiceImpl;
import com.torlera.core.services.ProductService;
import com.torlera.core.services.RemoteClient;
import com.torlera.core.services.TrackingService;

import applicationworld.ApplicationWorldFragment;
import productsearch.ProductSearchFragment;

/**
 * The composition root's part for the catalogue's guided screens (see ShopApplication): the product
 * finder and an application world's screen get their presenters, built on the app's services, as
 * they are attached.
 */
class CatalogInjector extends FragmentManager.FragmentLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final RemoteClient remoteClient;
    private final TrackingService trackingService;
    private final ProductService productService;

    CatalogInjector(RemoteClient remoteClient, TrackingService trackingService, ProductService productService) {
        this.remoteClient = remoteClient;
        this.trackingService = trackingService;
        this.productService = productService;
    }

    @Override
    public void onFragmentPreAttached(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull Context host) {
        if (fragment instanceof ProductSearchFragment) {
            ProductSearchFragment finder = (ProductSearchFragment) fragment;
            finder.setPresenter(new ProductSearchPresenter(productService, finder, trackingService));
        } else if (fragment instanceof ApplicationWorldFragment) {
            ApplicationWorldFragment world = (ApplicationWorldFragment) fragment;
            world.setPresenter(new ThemeWorldPresenter(new ApplicationWorldServiceImpl(remoteClient), trackingService, world,
                    ApplicationWorldConverterFactory.createApplicationWorldConverter()));
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(this, true);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
