package com.common.constants.di

import com.huawei.ywhjzb.main.fragment.home.dataSource.BaseDataRemoteDataSource
import com.huawei.ywhjzb.main.fragment.home.repository.BaseDataRepository
import com.huawei.ywhjzb.main.fragment.home.usecase.HaveNewMessageUseCase
import com.huawei.ywhjzb.main.fragment.home.usecase.ListSecMasterWorkspaceUseCase
import com.huawei.ywhjzb.main.fragment.yunying.dataSource.YunYingRemoteDataSource
import com.huawei.ywhjzb.main.fragment.yunying.repository.YunYingRepository
import com.huawei.ywhjzb.main.fragment.yunying.usecase.CloudAllocationUseCase
import com.huawei.ywhjzb.main.fragment.yunying.usecase.CloudResourceUseCase
import com.huawei.ywhjzb.main.fragment.yunying.usecase.CloudStatisticsUseCase
import com.huawei.ywhjzb.mvvm.dataSource.ApplicationRemoteDataSource
import com.huawei.ywhjzb.mvvm.dataSource.DepartmentRemoteDataSource
import com.huawei.ywhjzb.mvvm.dataSource.HostRemoteDataSource
import com.huawei.ywhjzb.mvvm.dataSource.LoginRemoteDataSource
import com.huawei.ywhjzb.mvvm.dataSource.ReportRemoteDataSource
import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.dataSource.VersionRemoteDataSource
import com.huawei.ywhjzb.mvvm.dataSource.ZhongBaoDataSource
import com.huawei.ywhjzb.mvvm.dataSource.ZiXunRemoteDataSource
import com.huawei.ywhjzb.mvvm.repository.ApplicationRepository
import com.huawei.ywhjzb.mvvm.repository.DepartmentRepository
import com.huawei.ywhjzb.mvvm.repository.HostRepository
import com.huawei.ywhjzb.mvvm.repository.LoginRepository
import com.huawei.ywhjzb.mvvm.repository.ReportRepository
import com.huawei.ywhjzb.mvvm.repository.VersionRepository
import com.huawei.ywhjzb.mvvm.repository.ZhongBaoRepository
import com.huawei.ywhjzb.mvvm.repository.ZiXunRepository
import com.huawei.ywhjzb.mvvm.usecase.AccountDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.AccountRequestUseCase
import com.huawei.ywhjzb.mvvm.usecase.AgreeLastPrivacyUseCase
import com.huawei.ywhjzb.mvvm.usecase.ApplicationListUseCase
import com.huawei.ywhjzb.mvvm.usecase.BannerUseCase
import com.huawei.ywhjzb.mvvm.usecase.ChangePwdUseCase
import com.huawei.ywhjzb.mvvm.usecase.CreateTemplateUseCase
import com.huawei.ywhjzb.mvvm.usecase.DeleteReportUseCase
import com.huawei.ywhjzb.mvvm.usecase.DeleteTaskUseCase
import com.huawei.ywhjzb.mvvm.usecase.DepartmentListUseCase
import com.huawei.ywhjzb.mvvm.usecase.EIPListUseCase
import com.huawei.ywhjzb.mvvm.usecase.ELBListUseCase
import com.huawei.ywhjzb.mvvm.usecase.EipDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.EipMetricUseCase
import com.huawei.ywhjzb.mvvm.usecase.EvsDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.EvsListUseCase
import com.huawei.ywhjzb.mvvm.usecase.GetAccountMessageUseCase
import com.huawei.ywhjzb.mvvm.usecase.GetLastPrivacyUseCase
import com.huawei.ywhjzb.mvvm.usecase.GetMyCountUseCase
import com.huawei.ywhjzb.mvvm.usecase.GetRegionConfigUseCase
import com.huawei.ywhjzb.mvvm.usecase.GetTaskDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.GetZiXunDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.GroupDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.GroupListUseCase
import com.huawei.ywhjzb.mvvm.usecase.HomeHostListUseCase
import com.huawei.ywhjzb.mvvm.usecase.HomeLast7UseCase
import com.huawei.ywhjzb.mvvm.usecase.HomeZhongBaoUseCase
import com.huawei.ywhjzb.mvvm.usecase.HostDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.HostIndexUsageUseCase
import com.huawei.ywhjzb.mvvm.usecase.HostListUseCase
import com.huawei.ywhjzb.mvvm.usecase.ImageDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.ImageListUseCase
import com.huawei.ywhjzb.mvvm.usecase.InfoHotwordUseCase
import com.huawei.ywhjzb.mvvm.usecase.IsNeedAgreeLastPrivacyUseCase
import com.huawei.ywhjzb.mvvm.usecase.KsrCountUseCase
import com.huawei.ywhjzb.mvvm.usecase.KsrHostDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.KsrHostListUseCase
import com.huawei.ywhjzb.mvvm.usecase.Last7NetDataUseCase
import com.huawei.ywhjzb.mvvm.usecase.LastVersionsSplashUseCase
import com.huawei.ywhjzb.mvvm.usecase.LastVersionsUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListApprovalUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListFavoritiesUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListNoticeUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListRegionUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListReportUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListServerEIPUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListServerEvsUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListServerGroupUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListServerImageUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListServerVPCUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListTaskServersUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListTemplateUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListVersionsUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListZiXunByLabelUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListZiXunTabUseCase
import com.huawei.ywhjzb.mvvm.usecase.LoadHtmlUseCase
import com.huawei.ywhjzb.mvvm.usecase.LoginUseCase
import com.huawei.ywhjzb.mvvm.usecase.LvsDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.NATListUseCase
import com.huawei.ywhjzb.mvvm.usecase.NatDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.NoticeDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.RDSListUseCase
import com.huawei.ywhjzb.mvvm.usecase.RdsDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.RdsUsageUseCase
import com.huawei.ywhjzb.mvvm.usecase.RefreshUserInfoUseCase
import com.huawei.ywhjzb.mvvm.usecase.SubmitApprovalUseCase
import com.huawei.ywhjzb.mvvm.usecase.SubmitCommentUseCase
import com.huawei.ywhjzb.mvvm.usecase.SubmitSuggestUseCase
import com.huawei.ywhjzb.mvvm.usecase.SuggestDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.ToggleFavoritiesUseCase
import com.huawei.ywhjzb.mvvm.usecase.UploadHeadImageUseCase
import com.huawei.ywhjzb.mvvm.usecase.VPCListUseCase
import com.huawei.ywhjzb.mvvm.usecase.VpcDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.ZhongBaoAlarmUseCase
import com.huawei.ywhjzb.mvvm.usecase.ZhongBaoNetDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.ZhongBaoNetUseCase
import com.huawei.ywhjzb.mvvm.usecase.ZhongBaoResourceUseCase
import com.huawei.ywhjzb.mvvm.usecase.ZhongBaoUsageUseCase
import com.huawei.ywhjzb.tabAndPager.dataSource.NoticeRemoteDataSource
import com.huawei.ywhjzb.tabAndPager.repository.NoticeRepository
import com.huawei.ywhjzb.tabAndPager.usecase.ListMessageKindUseCase
import com.huawei.ywhjzb.tabAndPager.usecase.NoticeListUseCase
import com.huawei.ywhjzb.tabAndPager.usecase.NoticeTabUseCase

