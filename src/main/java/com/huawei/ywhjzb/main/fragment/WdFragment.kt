/*
 * Builds the user's profile page. It shows the avatar, the region label, the decrypted user name
 * and counters for work orders, favorites and suggestions, and each entry point opens another
 * screen by ARouter path. Changing the avatar runs in steps: a bottom sheet offers the album or
 * the camera, each result reaches onActivityResult, startPhotoZoom sends the image to a crop
 * activity, and the cropped file is shown and uploaded as Base64 through the activity-scoped
 * MainViewModel. mImageUri carries the image location between these steps. The visibility of the
 * request and approval groups is worked out from the user-info flags, once in initView and again
 * on each "GetRegionConfig" event.
 */
package com.huawei.ywhjzb.main.fragment

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group

import androidx.core.content.FileProvider
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.BaseVMFragment
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.loadCircle
import com.common.ext.loadCircle1
import com.common.ext.logii
import com.common.ext.permission.isGranted
import com.common.ext.permission.request
import com.common.ext.visible
import com.common.utils.AESCrypt
import com.common.utils.DateUtil
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.main.MainViewModel
import com.huawei.ywhjzb.presenter.AppPresenter
import com.huawei.ywhjzb.presenter.UserPresenter
import com.huawei.ywhjzb.widgets.BottomDialogWithKeyboard as BottomDialog
import com.jeremyliao.liveeventbus.LiveEventBus

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException

/**
 * Registers this fragment under the given path so ARouter can create it by path string.
 */
@Route(path = "/ywhjzb/main/fragment/WdFragment")
class WdFragment : BaseVMFragment<MainViewModel>() {

    /**
     * Request codes for startActivityForResult. onActivityResult tells the three flows apart by
     * these values alone, so ALBUM, CAMERA and CLIP must stay distinct.
     */
    private var ALBUM = 0
    private val CAMERA = 1
    private val CLIP = 2
    /**
     * Holds the image URI between asynchronous steps: the camera output file before capture, then
     * the crop output file once startPhotoZoom has run. The CAMERA and CLIP results both read it
     * back.
     */
    private var mImageUri: Uri? = null
    /**
     * Every view getter calls requireView() and findViewById on each access. They are only usable
     * while the fragment's view exists, and each use repeats the lookup.
     */
    private val ivImage get() = requireView().findViewById<ImageView>(R.id.ivImage)
    private val ivMessage get() = requireView().findViewById<ImageView>(R.id.ivMessage)
    private val ivHint get() = requireView().findViewById<ImageView>(R.id.ivHint)
    private val ivOption4 get() = requireView().findViewById<ImageView>(R.id.ivOption4)
    private val ivOption5 get() = requireView().findViewById<ImageView>(R.id.ivOption5)
    private val ivOption6 get() = requireView().findViewById<ImageView>(R.id.ivOption6)
    private val ivOption7 get() = requireView().findViewById<ImageView>(R.id.ivOption7)
    private val tvRegion get() = requireView().findViewById<TextView>(R.id.tvRegion)
    private val tvUserName get() = requireView().findViewById<TextView>(R.id.tvUserName)
    private val tvAccountApprovalSingle get() = requireView().findViewById<TextView>(R.id.tvAccountApprovalSingle)
    private val tvOption4 get() = requireView().findViewById<TextView>(R.id.tvOption4)
    private val tvOption5 get() = requireView().findViewById<TextView>(R.id.tvOption5)
    private val tvOption6 get() = requireView().findViewById<TextView>(R.id.tvOption6)
    private val tvOption7 get() = requireView().findViewById<TextView>(R.id.tvOption7)
    private val tvNewVersion get() = requireView().findViewById<TextView>(R.id.tvNewVersion)
    private val tvWorkOrderCount get() = requireView().findViewById<TextView>(R.id.tvWorkOrderCount)
    private val tvCollectCount get() = requireView().findViewById<TextView>(R.id.tvCollectCount)
    private val tvSuggestCount get() = requireView().findViewById<TextView>(R.id.tvSuggestCount)
    private val viewAccountRequest get() = requireView().findViewById<View>(R.id.viewAccountRequest)
    private val viewAccountList get() = requireView().findViewById<View>(R.id.viewAccountList)
    private val viewAccountApproval get() = requireView().findViewById<View>(R.id.viewAccountApproval)
    private val viewCreateReport get() = requireView().findViewById<View>(R.id.viewCreateReport)
    private val viewMyTemplate get() = requireView().findViewById<View>(R.id.viewMyTemplate)
    private val viewReportList get() = requireView().findViewById<View>(R.id.viewReportList)
    private val viewWorkOrder get() = requireView().findViewById<View>(R.id.viewWorkOrder)
    private val viewCollect get() = requireView().findViewById<View>(R.id.viewCollect)
    private val viewSuggest get() = requireView().findViewById<View>(R.id.viewSuggest)
    private val viewRedPoint get() = requireView().findViewById<View>(R.id.viewRedPoint)
    private val groupRequest get() = requireView().findViewById<Group>(R.id.groupRequest)
    private val groupApproval get() = requireView().findViewById<Group>(R.id.groupApproval)
    private val groupApprovalSingle get() = requireView().findViewById<Group>(R.id.groupApprovalSingle)

