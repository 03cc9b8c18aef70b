package com.zalranex.luyenthigplx.ui.practice.detail

import androidx.recyclerview.widget.DiffUtil
import com.zalranex.luyenthigplx.vo.Question

/**
 * Rows are matched by question id.
 */
class QuestionDiffCallback : DiffUtil.ItemCallback<Question>() {

    override fun areItemsTheSame(oldItem: Question, newItem: Question): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Relies on Question's equals to compare every field.
     */
    override fun areContentsTheSame(oldItem: Question, newItem: Question): Boolean {
        return oldItem == newItem
    }
}
