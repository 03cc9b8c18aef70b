package com.zalranex.luyenthigplx.ui.practice

import androidx.recyclerview.widget.DiffUtil
import com.zalranex.luyenthigplx.vo.PracticeTopic

/**
 * Rows are matched by topic id.
 */
class PracticeTopicDiffCallback : DiffUtil.ItemCallback<PracticeTopic>() {

    override fun areItemsTheSame(oldItem: PracticeTopic, newItem: PracticeTopic): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Relies on PracticeTopic's equals to compare every field.
     */
    override fun areContentsTheSame(oldItem: PracticeTopic, newItem: PracticeTopic): Boolean {
        return oldItem == newItem
    }
}
