// Replacement for the Firebase Realtime Database, whose server cannot be had here: it keeps one value a path in memory for the process.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
