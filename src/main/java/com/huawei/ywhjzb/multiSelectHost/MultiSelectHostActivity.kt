/*
 * Runs a cloud host picker in single or multiple selection mode and hands the choice back to the
 * caller as an activity result. A kind label picks which filter the search box edits. Department,
 * application and status kinds also show a dropdown option list filled from the ViewModel. Each
 * query sends all stored filters through listHost, and the observed result fills the host adapter
 * with the already checked ids. In multiple mode, check changes flow back through setCheckStatus,
 * which rebuilds mCheckedIdList from the adapter and syncs the select-all icon and the count
 * before Confirm returns the ids.
 */
package com.huawei.ywhjzb.multiSelectHost

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.animation.ScaleAnimation
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.BaseVMActivity
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.invisible
import com.common.ext.visible
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.BaseItemData
import com.huawei.ywhjzb.mvvm.model.QueryParamBean
import com.huawei.ywhjzb.presenter.UserPresenter
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 选择云主机（支持多选与单选）
 */
@Route(path = "/ywhjzb/report/MultiSelectHostActivity")
class MultiSelectHostActivity : BaseVMActivity<MultiSelectHostViewModel>() {

    override val layoutId: Int = R.layout.ywhjzb_activity_multi_select_host

    /**
     * Host rows. Its checked list is the source of truth that setCheckStatus copies into
     * mCheckedIdList.
     */
    private val mAdapter: MultiChoiceHostAdapter by lazy { MultiChoiceHostAdapter() }
    /**
     * Dropdown options for the department, application and status kinds, shown in rvOptions under
     * the search box.
     */
    private val mOptionsAdapter: SelectOptionAdapter by lazy { SelectOptionAdapter() }
    /**
     * Popup for choosing the search kind. It is created on first use and reused, and each tap on
     * tvKind resets its adapter and listener.
     */
    private val mPop: ListPopupWindow by lazy { ListPopupWindow(baseContext) }

    /**
     * Marked for router injection. When true, the rows report one item through mAdapter.listener,
     * and the bulk controls are hidden.
     */
    @Autowired
    @JvmField
    var singleCheck = false

    /**
     * Comma-separated ids that start out checked.
     */
    @Autowired
    @JvmField
    var selectIds: String? = null

    private var isCheckedAll = false
    // The bar's select-all icon, found once before the rows (which hold ivCheck too) exist.
    private val ivCheck by lazy { findViewById<ImageView>(R.id.ivCheck) }
    /**
     * Filters sent by getData. Each one holds the last value typed while its kind was active, so
     * filters from different kinds add up across searches.
     */
    private var mKeyword: String? = ""
    private var mDeptName: String? = null// 所属部门
    private var mAppName: String? = null// 所属应用
    private var mStatus: String? = null// 状态
    /**
     * Only ever cleared, by the clear icon.
     */
    private val mSearchData = mutableListOf<BaseItemData>()

    /**
     * Ids sent back by Confirm. It starts from selectIds and is later replaced by the adapter's
     * checked list.
     */
    private var mCheckedIdList: MutableList<String> = mutableListOf()

