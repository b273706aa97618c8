// Plain stand-in for com.google.firebase.FirebaseApp (the real client needs a Firebase project
// and Google's servers): initializeApp only returns the app object.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
