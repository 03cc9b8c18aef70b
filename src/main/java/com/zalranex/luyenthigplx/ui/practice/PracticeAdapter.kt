/*
 * Shows each practice topic as a card with its title, an optional count of failing-point
 * questions, a numbered icon in the user's primary colour, and either a score bar or a
 * wrong-answer count. Rows are read from the adapter's own `data` list rather than a submitted
 * list, so getItem, getItemCount and bind all index the same list. Assigning `data` redraws every
 * row, and tapping a card passes its topic to the optional callback.
 */
package com.zalranex.luyenthigplx.ui.practice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.databinding.PracticeTopicItemBinding
import com.zalranex.luyenthigplx.ui.common.DataBoundListAdapter
import com.zalranex.luyenthigplx.ui.common.view.TextDrawable
import com.zalranex.luyenthigplx.util.AppExecutors
import com.zalranex.luyenthigplx.util.PreferenceUtil
import com.zalranex.luyenthigplx.util.DEFAULT_COLOR_PRIMARY
import com.zalranex.luyenthigplx.util.KEY_COLOR_PRIMARY
import com.zalranex.luyenthigplx.util.CAU_LAM_SAI_ID
import com.zalranex.luyenthigplx.vo.PracticeTopic

class PracticeAdapter(
  appExecutors: AppExecutors,
  private val preferenceUtil: PreferenceUtil,
  private val callback: ((PracticeTopic) -> Unit)?
) : DataBoundListAdapter<PracticeTopic, ViewDataBinding>(
  appExecutors, PracticeTopicDiffCallback()
) {

  /**
   * Replacing the list triggers a full notifyDataSetChanged, so every visible row is rebound at
   * once.
   */
  var data: ArrayList<PracticeTopic> = ArrayList()
    set(value) {
      field = value
      notifyDataSetChanged()
    }

  override fun getItem(position: Int): PracticeTopic {
    return data[position]
  }

  override fun getItemCount(): Int {
    return data.size
  }

  override fun createBinding(parent: ViewGroup, viewType: Int): ViewDataBinding {
    return DataBindingUtil.inflate(
      LayoutInflater.from(parent.context),
      R.layout.practice_topic_item, parent, false
    )
  }

  override fun bind(binding: ViewDataBinding, position: Int) {
    val topicItem = data[position]
    (binding as PracticeTopicItemBinding).apply {
      // A row is hidden or shown in both branches because recycled holders keep the visibility
      // left by the previous topic.
      tvName.text = root.context.getString(topicItem.titleId)
      if (topicItem.noBooms > 0) {
        tvNoBoom.visibility = View.VISIBLE
        tvNoBoom.text = root.context.getString(R.string._cau_diem_liet, topicItem.noBooms)
      } else {
        tvNoBoom.visibility = View.GONE
      }

      // The colour is read from preferences on every bind, so a changed primary colour appears on
      // rows as they are rebound.
      val primaryColor = preferenceUtil.getIntValue(KEY_COLOR_PRIMARY, DEFAULT_COLOR_PRIMARY)
      // The icon text is the 1-based position, so the first row shows "1".
      val drawable = TextDrawable.builder().beginConfig().withBorder(4).textColor(primaryColor).bold().endConfig()
        .buildRoundRect((position + 1).toString(), primaryColor, 20)
      ivItemIcon.setImageDrawable(drawable)

      // The wrong-answers topic has no score, so its bar is hidden and only the number of
      // questions it holds is shown.
      if (topicItem.id == CAU_LAM_SAI_ID) {
        progressScore.visibility = View.GONE
        tvDescription.text = root.context.getString(R.string.ban_lam_sai, topicItem.questions?.size)
      } else {
        tvDescription.text =
          root.context.getString(R.string.ban_lam_duoc, topicItem.correctQuestion, topicItem.questions?.size)
        progressScore.visibility = View.VISIBLE
        // Integer percentage: 7 correct out of 20 questions gives 700 / 20 = 35; a null question
        // list divides by 1.
        progressScore.progress = topicItem.correctQuestion * 100 / (topicItem.questions?.size ?: 1)
      }

      cardView.setOnClickListener {
        callback?.invoke(topicItem)
      }
    }
  }
}