    override fun initView() {

        // Empty pieces are dropped. For example, "a,,b" splits to a, empty and b, and gives a list
        // of a and b with a count of 2.
        selectIds?.split(",")?.forEach {
            if (it.isNotEmpty()) {
                mCheckedIdList.add(it)
            }
        }
        // Setting the text fires the text watcher first. getData then uses the chosen name as the
        // filter for the current kind.
        mOptionsAdapter.listener = { item, position ->
            findViewById<EditText>(R.id.etSearchHint).setText(item?.name)
            getData()
            hideOptionListDialog()
        }
        findViewById<TextView>(R.id.tvCount).text =
            getString(R.string.ywhjzb_format_select_host_count).format(mCheckedIdList.size)
        findViewById<ImageView>(R.id.ivBack).click { finish() }
        findViewById<EditText>(R.id.etSearchHint).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Only the dropdown kinds refilter options while typing, and the clear icon
                // follows whether the text is empty.
                if ("所属部门" == findViewById<TextView>(R.id.tvKind).text.toString()
                    || "所属应用" == findViewById<TextView>(R.id.tvKind).text.toString()
                    || "状态" == findViewById<TextView>(R.id.tvKind).text.toString()
                ) {
                    val s = findViewById<EditText>(R.id.etSearchHint).text.toString()
                    filterOptionList(s.trim())
                }
                if (TextUtils.isEmpty(s)) {
                    findViewById<ImageView>(R.id.ivClear).invisible()
                } else {
                    findViewById<ImageView>(R.id.ivClear).visible()
                }
            }
        })
        // Any key event first closes the option list. Only ACTION_DOWN of Search or Enter is
        // consumed, and an empty trimmed text shows a toast instead of sending a query.
        findViewById<EditText>(R.id.etSearchHint).setOnKeyListener { _, keyCode, event ->
            hideOptionListDialog()
            if (event.action == KeyEvent.ACTION_DOWN && (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_ENTER == keyCode)) {
                closeSoftKeyboard()
                val s = findViewById<EditText>(R.id.etSearchHint).text.toString().trim()
                if (TextUtils.isEmpty(s)) {
                    showToast("搜索关键字不能为空")
                } else {
                    getData()
                }
                return@setOnKeyListener true
            }
            false
        }
        // Gaining focus opens the list, and each later click toggles it. showOrHideOptionList does
        // nothing for the name and IP kinds.
        findViewById<EditText>(R.id.etSearchHint).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showOrHideOptionList()
            }
        }
        findViewById<EditText>(R.id.etSearchHint).click {
            showOrHideOptionList()
        }
        findViewById<ConstraintLayout>(R.id.clContent).click {
            hideOptionListDialog()
        }
        findViewById<TextView>(R.id.tvKind).click {
            hideOptionListDialog()
            // keyword and hint are index-aligned, so a popup position selects both the label and
            // the matching hint.
            val keyword = arrayOf("云主机名称", "所属部门", "所属应用", "IP地址", "状态")
            val hint = arrayOf(
                "请输入云主机名称",
                "请选择所属部门",
                "请选择所属应用",
                "请输入IP地址",
                "请选择状态"
            )
            val adapter = ArrayAdapter(
                baseContext,
                R.layout.item_simple_textview,
                keyword
            )
            mPop.setAdapter(adapter)
            // Switching kinds clears the text. Positions 1, 2 and 4 (department, application,
            // status) load their option lists, while 0 and 3 stay free text.
            mPop.setOnItemClickListener { _, _, position, _ ->
                findViewById<EditText>(R.id.etSearchHint).setText(null)
                findViewById<EditText>(R.id.etSearchHint).hint = hint[position]
                findViewById<TextView>(R.id.tvKind).text = keyword[position]
                mPop.dismiss()
                if (1 == position) {
                    mViewModel.listDept(QueryParamBean(regionName = UserPresenter.region?.regionName))
                } else if (2 == position) {
                    mViewModel.listApplication(QueryParamBean(regionName = UserPresenter.region?.regionName))
                } else if (4 == position) {
                    mViewModel.listHostStatus(QueryParamBean(regionName = UserPresenter.region?.regionName))
                }
            }
            mPop.width = ListPopupWindow.WRAP_CONTENT
            mPop.height = ListPopupWindow.WRAP_CONTENT
            mPop.isModal = true
            mPop.setDropDownGravity(Gravity.END)
            mPop.anchorView = findViewById<TextView>(R.id.tvKind)
            mPop.show()
        }
        findViewById<ImageView>(R.id.ivSearch).click {
            hideOptionListDialog()
            closeSoftKeyboard()
            getData()
        }
        // Flips every row, then setCheckStatus recomputes the flag from the adapter, so the final
        // icon reflects the rows rather than the toggle alone.
        ivCheck.click {
            hideOptionListDialog()
            if (isCheckedAll) {
                mAdapter.setCheckAll(false)
                ivCheck.setImageResource(R.mipmap.icon_radio_uncheck)
            } else {
                mAdapter.setCheckAll(true)
                ivCheck.setImageResource(R.mipmap.icon_radio_checked)
            }
            isCheckedAll = !isCheckedAll
            setCheckStatus()
        }
        // The empty text reaches getData, so the current kind's filter becomes an empty string.
        // setCheckStatus(false) leaves the option list as it is.
        findViewById<ImageView>(R.id.ivClear).click {
            mSearchData.clear()
            findViewById<EditText>(R.id.etSearchHint).setText("")
            setCheckStatus(false)
            getData()
        }
        // Joins ids with commas. For example, the list a, b gives "a,b", and an empty list gives
        // "".
        findViewById<TextView>(R.id.tvConfirm).click {
            hideOptionListDialog()
            val data = Intent()
            val sb = StringBuffer()
            mCheckedIdList.forEachIndexed { index, it ->
                if (it.isNotEmpty()) {
                    sb.append(it)
                    if (index < mCheckedIdList.size - 1) {
                        sb.append(",")
                    }
                }
            }
            data.putExtra("selectIds", sb.toString())
            setResult(RESULT_OK, data)
            finish()
        }
        findViewById<RecyclerView>(R.id.rvResourceList).adapter = mAdapter
        // Single mode hides the select-all icon, title, count and Confirm, because a choice is
        // returned through mAdapter.listener instead.
        if (singleCheck) {
            ivCheck.gone()
            findViewById<TextView>(R.id.tvName).gone()
            findViewById<TextView>(R.id.tvCount).gone()
            findViewById<TextView>(R.id.tvConfirm).gone()
        } else {
            ivCheck.visible()
            findViewById<TextView>(R.id.tvName).visible()
            findViewById<TextView>(R.id.tvCount).visible()
            findViewById<TextView>(R.id.tvConfirm).visible()
        }
        // Returns only the item's name under "selectNames", not its id.
        mAdapter.listener = { item, _ ->
            val data = Intent()
            data.putExtra("selectNames", item?.name)
            setResult(RESULT_OK, data)
            finish()
        }
        // Each event re-reads the adapter's checks, so the count and icon follow taps on single
        // rows.
        LiveEventBus.get<Boolean>("HostCheckStatusChange").observe(this) {
            setCheckStatus()
        }
        // For these role ids the department, or the department and application, are preset from
        // the user's data before the first query.
        if ("43e7531978b24f468bcaefee82d334af" == UserPresenter.getUserInfo()?.roleId) {
            mDeptName = UserPresenter.deptName
        } else if ("2d87e6b0995b42a0a49a27e244079aaa" == UserPresenter.getUserInfo()?.roleId) {
            mDeptName = UserPresenter.deptName
            mAppName = UserPresenter.appName
        }
    }

    /**
     * 显示下拉选项，再次点击的时候显示或隐藏下拉列表
     */
    private fun showOrHideOptionList() {
        if ("所属部门" == findViewById<TextView>(R.id.tvKind).text.toString()
            || "所属应用" == findViewById<TextView>(R.id.tvKind).text.toString()
            || "状态" == findViewById<TextView>(R.id.tvKind).text.toString()
        ) {
            // Opens the list when it is GONE and closes it otherwise. On open it refills the list
            // from the current text, then grows it downward from its top edge over 150 ms.
            if (View.GONE == findViewById<RecyclerView>(R.id.rvOptions).visibility) {
                findViewById<RecyclerView>(R.id.rvOptions).visible()
                // 刷新搜索列表
                val s = findViewById<EditText>(R.id.etSearchHint).text.toString()
                setOptionListData(s.trim())
                findViewById<RecyclerView>(R.id.rvOptions).adapter = mOptionsAdapter
                findViewById<RecyclerView>(R.id.rvOptions).run {
                    val animation = ScaleAnimation(
                        1f,
                        1f,
                        0f,
                        1f,
                        ScaleAnimation.RELATIVE_TO_SELF,
                        0.5f,
                        ScaleAnimation.RELATIVE_TO_SELF,
                        0f
                    )
                    animation.duration = 150
                    startAnimation(animation)
                }
            } else {
                hideOptionListDialog()
            }
        }
    }

    private fun hideOptionListDialog() {
        if (View.VISIBLE == findViewById<RecyclerView>(R.id.rvOptions).visibility) {
            findViewById<RecyclerView>(R.id.rvOptions).run {
                // Shrinks the list vertically toward its top edge.
                val animation = ScaleAnimation(
                    1f,
                    1f,
                    1f,
                    0f,
                    ScaleAnimation.RELATIVE_TO_SELF,
                    0f,
                    ScaleAnimation.RELATIVE_TO_SELF,
                    0f
                )
                animation.duration = 150
                startAnimation(animation)
                gone()
            }
        }
    }

    /**
     * Substring match on the name, so items with a null name are dropped and an empty keyword
     * keeps every named item. The status kind has no branch here, so its options are left
     * unchanged.
     */
    private fun setOptionListData(keyword: String) {
        if ("所属部门" == findViewById<TextView>(R.id.tvKind).text.toString()) {
            val list: MutableList<BaseItemData> = mutableListOf()
            mViewModel.deptList.value?.forEach {
                if (it.name?.contains(keyword) == true) {
                    list.add(it)
                }
            }
            mOptionsAdapter.data = list
        } else if ("所属应用" == findViewById<TextView>(R.id.tvKind).text.toString()) {
            val list: MutableList<BaseItemData> = mutableListOf()
            mViewModel.appList.value?.forEach {
                if (it.name?.contains(keyword) == true) {
                    list.add(it)
                }
            }
            mOptionsAdapter.data = list
        }
    }

    /**
     * The flag starts true and is cleared by any row id that is not checked. For example, rows 1,
     * 2, 3 with 1 and 2 checked give false. When the adapter has no rows, the flag stays true.
     */
    private fun setCheckStatus(hideOptionListDialog: Boolean = true) {
        if (hideOptionListDialog) {
            hideOptionListDialog()
        }
        mCheckedIdList = mAdapter.getCheckedList()
        isCheckedAll = true
        mAdapter.data?.forEach {
            if (!mCheckedIdList.contains(it.id)) {
                isCheckedAll = false
            }
        }
        // Passing false only updates the icon and leaves the rows untouched.
        selectAll(isCheckedAll, false)
        findViewById<TextView>(R.id.tvCount).text =
            getString(R.string.ywhjzb_format_select_host_count).format(mCheckedIdList.size)
    }

    /**
     * The second argument decides whether the rows are also changed, or only the icon.
     */
    private fun selectAll(isCheckedAll: Boolean, tapSelectAllButton: Boolean) {
        if (isCheckedAll) {
            ivCheck.setImageResource(R.mipmap.icon_radio_checked)
        } else {
            ivCheck.setImageResource(R.mipmap.icon_radio_uncheck)
        }
        if (tapSelectAllButton) {
            mAdapter.setCheckAll(isCheckedAll)
        }
    }

    /**
     * Only the field for the active kind is overwritten. For example, department X followed by a
     * name search for "abc" sends both X and "abc".
     */
    private fun getData() {
        if ("所属部门" == findViewById<TextView>(R.id.tvKind).text.toString()) {
            mDeptName = findViewById<EditText>(R.id.etSearchHint).text.toString().trim()
        } else if ("所属应用" == findViewById<TextView>(R.id.tvKind).text.toString()) {
            mAppName = findViewById<EditText>(R.id.etSearchHint).text.toString().trim()
        } else if ("状态" == findViewById<TextView>(R.id.tvKind).text.toString()) {
            mStatus = findViewById<EditText>(R.id.etSearchHint).text.toString().trim()
        } else {
            mKeyword = findViewById<EditText>(R.id.etSearchHint).text.toString().trim()
        }
        mViewModel.listHost(
            QueryParamBean(
                regionName = UserPresenter.region?.regionName,
                deptName = mDeptName,
                applicationName = mAppName,
                keyword = mKeyword,
                status = mStatus
            )
        )
    }

    /**
     * For the status kind a non-empty keyword filters the adapter's current data. Otherwise
     * setOptionListData rebuilds the department or application list from the ViewModel; status
     * has no such source and is left as it is.
     */
    private fun filterOptionList(keyword: String): MutableList<BaseItemData> {
        val list: MutableList<BaseItemData> = mutableListOf()
        if (!TextUtils.isEmpty(keyword) && "状态" == findViewById<TextView>(R.id.tvKind).text.toString()) {
            mOptionsAdapter.data?.forEach {
                if (it.name?.contains(keyword) == true) {
                    list.add(it)
                }
            }
            mOptionsAdapter.data = list
        } else {
            setOptionListData(keyword)
        }
        return list
    }

    /**
     * Each host result re-applies mCheckedIdList so earlier checks stay ticked.
     * setCheckStatus(false) then syncs the count and icon without closing the option list, and
     * getData sends the first query with any preset department or application.
     */
    override fun getViewModelData() {
        mViewModel.listLiveData.observe(this) {
            mAdapter.setData(it, mCheckedIdList, singleCheck)
            setCheckStatus(false)
        }
        getData()
    }

    override fun setAccessLogPageIndex(): Int? {
        return 141
    }
}
