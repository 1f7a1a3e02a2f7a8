/*
 * Holds the app's fixed settings and the addresses of every server call and web page it opens, as
 * string and number constants. Two kinds of address exist: const vals are built at compile time
 * from BuildConfig.SERVER and never change while the app runs, whereas the val properties with
 * custom getters rebuild their string on every read from UserPresenter.getRegionIP() or the
 * current user. The getter-based ones therefore follow whatever region or login is stored at that
 * moment. A caller should read such an address when it sends the request rather than keep an
 * earlier copy.
 */
package com.common.constants

import com.huawei.ywhjzb.BuildConfig
import com.huawei.ywhjzb.presenter.UserPresenter

object Constants {

  /**
   * As a const, its value is copied into each place that reads it, so changing it takes effect
   * only after those places are rebuilt.
   */
  const val IS_DEBUG = false

  /**
   * Fixed at 25 for any code that reads it as a page length; for example, three full pages cover
   * 75 items.
   */
  const val PAGE_SIZE = 25

  /**
   * Authority string, which must match the provider authority declared for the app, or building
   * content URIs against it fails.
   */
  const val FILE_PROVIDER = "com.huawei.ywhjzb.fileprovider"

  const val EVENT_HOME_CHANGE = "homeChange"

  /**
   * Base for the fixed endpoints below: BuildConfig.SERVER followed by ywhjzb/, so it relies on
   * SERVER ending in a slash, and each suffix is added without a leading one; writing SERVER as S,
   * this is S + ywhjzb/ and login becomes S + ywhjzb/appLogin/login.
   */
  const val BASE_URL = "${BuildConfig.SERVER}ywhjzb/"

  /**
   * Store name; changing it points reads at a different store than earlier writes used.
   */
  const val SP_NAME = "integration"

  /**
   * Static page served beside the API under ywhjzb_resources/, not under BASE_URL's ywhjzb/ path.
   */
  const val PRIVACY_POLICY_URL = "${BuildConfig.SERVER}ywhjzb_resources/privacy_policy.html"

  const val USER_AGREEMENT_URL = "${BuildConfig.SERVER}ywhjzb_resources/user_agreement.html"

  /**
   * Single-page site: the part after # picks the screen, so this and the other safetyPage
   * constants load the same index.html and differ only in that fragment.
   */
  const val SAFETY_PAGE_URL = "${BuildConfig.SERVER}safetyPage/index.html"

  const val SAFETY_PAGE_URL_FULL = "${BuildConfig.SERVER}safetyPage/index.html#/safety"



  /**
   * Stored as a Long (60L) so it can be passed where a Long is expected without conversion.
   */
  const val HTTP_TIMEOUT = 60L

  /**
   * Uses the fixed BASE_URL, so unlike the getter-based addresses further down it always goes to
   * BuildConfig.SERVER, whatever region is selected.
   */
  const val YWHJZB_HOME_HAVE_NEW_MESSAGE = BASE_URL + "appHome/haveNewMessage"

  /**
   * 首页基础信息
   */
  @JvmStatic
  val YWHJZB_BASE_DATA: String
    get() = UserPresenter.getRegionIP() + "appHome/baseData"

  /**
   * 最新版本
   */
  const val YWHJZB_LAST_VERSION = BASE_URL + "appVersion/getLastVersionCode"

  /**
   * 查询用户最新版本
   * */
  const val YWHJZB_LAST_VERSION_SPLASH = BASE_URL + "appVersion/getLastVersionCodeFromSplashOrLogin"

  /**
   * 版本列表
   */
  const val YWHJZB_LIST_VERSION = BASE_URL + "appVersion/listAll"

  /**
   * 刷新用户信息
   */
  const val YWHJZB_REFRESH_USER_INFO = BASE_URL + "appLogin/queryUserByUserId"

  /**
   * Another fragment route into the same safetyPage index.html.
   */
  const val SAFETY_INSTRUCTION_URL = "${BuildConfig.SERVER}safetyPage/index.html#/scoring-instructions"

  const val YWHJZB_LOGIN = BASE_URL + "appLogin/login"

  const val YWHJZB_UPLOAD_HEAD_IMAGE = BASE_URL + "appLogin/uploadHeadImage"

  const val YWHJZB_CHANGE_PWD = BASE_URL + "appLogin/resetPasswordByUserId"

