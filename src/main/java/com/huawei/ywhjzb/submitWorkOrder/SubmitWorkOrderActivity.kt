/*
 * Collects a work order from the user: a type chosen from a list passed in by the router, a title,
 * a description and up to three images, then sends it through the suggestion view model. Images
 * come from the document picker or the camera through a bottom sheet. Each result returns with a
 * slot-specific request code, is previewed, and is stored as a Base64 string in one of three
 * slots. The slots stay filled from the first one onward, because adding is only offered for the
 * next empty slot and removing shifts later images down. When the view model reports the
 * submission result, the screen posts an event, shows the message and closes.
 */
package com.huawei.ywhjzb.submitWorkOrder

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.FileProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.BaseVMActivity
import com.common.base.http.NormalModel
import com.common.ext.click
import com.common.ext.dp2px
import com.common.ext.gone
import com.common.ext.loadUri
import com.common.ext.visible
import com.common.utils.DateUtil
import com.common.utils.PermissionUtils
import com.huawei.ywhjzb.BuildConfig
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.SuggestBean
import com.huawei.ywhjzb.presenter.UserPresenter
import com.huawei.ywhjzb.submitSuggest.SubmitSuggestViewModel
import com.huawei.ywhjzb.widgets.BottomDialogWithKeyboard as BottomDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException

@Route(path = "/ywhjzb/about/SubmitWorkOrderActivity")
class SubmitWorkOrderActivity : BaseVMActivity<SubmitSuggestViewModel>() {
    @JvmField
    @Autowired
    var types: ArrayList<NormalModel>? = null

    override val layoutId: Int = R.layout.ywhjzb_activity_submit_work_order
    private val mTypeAdapter by lazy {
        WorkorderTypeAdapter()
    }
    /**
     * Id of the currently selected type; while it is null, the submit button only shows a toast
     * asking for a type.
     */
    private var type: String? = null

    /**
     * Each of these getters calls findViewById on every access instead of caching the view.
     */
    private val ivBack get() = findViewById<View>(R.id.ivBack)
    private val etTitle get() = findViewById<EditText>(R.id.etTitle)
    private val etContent get() = findViewById<EditText>(R.id.etContent)
    private val tvTitleCount get() = findViewById<TextView>(R.id.tvTitleCount)
    private val tvContentCount get() = findViewById<TextView>(R.id.tvContentCount)
    private val tvAddImage1 get() = findViewById<TextView>(R.id.tvAddImage1)
    private val tvAddImage2 get() = findViewById<TextView>(R.id.tvAddImage2)
    private val tvAddImage3 get() = findViewById<TextView>(R.id.tvAddImage3)
    private val ivImage1 get() = findViewById<ImageView>(R.id.ivImage1)
    private val ivImage2 get() = findViewById<ImageView>(R.id.ivImage2)
    private val ivImage3 get() = findViewById<ImageView>(R.id.ivImage3)
    private val ivRemove1 get() = findViewById<ImageView>(R.id.ivRemove1)
    private val ivRemove2 get() = findViewById<ImageView>(R.id.ivRemove2)
    private val ivRemove3 get() = findViewById<ImageView>(R.id.ivRemove3)
    private val tvImageCount get() = findViewById<TextView>(R.id.tvImageCount)
    private val tvSubmit get() = findViewById<TextView>(R.id.tvSubmit)
    private val rvTypes get() = findViewById<RecyclerView>(R.id.rvTypes)

