/*
 * Declares another empty public class in the model package, also without members.
 */
package com.huawei.ywhjzb.mvvm.model;

public class HostData_$$ExternalSynthetic1 {
}
