/*
 * Builds a suggestion from a chosen type, a title, a body text and up to three pictures, and hands
 * it to the view model for submission. Each picture slot keeps two values in step: a URI used to
 * show the picture and a Base64 JPEG string that goes into the request. Slots fill strictly in
 * order, and removing a picture moves later ones up, so the filled slots are always 1..imageCount.
 * A bottom dialog starts an album pick or a camera capture with a request code per slot;
 * onActivityResult maps the code back to its slot, and loadImage shows, encodes and counts the
 * picture. getViewModelData loads the type list, which is shown without its first entry, and
 * closes the screen once a submit result arrives.
 */
package com.huawei.ywhjzb.submitSuggest

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.BaseVMActivity
import com.common.ext.dp2px
import com.common.ext.click
import com.common.ext.gone
import com.common.ext.visible
import com.common.ext.loadUri
import com.common.ext.logii
import com.common.ext.permission.request
import com.common.utils.DateUtil
import com.huawei.ywhjzb.R
import com.huawei.ywhjzb.mvvm.model.SuggestBean
import com.huawei.ywhjzb.presenter.UserPresenter
import com.huawei.ywhjzb.submitWorkOrder.WorkorderTypeAdapter
import com.huawei.ywhjzb.widgets.BottomDialogWithKeyboard as BottomDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException

@Route(path = "/ywhjzb/about/SubmitSuggestActivity")
class SubmitSuggestActivity : BaseVMActivity<SubmitSuggestViewModel>() {
    override fun setAccessLogPageIndex(): Int? {
        return 106
    }

    /**
     * Id of the chosen suggestion type; null blocks submission with a toast. It is set to the
     * first shown type when the list arrives and replaced on each tap in the type list.
     */
    private var type: String? = null
    override val layoutId = R.layout.ywhjzb_activity_submit_suggest

