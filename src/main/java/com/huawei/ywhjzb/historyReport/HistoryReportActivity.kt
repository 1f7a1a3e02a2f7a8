/*
 * Shows a filterable list of exported reports for an optional task and lets the user open,
 * download, delete or preview each one. The filter popups and the time picker set the m* fields,
 * and getData sends all of them in one QueryReportBean to the view model, whose resultLiveData
 * refills the adapter. Row taps arrive through the adapter listener with a view id: 1 opens or
 * downloads the exported file, 2 asks to delete it, and any other id opens the HTML version.
 * Downloads use the row position as their id, so DownloadManager callbacks can refresh the
 * matching row while this activity is registered.
 */
package com.huawei.ywhjzb.historyReport

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.BaseVMActivity
import com.common.download.DownloadInfo
import com.common.download.DownloadManager
import com.common.download.DownloadState
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.logii
import com.common.ext.visible
import com.common.utils.PickerUtil
import com.huawei.ywhjzb.BaseApplication
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.QueryReportBean
import com.huawei.ywhjzb.mvvm.model.ReportBean
import com.huawei.ywhjzb.presenter.UserPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.io.File
import java.util.Calendar
import org.xutils.common.Callback

@Route(path = "/ywhjzb/report/HistoryReportActivity")
class HistoryReportActivity : BaseVMActivity<HistoryReportViewModel>() {
    override val layoutId: Int
        get() = R.layout.ywhjzb_activity_my_template
    /**
     * 操作弹窗dialog
     */
    override lateinit var dialog: Dialog

    /**
     * Marked for ARouter field injection, and sent unchanged as the last field of every query.
     */
    @Autowired
    @JvmField
    var taskId:String?=null

    /**
     * One popup serves both the repeat and status filters, and each click resets its adapter,
     * listener and anchor before showing it, so only the latest setup is active.
     */
    private val mPop:ListPopupWindow by lazy { ListPopupWindow(baseContext) }
    private val mAdapter:HistoryReportAdapter by lazy { HistoryReportAdapter() }
    private var mKeyword:String?=null
    private var mType:Int?=null
    private var mStatus:Int?=null
    private var mIsRepeat:Int?=null
    /**
     * Unlike the other filters these are public; null leaves that bound out of the query.
     */
    var mStartTime:Long?=null
    var mEndTime:Long?=null

    /**
     * The index in each array is what the click handlers turn into a filter code, so changing the
     * order changes what is sent to the server.
     */
    private val repeatList=listOf<String>("全部","单次报告","每天","每周","每月").toTypedArray()
    private val statusList=listOf<String>("全部状态","导出成功","导出中","导出失败").toTypedArray()

