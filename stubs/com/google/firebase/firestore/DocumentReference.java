// Replacement for Cloud Firestore (see FirebaseFirestore): one document, written whole and read as a
// snapshot.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public void set(Map<String, Object> data) {
        firestore.documents.put(path, new HashMap<>(data));
    }

    /**
     * An absent document reads as a snapshot with no fields. Listeners of the task run on the main
     * thread.
     */
    public Task<DocumentSnapshot> get() {
        TaskCompletionSource<DocumentSnapshot> source = new TaskCompletionSource<>();
        source.setResult(new DocumentSnapshot(new HashMap<>(firestore.documents.getOrDefault(path, Map.of()))));
        return source.getTask();
    }
}
