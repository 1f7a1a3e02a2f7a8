/*
 * Gives each screen and fragment a route path string; every value starts with /ywhjzb/, followed
 * by a group segment and ending with the class name. As const vals they are compile-time
 * constants, so they can serve as annotation arguments as well as ordinary strings. Their text is
 * inlined wherever used, so a changed value reaches callers only once they are rebuilt.
 */
package com.common.constants

object RouterUri {

  const val SPLASH_ACTIVITY = "/ywhjzb/splash/SplashActivity"

  const val MAIN_ACTIVITY = "/ywhjzb/main/MainActivity"

  /**
   * Fragments get paths in the same form as activities, grouped under main/fragment.
   */
  const val YY_FRAGMENT = "/ywhjzb/main/fragment/YyFragment"

  const val YY_FRAGMENT_APP = "/ywhjzb/main/fragment/YyApplicationFragment"

  const val YY_FRAGMENT_DEPT = "/ywhjzb/main/fragment/YyDepartmentFragment"

  const val ZX_FRAGMENT = "/ywhjzb/main/fragment/ZxFragment"

  const val ZX_TAB_FRAGMENT = "/ywhjzb/main/fragment/ZxTabFragment"

  const val AQ_FRAGMENT = "/ywhjzb/main/fragment/AqFragment"

  const val NEW_HOME_FRAGMENT = "/ywhjzb/main/fragment/NewHomeFragment"

  /**
   * Sits in the notice group rather than main/fragment, although it is a fragment like those
   * above.
   */
  const val NOTICE_TAB_FRAGMENT = "/ywhjzb/notice/NoticeTabFragment"

  const val WD_FRAGMENT = "/ywhjzb/main/fragment/WdFragment"

  const val LOGIN_ACTIVITY = "/ywhjzb/login/LoginActivity"

  const val SELECT_REGION_ACTIVITY = "/ywhjzb/common/SelectRegionActivity"

  const val INFO_SEARCH_ACTIVITY = "/ywhjzb/info/search/InfoSearchActivity"

  const val WEB_VIEW_ACTIVITY = "/ywhjzb/utils/WebViewActivity"

  const val IMAGE_LOOK_ACTIVITY = "/ywhjzb/utils/ImageLookActivity"

  const val SETTING_ACTIVITY = "/ywhjzb/about/SettingActivity"

  const val CHANGE_PWD_ACTIVITY = "/ywhjzb/about/ChangePwdActivity"

  const val ABOUT_ACTIVITY = "/ywhjzb/about/AboutActivity"

  const val SUBMIT_SUGGEST_ACTIVITY = "/ywhjzb/about/SubmitSuggestActivity"

  const val SUGGEST_DETAIL_ACTIVITY = "/ywhjzb/about/SuggestDetailActivity"

  const val SUBMIT_WORK_ORDER_ACTIVITY = "/ywhjzb/about/SubmitWorkOrderActivity"

  const val SUGGEST_DETAIL_PROGRESS_ACTIVITY = "/ywhjzb/about/SuggestDetailPorgressActivity"

  const val TAB_AND_PAGER_ACTIVITY = "/ywhjzb/tabAndPager/TabAndPagerActivity"

  const val MESSAGE_LIST_ACTIVITY = "/ywhjzb/message/MessageListActivity"

  const val FAVORITIES_LIST_ACTIVITY = "/ywhjzb/list/FavoritiesListActivity"

  const val ZHONG_BAO_APP_ACTIVITY = "/ywhjzb/zhongDaBaoZhang/ZhongBaoAppActivity"

  const val CREATE_TEMPLATE_ACTIVITY = "/ywhjzb/report/CreateReportTemplateActivity"

  const val MY_TEMPLATE_ACTIVITY = "/ywhjzb/report/MyTemplateActivity"

  const val TASK_DETAIL_ACTIVITY = "/ywhjzb/report/TaskDetailActivity"

  const val HISTORY_REPORT_ACTIVITY = "/ywhjzb/report/HistoryReportActivity"

  const val MULTI_SELECT_HOST_ACTIVITY = "/ywhjzb/report/MultiSelectHostActivity"

  /**
   * Lives in the about group, while the account screens right after it use the account group.
   */
  const val ACCOUNT_ACTIVITY = "/ywhjzb/about/AccountActivity"
  const val ACCOUNT_MESSAGE_ACTIVITY = "/ywhjzb/account/AccountMessageActivity"
  const val SELECT_REQUEST_ACCOUNT_ACTIVITY = "/ywhjzb/account/RequestAccountActivity"
  const val SELECT_REQUEST_ACCOUNT_DETAIL_ACTIVITY = "/ywhjzb/account/RequestAccountDetailActivity"
  const val MULTI_CHOICE_DEPT_OR_APP_ACTIVITY = "/ywhjzb/account/MultiChoiceDeptOrAppActivity"
  const val ACCOUNT_APPROVAL_ACTIVITY = "/ywhjzb/account/AccountApprovalActivity"


  /**
   * Fragment routes outside main, under their own fragment group.
   */
  const val NOT_APPROVAL_FRAGMENT = "/ywhjzb/fragment/NotApprovalFragment"
  const val ALREADY_APPROVAL_FRAGMENT = "/ywhjzb/fragment/AlreadyApprovalFragment"

  /**[YY_开头的是运营部分页面路由]*/

  const val DEPARTMENT_DETAIL_ACTIVITY = "/ywhjzb/yunying/departmentDetail/DepartmentDetailActivity"
  const val APPLICATION_DETAIL_ACTIVITY = "/ywhjzb/yunying/applicationDetail/ApplicationDetailActivity"
  const val HOST_DETAIL_ACTIVITY = "/ywhjzb/yunying/hostDetail/HostDetailActivity"
  const val RESOURCE_LIST_ACTIVITY = "/ywhjzb/yunying/resourceList/ResourceListActivity"
  const val HOST_LIST_ACTIVITY = "/ywhjzb/yunying/resourceList/HostListActivity"
  /**
   * Kept in the resource group, while its neighbours use yunying.
   */
  const val KSR_HOST_LIST_ACTIVITY = "/ywhjzb/resource/KsrHostListActivity"
  const val RESOURCE_DETAIL_ACTIVITY = "/ywhjzb/yunying/ResourceDetailActivity"

}
