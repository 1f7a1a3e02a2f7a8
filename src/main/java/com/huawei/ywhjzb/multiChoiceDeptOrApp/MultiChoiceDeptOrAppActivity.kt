/*
 * Shows a searchable list loaded through the view model and lets the user pick one or several
 * items, returning the picked names as a comma-separated selectNames extra with RESULT_OK. The
 * title extra decides which list is requested, which count format is shown and which page index is
 * reported. In singleCheck mode the bulk controls are hidden and a row tap returns at once.
 * mAllList holds every loaded item and mSearchData holds the current filter result; the adapter
 * shows one of the two, and its checkedList records what is picked. After any change to the shown
 * rows or the checks, setCheckStatus recomputes the select-all icon and the count.
 */
package com.huawei.ywhjzb.multiChoiceDeptOrApp

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.visible
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.multiChoiceDeptOrApp.adapter.MultiChoiceDeptOrAppAdapter
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.presenter.UserPresenter
import com.jeremyliao.liveeventbus.LiveEventBus

@Route(path = "/ywhjzb/account/MultiChoiceDeptOrAppActivity")
class MultiChoiceDeptOrAppActivity : BaseVMActivity<MultiChoiceDeptOrAppViewModel>() {

    /**
     * Tells whether every shown row is checked; setCheckStatus recalculates it from the adapter.
     */
    private var isCheckedAll = false

    /**
     * Comma-separated names to pre-check; they are matched exactly, without trimming.
     */
    @JvmField
    var selectNames: String? = null

    @JvmField
    var singleCheck: Boolean = false

    @JvmField
    var title: String? = null

    override val layoutId = R.layout.ywhjzb_activity_multi_choice_dept_or_app
    private val mAdapter by lazy { MultiChoiceDeptOrAppAdapter() }

