/*
 * Shows one friends list inside the message tab's pager. initAll reads the type argument, picks
 * the row adapter for it and attaches it to the RecyclerView. processLogic then posts FriendApi
 * with the same type and hands the answer's list to that adapter. The adapter field is null until
 * initAll runs, and adapter?. skips the update while it is.
 */
package com.galnera.application.ui.index3.friend

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galnera.application.R
import com.galnera.mylibrary.base.BaseFragment
import com.galnera.mylibrary.net.model.HttpBaseData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

/**
 * A friends page: type 1 lists friends, type 2 close friends.
 */
class FriendFragment : BaseFragment() {
    private var type = 1
    private var adapter: BaseQuickAdapter<FriendApi.Bean, BaseViewHolder>? = null

    override fun getLayoutRes(): Int = R.layout.fragment_message_page

    companion object {
        fun newInstance(args: Bundle?): FriendFragment {
            return FriendFragment().apply { arguments = args }
        }
    }

    override fun initAll() {
        // A Bundle without "type" gives getInt's default 0; only null arguments give 1. A type of
        // 0 then takes the close-friends adapter.
        type = arguments?.getInt("type") ?: 1
        adapter = if (type == 1) FriendAdapter(ArrayList()) else FriendMiAdapter(ArrayList())
        val rv = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = adapter
    }

    override fun setListener() {
    }

    override fun processLogic() {
        EasyHttp.post(this)
                .api(FriendApi().setParameters(type))
                .request(object : HttpCallback<HttpBaseData<List<FriendApi.Bean>>>(this) {
                    override fun onSucceed(result: HttpBaseData<List<FriendApi.Bean>>?) {
                        // toMutableList copies the answer into a list the adapter can change; a
                        // null result or data passes null on.
                        adapter?.setNewInstance(result?.data?.toMutableList())
                    }
                })
    }
}
