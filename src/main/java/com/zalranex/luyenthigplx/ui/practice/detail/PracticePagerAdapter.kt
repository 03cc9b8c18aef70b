/*
 * Builds one PracticeDetailFragment for each question in the topic and gives every page the same
 * listener. Only the page on screen is resumed.
 */
package com.zalranex.luyenthigplx.ui.practice.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zalranex.luyenthigplx.vo.PracticeTopic

class PracticePagerAdapter(
    manager: FragmentManager,
    private val topic: PracticeTopic,
    private val listener: QuestionStateListener
) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        // This assumes questions is non-null; getCount reports 0 when it is null, so no page is
        // requested.
        return PracticeDetailFragment(position, topic.id, topic.questions!![position], listener)
    }

    override fun getCount(): Int {
        return topic.questions?.size ?: 0
    }
}