    override fun initView() {
        findViewById<TextView>(R.id.tvTitle).text="历史报告"
        findViewById<RecyclerView>(R.id.rvResourceList).adapter=mAdapter
        // viewId tells which part of the row was tapped, and position later becomes the download
        // id.
        mAdapter.listener = { data: ReportBean?, viewId: Int, position: Int ->
                when (viewId) {
                    1-> {
                        if(data!=null){
                            // Only a finished export (exportPercent 100) has a file to open or
                            // fetch; any other percent does nothing.
                            if(100==data.exportPercent){
                                val filePath=data.exportFilePath!!
                                // The substring keeps the last slash, so "/a/b/r.pptx" gives
                                // "/r.pptx", and the local path below joins it to the app's
                                // external files directory.
                                val fileName=filePath.substring(filePath.lastIndexOf("/"))
                                val filePathname=getExternalFilesDir("")?.canonicalPath+File.separator+fileName
                                val file=File(filePathname)
                                if(file.exists()){
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    var contentUri: Uri?
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        //7.0以上
                                        contentUri = FileProvider.getUriForFile(
                                            BaseApplication.INSTANCE,
                                            "com.huawei.ywhjzb.fileprovider",//在AndroidManifest中的android:authorities值
                                            file
                                        )
                                    } else {
                                        //7.0以下
                                        contentUri = Uri.fromFile(file)
                                    }
                                    // The MIME type comes only from the file extension, so the
                                    // intent can find a viewer for that kind of file.
                                    intent.setDataAndType(contentUri, getTypeByFileName(filePathname))
                                    // Checking first avoids ActivityNotFoundException when no app
                                    // can show the type.
                                    if(isIntentAvailable(intent)){
                                        startActivity(intent)
                                    }else{
                                        showToast("无法打开文件，请先安装office")
                                    }
                                }else{
                                    // A null downloadPercent is taken to mean no download is
                                    // running, so repeated taps do not start a second one for the
                                    // same row.
                                    if(data.downloadPercent==null) {
                                        // The id is the row position, which the callbacks below
                                        // use to refresh that row; the URL is regionIP followed by
                                        // the server path.
                                        DownloadManager.getInstance().startDownload(
                                            DownloadInfo(
                                                position,
                                                DownloadState.STOPPED,
                                                "${UserPresenter.regionIP}${data.exportFilePath}",
                                                fileName,
                                                filePathname,
                                                0,
                                                0,
                                                true,
                                                false
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    2->{
                        if(data!=null){
                            // Deletion is offered only for finished (100) or failed (-1) exports;
                            // rows still exporting ignore the tap.
                            if(100==data.exportPercent||-1==data.exportPercent) {
                                showDeleteDialog(data)
                            }
                        }
                    }
                    else->{
                        if(data!=null){
                            // Rows without an HTML export do nothing on a plain tap.
                            if(!data.exportHtmlPath.isNullOrEmpty()){
                                ARouter.getInstance().build("/ywhjzb/utils/WebViewActivity")
                                    .withString("title", "报告详情")
                                    .withString("kind", "RemoteUrl")
                                    .withString("content", "${UserPresenter.regionIP}${data.exportHtmlPath}")
                                    .navigation()
                            }
                        }
                    }
                }

        }
        findViewById<ImageView>(R.id.ivBack).click {
            finish()
        }
        findViewById<TextView>(R.id.tvRepeat).click {
            var adapter= ArrayAdapter<String>(baseContext, R.layout.item_simple_textview,repeatList)
            mPop.setAdapter(adapter)
            mPop.setOnItemClickListener(object :
                AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    mPop.dismiss()
                    findViewById<TextView>(R.id.tvRepeat).text=repeatList[position]
                    // Position 0 ("全部") clears the filter; otherwise the code is position minus
                    // one, so "单次报告" sends 0 and "每月" sends 3.
                    if(position==0){
                        mIsRepeat=null
                    }else{
                        mIsRepeat = position-1
                    }
                    // Every selection runs a new query with all current filters.
                    getData()
                }
            })
            mPop.width = WindowManager.LayoutParams.WRAP_CONTENT
            mPop.height = WindowManager.LayoutParams.WRAP_CONTENT
            mPop.setModal(true)
            mPop.setDropDownGravity(Gravity.END)
            mPop.anchorView=findViewById<TextView>(R.id.tvRepeat)
            mPop.show()
        }
        findViewById<TextView>(R.id.tvStatus).click {
            var adapter= ArrayAdapter<String>(baseContext, R.layout.item_simple_textview,statusList)
            mPop.setAdapter(adapter)
            mPop.setOnItemClickListener(object :
                AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    mPop.dismiss()
                    findViewById<TextView>(R.id.tvStatus).text=statusList[position]
                    // Status codes are the position itself: "导出成功" is 1, "导出中" is 2 and "导出失败" is
                    // 3, while position 0 clears the filter.
                    if(position==0){
                        mStatus=null
                    }else{
                        mStatus = position
                    }
                    getData()
                }
            })
            mPop.width = WindowManager.LayoutParams.WRAP_CONTENT
            mPop.height = WindowManager.LayoutParams.WRAP_CONTENT
            mPop.setModal(true)
            mPop.setDropDownGravity(Gravity.END)
            mPop.anchorView=findViewById<TextView>(R.id.tvStatus)
            mPop.show()
        }
        findViewById<TextView>(R.id.tvTime).click {
            // The picker range runs from about six months back up to now, and its initial
            // selection is the start of that range.
            val startDate = Calendar.getInstance()
            //设置开始时间为当前时间前六个月
            startDate.add(Calendar.MONTH, -6)
            startDate.set(Calendar.DAY_OF_MONTH, 0)
            startDate.set(Calendar.HOUR_OF_DAY, 0)
            startDate.set(Calendar.MINUTE, 0)
            startDate.set(Calendar.SECOND, 0)

            val endDate = Calendar.getInstance()
            PickerUtil.showCustomTimePicker(this, startDate,endDate, startDate, true, true, true, false, false,
                false,false,"请选择开始时间",TimeSelectListener(this))


        }
        // Registers for download callbacks; onDestroy clears this registration so the manager does
        // not keep the finished activity.
        DownloadManager.getInstance().setDownloadViewInterface(this)

    }

    private fun isIntentAvailable(intent: Intent): Boolean {
        val packageManager = packageManager
        // An empty result means no installed activity can handle the intent.
        val list = packageManager.queryIntentActivities(
            intent,
            PackageManager.GET_ACTIVITIES
        )
        return list.size > 0
    }
    /**
     * Any extension not listed falls through to the PowerPoint type.
     */
    private fun getTypeByFileName(filePath:String): String? {
        return if (filePath.endsWith(".ppt")||filePath.endsWith(".pptx")) {
            "application/vnd.ms-powerpoint"
        } else if (filePath.endsWith(".doc")||filePath.endsWith(".docx")) {
            "application/msword"
        } else if (filePath.endsWith(".xls")||filePath.endsWith(".xlsx")) {
            "application/vnd.ms-excel"
        } else {
            "application/vnd.ms-powerpoint"
        }
    }
    override fun onWaiting(downloadInfo: DownloadInfo) {
        logii("onWaiting")
        // The download id is the row position given to startDownload.
        var filePosition=downloadInfo?.id?.toInt()
        if (filePosition != null) {
            // The payload 0 asks the adapter for a partial rebind of that row.
            mAdapter.notifyItemChanged(filePosition,0)
        }
    }

    override fun onStarted(downloadInfo: DownloadInfo) {
        logii("onStarted")
        var filePosition=downloadInfo?.id?.toInt()
        if (filePosition != null) {
            mAdapter.notifyItemChanged(filePosition,0)
        }
    }

    override fun onLoading(downloadInfo: DownloadInfo, total: Long, current: Long) {
        // Multiplying before dividing keeps precision in Long math, e.g. current 512 of total 2048
        // gives 25.
        var progress=(100*current/total).toInt()
        logii("onLoading  ${progress}")
        var filePosition=downloadInfo?.id?.toInt()
        if (filePosition != null) {
            // The progress value goes to the row as a payload, so the adapter can redraw just its
            // progress.
            mAdapter.notifyItemChanged(filePosition,progress)
        }
    }

    /**
     * Success is only logged here; the row gets no further notifyItemChanged call from this
     * method.
     */
    override fun onSuccess(downloadInfo: DownloadInfo, result: File?, errorString: String?) {
        logii("onSuccess  ${result?.canonicalPath}  ${errorString}")

    }

    override fun onError(downloadInfo: DownloadInfo, ex: Throwable?, isOnCallback: Boolean) {
        logii("onError  ${ex?.message}  ${isOnCallback}")

    }

    override fun onCancelled(downloadInfo: DownloadInfo, cex: Callback.CancelledException?, isWifiPause: Boolean) {
        logii("onError  ${cex?.message}  ${isWifiPause}")
    }
    /**
     * Builds the query from the current state of every filter, so each filter change and each
     * refresh uses all of them together.
     */
    fun getData(){
        mViewModel.listReport(QueryReportBean(mKeyword,mType,mStatus,mIsRepeat,mStartTime,mEndTime,taskId))
    }

    override fun getRefreshLayout(): SmartRefreshLayout? {
        return findViewById<SmartRefreshLayout>(R.id.refreshLayout)
    }
    /**
     * Pull-to-refresh reruns the query with the filters already chosen.
     */
    override fun onRefresh() {
        super.onRefresh()
        getData()
    }
    override fun setAccessLogPageIndex(): Int? {
        return 140
    }

    override fun onDestroy() {
        // Clears the callback target before the activity is torn down, so later progress events do
        // not reach a destroyed screen.
        DownloadManager.getInstance().setDownloadViewInterface(null)
        super.onDestroy()
    }

    private fun showDeleteDialog(data:ReportBean?) {
        // A new Dialog is built on each call and stored in the field, replacing any earlier one.
        dialog = Dialog(
            this@HistoryReportActivity,
            R.style.myDialogTheme
        )
        dialog.setCancelable(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable())
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflate = LayoutInflater.from(this@HistoryReportActivity).inflate(R.layout.ywhjzb_layout_dialog,
            null, false)
        val mTitle=inflate.findViewById<TextView>(R.id.tvTitle)
        val mMessage=inflate.findViewById<TextView>(R.id.tvMessage)
        val mOption=inflate.findViewById<TextView>(R.id.btnOption)
        val mCancel=inflate.findViewById<TextView>(R.id.btnCancel)
        mTitle.setText("删除确认")
        mMessage.setText("您确定要删除该报告吗？")
        mMessage.setHighlightColor(Color.TRANSPARENT)
        mMessage.movementMethod = LinkMovementMethod.getInstance()
        mOption.setText("确定")
        mCancel.setText("取消")
        mOption.click{
            dialog.dismiss()
            // The local file name is derived the same way as when opening, so the copy deleted
            // here is the one that download saved.
            val fileName=data?.exportFilePath?.substring(data?.exportFilePath!!.lastIndexOf("/"))
            val filePathname=getExternalFilesDir("")?.canonicalPath+File.separator+fileName
            val file=File(filePathname)
            if(file.exists()){
                file.delete()
            }
            // The server delete needs templateId; if it is null, only the local copy is removed.
            if (data != null) {
                if (data.templateId != null) {
                    mViewModel.deleteReportById(data.templateId!!)
                }
            }
        }
        mCancel.click{
            dialog.dismiss()
        }
        val window = dialog.window
        window?.decorView?.setPadding(0, 0, 0, 0)
        val layoutParams = window?.attributes
        // The dialog takes four fifths of the screen width, e.g. 864 px on a 1080 px screen.
        layoutParams?.width = BaseApplication.screenWidth * 4 / 5
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = layoutParams
        //设置屏幕中央
        val wlp = dialog.window?.attributes
        wlp?.gravity = Gravity.CENTER
        // Content is set after the window attributes are adjusted and before the dialog is shown.
        dialog.setContentView(inflate)
        if (dialog != null && !dialog.isShowing) {
            dialog.show()
        }
    }

    override fun getViewModelData() {
        // The query starts before the observers are attached; the result is still delivered,
        // because LiveData passes the latest value to a new active observer.
        getData()
        mViewModel.resultLiveData.observe(this,androidx.lifecycle.Observer {
            mAdapter.data = it
            // The empty-state label shows for both a null and an empty list.
            if(it==null||it.isEmpty()){
                findViewById<TextView>(R.id.tvNoData).visible()
            }else{
                findViewById<TextView>(R.id.tvNoData).gone()
            }
        })
        mViewModel.deleteResultLiveData.observe(this,androidx.lifecycle.Observer {
            // A successful delete reloads the list with the current filters so the removed report
            // disappears.
            if(it){
                getData()
            }
        })
    }
}
