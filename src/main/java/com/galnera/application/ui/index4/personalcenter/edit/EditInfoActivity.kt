/*
 * Lets the signed-in user edit their profile. Pictures chosen in PictureSelector are handed to
 * fileUpload, and allFileUploadSuccess routes the returned addresses by upload type to the avatar,
 * the album grid or the WeChat QR code. Each option row opens a one-column wheel whose choice goes
 * to a picker listener built with this activity. save() later gathers the row texts, the id fields
 * and the uploaded addresses into one EditInfoApi post. The WeChat number, price and reset buttons
 * each post their own request through send().
 */
package com.galnera.application.ui.index4.personalcenter.edit

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.galnera.application.MyApplication
import com.galnera.application.R
import com.galnera.application.ui.index4.personalcenter.edit.api.EditInfoApi
import com.galnera.application.ui.index4.personalcenter.edit.api.OptionsApi
import com.galnera.application.ui.index4.personalcenter.edit.wxinfo.EditWxInfoApi
import com.galnera.application.ui.index4.personalcenter.edit.wxinfo.EditWxPriceApi
import com.galnera.application.ui.index4.personalcenter.edit.wxinfo.ResetWxInfoApi
import com.galnera.application.utils.cos.BaseCosActivity2
import com.galnera.mylibrary.net.model.HttpBaseData
import com.galnera.mylibrary.utils.ImageLoader
import com.galnera.mylibrary.widget.pictureselector.GlideEngine
import com.galnera.mylibrary.widget.pictureselector.GridImageAdapter
import com.hjq.http.EasyHttp
import com.hjq.http.config.IRequestApi
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.customwheelpicker.CustomWheelPickerDialog
import com.kongzue.dialogx.customwheelpicker.interfaces.OnCustomWheelPickerSelected
import com.kongzue.dialogx.dialogs.CustomDialog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * 编辑资料：头像、相册、各项资料（选择器的结果存在下面的字段里）、自己的微信设置
 * 上传类型：1 头像，2 相册，3 微信二维码
 */
class EditInfoActivity : BaseCosActivity2() {

    /**
     * The view model fetches options lazily, and the wheel lists read its current value each time
     * a row is tapped.
     */
    val viewModel: EditInfoViewModel by viewModels()

    /**
     * Option ids for save(). All start empty, so a row that was never picked is sent as an empty
     * string.
     */
    var car_id = ""
    var character_id = ""
    var chest_id = ""
    var education_id = ""
    var job_id = ""
    var live_id = ""
    var marital_id = ""
    var stature_id = ""
    var wages_id = ""
    var is_appointment = ""
    var is_cohabit = ""
    var is_house = ""

    /** 最近上传的头像；真人认证用户要在弹窗里确认 */
    var avatar = ""
    /** 随资料保存的头像（非真人认证用户） */
    private var savedAvatar = ""
    /**
     * Address of the last uploaded QR code. It stays empty until an upload of type 3 succeeds, and
     * the WeChat submit sends it either way.
     */
    private var wx_qrcode = ""
    var mAdapter: GridImageAdapter? = null

    override fun getLayoutRes(): Int = R.layout.activity_edit_info

    override fun initAll() {
        findViewById<TextView>(com.kejicompany.vliao.R.id.tv_topbar_title).text = getString(R.string.edit_info_title)
        mAdapter = GridImageAdapter()
        val rv = findViewById<RecyclerView>(R.id.rv_photos)
        // Three photos per row in the album grid.
        rv.layoutManager = GridLayoutManager(this, 3)
        rv.adapter = mAdapter
    }

    override fun setListener() {
        findViewById<ImageView>(com.kejicompany.vliao.R.id.iv_left).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.riv).setOnClickListener { openPicture(SelectMimeType.TYPE_IMAGE, 1, false, REQUEST_AVATAR) }
        // Only items whose type is 1 open the source dialog, and taps on other items are ignored
        // here.
        mAdapter?.setOnItemClickListener { _, _, position ->
            if (mAdapter?.data?.get(position)?.type == 1) {
                DialogPictureSource().setRequestResultListener(OpenPictureResultListener(this))
                    .show(supportFragmentManager, "DialogPictureSource")
            }
        }

