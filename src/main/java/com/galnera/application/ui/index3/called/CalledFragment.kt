/*
 * Loads the call records once, when the page is set up, and shows them in a list through
 * CalledAdapter. There is no paging or refresh.
 */
package com.galnera.application.ui.index3.called

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnera.application.R
import com.galnera.mylibrary.base.BaseFragment
import com.galnera.mylibrary.net.model.HttpBaseData
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback

/**
 * The call records page.
 */
class CalledFragment : BaseFragment() {
    private val adapter = CalledAdapter(ArrayList())

    override fun getLayoutRes(): Int = R.layout.fragment_message_page

    override fun initAll() {
        // requireView throws if the view does not exist yet, so this setup has to run after the
        // fragment's view is created.
        val rv = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = adapter
    }

    override fun setListener() {
    }

    override fun processLogic() {
        EasyHttp.post(this)
                .api(CalledApi())
                .request(object : HttpCallback<HttpBaseData<List<CalledApi.Bean>>>(this) {
                    override fun onSucceed(result: HttpBaseData<List<CalledApi.Bean>>?) {
                        // A null answer or null data passes null to setNewInstance, which clears
                        // the list. A failed request leaves the list as it was.
                        adapter.setNewInstance(result?.data?.toMutableList())
                    }
                })
    }
}
