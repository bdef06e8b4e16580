// Replacement for the Firebase Realtime Database server and client, which no registry here serves:
// one tree of values in this process's memory. Listeners hear the value at their path on the main
// thread once attached and again after each write under or above it, until they are removed.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();
    private Object root;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    void listen(String path, ValueEventListener listener) {
        listeners.put(listener, path);
        tell(listener, path);
    }

    void write(String path, Object value) {
        root = with(root, path.split("/"), 0, value);
        listeners.forEach((listener, listened) -> {
            if ((path + "/").startsWith(listened + "/") || (listened + "/").startsWith(path + "/")) {
                tell(listener, listened);
            }
        });
    }

    private void tell(ValueEventListener listener, String path) {
        DataSnapshot snapshot = new DataSnapshot(root).child(path);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.containsKey(listener)) {
                listener.onDataChange(snapshot);
            }
        });
    }

    /** Copies the maps along the path, so that snapshots already taken keep their values. */
    @SuppressWarnings("unchecked")
    private static Object with(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) {
            return value;
        }
        Map<String, Object> copy = node instanceof Map ? new HashMap<>((Map<String, Object>) node) : new HashMap<>();
        copy.put(keys[i], with(copy.get(keys[i]), keys, i + 1, value));
        return copy;
    }
}
