/*
 * Binds the attached-host section of a resource detail page. Each bind builds a fresh
 * AttachServerAdapter, shows the total, picks the title and empty-list tip from data.type, and
 * wires up the search box. Typing refilters the list live, the search key or icon refilters or
 * shows a toast when the box is blank, and the clear icon resets the filter. Holders are recycled,
 * so the previous text watcher is kept in a field and removed before the box is cleared on the
 * next bind.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.visible
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.fragment.home.model.DetailBeansData
import android.view.View

/***
 * 关联云主机
 */
open class DetailAttachServerHolder(itemView: View) : DetailBaseHolder(itemView) {

    /**
     * 搜索关键字
     */
    protected open var mKeyword: String = ""

    /**
     * Holds the last watcher added, kept only so the next bindData can detach it. Without that,
     * watchers from earlier binds would keep filtering their old adapters.
     */
    private var mTextWatcher: TextWatcher? = null

    override fun bindData(data: DetailBeansData?) {
        itemView.apply {
            val rvData = findViewById<RecyclerView>(R.id.rvData)
            val tvCount = findViewById<TextView>(R.id.tvCount)
            val tvTitle = findViewById<TextView>(R.id.tvTitle)
            val etSearchHint = findViewById<EditText>(R.id.etSearchHint)
            val ivSearch = findViewById<ImageView>(R.id.ivSearch)
            val ivClear = findViewById<ImageView>(R.id.ivClear)
            val adapter = AttachServerAdapter()
            adapter.setData(data?.serverList)
            rvData.adapter = adapter
            // The total is written only when serverList is non-null. An empty list shows a total
            // of 0.
            data?.serverList?.let {
                val count = it.size
                tvCount.text = "合计：$count"
            }
            // Types 89 to 94 each set a title and a tip. Any other type keeps the fresh adapter's
            // default tip and leaves tvTitle as it was.
            if (data?.type == 89) {
                tvTitle.text = "关联云主机"
                adapter.setNoDataTip("该镜像暂无关联云主机")
            } else if (data?.type == 90) {
                tvTitle.text = "挂载云主机"
                adapter.setNoDataTip("该硬盘暂未挂载云主机")
            } else if (data?.type == 91) {
                tvTitle.text = "关联云主机"
                adapter.setNoDataTip("该安全组暂无关联云主机")
            } else if (data?.type == 92) {
                tvTitle.text = "关联云主机"
                adapter.setNoDataTip("该虚拟私有云暂无关联云主机")
            } else if (data?.type == 93) {
                tvTitle.text = "已绑定云主机"
                adapter.setNoDataTip("该弹性公网IP暂未绑定云主机")
            } else if (data?.type == 94) {
                tvTitle.text = "关联云主机"
                adapter.setNoDataTip("该NAT网关暂无关联云主机")
            }
            // Detached before setText("") so clearing the box does not fire the old watcher. The
            // new watcher is attached only after the reset.
            mTextWatcher?.let { etSearchHint.removeTextChangedListener(it) }
            etSearchHint.setText("")
            ivClear.gone()
            mKeyword = ""
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (TextUtils.isEmpty(s)) {
                        ivClear.gone()
                    } else {
                        ivClear.visible()
                    }
                    // Reads the whole field rather than s and trims it, so a keyword of only
                    // spaces shows the full list.
                    mKeyword = etSearchHint.text.toString().trim()
                    adapter.setData(data?.serverList, mKeyword)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            }
            mTextWatcher = watcher
            etSearchHint.addTextChangedListener(watcher)
            // setOnKeyListener replaces any listener from an earlier bind. Only the down event of
            // Search or Enter is consumed, and other keys and the up event fall through to the
            // EditText.
            etSearchHint.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_ENTER == keyCode)) {
                    closeSoftKeyboard()

                    mKeyword = etSearchHint.text.toString().trim()
                    if (TextUtils.isEmpty(mKeyword)) {
                        if (!TextUtils.equals("Unauthorized", "请输入云主机名称")) {
                            Toast.makeText(BaseApplication.INSTANCE, "请输入云主机名称", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        adapter.setData(data?.serverList, mKeyword)
                    }
                    true
                } else {
                    false
                }
            }
            ivSearch.click {
                closeSoftKeyboard()

                mKeyword = etSearchHint.text.toString().trim()
                if (TextUtils.isEmpty(mKeyword)) {
                    if (!TextUtils.equals("Unauthorized", "请输入云主机名称")) {
                        Toast.makeText(BaseApplication.INSTANCE, "请输入云主机名称", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    adapter.setData(data?.serverList, mKeyword)
                }
            }
            // setText("") already fires the watcher, which hides this icon and refilters. The
            // explicit setData then repeats the refilter with the empty keyword.
            ivClear.click {
                etSearchHint.setText("")
                mKeyword = ""
                adapter.setData(data?.serverList, mKeyword)
            }
        }
    }

    /**
     * 关闭键盘事件
     */
    protected open fun closeSoftKeyboard() {
        itemView.apply {
            // Hides the keyboard for the window that holds this row, passing flags 0.
            val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0) //强制隐藏键盘
        }
    }
}
