/*
 * Shows each practice test as a card with a rounded badge of its number and the score saved for it
 * in preferences, and passes the tapped test to the callback. The list lives in data, which
 * getItem, getItemCount and bind all read, and assigning it redraws every row. Scores are read per
 * test id from preference keys built on EXAM_STATE, so a test with nothing saved shows zeros and a
 * red ring.
 */
package com.zalranex.luyenthigplx.ui.exam

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.zalranex.luyenthigplx.R
import com.zalranex.luyenthigplx.Session
import com.zalranex.luyenthigplx.databinding.TestItemBinding
import com.zalranex.luyenthigplx.ui.common.DataBoundListAdapter
import com.zalranex.luyenthigplx.ui.common.view.TextDrawable
import com.zalranex.luyenthigplx.util.AppExecutors
import com.zalranex.luyenthigplx.util.PreferenceUtil
import com.zalranex.luyenthigplx.util.DEFAULT_COLOR_PRIMARY
import com.zalranex.luyenthigplx.util.EXAM_STATE
import com.zalranex.luyenthigplx.util.KEY_BANG
import com.zalranex.luyenthigplx.util.KEY_COLOR_PRIMARY
import com.zalranex.luyenthigplx.util.KEY_CORRECT
import com.zalranex.luyenthigplx.util.KEY_EMPTY
import com.zalranex.luyenthigplx.util.KEY_WRONG
import com.zalranex.luyenthigplx.vo.Test

class TestAdapter(
    appExecutors: AppExecutors,
    private val session: Session,
    private val preferenceUtil: PreferenceUtil,
    private val callback: ((Test) -> Unit)?
) : DataBoundListAdapter<Test, ViewDataBinding>(
    appExecutors = appExecutors,
    diffCallback = TestDiffCallback()
) {

    /**
     * Setting a new list triggers a full refresh with notifyDataSetChanged rather than a diffed
     * update.
     */
    var data = ArrayList<Test>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItem(position: Int): Test {
        return data[position]
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun createBinding(parent: ViewGroup, type: Int): ViewDataBinding {
        return DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.test_item,
            parent,
            false
        )
    }

    override fun bind(binding: ViewDataBinding, position: Int) {
        val item = data[position]
        val binding = binding as TestItemBinding

        // The badge uses the saved primary color for both text and border and is rebuilt on every
        // bind, so a changed color shows up once rows are rebound.
        val color = preferenceUtil.getIntValue(KEY_COLOR_PRIMARY, DEFAULT_COLOR_PRIMARY)
        val drawable = TextDrawable.builder()
            .beginConfig()
            .withBorder(4)
            .textColor(color)
            .bold()
            .endConfig()
            .buildRoundRect(item.name.toString(), color, 20)

        binding.ivItemIcon.setImageDrawable(drawable)

        binding.tvName.text = binding.root.context.getString(R.string.de_so_, item.name.toString())


        // Each count has its own key: EXAM_STATE, then the stat key, then the test id. Missing
        // keys read as 0.
        val correct = preferenceUtil.getIntValue(EXAM_STATE + KEY_CORRECT + item.id, 0)
        val wrong = preferenceUtil.getIntValue(EXAM_STATE + KEY_WRONG + item.id, 0)
        val empty = preferenceUtil.getIntValue(EXAM_STATE + KEY_EMPTY + item.id, 0)
        val bang = preferenceUtil.getIntValue(EXAM_STATE + KEY_BANG + item.id, 0)
        val stateInt = preferenceUtil.getIntValue(EXAM_STATE + item.id, 0)

        val total = session.certificate.noQuestion

        binding.tvCorrect.text = correct.toString()
        binding.tvWrong.text = wrong.toString()
        binding.tvEmpty.text = empty.toString()
        binding.tvBang.text = bang.toString()
        // Progress is the integer percentage of correct answers, so 28 of 35 gives 80; a zero
        // question count shows 0 instead of dividing by zero.
        binding.circleProgress.progress = if(total != 0) {
            (correct * 100) / total
        } else {
            0
        }
        // Only a saved state of exactly 1 turns the ring green; any other value, including the
        // default 0, paints it red.
        if (stateInt != 1) {
            binding.circleProgress.finishedColor = Color.rgb(231, 76, 60)
        } else {
            binding.circleProgress.finishedColor = Color.rgb(46, 204, 113)
        }
        // The listener captures this row's item, so the callback gets the test shown at bind time;
        // with a null callback, taps do nothing.
        binding.cardView.setOnClickListener {
            callback?.invoke(item)
        }
    }
}
