/*
 * Robolectric tests drive the profile editing screen against a local test server and check what it
 * stores, shows and sends. Each test opens the activity and takes the options request it sends at
 * start, then either answers it or leaves it pending. Helpers click a row, find the wheel dialog's
 * NumberPicker by walking the dialog's view tree, turn it and press the confirm label. Picked
 * images go straight to the picker listener, and the upload's key request is then answered.
 * Because form() always takes the next request, requests must be taken and answered in the order
 * the screen sends them.
 */
package com.galnera.application.ui.index4.personalcenter.edit

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnera.application.R
import com.galnera.application.utils.cos.allowPicker
import com.galnera.application.utils.cos.forgetKey
import com.galnera.application.utils.cos.keyJson
import com.galnera.application.utils.cos.pickedImage
import com.galnera.application.utils.cos.pickerListener
import com.galnera.testutil.ServerRule
import com.galnera.testutil.idleUntil
import com.luck.picture.lib.config.SelectorProviders
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EditInfoTest {
    @get:Rule
    val server = ServerRule()

    /** The next request the app sent (requests leave from the main looper). */
    private fun form(): Map<String, String> {
        // Idling first lets the queued request leave the main looper before takeForm reads it.
        idle()
        return server.takeForm()
    }

    /**
     * Assigned by open(), so every helper that reads views needs open() to have run first.
     */
    private lateinit var page: EditInfoActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper a second on (DialogX shows and hides with animations). */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

    /**
     * Flattens a view tree depth first, parent before children, so widgets in a dialog can be
     * found without ids; a group holding two text views yields three views.
     */
    private fun views(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    private fun text(id: Int) = page.findViewById<TextView>(id).text.toString()

    /** Opens the row's wheel (titled as the row, if given), turns it to the row given and confirms. */
    private fun pick(id: Int, row: Int, title: String? = null) {
        page.findViewById<View>(id).performClick()
        idle()
        // The wheel opens as a dialog, and its decor view is searched because the test has no id
        // for the picker.
        val all = views(ShadowDialog.getLatestDialog().window!!.decorView)
        // single() fails the test if the dialog holds no wheel or more than one.
        all.filterIsInstance<NumberPicker>().single().value = row
        title?.let { t -> assertTrue(all.any { it is TextView && it.text == t }) }
        // first() throws if no view carries the confirm label, so a dialog without that button
        // fails here.
        all.filterIsInstance<TextView>().first { it.text == "确定" }.performClick()
        idle()
    }

    private fun open(options: String) {
        forgetKey()
        allowPicker()
        // setup() runs the activity through resume, and the options request checked next is sent
        // during that run.
        page = Robolectric.buildActivity(EditInfoActivity::class.java).setup().get()
        assertEquals("/api/index/options", form()["path"])
        // An empty string leaves the options request unanswered, so a test can use the pickers
        // before any options arrive.
        if (options.isNotEmpty()) server.answer(options)
    }

    /** Picks one file for the open picker and answers the key request of its upload. */
    private fun uploadPicked(vararg names: String) {
        // Each name becomes one picked image, and the listener receives all of them in a single
        // list.
        pickerListener().onResult(ArrayList(names.map { pickedImage(it) }))
        // The upload's request is taken and discarded, because only the key answer that follows
        // matters here.
        form()
        server.answer(keyJson())
    }

    @Test
    fun eachPickerShowsItsTextAndStoresTheOptionIdOrFlag() {
        open("")
        // Options are still pending, yet the car row opens its titled wheel, and confirming it
        // leaves car_id empty.
        pick(R.id.tv_car, 0, page.getString(R.string.edit_info_car))
        assertEquals("", page.car_id)

        val enums = listOf("stature", "chest", "character", "education", "job", "wages", "marital", "live", "car")
        // Builds one enum_ array per name, each holding two entries, for example
        // "enum_car":[{"id":"car1","name":"carA"},{"id":"car2","name":"carB"}].
        server.answer(enums.joinToString(",", "{", "}") { """"enum_$it":[{"id":"${it}1","name":"${it}A"},{"id":"${it}2","name":"${it}B"}]""" })
        idleUntil { page.viewModel.options.value != null }
        // The rows are listed in the same order as enums, so ids and texts line up index by index.
        val rows = listOf(R.id.tv_shen_cai, R.id.tv_xiong_xing, R.id.tv_xing_ge, R.id.tv_xueli, R.id.tv_zhi_ye,
            R.id.tv_shouru, R.id.tv_qinggan_zhuangtai, R.id.tv_ju_zhu, R.id.tv_car)
        // Row 1 is the second entry of each list, so every stored id must end in 2 and every shown
        // text must end in B.
        rows.forEach { pick(it, 1) }
        val ids = listOf(page.stature_id, page.chest_id, page.character_id, page.education_id, page.job_id,
            page.wages_id, page.marital_id, page.live_id, page.car_id)
        assertEquals(enums.map { "${it}2" }, ids)
        assertEquals(enums.map { "${it}B" }, rows.map { text(it) })

        // These rows store fixed flags that are not the row index: row 0 of house gives "0", row 0
        // of the date row gives "1", and row 1 of the cohabit row gives "0".
        pick(R.id.tv_house, 0)
        pick(R.id.tv_yue_hui, 0)
        pick(R.id.tv_tong_ju, 1)
        assertEquals(listOf("0", "1", "0"), listOf(page.is_house, page.is_appointment, page.is_cohabit))
        assertEquals(listOf("无房", "接受", "不接受"), listOf(text(R.id.tv_house), text(R.id.tv_yue_hui), text(R.id.tv_tong_ju)))
        // The save form shows these rows sent as 170cm, 50kg and 60cm.
        pick(R.id.tv_height, 30)
        pick(R.id.tv_weight, 15)
        pick(R.id.tv_yao_wei, 10)

        page.findViewById<View>(R.id.tv_save).performClick()
        val sent = form()
        assertEquals("/api/user/edit_info", sent["path"])
        assertEquals(listOf("170cm", "50kg", "60cm", "car2", "0", "1", "0"),
            listOf("height", "weight", "waist", "car_id", "is_house", "is_appointment", "is_cohabit").map { sent[it] })
    }

    @Test
    fun aRealPersonCheckedUserIsAskedAboutANewAvatarWhoseCancelSendsItAndOkOnlyCloses() {
        MMKV.defaultMMKV().encode("userinfo", """{"id":"7","gender":2,"real_status":1}""")
        open("{}")
        val decor = page.window.decorView
        page.findViewById<View>(R.id.riv).performClick()
        // Picking for the avatar allows exactly one image.
        assertEquals(1, SelectorProviders.getInstance().selectorConfig.maxSelectNum)
        uploadPicked("face.png")
        // DialogX animates, so each check advances one second until the dialog's cancel view
        // exists.
        idleUntil { settle(); decor.findViewById<View>(com.kejicompany.vliao.R.id.tv_cancel) != null }
        assertTrue(page.avatar.endsWith("uploads/Picture/face.png"))
        decor.findViewById<View>(com.kejicompany.vliao.R.id.tv_cancel).performClick()
        // Cancel sends the uploaded avatar, and the form holds nothing but the path and the
        // avatar.
        assertEquals(mapOf("path" to "/api/user/edit_avatar_no_real", "avatar" to page.avatar), form())
        val toasts = ShadowToast.shownToastCount()
        server.answer("\"\"")
        idleUntil { ShadowToast.shownToastCount() == toasts + 1 }

        // The picker must be allowed again before each new pick, just as open() did for the first.
        allowPicker()
        page.findViewById<View>(R.id.riv).performClick()
        // No key answer follows this second pick, yet the avatar still updates and the dialog
        // shows again.
        pickerListener().onResult(arrayListOf(pickedImage("other.png")))
        idleUntil { settle(); page.avatar.endsWith("other.png") && decor.findViewById<View>(com.kejicompany.vliao.R.id.tv_ok) != null }
        decor.findViewById<View>(com.kejicompany.vliao.R.id.tv_ok).performClick()
        idleUntil { settle(); decor.findViewById<View>(com.kejicompany.vliao.R.id.tv_ok) == null }
        // The three requests are the options, the first upload's key and the avatar form, so OK
        // and the second upload add none.
        assertEquals(3, server.server.requestCount)
    }

    @Test
    fun photoSourceOpensThePickerForFiveLessThePhotosShownAndUploadsFillTheGrid() {
        open("{}")
        val grid = page.findViewById<RecyclerView>(R.id.rv_photos)
        fun choose(source: Int) {
            allowPicker()
            // Measuring and laying out the grid by hand creates its view holders; without this,
            // findViewHolderForAdapterPosition would find nothing to click.
            val exactly = View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY)
            grid.measure(exactly, exactly)
            grid.layout(0, 0, 900, 900)
            // The last cell is the one that opens the source dialog.
            grid.findViewHolderForAdapterPosition(grid.adapter!!.itemCount - 1)!!.itemView.performClick()
            idle()
            val dialog = page.supportFragmentManager.findFragmentByTag("DialogPictureSource") as DialogPictureSource
            dialog.requireView().findViewById<View>(source).performClick()
            idle()
        }
        choose(R.id.tv_picture_video)
        val config = SelectorProviders.getInstance().selectorConfig
        // With no photos shown, photo-and-video mode allows five; after two uploads, photo-only
        // mode allows 5 − 2 = 3.
        assertEquals(listOf(0, 5), listOf(config.chooseMode, config.maxSelectNum))
        uploadPicked("p1.png", "p2.png")
        // One key answer covers both files, and the loop waits until two items of type 2 fill the
        // grid.
        idleUntil { page.mAdapter!!.data.count { it.type == 2 } == 2 }

        choose(R.id.tv_picture_only)
        val again = SelectorProviders.getInstance().selectorConfig
        assertEquals(listOf(1, 3), listOf(again.chooseMode, again.maxSelectNum))
    }

    @Test
    fun ownWechatSettingsSendTheUploadedQrCodeThePriceAndTheReset() {
        open("{}")
        val qr = page.findViewById<android.widget.ImageView>(R.id.iv_wx_qrcode)
        // The blank drawable is kept so that a loaded QR image can be detected by identity.
        val blank = qr.drawable
        qr.performClick()
        uploadPicked("qr.png")
        idleUntil { qr.drawable !== blank }
        page.findViewById<EditText>(R.id.et_wx_no).setText("me_wx")
        page.findViewById<EditText>(R.id.et_wx_price).setText("9.9")
        page.findViewById<View>(R.id.tv_wx_submit).performClick()
        val submit = form()
        assertEquals("/api/user/wx_submit", submit["path"])
        assertEquals("me_wx", submit["wx_no"])
        assertTrue(submit["wx_qrcode"]!!.endsWith("uploads/Picture/qr.png"))
        // Each button sends its own form: the number and QR address, then the price, then a reset
        // that carries only its path.
        page.findViewById<View>(R.id.tv_wx_price_submit).performClick()
        assertEquals(mapOf("path" to "/api/userset/set_unlock_wx_price", "price" to "9.9"), form())
        page.findViewById<View>(R.id.tv_wx_reset).performClick()
        assertEquals(mapOf("path" to "/api/user/reset_wx"), form())
    }
}