    /**
     * Layout inflated by the base fragment. Every view id used by the getters above must exist in
     * it.
     */
    override fun getLayoutId(): Int = R.layout.fragment_main_wd


    /**
     * Fills the header from cached user data, wires every click target, subscribes to view-model
     * LiveData and LiveEventBus events tied to the view lifecycle, and sets the initial group
     * visibility.
     */
    override fun initView() {
        // The avatar is only loaded when the URL is neither null nor empty; otherwise the layout's
        // default image stays.
        val headImage = UserPresenter.getUserInfo()?.headImage
        if (!headImage.isNullOrEmpty()) {
            ivImage.loadCircle(ivImage.context, headImage)
        }
        // The suffix "基地" is appended only when showBaseWord is exactly 1; any other value falls
        // through to the bare region name.
        if (UserPresenter.getRegion()?.showBaseWord == 1) {
            tvRegion.text = UserPresenter.getRegion()?.regionName + "基地"
        } else {
            tvRegion.text = UserPresenter.getRegion()?.regionName
        }
        // The stored name is encrypted, so it is decrypted before display. A null name leaves the
        // text null.
        tvUserName.text = UserPresenter.getUserInfo()?.name?.let { AESCrypt.getInstance().decrypt(it, true) }

        viewAccountRequest.click {
            ARouter.getInstance().build("/ywhjzb/account/RequestAccountActivity").navigation()
        }
        viewAccountList.click {
            // Several entries open the same TabAndPagerActivity, and the title string is the only
            // extra passed, so it alone distinguishes these launches.
            ARouter.getInstance().build("/ywhjzb/tabAndPager/TabAndPagerActivity")
                .withString("title", "我的申请")
                .navigation()
        }
        viewAccountApproval.click {
            ARouter.getInstance().build("/ywhjzb/tabAndPager/TabAndPagerActivity")
                .withString("title", "待我审批")
                .navigation()
        }

        // The single approval text opens the same screen with the same title as
        // viewAccountApproval, so both layouts of the approval group lead to one list.
        tvAccountApprovalSingle.click {
            ARouter.getInstance().build("/ywhjzb/tabAndPager/TabAndPagerActivity")
                .withString("title", "待我审批")
                .navigation()
        }

        //创建报表
        viewCreateReport.click {
            ARouter.getInstance().build("/ywhjzb/report/CreateReportTemplateActivity").navigation()
        }
        //我的模板
        viewMyTemplate.click {
            ARouter.getInstance().build("/ywhjzb/report/MyTemplateActivity").navigation()
        }
        viewReportList.click {
            ARouter.getInstance().build("/ywhjzb/report/HistoryReportActivity").navigation()
        }
        ivMessage.click {
            ARouter.getInstance().build("/ywhjzb/message/MessageListActivity")
                .withString("title", "消息中心")
                .navigation()
        }
        // The message holds two numbered points separated by a <br/> tag and is shown left-aligned
        // through Gravity.START.
        ivHint.click {
            showDialog(
                "1.客户账号管理仅用于申请和审批客户侧的账号（包括但不限于主管单位/委办局客户等）;<br/>" +
                        "2.基地侧的账号统一由基地运营经理/服务经理在电脑端用户管理中直接创建。",
                dialogTitle = "客户账号申请", contentGravity = Gravity.START
            )
        }
        ivImage.click {
            // Bottom sheet with album, camera and cancel choices. It closes on an outside touch
            // and dims the page behind it to 0.4.
            BottomDialog.create(parentFragmentManager)
                .setCancelOutside(true)
                .setDimAmount(0.4f)
                .setLayoutRes(R.layout.ywhjzb_layout_select_camera_or_file).setViewListener { v, dialog ->
                    v.findViewById<TextView>(R.id.tvAlbum).click {
                        // The trailing block is handed to showPermissionDialog. It starts
                        // ACTION_PICK for any image type under request code ALBUM, then dismisses
                        // the sheet.
                        showPermissionDialog(
                            dialogInfo = "纵览云通需要打开相册以便选择一张图片作为头像",
                            dialogTitle = "纵览云通需要打开相册"
                        ) {
                            val intent = Intent(Intent.ACTION_PICK)
                            intent.type = "image/*"
                            startActivityForResult(intent, ALBUM)
                            dialog.dismiss()
                        }

                    }
                    v.findViewById<TextView>(R.id.tvCamera).click {
                        showPermissionDialog(
                            dialogInfo = "纵览云通需要使用摄像头拍照作为头像，点击同意按钮开始拍照，不同意不影响您使用其他功能",
                            dialogTitle = "纵览云通需要申请摄像头权限"
                        ) {
                            // If CAMERA is already granted, capture starts at once; otherwise the
                            // permission is requested and the same launch code runs in onGranted.
                            if (requireActivity().isGranted(Manifest.permission.CAMERA)) {
                                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // On Android N and later the camera app receives a content
                                    // URI, so it needs a URI grant on the intent.
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                }
                                mImageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    FileProvider.getUriForFile(requireContext(), "com.huawei.ywhjzb.fileprovider", newFile())
                                } else {
                                    Uri.fromFile(newFile())
                                }
                                // With EXTRA_OUTPUT set, the camera writes the full photo to
                                // mImageUri and the result intent may carry no data, which is why
                                // the CAMERA branch of onActivityResult reads mImageUri instead.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri)
                                startActivityForResult(intent, CAMERA)
                            } else {
                                // 未授权时先申请拍照权限
                                requireActivity().request(arrayOf(Manifest.permission.CAMERA)) {
                                    // Same launch sequence as the already-granted branch. Both
                                    // must set mImageUri before starting the activity.
                                    onGranted {
                                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                        }
                                        mImageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            FileProvider.getUriForFile(requireContext(), "com.huawei.ywhjzb.fileprovider", newFile())
                                        } else {
                                            Uri.fromFile(newFile())
                                        }
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri)
                                        startActivityForResult(intent, CAMERA)
                                    }

                                    // A plain denial only informs the user and logs; nothing is
                                    // retried.
                                    onDenied {
                                        showToast("您已拒绝授予拍照权限，暂无法使用该功能")
                                        logii("请求拍照权限--被拒绝：onDenied")
                                    }

                                    // After "never ask again" the system dialog no longer appears,
                                    // so the confirm action opens this app's details page in
                                    // system settings, built from a package: URI.
                                    onNeverAskAgain {
                                        logii("请求拍照权限--被拒绝且不再请求：onNeverAskAgain")
                                        showPermissionDialog(dialogInfo = "系统检测到您未授予拍照权限，您可在系统设置中授予权限后使用此功能。") {
                                            startActivity(
                                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                    .setData(Uri.fromParts("package", activity?.packageName, null))
                                            )

                                        }
                                    }
                                    // The rationale case opens the same settings page with the
                                    // same text as onNeverAskAgain.
                                    onShowRationale {
                                        showPermissionDialog(dialogInfo = "系统检测到您未授予拍照权限，您可在系统设置中授予权限后使用此功能。") {
                                            startActivity(
                                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                    .setData(Uri.fromParts("package", activity?.packageName, null))
                                            )

                                        }
                                    }
                                }
                            }
                        }
                        // Runs right after showPermissionDialog is called, so the sheet closes as
                        // soon as the camera choice is tapped.
                        dialog.dismiss()
                    }
                    v.findViewById<TextView>(R.id.tvCancel).click {
                        dialog.dismiss()
                    }
                }.show()
        }
        viewWorkOrder.click {
            ARouter.getInstance().build("/ywhjzb/tabAndPager/TabAndPagerActivity")
                .withString("title", "我的工单")
                .navigation()
        }
        viewCollect.click {
            ARouter.getInstance().build("/ywhjzb/list/FavoritiesListActivity")
                .withString("title", "我的收藏")
                .navigation()
        }

        viewSuggest.click {
            ARouter.getInstance().build("/ywhjzb/tabAndPager/TabAndPagerActivity")
                .withString("title", "我的建议")
                .navigation()
        }
        ivOption4.click {
            ARouter.getInstance().build("/ywhjzb/about/AccountActivity").navigation()
        }
        tvOption4.click {
            ARouter.getInstance().build("/ywhjzb/about/AccountActivity").navigation()
        }
        ivOption5.click {
            ARouter.getInstance().build("/ywhjzb/about/SubmitSuggestActivity").navigation()
        }
        tvOption5.click {
            ARouter.getInstance().build("/ywhjzb/about/SubmitSuggestActivity").navigation()
        }
        ivOption6.click {
            ARouter.getInstance().build("/ywhjzb/about/AboutActivity").navigation()
        }
        tvOption6.click {
            ARouter.getInstance().build("/ywhjzb/about/AboutActivity").navigation()
        }
        ivOption7.click {
            ARouter.getInstance().build("/ywhjzb/about/SettingActivity").navigation()
        }
        tvOption7.click {
            ARouter.getInstance().build("/ywhjzb/about/SettingActivity").navigation()
        }

        // Toggles the unread red dot. Only an exact true shows it; false or null hides it.
        mViewModel.haveNewMessageLiveData.observe(viewLifecycleOwner) {
            if (it == true) {
                viewRedPoint.visible()
            } else {
                viewRedPoint.gone()
            }
        }
        // Read once here and not observed, so a later change shows up only when this view is
        // created again.
        if (AppPresenter.hasNewVersion) {
            tvNewVersion.visible()
        } else {
            tvNewVersion.gone()
        }
        // The event payload is ignored; the label is rebuilt from UserPresenter's current region
        // using the same suffix rule as above.
        LiveEventBus.get<Boolean>("ChangeRegion").observe(viewLifecycleOwner) {
            if (UserPresenter.getRegion()?.showBaseWord == 1) {
                tvRegion.text = UserPresenter.getRegion()?.regionName + "基地"
            } else {
                tvRegion.text = UserPresenter.getRegion()?.regionName
            }
        }
        // Repeats the start-up visibility logic with fresh user info when region config arrives.
        // The payload is ignored.
        LiveEventBus.get<Boolean>("GetRegionConfig").observe(viewLifecycleOwner) {
            // A missing user or flag counts as 0.
            val mShowRequest = UserPresenter.getUserInfo()?.showRequest ?: 0
            val mShowApproval = UserPresenter.getUserInfo()?.showApproval ?: 0
            //只显示申请功能，其他功能应该隐藏
            if (1 == mShowRequest && mShowApproval == 0) {
                groupRequest.visible()
                groupApproval.gone()
                groupApprovalSingle.gone()
            }

            //显示审批功能，其他功能应该隐藏
            else if (mShowRequest == 0 && 1 == mShowApproval) {
                groupRequest.gone()
                groupApproval.gone()
                groupApprovalSingle.visible()
            }
            //申请和审批功能都要隐藏
            else if (mShowRequest == 0 && mShowApproval == 0) {
                groupRequest.gone()
                groupApproval.gone()
                groupApprovalSingle.gone()

            }  //申请和审批功能都要显示
            else if (1 == mShowRequest && 1 == mShowApproval) {
                groupRequest.visible()
                groupApproval.visible()
                groupApprovalSingle.gone()
            }
        }
        // Toggling a favorite elsewhere triggers a reload of all three counters.
        LiveEventBus.get<Boolean>("ToggleFavorites").observe(viewLifecycleOwner, Observer {
            mViewModel.getMyCount()
        })
        // A submitted suggestion or work order also reloads the counters.
        LiveEventBus.get<Boolean>("SubmitSuggestOrWorkOrderSuccess").observe(viewLifecycleOwner) {
            mViewModel.getMyCount()
        }
        // Requesting before observing loses nothing: LiveData hands its latest value to an
        // observer once that observer becomes active.
        mViewModel.getMyCount()
        mViewModel.myCountLiveData.observe(viewLifecycleOwner) {
            // The three counts are assigned straight to text, so the model supplies them as
            // strings; a null value leaves that label empty.
            tvWorkOrderCount.text = it.workOrderCount
            tvCollectCount.text = it.favoritesCount
            tvSuggestCount.text = it.proposalCount
        }
        // Example: showRequest=1 and showApproval=0 shows only groupRequest; 0 and 1 shows only
        // groupApprovalSingle; 1 and 1 shows groupRequest and groupApproval. Values other than 0
        // or 1 match no branch and leave the layout's visibility unchanged.
        val mShowRequest = UserPresenter.getUserInfo()?.showRequest ?: 0
        val mShowApproval = UserPresenter.getUserInfo()?.showApproval ?: 0
        //只显示申请功能，其他功能应该隐藏
        if (1 == mShowRequest && mShowApproval == 0) {
            groupRequest.visible()
            groupApproval.gone()
            groupApprovalSingle.gone()
        }

        //显示审批功能，其他功能应该隐藏
        else if (mShowRequest == 0 && 1 == mShowApproval) {
            groupRequest.gone()
            groupApproval.gone()
            groupApprovalSingle.visible()
        }
        //申请和审批功能都要隐藏
        else if (mShowRequest == 0 && mShowApproval == 0) {
            groupRequest.gone()
            groupApproval.gone()
            groupApprovalSingle.gone()
        }  //申请和审批功能都要显示
        else if (1 == mShowRequest && 1 == mShowApproval) {
            groupRequest.visible()
            groupApproval.visible()
            groupApprovalSingle.gone()
        }
    }

    /**
     * Builds a path in the app-specific external "images" directory, named by a timestamp with a
     * .png extension. It only creates the File object; the camera or crop app writes the content.
     */
    private fun newFile(): File = File(this.requireContext().getExternalFilesDir("images"), DateUtil.getTimeStringForFileName() + ".png")

    /**
     * Sends the given image to the system crop action and sets mImageUri to a fresh output file.
     * The input uri is taken as a parameter before mImageUri is overwritten, so the CAMERA result
     * can pass its own file in here.
     */
    fun startPhotoZoom(uri: Uri?) {
        /**
         *
         * 裁剪压缩 Bitmap
         * <p/>
         * 调用该方法有两个要点：
         * <ul>
         * <li>指定输出路径</li>
         * <li>创建输出路径的文件对象</li>
         * </ul>
         */
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        // 设置裁剪
        intent.putExtra("crop", "circle")
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1)
        // A 1:1 aspect ratio makes the crop box square.
        intent.putExtra("aspectY", 1)
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300)
        // Asks for a 300 by 300 pixel result.
        intent.putExtra("outputY", 300)
        // With return-data false, the cropped image goes to the EXTRA_OUTPUT URI instead of coming
        // back as a bitmap extra in the result intent.
        intent.putExtra("return-data", false)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString())
        intent.putExtra("noFaceDetection", true) // no face detection

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The crop app must both read the source image and write the output file, so it needs
            // read and write grants.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            mImageUri = FileProvider.getUriForFile(requireContext(), "com.huawei.ywhjzb.fileprovider", newFile())
            // The grant flags cover the intent's data and ClipData URIs, so the output URI is also
            // put in clipData to let the crop app write to it.
            intent.clipData = ClipData.newRawUri("output", mImageUri)
        } else {
            mImageUri = Uri.fromFile(newFile())
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri)

        // The result returns under CLIP, where mImageUri is expected to name the cropped file.
        startActivityForResult(intent, CLIP)
    }

    /**
     * Handles the chain camera or album, then crop, then display and upload. Any result other than
     * RESULT_OK, including a cancel at any step, stops the chain with no change.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA) {
                startPhotoZoom(mImageUri)
            } else if (requestCode == ALBUM) {
                // The album pick returns its URI in the result intent; if the intent is null, null
                // goes on to the crop action.
                startPhotoZoom(data?.data)
            } else if (requestCode == CLIP) {
                // Shows the cropped file locally first, then uploads it. The upload happens only
                // when encoding returns a non-null string.
                ivImage.loadCircle1(ivImage.context, mImageUri)
                val base64Image = getBase64Image()
                base64Image?.let { mViewModel.uploadHeadImage(it) }
            }
        }
    }

    /**
     * Opens mImageUri, decodes it to a Bitmap, recompresses it as JPEG at quality 100 and returns
     * the bytes as Base64 with DEFAULT flags, which insert line breaks. Only a
     * FileNotFoundException gives null. If decoding gives no bitmap, nothing is compressed and
     * zero bytes are encoded.
     */
    private fun getBase64Image(): String? {
        var bitmap: Bitmap? = null
        try {
            bitmap = mImageUri?.let { requireActivity().contentResolver.openInputStream(it) }?.use { BitmapFactory.decodeStream(it) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        }
        val stream = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val bytes = stream.toByteArray()
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    /**
     * Tells the base fragment to take MainViewModel from the host activity, so the view-model
     * state is shared with the activity and its other fragments.
     */
    override fun isUseActivityViewModel(): Boolean = true
}
