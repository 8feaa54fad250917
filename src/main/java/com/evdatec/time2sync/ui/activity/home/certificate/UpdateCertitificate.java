/*
 * Posts a JSON business object to a REST endpoint on a background thread, then reports the outcome
 * on the main thread as a long toast and a debug log. All network I/O runs on the worker thread.
 * Its only output is one status string, which it posts to the main looper, so the caller gets no
 * return value and cannot tell when the request has finished.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class UpdateCertitificate {

    /**
     * Returns at once, before any network work. The caller's Context is captured and used later on
     * the main thread, so it has to still be usable when the request ends, which can be many
     * seconds after this call.
     */
    public static void runUpdateInThread(Context context, JSONObject webBusiness, String baseUrl, String authToken) {
        new Thread(() -> {

            String result;
            try {
                // ====== Envoi de la requête ======
                URL url = new URL(baseUrl + "UpdateBusinessWebMevQuebec");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                // With doOutput set, the POST carries a request body, and getOutputStream below
                // can be used to write it.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "application/json");
                conn.setRequestProperty("Authorization", "Bearer " + authToken);
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.connect();

                try (OutputStream os = conn.getOutputStream();
                     BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"))) {
                    writer.write(webBusiness.toString());
                    writer.flush();
                }

                int status = conn.getResponseCode();
                // HttpURLConnection throws from getInputStream when the status is 400 or above, so
                // the error stream is read in that case to keep the server's error body in the
                // result.
                InputStream is = (status < 400) ? conn.getInputStream() : conn.getErrorStream();

                StringBuilder response = new StringBuilder();
                // readLine strips line breaks, so a multi-line response body shows up joined into
                // one line. No charset is given, so the platform default is used.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                }

                // A 4xx or 5xx status is shown with the error mark, like thrown exceptions.
                result = (status < 400 ? "✅" : "❌") + " Status: " + status + "\nResponse: " + response;
            } catch (Exception e) {
                Log.e("UpdateCertitificate", "❌ Error: ", e);
                // Any failure in the steps above ends here, including a malformed URL, a timeout
                // or an I/O error. A null exception message gives "❌ Exception: null".
                result = "❌ Exception: " + e.getMessage();
            }

            // Afficher sur le thread UI
            final String finalResult = result;
            // A Toast has to be created on a thread with a Looper, so the result is posted to the
            // main looper rather than shown from the worker thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                Toast.makeText(context, finalResult, Toast.LENGTH_LONG).show();
                Log.d("UpdateCertitificate", finalResult);
            });
        }).start();
    }

}
