/*
 * Renders a grid of question cells, each showing its 1-based number, a right or wrong icon read
 * from preferences, and a marker when the question's isBoom flag is set. The list comes from the
 * data property rather than the base ListAdapter's submitted list, so getItem, getItemCount and
 * bind all index into it. Tapping a cell passes its position to the optional callback.
 */
package com.zalranex.luyenthigplx.ui.practice.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.databinding.QuestionStateItemBinding
import com.zalranex.luyenthigplx.ui.common.DataBoundListAdapter
import com.zalranex.luyenthigplx.util.AppExecutors
import com.zalranex.luyenthigplx.util.PreferenceUtil
import com.zalranex.luyenthigplx.util.QUESTION_STATE
import com.zalranex.luyenthigplx.util.STATE_CORRECT
import com.zalranex.luyenthigplx.util.STATE_WRONG
import com.zalranex.luyenthigplx.vo.Question

class QuestionStateAdapter(
    appExecutors: AppExecutors,
    private val preferenceUtil: PreferenceUtil,
    private val callback: ((pos: Int) -> Unit)?
) :
    DataBoundListAdapter<Question, ViewDataBinding>(
        appExecutors,
        QuestionDiffCallback()
    ) {
    /**
     * Assigning a new list redraws every cell through notifyDataSetChanged, with no diffing.
     */
    var data: ArrayList<Question> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItem(position: Int): Question {
        return data[position]
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ViewDataBinding {
        return DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.question_state_item, parent,
            false
        )
    }

    override fun bind(binding: ViewDataBinding, position: Int) {
        val question = data[position]
        val itemBinding = binding as QuestionStateItemBinding
        // The number shown is the position plus one, so the first cell reads 1.
        itemBinding.questionInd.text =
            (position + 1).toString()
        // Each question's state is stored under QUESTION_STATE followed by its id. A missing key
        // yields 0, and any value other than STATE_WRONG or STATE_CORRECT hides the status icon.
        val value =
            preferenceUtil.getIntValue("$QUESTION_STATE${question.id}", 0)
        when (value) {
            STATE_WRONG -> {
                itemBinding.ivStatus.visibility = View.VISIBLE
                itemBinding.ivStatus.setImageResource(R.drawable.ic_wrong1)
            }
            STATE_CORRECT -> {
                itemBinding.ivStatus.visibility = View.VISIBLE
                itemBinding.ivStatus.setImageResource(R.drawable.ic_correct1)
            }
            else -> {
                itemBinding.ivStatus.visibility = View.GONE
            }
        }
        if (question.isBoom) {
            itemBinding.ivBoom.visibility = View.VISIBLE
        } else {
            itemBinding.ivBoom.visibility = View.GONE
        }
        // The callback may be null, in which case taps do nothing.
        itemBinding.root.setOnClickListener {
            callback?.invoke(position)
        }
    }
}