        // Built once per setup: 140..220 gives 81 entries from "140cm" to "220cm", the weights
        // give 86 entries and the waists 71.
        val heights = (140..220).map { "${it}cm" }
        val weights = (35..120).map { "${it}kg" }
        val waists = (50..120).map { "${it}cm" }
        // The dating row and the cohabit row share this two-item list.
        val yesNo = listOf(getString(R.string.edit_info_accept), getString(R.string.edit_info_not_accept))
        val house = listOf(getString(R.string.edit_info_no_house), getString(R.string.edit_info_has_house))
        wheel(R.id.tv_height, { heights }, HeightPickerSelected(this))
        wheel(R.id.tv_weight, { weights }, WeightPickerSelected(this))
        wheel(R.id.tv_yao_wei, { waists }, WaistPickerSelected(this))
        // Option rows get their lists through names(), so options that arrive after setup still
        // appear on the next tap.
        wheel(R.id.tv_shen_cai, names { it.enum_stature }, StatureWheelPickerListener(this))
        wheel(R.id.tv_xiong_xing, names { it.enum_chest }, ChestPickerSelected(this))
        wheel(R.id.tv_xing_ge, names { it.enum_character }, CharacterPickerSelected(this))
        wheel(R.id.tv_xueli, names { it.enum_education }, EducationPickerSelected(this))
        wheel(R.id.tv_zhi_ye, names { it.enum_job }, JobPickerSelected(this))
        wheel(R.id.tv_shouru, names { it.enum_wages }, WagesPickerSelected(this))
        wheel(R.id.tv_qinggan_zhuangtai, names { it.enum_marital }, MaritalPickerSelected(this))
        wheel(R.id.tv_ju_zhu, names { it.enum_live }, LivePickerSelected(this))
        wheel(R.id.tv_car, names { it.enum_car }, CarPickerSelected(this))
        wheel(R.id.tv_house, { house }, HousePickerSelected(this))
        wheel(R.id.tv_yue_hui, { yesNo }, AppointmentPickerSelected(this))
        wheel(R.id.tv_tong_ju, { yesNo }, CohabitPickerSelected(this))

