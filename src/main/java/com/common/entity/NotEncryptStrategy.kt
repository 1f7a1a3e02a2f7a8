/*
 * Crypt strategy that returns its input unchanged from both encrypt and decrypt, ignoring
 * isBase64.
 */
package com.common.entity

import com.common.utils.BaseCryptStrategy

class NotEncryptStrategy : BaseCryptStrategy {
    override fun encrypt(plainText: String): String {
        return plainText
    }

    override fun decrypt(data: String, isBase64: Boolean): String {
        return data
    }
}
