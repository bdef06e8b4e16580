// Replacement for the Firebase Realtime Database (see FirebaseDatabase): a value of the tree as read.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The value under a slash-separated path; an absent one reads as null. */
    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(node);
    }

    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
