// Stand-in (stubs/): Cloud Firestore client (not served), held by firestore.FirestoreHandle.
package com.google.firebase.firestore;

/** Stand-in for the Cloud Firestore client (not served here); only the type is used. */
public class FirebaseFirestore {
}