import org.koin.dsl.module

/**
 * Every entry is a Koin `single`, so each class gets one shared instance per started Koin
 * application. That instance is built on its first request, not when the module is loaded. The
 * module is `internal`, so it can only be passed to `startKoin` or `loadKoinModules` from inside
 * this Gradle module.
 */
internal val repoModule = module {
    // data source
    single { ZiXunRemoteDataSource() }
    // Data sources live as long as the Koin application. Any field set on one is seen by every
    // repository or use case that later obtains it.
    single { BaseDataRemoteDataSource() }
    single { NoticeRemoteDataSource() }
    single { YunYingRemoteDataSource() }
    single { DepartmentRemoteDataSource() }
    single { ApplicationRemoteDataSource() }
    single { HostRemoteDataSource() }
    single { LoginRemoteDataSource() }
    single { VersionRemoteDataSource() }
    // Definitions are looked up by type, and none here has a qualifier. Register each class only
    // once, or a second `single` for the same type will collide with this one.
    single { ZhongBaoDataSource() }
    // This registration does not make a matching repository exist. Only the classes listed below
    // can be injected.
    single { ResourceRemoteDataSource() }
    single { ReportRemoteDataSource() }

    // repository
    single { ZiXunRepository() }
    single { BaseDataRepository() }
    single { NoticeRepository() }
    single { YunYingRepository() }
    single { DepartmentRepository() }
    single { ApplicationRepository() }
    single { HostRepository() }
    single { LoginRepository() }
    single { VersionRepository() }
    single { ZhongBaoRepository() }
    single { ReportRepository() }

    // use case
    single { ListZiXunTabUseCase() }
    single { DepartmentListUseCase() }
    single { ApplicationListUseCase() }
    single { HostListUseCase() }
    single { ListMessageKindUseCase() }
    single { HomeHostListUseCase() }
    single { HostDetailUseCase() }
    single { KsrHostDetailUseCase() }
    single { HostIndexUsageUseCase() }
    // The login, password change and user refresh use cases are shared like the rest. Nothing here
    // clears or recreates them on logout, because a `single` is only dropped when Koin is stopped
    // or this module is unloaded.
    single { LoginUseCase() }
    single { ChangePwdUseCase() }
    single { ListVersionsUseCase() }
    single { LastVersionsUseCase() }
    single { ToggleFavoritiesUseCase() }
    single { ListFavoritiesUseCase() }
    single { UploadHeadImageUseCase() }
    single { SubmitSuggestUseCase() }
    single { BannerUseCase() }
    single { SuggestDetailUseCase() }
    single { LoadHtmlUseCase() }
    single { NoticeDetailUseCase() }
    single { InfoHotwordUseCase() }
    single { SubmitCommentUseCase() }
    single { RefreshUserInfoUseCase() }
    single { ListRegionUseCase() }
    single { HomeZhongBaoUseCase() }
    single { ZhongBaoResourceUseCase() }
    single { ZhongBaoAlarmUseCase() }
    single { ZhongBaoNetUseCase() }
    single { ZhongBaoNetDetailUseCase() }
    single { ZhongBaoUsageUseCase() }
    single { AccountRequestUseCase() }
    single { AccountDetailUseCase() }
    single { GetMyCountUseCase() }
    single { ListApprovalUseCase() }
    single { SubmitApprovalUseCase() }

    // This group is registered exactly like the one above. The blank line changes neither scope
    // nor creation time.
    single { NoticeTabUseCase() }
    single { NoticeListUseCase() }
    single { HaveNewMessageUseCase() }
    single { CloudStatisticsUseCase() }
    single { CloudResourceUseCase() }
    single { CloudAllocationUseCase() }
    single { ListZiXunByLabelUseCase() }
    single { GetZiXunDetailUseCase() }
    single { HomeLast7UseCase() }
    single { ListNoticeUseCase() }
    single { GetAccountMessageUseCase() }
    single { LastVersionsSplashUseCase() }
    single { Last7NetDataUseCase() }
    single { EvsListUseCase() }
    single { EvsDetailUseCase() }
    single { ListServerEvsUseCase() }
    single { ListServerImageUseCase() }
    single { ListServerGroupUseCase() }
    single { ListServerVPCUseCase() }
    single { ListServerEIPUseCase() }
    single { ImageListUseCase() }
    single { GroupListUseCase() }
    single { VPCListUseCase() }
    single { EIPListUseCase() }
    single { NATListUseCase() }
    single { ELBListUseCase() }
    single { RDSListUseCase() }
    single { ImageDetailUseCase() }
    single { RdsDetailUseCase() }
    single { EipDetailUseCase() }
    single { EipMetricUseCase() }
    single { GroupDetailUseCase() }
    single { VpcDetailUseCase() }
    single { NatDetailUseCase() }
    single { LvsDetailUseCase() }
    single { RdsUsageUseCase() }
    single { KsrCountUseCase() }
    single { KsrHostListUseCase() }
    single { CreateTemplateUseCase() }
    single { ListTemplateUseCase() }
    single { GetTaskDetailUseCase() }
    single { DeleteTaskUseCase() }
    single { DeleteReportUseCase() }
    single { ListTaskServersUseCase() }
    single { ListReportUseCase() }
    single { GetRegionConfigUseCase() }
    single { ListSecMasterWorkspaceUseCase() }
    // Both privacy use cases are resolved as the same single instances wherever they are injected.
    single { GetLastPrivacyUseCase() }
    single { IsNeedAgreeLastPrivacyUseCase() }
    single { AgreeLastPrivacyUseCase() }

}
