package com.common.constants.di

import com.huawei.ywhjzb.main.fragment.home.repository.BaseDataRepository
import com.huawei.ywhjzb.main.fragment.home.usecase.ListSecMasterWorkspaceUseCase
import com.huawei.ywhjzb.mvvm.dataSource.ReportRemoteDataSource
import com.huawei.ywhjzb.mvvm.dataSource.ResourceRemoteDataSource
import com.huawei.ywhjzb.mvvm.dataSource.ZhongBaoDataSource
import com.huawei.ywhjzb.mvvm.dataSource.ZiXunRemoteDataSource
import com.huawei.ywhjzb.mvvm.repository.LoginRepository
import com.huawei.ywhjzb.mvvm.repository.ReportRepository
import com.huawei.ywhjzb.mvvm.repository.ZiXunRepository
import com.huawei.ywhjzb.mvvm.usecase.AgreeLastPrivacyUseCase
import com.huawei.ywhjzb.mvvm.usecase.DeleteReportUseCase
import com.huawei.ywhjzb.mvvm.usecase.DeleteTaskUseCase
import com.huawei.ywhjzb.mvvm.usecase.GetLastPrivacyUseCase
import com.huawei.ywhjzb.mvvm.usecase.GetRegionConfigUseCase
import com.huawei.ywhjzb.mvvm.usecase.GetTaskDetailUseCase
import com.huawei.ywhjzb.mvvm.usecase.IsNeedAgreeLastPrivacyUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListReportUseCase
import com.huawei.ywhjzb.mvvm.usecase.ListTaskServersUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.module

/**
 * Declares no definitions, so loading it adds nothing to the container.
 */
val viewModel = module {
}

/**
 * Each single is created once, lazily on its first get, and that same instance is then shared by
 * every caller.
 */
val repoModule = module {

    //dataSource
    single {
        ReportRemoteDataSource()
    }

    single {
        ResourceRemoteDataSource()
    }

    single {
        ZiXunRemoteDataSource()
    }

    single {
        ZhongBaoDataSource()
    }


    // Declaration order inside the module does not matter, because get resolves
    // ZiXunRemoteDataSource only when this factory first runs.
    single {
        ZiXunRepository(get<ZiXunRemoteDataSource>())
    }

    // LoginRepository, BaseDataRepository and ReportRepository have no definition in this module,
    // so another module loaded into the same Koin application must provide them, or resolution
    // fails on first use.
    single {
        GetRegionConfigUseCase(get<LoginRepository>(),Dispatchers.IO)
    }

    single {
        ListSecMasterWorkspaceUseCase(get<BaseDataRepository>(),Dispatchers.IO)
    }

    single {
        GetLastPrivacyUseCase(get<LoginRepository>(), Dispatchers.IO)
    }
    single {
        IsNeedAgreeLastPrivacyUseCase(get<LoginRepository>(), Dispatchers.IO)
    }
    single {
        AgreeLastPrivacyUseCase(get<LoginRepository>(), Dispatchers.IO)
    }

    single {
        ListReportUseCase(get<ReportRepository>(), Dispatchers.IO)
    }
    single {
        ListTaskServersUseCase(get<ReportRepository>(), Dispatchers.IO)
    }

    single {
        DeleteReportUseCase(get<ReportRepository>(), Dispatchers.IO)
    }
    single {
        DeleteTaskUseCase(get<ReportRepository>(), Dispatchers.IO)
    }
    single {
        GetTaskDetailUseCase(get<ReportRepository>(), Dispatchers.IO)
    }
}
