package com.common.entity

/**
 * An event posted over LiveEventBus: its key and its value.
 */
data class Event(val key: String, val value: Any?)
