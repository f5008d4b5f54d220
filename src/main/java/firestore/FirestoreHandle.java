/*
 * Pairs a FirebaseFirestore instance with a path string in one immutable holder; both are set once
 * in the constructor and only read afterwards.
 */
package firestore;

import com.google.firebase.firestore.FirebaseFirestore;

public class FirestoreHandle {
    private final FirebaseFirestore firestore;
    private final String path;

    public FirestoreHandle(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }
    public String getPath() {
        return path;
    }
    public FirebaseFirestore getFirestore() {
        return firestore;
    }
}
