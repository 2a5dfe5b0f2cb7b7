/*
 * Lays out the age tags in a three-column grid and fills it twice through show: first from the
 * cache and then from the server. Each time, show checks the tag whose id equals ageId. The
 * server's list also overwrites the cache, so the next time the dialog opens it starts from that
 * list.
 */
package com.galnera.application.ui.index0.dialog.agefilter

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.galnera.application.R
import com.galnera.application.ui.index0.ExpectationAdapter
import com.galnera.application.ui.index4.personalcenter.edit.api.OptionsApi
import com.galnera.mylibrary.base.BaseDialog
import com.galnera.mylibrary.net.model.HttpBaseData
import com.galnera.mylibrary.utils.SPConstants
import com.google.gson.reflect.TypeToken
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.tencent.mmkv.MMKV

/**
 * The home list's age filter: age tags with the current one (ageId) checked; tapping one hands
 * its id to onPick. The tags are kept under "dialog_age_filter" and shown from there until the
 * server's answer arrives.
 */
class DialogAgeFilter(
    context: Context,
    private val owner: LifecycleOwner,
    private val ageId: String,
    private val onPick: (String) -> Unit
) : BaseDialog(context, R.style.custom_dialog) {

    /**
     * The adapter starts empty, and show replaces its whole list, so a tap reads from whichever
     * list was shown last.
     */
    private val adapter = ExpectationAdapter(ArrayList())

    override fun getLayoutRes() = R.layout.dialog_age_filter

    override fun initLogic() {
        findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = GridLayoutManager(context, 3)
            it.adapter = adapter
        }
    }

    override fun setListener() {
        adapter.setOnItemClickListener { _, _, position ->
            onPick(adapter.getItem(position).id ?: "")
            dismiss()
        }
    }

    override fun processLogic() {
        MMKV.defaultMMKV().decodeString(SPConstants.DATA_DIALOG_AGE_FILTER, null)?.let {
            // The cached JSON is shown before the request so the grid is not empty while the
            // request runs. Nothing is shown when there is no cache.
            show(GsonUtils.fromJson(it, object : TypeToken<MutableList<OptionsApi.Bean.EnumTagBean>>() {}.type))
        }
        EasyHttp.post(owner)
            .api(AgeFilterApi())
            .request(object : HttpCallback<HttpBaseData<MutableList<OptionsApi.Bean.EnumTagBean>>>(this) {
                override fun onSucceed(result: HttpBaseData<MutableList<OptionsApi.Bean.EnumTagBean>>?) {
                    // A failed request, or an answer without data, leaves both the shown tags and
                    // the cache unchanged.
                    val list = result?.data ?: return
                    MMKV.defaultMMKV().encode(SPConstants.DATA_DIALOG_AGE_FILTER, GsonUtils.toJson(list))
                    show(list)
                }
            })
    }

    private fun show(list: MutableList<OptionsApi.Bean.EnumTagBean>) {
        // Every tag's checked flag is rewritten, so only tags matching ageId stay checked: ageId
        // "3" checks the tag with id "3" and clears all the rest.
        list.forEach { it.checked = it.id == ageId }
        adapter.setNewInstance(list)
    }
}
