/*
 * Binds a searchable list card that shows either listener rows (type 8888) or backend server group
 * rows (type 8889). bindData first sets the header texts and count and puts a new adapter on
 * rvData. It then wires the search box. Typing, the Enter/Search keys and the search icon each
 * filter that adapter by the trimmed keyword, and the clear icon restores the full list. Every
 * bind creates new adapters and new listeners that capture the current item. Only mKeyword and
 * mTextWatcher outlive a bind, so a recycled view can swap out its old watcher.
 */
package com.huawei.ywhjzb.main.fragment.home.adapter

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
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

open class DetailLvsListenerHolder(itemView: View) : DetailBaseHolder(itemView) {
    /**
     * Last trimmed search text, reset to empty on every bind and when the clear icon is tapped.
     */
    private var mKeyword = ""
    /**
     * Kept so the next bind can remove it. Without that, watchers would pile up on the reused
     * EditText, and each would refilter with the item it captured.
     */
    private var mTextWatcher: TextWatcher? = null
    override fun bindData(item: DetailBeansData?) {
        // Fresh adapters per bind. The listeners below close over these instances and over item,
        // so they act on the latest bound data.
        val lvsListenerAdapter = LvsListenerAdapter()
        val lvsPoolAdapter = LvsPoolAdapter()
        // Any other type, or a null item, leaves the title, hint and column headers as the
        // previous bind left them.
        if (item?.type == 8888) {
            itemView.findViewById<TextView>(R.id.tvTitle).text = "监听器"
            // The count is only rewritten when the list is non-null. For example, 3 listeners
            // gives "合计：3", but a null list keeps the old count text.
            item.lvsListenerList?.size?.let {
                itemView.findViewById<TextView>(R.id.tvCount).text = "合计："+it.toString()
            }
            itemView.findViewById<EditText>(R.id.etSearchHint).setHint("请输入监听器名称")
            itemView.findViewById<TextView>(R.id.tvTitle3).text = "前端协议/端口"
            itemView.findViewById<TextView>(R.id.tvTitle4).text = "访问控制"
            // Listener rows have no fifth column. Pool mode makes it visible again because the
            // view may be recycled from listener mode.
            itemView.findViewById<TextView>(R.id.tvTitle5).gone()
            lvsListenerAdapter.setData(item.lvsListenerList)
            itemView.findViewById<RecyclerView>(R.id.rvData).adapter = lvsListenerAdapter
        } else if(item?.type == 8889){
            itemView.findViewById<TextView>(R.id.tvTitle).text = "后端服务器组"
            itemView.findViewById<EditText>(R.id.etSearchHint).setHint("请输入后端服务器组名称")
            item.lvsPoolList?.size?.let {
                itemView.findViewById<TextView>(R.id.tvCount).text = "合计："+it.toString()
            }
            itemView.findViewById<TextView>(R.id.tvTitle3).text = "后端协议"
            itemView.findViewById<TextView>(R.id.tvTitle4).text = "IP类型"
            itemView.findViewById<TextView>(R.id.tvTitle5).visible()
            lvsPoolAdapter.setData(item.lvsPoolList)
            itemView.findViewById<RecyclerView>(R.id.rvData).adapter = lvsPoolAdapter
        }
        // Removed before setText("") so that clearing the box does not fire the previous watcher
        // with a stale item.
        mTextWatcher?.let { itemView.findViewById<EditText>(R.id.etSearchHint).removeTextChangedListener(it) }
        itemView.findViewById<EditText>(R.id.etSearchHint).setText("")
        // The text was just emptied, so the clear icon starts hidden.
        itemView.findViewById<ImageView>(R.id.ivClear).gone()
        mKeyword = ""
        mTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            // Filters live on every edit. The clear icon shows only while the box is non-empty.
            // For example, typing " web " filters with "web".
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    itemView.findViewById<ImageView>(R.id.ivClear).gone()
                } else {
                    itemView.findViewById<ImageView>(R.id.ivClear).visible()
                }
                mKeyword = itemView.findViewById<EditText>(R.id.etSearchHint).text.toString().trim()
                // Every type other than 8888 takes the pool branch, including a null item, which
                // passes a null list.
                if (item?.type == 8888) {
                    lvsListenerAdapter.setData(item.lvsListenerList,mKeyword)
                    itemView.findViewById<RecyclerView>(R.id.rvData).adapter = lvsListenerAdapter
                } else {
                    lvsPoolAdapter.setData(item?.lvsPoolList,mKeyword)
                    itemView.findViewById<RecyclerView>(R.id.rvData).adapter = lvsPoolAdapter
                }

            }
        }
        itemView.findViewById<EditText>(R.id.etSearchHint).addTextChangedListener(mTextWatcher)

        // setOnKeyListener replaces the listener set by an earlier bind on this recycled view.
        itemView.findViewById<EditText>(R.id.etSearchHint).setOnKeyListener { v, keyCode, event -> //修改回车键功能
            // 先隐藏键盘
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_ENTER == keyCode) {
                    closeSoftKeyboard()
                    mKeyword = itemView.findViewById<EditText>(R.id.etSearchHint).text.toString()
                        .trim()
                    // An empty keyword shows a toast asking for a name instead of filtering, and
                    // the list stays as it is.
                    if(TextUtils.isEmpty(mKeyword)){
                        if (item?.type == 8888) {
                            if (!TextUtils.equals("Unauthorized", "请输入监听器名称")) {
                                Toast.makeText(BaseApplication.INSTANCE, "请输入监听器名称", Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            if (!TextUtils.equals("Unauthorized", "请输入后端服务器组名称")) {
                                Toast.makeText(BaseApplication.INSTANCE, "请输入后端服务器组名称", Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        if (item?.type == 8888) {
                            lvsListenerAdapter.setData(item.lvsListenerList,mKeyword)
                            itemView.findViewById<RecyclerView>(R.id.rvData).adapter =
                                lvsListenerAdapter
                        } else {
                            lvsPoolAdapter.setData(item?.lvsPoolList,mKeyword)
                            itemView.findViewById<RecyclerView>(R.id.rvData).adapter =
                                lvsPoolAdapter
                        }
                    }
                    // Returning true consumes Enter/Search so the EditText's default handling of
                    // that key is skipped. Other keys return false below.
                    return@setOnKeyListener true
                }
            }
            false
        }

        // Same flow as the key listener, started by the search icon.
        itemView.findViewById<ImageView>(R.id.ivSearch).click {
            closeSoftKeyboard()
            mKeyword = itemView.findViewById<EditText>(R.id.etSearchHint).text.toString()
                .trim()
            if(TextUtils.isEmpty(mKeyword)){
                if (item?.type == 8888) {
                    if (!TextUtils.equals("Unauthorized", "请输入监听器名称")) {
                        Toast.makeText(BaseApplication.INSTANCE, "请输入监听器名称", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    if (!TextUtils.equals("Unauthorized", "请输入后端服务器组名称")) {
                        Toast.makeText(
                            BaseApplication.INSTANCE,
                            "请输入后端服务器组名称",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                if (item?.type == 8888) {
                    lvsListenerAdapter.setData(item.lvsListenerList,mKeyword)
                    itemView.findViewById<RecyclerView>(R.id.rvData).adapter = lvsListenerAdapter
                } else {
                    lvsPoolAdapter.setData(item?.lvsPoolList,mKeyword)
                    itemView.findViewById<RecyclerView>(R.id.rvData).adapter = lvsPoolAdapter
                }
            }
        }

        // setText("") already fires the current watcher with an empty keyword. The calls below
        // then set the unfiltered list directly.
        itemView.findViewById<ImageView>(R.id.ivClear).click {
            itemView.findViewById<EditText>(R.id.etSearchHint).setText("")
            mKeyword = ""
            if (item?.type == 8888) {
                lvsListenerAdapter.setData(item.lvsListenerList)
                itemView.findViewById<RecyclerView>(R.id.rvData).adapter = lvsListenerAdapter
            } else {
                lvsPoolAdapter.setData(item?.lvsPoolList)
                itemView.findViewById<RecyclerView>(R.id.rvData).adapter = lvsPoolAdapter
            }
        }
    }




    /**
     * 隐藏键盘
     */
    protected open fun closeSoftKeyboard() {
        // Uses itemView's window token, so the keyboard is hidden for whatever window hosts this
        // row. Flags 0 adds no extra conditions on hiding.
        val imm = itemView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(itemView.windowToken, 0)
    }
}