    /**
     * The last submitted search text, trimmed; an empty value means no filter is applied.
     */
    private var mKeyword = ""
    private val mAllList = arrayListOf<BaseItemData>()
    private val mSearchData = arrayListOf<BaseItemData>()
    override fun initView() {
        // Only the two known titles set the count text, each with its own format; any other title
        // leaves the text unchanged.
        if ("关联委办局" == title) {
            findViewById<TextView>(R.id.tvCount).text =
                String.format(getString(R.string.ywhjzb_format_select_dept_count), mAdapter.checkedList.size)
        } else if ("关联应用" == title) {
            findViewById<TextView>(R.id.tvCount).text =
                String.format(getString(R.string.ywhjzb_format_select_app_count), mAdapter.checkedList.size)
        }
        findViewById<ImageView>(R.id.ivBack).click { finish() }
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<EditText>(R.id.etSearchHint).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)) {
                    findViewById<ImageView>(R.id.ivClear).gone()
                } else {
                    findViewById<ImageView>(R.id.ivClear).visible()
                }
            }
        })

        // Consumes only the ACTION_DOWN of the search or enter key and runs the same search as the
        // icon; every other key returns false, so normal typing still reaches the field.
        findViewById<EditText>(R.id.etSearchHint).setOnKeyListener { _, i, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                if (KeyEvent.KEYCODE_SEARCH == i || KeyEvent.KEYCODE_ENTER == i) {
                    closeSoftKeyboard()
                    mKeyword = findViewById<EditText>(R.id.etSearchHint).text.toString().trim()
                    if (TextUtils.isEmpty(mKeyword)) {
                        showToast("搜索关键字不能为空")
                    } else {
                        filterData()
                    }
                    return@setOnKeyListener true
                }
            }
            false
        }

        findViewById<ImageView>(R.id.ivSearch).click {
            closeSoftKeyboard()
            mKeyword = findViewById<EditText>(R.id.etSearchHint).text.toString().trim()
            if (TextUtils.isEmpty(mKeyword)) {
                showToast("搜索关键字不能为空")
            } else {
                filterData()
            }
        }
        // After the toggle, setCheckStatus takes the icon and the count from the adapter's checked
        // list rather than from the flag alone.
        findViewById<ImageView>(R.id.ivCheck).click {
            if (isCheckedAll) {
                mAdapter.setCheckAll(false)
                findViewById<ImageView>(R.id.ivCheck).setImageResource(R.mipmap.icon_radio_uncheck)
            } else {
                mAdapter.setCheckAll(true)
                findViewById<ImageView>(R.id.ivCheck).setImageResource(R.mipmap.icon_radio_checked)
            }
            isCheckedAll = !isCheckedAll
            setCheckStatus()
        }
        // Drops the filter, shows mAllList again and recomputes the select-all state for the full
        // list.
        findViewById<ImageView>(R.id.ivClear).click {
            mSearchData.clear()
            findViewById<EditText>(R.id.etSearchHint).setText("")
            mKeyword = ""
            mAdapter.setData(mAllList)
            setCheckStatus()
        }
        findViewById<TextView>(R.id.tvConfirm).click {
            val intent = Intent()
            val buffer = StringBuffer()
            // Joins the checked names with commas and adds no trailing separator. For example, A,
            // B and C give "A,B,C", and nothing checked gives an empty string.
            mAdapter.checkedList.forEachIndexed { index, it ->
                buffer.append(it.name)
                if (index < mAdapter.checkedList.size - 1) {
                    buffer.append(",")
                }
            }
            intent.putExtra("selectNames", buffer.toString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        findViewById<RecyclerView>(R.id.rvResourceList).adapter = mAdapter

        // The select-all, count and confirm controls are hidden in single-choice mode because the
        // row listener returns the choice directly.
        if (singleCheck) {
            findViewById<ImageView>(R.id.ivCheck).gone()
            findViewById<TextView>(R.id.tvName).gone()
            findViewById<TextView>(R.id.tvCount).gone()
            findViewById<TextView>(R.id.tvConfirm).gone()
        } else {
            findViewById<ImageView>(R.id.ivCheck).visible()
            findViewById<TextView>(R.id.tvName).visible()
            findViewById<TextView>(R.id.tvCount).visible()
            findViewById<TextView>(R.id.tvConfirm).visible()
        }
        // A row tap returns only that item's name; if data is null, the extra is null.
        mAdapter.listener = { data, _ ->
            val intent = Intent()
            intent.putExtra("selectNames", data?.name)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // Any post on this bus key, observed for this activity's lifecycle, refreshes the icon and
        // the count.
        LiveEventBus.get<Boolean>("DeptOrAppCheckStatusChange").observe(this) {
            setCheckStatus()
        }
    }
    /**
     * Gives a fixed page index for each of the two known titles and null for any other title.
     */
    override fun setAccessLogPageIndex(): Int? {
        return when (title) {
            "关联委办局" -> 108
            "关联应用" -> 109
            else -> null
        }
    }

    /**
     * Sets isCheckedAll only when every row the adapter shows is in its checked list, so 2 of 3
     * checked gives false, while an empty or null list leaves it true. It then repaints the icon
     * without changing any checks and refreshes the count.
     */
    private fun setCheckStatus() {
        val checkedList = mAdapter.checkedList
        isCheckedAll = true
        mAdapter.data?.forEach {
            if (!checkedList.contains(it)) {
                isCheckedAll = false
            }
        }
        selectAll(isCheckedAll, false)
        if ("关联委办局" == title) {
            findViewById<TextView>(R.id.tvCount).text =
                String.format(getString(R.string.ywhjzb_format_select_dept_count), mAdapter.checkedList.size)
        } else if ("关联应用" == title) {
            findViewById<TextView>(R.id.tvCount).text =
                String.format(getString(R.string.ywhjzb_format_select_app_count), mAdapter.checkedList.size)
        }
    }
    /**
     * With trigger false this only repaints the icon; with true it also applies the state to all
     * rows through the adapter.
     */
    private fun selectAll(isSelected: Boolean, trigger: Boolean) {
        if (isSelected) {
            findViewById<ImageView>(R.id.ivCheck).setImageResource(R.mipmap.icon_radio_checked)
        } else {
            findViewById<ImageView>(R.id.ivCheck).setImageResource(R.mipmap.icon_radio_uncheck)
        }
        if (trigger) {
            mAdapter.setCheckAll(isSelected)
        }
    }

    /**
     * The region name may be null. With any other title nothing is requested, so the list stays
     * empty.
     */
    private fun getData() {
        if ("关联委办局" == title) {
            mViewModel.listDepartment(QueryParamBean(UserPresenter.getRegion()?.regionName))
        } else if ("关联应用" == title) {
            mViewModel.listApplication(QueryParamBean(UserPresenter.getRegion()?.regionName))
        }
    }

    /**
     * 数据过滤
     */
    private fun filterData() {
        // Matching is a case-sensitive substring test on name, and a null name never matches.
        if (!TextUtils.isEmpty(mKeyword)) {
            mSearchData.clear()
            mAllList.forEach { item ->
                if (item.name?.contains(mKeyword) == true) {
                    mSearchData.add(item)
                }
            }
            mAdapter.setData(mSearchData)
        }
        setCheckStatus()
    }

    override fun getViewModelData() {
        with(mViewModel) {
            listLiveData.observe(this@MultiChoiceDeptOrAppActivity) {
                // Each emission is appended to mAllList rather than replacing it.
                mAllList.addAll(it)
                val checkedList = arrayListOf<BaseItemData>()
                // Pre-checks the items whose name equals one of the comma-split selectNames, so
                // "A,B" checks A and B, but " B" with a space does not match B. The contains guard
                // keeps an equal item from entering checkedList twice.
                if (!selectNames.isNullOrEmpty()) {
                    mAllList.forEach { data ->
                        data.isChecked = selectNames?.split(",")?.contains(data.name) == true
                        if (data.isChecked && !checkedList.contains(data)) {
                            checkedList.add(data)
                        }
                    }
                }
                mAdapter.setData(mAllList)
                mAdapter.setCheckedList(checkedList,singleCheck)
                if ("关联委办局" == title) {
                    findViewById<TextView>(R.id.tvCount).text =
                        String.format(getString(R.string.ywhjzb_format_select_dept_count), checkedList.size)
                } else if ("关联应用" == title) {
                    findViewById<TextView>(R.id.tvCount).text =
                        String.format(getString(R.string.ywhjzb_format_select_app_count), checkedList.size)
                }
            }
            // The observer is attached before getData starts the request.
            getData()
        }
    }
}
