/*
 * Supplies a Koin module body that, when invoked with a Module, adds one factory bean definition
 * for each of thirty-four view model classes, each built by calling that class's no-argument
 * constructor. Every block takes the same steps in the same order: make options with override off,
 * wrap the constructor in a Definition lambda, build a BeanDefinition bound to the module's root
 * scope with no qualifier and no secondary types, add it to the module's definition set, then flag
 * it as a view model. The only shared state is the Module passed in. No view model is created
 * here; instances are only made later, when Koin resolves one of these classes.
 */
package com.common.constants.di

import com.huawei.ywhjzb.about.AboutViewModel
import com.huawei.ywhjzb.accountApproval.ApprovalViewModel
import com.huawei.ywhjzb.accountRequest.AccountMessageViewModel
import com.huawei.ywhjzb.accountRequest.AccountRequestViewModel
import com.huawei.ywhjzb.applicationDetail.ApplicationDetailViewModel
import com.huawei.ywhjzb.createTemplate.SubmitTemplateViewModel
import com.huawei.ywhjzb.departmentDetail.DepartmentDetailViewModel
import com.huawei.ywhjzb.favorities.FavoritiesListViewModel
import com.huawei.ywhjzb.historyReport.HistoryReportViewModel
import com.huawei.ywhjzb.hostDetail.HostDetailViewModel
import com.huawei.ywhjzb.ksrHostList.KsrHostListViewModel
import com.huawei.ywhjzb.login.LoginViewModel
import com.huawei.ywhjzb.login.SettingViewModel
import com.huawei.ywhjzb.main.MainViewModel
import com.huawei.ywhjzb.main.fragment.home.HomeViewModel
import com.huawei.ywhjzb.main.fragment.yunying.YunYingViewModel
import com.huawei.ywhjzb.main.fragment.yunying.YyApplicationViewModel
import com.huawei.ywhjzb.main.fragment.yunying.YyDepartmentViewModel
import com.huawei.ywhjzb.main.fragment.zixun.ziXunTab.viewModel.ZiXunTabViewModel
import com.huawei.ywhjzb.message.MessageListViewModel
import com.huawei.ywhjzb.multiChoiceDeptOrApp.MultiChoiceDeptOrAppViewModel
import com.huawei.ywhjzb.multiSelectHost.MultiSelectHostViewModel
import com.huawei.ywhjzb.myTemplate.MyTemplateViewModel
import com.huawei.ywhjzb.resourceDetail.ResourceDetailViewModel
import com.huawei.ywhjzb.resourceList.ResourceListViewModel
import com.huawei.ywhjzb.search.InfoSearchViewModel
import com.huawei.ywhjzb.selectRegion.SelectRegionViewModel
import com.huawei.ywhjzb.splash.SplashViewModel
import com.huawei.ywhjzb.submitSuggest.SubmitSuggestViewModel
import com.huawei.ywhjzb.suggestDetail.SuggestDetailViewModel
import com.huawei.ywhjzb.tabAndPager.NoticeTabViewModel
import com.huawei.ywhjzb.tabAndPager.TabAndPagerViewModel
import com.huawei.ywhjzb.webView.WebViewViewModel
import com.huawei.ywhjzb.zhongBaoApp.ZhongBaoAppViewModel

import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.module.addDefinition

