/*
 * Tells DiffUtil that two signals are the same row when they share an image resource id, and that
 * the row is unchanged when Signal's equals holds.
 */
package com.zalranex.luyenthigplx.ui.signal

import androidx.recyclerview.widget.DiffUtil
import com.zalranex.luyenthigplx.vo.Signal

class SignalDiffCallback : DiffUtil.ItemCallback<Signal>() {

    override fun areItemsTheSame(oldItem: Signal, newItem: Signal): Boolean {
        return oldItem.imageResourceId == newItem.imageResourceId
    }

    override fun areContentsTheSame(oldItem: Signal, newItem: Signal): Boolean {
        return oldItem == newItem
    }
}
