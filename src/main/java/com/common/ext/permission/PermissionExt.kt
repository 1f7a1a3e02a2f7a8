/*
 * Asks for runtime permissions through a headless fragment and passes the answer to callbacks set
 * in a DSL block. request skips permissions already granted and calls granted at once when none
 * remain. Otherwise it may show the rationale instead, or it adds a PermissionFragment that asks
 * the system. That fragment removes itself when the answer comes and then calls granted, denied or
 * neverAskAgain.
 */
package com.common.ext.permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun Activity.isGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/**
 * What to do once the user has answered a permission request.
 */
class PermissionCallbacks {
    /**
     * Every callback does nothing by default, and showRationale stays null unless it is set, which
     * request reads as asking without a rationale.
     */
    internal var granted: () -> Unit = {}
    internal var denied: () -> Unit = {}
    internal var neverAskAgain: () -> Unit = {}
    internal var showRationale: (() -> Unit)? = null

    fun onGranted(block: () -> Unit) { granted = block }
    fun onDenied(block: () -> Unit) { denied = block }
    fun onNeverAskAgain(block: () -> Unit) { neverAskAgain = block }
    fun onShowRationale(block: () -> Unit) { showRationale = block }
}

/**
 * The array form has its own JVM name because both overloads compile to an array parameter and
 * their signatures would otherwise clash.
 */
@JvmName("requestAll")
fun FragmentActivity.request(permissions: Array<String>, callbacks: PermissionCallbacks.() -> Unit) =
    request(*permissions, callbacks = callbacks)

/**
 * Asks for the permissions not yet granted; a rationale, when one is given and the system
 * advises it, is shown instead of asking.
 */
fun FragmentActivity.request(vararg permissions: String, callbacks: PermissionCallbacks.() -> Unit) {
    val answer = PermissionCallbacks().apply(callbacks)
    val missing = permissions.filterNot { isGranted(it) }
    if (missing.isEmpty()) return answer.granted()
    val rationale = answer.showRationale
    // When a rationale is set and the system advises explaining any missing permission, the
    // request stops here and the rationale callback decides what follows.
    if (rationale != null && missing.any { shouldShowRequestPermissionRationale(it) }) return rationale()
    val fragment = PermissionFragment(missing.toTypedArray(), answer)
    supportFragmentManager.beginTransaction().add(fragment, PermissionFragment::class.java.name).commitNow()
}

/**
 * Receives the system's answer for one request, then leaves.
 */
class PermissionFragment(
    private val permissions: Array<String> = emptyArray(),
    private val answer: PermissionCallbacks = PermissionCallbacks()
) : Fragment() {
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        if (permissions.isEmpty()) parentFragmentManager.beginTransaction().remove(this).commit()
        else requestPermissions(permissions, 1)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        parentFragmentManager.beginTransaction().remove(this).commit()
        when {
            grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED } -> answer.granted()
            // After a refusal, a permission the system still offers to explain counts as a plain
            // denial; otherwise the user has chosen not to be asked again.
            permissions.any { shouldShowRequestPermissionRationale(it) } -> answer.denied()
            else -> answer.neverAskAgain()
        }
    }
}
