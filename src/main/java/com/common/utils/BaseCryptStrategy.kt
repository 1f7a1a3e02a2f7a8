/*
 * Encryption contract pairing encrypt with decrypt, which also takes an isBase64 flag that
 * implementations interpret.
 */
package com.common.utils

interface BaseCryptStrategy {
    fun encrypt(plainText: String):String
    fun decrypt(encryptText: String,isBase64:Boolean):String
}
