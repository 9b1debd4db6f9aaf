/*
 * Keeps recent search terms, newest first, as a JSON array of term and scanned-flag objects under
 * one preferences key. add and addScanned differ only in the flag they pass to store, which
 * rewrites the whole array on each call; getTerms reads the same key and returns only the term
 * strings.
 */
package com.torlera.core.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import platform.PreferencesStore;

/**
 * The last 20 search terms, newest first, as JSON in "preferences_search_history"; a term searched again
 * moves to the top. Scanned terms are marked as such.
 */
public class SearchHistoryImpl implements SearchHistory {

    static final int MAX_TERMS = 20;

    private final PreferencesStore preferences;

    public SearchHistoryImpl(PreferencesStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public void add(String term) {
        store(term, false);
    }

    @Override
    public void addScanned(String term) {
        store(term, true);
    }

    /**
     * The stored terms, newest first.
     */
    public java.util.List<String> getTerms() {
        String stored = preferences.getString("preferences_search_history", "");
        java.util.List<String> terms = new java.util.ArrayList<>();
        for (JsonElement entry : stored.isEmpty() ? new JsonArray() : JsonParser.parseString(stored).getAsJsonArray()) {
            terms.add(entry.getAsJsonObject().get("term").getAsString());
        }
        return terms;
    }

    private void store(String term, boolean scanned) {
        // Null and blank terms return before any read or write, so no empty entry is ever stored.
        if (term == null || term.trim().isEmpty()) {
            return;
        }
        String stored = preferences.getString("preferences_search_history", "");
        JsonArray history = stored.isEmpty() ? new JsonArray() : JsonParser.parseString(stored).getAsJsonArray();
        JsonArray updated = new JsonArray();
        JsonObject entry = new JsonObject();
        entry.addProperty("term", term.trim());
        entry.addProperty("scanned", scanned);
        updated.add(entry);
        for (JsonElement old : history) {
            // The new entry is already first, so at most 19 old entries are copied. Example: 20
            // stored terms plus a new one keep the new one and the 19 newest old ones. Adding
            // "Drill" when "drill" is stored drops the old entry and keeps the new casing and
            // flag.
            if (updated.size() < MAX_TERMS && !old.getAsJsonObject().get("term").getAsString().equalsIgnoreCase(term.trim())) {
                updated.add(old);
            }
        }
        preferences.putString("preferences_search_history", updated.toString());
    }
}