    /**
     * 初始化其他
     */
    override fun initView() {
        ivBack.click {
            finish()
        }

        // The counters show the current length against 100 and 500 characters, e.g. typing "hello"
        // in the title shows "5/100"; a null Editable counts as 0.
        etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                tvTitleCount.text = "${s?.length ?: 0}/100"
            }

        })
        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                tvContentCount.text = "${s?.length ?: 0}/500"
            }

        })
        tvAddImage1.click {
            showBottomDialog(1)
        }

        tvAddImage2.click {
            // Slot 2 can only be filled after slot 1, so this button does nothing while slot 1 has
            // no image.
            if (image1Base64String == null) return@click
            showBottomDialog(2)
        }

        tvAddImage3.click {
            if (image1Base64String == null) return@click
            if (image2Base64String == null) return@click
            showBottomDialog(3)
        }

        // Removing the third image needs no shifting, because no slot follows it.
        ivRemove3.click {
            image3Base64String = null
            ivImage3.setImageResource(android.R.color.transparent)
            mImageUri3 = null
            tvAddImage3.visible()
            ivRemove3.gone()
            imageCount--
            tvImageCount.text = "$imageCount/3"
        }

        ivRemove2.click {
            // With three images, the third moves into slot 2 so the slots stay contiguous; slot 2
            // keeps its remove button and slot 3 becomes the next add target.
            if (3 == imageCount) {
                image2Base64String = image3Base64String
                mImageUri2 = mImageUri3
                ivImage2.loadUri(
                    ivImage2.context, mImageUri2,
                    radius = 6.dp2px()
                )
                image3Base64String = null
                ivImage3.setImageResource(android.R.color.transparent)
                mImageUri3 = null
                tvAddImage3.visible()
                ivRemove3.gone()
            } else {
                image2Base64String = null
                ivImage2.setImageResource(android.R.color.transparent)
                mImageUri2 = null
                tvAddImage2.visible()
                // The slot 3 add button is hidden again because that slot may only be filled once
                // slot 2 holds an image.
                tvAddImage3.gone()
                ivRemove2.gone()
            }
            imageCount--
            tvImageCount.text = "$imageCount/3"
        }

        ivRemove1.click {
            // Removing the first of three images shifts both later ones down: images A, B, C
            // become B, C in slots 1 and 2, slot 3 is cleared and shows its add button, and the
            // count drops from 3 to 2.
            if (3 == imageCount) {
                image1Base64String = image2Base64String
                mImageUri1 = mImageUri2
                ivImage1.loadUri(
                    ivImage1.context, mImageUri1,
                    radius = 6.dp2px()
                )
                image2Base64String = image3Base64String
                mImageUri2 = mImageUri3
                ivImage2.loadUri(
                    ivImage2.context, mImageUri2,
                    radius = 6.dp2px()
                )
                image3Base64String = null
                ivImage3.setImageResource(android.R.color.transparent)
                mImageUri3 = null
                tvAddImage3.visible()
                ivRemove3.gone()
            } else if (2 == imageCount) {
                image1Base64String = image2Base64String
                mImageUri1 = mImageUri2
                ivImage1.loadUri(
                    ivImage1.context, mImageUri1,
                    radius = 6.dp2px()
                )
                image2Base64String = null
                ivImage2.setImageResource(android.R.color.transparent)
                mImageUri2 = null
                tvAddImage2.visible()
                tvAddImage3.gone()
                ivRemove2.gone()
            } else {
                image1Base64String = null
                ivImage1.setImageResource(android.R.color.transparent)
                mImageUri1 = null
                tvAddImage1.visible()
                tvAddImage2.gone()
                tvAddImage3.gone()
                ivRemove1.gone()
            }
            imageCount--
            tvImageCount.text = "$imageCount/3"
        }
        tvSubmit.click {
            // Checks run in this order: type, then trimmed title, then trimmed content; the first
            // failure shows a toast and stops the click.
            type?.let { selectedType ->
                val title = etTitle.text.toString()
                if (TextUtils.isEmpty(title.trim())) {
                    showToast("标题不能为空")
                    return@click
                }
                val description = etContent.text.toString()
                if (TextUtils.isEmpty(description.trim())) {
                    showToast("内容不能为空")
                    return@click
                }
                val userInfo = UserPresenter.getUserInfo()
                // If no user info or user id is available, nothing is submitted and no message is
                // shown.
                userInfo?.userId?.let {
                    // The trimmed title and content are sent together with the three Base64 slots,
                    // and an empty slot is passed as null.
                    mViewModel.submitSuggest(
                        SuggestBean(
                            selectedType,
                            etTitle.text.toString().trim(),
                            etContent.text.toString().trim(),
                            it,
                            image1Base64String,
                            image2Base64String,
                            image3Base64String,
                            1
                        )
                    )
                }
            } ?: showToast("请选择工单类型")
        }
        // The null-safe check also covers a list that was never injected. Dropping the first entry
        // and defaulting to the next turns [A, B, C] into [B, C] with B's id as the type; a
        // one-element list leaves no type selected.
        if (types?.isNotEmpty() == true) {
            types?.removeFirst()
            type = types?.firstOrNull()?.id
        }
        mTypeAdapter.setData(types, true)
        rvTypes.adapter = mTypeAdapter
        // On a tap the selection flags are rewritten so only items with the chosen id are marked,
        // then the adapter is refreshed with the same list.
        mTypeAdapter.listener = {
            type = it?.id
            val list = types
            if (list != null) {
                for (item in list) {
                    item.isSelect = item.id == it?.id
                }
                mTypeAdapter.setData(list, false)
            }
        }
    }

    /**
     * Both options act only inside the callback given to PermissionUtils and then dismiss the
     * sheet; index picks the request code and, for the camera, which image URI field receives the
     * output location.
     */
    private fun showBottomDialog(index: Int) {
        val context = this@SubmitWorkOrderActivity
        BottomDialog.create(supportFragmentManager)
            .setCancelOutside(true)
            .setDimAmount(0.4f)
            .setLayoutRes(R.layout.ywhjzb_layout_select_camera_or_file)
            .setViewListener { v: View, dialog: BottomDialog ->
                v.findViewById<View>(R.id.tvAlbum).click {
                    PermissionUtils.requestPermission(
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ),
                        context,
                        fun() {
                            //打开本地相册
                            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                            // The picker uses ACTION_OPEN_DOCUMENT limited to openable images,
                            // wrapped in a chooser titled with the prompt text.
                            intent.addCategory(Intent.CATEGORY_OPENABLE)
                            intent.type = "image/*"
                            if (1 == index) {
                                startActivityForResult(
                                    Intent.createChooser(intent, "请选择图片"),
                                    ALBUM1
                                )
                            } else if (2 == index) {
                                startActivityForResult(
                                    Intent.createChooser(intent, "请选择图片"),
                                    ALBUM2
                                )
                            } else {
                                startActivityForResult(
                                    Intent.createChooser(intent, "请选择图片"),
                                    ALBUM3
                                )
                            }
                            dialog.dismiss()

                        }
                    )
                }
                v.findViewById<View>(R.id.tvCamera).click {
                    PermissionUtils.requestPermission(
                        arrayOf(
                            Manifest.permission.CAMERA
                        )
                        ,
                        context,
                        fun() {
                            // The camera writes its photo to the URI passed as EXTRA_OUTPUT, so
                            // the slot's URI is set before launch and onActivityResult needs only
                            // the request code to find it.
                            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            if (1 == index) {
                                // The authority must equal a FileProvider declared for this
                                // package under APPLICATION_ID + ".fileprovider", or getUriForFile
                                // throws.
                                mImageUri1 = FileProvider.getUriForFile(
                                    context,
                                    BuildConfig.APPLICATION_ID + ".fileprovider",
                                    newFile()
                                )
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri1)
                            } else if (2 == index) {
                                mImageUri2 = FileProvider.getUriForFile(
                                    context,
                                    BuildConfig.APPLICATION_ID + ".fileprovider",
                                    newFile()
                                )
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri2)
                            } else {
                                mImageUri3 = FileProvider.getUriForFile(
                                    context,
                                    BuildConfig.APPLICATION_ID + ".fileprovider",
                                    newFile()
                                )
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri3)
                            }
                            //启动相机程序
                            if (1 == index) {
                                startActivityForResult(intent, CAMERA1)
                            } else if (2 == index) {
                                startActivityForResult(intent, CAMERA2)
                            } else {
                                startActivityForResult(intent, CAMERA3)
                            }
                            dialog.dismiss()

                        })
                }
                v.findViewById<View>(R.id.tvCancel).click {
                    dialog.dismiss()
                }
            }
            .show()

    }

    /**
     * Six request codes, one per slot and source (0 to 5), tell onActivityResult which slot to
     * fill and whether the URI must still be read from the result intent.
     */
    var ALBUM1 = 0
    val CAMERA1 = 1
    var mImageUri1: Uri? = null
    val ALBUM2 = 2
    val CAMERA2 = 3
    var mImageUri2: Uri? = null
    val ALBUM3 = 4
    val CAMERA3 = 5
    var mImageUri3: Uri? = null
    /**
     * Builds a timestamp-named file in the app-specific external "images" directory as the
     * camera's output target.
     */
    private fun newFile(): File {
        return File(
            getExternalFilesDir("images"),
            DateUtil.getTimeStringForFileName() + ".png"
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, leaving the slot's Base64 string and the image
        // count unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA1) {
                loadImage(1)
            } else if (requestCode == CAMERA2) {
                loadImage(2)
            } else if (requestCode == CAMERA3) {
                loadImage(3)
            } else if (requestCode == ALBUM1) {
                // For album picks the chosen document URI arrives as the intent's data and must be
                // stored before loading; camera results rely on the URI set when the camera was
                // launched.
                mImageUri1 = data?.data
                loadImage(1)
            } else if (requestCode == ALBUM2) {
                mImageUri2 = data?.data
                loadImage(2)
            } else if (requestCode == ALBUM3) {
                mImageUri3 = data?.data
                loadImage(3)
            }
        }
    }

    /**
     * Number of filled image slots, 0 to 3; because slots fill from slot 1 upward, it also equals
     * the highest filled slot.
     */
    private var imageCount = 0

    /**
     * Shows the slot's URI as a preview with 6dp rounded corners, converts it to Base64, swaps the
     * add button for the remove button, reveals the next slot's add button and increments the
     * counter. For example, an album pick with request code 2 stores the URI in mImageUri2, calls
     * loadImage(2), and the label moves from "1/3" to "2/3".
     */
    fun loadImage(index: Int) {
        when (index) {
            1 -> {
                ivImage1.loadUri(
                    ivImage1.context, mImageUri1,
                    radius = 6.dp2px()
                )
                image1Base64String = getBase64Image(mImageUri1)
                tvAddImage1.gone()
                ivRemove1.visible()
                tvAddImage2.visible()
                imageCount++
                tvImageCount.text = "$imageCount/3"
            }
            2 -> {
                ivImage2.loadUri(
                    ivImage2.context, mImageUri2,
                    radius = 6.dp2px()
                )
                image2Base64String = getBase64Image(mImageUri2)
                tvAddImage2.gone()
                ivRemove2.visible()
                tvAddImage3.visible()
                imageCount++
                tvImageCount.text = "$imageCount/3"
            }
            3 -> {
                ivImage3.loadUri(
                    ivImage3.context, mImageUri3,
                    radius = 6.dp2px()
                )
                image3Base64String = getBase64Image(mImageUri3)
                tvAddImage3.gone()
                ivRemove3.visible()
                imageCount++
                tvImageCount.text = "$imageCount/3"
            }
        }
    }

    private var image1Base64String: String? = null
    private var image2Base64String: String? = null
    private var image3Base64String: String? = null
    /**
     * Decodes the whole image into a Bitmap, re-encodes it and returns the bytes as Base64; a
     * FileNotFoundException while opening the URI yields null.
     */
    private fun getBase64Image(imageUri: Uri?): String? {
        val bitmap: Bitmap?
        try {
            val imageStream = imageUri?.let {
                contentResolver.openInputStream(
                    it
                )
            }
            // use closes the stream once decoding finishes, including when decoding throws.
            bitmap = imageStream?.use { BitmapFactory.decodeStream(it) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        }
        val baos = ByteArrayOutputStream()
        // Every source, including the camera file named with .png, is re-encoded as JPEG at
        // quality 100.
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        // Base64.DEFAULT wraps its output into lines, so the returned string contains line breaks.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
    }

    /**
     * Each value emitted on submitLiveData is treated as the result message: true is posted on the
     * "SubmitWorkOrder" channel for any listeners, the message is shown as a toast, and the screen
     * finishes.
     */
    override fun getViewModelData() {
        mViewModel.submitLiveData.observe(this) {
            LiveEventBus.get<Any>("SubmitWorkOrder").post(true)
            showToast(it)
            finish()
            sendEventLog(7)
        }
    }

    override fun setAccessLogPageIndex(): Int? = 97
}
