/*
 * Loads the exchange amounts for exchangeType, adds one blank row for a typed amount, and shows
 * the rows in a three-column grid. A tap checks exactly one row and allows typing only on the
 * blank row. The exchange button then sends the checked row's id, the type and any typed amount
 * through JinBiViewModel. Subclasses change only exchangeType, which both the list request and the
 * exchange read.
 */
package com.galnera.application.ui.index4.wallet.shouyi

import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.galnera.application.R
import com.galnera.application.ui.index4.wallet.jinbi.JinBiViewModel
import com.galnera.mylibrary.base.BaseFragment
import com.galnera.mylibrary.net.model.HttpBaseData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

/**
 * The earnings exchange: the amounts of ShouYiListApi and, last, the row (id -1) where an amount
 * is typed. The chosen one is exchanged through JinBiViewModel.
 */
open class ShouYiFragment : BaseFragment() {

    /** The exchange type sent with the list and the exchange. */
    protected open val exchangeType = "1"

    private val viewModel by viewModels<JinBiViewModel>()
    private val adapter = ShouYiAdapter(arrayListOf())

    override fun getLayoutRes() = R.layout.fragment_shou_yi

    override fun initAll() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Three amounts per row.
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        recyclerView.adapter = adapter
    }

    override fun setListener() {
        // Every row is rewritten on each tap, so at most one row is ever checked: tapping position
        // 2 checks row 2 and unchecks every other row.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data.forEachIndexed { i, item ->
                item.checked = i == position
                // Typing is allowed only when the tapped row is the blank id -1 row. A preset row
                // never gets it.
                item.editTextSelected = i == position && item.id == -1
            }
            adapter.notifyDataSetChanged()
        }
        requireView().findViewById<TextView>(R.id.btn_exchange).setOnClickListener {
            // checked is a nullable Boolean, so comparing with true treats a row never tapped
            // (null) as unchecked.
            val item = adapter.data.firstOrNull { it.checked == true }
            if (item == null) {
                ToastUtils.showShort("请选择兑换金额")
                return@setOnClickListener
            }
            // A preset amount sends an empty custom value. The blank row sends its typed text,
            // with null read as empty.
            val custom = if (item.id == -1) item.customValue ?: "" else ""
            if (item.id == -1 && custom.isEmpty()) {
                ToastUtils.showShort("请输入兑换金额")
                return@setOnClickListener
            }
            // The check above ensures the blank row never goes out without an amount.
            viewModel.request(item.id, exchangeType, custom)
        }
    }

    override fun processLogic() {
        EasyHttp.post(this)
            .api(ShouYiListApi().setType(exchangeType))
            .request(object : HttpCallback<HttpBaseData<ShouYiListApi.Bean>>(this) {
                override fun onSucceed(result: HttpBaseData<ShouYiListApi.Bean>?) {
                    // A null answer, null data or null list all give an empty list, which is
                    // copied so the blank row can be added.
                    val list = ArrayList(result?.data?.list ?: emptyList())
                    // Added even when the server sends no amounts, so the grid always has at least
                    // this row, and it is always last.
                    list.add(ShouYiListApi.Bean.ListBean().apply { id = -1; money = ""; diamond = "" })
                    adapter.setNewInstance(list)
                }
            })
    }
}
