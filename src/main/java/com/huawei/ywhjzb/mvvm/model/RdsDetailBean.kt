/*
 * Carries twenty-one read-only nullable String properties, including numeric-looking ones such as
 * cpu, port and volumeSize, so any arithmetic on them needs parsing first.
 */
package com.huawei.ywhjzb.mvvm.model

/**
 * No property has a default, so each constructor call must pass all twenty-one values, null
 * allowed.
 */
data class RdsDetailBean(
    val replicationMode: String?,
    val volumeType: String?,
    val switchStrategy: String?,
    val privateIps: String?,
    val datastoreVersion: String?,
    val rdsName: String?,
    val rdsId: String?,
    val cpu: String?,
    val dept: String?,
    val type: String?,
    val availabilityZone: String?,
    val volumeSize: String?,
    val flavor: String?,
    val maintenanceWindow: String?,
    val enableSsl: String?,
    val createdAt: String?,
    val mem: String?,
    val storageUsed: String?,
    val port: String?,
    val datastoreType: String?,
    val status: String?
)
