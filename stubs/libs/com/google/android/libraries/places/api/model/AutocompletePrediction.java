// Stand-in for the Google Places SDK's com.google.android.libraries.places (see README, "stubs"):
// a Google cloud service that needs a key and can't be had here. Only the members OrdersFragment
// calls.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

/** One suggested place: its full description, e.g. "1 Main St, Springfield, IL, USA". */
public final class AutocompletePrediction {
    private final String fullText;

    public AutocompletePrediction(String fullText) {
        this.fullText = fullText;
    }

    /** The full text; the style for the matched parts is not applied here. */
    public SpannableString getFullText(CharacterStyle matchStyle) {
        return new SpannableString(fullText);
    }
}
