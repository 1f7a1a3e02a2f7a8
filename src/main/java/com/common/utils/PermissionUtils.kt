package com.common.utils

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Runs an action once the given runtime permissions are granted: at once when they already are,
 * otherwise after the system prompt grants them all. A refusal runs nothing.
 */
object PermissionUtils {
    private const val TAG = "PermissionUtils"
    private const val REQUEST_CODE = 0x5A

    fun requestPermission(permissions: Array<String>, activity: FragmentActivity, onGranted: () -> Unit) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onGranted()
            return
        }
        // A headless fragment receives the result of the system prompt.
        val fragment = PermissionFragment()
        fragment.onGranted = onGranted
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNow()
        fragment.requestPermissions(missing.toTypedArray(), REQUEST_CODE)
    }

    class PermissionFragment : Fragment() {
        var onGranted: (() -> Unit)? = null

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            if (REQUEST_CODE == requestCode && grantResults.isNotEmpty() &&
                grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                onGranted?.invoke()
            }
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}
