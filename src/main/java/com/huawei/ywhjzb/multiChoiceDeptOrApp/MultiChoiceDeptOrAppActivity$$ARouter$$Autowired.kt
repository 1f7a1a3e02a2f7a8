/*
 * Copies the title, selectNames and singleCheck intent extras into the public fields of
 * MultiChoiceDeptOrAppActivity when ARouter injects it, after looking up a serialization service.
 */
package com.huawei.ywhjzb.multiChoiceDeptOrApp

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `MultiChoiceDeptOrAppActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  public override fun inject(target: Any) {
    this.serializationService =
        ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as MultiChoiceDeptOrAppActivity
    substitute.title = substitute.intent.getStringExtra("title")
    substitute.selectNames = substitute.intent.getStringExtra("selectNames")
    // If the singleCheck extra is absent, the field keeps its current value.
    substitute.singleCheck = substitute.intent.getBooleanExtra("singleCheck", substitute.singleCheck)
  }
}
