/*
 * Binds Signal rows into the signal_item layout for a RecyclerView. Rows come from the mutable
 * data list, not from a submitted list. Assigning data swaps the list and redraws every row.
 * getItemCount and getItem both read that same list, so they always agree.
 */
package com.zalranex.luyenthigplx.ui.signal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.databinding.SignalItemBinding
import com.zalranex.luyenthigplx.ui.common.DataBoundListAdapter
import com.zalranex.luyenthigplx.util.AppExecutors
import com.zalranex.luyenthigplx.vo.Signal

class SignalAdapter(
    private val isCategory: Boolean,
    appExecutors: AppExecutors,
    private val callback: ((Signal, Int) -> Unit)?
) :
    DataBoundListAdapter<Signal, ViewDataBinding>(appExecutors = appExecutors,
    diffCallback = SignalDiffCallback()
) {
    /**
     * Only assigning a new list notifies the view; adding to the current list in place goes
     * through no setter and triggers no redraw.
     */
    var data: ArrayList<Signal> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ViewDataBinding {
        return DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.signal_item, parent, false)
    }

    override fun bind(binding: ViewDataBinding, position: Int) {
        val item = getItem(position)
        (binding as SignalItemBinding).tvTitle.text = item.title
        binding.tvContent.text = item.description
        binding.listImage.setImageResource(item.imageResourceId)

        // The arrow is set visible only for category lists. isCategory is fixed per adapter, so
        // every recycled row of one adapter gets the same arrow state.
        if (isCategory)
            binding.arrow.visibility = View.VISIBLE

        binding.root.setOnClickListener {
            // Passes the item together with the position captured at bind time. The fragment uses
            // that index to choose which detail screen to open.
            callback?.invoke(item, position)
        }
    }

    override fun getItem(position: Int): Signal {
        return data[position]
    }
}
