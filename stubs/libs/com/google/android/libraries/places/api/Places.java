// Stand-in for the Google Places SDK's com.google.android.libraries.places (see README, "stubs"):
// a Google cloud service that needs a key and can't be had here. Only the members OrdersFragment
// calls.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

/** Entry point: initialised once per process with an API key, then hands out clients. */
public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    public static synchronized PlacesClient createClient(Context context) {
        return new PlacesClient.Local();
    }
}
