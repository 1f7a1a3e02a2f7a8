/*
 * Copies the title, kind, id, content and workspaceId string extras from the launching intent into
 * WebViewActivity's fields; an absent extra sets its field to null.
 */
package com.huawei.ywhjzb.webView

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Using this as injector for [ARouter]
 */
class `WebViewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target other than a WebViewActivity makes this cast throw ClassCastException.
        val substitute = target as WebViewActivity
        substitute.title = substitute.intent.getStringExtra("title")
        substitute.kind = substitute.intent.getStringExtra("kind")
        substitute.id = substitute.intent.getStringExtra("id")
        substitute.content = substitute.intent.getStringExtra("content")
        substitute.workspaceId = substitute.intent.getStringExtra("workspaceId")
    }
}
