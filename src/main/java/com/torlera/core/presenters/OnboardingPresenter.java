/*
 * Builds onboarding pages from a JSON resource and drives the view's skip, next and finish
 * controls. showMessage reads either the given resource path or the default /onboarding.json and
 * takes the page array under the key from AppScheme.getPages. It turns each entry's title, image
 * and description into a page, resolving title and description through Strings. isFirstRun, set by
 * that call, decides whether an end page is added and how loadData and hideLoading behave.
 */
package com.torlera.core.presenters;

import common.AppScheme;
import common.Strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import platform.PreferencesStore;

import views.OnboardingView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class OnboardingPresenter implements BranchSearchView {

    private final OnboardingView view;
    private final PreferencesStore preferences;
    // True when the default onboarding file is shown instead of a given one.
    private boolean isFirstRun = true;

    public OnboardingPresenter(OnboardingView view, PreferencesStore preferences) {
        this.view = view;
        this.preferences = preferences;
    }

    @Override
    public void loadData() {
        // The default file moves on with the next button, while a named resource finishes the
        // screen instead.
        if (this.isFirstRun) {
            this.view.showNextButton();
        } else {
            this.view.finish();
        }
    }

    @Override
    public void showMessage(String name) {
        // A null name selects the default resource and marks a first run; until this is called,
        // the flag stays true.
        this.isFirstRun = name == null;
        this.view.showSkipButton();
        List list = new ArrayList<>();
        String path = name == null ? "/onboarding.json" : name;
        JsonArray pages;
        try (InputStream inputStream = this.getClass().getResourceAsStream(path);
             InputStreamReader reader = new InputStreamReader(inputStream);
             JsonReader jsonReader = new JsonReader(reader)) {
            pages = new JsonParser().parse(jsonReader).getAsJsonObject().getAsJsonArray(AppScheme.getPages());
        } catch (IOException e) {
            // The IOException is rethrown unchecked as Gson's JsonIOException.
            throw new JsonIOException(e);
        }
        for (int i = 0; i < pages.size(); ++i) {
            JsonObject page = pages.get(i).getAsJsonObject();
            list.add(this.view.createPage(Strings.get(page.get("title").getAsString()), page.get("image").getAsString(), Strings.get(page.get("description").getAsString())));
        }
        if (this.isFirstRun) {
            list.add(this.view.createEndItem(false));
        }
        if (!this.isFirstRun && list.size() == 1) {
            this.view.finish();
        }
        this.view.showPages(list);
    }

    @Override
    public void showEmpty() {
        this.view.dismiss();
        // Records the dismissal as the string "1" under the onboarding-dismissed preference after
        // closing the view.
        this.preferences.putString("preferences_wow_onboarding_dismissed", "1");
    }

    @Override
    public void hideLoading() {
        if (this.isFirstRun) {
            this.view.showSkipButton();
        } else {
            this.view.hideSkipButton();
        }
    }
}
