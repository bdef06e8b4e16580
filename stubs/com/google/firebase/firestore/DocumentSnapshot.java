// Replacement for Cloud Firestore (see FirebaseFirestore): the fields of a document as read.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    /** An absent field reads as null. */
    public String getString(String field) {
        return (String) data.get(field);
    }
}