  const val YWHJZB_SUGGEST_SUBMIT = BASE_URL + "appNotice/saveProposal"

  const val YWHJZB_SUBMIT_COMMENT = BASE_URL + "appInfoComment/submitComment"

  const val YWHJZB_LIST_NOTICE = BASE_URL + "appNotice/listNotice"

  const val YWHJZB_LIST_BY_TYPE = BASE_URL + "appNotice/listByType"

  const val YWHJZB_IS_NEED_AGREE_LAST_PRIVACY = BASE_URL + "appLogin/isNeedAgreeLastPrivacy"

  const val YWHJZB_GET_LAST_PRIVACY = BASE_URL + "appLogin/getLastPrivacy"

  const val YWHJZB_AGREE_LAST_PRIVACY = BASE_URL + "appLogin/agreeLastPrivacy"

  const val YWHJZB_GET_REGION_CONFIG = BASE_URL + "appLogin/getRegionConfig"

  const val YWHJZB_LIST_USER_REGIONS = BASE_URL + "appLogin/getRegionsByUserId"

  /**
   * 消息中心
   * */
  const val YWHJZB_NOTICE_MESSAGE_CENTER = BASE_URL + "appNotice/getMessageCenter"
  /**
   * 公告tab数据
   * */
  const val YWHJZB_NOTICE_TAB_DATA = BASE_URL + "appNotice/noticeTabData"

  /**
   * 工单详情
   * */
  const val YWHJZB_SUGGEST_DETAIL = BASE_URL + "appNotice/getProposalContentById"


  const val YWHJZB_INFO_LIST_BY_LABEL = BASE_URL + "appInfo/listContentByLabel"

  const val YWHJZB_INFO_TAB_DATA = BASE_URL + "appInfo/queryAllLabel"

  const val YWHJZB_INFO_GET_BY_ID = BASE_URL + "appInfo/getInfoById"

  const val YWHJZB_INFO_FAVORITIES_LIST = BASE_URL + "appInfo/listFavoritesByUserId"

  const val YWHJZB_INFO_FAVORITIES = BASE_URL + "appInfo/toggleFavorites"

  val WEB_SOCKET_URL: String
    get() = BuildConfig.SERVER.replace("http://", "ws://") + "ywhjzb/appWebsocket/message?userId=" + (UserPresenter.getUserInfo()?.userId)

  /**
   * The reinsurance endpoints from here on use the fixed BASE_URL, not the region address.
   */
  const val YWHJZB_HOME_REINSURANCE = BASE_URL + "appReinsurance/homeReinsuranceData"

  const val YWHJZB_ZHONGBAO_USAGE = BASE_URL + "appReinsurance/reinsuranceUsage"

  const val YWHJZB_ZHONGBAO_NET = BASE_URL + "appReinsurance/reinsuranceTrafficName"

  const val YWHJZB_ZHONGBAO_NET_DETAIL = BASE_URL + "appReinsurance/reinsuranceTrafficData"

  const val YWHJZB_ZHONGBAO_ALARM = BASE_URL + "appReinsurance/reinsuranceAlarmStatistic"

  const val YWHJZB_ZHONGBAO_RESOURCE = BASE_URL + "appReinsurance/reinsuranceResources"

  /**
   * 获取密评页面地址
   * */
  const val MI_PING_URL = "${BuildConfig.SERVER}safetyPage/index.html#/password-assessment"
  const val MI_PING_NO_DATA_URL = "${BuildConfig.SERVER}safetyPage/index.html#/no-password-assessment"
  /**
   * 获取等保页面地址
   * */
  const val DENG_BAO_URL = "${BuildConfig.SERVER}safetyPage/index.html#/evaluation-conclusion"
  const val DENG_BAO_NO_DATA_URL = "${BuildConfig.SERVER}safetyPage/index.html#/wait-protection"

  /**
   * 埋点
   * */
  const val SEND_ACCESS_LOG = "${BuildConfig.SERVER}ywhjzb/appLog/log"

  /**
   * Derives the page from the region address by replacing every /ywhjzb/ with
   * /safetyPage/#/safety-home. For a region address R/ywhjzb/ this gives
   * R/safetyPage/#/safety-home; if the segment is absent, the region address comes back unchanged.
   */
  @JvmStatic
  val SAFETY_PAGE_URL_SEC_MASTER: String
    get() = UserPresenter.getRegionIP().replace("/ywhjzb/", "/safetyPage/#/safety-home")