// Registers every view model of the app as a factory definition in the root scope.
internal object AppModuleViewModelBlock : Function1<Module, Unit> {
  /**
   * Each block writes into p1.definitions, so running this twice on the same Module would try to
   * add the same thirty-four class keys again, and with override off Koin's addDefinition rejects
   * a key it already holds.
   */
  override fun invoke(p1: Module) {
    run {
      // makeOptions(false) asks for no override and no eager creation, but the module's own
      // override flag is OR-ed in, so a module declared with override lets a duplicate replace the
      // earlier definition instead of failing.
      val factoryOptions = p1.makeOptions(false)
      // The lambda ignores the scope and the parameters Koin hands it, so SplashViewModel gets
      // nothing injected through its constructor, and any parameters passed at lookup are dropped.
      val viewModelDefinition: Definition<SplashViewModel> = { SplashViewModel() }
      // Koin matches a definition on its class, qualifier and scope, here SplashViewModel, null
      // and the root scope. emptyList() registers no secondary types, so a lookup by a supertype
      // or interface of SplashViewModel will not find this bean.
      val definition = BeanDefinition(p1.rootScope, SplashViewModel::class, null, viewModelDefinition,
          Kind.Factory, emptyList(), factoryOptions)
      // The set keeps this same definition object. If an equal key is already present and override
      // is off, the add throws rather than quietly keeping one of the two.
      p1.definitions.addDefinition(definition)
      // Flagging after the add still takes effect because the set holds this very instance, and
      // the flag is stored in the definition's properties, which do not affect its equality or its
      // place in the set.
      definition.setIsViewModel()
    }

    run {
      // makeOptions builds a new Options object on each call, so no two definitions share one
      // options instance and a change to one leaves the others alone.
      val factoryOptions = p1.makeOptions(false)
      // Same steps as the Splash block; a new AboutViewModel is built each time the root scope
      // resolves it.
      val viewModelDefinition: Definition<AboutViewModel> = { AboutViewModel() }
      val definition = BeanDefinition(p1.rootScope, AboutViewModel::class, null, viewModelDefinition,
          Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      // Kind.Factory never caches, so two direct get calls for LoginViewModel return two separate
      // objects; state that must outlive one instance cannot be kept in this definition.
      val viewModelDefinition: Definition<LoginViewModel> = { LoginViewModel() }
      val definition = BeanDefinition(p1.rootScope, LoginViewModel::class, null, viewModelDefinition,
          Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      // The key is the class itself, not its simple name, so a class named ZiXunTabViewModel in
      // another package would be a separate key and would not clash with this one.
      val viewModelDefinition: Definition<ZiXunTabViewModel> = { ZiXunTabViewModel() }
      val definition = BeanDefinition(p1.rootScope, ZiXunTabViewModel::class, null, viewModelDefinition,
          Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      // No qualifier is given here, so ResourceListViewModel can be resolved only without a name;
      // asking for it with any qualifier finds nothing.
      val viewModelDefinition: Definition<ResourceListViewModel> = { ResourceListViewModel() }
      val definition = BeanDefinition(p1.rootScope, ResourceListViewModel::class, null, viewModelDefinition,
          Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      val viewModelDefinition: Definition<DepartmentDetailViewModel> = { DepartmentDetailViewModel() }
      // With a null qualifier, this module can hold only one unnamed DepartmentDetailViewModel; a
      // second variant would need its own qualifier to sit beside this one.
      val definition = BeanDefinition(p1.rootScope, DepartmentDetailViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      val viewModelDefinition: Definition<ApplicationDetailViewModel> = { ApplicationDetailViewModel() }
      // The constructor runs inside the lambda only when the bean is resolved, not during
      // registration, so a failing ApplicationDetailViewModel constructor shows up at lookup time
      // and not when the module loads.
      val definition = BeanDefinition(p1.rootScope, ApplicationDetailViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      val viewModelDefinition: Definition<HostDetailViewModel> = { HostDetailViewModel() }
      val definition = BeanDefinition(p1.rootScope, HostDetailViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      val viewModelDefinition: Definition<ZhongBaoAppViewModel> = { ZhongBaoAppViewModel() }
      // The blocks run in source order, but the definitions land in a hash-based set, so moving a
      // block changes nothing about how any class resolves.
      val definition = BeanDefinition(p1.rootScope, ZhongBaoAppViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      val viewModelDefinition: Definition<WebViewViewModel> = { WebViewViewModel() }
      val definition = BeanDefinition(p1.rootScope, WebViewViewModel::class, null, viewModelDefinition,
          Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      val viewModelDefinition: Definition<TabAndPagerViewModel> = { TabAndPagerViewModel() }
      // TabAndPagerViewModel and NoticeTabViewModel come from the same package, yet each needs its
      // own block, because each class is its own key.
      val definition = BeanDefinition(p1.rootScope, TabAndPagerViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      val viewModelDefinition: Definition<NoticeTabViewModel> = { NoticeTabViewModel() }
      val definition = BeanDefinition(p1.rootScope, NoticeTabViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      val viewModelDefinition: Definition<MessageListViewModel> = { MessageListViewModel() }
      val definition = BeanDefinition(p1.rootScope, MessageListViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      // The factory does nothing beyond calling the no-argument constructor; anything
      // SubmitSuggestViewModel needs must be obtained after creation.
      val viewModelDefinition: Definition<SubmitSuggestViewModel> = { SubmitSuggestViewModel() }
      val definition = BeanDefinition(p1.rootScope, SubmitSuggestViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      val viewModelDefinition: Definition<SuggestDetailViewModel> = { SuggestDetailViewModel() }
      val definition = BeanDefinition(p1.rootScope, SuggestDetailViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      val viewModelDefinition: Definition<FavoritiesListViewModel> = { FavoritiesListViewModel() }
      val definition = BeanDefinition(p1.rootScope, FavoritiesListViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      // Like every block in this body, this one passes false to makeOptions, so whether a
      // duplicate is allowed depends only on how the enclosing module was declared.
      val viewModelDefinition: Definition<YunYingViewModel> = { YunYingViewModel() }
      val definition = BeanDefinition(p1.rootScope, YunYingViewModel::class, null, viewModelDefinition,
          Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      val viewModelDefinition: Definition<YyDepartmentViewModel> = { YyDepartmentViewModel() }
      val definition = BeanDefinition(p1.rootScope, YyDepartmentViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      val viewModelDefinition: Definition<YyApplicationViewModel> = { YyApplicationViewModel() }
      val definition = BeanDefinition(p1.rootScope, YyApplicationViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      // HomeViewModel and MainViewModel are separate classes with separate keys, so resolving one
      // never yields an instance of the other.
      val viewModelDefinition: Definition<HomeViewModel> = { HomeViewModel() }
      val definition = BeanDefinition(p1.rootScope, HomeViewModel::class, null, viewModelDefinition,
          Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      val viewModelDefinition: Definition<MainViewModel> = { MainViewModel() }
      val definition = BeanDefinition(p1.rootScope, MainViewModel::class, null, viewModelDefinition,
          Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      // SettingViewModel is imported from the login package like LoginViewModel, but it still
      // needs its own registration to be resolvable.
      val viewModelDefinition: Definition<SettingViewModel> = { SettingViewModel() }
      val definition = BeanDefinition(p1.rootScope, SettingViewModel::class, null, viewModelDefinition,
          Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      val viewModelDefinition: Definition<InfoSearchViewModel> = { InfoSearchViewModel() }
      val definition = BeanDefinition(p1.rootScope, InfoSearchViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      val viewModelDefinition: Definition<SelectRegionViewModel> = { SelectRegionViewModel() }
      val definition = BeanDefinition(p1.rootScope, SelectRegionViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      val viewModelDefinition: Definition<AccountRequestViewModel> = { AccountRequestViewModel() }
      val definition = BeanDefinition(p1.rootScope, AccountRequestViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      // Binding to p1.rootScope means ApprovalViewModel resolves from the root scope and needs no
      // child scope to be opened first.
      val viewModelDefinition: Definition<ApprovalViewModel> = { ApprovalViewModel() }
      val definition = BeanDefinition(p1.rootScope, ApprovalViewModel::class, null, viewModelDefinition,
          Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      val viewModelDefinition: Definition<AccountMessageViewModel> = { AccountMessageViewModel() }
      val definition = BeanDefinition(p1.rootScope, AccountMessageViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      // Because the lambda passes no arguments, KsrHostListViewModel must keep a constructor that
      // takes none, or this line stops compiling.
      val viewModelDefinition: Definition<KsrHostListViewModel> = { KsrHostListViewModel() }
      val definition = BeanDefinition(p1.rootScope, KsrHostListViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      // The declared type Definition<MultiChoiceDeptOrAppViewModel> must agree with the class
      // passed next; the compiler checks the lambda's result type but not that it matches the
      // KClass argument.
      val viewModelDefinition: Definition<MultiChoiceDeptOrAppViewModel> = { MultiChoiceDeptOrAppViewModel() }
      val definition = BeanDefinition(p1.rootScope, MultiChoiceDeptOrAppViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      val viewModelDefinition: Definition<ResourceDetailViewModel> = { ResourceDetailViewModel() }
      val definition = BeanDefinition(p1.rootScope, ResourceDetailViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      // SubmitTemplateViewModel and MyTemplateViewModel are registered one after the other, yet
      // they share no instance or state through Koin.
      val viewModelDefinition: Definition<SubmitTemplateViewModel> = { SubmitTemplateViewModel() }
      val definition = BeanDefinition(p1.rootScope, SubmitTemplateViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      val viewModelDefinition: Definition<MyTemplateViewModel> = { MyTemplateViewModel() }
      val definition = BeanDefinition(p1.rootScope, MyTemplateViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      // The same factory pattern applies to HistoryReportViewModel: nothing is cached, and a new
      // instance comes back on each resolution.
      val viewModelDefinition: Definition<HistoryReportViewModel> = { HistoryReportViewModel() }
      val definition = BeanDefinition(p1.rootScope, HistoryReportViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      definition.setIsViewModel()
    }

    run {
      val factoryOptions = p1.makeOptions(false)
      // Last of the thirty-four blocks; a view model added to the app must get a block of its own
      // in this body, or Koin cannot resolve it.
      val viewModelDefinition: Definition<MultiSelectHostViewModel> = { MultiSelectHostViewModel() }
      val definition = BeanDefinition(p1.rootScope, MultiSelectHostViewModel::class, null,
          viewModelDefinition, Kind.Factory, emptyList(), factoryOptions)
      p1.definitions.addDefinition(definition)
      // The view-model flag is set only after the definition is already in the set, just as in
      // every block above; this works because the set holds the same object that is being flagged.
      definition.setIsViewModel()
    }
  }
}
