/*
 * Holds one vCPU entry's count, id and name as non-null strings.
 */
package com.huawei.ywhjzb.mvvm.model

data class VCPU(
    val count:String,
    val id:String,
    val name:String
)
