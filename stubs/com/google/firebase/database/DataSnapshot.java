// Replacement for the Firebase Realtime Database, whose server cannot be had here: it keeps one value a path in memory for the process.
package com.google.firebase.database;

import com.google.gson.Gson;

public class DataSnapshot {
    private final String json;

    DataSnapshot(String json) {
        this.json = json;
    }

    /**
     * Builds the class from the stored value, or returns null where nothing is stored.
     */
    public <T> T getValue(Class<T> valueType) {
        return json == null ? null : new Gson().fromJson(json, valueType);
    }
}
