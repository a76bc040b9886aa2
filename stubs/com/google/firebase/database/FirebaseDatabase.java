// Replacement for the Firebase Realtime Database, whose server cannot be had here: it keeps one value a path in memory for the process.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    // path -> the stored value as JSON
    final Map<String, String> values = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(values, path);
    }
}
