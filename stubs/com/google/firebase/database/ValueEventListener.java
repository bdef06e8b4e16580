// Replacement for the Firebase Realtime Database (see FirebaseDatabase): what a listener hears.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
