/*
 * Formats either the current moment or a given epoch-millisecond value as text, in a chosen time
 * zone and locale. The short overloads fill in the device default zone and Locale.CANADA and
 * delegate to the full versions. Those versions replace a null or blank pattern with PATTERN_MEV,
 * a null locale with Locale.CANADA and a null zone with the device default. Below API 26 they fall
 * back from java.time to SimpleDateFormat.
 */
package com.evdatec.time2sync.ui.activity.home.certificate;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Utilitaires de formatage/dates avec compatibilité multi-API.
 * - Utilise java.time si dispo (API 26+)
 * - Fallback SimpleDateFormat pour API < 26
 */
public final class DateUtilsCompat {

    /**
     * Fourteen digits with no separators: four-digit year, month, day, 24-hour hour, minute and
     * second.
     */
    public static final String PATTERN_MEV = "yyyyMMddHHmmss";

    private DateUtilsCompat() {}

    /** Date/heure actuelle dans la timezone du device. */
    public static String nowFormatted(String pattern) {
        return nowFormatted(pattern, TimeZone.getDefault(), Locale.CANADA);
    }

    /** Date/heure MEV (yyyyMMddHHmmss) en timezone locale. */
    public static String nowMEV() {
        return nowFormatted(PATTERN_MEV);
    }

    /** Date/heure actuelle en UTC avec pattern donné. */
    public static String nowUtc(String pattern) {
        return nowFormatted(pattern, TimeZone.getTimeZone("UTC"), Locale.CANADA);
    }

    /** Version la plus complète: pattern + timezone + locale. */
    public static String nowFormatted(String pattern, TimeZone timeZone, Locale locale) {
        // Because of these fallbacks, callers may pass null for any of pattern, zone or locale and
        // still get a formatted string.
        if (pattern == null || pattern.trim().isEmpty()) {
            pattern = PATTERN_MEV; // sécurité
        }
        if (locale == null) locale = Locale.CANADA;
        if (timeZone == null) timeZone = TimeZone.getDefault();

        // The same pattern string reaches DateTimeFormatter or SimpleDateFormat depending on the
        // API level, so it must mean the same thing to both parsers to give identical output on
        // every device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26+ -> java.time
            DateTimeFormatter fmt =
                    DateTimeFormatter.ofPattern(pattern, locale);

            // The legacy TimeZone is converted through its ID string so that java.time uses the
            // same zone the caller chose.
            ZonedDateTime now =
                    ZonedDateTime.now(ZoneId.of(timeZone.getID()));

            return fmt.format(now);
        } else {
            // Fallback API < 26
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
            // Without setTimeZone, SimpleDateFormat would print in the device default zone and
            // ignore the requested one.
            sdf.setTimeZone(timeZone);
            return sdf.format(new Date());
        }
    }

    /** Formate un timestamp en millis (System.currentTimeMillis()) */
    public static String formatMillis(long millis, String pattern) {
        return formatMillis(millis, pattern, TimeZone.getDefault(), Locale.CANADA);
    }

    /**
     * Applies the same null and blank fallbacks as nowFormatted but formats the given instant
     * instead of the current time.
     */
    public static String formatMillis(long millis, String pattern, TimeZone timeZone, Locale locale) {
        if (pattern == null || pattern.trim().isEmpty()) {
            pattern = PATTERN_MEV;
        }
        if (locale == null) locale = Locale.CANADA;
        if (timeZone == null) timeZone = TimeZone.getDefault();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeFormatter fmt =
                    DateTimeFormatter.ofPattern(pattern, locale);

            // millis counts from the epoch in UTC; the zone only decides which local fields are
            // printed, so one value yields different strings in different zones.
            ZonedDateTime zdt =
                    Instant.ofEpochMilli(millis).atZone(ZoneId.of(timeZone.getID()));

            return fmt.format(zdt);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
            sdf.setTimeZone(timeZone);
            return sdf.format(new Date(millis));
        }
    }
}
