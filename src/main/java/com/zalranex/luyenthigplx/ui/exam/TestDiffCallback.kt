package com.zalranex.luyenthigplx.ui.exam

import androidx.recyclerview.widget.DiffUtil
import com.zalranex.luyenthigplx.vo.Test

/**
 * Rows are matched by test id.
 */
class TestDiffCallback : DiffUtil.ItemCallback<Test>() {

    override fun areItemsTheSame(oldItem: Test, newItem: Test): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Relies on Test's equals to compare every field.
     */
    override fun areContentsTheSame(oldItem: Test, newItem: Test): Boolean {
        return oldItem == newItem
    }
}
