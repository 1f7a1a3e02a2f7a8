/*
 * Groups two nullable lists: regions and approval notice items.
 */
package com.huawei.ywhjzb.tabAndPager.model

data class ListApprovalData(
    val regions: List<RegionData>?,
    val approvalList: List<NoticeItemData>?
)
