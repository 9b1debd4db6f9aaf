package com.torlera.core.services;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlera.core.models.services.helpers.Request;

import common.Strings;
import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Keeps the texts of {@link Strings}: clearing drops them; an update from the server asks the backend
 * for its translations, and loads the translations bundled with the app where the source is BUNDLED
 * or the backend cannot be reached.
 */
public class TranslationUpdaterImpl implements TranslationUpdater {

    static final String URL = "https://{domainWS}/ws/translations";
    private static final Logger LOGGER = Logger.getLogger(TranslationUpdaterImpl.class.getName());

    private final Context context;
    private final RemoteClient remoteClient;

    public TranslationUpdaterImpl(Context context, RemoteClient remoteClient) {
        this.context = context;
        this.remoteClient = remoteClient;
    }

    @Override
    public void clearTranslations() {
        Strings.clear();
        // the bundled texts stand in until the update has answered
        updateTranslations(TranslationSource.BUNDLED).blockingFirst();
    }

    @Override
    public Observable<Boolean> updateTranslations(TranslationSource source) {
        Observable<Boolean> bundled = Observable.fromCallable(() -> {
            Strings.loadBundled(context);
            return true;
        });
        if (source != TranslationSource.SERVER) {
            return bundled;
        }
        Observable<JsonObject> server = remoteClient.request(new Request(JsonObject.class).setUrl(URL));
        return server.map(response -> {
            Map<String, String> texts = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : response.getAsJsonObject("translations").entrySet()) {
                texts.put(entry.getKey(), entry.getValue().getAsString());
            }
            Strings.putAll(texts);
            return true;
        }).onErrorResumeNext(error -> {
            LOGGER.log(Level.WARNING, "server translations not loaded, using the bundled ones", error);
            return bundled;
        });
    }
}