        findViewById<TextView>(R.id.tv_save).setOnClickListener { save() }
        findViewById<ImageView>(R.id.iv_wx_qrcode).setOnClickListener { openPicture(SelectMimeType.TYPE_IMAGE, 1, false, REQUEST_WX_QRCODE) }
        findViewById<TextView>(R.id.tv_wx_submit).setOnClickListener {
            send(EditWxInfoApi().setWx_no(textOf(R.id.et_wx_no)).setWx_qrcode(wx_qrcode), getString(R.string.edit_info_wx_submitted))
        }
        findViewById<TextView>(R.id.tv_wx_price_submit).setOnClickListener {
            send(EditWxPriceApi().setPrice(textOf(R.id.et_wx_price)), getString(R.string.edit_info_saved))
        }
        findViewById<TextView>(R.id.tv_wx_reset).setOnClickListener {
            // Posts the reset with no parameters and reuses the submitted message for its toast.
            send(ResetWxInfoApi(), getString(R.string.edit_info_wx_submitted))
        }
    }

    override fun processLogic() {
        // Reading options here starts the lazy request as soon as the screen is set up. The
        // observer is empty because the wheels read the value when a row is tapped, not when it
        // changes.
        viewModel.options.observe(this) {}
    }

    /** 点击 tvId 打开一列的滚轮，标题是这一行的标签，列表在打开时取 */
    private fun wheel(tvId: Int, items: () -> List<String>, listener: OnCustomWheelPickerSelected) {
        // The tapped TextView's parent must be a ViewGroup whose first child is the label
        // TextView. Any other layout throws a ClassCastException when the row is tapped.
        findViewById<TextView>(tvId).setOnClickListener {
            CustomWheelPickerDialog.build()
                .setTitle(((findViewById<View>(tvId).parent as ViewGroup).getChildAt(0) as TextView).text.toString())
                .addWheel(items().toTypedArray())
                .show(listener)
        }
    }

    private fun names(list: (OptionsApi.Bean) -> List<OptionsApi.Bean.Item?>?): () -> List<String> =
        { viewModel.options.value?.let(list)?.map { it?.name ?: "" } ?: emptyList() }

    private fun textOf(id: Int): String = findViewById<TextView>(id).text.toString()

    /**
     * mode：0 图片和视频，1 仅图片；requestCode 决定上传类型
     */
    fun openPicture(mode: Int, maxCount: Int, displayCamera: Boolean, requestCode: Int) {
        PictureSelector.create(this)
            .openGallery(mode)
            .setImageEngine(GlideEngine())
            .setMaxSelectNum(maxCount)
            .isDisplayCamera(displayCamera)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Only the request code decides the upload type: 1000 uploads as 1, 1002 as 3,
                    // and any other code as 2 for the album.
                    val type = when (requestCode) {
                        REQUEST_AVATAR -> 1
                        REQUEST_WX_QRCODE -> 3
                        else -> 2
                    }
                    // All chosen files go to fileUpload together, and the result comes back
                    // through allFileUploadSuccess.
                    fileUpload(type, result)
                }

                // Cancelling the picker leaves every field unchanged.
                override fun onCancel() {
                }
            })
    }

    override fun allFileUploadSuccess(type: Int, uploadedUrls: MutableList<String>) {
        // Empty addresses are dropped first, and if none remain nothing changes.
        val urls = uploadedUrls.filter { it.isNotEmpty() }
        if (urls.isEmpty()) return
        when (type) {
            1 -> {
                // Only the first address is used for the avatar and the QR code, even when more
                // were uploaded.
                avatar = urls[0]
                if (MyApplication.getInstance().signedInUser.real_status == 1) {
                    // In this branch savedAvatar keeps its old value, so save() does not send this
                    // upload.
                    CustomDialog.show(NoRealPersonDialogBinder(this))
                } else {
                    savedAvatar = avatar
                    ImageLoader.loadImage(mContext, findViewById(R.id.riv), avatar)
                }
            }
            // Album uploads append every remaining address to the grid.
            2 -> mAdapter?.addPictures(urls)
            3 -> {
                wx_qrcode = urls[0]
                ImageLoader.loadImage(mContext, findViewById(R.id.iv_wx_qrcode), wx_qrcode)
            }
        }
    }

    /** 身高、体重、腰围只显示文字，保存时读取 */
    private fun save() {
        send(
            EditInfoApi()
                .setAvatar(savedAvatar)
                .setPhotos(mAdapter?.pictureUrls()?.joinToString(",") ?: "")
                .setHeight(textOf(R.id.tv_height))
                .setWeight(textOf(R.id.tv_weight))
                .setWaist(textOf(R.id.tv_yao_wei))
                .setStature_id(stature_id)
                .setChest_id(chest_id)
                .setCharacter_id(character_id)
                .setEducation_id(education_id)
                .setJob_id(job_id)
                .setWages_id(wages_id)
                .setMarital_id(marital_id)
                .setLive_id(live_id)
                .setCar_id(car_id)
                .setIs_house(is_house)
                .setIs_appointment(is_appointment)
                .setIs_cohabit(is_cohabit),
            getString(R.string.edit_info_saved)
        )
    }

    private fun send(api: IRequestApi, done: String) {
        // The answer's data is ignored, and only a success shows the toast.
        EasyHttp.post(this).api(api).request(object : HttpCallback<HttpBaseData<String>>(this) {
            override fun onSucceed(result: HttpBaseData<String>?) {
                ToastUtils.showShort(done)
            }
        })
    }

    companion object {
        /**
         * These codes only pass through the when in openPicture: the avatar code maps to upload
         * type 1 and the QR code to 3.
         */
        const val REQUEST_AVATAR = 1000
        const val REQUEST_WX_QRCODE = 1002
    }
}
