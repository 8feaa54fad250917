// Stand-in for the Google Places SDK's com.google.android.libraries.places (see README, "stubs"):
// a Google cloud service that needs a key and can't be had here. Only the members OrdersFragment
// calls.
package com.google.android.libraries.places.api.model;

import java.util.UUID;

/** Groups the requests of one autocomplete session. */
public final class AutocompleteSessionToken {
    private final UUID id;

    private AutocompleteSessionToken(UUID id) {
        this.id = id;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID());
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
