// Stand-in for the Google Places SDK's com.google.android.libraries.places (see README, "stubs"):
// a Google cloud service that needs a key and can't be had here: a small working replacement that
// searches a short list of addresses. Only the members OrdersFragment calls.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public interface PlacesClient {
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
            FindAutocompletePredictionsRequest request);

    /**
     * No Places service is reachable from here: this client finds its predictions in the short
     * list of addresses below, in the countries the request names (all when none), each word typed
     * starting a word of the address, in any order ("main spring" finds "1 Main St, Springfield").
     */
    final class Local implements PlacesClient {
        /** Country code, then the address as the service describes it. */
        static final String[][] ADDRESSES = {
                {"US", "1 Main St, Springfield, IL, USA"},
                {"US", "350 5th Ave, New York, NY, USA"},
                {"US", "1600 Pennsylvania Ave NW, Washington, DC, USA"},
                {"US", "233 S Wacker Dr, Chicago, IL, USA"},
                {"US", "500 Main St, Burlington, VT, USA"},
                {"US", "77 Massachusetts Ave, Cambridge, MA, USA"},
                {"CA", "1000 Rue Sherbrooke O, Montréal, QC, Canada"},
                {"CA", "1 Rue des Carrières, Québec, QC, Canada"},
                {"CA", "290 Bremner Blvd, Toronto, ON, Canada"},
        };

        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
                FindAutocompletePredictionsRequest request) {
            String[] typed = request.getQuery().toLowerCase(java.util.Locale.ROOT).trim().split("[\\s,]+");
            java.util.List<com.google.android.libraries.places.api.model.AutocompletePrediction> found = new java.util.ArrayList<>();
            for (String[] address : ADDRESSES) {
                if (!request.getCountries().isEmpty() && !request.getCountries().contains(address[0])) continue;
                java.util.List<String> words = java.util.Arrays.asList(address[1].toLowerCase(java.util.Locale.ROOT).split("[\\s,]+"));
                boolean all = !typed[0].isEmpty();
                for (String t : typed) all &= words.stream().anyMatch(w -> w.startsWith(t));
                if (all) found.add(new com.google.android.libraries.places.api.model.AutocompletePrediction(address[1]));
            }
            return Tasks.forResult(new FindAutocompletePredictionsResponse(found));
        }
    }
}
