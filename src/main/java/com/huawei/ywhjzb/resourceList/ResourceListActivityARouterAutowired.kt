/*
 * Copies the level, title, applicationName and deptName string extras from the target's intent
 * into the matching ResourceListActivity fields; a missing extra sets that field to null. The
 * target must be a ResourceListActivity, or the cast throws ClassCastException.
 */
package com.huawei.ywhjzb.resourceList

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `ResourceListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService?
    public override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: ResourceListActivity = target as ResourceListActivity
        substitute.level = substitute.getIntent().getStringExtra("level")
        substitute.title = substitute.getIntent().getStringExtra("title")
        substitute.applicationName = substitute.getIntent().getStringExtra("applicationName")
        substitute.deptName = substitute.getIntent().getStringExtra("deptName")
    }

    init {
        serializationService = null
    }
}