  /**
   * Region-based, like the getters below: suffixes are appended directly, so getRegionIP() has to
   * end with the API path and a slash, e.g. R/ywhjzb/ + appSafety/listDeptWorkspace.
   */
  val YWHJZB_SEC_MASTER_LIST_WORKSPACE: String
    get() = UserPresenter.getRegionIP() +   "appSafety/listDeptWorkspace"

  /**[YY_-开头的是运营部分接口]*/

  /**
   * 首页云主机变更
   */
  val YWHJZB_HOST_PAST: String
    get() = UserPresenter.getRegionIP() + "appHome/hostPast"

  /**
   * 首页云资源分配
   */
  val YWHJZB_YY_HOME_CLOUD_ALLOCATION: String
    get() = UserPresenter.getRegionIP() + "appOperation/virtualResourceStatistics"

  /**
   * 首页云主机列表
   */
  val YWHJZB_YY_HOME_HOST_LIST: String
    get() = UserPresenter.getRegionIP() + "appOperation/homeCloudHostList_v12"

  /**
   * 空实例
   */
  val YWHJZB_KSR_COUNT: String
    get() = UserPresenter.getRegionIP() + "appOperation/resourceWarningCount"

  /**
   * 部门列表
   */
  val YWHJZB_DEPT_LIST: String
    get() = UserPresenter.getRegionIP() + "appOperation/listDepartment"

  /**
   * 应用列表
   */
  val YWHJZB_APP_LIST: String
    get() = UserPresenter.getRegionIP() + "appOperation/listApplication"

  /**
   * 云主机列表
   */
  val YWHJZB_HOST_LIST: String
    get() = UserPresenter.getRegionIP() + "appOperation/listHost"

  /**
   * 空实例
   */
  val YWHJZB_KSR_HOST_LIST: String
    get() = UserPresenter.getRegionIP() + "appOperation/listResourceWarning"

  /**
   * 云主机详情
   * */
  val YWHJZB_HOST_DETAIL: String
    get() = UserPresenter.getRegionIP() + "appHost/queryHostData"

  /**
   * 云硬盘列表
   */
  val YWHJZB_EVS_LIST: String
    get() = UserPresenter.getRegionIP() + "appOperation/listCloudDisk"

  /**
   * 镜像列表
   */
  val YWHJZB_IMAGE_LIST: String
    get() = UserPresenter.getRegionIP() + "appOperation/listImage"

  /**
   * 安全组列表
   */
  val YWHJZB_GROUP_LIST: String
    get() = UserPresenter.getRegionIP() + "appOperation/listGroup"

  /**
   * VPC列表
   */
  val YWHJZB_VPC_LIST: String
    get() = UserPresenter.getRegionIP() + "appOperation/listVPC"

  /**
   * Eip列表
   */
  val YWHJZB_EIP_LIST: String
    get() = UserPresenter.getRegionIP() + "appOperation/listEip"

  /**
   * NAT列表
   */
  val YWHJZB_NAT_LIST: String
    get() = UserPresenter.getRegionIP() + "appOperation/listNat"

  /**
   * LB列表
   */
  val YWHJZB_ELB_LIST: String
    get() = UserPresenter.getRegionIP() + "appOperation/listElb"

  /**
   * RDS列表
   */
  val YWHJZB_RDS_LIST: String
    get() = UserPresenter.getRegionIP() + "appOperation/listRds"

  /**
   * 云硬盘详情
   * */
  val YWHJZB_EVS_DETAIL: String
    get() = UserPresenter.getRegionIP()  + "appOperation/queryCloudDiskInfo"

  /**
   * 云主机-云硬盘列表
   * */
  val YWHJZB_HOST_EVS_LIST: String
    get() = UserPresenter.getRegionIP()  + "appOperation/listAttachDisk"

  /**
   * 云主机-镜像列表
   * */
  val YWHJZB_HOST_IMAGE_LIST: String
    get() = UserPresenter.getRegionIP()  + "appOperation/listAttachImage"

  /**
   * 镜像详情
   * */
  val YWHJZB_IMAGE_DETAIL: String
    get() = UserPresenter.getRegionIP()  + "appOperation/queryImageInfo"

