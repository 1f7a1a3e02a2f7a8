/*
 * Declares an empty public class with no fields or methods.
 */
package com.huawei.ywhjzb;

public class DataBindingTriggerClass {
}
