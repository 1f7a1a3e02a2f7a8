/*
 * Holds one alarm entry; only index can be reassigned after construction.
 */
package com.huawei.ywhjzb.mvvm.model

data class ItemData(val severity: Int, val alarmId: String, val serviceName: String, val time: String, var index: Int) {

    val showSeverity: String
        get(){
            // Any code other than 1 or 2, including 0 and negatives, gets the third label.
            return when(this.severity) {
                1 -> "紧急"
                2 -> "重要"
                else -> "一般"
            }
        }
}
