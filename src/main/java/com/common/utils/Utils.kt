package com.common.utils

/**
 * Checks that are shared by several screens.
 */
object Utils {
    /** A strong password: 8 to 20 characters, with letters and digits. */
    fun checkPassword(password: String?): Boolean =
        password != null && password.length in 8..20 &&
            password.any { it.isLetter() } && password.any { it.isDigit() }
}
