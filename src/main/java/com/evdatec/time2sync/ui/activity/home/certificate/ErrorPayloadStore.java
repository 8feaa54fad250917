/*
 * Appends one JSON object per line to error_payloads.log in the app's private files directory.
 * Before each write it checks the file size and, past the limit, moves the file to a single ".1"
 * backup. buildJsonLine assembles the line from a timestamp, the keys and the escaped response
 * text. Every failure is printed and swallowed, so a caller's flow never sees an exception from
 * logging.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

/**
 * ErrorPayloadStore : append-only JSONL log file.
 * - Rotation basée sur la taille (MAX_BYTES)
 * - Format JSONL (une ligne = un JSON)
 */
public final class ErrorPayloadStore {

    private static final String LOG_FILE_NAME = "error_payloads.log";
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; the size is checked before writing, so the file can end
     * one line past this before it rotates.
     */
    private static final long MAX_BYTES = 5 * 1024 * 1024; // 5 MB (ajuste selon tes besoins)

    /**
     * Append response JSON to log file along with timestamp and keys.
     */
    public static void appendResponse(Context ctx, java.util.Set<String> keys, String response) {
        try {
            File root = ctx.getFilesDir();
            File logFile = new File(root, LOG_FILE_NAME);

            // Rotation si taille dépassée
            if (logFile.exists() && logFile.length() > MAX_BYTES) {
                // Only one backup is kept: an existing ".1" file is deleted before the rename, so
                // its content is lost. The boolean results of delete and renameTo are not checked.
                File old = new File(root, LOG_FILE_NAME + ".1");
                if (old.exists()) old.delete();
                logFile.renameTo(old);
            }

            String JsonLine = buildJsonLine(keys, response);
            // Opening FileWriter in append mode creates the file if it is absent and keeps
            // existing lines; try-with-resources flushes and closes both writers.
            try (FileWriter fw = new FileWriter(logFile,true);
                 BufferedWriter bw = new BufferedWriter(fw)){
                bw.write(JsonLine);
                bw.newLine();

            }
        } catch (Throwable t) {
            // A null context or a null keys set also ends up here, and in that case no line is
            // written.
            t.printStackTrace();
        }
    }
    private static String buildJsonLine(java.util.Set<String> keys, String response) {
        // The timestamp uses the device default zone with a numeric offset such as +0000, in
        // Locale.US, so the digits do not vary with the user's locale.
        String ts = new java.text.SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                java.util.Locale.US
        ).format(new java.util.Date());

        String keysArr = new java.util.ArrayList<>(keys).toString();
        if (response == null) response = "";

        // Backslashes are escaped first so the backslashes added for quotes and line breaks are
        // not doubled again; for example, a"b becomes a\"b. Escaping newlines keeps each record on
        // one line.
        String safeResp = response
                .replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\r", "\\r")
                .replace("\n", "\\n");

        return "{"
                + "\"ts\":\"" + ts + "\","
                + "\"keys\":" + arrayToJson(keys) + ","
                + "\"response\":\"" + safeResp + "\""
                + "}";
    }
    private static String arrayToJson(java.util.Set<String> keys) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        boolean first = true;
        for (String k : keys) {
            if (!first) sb.append(",");
            // A null key becomes "", and only double quotes are escaped in keys; order follows the
            // set's iteration order.
            sb.append("\"").append(k == null ? "" : k.replace("\"", "\\\"")).append("\"");
            first = false;
        }
        sb.append("]");
        return sb.toString();
    }
}
