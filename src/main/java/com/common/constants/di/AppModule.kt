/*
 * Wires the app's dependency graph for Koin as two modules. repoModule registers remote data
 * sources, then repositories, then use cases, every one as a single. viewModel registers Android
 * view models on top of them. As the inline definitions show, a repository takes a data source and
 * a use case takes a repository plus a coroutine dispatcher, each found by type through get<T>().
 * Koin builds singles lazily on first request, so the order of the declarations does not decide
 * the order of construction. Any type registered only in repoModule can be resolved only when that
 * module is loaded into the same container.
 */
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
import com.huawei.ywhjzb.mvvm.usecase.KsrHost7DaysUsageUseCase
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

import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Internal, so only code in this Gradle module can name it when starting Koin. Every entry is a
 * single, so each registered type gets one instance for the container's lifetime. That instance is
 * created on the first get and then reused by every dependent, so any state these objects keep is
 * shared across all screens that use them.
 */
internal val repoModule = module {
    // data source
    single { ZiXunRemoteDataSource() }
    // A named definition like this is a value of Koin's definition function type and is called
    // with the scope and parameters exactly like an inline lambda. The Factory suffix does not
    // change the lifetime: single still caches the first result and hands back that same object
    // afterwards.
    single(definition = BaseDataRemoteDataSourceFactory)
    single(definition = NoticeRemoteDataSourceDefinition)
    single(definition = YunYingRemoteDataSourceDefinition)
    single(definition = DepartmentRemoteDataSourceDefinition)
    single(definition = ApplicationRemoteDataSourceDefinition)
    single(definition = HostRemoteDataSourceDefinition)
    single(definition = LoginRemoteDataSourceDefinition)
    single(definition = VersionRemoteDataSourceDefinition)
    // These inline no-argument constructors ask the container for nothing, so these data sources
    // sit at the bottom of the graph. A lambda registered this way behaves the same as a named
    // definition once it is in the module.
    single { ZhongBaoDataSource() }
    single { ResourceRemoteDataSource() }
    single { ReportRemoteDataSource() }

    // repository
    single { ZiXunRepository(get<ZiXunRemoteDataSource>()) }
    // Repositories come after data sources here only for reading order. Koin builds a repository
    // when it is first requested and resolves the data source it asks for at that moment, so
    // reordering these lines would not change what gets built.
    single(definition = BaseDataRepositoryFactory)
    single(definition = NoticeRepositoryFactory)
    single(definition = YunYingRepositoryFactory)
    single(definition = DepartmentRepositoryFactory)
    single(definition = ApplicationRepositoryFactory)
    // The seven-day host usage use case below asks for get<HostRepository>(). It resolves only if
    // a definition here produces exactly that type, because Koin matches on the type, not on the
    // definition's name.
    single(definition = HostRepositoryFactory)
    // The LoginRepository produced here is shared by four use cases further down: region config
    // and the three privacy ones. Because it is a single, all four see the same instance and any
    // state it holds.
    single(definition = LoginRepositoryFactory)
    single(definition = VersionRepositoryFactory)
    single(definition = ZhongBaoRepositoryFactory)
    // Five report use cases below request get<ReportRepository>() and each receives this one
    // cached instance. Removing or retyping this definition breaks all five, but only when one of
    // them is first requested.
    single(definition = ReportRepositoryFactory)

    // use case
    single(definition = ListZiXunTabUseCaseFactory)
    // Use cases are singles too, so one instance serves every view model that asks for it.
    // Anything a use case keeps between calls is therefore visible to all of its callers.
    single(definition = DepartmentListUseCaseFactory)
    single(definition = ApplicationListUseCaseFactory)
    single(definition = HostListUseCaseFactory)
    // Types from the home, yunying, mvvm and tabAndPager packages all land in this one module. A
    // type is resolved the same way whichever package it comes from, and only one definition per
    // type is needed.
    single(definition = ListMessageKindUseCaseDefinition)
    single(definition = HomeHostListUseCaseDefinition)
    single(definition = HostDetailUseCaseDefinition)
    single(definition = KsrHostDetailUseCaseDefinition)
    single(definition = HostIndexUsageUseCaseDefinition)
    single(definition = LoginUseCaseDefinition)
    single(definition = ChangePwdUseCaseDefinition)
    single(definition = ListVersionsUseCaseDefinition)
    single(definition = LastVersionsUseCaseDefinition)
    single(definition = ToggleFavoritiesUseCaseDefinition)
    single(definition = ListFavoritiesUseCaseDefinition)
    single(definition = UploadHeadImageUseCaseDefinition)
    single(definition = SubmitSuggestUseCaseDefinition)
    single(definition = BannerUseCaseDefinition)
    single(definition = SuggestDetailUseCaseDefinition)
    single(definition = LoadHtmlUseCaseDefinition)
    single(definition = NoticeDetailUseCaseDefinition)
    single(definition = InfoHotwordUseCaseDefinition)
    single(definition = SubmitCommentUseCaseDefinition)
    single(definition = RefreshUserInfoUseCaseDefinition)
    single(definition = ListRegionUseCaseDefinition)
    single(definition = HomeZhongBaoUseCaseDefinition)
    single(definition = ZhongBaoResourceUseCaseDefinition)
    single(definition = ZhongBaoAlarmUseCaseDefinition)
    single(definition = ZhongBaoNetUseCaseDefinition)
    single(definition = ZhongBaoNetDetailUseCaseDefinition)
    single(definition = ZhongBaoUsageUseCaseDefinition)
    single(definition = AccountRequestUseCaseDefinition)
    single(definition = AccountDetailUseCaseDefinition)
    single(definition = GetMyCountUseCaseDefinition)
    single(definition = ListApprovalUseCaseDefinition)
    single(definition = SubmitApprovalUseCaseDefinition)

    // The blank line above opens no separate scope. Every definition below still belongs to
    // repoModule as an app-wide single, resolved by the same rules as those above.
    single(definition = NoticeTabUseCaseDefinition)
    single(definition = NoticeListUseCaseDefinition)
    single(definition = HaveNewMessageUseCaseDefinition)
    single(definition = CloudStatisticsUseCaseDefinition)
    single(definition = CloudResourceUseCaseDefinition)
    single(definition = CloudAllocationUseCaseDefinition)
    single(definition = ListZiXunByLabelUseCaseDefinition)
    single(definition = GetZiXunDetailUseCaseDefinition)
    single(definition = HomeLast7UseCaseDefinition)
    single(definition = ListNoticeUseCaseDefinition)
    single(definition = GetAccountMessageUseCaseDefinition)
    single(definition = LastVersionsSplashUseCaseDefinition)
    single(definition = Last7NetDataUseCaseDefinition)
    single(definition = EvsListUseCaseDefinition)
    single(definition = EvsDetailUseCaseDefinition)
    single(definition = ListServerEvsUseCaseDefinition)
    single(definition = ListServerImageUseCaseDefinition)
    single(definition = ListServerGroupUseCaseDefinition)
    single(definition = ListServerVPCUseCaseDefinition)
    single(definition = ListServerEIPUseCaseDefinition)
    single(definition = ImageListUseCaseDefinition)
    single(definition = GroupListUseCaseDefinition)
    single(definition = VPCListUseCaseDefinition)
    single(definition = EIPListUseCaseDefinition)
    single(definition = NATListUseCaseDefinition)
    single(definition = ELBListUseCaseDefinition)
    single(definition = RDSListUseCaseDefinition)
    single(definition = ImageDetailUseCaseDefinition)
    single(definition = RdsDetailUseCaseDefinition)
    single(definition = EipDetailUseCaseDefinition)
    single(definition = EipMetricUseCaseDefinition)
    single(definition = GroupDetailUseCaseDefinition)
    single(definition = VpcDetailUseCaseDefinition)
    single(definition = NatDetailUseCaseDefinition)
    single(definition = LvsDetailUseCaseDefinition)
    single(definition = RdsUsageUseCaseDefinition)
    single(definition = KsrCountUseCaseDefinition)
    single(definition = KsrHostListUseCaseDefinition)
    single(definition = CreateTemplateUseCaseDefinition)
    single(definition = ListTemplateUseCaseDefinition)
    // The inline use cases receive Dispatchers.IO as their second constructor argument, which is
    // the shared pool kotlinx.coroutines provides for blocking work. Because the dispatcher comes
    // in through the constructor, a test can build the same class with another dispatcher without
    // going through Koin.
    single { GetTaskDetailUseCase(get<ReportRepository>(), Dispatchers.IO) }
    single { DeleteTaskUseCase(get<ReportRepository>(), Dispatchers.IO) }
    single { DeleteReportUseCase(get<ReportRepository>(), Dispatchers.IO) }
    single { ListTaskServersUseCase(get<ReportRepository>(), Dispatchers.IO) }
    // This line and the four above it each call get<ReportRepository>(), and all five receive the
    // same cached repository object rather than separate copies.
    single { ListReportUseCase(get<ReportRepository>(), Dispatchers.IO) }
    // get<LoginRepository>() here and in the three privacy use cases below returns one shared
    // object. A change to how that repository is built affects all four at once.
    single { GetRegionConfigUseCase(get<LoginRepository>(), Dispatchers.IO) }
    // This use case is imported from the home package but resolves BaseDataRepository from the
    // same container as the mvvm use cases. That only works because both registrations live in
    // this module.
    single { ListSecMasterWorkspaceUseCase(get<BaseDataRepository>(), Dispatchers.IO) }
    single { GetLastPrivacyUseCase(get<LoginRepository>(), Dispatchers.IO) }
    single { IsNeedAgreeLastPrivacyUseCase(get<LoginRepository>(), Dispatchers.IO) }
    single { AgreeLastPrivacyUseCase(get<LoginRepository>(), Dispatchers.IO) }
    // If HostRepository had no definition, Koin would throw only when this use case is first
    // requested, not at startup. Singles are built lazily unless they are marked createdAtStart,
    // and none here are.
    single { KsrHost7DaysUsageUseCase(get<HostRepository>(), Dispatchers.IO) }

}

