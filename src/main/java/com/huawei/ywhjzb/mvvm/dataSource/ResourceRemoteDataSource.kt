/*
 * Wraps the backend's resource query endpoints in suspend functions that each return a parsed
 * CommonResult or throw ApiException. Every method follows the same path: build a Gson TypeToken
 * for the exact generic result, fill a RequestParam, call HttpUtils.get with an endpoint constant
 * from Constants, then check the response code. The class holds no fields, so calls are
 * independent and may run in any order; the only shared input is the signed-in user read from
 * UserPresenter. The eight paged list methods accept codes 0 and 2 only, while every other method
 * also lets code 3 through to the caller.
 */
package com.huawei.ywhjzb.mvvm.dataSource

import com.common.base.http.ApiException
import com.common.base.http.CommonResult
import com.common.base.http.RequestParam
import com.common.base.repository.IRemoteDataSource
import com.common.constants.Constants
import com.common.utils.HttpUtils
import com.google.gson.reflect.TypeToken
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.EipDetailBean
import com.huawei.ywhjzb.mvvm.model.EipMetricData
import com.huawei.ywhjzb.mvvm.model.GroupDetailBean
import com.huawei.ywhjzb.mvvm.model.ImageDetailBean
import com.huawei.ywhjzb.mvvm.model.LvsDetailBean
import com.huawei.ywhjzb.mvvm.model.NatDetailBean
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.mvvm.model.RdsDetailBean
import com.huawei.ywhjzb.mvvm.model.RdsUsageData
import com.huawei.ywhjzb.mvvm.model.VPCDetailBean
import com.huawei.ywhjzb.presenter.UserPresenter
import com.huawei.ywhjzb.resourceDetail.model.EvsDetailBean

/**
 * Stateless remote source: nothing is cached between calls, so each method issues a fresh GET and
 * a repository may hold one instance or create many without changing results.
 */
class ResourceRemoteDataSource : IRemoteDataSource {

