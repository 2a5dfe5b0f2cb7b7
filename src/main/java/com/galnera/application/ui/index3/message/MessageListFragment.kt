/*
 * Renders the list a shared MessageViewModel holds; it sends no request of its own and only
 * follows the LiveData.
 */
package com.galnera.application.ui.index3.message

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnera.application.R
import com.galnera.mylibrary.base.BaseFragment

/**
 * The message page: shows the list the message tab's MessageViewModel loads.
 */
class MessageListFragment : BaseFragment() {
    /**
     * Scoped to the parent fragment so all pages of the tab share one instance;
     * requireParentFragment throws if this fragment has no parent.
     */
    private val viewModel: MessageViewModel by viewModels({ requireParentFragment() })
    private val adapter = MessageListAdapter(ArrayList())

    override fun getLayoutRes(): Int = R.layout.fragment_message_page

    override fun initAll() {
        val rv = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = adapter
    }

    override fun setListener() {
    }

    override fun processLogic() {
        // viewLifecycleOwner ends updates along with the view, and a new view's observer gets the
        // current list at once.
        viewModel.items.observe(viewLifecycleOwner) {
            adapter.setNewInstance(it?.toMutableList())
        }
    }
}
