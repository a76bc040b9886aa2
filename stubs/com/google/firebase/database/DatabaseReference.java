// Replacement for the Firebase Realtime Database, whose server cannot be had here: it keeps one value a path in memory for the process.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.Map;

public class DatabaseReference {
    private final Map<String, String> values;
    private final String path;

    DatabaseReference(Map<String, String> values, String path) {
        this.values = values;
        this.path = path;
    }

    /**
     * Stores the object's fields at this path; null removes the value.
     */
    public void setValue(Object value) {
        if (value == null) {
            values.remove(path);
        } else {
            values.put(path, new Gson().toJson(value));
        }
    }

    /**
     * Hands the listener the value stored now, once.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(new DataSnapshot(values.get(path)));
    }
}
