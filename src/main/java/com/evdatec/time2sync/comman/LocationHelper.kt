/*
 * Turns the device's current location into a language-region code such as "en-de" and hands it to
 * a callback. A call first checks the fine-location permission, then tries the cached last
 * location, then a fresh high-accuracy fix, and reverse-geocodes the first one found. Every
 * failure path ends in onResult(null). When the permission is missing it is requested and null
 * comes back at once, so the caller must call again after handlePermissionResult reports a grant.
 */
package com.evdatec.time2sync.comman

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import java.util.Locale

class LocationHelper(private val activity: Activity) {

    /**
     * Created once per helper and bound to the activity given to the constructor.
     */
    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(activity)

    companion object {
        // handlePermissionResult only reacts to results that carry this same request code.
        private const val LOCATION_PERMISSION_REQUEST_CODE = 1001
        private const val TAG = "LocationHelper"
    }

    /**
     * Public function to get language code from user current location.
     */
    fun getLanguageCodeFromCurrentLocation(onResult: (String?) -> Unit) {
        if (isPermissionGranted()) {
            fetchLocation(onResult)
        } else {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                LOCATION_PERMISSION_REQUEST_CODE
            )
            // The callback does not wait for the user's answer, and nothing retries automatically
            // after a grant.
            onResult(null)
        }
    }

    private fun isPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            activity, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun fetchLocation(onResult: (String?) -> Unit) {
        // The cached location is tried first because it is cheap; a fresh fix is requested only if
        // the cache is empty.
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location: Location? ->
                if (location != null) {
                    Log.d(TAG, "Got cached location: ${location.latitude}, ${location.longitude}")
                    getLanguageFromLatLng(location.latitude, location.longitude, onResult)
                } else {
                    Log.d(TAG, "Cached location is null, requesting new location...")

                    // Passing null as the cancellation token means this request cannot be
                    // cancelled from here.
                    fusedLocationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                        .addOnSuccessListener { freshLocation ->
                            if (freshLocation != null) {
                                Log.d(TAG, "Got fresh location: ${freshLocation.latitude}, ${freshLocation.longitude}")
                                getLanguageFromLatLng(freshLocation.latitude, freshLocation.longitude, onResult)
                            } else {
                                Log.e(TAG, "Unable to get location (even from getCurrentLocation)")
                                onResult(null)
                            }
                        }
                        .addOnFailureListener { exception ->
                            Log.e(TAG, "getCurrentLocation failed: ${exception.message}")
                            onResult(null)
                        }
                }
            }
            .addOnFailureListener { exception ->
                Log.e(TAG, "lastLocation failed: ${exception.message}")
                onResult(null)
            }
    }

    private fun getLanguageFromLatLng(lat: Double, lon: Double, onResult: (String?) -> Unit) {
        try {
            // The default locale sets the language of the geocoder's results and also gives the
            // language part of the code built below.
            val geocoder = Geocoder(activity, Locale.getDefault())
            // Only one address is requested, and only its country code is used.
            val addresses = geocoder.getFromLocation(lat, lon, 1)

            if (!addresses.isNullOrEmpty()) {
                val countryCode = addresses[0].countryCode?.lowercase()
                // For example, default language "en" and country code "DE" give "de", then
                // "en-de"; a null country code gives a null result.
                val langCode = countryCode?.let { "${Locale.getDefault().language}-$it" }
                Log.d(TAG, "Language code: $langCode")
                onResult(langCode)
            } else {
                Log.e(TAG, "Geocoder returned empty list.")
                onResult(null)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Geocoder exception: ${e.message}")
            e.printStackTrace()
            onResult(null)
        }
    }

    /**
     * Call this from your Activity's onRequestPermissionsResult
     */
    fun handlePermissionResult(requestCode: Int, grantResults: IntArray, onGranted: () -> Unit) {
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // Only the first entry is checked, because exactly one permission is requested; an
            // empty array counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onGranted()
            } else {
                Log.e(TAG, "Location permission denied by user.")
            }
        }
    }
}
