/*
 * Sends two JSON POST requests in order under the same base URL and bearer token: first the MEV
 * data to UpdateLatestMEV, then the receipt model to UpdateMevRecipt. The work runs on a new
 * thread, but the caller joins it, so the method returns only after both requests end or one
 * throws. Results pass back through one-element arrays, and every outcome, failures included, is
 * returned as a string rather than thrown.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class LatestMEVUpdate {

    public static String executeLatestMEVUpdate(Context context, ReciptUpdateClass.ReceiptUpdateModel model, LatestMevDataUpdateClass.LatestMEVData receiptJson, String baseURL, String authToken) {
        // The lambda can only capture effectively final locals, so the worker writes its summary
        // or its exception into these one-element arrays; the join below makes those writes
        // visible to the caller.
        final String[] result = new String[1];
        final Exception[] error = new Exception[1];
        // Run both POST requests on a background thread
        Thread thread = new Thread(() -> {
            HttpURLConnection connection = null;
            HttpURLConnection connection1 = null;
            try {
                // Step 1: POST /UpdateLatestMEV
                URL url = new URL(baseURL + "UpdateLatestMEV");
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Authorization", "Bearer " + authToken);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Accept", "application/json");
                // Each request waits at most 10 s to connect and 10 s per read, which limits how
                // long the caller can stay blocked on one step.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);

                ObjectMapper mapper = new ObjectMapper();
                String json = mapper.writeValueAsString(receiptJson);

                try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"))) {
                    writer.write(json);
                    writer.flush();
                }

                // getResponseCode sends the request and reads the status; a code of 400 or more
                // does not throw, so that body is read from the error stream and reported like a
                // success.
                int code1 = connection.getResponseCode();
                StringBuilder response1 = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        code1 >= 400 ? connection.getErrorStream() : connection.getInputStream()
                ))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response1.append(line);
                    }
                }

                Log.d("MEVResponse1", "Code: " + code1 + ", Body: " + response1);

                // Step 2: POST /UpdateMevRecipt
                URL url1 = new URL(baseURL + "UpdateMevRecipt");
                connection1 = (HttpURLConnection) url1.openConnection();
                connection1.setRequestMethod("POST");
                connection1.setDoOutput(true);
                connection1.setRequestProperty("Authorization", "Bearer " + authToken);
                connection1.setRequestProperty("Content-Type", "application/json");
                connection1.setRequestProperty("Accept", "application/json");
                connection1.setConnectTimeout(10000);
                connection1.setReadTimeout(10000);

                // The same mapper is reused; any serialization or I/O exception goes to the catch
                // below, and if step 1 throws, step 2 never runs.
                String json1 = mapper.writeValueAsString(model);

                try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection1.getOutputStream(), "UTF-8"))) {
                    writer.write(json1);
                    writer.flush();
                }

                int code2 = connection1.getResponseCode();
                StringBuilder response2 = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        code2 >= 400 ? connection1.getErrorStream() : connection1.getInputStream()
                ))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response2.append(line);
                    }
                }

                // Final result
                result[0] = "Response code 1: " + code1 + "\nResponse 1: " + response1 +
                        "\nResponse code 2: " + code2 + "\nResponse 2: " + response2;

            } catch (Exception e) {
                error[0] = e;
            } finally {
                // Both connections are released whichever step failed; one that is still null was
                // never opened.
                if (connection != null) connection.disconnect();
                if (connection1 != null) connection1.disconnect();
            }
        });

        thread.start(); // Start the thread

        // Wait for the thread to complete
        try {
            thread.join(); // Block until the background thread is done
        } catch (InterruptedException e) {
            // If the caller is interrupted while waiting, this returns at once; the worker keeps
            // running and its result is dropped.
            return "Thread interrupted: " + e.getMessage();
        }

        // Handle errors and return result
        if (error[0] != null) {
            Log.e("UpdateLatestMEV", "❌ Error updating MEV Receipt", error[0]);
            return "Exception: " + error[0].getMessage();
        }

        // A non-null result means both requests completed, even if either returned an HTTP error
        // code.
        return result[0];
    }
}
