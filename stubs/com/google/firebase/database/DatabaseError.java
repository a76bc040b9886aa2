// Replacement for the Firebase Realtime Database, whose server cannot be had here: it keeps one value a path in memory for the process.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public RuntimeException toException() {
        return new RuntimeException(message);
    }
}
