// Stand-in for a permission helper of the maker's other code, not served: a small working helper
// over Android's runtime-permission API, with the members LoginActivity and HomeActivity call.
// See README, "stubs".
package com.reva.trail.util

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class PermissionHelper(
    private val activity: Activity,
    private val fragment: Fragment?,
    private val permissions: Array<String>,
    private val requestCode: Int
) {
    private var callback: PermissionCallback? = null

    /** Reports at once when all are granted; otherwise asks the system for the missing ones. */
    fun request(callback: PermissionCallback) {
        this.callback = callback
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted(requestCode)
        } else if (fragment != null) {
            fragment.requestPermissions(missing.toTypedArray(), requestCode)
        } else {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val callback = callback ?: return
        if (requestCode != this.requestCode) return
        val granted = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED }
        val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        when {
            denied.isEmpty() -> callback.onPermissionGranted(requestCode)
            granted.isNotEmpty() -> callback.onIndividualPermissionGranted(granted.toTypedArray(), requestCode)
            denied.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } ->
                callback.onPermissionDenied(requestCode)
            else -> callback.onPermissionDeniedBySystem(requestCode)
        }
    }

    interface PermissionCallback {
        fun onPermissionGranted(requestCode: Int)
        fun onIndividualPermissionGranted(grantedPermission: Array<String>, requestCode: Int)
        fun onPermissionDenied(requestCode: Int)
        fun onPermissionDeniedBySystem(requestCode: Int)
    }
}