    /**
     * Pages the image list using the filter fields of queryBean; only non-null filters become
     * query parameters, so an absent filter is omitted rather than sent empty.
     */
    suspend fun listImage(queryBean: QueryParamBean): CommonResult<List<BaseItemData>> {
        // The anonymous TypeToken subclass keeps the full generic type
        // CommonResult<List<BaseItemData>> at runtime, which plain class literals lose to erasure;
        // without it Gson would not know the list element type.
        val listType = object : TypeToken<CommonResult<List<BaseItemData?>?>?>() {}.type
        val requestParam = RequestParam()
        // Each optional filter is added only when non-null, e.g. regionName "r1" with deptName
        // null yields region=r1 and no dept key at all.
        queryBean.regionName?.let {
            requestParam.addParameter("region", it)
        }
        queryBean.deptName?.let {
            requestParam.addParameter("dept", it)
        }
        queryBean.applicationName?.let {
            requestParam.addParameter("application", it)
        }
        queryBean.keyword?.let {
            requestParam.addParameter("keyword", it)
        }
        queryBean.key?.let {
            requestParam.addParameter("key", it)
        }
        queryBean.value?.let {
            requestParam.addParameter("value", it)
        }
        // Paging is sent unconditionally, so currPage and pageSize must hold values the server
        // accepts even when every filter above is null.
        requestParam.addParameter("currPage", queryBean.currPage)
        requestParam.addParameter("pageSize", queryBean.pageSize)
        // The result is cast to a nullable CommonResult; a null return is turned into ApiException
        // with code 0, so the caller never receives null and must catch the exception instead.
        val result = HttpUtils.get<List<BaseItemData>>(Constants.YWHJZB_IMAGE_LIST, listType, requestParam) as CommonResult<List<BaseItemData>>?
            ?: throw ApiException("结果为空", 0)
        // Only codes 0 and 2 are returned; any other code, such as 3 or 500, is rethrown as
        // ApiException carrying the server's msg and code. For example code 2 returns normally
        // while code 3 throws here, unlike the detail calls.
        if (result.code != 0 && 2 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Fetches one volume's detail by volumeId; the signed-in user's id is attached when available.
     */
    suspend fun evsDetail(volumeId: String): CommonResult<EvsDetailBean> {
        val listType = object : TypeToken<CommonResult<EvsDetailBean?>?>() {}.type
        val requestParam = RequestParam()
        requestParam.addParameter("volumeId", volumeId)
        // userId is optional: if getUserInfo() is null or its userId is null the request goes out
        // with volumeId alone, and the server decides how to answer.
        UserPresenter.getUserInfo()?.userId?.let {
            requestParam.addParameter("userId", it)
        }
        val result = HttpUtils.get<EvsDetailBean>(Constants.YWHJZB_EVS_DETAIL, listType, requestParam) as CommonResult<EvsDetailBean>?
            ?: throw ApiException("结果为空", 0)
        // Detail calls accept three codes, so with code 3 the caller gets a CommonResult whose
        // data may differ from a code-0 response and must inspect code itself; all other non-zero
        // codes throw.
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Lists the images tied to one server, identified by serverId, returning full ImageDetailBean
     * items instead of the BaseItemData summaries used by the paged lists.
     */
    suspend fun listServerImage(serverId: String): CommonResult<List<ImageDetailBean>> {
        val listType = object : TypeToken<CommonResult<List<ImageDetailBean?>?>?>() {}.type
        val requestParam = RequestParam()
        requestParam.addParameter("serverId", serverId)
        UserPresenter.getUserInfo()?.userId?.let {
            requestParam.addParameter("userId", it)
        }
        val result = HttpUtils.get<List<ImageDetailBean>>(Constants.YWHJZB_HOST_IMAGE_LIST, listType, requestParam) as CommonResult<List<ImageDetailBean>>?
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Fetches a single image by imageId with the same userId handling and 0/2/3 code rule as
     * evsDetail.
     */
    suspend fun imageDetail(imageId: String): CommonResult<ImageDetailBean> {
        val listType = object : TypeToken<CommonResult<ImageDetailBean?>?>() {}.type
        val requestParam = RequestParam()
        requestParam.addParameter("imageId", imageId)
        UserPresenter.getUserInfo()?.userId?.let {
            requestParam.addParameter("userId", it)
        }
        val result = HttpUtils.get<ImageDetailBean>(Constants.YWHJZB_IMAGE_DETAIL, listType, requestParam) as CommonResult<ImageDetailBean>?
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Fetches one database instance by rdsId; same request shape and code rule as the other
     * single-id detail calls.
     */
    suspend fun rdsDetail(rdsId: String): CommonResult<RdsDetailBean> {
        val listType = object : TypeToken<CommonResult<RdsDetailBean?>?>() {}.type
        val requestParam = RequestParam()
        requestParam.addParameter("rdsId", rdsId)
        UserPresenter.getUserInfo()?.userId?.let {
            requestParam.addParameter("userId", it)
        }
        val result = HttpUtils.get<RdsDetailBean>(Constants.YWHJZB_RDS_DETAIL, listType, requestParam) as CommonResult<RdsDetailBean>?
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Loads usage series for one database instance, selected by metric and ordering from
     * queryBean; no userId is attached here.
     */
    suspend fun rdsUsage(queryBean: QueryParamBean): CommonResult<List<RdsUsageData>> {
        val listType =
            object : TypeToken<CommonResult<List<RdsUsageData?>?>?>() {}.type
        val requestParam = RequestParam()
        // hostId from queryBean is sent under the key rdsId, so the caller must store the database
        // instance id in hostId; if hostId is null the key is omitted entirely.
        queryBean.hostId?.let {
            requestParam.addParameter("rdsId", it)
        }
        // orderField and metricName are added without a null check, unlike the optional filters,
        // so they are always passed to addParameter whatever their value.
        requestParam.addParameter("orderField", queryBean.orderField)
        requestParam.addParameter("metricName", queryBean.metricName)
        val result = HttpUtils.get<List<RdsUsageData>>(Constants.YWHJZB_RDS_USAGE, listType, requestParam) as CommonResult<List<RdsUsageData>>?
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Fetches one elastic IP by eipId; unlike most single-id calls it never adds userId.
     */
    suspend fun eipDetail(eipId: String): CommonResult<EipDetailBean> {
        val listType = object : TypeToken<CommonResult<EipDetailBean?>?>() {}.type
        val requestParam = RequestParam()
        requestParam.addParameter("eipId", eipId)
        // Same null-to-ApiException(code 0) conversion as every other call; the 0/2/3 rule below
        // then applies.
        val result = HttpUtils.get<EipDetailBean>(Constants.YWHJZB_EIP_DETAIL, listType, requestParam) as CommonResult<EipDetailBean>?
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Loads metric data for one elastic IP; the parameter order differs from rdsUsage (metricName
     * before orderField) but both keys are always sent.
     */
    suspend fun eipMetric(queryBean: QueryParamBean): CommonResult<List<EipMetricData>> {
        val listType =
            object : TypeToken<CommonResult<List<EipMetricData?>?>?>() {}.type
        val requestParam = RequestParam()
        // As in rdsUsage, hostId is reused as the resource id, here under the key eipId; a null
        // hostId drops the key.
        queryBean.hostId?.let {
            requestParam.addParameter("eipId", it)
        }
        requestParam.addParameter("metricName", queryBean.metricName)
        requestParam.addParameter("orderField", queryBean.orderField)
        val result = HttpUtils.get<List<EipMetricData>>(Constants.YWHJZB_EIP_METRIC, listType, requestParam) as CommonResult<List<EipMetricData>>?
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Fetches one group by groupId, attaching userId when the signed-in user has one.
     */
    suspend fun groupDetail(groupId: String): CommonResult<GroupDetailBean> {
        val listType = object : TypeToken<CommonResult<GroupDetailBean?>?>() {}.type
        val requestParam = RequestParam()
        requestParam.addParameter("groupId", groupId)
        UserPresenter.getUserInfo()?.userId?.let {
            requestParam.addParameter("userId", it)
        }
        val result = HttpUtils.get<GroupDetailBean>(Constants.YWHJZB_GROUP_DETAIL, listType, requestParam) as CommonResult<GroupDetailBean>?
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Fetches one VPC by vpcId; identical in structure to groupDetail apart from the key name and
     * endpoint.
     */
    suspend fun vpcDetail(vpcId: String): CommonResult<VPCDetailBean> {
        val listType = object : TypeToken<CommonResult<VPCDetailBean?>?>() {}.type
        val requestParam = RequestParam()
        requestParam.addParameter("vpcId", vpcId)
        UserPresenter.getUserInfo()?.userId?.let {
            requestParam.addParameter("userId", it)
        }
        val result = HttpUtils.get<VPCDetailBean>(Constants.YWHJZB_VPC_DETAIL, listType, requestParam) as CommonResult<VPCDetailBean>?
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Fetches one NAT entry by natId with the optional userId and the 0/2/3 acceptance rule.
     */
    suspend fun natDetail(natId: String): CommonResult<NatDetailBean> {
        val listType = object : TypeToken<CommonResult<NatDetailBean?>?>() {}.type
        val requestParam = RequestParam()
        requestParam.addParameter("natId", natId)
        UserPresenter.getUserInfo()?.userId?.let {
            requestParam.addParameter("userId", it)
        }
        val result = HttpUtils.get<NatDetailBean>(Constants.YWHJZB_NAT_DETAIL, listType, requestParam) as CommonResult<NatDetailBean>?
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Fetches one load balancer by loadbalancerId; the result type is LvsDetailBean even though
     * the matching paged list below is listELB.
     */
    suspend fun lvsDetail(loadbalancerId: String): CommonResult<LvsDetailBean> {
        val listType = object : TypeToken<CommonResult<LvsDetailBean?>?>() {}.type
        val requestParam = RequestParam()
        requestParam.addParameter("loadbalancerId", loadbalancerId)
        UserPresenter.getUserInfo()?.userId?.let {
            requestParam.addParameter("userId", it)
        }
        val result = HttpUtils.get<LvsDetailBean>(Constants.YWHJZB_LVS_DETAIL, listType, requestParam) as CommonResult<LvsDetailBean>?
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Pages the group list; supports region, dept, application and keyword filters but sends no
     * key/value pair, so those QueryParamBean fields are ignored here.
     */
    suspend fun listGroup(queryBean: QueryParamBean): CommonResult<List<BaseItemData>> {
        val listType = object : TypeToken<CommonResult<List<BaseItemData?>?>?>() {}.type
        val requestParam = RequestParam()
        queryBean.regionName?.let {
            requestParam.addParameter("region", it)
        }
        queryBean.deptName?.let {
            requestParam.addParameter("dept", it)
        }
        queryBean.applicationName?.let {
            requestParam.addParameter("application", it)
        }
        queryBean.keyword?.let {
            requestParam.addParameter("keyword", it)
        }
        requestParam.addParameter("currPage", queryBean.currPage)
        requestParam.addParameter("pageSize", queryBean.pageSize)
        val result = HttpUtils.get<List<BaseItemData>>(Constants.YWHJZB_GROUP_LIST, listType, requestParam) as CommonResult<List<BaseItemData>>?
            ?: throw ApiException("结果为空", 0)
        // Paged lists reject code 3: a code-3 response here throws ApiException(msg, 3) instead of
        // returning.
        if (result.code != 0 && 2 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Pages the VPC list with the same four optional filters as listGroup and no key/value pair.
     */
    suspend fun listVPC(queryBean: QueryParamBean): CommonResult<List<BaseItemData>> {
        val listType =
            object : TypeToken<CommonResult<List<BaseItemData?>?>?>() {}.type
        val requestParam = RequestParam()
        queryBean.regionName?.let {
            requestParam.addParameter("region", it)
        }
        queryBean.deptName?.let {
            requestParam.addParameter("dept", it)
        }
        queryBean.applicationName?.let {
            requestParam.addParameter("application", it)
        }
        queryBean.keyword?.let {
            requestParam.addParameter("keyword", it)
        }
        requestParam.addParameter("currPage", queryBean.currPage)
        requestParam.addParameter("pageSize", queryBean.pageSize)
        val result = HttpUtils.get<List<BaseItemData>>(Constants.YWHJZB_VPC_LIST, listType, requestParam) as CommonResult<List<BaseItemData>>?
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Pages the elastic IP list; besides the four common filters it forwards key and value, each
     * only when non-null.
     */
    suspend fun listEIP(queryBean: QueryParamBean): CommonResult<List<BaseItemData>> {
        val listType =
            object : TypeToken<CommonResult<List<BaseItemData?>?>?>() {}.type
        val requestParam = RequestParam()
        queryBean.regionName?.let {
            requestParam.addParameter("region", it)
        }
        queryBean.deptName?.let {
            requestParam.addParameter("dept", it)
        }
        queryBean.applicationName?.let {
            requestParam.addParameter("application", it)
        }
        // key and value are checked independently, so a caller can send key without value or the
        // reverse; pairing them is left to the caller and server.
        queryBean.key?.let {
            requestParam.addParameter("key", it)
        }
        queryBean.value?.let {
            requestParam.addParameter("value", it)
        }
        queryBean.keyword?.let {
            requestParam.addParameter("keyword", it)
        }
        requestParam.addParameter("currPage", queryBean.currPage)
        requestParam.addParameter("pageSize", queryBean.pageSize)
        val result = HttpUtils.get<List<BaseItemData>>(Constants.YWHJZB_EIP_LIST, listType, requestParam) as CommonResult<List<BaseItemData>>?
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Lists the elastic IPs bound to one server as full EipDetailBean items, with userId attached
     * when known.
     */
    suspend fun listServerEIP(serverId: String): CommonResult<List<EipDetailBean>> {
        val listType =
            object : TypeToken<CommonResult<List<EipDetailBean?>?>?>() {}.type
        val requestParam = RequestParam()
        requestParam.addParameter("serverId", serverId)
        UserPresenter.getUserInfo()?.userId?.let {
            requestParam.addParameter("userId", it)
        }
        val result = HttpUtils.get<List<EipDetailBean>>(Constants.YWHJZB_HOST_EIP_LIST, listType, requestParam) as CommonResult<List<EipDetailBean>>?
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Pages the NAT list with region, dept, application, key, value and keyword filters plus
     * paging.
     */
    suspend fun listNAT(queryBean: QueryParamBean): CommonResult<List<BaseItemData>> {
        val listType =
            object : TypeToken<CommonResult<List<BaseItemData?>?>?>() {}.type
        val requestParam = RequestParam()
        queryBean.regionName?.let {
            requestParam.addParameter("region", it)
        }
        queryBean.deptName?.let {
            requestParam.addParameter("dept", it)
        }
        queryBean.applicationName?.let {
            requestParam.addParameter("application", it)
        }
        queryBean.key?.let {
            requestParam.addParameter("key", it)
        }
        queryBean.value?.let {
            requestParam.addParameter("value", it)
        }
        queryBean.keyword?.let {
            requestParam.addParameter("keyword", it)
        }
        requestParam.addParameter("currPage", queryBean.currPage)
        requestParam.addParameter("pageSize", queryBean.pageSize)
        val result = HttpUtils.get<List<BaseItemData>>(Constants.YWHJZB_NAT_LIST, listType, requestParam) as CommonResult<List<BaseItemData>>?
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Pages the load balancer list; like listGroup it sends no key/value filter.
     */
    suspend fun listELB(queryBean: QueryParamBean): CommonResult<List<BaseItemData>> {
        val listType =
            object : TypeToken<CommonResult<List<BaseItemData?>?>?>() {}.type
        val requestParam = RequestParam()
        queryBean.regionName?.let {
            requestParam.addParameter("region", it)
        }
        queryBean.deptName?.let {
            requestParam.addParameter("dept", it)
        }
        queryBean.applicationName?.let {
            requestParam.addParameter("application", it)
        }
        queryBean.keyword?.let {
            requestParam.addParameter("keyword", it)
        }
        requestParam.addParameter("currPage", queryBean.currPage)
        requestParam.addParameter("pageSize", queryBean.pageSize)
        val result = HttpUtils.get<List<BaseItemData>>(Constants.YWHJZB_ELB_LIST, listType, requestParam) as CommonResult<List<BaseItemData>>?
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Pages the database list; it is the only paged list that also sends orderField.
     */
    suspend fun listRDS(queryBean: QueryParamBean): CommonResult<List<BaseItemData>> {
        val listType =
            object : TypeToken<CommonResult<List<BaseItemData?>?>?>() {}.type
        val requestParam = RequestParam()
        queryBean.regionName?.let {
            requestParam.addParameter("region", it)
        }
        queryBean.deptName?.let {
            requestParam.addParameter("dept", it)
        }
        queryBean.applicationName?.let {
            requestParam.addParameter("application", it)
        }
        // orderField is added unconditionally between the optional filters, so it is sent even
        // when every filter is null.
        requestParam.addParameter("orderField", queryBean.orderField)
        queryBean.key?.let {
            requestParam.addParameter("key", it)
        }
        queryBean.value?.let {
            requestParam.addParameter("value", it)
        }
        queryBean.keyword?.let {
            requestParam.addParameter("keyword", it)
        }
        requestParam.addParameter("currPage", queryBean.currPage)
        requestParam.addParameter("pageSize", queryBean.pageSize)
        val result = HttpUtils.get<List<BaseItemData>>(Constants.YWHJZB_RDS_LIST, listType, requestParam) as CommonResult<List<BaseItemData>>?
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Pages the volume list with the full filter set, including key and value, sent only when
     * non-null.
     */
    suspend fun listEvs(queryBean: QueryParamBean): CommonResult<List<BaseItemData>> {
        val listType =
            object : TypeToken<CommonResult<List<BaseItemData?>?>?>() {}.type
        val requestParam = RequestParam()
        queryBean.regionName?.let {
            requestParam.addParameter("region", it)
        }
        queryBean.deptName?.let {
            requestParam.addParameter("dept", it)
        }
        queryBean.applicationName?.let {
            requestParam.addParameter("application", it)
        }
        queryBean.keyword?.let {
            requestParam.addParameter("keyword", it)
        }
        queryBean.key?.let {
            requestParam.addParameter("key", it)
        }
        queryBean.value?.let {
            requestParam.addParameter("value", it)
        }
        requestParam.addParameter("currPage", queryBean.currPage)
        requestParam.addParameter("pageSize", queryBean.pageSize)
        val result = HttpUtils.get<List<BaseItemData>>(Constants.YWHJZB_EVS_LIST, listType, requestParam) as CommonResult<List<BaseItemData>>?
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Lists the volumes attached to one server as EvsDetailBean items, the same type evsDetail
     * returns for a single volume.
     */
    suspend fun listServerEvs(serverId: String): CommonResult<List<EvsDetailBean>> {
        val listType =
            object : TypeToken<CommonResult<List<EvsDetailBean?>?>?>() {}.type
        val requestParam = RequestParam()
        requestParam.addParameter("serverId", serverId)
        UserPresenter.getUserInfo()?.userId?.let {
            requestParam.addParameter("userId", it)
        }
        val result = HttpUtils.get<List<EvsDetailBean>>(Constants.YWHJZB_HOST_EVS_LIST, listType, requestParam) as CommonResult<List<EvsDetailBean>>?
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Lists the groups a server belongs to as GroupDetailBean items; code 3 is returned to the
     * caller rather than thrown.
     */
    suspend fun listServerGroup(serverId: String): CommonResult<List<GroupDetailBean>> {
        val listType =
            object : TypeToken<CommonResult<List<GroupDetailBean?>?>?>() {}.type
        val requestParam = RequestParam()
        requestParam.addParameter("serverId", serverId)
        UserPresenter.getUserInfo()?.userId?.let {
            requestParam.addParameter("userId", it)
        }
        val result = HttpUtils.get<List<GroupDetailBean>>(Constants.YWHJZB_HOST_GROUP_LIST, listType, requestParam) as CommonResult<List<GroupDetailBean>>?
            ?: throw ApiException("结果为空", 0)
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }

    /**
     * Lists the VPCs linked to one server, the last of the per-server lookups that share the
     * serverId plus optional userId request shape.
     */
    suspend fun listServerVPC(serverId: String): CommonResult<List<VPCDetailBean>> {
        val listType =
            object : TypeToken<CommonResult<List<VPCDetailBean?>?>?>() {}.type
        val requestParam = RequestParam()
        requestParam.addParameter("serverId", serverId)
        UserPresenter.getUserInfo()?.userId?.let {
            requestParam.addParameter("userId", it)
        }
        val result = HttpUtils.get<List<VPCDetailBean>>(Constants.YWHJZB_HOST_VPC_LIST, listType, requestParam) as CommonResult<List<VPCDetailBean>>?
            ?: throw ApiException("结果为空", 0)
        // With code 0, 2 or 3 the whole CommonResult is returned, so callers reading data must
        // still handle the non-zero codes themselves.
        if (result.code != 0 && 2 != result.code && 3 != result.code) {
            throw ApiException(result.msg, result.code)
        }
        return result
    }
}
