/*
 * Carries max and average inbound and outbound figures with time and unit labels.
 */
package com.huawei.ywhjzb.main.fragment.yunying.model

data class Last7NetData(
   val maxIn : Float,
   val maxOut : Float,
   val avgIn :Float,
   val avgOut :Float,
   val time : String,
   val unit :String
)