/**
 * The view models, each built by its definition from the singles above.
 */
val viewModel = module {
    // Koin's viewModel registration creates instances through the Android ViewModel machinery.
    // Each ViewModelStoreOwner gets its own instance, which survives configuration changes and is
    // cleared with that owner, unlike the app-wide singles in repoModule.
    viewModel(definition = SplashViewModelDefinition)
    viewModel(definition = loginViewModelDefinition)
    viewModel(definition = mainViewModelDefinition)
    viewModel(definition = ZiXunTabViewModelDefinition)
    viewModel(definition = AboutViewModelDefinition)
    viewModel(definition = settingViewModelDefinition)
    viewModel(definition = selectRegionViewModelDefinition)
    viewModel(definition = SubmitTemplateViewModelDefinition)
    viewModel(definition = MyTemplateViewModelDefinition)
    viewModel(definition = HistoryReportViewModelDefinition)
    viewModel(definition = MultiSelectHostViewModelDefinition)
    // The Provider suffix, like Definition elsewhere, plays no part in how the definition is
    // registered. Only the type it produces matters for lookup.
    viewModel(definition = ZhongBaoAppViewModelProvider)
    viewModel(definition = YunYingViewModelDefinition)
    viewModel(definition = YyDepartmentViewModelDefinition)
    viewModel(definition = YyApplicationViewModelDefinition)
    viewModel(definition = ResourceListViewModelDefinition)
    viewModel(definition = ResourceDetailViewModelDefinition)
    // Detail and list view models are registered separately, so two screens can each hold their
    // own instance. Both still share whatever singles their definitions resolve.
    viewModel(definition = HostDetailViewModelProvider)
    viewModel(definition = ksrHostListViewModelDefinition)
    viewModel(definition = ksrHostDetailViewModelDefinition)
    viewModel(definition = DepartmentDetailViewModelDefinition)
    viewModel(definition = ApplicationDetailViewModelDefinition)
    viewModel(definition = WebViewViewModelDefinition)
    viewModel(definition = infoSearchViewModelDefinition)
    viewModel(definition = FavoritiesListViewModelDefinition)
    viewModel(definition = HomeViewModelDefinition)
    viewModel(definition = MessageListViewModelDefinition)
    viewModel(definition = TabAndPagerViewModelDefinition)
    viewModel(definition = NoticeTabViewModelDefinition)
    viewModel(definition = SubmitSuggestViewModelDefinition)
    viewModel(definition = SuggestDetailViewModelDefinition)
    viewModel(definition = accountMessageViewModelDefinition)
    viewModel(definition = accountRequestViewModelDefinition)
    viewModel(definition = approvalViewModelDefinition)
    // A view model whose definition asks for a type that none of the loaded modules registers
    // fails only when a screen first requests it. So a new view model is added here, and the use
    // cases it depends on are added to repoModule.
    viewModel(definition = multiChoiceDeptOrAppViewModelDefinition)
}