    override fun initView() {
        findViewById<ImageView>(R.id.ivBack).click { finish() }
        findViewById<EditText>(R.id.etTitle).apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun afterTextChanged(p0: Editable?) {
                    // Shows the current length over 100; for example, 7 characters read "7/100",
                    // and a null Editable counts as 0.
                    this@SubmitSuggestActivity.findViewById<TextView>(R.id.tvTitleCount).text = "${p0?.length ?: 0}/100"
                }

            })
        }
        findViewById<EditText>(R.id.etContent).apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun afterTextChanged(p0: Editable?) {
                    // Same live counter for the body text, shown against 500.
                    this@SubmitSuggestActivity.findViewById<TextView>(R.id.tvContentCount).text = "${p0?.length ?: 0}/500"
                }

            })
        }
        findViewById<TextView>(R.id.tvAddImage1).click {
            showBottomDialog(1)
        }
        findViewById<TextView>(R.id.tvAddImage2).click {
            // Slot 2 opens only after slot 1 holds an encoded picture, which keeps the slots
            // filled in order.
            if (image1Base64String == null) return@click
            showBottomDialog(2)
        }

        findViewById<TextView>(R.id.tvAddImage3).click {
            // Slot 3 needs both earlier slots, so a gap can never appear before it.
            if (image1Base64String == null) return@click
            if (image2Base64String == null) return@click
            showBottomDialog(3)
        }

        findViewById<ImageView>(R.id.ivRemove3).click {
            // Slot 3 is the last slot, so removing it needs no shifting: its string, picture and
            // URI are cleared, and its add button comes back.
            image3Base64String = null
            findViewById<ImageView>(R.id.ivImage3).setImageResource(android.R.color.transparent)
            mImageUri3 = null
            findViewById<TextView>(R.id.tvAddImage3).visible()
            findViewById<ImageView>(R.id.ivRemove3).gone()
            // imageCount is decremented on every removal, here from 3 to 2.
            imageCount--
            findViewById<TextView>(R.id.tvImageCount).text = "$imageCount/3"
        }

        findViewById<ImageView>(R.id.ivRemove2).click {
            // The tapped image is removed and the later image moves up one slot, so the filled
            // slots stay 1..imageCount. Hiding the slot 3 add button in the else branch keeps the
            // user from skipping slot 2.
            if (3 == imageCount) {
                // The string and the URI move together, so the displayed picture and the uploaded
                // data stay the same image.
                image2Base64String = image3Base64String
                mImageUri2 = mImageUri3
                findViewById<ImageView>(R.id.ivImage2).loadUri(findViewById<ImageView>(R.id.ivImage2).context, mImageUri2, radius = dp2px(6))
                image3Base64String = null
                findViewById<ImageView>(R.id.ivImage3).setImageResource(android.R.color.transparent)
                mImageUri3 = null
                findViewById<TextView>(R.id.tvAddImage3).visible()
                findViewById<ImageView>(R.id.ivRemove3).gone()
            } else {
                // With two pictures, slot 2 is simply emptied; slot 3's add button is hidden
                // because slot 2 is empty again.
                image2Base64String = null
                findViewById<ImageView>(R.id.ivImage2).setImageResource(android.R.color.transparent)
                mImageUri2 = null
                findViewById<TextView>(R.id.tvAddImage2).visible()
                findViewById<TextView>(R.id.tvAddImage3).gone()
                findViewById<ImageView>(R.id.ivRemove2).gone()
            }
            imageCount--
            findViewById<TextView>(R.id.tvImageCount).text = "$imageCount/3"
        }

        // The tapped image is removed and the later images move up one slot, so the filled slots
        // stay 1..imageCount and the add-button guards above stay valid.
        findViewById<ImageView>(R.id.ivRemove1).click {
            // With pictures A, B and C, removing A leaves B in slot 1, C in slot 2 and slot 3
            // empty, and the count drops to 2.
            if (3 == imageCount) {
                image1Base64String = image2Base64String
                mImageUri1 = mImageUri2
                findViewById<ImageView>(R.id.ivImage1).loadUri(findViewById<ImageView>(R.id.ivImage1).context, mImageUri1, radius = dp2px(6))
                image2Base64String = image3Base64String
                mImageUri2 = mImageUri3
                findViewById<ImageView>(R.id.ivImage2).loadUri(findViewById<ImageView>(R.id.ivImage2).context, mImageUri2, radius = dp2px(6))
                image3Base64String = null
                findViewById<ImageView>(R.id.ivImage3).setImageResource(android.R.color.transparent)
                mImageUri3 = null
                findViewById<TextView>(R.id.tvAddImage3).visible()
                findViewById<ImageView>(R.id.ivRemove3).gone()
            } else if (2 == imageCount) {
                image1Base64String = image2Base64String
                mImageUri1 = mImageUri2
                findViewById<ImageView>(R.id.ivImage1).loadUri(findViewById<ImageView>(R.id.ivImage1).context, mImageUri1, radius = dp2px(6))
                image2Base64String = null
                findViewById<ImageView>(R.id.ivImage2).setImageResource(android.R.color.transparent)
                mImageUri2 = null
                findViewById<TextView>(R.id.tvAddImage2).visible()
                findViewById<TextView>(R.id.tvAddImage3).gone()
                findViewById<ImageView>(R.id.ivRemove2).gone()
            } else {
                // With one picture, the screen returns to its starting state: only slot 1's add
                // button is shown.
                image1Base64String = null
                findViewById<ImageView>(R.id.ivImage1).setImageResource(android.R.color.transparent)
                mImageUri1 = null
                findViewById<TextView>(R.id.tvAddImage1).visible()
                findViewById<TextView>(R.id.tvAddImage2).gone()
                findViewById<TextView>(R.id.tvAddImage3).gone()
                findViewById<ImageView>(R.id.ivRemove1).gone()
            }
            imageCount--
            findViewById<TextView>(R.id.tvImageCount).text = "$imageCount/3"
        }
        findViewById<TextView>(R.id.tvSubmit).click {
            // A type must be chosen first. Title and body must be non-blank after trimming, and
            // the trimmed text is what gets sent.
            type?.let { suggestType ->
                val title = findViewById<EditText>(R.id.etTitle).text.toString()
                if (TextUtils.isEmpty(title.trim())) {
                    showToast("标题不能为空")
                    return@click
                }
                val content = findViewById<EditText>(R.id.etContent).text.toString()
                if (TextUtils.isEmpty(content.trim())) {
                    showToast("内容不能为空")
                    return@click
                }
                // If no user id is known, nothing is sent and no message appears.
                UserPresenter.userInfo?.userId?.let {
                    // Empty slots pass null image strings; the bean also carries the type id, the
                    // user id and a final 0.
                    mViewModel.submitSuggest(SuggestBean(suggestType, title.trim(), content.trim(), it, image1Base64String, image2Base64String, image3Base64String, 0))
                }
                // The explicit Unit makes the let block non-null. Without it, a missing user id
                // would make the let return null and wrongly show the "choose a type" toast.
                Unit
            } ?: showToast("请选择建议类型")

        }
        // mTypeAdapter is lazy, so this first access creates the single adapter that the listener
        // below also uses.
        findViewById<RecyclerView>(R.id.rvTypes).adapter = mTypeAdapter
        // On a tap, the listener stores the tapped id, flags isSelect on every model of the full
        // LiveData list, and then re-shows that list without its first entry, as the observer
        // does.
        mTypeAdapter.listener = {
            type = it?.id
            mViewModel.noticeTabLiveData?.value?.let { value ->
                value.forEach { model -> model.isSelect = model.id == it?.id }
                mTypeAdapter.setData(ArrayList(value.drop(1)), false)
            }
        }

    }

    /**
     * index is the slot number 1..3; it picks the request code and the URI field that the result
     * will fill.
     */
    private fun showBottomDialog(index: Int) {
        BottomDialog.create(supportFragmentManager)
            .setCancelOutside(true)
            .setDimAmount(0.4f)
            .setLayoutRes(R.layout.ywhjzb_layout_select_camera_or_file)
            .setViewListener { v, dialog ->
                v.findViewById<View>(R.id.tvAlbum).click {
                    // The album path only shows the explanation dialog before opening the picker;
                    // the camera path below also requests the CAMERA permission at runtime.
                    showPermissionDialog("纵览云通需要打开相册以便选择一张图片作为建议的配图上传至服务器", "纵览云通需要打开相册") {
                        val photoPickerIntent = Intent(Intent.ACTION_PICK)
                        photoPickerIntent.type = "image/*"
                        // Separate request codes per slot let onActivityResult know which slot the
                        // picked image belongs to.
                        if (1 == index)
                            startActivityForResult(photoPickerIntent, ALBUM1)
                        else if (2 == index)
                            startActivityForResult(photoPickerIntent, ALBUM2)
                        else if (3 == index)
                            startActivityForResult(photoPickerIntent, ALBUM3)
                        dialog.dismiss()
                    }
                }
                v.findViewById<View>(R.id.tvCamera).click {
                    showPermissionDialog("纵览云通需要使用摄像头拍照作为建议的配图上传至服务器，点击同意按钮开始拍照，不同意不影响您使用其他功能",
                        "纵览云通需要申请摄像头权限") {
                        // The capture intent is only built and started once CAMERA is granted.
                        request(android.Manifest.permission.CAMERA) {
                            onGranted {
                                val photoTakenIntent = Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE
                                )
                                if (1 == index) {
                                    // The camera writes to a file that the app names, so its URI
                                    // is stored in the slot's field before launch. On CAMERA
                                    // results, onActivityResult reads the picture from this stored
                                    // URI, not from the result intent. On N and later, the file is
                                    // shared through a FileProvider content URI with a read grant;
                                    // older versions use a plain file URI.
                                    mImageUri1 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        photoTakenIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        FileProvider.getUriForFile(
                                            baseContext,
                                            "com.huawei.ywhjzb.fileprovider", newFile()
                                        );
                                    } else {
                                        Uri.fromFile(newFile());
                                    }
                                    photoTakenIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri1)
                                    startActivityForResult(
                                        photoTakenIntent,
                                        CAMERA1
                                    )
                                } else if (2 == index) {
                                    mImageUri2 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        photoTakenIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        FileProvider.getUriForFile(
                                            baseContext,
                                            "com.huawei.ywhjzb.fileprovider", newFile()
                                        );
                                    } else {
                                        Uri.fromFile(newFile());
                                    }
                                    photoTakenIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri2)
                                    startActivityForResult(
                                        photoTakenIntent,
                                        CAMERA2
                                    )
                                } else if (3 == index) {
                                    mImageUri3 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        photoTakenIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        FileProvider.getUriForFile(
                                            baseContext,
                                            "com.huawei.ywhjzb.fileprovider", newFile()
                                        );
                                    } else {
                                        Uri.fromFile(newFile());
                                    }
                                    photoTakenIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri3)
                                    startActivityForResult(
                                        photoTakenIntent,
                                        CAMERA3
                                    )
                                }

                            }
                            // A plain denial only shows a toast and logs; the user can try again.
                            onDenied {
                                showToast("您已拒绝授予拍照权限，暂无法使用该功能")
                                logii("请求拍照权限--被拒绝：onDenied")
                            }
                            // When the system will no longer ask, the dialog offers to open this
                            // app's details page in system settings so the permission can be
                            // granted there.
                            onNeverAskAgain {
                                logii("请求拍照权限--被拒绝且不再请求：onNeverAskAgain")
                                showPermissionDialog("系统检测到您未授予拍照权限，您可在系统设置中授予权限后使用此功能。") {
                                    startActivity(
                                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            .setData(Uri.fromParts("package", packageName, null))
                                    )
                                }
                            }
                            onShowRationale {
                                showPermissionDialog("系统检测到您未授予拍照权限，您可在系统设置中授予权限后使用此功能。") {
                                    startActivity(
                                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            .setData(Uri.fromParts("package", packageName, null))
                                    )
                                }
                            }
                        }

                    }
                    // This dismiss runs as soon as the explanation dialog is requested, while the
                    // album path dismisses only inside its callback.
                    dialog.dismiss()
                }
                v.findViewById<View>(R.id.tvCancel).click {
                    dialog.dismiss()
                }
            }.show()
    }

    /**
     * Request codes come in pairs per slot: even codes for album picks, odd codes for camera
     * captures. All six are distinct so each result maps to one slot and one source.
     */
    private val CAMERA1 = 1
    private val ALBUM1 = 0
    private val CAMERA2 = 3
    private val ALBUM2 = 2
    private val CAMERA3 = 5
    private val ALBUM3 = 4
    var mImageUri1: Uri? = null
    var mImageUri2: Uri? = null
    var mImageUri3: Uri? = null

    /**
     * Files go into the app's external "images" folder and are named by the current time with a
     * .png suffix; getBase64Image later re-encodes the content as JPEG.
     */
    private fun newFile(): File {
        return File(getExternalFilesDir("images"), DateUtil.getTimeStringForFileName() + ".png")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled. After a cancelled capture, the slot's URI field
        // still holds the URI set before launch, while its string is unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA1) {
                loadImage(1)
            } else if (requestCode == CAMERA2) {
                loadImage(2)
            } else if (requestCode == CAMERA3) {
                loadImage(3)
            } else if (requestCode == ALBUM1) {
                // An album pick supplies its content URI in data; missing data gives a null URI,
                // and loadImage still runs for that slot.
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
     * Each call fills one slot: it shows the picture with 6 dp rounded corners, stores the encoded
     * string, swaps the add button for the remove button, opens the next slot's add button and
     * increments imageCount.
     */
    fun loadImage(index: Int) {
        when (index) {
            1 -> {
                findViewById<ImageView>(R.id.ivImage1).loadUri(findViewById<ImageView>(R.id.ivImage1).context, mImageUri1, radius = dp2px(6))
                image1Base64String = getBase64Image(mImageUri1)
                findViewById<TextView>(R.id.tvAddImage1).gone()
                findViewById<ImageView>(R.id.ivRemove1).visible()
                // Opening slot 2's add button here is what lets the user go on to a second
                // picture; slot 3 has no next slot to open.
                findViewById<TextView>(R.id.tvAddImage2).visible()
                imageCount++
                findViewById<TextView>(R.id.tvImageCount).text = "$imageCount/3"
            }
            2 -> {
                findViewById<ImageView>(R.id.ivImage2).loadUri(findViewById<ImageView>(R.id.ivImage2).context, mImageUri2, radius = dp2px(6))
                image2Base64String = getBase64Image(mImageUri2)
                findViewById<TextView>(R.id.tvAddImage2).gone()
                findViewById<ImageView>(R.id.ivRemove2).visible()
                findViewById<TextView>(R.id.tvAddImage3).visible()
                imageCount++
                findViewById<TextView>(R.id.tvImageCount).text = "$imageCount/3"
            }
            3 -> {
                findViewById<ImageView>(R.id.ivImage3).loadUri(findViewById<ImageView>(R.id.ivImage3).context, mImageUri3, radius = dp2px(6))
                image3Base64String = getBase64Image(mImageUri3)
                findViewById<TextView>(R.id.tvAddImage3).gone()
                findViewById<ImageView>(R.id.ivRemove3).visible()
                imageCount++
                findViewById<TextView>(R.id.tvImageCount).text = "$imageCount/3"
            }

        }
    }

    /**
     * Reads the whole image through the content resolver, decodes it to a bitmap, recompresses it
     * as JPEG at quality 100, and Base64-encodes the bytes. A missing file returns null.
     */
    private fun getBase64Image(imageUri: Uri?): String? {
        val bitmap = try {
            // A null URI or stream yields a null bitmap instead of throwing.
            imageUri?.let { contentResolver.openInputStream(it) }?.use { BitmapFactory.decodeStream(it) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        }
        val outputStream = ByteArrayOutputStream()
        // If the bitmap is null, the stream stays empty. The method then still returns a non-null
        // string, so the slot counts as filled for the add-button guards.
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        // Base64.DEFAULT inserts line breaks into long output, and those breaks are part of the
        // string sent in the bean.
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
    }

    /**
     * Number of filled slots, from 0 to 3, shown as "n/3". Every loadImage call increments it and
     * every remove tap decrements it.
     */
    private var imageCount = 0
    private var image1Base64String: String? = null
    private var image2Base64String: String? = null
    private var image3Base64String: String? = null
    /**
     * A single adapter instance is shared by the type list, the tap listener and the
     * noticeTabLiveData observer.
     */
    private val mTypeAdapter by lazy {
        WorkorderTypeAdapter()
    }

    /**
     * Starts loading the type list and registers both observers against this activity's lifecycle.
     */
    override fun getViewModelData() {
        mViewModel.loadSuggestTypes()
        // Any value from submitLiveData is treated as the server's reply: it is shown as a toast,
        // then the screen closes and event 8 is logged.
        mViewModel.submitLiveData.observe(this) {
            showToast(it)
            finish()
            sendEventLog(8)
        }

        mViewModel.noticeTabLiveData.observe(this) {
            // The list held by the LiveData stays intact; the first entry is left out of what is
            // shown, here and in the type-tap listener. The next entry becomes the
            // default type.
            val types = ArrayList(it.drop(1))
            // An empty list, or one holding only the left-out entry, leaves type null, so
            // submission shows the "choose a type" toast.
            type = types.firstOrNull()?.id
            mTypeAdapter.setData(types, true)

        }
    }

}