  /**
   * RDS详情
   * */
  val YWHJZB_RDS_DETAIL: String
    get() = UserPresenter.getRegionIP()  + "appOperation/queryRdsInfo"

  /**
   * RDS使用情况
   * */
  val YWHJZB_RDS_USAGE: String
    get() = UserPresenter.getRegionIP()  + "appOperation/queryRdsUsageInfo"

  /**
   * EIP详情
   * */
  val YWHJZB_EIP_DETAIL: String
    get() = UserPresenter.getRegionIP()  + "appOperation/queryEipInfo"

  /**
   * EIP流量指标
   * */
  val YWHJZB_EIP_METRIC: String
    get() = UserPresenter.getRegionIP()  + "appOperation/queryEipMetricInfo"

  /**
   * 安全组详情
   * */
  val YWHJZB_GROUP_DETAIL: String
    get() = UserPresenter.getRegionIP()  + "appOperation/queryGroupInfo"

  /**
   * VPC详情
   * */
  val YWHJZB_VPC_DETAIL: String
    get() = UserPresenter.getRegionIP()  + "appOperation/queryVPCInfo"

  /**
   * NAT详情
   * */
  val YWHJZB_NAT_DETAIL: String
    get() = UserPresenter.getRegionIP()  + "appOperation/queryNatInfo"

  /**
   * LVS详情
   * */
  val YWHJZB_LVS_DETAIL: String
    get() = UserPresenter.getRegionIP()  + "appOperation/queryElbInfo"

  /**
   * 云主机-VPC列表
   * */
  val YWHJZB_HOST_VPC_LIST: String
    get() = UserPresenter.getRegionIP()  + "appOperation/listAttachVPC"

  /**
   * 云主机-安全组列表
   * */
  val YWHJZB_HOST_GROUP_LIST: String
    get() = UserPresenter.getRegionIP()  + "appOperation/listAttachGroup"

  /**
   * 云主机-EIP列表
   * */
  val YWHJZB_HOST_EIP_LIST: String
    get() = UserPresenter.getRegionIP() + "appOperation/listAttachEip"

  /**
   * 云主机-指标
   */
  val YWHJZB_HOST_INDEX_USAGE: String
    get() = UserPresenter.getRegionIP() + "appHost/queryHostUsage"

  /**
   * 云主机-近7日网络数据
   */
  val YWHJZB_HOST_LAST_7_NET_DATA: String
    get() = UserPresenter.getRegionIP() + "appHost/queryHostBandwidth"

  /**
   * 创建模板
   */
  val CREATE_TEMPLATE: String
    get() = UserPresenter.getRegionIP() +   "appReport/createReportModel"

  /**
   * 任务列表
   */
  val LIST_TEMPLATE: String
    get() = UserPresenter.getRegionIP() +   "appReport/listTask"

  /**
   * 任务详情
   */
  val GET_TASK: String
    get() = UserPresenter.getRegionIP() +   "appReport/getTaskDetailById"

  /**
   * 删除任务
   */
  val DELETE_TASK: String
    get() = UserPresenter.getRegionIP() +   "appReport/deleteTask"

  /**
   * 删除报表
   */
  val DELETE_REPORT: String
    get() = UserPresenter.getRegionIP() +   "appReport/delete"

  /**
   * 获取主机列表
   */
  val LIST_TASK_SERVERS: String
    get() = UserPresenter.getRegionIP() +   "appReport/getServerListById"

  /**
   * 报表列表
   */
  val LIST_REPORT: String
    get() = UserPresenter.getRegionIP() +   "appReport/list"

  /**
   * 创建用户
   */
  const val YWHJZB_CREATE_CUSTOMER_ACCOUNT = BASE_URL + "appNotice/createCustomerAccount"

  /**
   * 我的申请数量
   */
  const val YWHJZB_GET_MY_COUNT = BASE_URL + "appNotice/findCount"

  /**
   * 列出审批的申请单
   */
  const val YWHJZB_LIST_APPROVAL = BASE_URL + "appNotice/listApproval"

  /**
   * 申请单详情
   */
  const val YWHJZB_GET_CUSTOMER_ACCOUNT_DETAIL = BASE_URL + "appNotice/getCustomerAccountDetail"

  /**
   * 审批
   */
  const val YWHJZB_SUBMIT_APPROVAL = BASE_URL + "appNotice/accountApproval"

}
